package com.calnovex.baseapp.app.crash;

import android.content.Context;
import android.os.Build;

import com.calnovex.base.AppFrame;

/**
 * Collects the app and device description that heads every crash report.
 */
public class CrashCollector {

	static String deviceInfo = "";

	public static void init(Context context) {
		deviceInfo = context.getPackageName() + " " + AppFrame.getInstance().getVersionName() + ", "
				+ Build.MODEL + ", Android " + Build.VERSION.RELEASE;
	}
}
