/*
 * Receives a page of account records, appends it to the activity's list and moves the paging
 * offset forward. Whether or not the request succeeded, it then stops the refresh indicator and
 * redraws the list.
 */
package com.calnovex.smsmarket.activity.account;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.AccountRecord;

import java.util.List;

class AccountRecordCallback implements ResultCallback {

	final AccountRecordActivity activity;

	AccountRecordCallback(AccountRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResponseData responseData) {
		if (responseData.isSuccess()) {
			ApiClient.ListResData listResData = (ApiClient.ListResData) responseData;
			List<AccountRecord> results = listResData.result;
			if (results != null && results.size() > 0) {
				activity.records.addAll(results);
			} else {
				activity.showToast("没有数据了");
			}
			if (results != null) {
				// Offset grows by the number of records actually returned; e.g. offset 10 plus 7
				// results gives 17 for the next pull-up, and an empty page leaves it unchanged.
				activity.offset += results.size();
			}
		}
		activity.listView.onRefreshComplete();
		activity.adapter.notifyDataSetChanged();
	}
}
