/*
 * Reads the reply to the pattern config request, takes the value of the entry keyed custom as the
 * fragment's customName, and then asks for the spring config.
 */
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
			// Entries are split on '#' and each key from its value on '-', so a message of
			// "custom-A#x-B" sets customName to A and requests the spring config once.
			String[] entries = names.split("#");
			String[] parts;
			for (int i = 0; i < entries.length; i++) {
				parts = entries[i].split("-");
				if (parts[0].equals("custom")) {
					owner.customName = parts[1];
					Log.e("custonName", "" + owner.customName);
						owner.requestSpringConfig();
				}
			}
		}

	}

}
