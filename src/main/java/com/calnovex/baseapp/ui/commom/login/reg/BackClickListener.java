/*
 * Forwards a click to RegisterSecondStepActivity.onBackPressed, so this button also lowers the
 * current step in AppConfig, just like the system back key.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final RegisterSecondStepActivity activity;

    BackClickListener(RegisterSecondStepActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
