/*
 * Reads and writes string settings by key through a key-value DAO, opening a new session for each
 * call: a readable database for loads and a writable one for saves. Longs are stored as decimal
 * strings and parsed back on read.
 */
package com.calnovex.base.util;

import android.text.TextUtils;

import com.calnovex.base.AppFrame;
import com.calnovex.base.dao.DbMaster;
import com.calnovex.base.dao.KeyValueEntry;

public final class SettingsStore {

    public static long getLong(String key, long defValue) {
        long result = defValue;
        KeyValueEntry valueEntry = loadEntry(key);

        // A missing entry, or stored text that does not parse as a long, returns defValue; for
        // example, "42" gives 42 and "abc" gives the default.
        if (valueEntry != null) {
            try {
                result = Long.parseLong(valueEntry.getValue());
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static final String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        String result = defValue;
        KeyValueEntry valueEntry = loadEntry(key);

        if (valueEntry != null) {
            result = valueEntry.getValue();
        }

        return result;
    }

    private static KeyValueEntry loadEntry(String key) {
        KeyValueEntry valueEntry = null;

        // A null or empty key returns null without touching the database.
        if (!TextUtils.isEmpty(key)) 
        {
        	valueEntry = ((new DbMaster(AppFrame.getInstance().getDaoHelper().getReadableDatabase())).newDbSession().getKeyValueEntryDao()).load(key);
        }
        
        return valueEntry;
    }

    public static void putLong(String key, long value) {
        saveEntry(key, String.valueOf(value));
    }

    public static void putString(String key, String value) {
        saveEntry(key, value);
    }

    private static void saveEntry(String key, String value) {
        // Calls with an empty key or a null value are ignored. insertOrReplace overwrites any
        // existing entry with the same key.
        if (!TextUtils.isEmpty(key) && (value != null)) {
        	((new DbMaster(AppFrame.getInstance().getDaoHelper().getWritableDatabase())).newDbSession().getKeyValueEntryDao()).insertOrReplace(new KeyValueEntry(key, value));
        }
    }
}
