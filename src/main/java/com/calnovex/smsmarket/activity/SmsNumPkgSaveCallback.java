/*
 * Completes a save of the SMS package size. On success it writes the new size into the session and
 * closes UpdateSmsNumPkgActivity with RESULT_OK; on failure it leaves the session as it was and
 * shows the error.
 */
package com.calnovex.smsmarket.activity;

import android.app.Activity;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SmsNumPkgSaveCallback implements ResultCallback {

	final UpdateSmsNumClickListener owner;
	/**
	 * The size that was sent, so the session gets the value the server accepted.
	 */
	private final Integer smsNumPkg;

	SmsNumPkgSaveCallback(UpdateSmsNumClickListener owner, Integer smsNumPkg) {
		this.owner = owner;
		this.smsNumPkg = smsNumPkg;
	}

	@Override
	public void onResult(ResponseData data) {
		if (data.isSuccess()) {
			AppConfig.getInstance().getSession().smsNumPkg = this.smsNumPkg;
			// UserInfoFragment redraws from the session when request 10 returns RESULT_OK.
			this.owner.activity.setResult(Activity.RESULT_OK);
			this.owner.activity.finish();
		} else
			this.owner.activity.showToast(data.getErrorText());
	}
}
