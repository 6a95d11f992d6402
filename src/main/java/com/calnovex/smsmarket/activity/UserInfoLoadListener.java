/*
 * When the account request started by UserInfoClickListener succeeds, stores the returned account
 * on the fragment as shareInfo and only then opens the share dialog. A failed response opens
 * nothing.
 */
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
        if (responsedata.isSuccess()) {
            // The cast assumes every successful response to this request is a UserAccountResData.
            ApiClient.UserAccountResData accountData = (ApiClient.UserAccountResData) responsedata;
            owner.fragment.shareInfo = accountData.result;
            owner.fragment.openShareDialog();
        }
    }
}
