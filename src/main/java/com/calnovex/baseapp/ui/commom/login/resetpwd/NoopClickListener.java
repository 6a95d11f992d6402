/*
 * Click handler that ignores every tap; the second reset step installs it as its next listener.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ResetPasswordSecondStepActivity activity;
    NoopClickListener(ResetPasswordSecondStepActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
    }
}
