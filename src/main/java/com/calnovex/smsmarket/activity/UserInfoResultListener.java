/*
 * Refreshes the session for MainActivity. A successful user-info reply replaces AppConfig's
 * session with the returned UserInfo; a failed one leaves the current session in place.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.http.UserResData;
import com.calnovex.base.storage.UserInfo;

class UserInfoResultListener implements ResultCallback {

    final MainActivity owner;

    UserInfoResultListener(MainActivity mainactivity) {
        super();
        owner = mainactivity;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        if (responsedata.isSuccess()) {
            // The cast assumes a successful reply to this request is always a UserResData.
            UserInfo userinfo = ((UserResData) responsedata).getResult();
            AppConfig.getInstance().setSession(userinfo);
        }
    }
}
