/*
 * Result callback bound to a MyIntegralDetail instance; its onResult takes no action on the
 * response it receives.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class IntegralDetailCallback implements ResultCallback {
    final MyIntegralDetail owner;

    IntegralDetailCallback(MyIntegralDetail myIntegralDetail) {
        owner = myIntegralDetail;
    }

    @Override
    public void onResult(ResponseData response) {
    }
}
