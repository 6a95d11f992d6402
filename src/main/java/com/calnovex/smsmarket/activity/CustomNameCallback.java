package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class CustomNameCallback implements ResultCallback {


	final TaskListFragment owner;

	CustomNameCallback(TaskListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(ResponseData response) {
		String names;
		if (response.isSuccess()) {
			names = response.getMsg();
			// Entries are separated by '#' and split on '-'. For example, "custom-A#x-B" sets
			// customName to "A". Each "custom" entry requests the spring title.
			String[] sts = names.split("#");
			String[] sts1;
			for (int i = 0; i < sts.length; i++) {
				sts1 = sts[i].split("-");
				if (sts1[0].equals("custom")) {
					owner.customName = sts1[1];
					Log.e("custonName", "" + owner.customName);
						owner.requestSpringConfig();
				}
			}
		}

	}

}
