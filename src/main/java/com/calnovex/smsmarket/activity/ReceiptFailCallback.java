/*
 * Result callback for a fail receipt; its body is empty, so the report's outcome is not acted on.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class ReceiptFailCallback implements ResultCallback {

	final ReceiptBroadcastReceiver owner;

	ReceiptFailCallback(ReceiptBroadcastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData data) {
		;
	}
}
