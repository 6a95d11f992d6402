/*
 * Click handler that starts the send by calling sendToPhone on TaskPrevActivity0, whatever view
 * was clicked.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

class TaskPrevClickListener implements View.OnClickListener {

	final TaskPrevActivity0 activity;

	TaskPrevClickListener(TaskPrevActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.sendToPhone();
	}
}
