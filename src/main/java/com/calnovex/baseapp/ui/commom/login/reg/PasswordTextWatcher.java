package com.calnovex.baseapp.ui.commom.login.reg;

import android.view.View;

import com.calnovex.baseapp.widget.ClearButtonWatcher;

/**
 * Shows passwordClear while passwordInput holds text and hides it otherwise.
 */
class PasswordTextWatcher extends ClearButtonWatcher {

	final RegisterSecondStepActivity activity;

	PasswordTextWatcher(RegisterSecondStepActivity activity) {
		super(View.INVISIBLE);
		this.activity = activity;
	}

	@Override
	protected View clearButton() {
		return activity.passwordClear;
	}
}
