/*
 * Opens ContactsActivity for a result; the picked contacts come back to this activity's
 * onActivityResult under request code 2048, the same code TaskPrevActivity uses.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择联系人
 */
class PickFriendsClickListener implements View.OnClickListener {
    final SpecitalActivity activity;

    PickFriendsClickListener(SpecitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ContactsActivity.class);
        activity.startActivityForResult(intent, 2048);
    }
}
