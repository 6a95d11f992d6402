/*
 * Closes TaskPrevActivity once the user confirms the local send-count dialog shown by
 * SendResultCallback.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SendResultCallback parent;

    FinishOnClickListener(SendResultCallback sendResultCallback) {
        this.parent = sendResultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
