/*
 * Accepts only names ending in .stacktrace, so cleanup lists only crash reports.
 */
package com.calnovex.baseapp.app.crash;

import java.io.File;
import java.io.FilenameFilter;

class StacktraceFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktrace");
	}
}
