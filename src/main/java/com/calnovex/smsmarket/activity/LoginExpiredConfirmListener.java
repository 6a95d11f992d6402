/*
 * Confirm button of the login-expired dialog. It clears the stored token, starts
 * LoginLastUserActivity from MainActivity, then asks AppManager to finish every activity except
 * that class.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;
import com.calnovex.baseapp.uiframe.AppManager;

class LoginExpiredConfirmListener implements android.content.DialogInterface.OnClickListener {

    final LoginExpiredReceiver owner;

    LoginExpiredConfirmListener(LoginExpiredReceiver loginexpiredreceiver) {
        super();
        owner = loginexpiredreceiver;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The token is cleared before the login screen starts, so that screen begins without the
        // old session token.
        AppConfig.getInstance().clearToken();
        Intent intent = new Intent(owner.owner.activity,
                LoginLastUserActivity.class);
        owner.owner.startActivity(intent);
        AppManager.getInstance().finishAllExcept(LoginLastUserActivity.class);
    }
}
