/*
 * Shows the outcome of reporting friends-mode sends: either a summary dialog built from the
 * activity's own sentIds and failedIds lists, or a toast followed by closing the activity.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.baseapp.utils.UiUtils;

class SendResultCallback implements ResultCallback {
    final TaskPrevActivity activity;

    SendResultCallback(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseData result) {
        // With 8 ids in sentIds and 2 in failedIds, the message reports 8 sent and 2 failed.
        if (result.isSuccess()) {
            // Pending handler callbacks and messages are dropped in both branches before any
            // dialog or toast appears.
            activity.handler.removeCallbacksAndMessages(null);
            (UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity.activity,
                    AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity.activity))
                    .setMessage(
                            "成功发送短信:" + activity.sentIds.size() + "条,失败:" + activity.failedIds.size()
                                    + "条")
                    .setNegativeButton("确认", new FinishOnClickListener(this))
                    .create().show();
        } else {
            activity.handler.removeCallbacksAndMessages(null);
            // The activity closes right after the toast.
            Toast.makeText(activity.activity, "" + result.getErrorText(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
