package com.calnovex.smsmarket.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CouponCountWatcher implements TextWatcher {

	final TaskPrevActivity activity;

	CouponCountWatcher(TaskPrevActivity activity) {
		this.activity = activity;
	}

	/**
	 * Caps the typed coupon count at 50. Setting "50" runs this watcher again, but 50 is not above
	 * the cap, so it stops there.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s != null && !s.equals("")) {
			// Text that does not parse as an integer leaves num at 0, so the field is left as
			// typed.
			int num = 0;
			try {
				num = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
			}
			if (num > 50)
				this.activity.autoCompleteNum.setText(String.valueOf(50));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (arg1 > 1) {
			int i = Integer.parseInt(arg0.toString());
			if (i > 50) {
				this.activity.autoCompleteNum.setText(String.valueOf(50));
			} else if (i < 1) {
				this.activity.autoCompleteNum.setText(String.valueOf(1));
			}
		}
	}
}
