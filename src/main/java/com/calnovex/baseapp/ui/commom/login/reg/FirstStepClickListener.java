/*
 * Routes clicks on the first registration screen by view id. The cases send the code, submit it,
 * open the login screen or open the license page.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.content.Intent;
import android.view.View;

import com.calnovex.baseapp.ui.commom.login.LoginActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.activity.setting.LicenseActivity;

class FirstStepClickListener implements android.view.View.OnClickListener {

	final RegisterFirstStepActivity activity;

	FirstStepClickListener(RegisterFirstStepActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		// Any view without a case here falls through with no action.
		switch (v.getId()) {

			case R.id.btn_retry :
				// All checks and the request itself happen inside the activity method, so this
				// case only dispatches.
				activity.sendVerifyCode();
				break;

			case R.id.btn_next_step :

				activity.submitVerifyCode();
				break;

			case R.id.btn_login :
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				break;

			case R.id.tv_license :
				activity.startActivity(new Intent(activity, LicenseActivity.class));
				break;
		}
	}
}
