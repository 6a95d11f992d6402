package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.calnovex.smsmarket.util.SharedPrefs;

/**
 * Resets the send counters and the saved "sorlist" entry, then opens the send dialog for the first
 * contact; the sent-SMS receiver moves on to the next one.
 */
class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final SendConfirmClickListener parent;

    ResetConfirmClickListener(SendConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.pendingCount = 0;
        parent.activity.contactIndex = 0;
        // Cleared before the first send, so the saved selection is gone whatever the sends return.
        SharedPrefs.remove("sorlist");
        parent.activity.showSendDialog();
    }
}
