package com.calnovex.baseapp.ui.commom.login.reg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows passwordClear while passwordInput holds text and hides it otherwise.
 */
class PasswordTextWatcher implements TextWatcher {

	final RegisterSecondStepActivity activity;

	PasswordTextWatcher(RegisterSecondStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
