/*
 * Reads one ID_VALUE row by ID and returns null when no row matches; column 0 is ID and column 1
 * is VALUE, and the cursor is closed in finally.
 */
package com.calnovex.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * DAO of ID_VALUE (user extension data).
 */
public class IdValueDao {

	public static final String TABLENAME = "ID_VALUE";

	private SQLiteDatabase db;

	public IdValueDao(SQLiteDatabase db) {
		this.db = db;
	}

	public IdValue load(Long key) {
		Cursor cursor = db.query(TABLENAME, null, "ID=?", new String[] { String.valueOf(key) }, null, null, null);
		try {
			return cursor.moveToFirst() ? new IdValue(cursor.getLong(0), cursor.getString(1)) : null;
		} finally {
			cursor.close();
		}
	}
}
