/*
 * After a successful user-info update, saves the returned UserInfo as AppConfig's session, keeps
 * it on UserInfoFragment and refills the fragment's views from it. A failed reply changes nothing.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.http.UserResData;
import com.calnovex.base.storage.UserInfo;

class UserInfoUpdateListener implements ResultCallback {

    final UserInfoFragment owner;

    UserInfoUpdateListener(UserInfoFragment userinfofragment) {
        super();
        owner = userinfofragment;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        if (responsedata.isSuccess()) {
            UserInfo userinfo = ((UserResData) responsedata).getResult();
            // The session and the fragment get the same UserInfo object, so both show the values
            // the server just returned.
            AppConfig.getInstance().setSession(userinfo);
            owner.userInfo = userinfo;
            owner.fillUserInfo(userinfo);
        }
    }
}
