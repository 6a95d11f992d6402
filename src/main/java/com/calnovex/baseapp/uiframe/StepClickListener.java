/*
 * Advances the guide overlay on each tap of its image, stepping the activity's stepIndex through
 * images and showing the OK button on the last image. A tap on the last image hides the overlay
 * and calls SharedPrefs.putString(hintText, "hint"), as HintDismissListener does.
 */
package com.calnovex.baseapp.uiframe;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

class StepClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final int[] images;
	private final String hintText;

	StepClickListener(BaseActivity activity, int[] images, String hintText) {
		this.activity = activity;
		this.images = images;
		this.hintText = hintText;
	}

	@Override
	public void onClick(View v) {
		// Example with three images: taps move the index from 0 to 1 to 2, showing the button at
		// 2, and a fourth tap dismisses.
		if (activity.stepIndex < images.length - 1) {
			activity.stepIndex++;
			activity.guideImage.setBackgroundResource(images[activity.stepIndex]);
			if (activity.stepIndex == images.length - 1) {
				activity.guideOkButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.guideImage.setVisibility(View.GONE);
			activity.guideOkButton.setVisibility(View.GONE);
			SharedPrefs.putString(hintText, "hint");
		}
	}
}
