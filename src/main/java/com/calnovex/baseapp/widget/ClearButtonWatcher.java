package com.calnovex.baseapp.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field holds text and hides it (with the given visibility)
 * otherwise. The button is looked up on each change, since the watcher is made before the views
 * are bound.
 */
public abstract class ClearButtonWatcher implements TextWatcher {

    private final int hiddenVisibility;

    protected ClearButtonWatcher(int hiddenVisibility) {
        this.hiddenVisibility = hiddenVisibility;
    }

    protected abstract View clearButton();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : hiddenVisibility);
    }
}
