/*
 * Wraps one open SQLiteDatabase and hands out DbSession objects over it, while the nested helper
 * defines the schema of the three tables the DAOs read and write. The helper's onCreate builds the
 * tables; raising the version makes onUpgrade drop all three, losing their rows, and rebuild them
 * empty through onCreate.
 */
package com.calnovex.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Entry point of the DAO layer over data.db: creates the tables and hands out sessions.
 */
public class DbMaster {

	/**
	 * Passed to SQLiteOpenHelper; a stored database with a lower version triggers onUpgrade when
	 * it is opened.
	 */
	public static final int SCHEMA_VERSION = 1;

	private SQLiteDatabase db;

	public DbMaster(SQLiteDatabase db) {
		this.db = db;
	}

	public DbSession newDbSession() {
		return new DbSession(db);
	}

	/**
	 * Creates the tables on first open; an older schema is dropped and created again.
	 */
	public static class UpgradeLoggingHelper extends SQLiteOpenHelper {

		public UpgradeLoggingHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// This column order is the cursor index order DbUserDao.load reads, since it queries
			// all columns: ID is index 0 and IS_ADDRESS_ROUTE_SET is index 22.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DbUserDao.TABLENAME + " (ID INTEGER PRIMARY KEY, EMAIL TEXT, HOBBY TEXT, AVATAR TEXT, BIRTHDAY TEXT, MOBILE TEXT, NICK_NAME TEXT, "
					+ "MYCAR_MODEL TEXT, MYCAR_COLOR TEXT, CAR_PICS TEXT, BUSINESS INTEGER, CAR_LICENCE_AUTHENTICATION INTEGER, DRIVING_LICENCE_AUTHENTICATION INTEGER, "
					+ "IDCARD_AUTHENTICATION INTEGER, MOBILE_AUTHENTICATION INTEGER, GENDER INTEGER, NEW_ROUTE_COUNT INTEGER, NEW_RIDE_COUNT INTEGER, BACKGROUND_IMG TEXT, "
					+ "IS_CAR_OWNER INTEGER, HOME_ADDRESS TEXT, COMPANY_ADDRESS TEXT, IS_ADDRESS_ROUTE_SET INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + KeyValueEntryDao.TABLENAME + " (KEY TEXT PRIMARY KEY, VALUE TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + IdValueDao.TABLENAME + " (ID INTEGER PRIMARY KEY, VALUE TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			db.execSQL("DROP TABLE IF EXISTS " + DbUserDao.TABLENAME);
			db.execSQL("DROP TABLE IF EXISTS " + KeyValueEntryDao.TABLENAME);
			db.execSQL("DROP TABLE IF EXISTS " + IdValueDao.TABLENAME);
			// Recreates the dropped tables, now empty.
			onCreate(db);
		}
	}
}
