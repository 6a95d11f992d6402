/*
 * Empties the owner's field when the clear button is tapped, then returns focus to it.
 */
package com.calnovex.baseapp.widget;

import android.view.View;

class ClearOnClickListener implements View.OnClickListener {

	final WithClearEditText owner;

	ClearOnClickListener(WithClearEditText owner) {
		this.owner = owner;
	}

	@Override public void onClick(View view) {
		owner.editText.setText("");
		owner.editText.requestFocus();
	}
}
