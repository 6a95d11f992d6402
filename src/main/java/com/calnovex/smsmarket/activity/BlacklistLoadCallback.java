/*
 * Handles one page of blacklisted phone numbers for BlacknoActivity. On success it appends the
 * numbers to the activity's list and moves activity.start forward by the count received. On every
 * result it ends the list's refresh and redraws the adapter.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ApiClient.StringListResData;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

import java.util.List;

class BlacklistLoadCallback implements ResultCallback {

	final BlacknoActivity activity;

	BlacklistLoadCallback(BlacknoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResponseData responsedata) {
		if (responsedata.isSuccess()) {
			List<String> phones = ((StringListResData) responsedata).result;
			if ((phones != null) && (phones.size() > 0))
				this.activity.phones.addAll(phones);
			else {
				this.activity.showToast("没有数据了");
			}
			if (phones != null)
				this.activity.start += phones.size();
		}
		this.activity.listView.onRefreshComplete();
		this.activity.adapter.notifyDataSetChanged();
	}
}
