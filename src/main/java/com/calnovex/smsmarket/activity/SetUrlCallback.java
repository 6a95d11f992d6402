/*
 * Stores the URL reply for one SMS detail, chosen by its list position, in
 * TaskPrevActivity.smsList.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SetUrlCallback implements ResultCallback {
    final TaskPrevActivity activity;
    private final int position;

    /**
     * The position must still be a valid index into smsList when the reply arrives.
     */
    SetUrlCallback(TaskPrevActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(ResponseData result) {
        if (result.isSuccess()) {
            activity.smsList.get(position).setUrl(result.getMsg());
        } else {
            // A failure stores an empty URL instead of leaving the old value.
            activity.smsList.get(position).setUrl("");
        }
    }
}
