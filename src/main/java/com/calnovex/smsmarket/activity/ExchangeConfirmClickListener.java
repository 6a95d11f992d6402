/*
 * Sends the points-exchange request from the dialog built by ExchangeClickListener, after checking
 * that an amount was entered.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.widget.WithClearEditText;

class ExchangeConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    private final WithClearEditText input;

    final ExchangeClickListener owner;

    ExchangeConfirmClickListener(ExchangeClickListener exchangeclicklistener, WithClearEditText withclearedittext) {
        super();
        owner = exchangeclicklistener;
        input = withclearedittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        String integral = input.getText().toString();
        // Only emptiness is checked here; any other text, even a non-number, is sent exactly as
        // typed.
        if (TextUtils.isEmpty(integral)) {
            owner.owner.showToast("\u5151\u6362\u79ef\u5206\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // The request posts the field integral to /integral/exchange.do. The reply is parsed
            // by JsonResponseParser and passed to MessageShowCallback, and both are given this
            // listener.
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("integral", integral);
            ApiClient.getInstance().requestAsync(owner.owner.activity, true, "\u5151\u6362\u4e2d", "/integral/exchange.do", params, new JsonResponseParser(this), new MessageShowCallback(this));
        }
    }
}
