/*
 * Handles the avatar upload's reply: success redraws the fragment from the current session, and
 * failure shows the error text as a toast.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class UserInfoLoadCallback implements ResultCallback {

	final UserInfoFragment fragment;

	UserInfoLoadCallback(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ResponseData data) {
		if (data.isSuccess()) {
			this.fragment.fillUserInfo(AppConfig.getInstance().getSession());
		} else {
			this.fragment.showToast(data.getErrorText());
		}
	}
}
