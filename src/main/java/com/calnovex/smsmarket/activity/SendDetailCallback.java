/*
 * Appends a page of phone numbers to SendlistDetailActivity's list and advances its start position
 * by the page size: for example, start 20 plus 10 numbers gives 30.
 */
package com.calnovex.smsmarket.activity;

import java.util.List;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SendDetailCallback implements ResultCallback {
    final SendlistDetailActivity owner;

    SendDetailCallback(SendlistDetailActivity sendlistDetailActivity) {
        owner = sendlistDetailActivity;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            List<String> record = ((ApiClient.StringListResData) response).result;
            if (record != null && record.size() > 0) {
                owner.phones.addAll(record);
            } else {
                owner.showToast("没有数据了");
            }
            if (record != null) {
                owner.start += record.size();
            }
        }

        // Runs on success and failure alike, so the pull-to-refresh indicator always stops.
        owner.listView.onRefreshComplete();
        owner.adapter.notifyDataSetChanged();
    }
}
