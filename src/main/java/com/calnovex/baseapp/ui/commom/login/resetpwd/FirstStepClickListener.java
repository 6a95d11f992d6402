/*
 * Routes taps on the first reset step to its actions by view id, and one instance serves both the
 * retry and next-step buttons.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.view.View;

import com.calnovex.smsmarket.R;

class FirstStepClickListener implements View.OnClickListener {
    final ResetPasswordFirstStepActivity activity;

    FirstStepClickListener(ResetPasswordFirstStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // The boolean that sendAuthCode() returns is not used here.
                activity.sendAuthCode();
                break;
            case R.id.btn_next_step:
                activity.goToNextStep();
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
