package com.calnovex.smsmarket.activity;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

class HintDismissListener implements View.OnClickListener {
	final BaseLayoutFragment owner;
	private final String hint;

	 HintDismissListener(BaseLayoutFragment fragment,String hint) {
		owner = fragment;
		this.hint = hint;
		
	}

	@Override
	public void onClick(View v) {
		// Hides the hint image and button, then stores the hint key in SharedPrefs.
		owner.bgImage.setVisibility(View.GONE);
		owner.okButton.setVisibility(View.GONE);
		SharedPrefs.putString(hint, "hint");
		
	}

}
