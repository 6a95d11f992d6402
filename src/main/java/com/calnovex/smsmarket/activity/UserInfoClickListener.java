/*
 * Single click handler for the user-info screen, choosing by view id. It opens the logout
 * confirmation and the account, password-reset, blacklist and SMS-package screens. It also stores
 * the ignore-contacts checkbox, starts sharing and reloads user info, reading the rootView,
 * userInfo and shareInfo fields of UserInfoFragment.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.SharedPrefs;

class UserInfoClickListener implements View.OnClickListener {

	final UserInfoFragment fragment;

	UserInfoClickListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			AlertDialog.Builder builder;
			// The two-argument builder exists only from API 11, so the theme is passed only there;
			// older versions use the default.
			if (UiUtils.isHoneycombOrLater()) {
				builder = new AlertDialog.Builder(this.fragment.context,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(this.fragment.context);
			}
			builder.setTitle("登出");
			builder.setMessage("确认退出");
			// Logout work happens only in LogoutConfirmListener; the negative button has its own
			// listener.
			builder.setPositiveButton(R.string.confirm,
					new LogoutConfirmListener(this));
			builder.setNegativeButton(R.string.cancel,
					new DismissDialogClickListener(this));
			builder.create().show();
			break;
		case R.id.tv_myaccount:
			Intent accountIntent = new Intent(this.fragment.context,
					MyAccountActivity.class);
			this.fragment.startActivity(accountIntent);
			break;
		case R.id.tv_updatepwd:
			Intent passwordIntent = new Intent(this.fragment.context,
					ResetPasswordFirstStepActivity.class);
			passwordIntent.putExtra("istransPwd", false);
			this.fragment.startActivity(passwordIntent);
			break;
		case R.id.btn_ignoreContacts:

			// Reads the box's state after the click and stores 1 when checked and 0 otherwise;
			// initData restores the box from the same key.
			int ignoreContacts = ((CheckBox) this.fragment.rootView
					.findViewById(R.id.btn_ignoreContacts)).isChecked() ? 1 : 0;

			SharedPrefs.putInt("ignoreContacts", ignoreContacts);
			System.out.println(SharedPrefs.getInt("ignoreContacts"));
			break;
		case R.id.btnBlack:

			Intent blacklistIntent = new Intent(this.fragment.context,
					BlacknoActivity.class);
			this.fragment.startActivity(blacklistIntent);
			break;
		case R.id.tv_smsNumPkg:
			Intent smsNumPkgIntent = new Intent(this.fragment.context,
					UpdateSmsNumPkgActivity.class);

			// Passes this month's sent count so the package screen can refuse a smaller size;
			// request code 10 makes onActivityResult redraw from the session.
			smsNumPkgIntent.putExtra("already_send_msg_num",
					this.fragment.userInfo.smsMonthSend);
			this.fragment.startActivityForResult(smsNumPkgIntent, 10);
			break;
		case R.id.shareQQ:
			// Without share data, the account is fetched first and UserInfoLoadListener handles
			// the reply; otherwise the share dialog opens directly.
			if (this.fragment.shareInfo == null) {
				RequestParams param = new RequestParams();
				ApiClient.getInstance().getMyAccount(this.fragment.context,
						true, null, param, new UserInfoLoadListener(this));
			} else {
				this.fragment.openShareDialog();
			}

			break;
		case R.id.tv_refresh:
			// Passes true, where the first load in initData passes false.
			this.fragment.loadUserInfo(true);
			break;
		}
	}
}
