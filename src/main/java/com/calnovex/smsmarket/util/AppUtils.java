/*
 * Fetches server version info through ApiClient and checks whether a package is installed on the
 * device.
 */
package com.calnovex.smsmarket.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StrictMode;

import com.calnovex.base.http.ApiClient;
import com.calnovex.smsmarket.model.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

	@SuppressLint("NewApi")
	public static VersionInfo requestModel(String version) {
		try {
			// Above Gingerbread, this lifts the StrictMode limits for the calling thread so
			// network calls made from it are not rejected.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			VersionInfo[] arr = new VersionInfo[] { new VersionInfo() };

			ApiClient.getInstance().getVersion(null, false, version, new JsonResultCallback(arr));

			// Returns whatever arr[0] holds when getVersion returns: the result the callback
			// stored by then, otherwise the blank VersionInfo. Any exception gives null.
			return arr[0];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 检查包是否已安装
	 * 
	 * @param packageName
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String pn = pInfo.get(i).packageName;
				pName.add(pn);
			}
		}

		return pName.contains(packageName);
	}

}
