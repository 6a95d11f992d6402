package com.calnovex.base.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the DAOs of one database handle.
 */
public class DbSession {

	private DbUserDao userDao;
	private IdValueDao idValueDao;
	private KeyValueEntryDao regDao;

	public DbSession(SQLiteDatabase db) {
		userDao = new DbUserDao(db);
		idValueDao = new IdValueDao(db);
		regDao = new KeyValueEntryDao(db);
	}

	public DbUserDao getUserDao() {
		return userDao;
	}

	public DbUserDao getDbUserDao() {
		return userDao;
	}

	public IdValueDao getIdValueDao() {
		return idValueDao;
	}

	public KeyValueEntryDao getRegDao() {
		return regDao;
	}
}
