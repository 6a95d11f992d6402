/*
 * Dialog button listener that sends the RequestParams it was built with through ApiClient.tixian,
 * and routes the reply to SubmitResultCallback, which reaches back through this object to the
 * activity.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.DialogInterface;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.utils.UiUtils;

class SubmitClickListener implements DialogInterface.OnClickListener {
    final TixianClickListener outer;
    private final RequestParams request;

    SubmitClickListener(TixianClickListener outer, RequestParams request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When UiUtils reports the network is off, the click sends nothing.
        if (!UiUtils.isNetworkOff())
            ApiClient.getInstance().tixian(outer.activity.activity, true, null, request, new SubmitResultCallback(this));
    }

}
