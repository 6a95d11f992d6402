/*
 * Handles the login response. On success it uploads the last location, fetches task types, closes
 * any LoginLastUserActivity left behind a LoginActivity, then opens MainActivity and finishes the
 * login screen. On failure it shows the server's error text.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.baseapp.uiframe.AppManager;
import com.calnovex.smsmarket.activity.MainActivity;

class LoginResultCallback implements ResultCallback {
    
    final BaseLoginActivity activity;

    LoginResultCallback(final BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseData responseData) {
        if (responseData.isSuccess()) {
            // Neither follow-up request changes navigation; their callbacks only store task types
            // or do nothing, while this screen finishes right away.
            activity.runOnUiThread(new LocationUploadRunnable(this));
            ApiClient.getInstance().getTaskTypes(activity.activity, false, "", new RequestParams(), new TaskTypesCallback(this));
            
            if (activity instanceof LoginActivity) {
                // Skipped when no such screen is found.
                Activity lastUserActivity = AppManager.getInstance().getActivity(LoginLastUserActivity.class);
                if (lastUserActivity != null) {
                    lastUserActivity.finish();
                }
            }
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.showToast(responseData.getErrorText());
        }
    }
}
