/*
 * Uploads the login screen's newest location fix to /user/updateLocation.do as latitude and
 * longitude parameters, and UploadResponseParser and LocationUploadCallback handle the reply.
 * LoginResultCallback posts it after a successful login.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;

class LocationUploadRunnable implements Runnable {
     
    final LoginResultCallback loginCallback;
    
    LocationUploadRunnable(final LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // If no fix has been received yet, nothing is sent.
        if (loginCallback.activity.lastLocation != null){
            RequestParams params = new RequestParams();
            params.put("latitude", loginCallback.activity.lastLocation.getLatitude()); // 纬度
            params.put("longitude", loginCallback.activity.lastLocation.getLongitude());// 经度
            Log.e("定位", "" + params.toString());
            ApiClient.getInstance().requestAsync(loginCallback.activity.activity, false, "", "/user/updateLocation.do", params,
                    new UploadResponseParser(this), new LocationUploadCallback(this));
        }
    }
}
