/*
 * Confirm button for deleting one blacklisted number: it passes the number captured at
 * construction to BlacknoActivity.removePhone.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class DeleteNumberClickListener implements android.content.DialogInterface.OnClickListener {

    private final String number;
    final BlacknoActivity owner;

    DeleteNumberClickListener(BlacknoActivity blacknoactivity, String number) {
        super();
        owner = blacknoactivity;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.removePhone(number);
    }
}
