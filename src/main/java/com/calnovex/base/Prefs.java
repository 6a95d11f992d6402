package com.calnovex.base;

/**
 * Static key-based reads used by SessionStore.
 */
public final class Prefs
{

	private static Prefs instance = null;

	public static long getLong(String key, long defaultValue)
	{
		throw new RuntimeException("TODO");
	}

	public static String getString(String key)
	{
		throw new RuntimeException("TODO");
	}

}
