/*
 * Sends the message text to SpecitalActivity's current contact as a multipart SMS when clicked,
 * with one sent-status broadcast per part, then closes its dialog.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;

import com.calnovex.baseapp.utils.UiUtils;

import java.util.ArrayList;

/**
 * 确认多次发送
 */
class SendToContactClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final SpecitalActivity activity;

    SendToContactClickListener(SpecitalActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is only shown here; nothing in this method hides it.
        activity.progressDialog.show();
        // A contact whose number fails isValidPhone is added to smsList, and the send below still
        // goes out to it.
        if (!UiUtils.isValidPhone(activity.contacts.get(activity.contactIndex).getNum())) {
            activity.smsList.add(activity.contacts.get(activity.contactIndex));
        }
        String smsContent = activity.smsContentEdit.getText().toString();
        SmsManager sm = SmsManager.getDefault();
        // divideMessage splits text too long for a single SMS into ordered parts.
        ArrayList<String> divides = sm.divideMessage(smsContent);
        ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>(divides.size());
        for (int i = 0; i < divides.size(); i++) {
            // Each part has its own Intent and pending intent; only the last part is marked. For
            // example, 4 parts mark index 3, and 2 parts mark index 1.
            Intent intent = new Intent(activity.sentSmsAction);
            if (i == divides.size() - 1) {
                Log.e("TaskPrevActivity", "true");
                intent.putExtra("last", true);
            }
            // Request code i keeps each part's PendingIntent distinct; Intent equality ignores
            // extras, so with one shared code FLAG_UPDATE_CURRENT would put the last flag on every
            // part.
            PendingIntent sentPi = PendingIntent.getBroadcast(activity.activity, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntents.add(sentPi);
        }

        // No delivery intents are passed, so only sent-status broadcasts come back.
        sm.sendMultipartTextMessage(activity.contacts.get(activity.contactIndex).getNum(), null,
                divides, pendingIntents, null);

        dialog.dismiss();
    }
}
