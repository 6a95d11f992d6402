package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows phoneClear while phoneInput holds text and hides it otherwise.
 */
class PhoneTextWatcher implements TextWatcher {

    final CheckPhoneActivity activity;

    PhoneTextWatcher(CheckPhoneActivity activity) {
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
        activity.phoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
