package com.calnovex.smsmarket.activity;

import android.os.Handler;
import android.os.Message;

import com.calnovex.base.http.ShareRecord;

class IntegralHandler extends Handler {

    final MyIntegralDetail owner;

    IntegralHandler(MyIntegralDetail myintegraldetail) {
        super();
        owner = myintegraldetail;
    }

    @Override
    public void handleMessage(Message message) {
        // what == 1 adds the page's rows and refreshes the list; any other value shows a toast instead.
        if (message.what == 1) {
            owner.shareRecords.addAll((java.util.List<ShareRecord>) message.obj);
            owner.adapter.notifyDataSetChanged();
        } else
            owner.showToast("\u6ca1\u6709\u6570\u636e\u4e86");
        // Runs in both cases.
        owner.listView.onRefreshComplete();
    }
}
