/*
 * Second step of sending one coupon SMS. It reads receiveId and coupon from the reply's msg JSON
 * into TaskPrevActivity0. When the SMS text holds %URL%, it first requests a meal URL for the
 * target phone; otherwise it shows the progress dialog and sends at once.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CouponResultCallback implements ResultCallback {

	final TaskPrevActivity0 activity;

	CouponResultCallback(TaskPrevActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResponseData data) {
		try {
			if (data != null) {
				if (data.isSuccess()) {
					Log.e("result", "" + data.getMsg());
					JSONObject json = new JSONObject(data.getMsg());
					// The receipt later reports under this receiveId.
					this.activity.receiveId = json.getInt("receiveId");
					this.activity.coupon = json.getString("coupon");
					// Both branches end in sendSms; the URL branch defers it to
					// MealUrlResultCallback, which sends even when no URL came back.
					if (this.activity.task.smstext.contains("%URL%")) {
						RequestParams param = new RequestParams();
						param.put("mobile", this.activity.targetPhone);
						param.put("taskId", this.activity.taskId);
						param.put("coupon", this.activity.coupon);
						ApiClient.getInstance().requestAsync(
								this.activity.activity, false, "",
								"/common/getMealUrl.do", param,
								new MealUrlResponseParser(this),
								new MealUrlResultCallback(this));
					} else {
						this.activity.progressDialog.show();
						this.activity.sendSms();
					}
				} else {
					Log.e("result", "" + data.getMsg());
					this.activity.showToast(data.getErrorText());
				}
			} else {
				this.activity.showToast("获取短信优惠码失败");
			}
		} catch (JSONException e) {
			this.activity.showToast("获取短信优惠码失败");
			e.printStackTrace();
		}
	}
}
