package com.calnovex.smsmarket.activity;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

class HintDismissListener implements View.OnClickListener {
	final BaseLayoutFragment owner;
	private final String smsText;

	 HintDismissListener(BaseLayoutFragment fragment,String sms) {
		owner = fragment;
		smsText = sms;
		
	}

	@Override
	public void onClick(View v) {
		// Hides the hint image and button, then writes smsText to SharedPrefs.
		owner.bgImage.setVisibility(View.GONE);
		owner.okButton.setVisibility(View.GONE);
		SharedPrefs.putString(smsText, "hint");
		
	}

}
