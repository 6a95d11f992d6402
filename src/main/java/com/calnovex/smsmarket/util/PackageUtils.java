/*
 * Reads the version data of the running app, and of an APK file, from PackageManager.
 */
package com.calnovex.smsmarket.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calnovex.smsmarket.model.LocalApkInfo;

public class PackageUtils {

	public static int getVersionCode(Context context) {
		// -1 is returned when the package lookup throws.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	public static LocalApkInfo getApkInfo(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		// Parses the archive at path; a missing or unparseable file yields null here, and this
		// method then returns null.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		LocalApkInfo info = null;
		if (packageInfo != null) {
			info = new LocalApkInfo();
			// The label comes from the archive's application info; the returned info carries only
			// name, version name and version code.
			String name = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
			String versionName = packageInfo.versionName;
			int versionCode = packageInfo.versionCode;

			info.setApkName(name);
			info.setVersionName(versionName);
			info.setVersionCode(versionCode);
		}
		return info;
	}
	
	/**
	 * 获取App的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// An empty string is returned when the lookup throws.
		String versionName = "";

		try {

			versionName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
}
