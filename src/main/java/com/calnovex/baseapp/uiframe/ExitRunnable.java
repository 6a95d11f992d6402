package com.calnovex.baseapp.uiframe;

import android.os.Process;

/**
 * Ends the process once the activities closed by finishAll are gone.
 */
class ExitRunnable implements Runnable {
	final BaseActivity activity;

	ExitRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Process.killProcess(Process.myPid());
	}
}
