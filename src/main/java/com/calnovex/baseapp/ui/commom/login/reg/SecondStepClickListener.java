/*
 * Dispatches clicks on the second registration screen, either clearing the password or submitting
 * the registration.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.view.View;

import com.calnovex.smsmarket.R;

class SecondStepClickListener implements android.view.View.OnClickListener {

	final RegisterSecondStepActivity activity;

	SecondStepClickListener(RegisterSecondStepActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.password_clear :
				// Clearing also hides the clear icon directly.
				activity.passwordInput.setText("");
				activity.passwordClear.setVisibility(View.INVISIBLE);
				break;

			case R.id.btn_next1 :

				activity.submitRegister();
				break;

			// Other views that use this listener, such as the password field, are ignored.
			default :
				break;
		}
	}
}
