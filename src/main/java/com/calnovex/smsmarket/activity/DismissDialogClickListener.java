/*
 * Dialog button created with a UserInfoClickListener owner; tapping it only dismisses the dialog
 * it belongs to.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final UserInfoClickListener owner;

    DismissDialogClickListener(UserInfoClickListener userinfoclicklistener) {
        super();
        owner = userinfoclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
