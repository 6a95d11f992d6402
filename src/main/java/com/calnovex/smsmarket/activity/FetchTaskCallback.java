/*
 * First step of taking a task: on success it issues acceptTask with the same request parameters
 * and hands that answer to TaskDetailsCallback; on failure it shows the error text.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class FetchTaskCallback implements ResultCallback {
    final TaskPrevActivity activity;
    /**
     * Kept from the first call so acceptTask is sent with identical parameters.
     */
    private final com.loopj.android.http.RequestParams request;

    FetchTaskCallback(TaskPrevActivity activity, com.loopj.android.http.RequestParams request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResult(ResponseData result) {
        if (result.isSuccess()) {
            ApiClient.getInstance().acceptTask(activity.activity, true, "", request,
                    new TaskDetailsCallback(this));
        } else {
            activity.showToast(result.getErrorText());
        }
    }
}
