/*
 * Reports the outcome of the send-code request with a toast: the server's error text on failure,
 * or the tip_auth_code string on success.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.R;

class SendCodeCallback implements ResultCallback {

	final RegisterFirstStepActivity activity;

	SendCodeCallback(RegisterFirstStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResponseData response) {
		if (!response.isSuccess()) {
			activity.showToast(response.getErrorText());
		} else {
			activity.showToastRes(R.string.tip_auth_code);
		}
	}
}
