/*
 * Appends one page of WithdrawRecord results to TixianRecordActivity's records list and advances
 * its offset by the page size, so the next request starts after the rows already loaded.
 */
package com.calnovex.smsmarket.activity.account;

import java.util.List;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.WithdrawRecord;

class TixianRecordCallback implements ResultCallback {
    final TixianRecordActivity outer;

    TixianRecordCallback(TixianRecordActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            ApiClient.TixianRecordResData rd = (ApiClient.TixianRecordResData) response;
            List<WithdrawRecord> result = rd.result;
            // A null or empty page shows the no-more-data toast; with 20 rows loaded and 10
            // returned, offset goes from 20 to 30.
            if (result != null && result.size() > 0)
                outer.records.addAll(result);
            else
                outer.showToast("没有数据了");
            if (result != null)
                outer.offset = outer.offset + result.size();
        }
        // These run on a failed reply too, so the refresh indicator always stops and the list
        // redraws.
        outer.listView.onRefreshComplete();
        outer.adapter.notifyDataSetChanged();
    }

}
