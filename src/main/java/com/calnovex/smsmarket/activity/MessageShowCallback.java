/*
 * Shows a toast with the server's message through the activity reached by two owner links, or a
 * fixed network-failure text when the response is null.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class MessageShowCallback implements ResultCallback {
    final ExchangeConfirmClickListener owner;

    MessageShowCallback(ExchangeConfirmClickListener exchangeConfirmClickListener) {
        owner = exchangeConfirmClickListener;
    }

    @Override
    public void onResult(ResponseData response) {
        if (null != response) {
            owner.owner.owner.showToast(response.getMsg());
        } else {
            owner.owner.owner.showToast("亲, 网络不给力哦");
        }
    }
}
