/*
 * Handles the reply to the code request. On failure it shows the server's error text; on success
 * it tells the user, disables the retry button and starts that button's countdown through the
 * first-step activity.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.R;

class SendCodeCallback implements ResultCallback {
    final ResetPasswordFirstStepActivity activity;

    SendCodeCallback(ResetPasswordFirstStepActivity resetpwdFirstStepActivity) {
        this.activity = resetpwdFirstStepActivity;
    }

    @Override
    public void onResult(ResponseData response) {
        if (!response.isSuccess()) {
            activity.showToast(response.getErrorText());
        } else {
            activity.showToastRes(R.string.tip_auth_code);
            activity.retryButton.setEnabled(false);
            activity.startCountdown(activity.retryButton);
        }
    }
}
