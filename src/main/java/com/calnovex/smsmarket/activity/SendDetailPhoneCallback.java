/*
 * Adds a page of phone numbers to SendlistDetailPhoneActivity as Contact entries and moves its
 * start position forward by the page size. It ends the refresh and redraws the list whatever the
 * outcome.
 */
package com.calnovex.smsmarket.activity;

import java.util.List;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.Contact;

class SendDetailPhoneCallback implements ResultCallback {
    final SendlistDetailPhoneActivity owner;

    SendDetailPhoneCallback(SendlistDetailPhoneActivity sendlistDetailPhoneActivity) {
        owner = sendlistDetailPhoneActivity;
    }

    @Override
    public void onResult(ResponseData response) {
        if (response.isSuccess()) {
            List<String> record = ((ApiClient.StringListResData) response).result;
            if (record != null && record.size() > 0) {
                for (int i=0; i< record.size(); i++){
                    // Only the third constructor argument carries data, the number; the first two
                    // are empty strings.
                    Contact contact = new Contact("","", record.get(i));
                    owner.items.add(contact);
                }

            } else {
                owner.showToast("没有数据了");
            }
            if (record != null) {
                // A null result leaves start unchanged, while an empty list adds 0; for example,
                // start 10 plus 5 numbers gives 15.
                owner.start += record.size();
            }
        }

        owner.listView.onRefreshComplete();
        owner.adapter.notifyDataSetChanged();
    }
}
