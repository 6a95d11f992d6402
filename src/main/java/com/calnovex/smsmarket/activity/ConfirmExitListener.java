package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {

	final TaskPrevActivity.SendingDialogFragment fragment;

	ConfirmExitListener(TaskPrevActivity.SendingDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming stops the sending and reports the receipt; this listener does not close anything itself.
		this.fragment.taskPrevActivity.sendThread.interrupt();
		this.fragment.taskPrevActivity.reportReceipt();
	}
}
