/*
 * Result callback for the seller submission started by SellerSubmitListener; its onResult leaves
 * the response unused.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SellerSubmitCallback implements ResultCallback {
    final SellerSubmitListener owner;

    SellerSubmitCallback(SellerSubmitListener sellerSubmitListener) {
        owner = sellerSubmitListener;
    }

    @Override
    public void onResult(ResponseData response) {
    }
}
