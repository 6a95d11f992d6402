/*
 * Appends search hits to SeachResultActivity's result list and shows its empty view when a
 * successful reply holds no tasks. The adapter is refreshed in every case.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

import java.util.List;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.SmsTask;

class SearchResultCallback implements ResultCallback {
    final SeachResultActivity owner;

    SearchResultCallback(SeachResultActivity seachResultActivity) {
        owner = seachResultActivity;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            // The cast relies on the reply having been built as a TaskListResult, which is what
            // SearchResultParser produces.
            List<SmsTask> record = ((TaskListFragment.TaskListResult) response).result;
            if (record != null && record.size() > 0) {
                owner.results.addAll(record);
            } else {
                owner.emptyView.setVisibility(View.VISIBLE);
            }
        }
        owner.adapter.notifyDataSetChanged();
    }
}
