package com.calnovex.base;

import android.util.Log;

import java.text.SimpleDateFormat;

/***
 * logging helper, error messages are prefixed with the caller location.
 */
public class Logger
{
	static SimpleDateFormat timeFormat = new SimpleDateFormat("MMdd-HHmmss");

	private static final String LOG_TAG = "SIDE";

	/***
	 * for debug, prefixes the message with the caller location.
	 * 
	 * @param message
	 * @return
	 */
	protected static String withCallerLocation(String message)
	{
		// Index 2 skips this method and the public log method that called it, so the location is
		// that log method's caller.
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
		final String callerString = caller.getClassName() + "." + caller.getMethodName() + "("
				+ caller.getFileName() + ":" + caller.getLineNumber() + ")";
		// No separator is inserted between the location and the message.
		return callerString + message;
	}

	public static void logError(String message, Throwable ex)
	{
		Log.e(LOG_TAG, withCallerLocation(message), ex);
	}

	public static void logThrowable(Throwable ex)
	{
		// no-op
	}

	public static void logErrorWithLocation(String message)
	{
		Log.e(LOG_TAG, withCallerLocation(message));
		
	}

	public static void logInfo(String message)
	{
		Log.i(LOG_TAG, message);

	}
}
