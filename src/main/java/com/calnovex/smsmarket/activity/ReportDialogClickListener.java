/*
 * Closes TaskPrevActivity when the summary dialog from SendReportCallback is confirmed, ending the
 * screen after the server's send counts have been shown.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class ReportDialogClickListener implements DialogInterface.OnClickListener {
    final SendReportCallback parent;

    ReportDialogClickListener(SendReportCallback sendReportCallback) {
        this.parent = sendReportCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
