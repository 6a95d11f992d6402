package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class CallYearCallback implements ResultCallback {
	final SmsSendReceiver receiver;
	CallYearCallback(SmsSendReceiver smsSendReceiver) {
		receiver = smsSendReceiver;
	}

	@Override
	public void onResult(ResponseData response) {
		// The reply to this report is not used.
	}

}
