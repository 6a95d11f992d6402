/*
 * Ends the submit flow. A successful reply shows the server's message and finishes the activity
 * reached through SubmitClickListener and TixianClickListener, while a failed one shows the error
 * text and leaves the screen open for another try.
 */
package com.calnovex.smsmarket.activity.account;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SubmitResultCallback implements ResultCallback {
    final SubmitClickListener outer;

    SubmitResultCallback(SubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            outer.outer.activity.showToast(response.getMsg());
            outer.outer.activity.finish();
        } else {
            outer.outer.activity.showToast(response.getErrorText());
        }
    }

}
