/*
 * Handles the feedback reply. Success shows the server message and closes the screen, while
 * failure shows the error text and keeps the screen with its typed text open.
 */
package com.calnovex.smsmarket.activity.setting;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class FeedBackResultCallback implements ResultCallback {
    final FeedBackActivity outer;

    FeedBackResultCallback(FeedBackActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            outer.showToast(response.getMsg());
            outer.finish();
        } else {
            outer.showToast(response.getErrorText());
        }
    }

}
