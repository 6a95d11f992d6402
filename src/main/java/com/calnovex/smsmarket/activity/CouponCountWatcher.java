/*
 * Keeps the count typed into autoCompleteNum within 1 to 50 by rewriting the field when the number
 * falls outside that range.
 */
package com.calnovex.smsmarket.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CouponCountWatcher implements TextWatcher {

	final TaskPrevActivity activity;

	CouponCountWatcher(TaskPrevActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null && !s.equals("")) {
			int num = 0;
			try {
				num = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
			}
			// Text that fails to parse leaves num at 0 and passes this check, so only values above
			// 50 change here; for example 73 becomes 50, and since 50 is in range the re-entered
			// watcher stops.
			if (num > 50)
				this.activity.autoCompleteNum.setText(String.valueOf(50));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Checks only when the change starts at index 2 or later, such as typing a third digit;
		// the lower bound of 1 is applied only here.
		if (start > 1) {
			int num = Integer.parseInt(s.toString());
			if (num > 50) {
				this.activity.autoCompleteNum.setText(String.valueOf(50));
			} else if (num < 1) {
				this.activity.autoCompleteNum.setText(String.valueOf(1));
			}
		}
	}
}
