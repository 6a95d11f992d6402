/*
 * Receives the sent-SMS broadcast for SpecitalActivity and steps through its contacts one at a
 * time. Each result shows a toast, and a counted send raises pendingCount. After the last contact,
 * a non-zero count clears the contacts and, when a task is set, reports the count to the callYear
 * endpoint. Any earlier contact instead advances contactIndex and opens the send dialog again.
 */
package com.calnovex.smsmarket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;

class SmsSendReceiver extends BroadcastReceiver {
	final SpecitalActivity activity;

	SmsSendReceiver(SpecitalActivity specitalActivity) {
		activity = specitalActivity;
	}

	public void onSmsSent(boolean lastSms, String contactName,
			String contactNumber, String messageInfo) {
		activity.progressDialog.dismiss();
		// A send counts only when the result code is RESULT_OK and the same name and number
		// pair is not already in smsList.
		boolean isNumberRepeat = false;
		for (int i = 0; i < activity.smsList.size(); i++) {
			if (activity.smsList.get(i).getNum().equals(contactNumber)&&activity.smsList.get(i).getName().equals(contactName)) {
				isNumberRepeat = true;
			}
		}
		if (isNumberRepeat == false && getResultCode() == Activity.RESULT_OK) {
			activity.pendingCount++;
			activity.showToast( "短信成功发往" + contactName);
		} else {
			activity.showToast( "发往" + contactName + "的短信没有成功");
		}
		if (lastSms) {
			Log.e("smsLength", "smsLength:" + activity.pendingCount);
			// With no counted sends, nothing more happens and the contacts list is kept.
			if (activity.pendingCount != 0) {
				activity.contacts.clear();
				if (activity.task != null) {
					activity.showToast("发送完成，请到财务中心查询收益。");
					RequestParams callYearPara = new RequestParams();
					callYearPara.put("taskId", activity.taskId);
					callYearPara.put("amount", activity.pendingCount);
					ApiClient.getInstance().requestAsync(activity.activity, true, "", "/promotion/callYear.do", callYearPara, new CallYearParser(this), new CallYearCallback(this));
				}else{
					activity.showToast("发送完成");
				}
			}
			
		} else {
			Log.e("", "进入" + activity.contactIndex);
			// The index moves to the next contact before showSendDialog is called, and onReceive
			// compares it with contacts.size() - 1 to find the last one.
			activity.contactIndex++;
			activity.showSendDialog();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = activity.sentSmsAction;
		if (action.equals(intent.getAction())) {
			boolean isLast = intent.getBooleanExtra("last", false);
			// Only broadcasts flagged last are handled, and the name, number and text are read
			// from the edit fields, not from the intent.
			if (isLast) {
				String contactName = activity.phoneNameEdit.getText()
						.toString();
				String message = activity.smsContentEdit.getText().toString();
				String contactNumber = activity.phoneNumEdit.getText()
						.toString();
				// With 3 contacts, index 2 is the last, so onSmsSent(true, ...) ends the run.
				if (activity.contactIndex == activity.contacts.size() - 1) {
					onSmsSent(true, contactName, contactNumber, message);
				} else {
					onSmsSent(false, contactName, contactNumber, message);
				}
			}
		}

	}

}
