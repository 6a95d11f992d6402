/*
 * Sends a click to LoginLastUserActivity.changeUser; that screen installs it as nextListener in
 * onLoadData.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.view.View;

class ChangeUserClickListener implements View.OnClickListener {
   
    final LoginLastUserActivity activity;
    
    ChangeUserClickListener(final LoginLastUserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.changeUser();
    }
}
