/*
 * Handles a page of send records for MySendListFragment: it appends the page, switches between the
 * list and empty views, and advances the paging offset. It always ends the refresh indicator and
 * redraws the list.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

import java.util.List;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.SmsSendlist;

class SendListCallback implements ResultCallback {
    final MySendListFragment owner;

    SendListCallback(MySendListFragment mySendListFragment) {
        owner = mySendListFragment;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            List<SmsSendlist> record = ((ApiClient.SendlistResData) response).result;
            if (record.size() > 0) {
                // offset is checked before it is advanced below, so 0 means this is the first
                // page. For example, offset 0 with 10 records shows the list and ends at offset
                // 10, while an empty page at offset 10 only shows the no-more-data toast.
                if (owner.offset == 0) {
                    owner.emptyLayout.setVisibility(View.GONE);
                    owner.contentLayout.setVisibility(View.VISIBLE);
                }
                owner.records.addAll(record);
            } else {
                if (owner.offset != 0) {
                    owner.showToast("没有数据了");
                } else {
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                    owner.contentLayout.setVisibility(View.GONE);
                }
            }
            owner.offset += record.size();
        }
        owner.listView.onRefreshComplete();
        owner.adapter.notifyDataSetChanged();
    }
}
