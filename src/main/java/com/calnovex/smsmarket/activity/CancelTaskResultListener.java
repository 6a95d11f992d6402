/*
 * Handles the cancel request's result: success finishes the TaskPrevActivity reached through the
 * click listener, and failure shows the server's error text.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class CancelTaskResultListener implements ResultCallback {

	final CancelTaskClickListener owner;

	CancelTaskResultListener(CancelTaskClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData data) {
		if (data.isSuccess()) {
			this.owner.activity.finish();
		} else {
			this.owner.activity.showToast(data.getErrorText());
		}
	}
}
