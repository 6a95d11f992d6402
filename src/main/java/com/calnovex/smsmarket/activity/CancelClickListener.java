/*
 * Dialog button for BlacknoActivity that does nothing itself; the dialog still closes as an
 * AlertDialog button normally does.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    final BlacknoActivity owner;

    CancelClickListener(BlacknoActivity blacknoactivity) {
        super();
        owner = blacknoactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
