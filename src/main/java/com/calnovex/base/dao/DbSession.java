/*
 * Creates one DAO per table over a shared database handle; each session holds its own DAO
 * instances, and the getters return those same objects on every call.
 */
package com.calnovex.base.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the DAOs of one database handle.
 */
public class DbSession {

	private DbUserDao userDao;
	private IdValueDao idValueDao;
	private KeyValueEntryDao keyValueEntryDao;

	public DbSession(SQLiteDatabase db) {
		userDao = new DbUserDao(db);
		idValueDao = new IdValueDao(db);
		keyValueEntryDao = new KeyValueEntryDao(db);
	}

	public DbUserDao getUserDao() {
		return userDao;
	}

	/**
	 * Returns the same object as getUserDao.
	 */
	public DbUserDao getDbUserDao() {
		return userDao;
	}

	public IdValueDao getIdValueDao() {
		return idValueDao;
	}

	public KeyValueEntryDao getKeyValueEntryDao() {
		return keyValueEntryDao;
	}
}
