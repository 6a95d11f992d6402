/*
 * Starts the retry-button countdown. It resets the shared counter, shows the first label, then
 * schedules CountdownTicker one second later on the main looper.
 */
package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

class CountdownStarter implements Runnable {

    final CheckPhoneActivity activity;
    private final Button button;

    CountdownStarter(CheckPhoneActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * 开始倒计时
     */
    @Override
    public void run() {
        // Because the counter is reset here, a repeated start begins again at 60 seconds.
        activity.countdown = 60;
        button.setText(new StringBuilder(String.valueOf(activity.countdown)).append("秒重新获取").toString());
        new Handler(Looper.getMainLooper()).postDelayed(
                new CountdownTicker(this, button), 1000L);
    }
}
