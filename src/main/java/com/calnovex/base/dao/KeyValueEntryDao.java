/*
 * Reads and upserts rows of the KEY/VALUE table, where KEY is the primary key. load returns null
 * when the key is absent, and insertOrReplace uses REPLACE, so writing an existing key overwrites
 * its value instead of adding a second row.
 */
package com.calnovex.base.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * DAO of KEY_VALUE_ENTRY (the key/value settings table).
 */
public class KeyValueEntryDao {

	public static final String TABLENAME = "KEY_VALUE_ENTRY";

	private SQLiteDatabase db;

	public KeyValueEntryDao(SQLiteDatabase db) {
		this.db = db;
	}

	public KeyValueEntry load(String key) {
		Cursor cursor = db.query(TABLENAME, null, "KEY=?", new String[] { key }, null, null, null);
		try {
			return cursor.moveToFirst() ? new KeyValueEntry(cursor.getString(0), cursor.getString(1)) : null;
		} finally {
			cursor.close();
		}
	}

	public void insertOrReplace(KeyValueEntry entity) {
		ContentValues values = new ContentValues();
		values.put("KEY", entity.getKey());
		values.put("VALUE", entity.getValue());
		db.replace(TABLENAME, null, values);
	}
}
