/*
 * Handles the server's reply to the first step's code check. On success it opens the second step
 * and carries over the phone, the code and the mode; otherwise it shows the server's error text.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.content.Intent;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class NextStepCallback implements ResultCallback {
    final ResetPasswordFirstStepActivity activity;
    private final String vcode;
    private final String phone;

    NextStepCallback(ResetPasswordFirstStepActivity activity, String vcode, String phone) {
        this.activity = activity;
        this.vcode = vcode;
        this.phone = phone;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            Intent intent = new Intent(activity.activity, ResetPasswordSecondStepActivity.class);
            // These extra keys must match the ones ResetPasswordSecondStepActivity reads in
            // onInitViews() and onLoadData().
            intent.putExtra("vcode", vcode);
            intent.putExtra("phone", phone);
            intent.putExtra("istransPwd", activity.transPwd);
            activity.startActivity(intent);
        } else {
            activity.showToast(response.getErrorText());
        }
    }
}
