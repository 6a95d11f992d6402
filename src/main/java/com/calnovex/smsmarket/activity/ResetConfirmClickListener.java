package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.calnovex.smsmarket.util.SharedPrefs;

/**
 * Resets the send counters and the saved "sorlist" entry before reporting, so a new receipt count
 * starts from zero.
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
        // Cleared before reportReceipt runs, so the saved selection is gone whatever the report
        // returns.
        SharedPrefs.remove("sorlist");
        parent.activity.reportReceipt();
    }
}
