/*
 * Writes each uncaught exception's stack trace, headed by CrashCollector.deviceInfo, to a file
 * named with the current time in milliseconds, then forwards the exception to the handler it
 * wraps.
 */
package com.calnovex.baseapp.app.crash;

import android.text.TextUtils;

import com.calnovex.base.util.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to "<timestamp>.stacktrace" in the crash-log folder, then passes
 * it on to the previous handler.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	CrashHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String path = StorageUtils.getCrashLogPath();
		// An empty or null path skips the file, but the exception is still forwarded.
		if (!TextUtils.isEmpty(path)) {
			try {
				PrintWriter writer = new PrintWriter(new FileWriter(path + File.separator
						+ System.currentTimeMillis() + ".stacktrace"));
				writer.println(CrashCollector.deviceInfo);
				ex.printStackTrace(writer);
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Without a previous handler, the exception is not passed on.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
