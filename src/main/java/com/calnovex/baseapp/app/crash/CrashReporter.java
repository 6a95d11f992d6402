package com.calnovex.baseapp.app.crash;

import android.text.TextUtils;

import com.calnovex.base.util.StorageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CrashReporter {

	public static void install() {
		// save the current default handler for later
		Thread.UncaughtExceptionHandler originalHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		// If we haven't installed our own exception handler, do it now.
		if (!(originalHandler instanceof CrashHandler)) {
			// The instanceof check keeps repeated install calls from wrapping the handler again.
			// The previous handler is passed in.
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
					originalHandler));
		}
		// Delete old reports after a short delay; the executor ends once that task has run
		ScheduledExecutorService cleaner = Executors.newSingleThreadScheduledExecutor();
		cleaner.schedule(new CleanupTask(), 5, TimeUnit.SECONDS);
		cleaner.shutdown();
	}

	private static void deleteOldReports() {
		String[] filesArray = listReports();
		if (filesArray != null) {
			int fileCount = filesArray.length;
			// Keeps the 10 newest reports, which relies on listReports sorting newest first. With
			// 15 files, indexes 10 to 14 are deleted.
			int maxReportCount = 10;
			if (fileCount > maxReportCount) {
				for (int i = maxReportCount; i < filesArray.length; i++) {
					File oldestReport = new File(filesArray[i]);
					oldestReport.delete();
				}
			}
		}
	}

	/**
	 * Returns the files in FILES_PATH in descending order of modified date
	 */
	private static String[] listReports() {
		String FILES_PATH = StorageUtils.getCrashLogPath();
		String[] files;
		// An empty crash-log path gives an empty array, so nothing is deleted.
		if (!TextUtils.isEmpty(FILES_PATH)) {
			files = new File(FILES_PATH)
					.list(new StacktraceFilter());
			for (int i = 0; i < files.length; i++) {
				files[i] = FILES_PATH + File.separator + files[i];
			}
			Arrays.sort(files, new FileAgeComparator());
		} else {
			files = new String[0];
		}
		return files;
	}

	private static class CleanupTask implements Runnable {

		@Override
		public void run() {
			deleteOldReports();
		}
	}

}
