/*
 * Receives the sent and delivered broadcasts for outgoing SMS and tallies them on
 * TaskPrevActivity. Only sent-action intents flagged first are counted: each posts progress to the
 * activity's handler, raises pendingCount, and records the detail id in the friends-mode or
 * task-mode lists. Whenever an intent reaches the end, the count is compared with the size extra,
 * and a match triggers reportReceipt.
 */
package com.calnovex.smsmarket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnovex.smsmarket.Constants;

class SmsSendResultReceiver extends BroadcastReceiver {
    final TaskPrevActivity activity;

    SmsSendResultReceiver(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the action check because the completion test below runs for both actions; a
        // missing extra gives -1.
        int topSize = intent.getIntExtra("size", -1);
        if ("com.calnovex.smsmarket.SMS_SEND_ACTION".equals(intent.getAction())) {
            int result = this.getResultCode();
            Log.e(activity.logTag, "接收回执: 序号:" + intent.getIntExtra("curIndex", 0)
                    + " first:" + intent.getBooleanExtra("first", false) + " size:"
                    + intent.getIntExtra("size", 0));
            // Intents without first set are logged and then return before the completion check.
            if (!intent.getBooleanExtra("first", false)) {
                return;
            }
            int index = intent.getIntExtra("curIndex", -1);
            long sendId = intent.getLongExtra("sendlistId", -1);
            long id = intent.getLongExtra("detailId", -1);
            // Message what 1 carries int[]{index, size} to the handler.
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 0, 0,
                    new int[]{index, topSize}));
            if (activity.fromFriends) {
                activity.pendingCount++;
                if (Activity.RESULT_OK == result) {
                    activity.sentIds.add(id);
                } else {
                    activity.failedIds.add(id);
                }
            } else {
                activity.pendingCount++;
                // Task mode records only successful ids; failures still raise pendingCount.
                if (Activity.RESULT_OK == result) {
                    activity.sentDetailIds.add(id);
                }
            }
        } else if ("com.calnovex.smsmarket.SMS_DELIVER_ACTION".equals(intent.getAction())) {
            if (Constants.debugMode) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

        }
        // For a size of 3, the third counted receipt makes pendingCount 3 and sends the report.
        if (topSize == activity.pendingCount) {
            activity.reportReceipt();
        }
    }
}
