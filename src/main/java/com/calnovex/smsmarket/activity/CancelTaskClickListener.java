/*
 * Positive-button handler for cancelling a task. It sends the number typed in autoCompleteNum, the
 * task id and the send-list id to the cancel API, and CancelTaskResultListener then finishes the
 * activity or shows the error.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.loopj.android.http.RequestParams;

class CancelTaskClickListener implements DialogInterface.OnClickListener {

	final TaskPrevActivity activity;

	CancelTaskClickListener(TaskPrevActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		RequestParams param = new RequestParams();
		param.put("acceptNum", this.activity.autoCompleteNum.getText()
				.toString());
		param.put("taskId", this.activity.taskId);
		param.put("sendlistId", this.activity.sendList.sendlistId);
		com.calnovex.base.http.ApiClient.getInstance().cancelTask(
				this.activity.activity, true, "取消任务", param,
				new CancelTaskResultListener(this));
	}
}
