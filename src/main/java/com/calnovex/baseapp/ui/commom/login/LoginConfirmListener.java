/*
 * Handles the SMS notice button: it records acceptance in the shared static flag, then submits the
 * phone and password captured when the dialog was built.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    
    final BaseLoginActivity activity;
    
    private final String phone;
    private final String password;
    
    LoginConfirmListener(final BaseLoginActivity activity, final String phone, final String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before submitting so later logins skip the dialog.
        BaseLoginActivity.smsWarningAccepted = true;
        activity.submitLogin(phone, password);
    }
}
