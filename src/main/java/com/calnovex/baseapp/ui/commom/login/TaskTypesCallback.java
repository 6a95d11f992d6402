/*
 * Stores the task types returned after login in shared preferences under tasktypes, keeping the
 * comma-separated string as received; failed or empty results leave the stored value unchanged.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.text.TextUtils;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.http.StringResData;
import com.calnovex.smsmarket.util.SharedPrefs;

class TaskTypesCallback implements ResultCallback {
    
    final LoginResultCallback loginCallback;
    
    TaskTypesCallback(final LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResult(ResponseData responseData) {
        if (responseData.isSuccess()) {
            // A successful response is assumed to be StringResData; any other type throws on this
            // cast.
            String taskTypes = ((StringResData) responseData).getResult();
            if (!TextUtils.isEmpty(taskTypes)) {
                taskTypes.split(",");
                SharedPrefs.putString("tasktypes", taskTypes);
            }
        }
    }
}
