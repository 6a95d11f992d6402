/*
 * Orders file path strings by modification time, newest first; CrashReporter sorts reports with it
 * so the entries past the first ten are the oldest.
 */
package com.calnovex.baseapp.app.crash;

import java.io.File;
import java.util.Comparator;

class FileAgeComparator implements Comparator {

	public int compareByTime(String filepath1, String filepath2) {
		// A missing file reports a lastModified of 0, so it sorts last.
		File file1 = new File(filepath1);
		File file2 = new File(filepath2);
		// The later lastModified sorts first, giving newest-first order. Equal times return 0.
		return Long.compare(file2.lastModified(), file1.lastModified());
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		String filepath1 = (String) arg0;
		String filepath2 = (String) arg1;
		return compareByTime(filepath1, filepath2);
	}
}
