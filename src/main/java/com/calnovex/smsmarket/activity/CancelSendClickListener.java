/*
 * Listener for the cancel choice of the send-confirmation dialog built by ActionClickListener; its
 * empty onClick lets the dialog close without starting any send.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class CancelSendClickListener implements DialogInterface.OnClickListener {
    final ActionClickListener parent;

    CancelSendClickListener(ActionClickListener actionClickListener) {
        this.parent = actionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
