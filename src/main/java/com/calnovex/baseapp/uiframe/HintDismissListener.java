/*
 * Dismisses the guide overlay from its OK button: hides the image and button set up by showGuide
 * and calls SharedPrefs.putString(hintText, "hint").
 */
package com.calnovex.baseapp.uiframe;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

class HintDismissListener implements View.OnClickListener {
	final BaseActivity activity;
	private final String hintText;

	HintDismissListener(BaseActivity activity, String hintText) {
		this.activity = activity;
		this.hintText = hintText;
	}

	@Override
	public void onClick(View v) {
		activity.guideImage.setVisibility(View.GONE);
		activity.guideOkButton.setVisibility(View.GONE);
		SharedPrefs.putString(hintText, "hint");
	}
}
