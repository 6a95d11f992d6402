/*
 * Starts the send run once the user confirms in the dialog built by ActionClickListener.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.calnovex.smsmarket.util.SharedPrefs;

class ConfirmSendClickListener implements DialogInterface.OnClickListener {
    final ActionClickListener parent;

    ConfirmSendClickListener(ActionClickListener actionClickListener) {
        this.parent = actionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Disabled before sending begins, so the button cannot be pressed again for this run.
        parent.activity.sendButton.setEnabled(false);
        if (parent.activity.fromFriends) {
            // 将保存的项目清除
            SharedPrefs.remove("sorlist");
        }
        parent.activity.startSending();
    }
}
