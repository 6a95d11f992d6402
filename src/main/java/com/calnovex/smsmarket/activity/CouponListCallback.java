/*
 * Turns the server's coupon list into SMS details for the current task and switches
 * TaskPrevActivity from setup to the ready-to-send state. On success the message text is parsed as
 * a JSON array, each element becoming one SmsDetail; URL fetching starts when the template needs
 * it, and the send controls are shown. A failure of any kind only shows a toast.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;
import android.view.View;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback implements ResultCallback {
    final TaskPrevActivity activity;

    CouponListCallback(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseData result) {
        try {
            if (result != null) {
                if (result.isSuccess()) {
                    JSONArray resultArray = new JSONArray(result.getMsg());
                    // Cleared before filling; if element 3 lacks a key, elements 1 and 2 stay in
                    // the list and the exception is caught below.
                    activity.smsList.clear();
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject object = resultArray.getJSONObject(i);
                        // Every field is required; getLong and getString throw JSONException when
                        // a key is missing.
                        long receiveId = object.getLong("receiveId");
                        String coupon = object.getString("coupon");
                        String mobile = object.getString("mobile");
                        SmsDetail smsDetail = new SmsDetail();
                        smsDetail.setPhone(mobile);
                        smsDetail.setSmsId(receiveId);
                        smsDetail.setTaskid(activity.taskId);
                        smsDetail.setVoucher(coupon);
                        activity.smsList.add(smsDetail);
                    }
                    // URLs are fetched only when the template contains the URL placeholder.
                    if (activity.task.smstext.contains("%URL%")) {
                        activity.fetchMealUrls();
                    }
                    // Restarts the send position so a new run begins with the first detail.
                    activity.curIndex = 0;

                    // Locks the save button and the count field once the list has loaded.
                    activity.saveButton.setEnabled(false);
                    activity.autoCompleteNum.setEnabled(false);

                    activity.webView.setVisibility(View.GONE);
                    activity.viewPhoneLayout.setVisibility(View.VISIBLE);
                    activity.viewPhoneButton.setVisibility(View.VISIBLE);
                    activity.sendButton.setVisibility(View.VISIBLE);
                    activity.sendButton.setEnabled(true);
                    activity.sendButton.setBackgroundResource(R.drawable.btn_blue_circle);

                } else {
                    Log.e("result", "" + result.getMsg());
                    activity.showToast(result.getErrorText());
                }
            } else {
                activity.showToast("获取短信优惠码失败");
            }
        } catch (JSONException e) {
            activity.showToast("获取短信优惠码失败");
            e.printStackTrace();
        }
    }
}
