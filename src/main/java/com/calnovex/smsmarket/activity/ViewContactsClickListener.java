/*
 * Opens SendlistDetailPhoneActivity with isName set and the selected contacts, the same extras
 * ActionClickListener sends in friends mode.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

/**
 * 查看收信人
 */
class ViewContactsClickListener implements View.OnClickListener {
    final SpecitalActivity activity;

    ViewContactsClickListener(SpecitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, SendlistDetailPhoneActivity.class);
        intent.putExtra("isName", true);
        intent.putExtra("contacts", activity.contacts);
        activity.startActivity(intent);
    }
}
