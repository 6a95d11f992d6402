/*
 * Click handler that passes a tap to the second reset step's onBackPressed(); that step uses it as
 * its previous listener.
 */
package com.calnovex.baseapp.ui.commom.login.resetpwd;

import android.view.View;

class BackClickListener implements View.OnClickListener  {
    final ResetPasswordSecondStepActivity activity;
    BackClickListener(ResetPasswordSecondStepActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
