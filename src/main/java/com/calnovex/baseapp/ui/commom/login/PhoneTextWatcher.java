package com.calnovex.baseapp.ui.commom.login;

import android.view.View;

import com.calnovex.baseapp.widget.ClearButtonWatcher;

/**
 * Shows phoneClearButton while phoneInput holds text and hides it otherwise.
 */
class PhoneTextWatcher extends ClearButtonWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        super(View.GONE);
        this.activity = activity;
    }

    @Override
    protected View clearButton() {
        return activity.phoneClearButton;
    }
}
