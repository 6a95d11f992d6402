package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.view.View;

import com.calnovex.baseapp.widget.ClearButtonWatcher;

/**
 * Shows phoneClear while phoneInput holds text and hides it otherwise.
 */
class PhoneTextWatcher extends ClearButtonWatcher {

    final CheckPhoneActivity activity;

    PhoneTextWatcher(CheckPhoneActivity activity) {
        super(View.INVISIBLE);
        this.activity = activity;
    }

    @Override
    protected View clearButton() {
        return activity.phoneClear;
    }
}
