/*
 * Result callback for the location upload; onResult does nothing, so the upload's outcome has no
 * effect on the app.
 */
package com.calnovex.baseapp.ui.commom.login;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class LocationUploadCallback implements ResultCallback {
     
    final LocationUploadRunnable locationRunnable;
    
    LocationUploadCallback(final LocationUploadRunnable locationRunnable) {
        this.locationRunnable = locationRunnable;
    }

    @Override
    public void onResult(ResponseData responseData) {
    }

}
