/*
 * Handles the server's reply to the final reset request. On success it stores a new session for
 * the user, shows the server's message and opens MainActivity; otherwise it shows the server's
 * error text.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.smsmarket.activity.MainActivity;

class ResetResultCallback implements ResultCallback {
    final ResetPasswordSecondStepActivity activity;

    ResetResultCallback(ResetPasswordSecondStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            // The session becomes a new UserInfo that holds the stored user id and the mobile
            // number. All other fields keep their defaults.
            UserInfo userInfo = new UserInfo();
            // The user id comes from AppConfig, not from the reply.
            userInfo.setId(AppConfig.getInstance().getUserId());
            userInfo.setMobile(activity.phone);
            AppConfig.getInstance().setSession(userInfo);
            activity.showToast(response.getMsg());
            // The reset activity is not finished here; only MainActivity is started.
            Intent intent = new Intent(activity.activity, MainActivity.class);
            activity.startActivity(intent);

        } else {
            activity.showToast(response.getErrorText());
        }
    }
}
