/*
 * Runs once after the splash delay. It logs both version values and starts the update check. It
 * then opens IntroduceActivity when AppConfig reports a version change, or else MainActivity or
 * LoginActivity depending on login state, and finishes the splash.
 */
package com.calnovex.baseapp.ui.main;

import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.baseapp.ui.commom.login.LoginActivity;
import com.calnovex.smsmarket.activity.MainActivity;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logInfo("packVersion:" + AppFrame.getInstance().getVersionName() + "appVersion:" +
                AppConfig.getInstance().getAppVersion());
        SplashActivity.startUpdateService(activity.activity);
        // The intro takes priority; its last page later routes by login state itself, through
        // EnterAppClickListener.
        if (AppConfig.getInstance().hasVersionChanged(activity.activity)) {
            Intent intent = new Intent();
            intent.setClass(activity.activity, IntroduceActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            if (AppConfig.getInstance().isLoggedIn()) {
                intent.setClass(activity.activity, MainActivity.class);
            } else {
                intent.setClass(activity.activity, LoginActivity.class);
            }
            activity.startActivity(intent);
        }
        // Runs on both branches, so going back from the next screen does not return to the splash.
        activity.finish();
    }
}
