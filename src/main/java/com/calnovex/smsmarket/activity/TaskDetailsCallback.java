/*
 * Handles the reply to the acceptTask call issued by FetchTaskCallback. It replaces the activity's
 * SMS list with the task's details, switches to task mode, stores the send list, and shows the
 * price for the requested count in the web view before revealing the send controls. A failed reply
 * only shows the error toast.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;
import android.view.View;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsDetail;

import java.math.BigDecimal;
import java.util.List;

class TaskDetailsCallback implements ResultCallback {
    final FetchTaskCallback parent;

    TaskDetailsCallback(FetchTaskCallback fetchTaskCallback) {
        this.parent = fetchTaskCallback;
    }

    @Override
    public void onResult(ResponseData result) {
        if (result.isSuccess()) {
            // The cast holds only if ApiClient answers acceptTask with a TaskDetailResData.
            Log.e("领取的任务", "" + ((ApiClient.TaskDetailResData) result).result.toString());
            ApiClient.TaskDetailResData resData = (ApiClient.TaskDetailResData) result;
            List<SmsDetail> list = resData.result.details;
            Log.e("Smsdetail", "" + list.toString());
            parent.activity.smsList.clear();
            // Clearing fromFriends makes later steps use the task-mode data, such as sentDetailIds
            // in the receiver and sendList for the view-phone button.
            parent.activity.fromFriends = false;
            for (SmsDetail detail : list) {
                parent.activity.smsList.add(detail);
            }
            if (parent.activity.task.smstext.contains("%URL%")) {
                parent.activity.fetchMealUrls();
            }

            parent.activity.curIndex = 0;
            // Kept for the view-phone button, which passes it to SendlistDetailPhoneActivity.
            parent.activity.sendList = resData.result.sendlist;

            parent.activity.saveButton.setEnabled(false);
            parent.activity.autoCompleteNum.setEnabled(false);
            // The count field must hold a whole number; otherwise Integer.valueOf throws
            // NumberFormatException, which is not caught here.
            Integer count = Integer.valueOf(parent.activity.autoCompleteNum.getText().toString());
            BigDecimal bigDecimal = BigDecimal.valueOf(count.intValue());
            // Price times count in BigDecimal: 0.05 times 20 gives 1.00, and toPlainString keeps
            // the text out of exponent form.
            String price = parent.activity.task.price.multiply(bigDecimal).toPlainString();
            // Calls the page's settext function with both values as quoted strings, for example
            // settext('20','1.00').
            parent.activity.webView.loadUrl("javascript:settext('" + parent.activity.autoCompleteNum.getText().toString() + "','" + price + "')");

            parent.activity.viewPhoneLayout.setVisibility(View.VISIBLE);
            parent.activity.viewPhoneButton.setVisibility(View.VISIBLE);
            parent.activity.webView.setVisibility(View.VISIBLE);
            parent.activity.sendButton.setVisibility(View.VISIBLE);

            parent.activity.sendButton.setEnabled(true);
            parent.activity.sendButton.setBackgroundResource(R.drawable.btn_blue_circle);
        } else {
            parent.activity.showToast(result.getErrorText());
        }
    }
}
