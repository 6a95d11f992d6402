/*
 * Stores the meal URL on TaskPrevActivity0 when the request succeeded, then shows the progress
 * dialog and sends the SMS whether or not a URL arrived.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class MealUrlResultCallback implements ResultCallback {

	final CouponResultCallback owner;

	MealUrlResultCallback(CouponResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData data) {
		if (data.isSuccess()) {
			this.owner.activity.url = data.getMsg();
		}
		this.owner.activity.progressDialog.show();
		this.owner.activity.sendSms();
	}
}
