package com.calnovex.baseapp.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearTextWatcher implements TextWatcher {

	final WithClearEditText owner;

	ClearTextWatcher(WithClearEditText owner) {
		this.owner = owner;
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Shows the button while the focused field holds text, hides it once the text is empty.
	 */
	@Override public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			owner.clearButton.setVisibility(View.INVISIBLE);
		} else if (owner.focused) {
			owner.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
