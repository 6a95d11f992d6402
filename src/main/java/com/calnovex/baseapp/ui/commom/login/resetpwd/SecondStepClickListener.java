/*
 * Click handler for the second reset step that submits the new password when the finish button is
 * tapped and ignores any other view.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.view.View;

import com.calnovex.smsmarket.R;

class SecondStepClickListener implements View.OnClickListener {
    final ResetPasswordSecondStepActivity activity;

    SecondStepClickListener(ResetPasswordSecondStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                activity.submitNewPassword();
                break;
            default:
                break;
        }
    }
}
