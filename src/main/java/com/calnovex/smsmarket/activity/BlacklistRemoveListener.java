/*
 * Receives the reply to removing a number from BlacknoActivity's blacklist. The server message is
 * shown as a toast whether or not the call succeeded.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class BlacklistRemoveListener implements ResultCallback {

    final BlacknoActivity owner;
    private final String number;

    BlacklistRemoveListener(BlacknoActivity blacknoactivity, String number) {
        super();
        owner = blacknoactivity;
        this.number = number;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        owner.showToast(responsedata.getMsg());
        if (responsedata.isSuccess()) {
            if (responsedata.isSuccess()) {
                // List.remove(Object) drops only the first equal entry and does nothing if the
                // number is absent. The pull list is then marked done and redrawn.
                owner.phones.remove(number);
                owner.listView.onRefreshComplete();
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
