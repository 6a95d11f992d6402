/*
 * Routes clicks on TaskPrevActivity's four action buttons by view id: save hides the friends panel
 * and requests a send, friends opens ContactsActivity for a result, view-phone opens
 * SendlistDetailPhoneActivity with either matched contacts or the server send list, and send asks
 * for confirmation before ConfirmSendClickListener starts sending.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.Contact;
import com.calnovex.smsmarket.model.SmsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ActionClickListener implements View.OnClickListener {
    final TaskPrevActivity activity;

    ActionClickListener(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                activity.friendsLayout.setVisibility(View.GONE);
                activity.requestSend();
                break;
            case R.id.btn_friends:
                Intent intent = new Intent(activity, ContactsActivity.class);
                // Request code 2048 identifies the contact-picker result when it returns to the
                // activity.
                activity.startActivityForResult(intent, 2048);

                // startActivityForResult returns at once, so the save button is enabled before any
                // contact has been picked.
                activity.saveButton.setEnabled(true);
                break;
            case R.id.btn_viewphone:
                Intent phonesIntent = new Intent(activity.activity, SendlistDetailPhoneActivity.class);
                // Friends mode passes matched Contact objects with isName set; task mode passes
                // the send list and the hide flag instead.
                if (activity.fromFriends) {
                    phonesIntent.putExtra("isName", true);
                    List<Contact> contacts = new ArrayList<Contact>();
                    // Each SMS detail is matched against each friend by exact phone text: a number
                    // shared by two friends adds both, and an unmatched number adds none. For
                    // phones [A, B] and friends [B, A] the result is [A, B].
                    for (int i = 0; i < activity.smsList.size(); i++) {
                        SmsDetail smsDetail = activity.smsList.get(i);
                        for (int j = 0; j < activity.friends.size(); j++) {
                            String num = smsDetail.getPhone();
                            Contact contact = activity.friends.get(j);
                            if (num.equals(contact.getNum())) {
                                contacts.add(contact);
                            }
                        }
                    }
                    phonesIntent.putExtra("contacts", (Serializable) contacts);
                } else {
                    phonesIntent.putExtra("sendlist", activity.sendList);
                    phonesIntent.putExtra("hide", true);
                }
                activity.startActivity(phonesIntent);
                break;
            // Only the negative button starts sending; the positive button's listener does
            // nothing, so that choice just closes the dialog.
            case R.id.btn_sendsms:
                (UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity.activity,
                        AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity.activity))
                        .setTitle("确认发送短信")

                        .setPositiveButton("取消", new CancelSendClickListener(this))
                        .setNegativeButton("确认", new ConfirmSendClickListener(this))

                        .create().show();
                break;
        }
    }
}
