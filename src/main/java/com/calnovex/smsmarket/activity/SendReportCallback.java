/*
 * Handles the server's reply to the send report. On success it stops the activity's pending
 * handler work and shows the server's success and failure counts in a dialog whose button closes
 * the activity; on failure it shows the error and closes at once.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.model.SmsSendlist;

class SendReportCallback implements ResultCallback {
    final TaskPrevActivity activity;

    SendReportCallback(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(ResponseData result) {
        if (result.isSuccess()) {
            // The counts come from the server's SmsSendlist, unlike SendResultCallback, which
            // counts the local id lists.
            SmsSendlist sendList = ((ApiClient.TaskResData) result).result;
            // A null token removes every pending callback and message on the handler.
            activity.handler.removeCallbacksAndMessages(null);
            (UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity.activity,
                    AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity.activity))
                    .setMessage(
                            "成功发送短信:" + sendList.sucessno + "条,失败:" + sendList.failedno
                                    + "条")
                    .setNegativeButton("确认", new ReportDialogClickListener(this))
                    .create().show();
        } else {
            activity.handler.removeCallbacksAndMessages(null);
            activity.showToast(result.getErrorText());
            activity.finish();
        }
    }
}
