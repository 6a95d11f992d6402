/*
 * No-op button of the points-exchange dialog opened by ExchangeClickListener; the dialog closes
 * and no request is sent.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class ExchangeCancelClickListener implements android.content.DialogInterface.OnClickListener {

    final ExchangeClickListener owner;

    ExchangeCancelClickListener(ExchangeClickListener exchangeclicklistener) {
        super();
        owner = exchangeclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
