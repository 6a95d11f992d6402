/*
 * Records the focus state of a WithClearEditText's field and keeps its clear button hidden without
 * focus, and shown on focus only when text exists.
 */
package com.calnovex.baseapp.widget;

import android.view.View;

class ClearFocusListener implements View.OnFocusChangeListener {

	final WithClearEditText owner;

	ClearFocusListener(WithClearEditText owner) {
		this.owner = owner;
	}

	@Override public void onFocusChange(View view, boolean isFocus) {
		owner.focused = isFocus;
		if (!owner.focused) {
			owner.clearButton.setVisibility(View.INVISIBLE);
		} else {
			if (owner.editText.getText().toString().length() > 0) {
				owner.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
