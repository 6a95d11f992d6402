/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog, as
 * AlertDialog buttons dismiss on their own.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TixianClickListener outer;

    CancelClickListener(TixianClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}

}
