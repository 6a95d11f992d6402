/*
 * Splash screen that waits 500 ms on a Handler created in onCreate, then hands off to
 * SplashRunnable, which also calls startUpdateService.
 */
package com.calnovex.baseapp.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.Constants;
import com.calnovex.smsmarket.service.UpdateService;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Handler handler = new Handler();
        handler.postDelayed(new SplashRunnable(this), 500);
    }

    /**
     * Static, so the flag outlives any single SplashActivity instance within the same process.
     */
    static boolean updateStarted;

    // Runs the update check at most once per process
    static void startUpdateService(Context context) {
        // The silent update check runs only when Constants.enableLog is true.
        if (Constants.enableLog && !updateStarted) {
            updateStarted = true;
            UpdateService.UpdateChecker checker = new UpdateService.UpdateChecker(context, new
                    Handler());
            checker.startSilentCheck();
        }
    }
}
