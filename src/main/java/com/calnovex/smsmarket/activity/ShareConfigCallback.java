package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.baseapp.utils.UiUtils;

class ShareConfigCallback implements ResultCallback {
	final ShareOptionTask owner;

	ShareConfigCallback(ShareOptionTask owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData response) {
		if (response.isSuccess()) {
			String message =response.getMsg() + owner.activity.shareUrl.replace("http://", "");
			AlertDialog.Builder builder;
			// The constructor that takes a theme is only used from Honeycomb on, and older devices
			// get the default builder.
			if (UiUtils.isHoneycombOrLater()) {
				builder = new AlertDialog.Builder(owner.activity.activity, AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(owner.activity.activity);
			}
			builder.setMessage(message).setNegativeButton("分享", new ShareTextClickListener(this,message)).create().show();
		} 
	}

}
