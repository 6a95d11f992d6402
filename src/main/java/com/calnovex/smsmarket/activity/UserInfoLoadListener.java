package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class UserInfoLoadListener implements ResultCallback {

    final UserInfoClickListener owner;

    UserInfoLoadListener(UserInfoClickListener userinfoclicklistener) {
        super();
        owner = userinfoclicklistener;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        // On failure nothing happens and the share dialog stays closed.
        if (responsedata.isSuccess()) {
            // The cast assumes every successful response to this request is a GoodsResData.
            ApiClient.GoodsResData goodsresdata = (ApiClient.GoodsResData) responsedata;
            owner.fragment.shareInfo = goodsresdata.result;
            owner.fragment.openShareDialog();
        }
    }
}
