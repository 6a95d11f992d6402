/*
 * Receives the server's reply to adding a number to BlacknoActivity's blacklist. The server
 * message is shown as a toast whatever the outcome.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class BlacklistAddListener implements ResultCallback {

    final BlacknoActivity owner;
    private final String number;

    BlacklistAddListener(BlacknoActivity blacknoactivity, String number) {
        super();
        owner = blacknoactivity;
        this.number = number;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        owner.showToast(responsedata.getMsg());
        // The number is added only on success and only if it is not already listed, so a repeated
        // add leaves one entry. The list is then refreshed and the input cleared.
        if (responsedata.isSuccess() && !owner.phones.contains(number)) {
            owner.phones.add(number);
            owner.listView.onRefreshComplete();
            owner.adapter.notifyDataSetChanged();
            owner.phoneEdit.setText("");
        }
    }
}
