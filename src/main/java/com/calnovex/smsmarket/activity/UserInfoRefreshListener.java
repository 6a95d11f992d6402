/*
 * Next-button handler set in initViews; a btn_next click forces a user-info reload, and other ids
 * are ignored.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

import com.calnovex.smsmarket.R;

class UserInfoRefreshListener implements View.OnClickListener {

	final UserInfoFragment fragment;

	UserInfoRefreshListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			this.fragment.loadUserInfo(true);
			break;
		}
	}
}
