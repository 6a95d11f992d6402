/*
 * Keeps one process-wide instance that reads and writes update-related values in the
 * "UpdateConfig" preferences file. Both setters share one static editor, created on first use, and
 * commit each change at once.
 */
package com.calnovex.smsmarket;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppConfig {
	private Context context;
	private static AppConfig instance;
	private static SharedPreferences sharedPrefs;
	private static SharedPreferences updatePrefs;
	private static SharedPreferences.Editor editor;

	private AppConfig(Context context) {
		Log.d("AppConfig", "new AppConfig");
		this.context = context;
		sharedPrefs = this.context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		updatePrefs = this.context.getSharedPreferences("UpdateConfig", Context.MODE_MULTI_PROCESS);
	}

	@Deprecated
	public static AppConfig getInstance(Context context) {
		// Double-checked creation keeps the first caller's context; contexts passed later are
		// ignored.
		if (null == instance) {
			synchronized (AppConfig.class) {
				if (null == instance) {
					instance = new AppConfig(context);
				}
			}
		}

		return instance;
	}

	// 获取消息数量
	public int getNotifyNums() {
		// Reads 0 until setNotifyNums has stored a count.
		return updatePrefs.getInt("notify_nums", 0);
	}

	/**
	 * 设置消息数量
	 */
	public void setNotifyNums(int num) {
		if (editor == null) {
			editor = updatePrefs.edit();
		}
		editor.putInt("notify_nums", num);
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		if (editor == null) {
			editor = updatePrefs.edit();
		}
		editor.putBoolean("hasNewVersion", hasNewVersion);
		editor.commit();
	}
}
