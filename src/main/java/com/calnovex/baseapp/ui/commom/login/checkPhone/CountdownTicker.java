/*
 * Advances the countdown once per second on the main looper and reschedules itself until the
 * shared counter reaches zero.
 */
package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

class CountdownTicker implements Runnable {

	final CountdownStarter starter;
	private final Button button;

	CountdownTicker(CountdownStarter starter, Button button) {
		this.starter = starter;
		this.button = button;
	}

	public void run() {
		// Tracing from 60: the ticks at 1s through 60s bring the label down to 0, and the tick at
		// 61s takes the else branch, which enables the button and restores its text.
		if (starter.activity.countdown > 0) {
			starter.activity.countdown--;
			button.setText(new StringBuilder(
					String.valueOf(starter.activity.countdown)).append("秒重新获取")
					.toString());
			new Handler(Looper.getMainLooper()).postDelayed(this, 1000L);
		} else {
			button.setEnabled(true);
			button.setText("获取验证码");
		}
	}
}
