package com.calnovex.base;

import com.calnovex.base.dao.DbMaster;
import com.calnovex.base.dao.KeyValueEntry;

/**
 * Static key-based reads used by SessionStore. They read the key/value table of the old-layout
 * <dataDir>/data.db (AppFrame.getDatabase()) while DbHelper migrates it.
 */
public final class Prefs
{

	private static Prefs instance = null;

	public static long getLong(String key, long defaultValue)
	{
		try
		{
			return Long.parseLong(getString(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static String getString(String key)
	{
		try
		{
			KeyValueEntry entry = new DbMaster(AppFrame.getInstance().getDatabase()).newDbSession().getKeyValueEntryDao().load(key);
			return entry == null ? null : entry.getValue();
		}
		catch (Exception e)
		{
			// no old database or no key/value table in it
			return null;
		}
	}

}
