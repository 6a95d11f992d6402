/*
 * Recolors the license checkbox text when it is toggled: black when checked, light gray when
 * unchecked.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.widget.CompoundButton;

import com.calnovex.smsmarket.R;

class LicenseCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterFirstStepActivity activity;

	LicenseCheckListener(RegisterFirstStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			boolean isChecked) {
		// Only the look changes here; sendVerifyCode and submitVerifyCode read isChecked
		// themselves.
		if (isChecked) {
			buttonView.setTextColor(activity.getResources().getColor(
					R.color.black));
		} else {
			buttonView.setTextColor(activity.getResources().getColor(
					R.color.gray_light));
		}
	}
}
