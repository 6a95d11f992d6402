/*
 * Dialog-button handler that opens SpecitalActivity with the share text as the SmsTxt extra,
 * reaching the activity through its ShareConfigCallback and that callback's ShareOptionTask.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ShareTextClickListener implements DialogInterface.OnClickListener {
	 final ShareConfigCallback owner;
	private final String message;

	 ShareTextClickListener(ShareConfigCallback shareConfigCallback, String message) {
		owner = shareConfigCallback;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.owner.activity.activity, SpecitalActivity.class);
		intent.putExtra("SmsTxt", message);
		owner.owner.activity.startActivity(intent);
		
	}

}
