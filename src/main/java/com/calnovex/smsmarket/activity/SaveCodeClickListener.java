/*
 * Save-button handler for the code dialog: it renders the task's codeLayout into a bitmap and
 * hands it to the activity's saveBitmap.
 */
package com.calnovex.smsmarket.activity;

import android.graphics.Bitmap;
import android.view.View;

class SaveCodeClickListener implements View.OnClickListener {
	final ShareOptionTask owner;

	SaveCodeClickListener(ShareOptionTask shareOptionTask) {
		owner = shareOptionTask;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = ShareDialogActivity.captureView(owner.codeLayout);
		owner.activity.saveBitmap(bitmap);
	}
}
