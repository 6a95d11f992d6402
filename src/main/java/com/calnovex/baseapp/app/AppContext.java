/*
 * Sets up the process on start: it records itself as the shared instance, hands the application
 * context to AppFrame, initialises RequestManager and AppFrame, then installs crash collection and
 * reporting. It also stores and reads an int under the IgnoreUpdateTime key in SharedPrefs.
 */
package com.calnovex.baseapp.app;

import android.content.Context;

import com.calnovex.base.AppFrame;
import com.calnovex.base.Logger;
import com.calnovex.baseapp.app.crash.CrashCollector;
import com.calnovex.baseapp.app.crash.CrashReporter;
import com.calnovex.smsmarket.util.RequestManager;
import com.calnovex.smsmarket.util.SharedPrefs;

import java.util.HashSet;
import java.util.Set;

import org.litepal.LitePalApplication;

public class AppContext extends LitePalApplication {
    private static Context appContext = null;
    private static AppContext instance = null;
    /**
     * Static, so AppFrame.init is attempted until it succeeds once in the process; a failed init
     * leaves it false and is only logged.
     */
    private static boolean initialized = false;
    private Set registry = new HashSet();
    /**
     * 获取app实例
     * 
     * @return AppContext
     */
    public static AppContext getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    private void initServices(Context context) {
        // Runs on every call, outside the guard below.
        RequestManager.init(this);

        /** first start init application **/
        if (!initialized) {
            if (AppFrame.getInstance().init(context)) {
                Logger.logInfo("Application inited!");
                initialized = true;
            } else {
                Logger.logErrorWithLocation("Application init failed!");
            }
        }
    }

    private static final String PREF_IGNOREUPDATETIME = "IgnoreUpdateTime";

    public void setIgnoreUpdateTime(int time) {
        SharedPrefs.putInt(PREF_IGNOREUPDATETIME, time);
    }

    public int getIgnoreUpdateTime() {
        return SharedPrefs.getInt(PREF_IGNOREUPDATETIME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this.getApplicationContext();
        AppFrame.getInstance().setContext(appContext);
        initServices(appContext);
        Logger.logInfo("Application onCreate!");
        CrashCollector.init(this);
        // 异常退出事件
        CrashReporter.install();
    }

}
