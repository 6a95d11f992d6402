package com.calnovex.baseapp.ui.commom.login;

import android.view.View;

import com.calnovex.baseapp.widget.ClearButtonWatcher;

/**
 * Shows passwordClear while passwordInput holds text and hides it otherwise.
 */
class PasswordTextWatcher extends ClearButtonWatcher {

    final BaseLoginActivity activity;

    PasswordTextWatcher(BaseLoginActivity activity) {
        super(View.GONE);
        this.activity = activity;
    }

    @Override
    protected View clearButton() {
        return activity.passwordClear;
    }
}
