/*
 * Result callback for a success receipt; its body is empty, so the report's outcome is not acted
 * on.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class ReceiptSuccessCallback implements ResultCallback {

	final ReceiptBroadcastReceiver owner;

	ReceiptSuccessCallback(ReceiptBroadcastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData data) {
		;
	}
}
