/*
 * Sends a click to the login activity's back handling; initCommonViews installs it as
 * previousListener.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final BaseLoginActivity activity;

    BackClickListener(final BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
