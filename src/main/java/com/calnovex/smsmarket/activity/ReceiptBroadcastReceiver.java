/*
 * Listens for broadcasts whose action equals TaskPrevActivity0.sentAction. When the one marked
 * last arrives, it closes the progress dialog. It then reports to /task/receipt.do under the
 * stored receiveId with status success or fail, chosen by the broadcast's result code.
 */
package com.calnovex.smsmarket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;

class ReceiptBroadcastReceiver extends BroadcastReceiver {

	final TaskPrevActivity0 activity;

	ReceiptBroadcastReceiver(TaskPrevActivity0 activity) {
		this.activity = activity;
	}

	public void sendReceipt() {
		// getResultCode holds the code set by the sender of the broadcast; only RESULT_OK is
		// reported as success, and any other code is reported as fail.
		if (getResultCode() == Activity.RESULT_OK) {
			Toast.makeText(this.activity.activity, "短信发送成功", Toast.LENGTH_SHORT)
					.show();

			RequestParams param = new RequestParams();
			// receiveId was taken from the coupon response.
			param.put("receiveId", this.activity.receiveId);
			param.put("status", "success");
			ApiClient.getInstance().requestAsync(this.activity.activity, true,
					"", "/task/receipt.do", param,
					new ReceiptSuccessResponseParser(this),
					new ReceiptSuccessCallback(this));
		} else {
			Toast.makeText(this.activity.activity, "短信发送失败", Toast.LENGTH_SHORT)
					.show();

			RequestParams param = new RequestParams();
			param.put("receiveId", this.activity.receiveId);
			param.put("status", "fail");
			ApiClient.getInstance().requestAsync(this.activity.activity, true,
					"", "/task/receipt.do", param,
					new ReceiptFailResponseParser(this),
					new ReceiptFailCallback(this));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.activity.sentAction.equals(intent.getAction())) {
			boolean islast = intent.getBooleanExtra("last", false);
			// Broadcasts without the last extra set to true are ignored, so only the final one
			// closes the dialog and sends the receipt.
			if (islast) {
				this.activity.progressDialog.dismiss();
				sendReceipt();
			}
		}
	}
}
