/*
 * Maps UserEntity objects to and from USER_ENTITY rows: load reads one row by ID through a cursor
 * by column position, and both write methods build their ContentValues through toValues. Nullable
 * numeric columns are read through getLong and getInt so that SQL NULL stays null.
 */
package com.calnovex.base.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * DAO of USER_ENTITY; the columns follow the UserEntity constructor order.
 */
public class DbUserDao {

	public static final String TABLENAME = "USER_ENTITY";

	private SQLiteDatabase db;

	public DbUserDao(SQLiteDatabase db) {
		this.db = db;
	}

	public UserEntity load(Long key) {
		// A null column list selects every column in table order, so the indices below follow the
		// CREATE TABLE order in DbMaster.
		Cursor c = db.query(TABLENAME, null, "ID=?", new String[] { String.valueOf(key) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// Index 10 (BUSINESS) is read as a Long, index 19 (IS_CAR_OWNER) becomes true for any
			// nonzero value and null for NULL, and the other numeric columns are read as Integer.
			return new UserEntity(getLong(c, 0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
					c.getString(6), c.getString(7), c.getString(8), c.getString(9), getLong(c, 10), getInt(c, 11), getInt(c, 12),
					getInt(c, 13), getInt(c, 14), getInt(c, 15), getInt(c, 16), getInt(c, 17), c.getString(18),
					c.isNull(19) ? null : c.getInt(19) != 0, c.getString(20), c.getString(21), getInt(c, 22));
		} finally {
			// Runs in finally, so the cursor is released on the empty-result return and when an
			// exception is thrown.
			c.close();
		}
	}

	public void insert(UserEntity entity) {
		// SQLiteDatabase.insert signals a failed insert, such as an existing ID, by returning -1
		// rather than throwing.
		db.insert(TABLENAME, null, toValues(entity));
	}

	public void insertOrReplace(UserEntity entity) {
		// REPLACE removes any row with the same ID before inserting, so it works as an upsert.
		db.replace(TABLENAME, null, toValues(entity));
	}

	private static Long getLong(Cursor c, int index) {
		// Cursor.getLong would return 0 for NULL, so the null check keeps a missing value distinct
		// from zero.
		return c.isNull(index) ? null : c.getLong(index);
	}

	private static Integer getInt(Cursor c, int index) {
		return c.isNull(index) ? null : c.getInt(index);
	}

	private static ContentValues toValues(UserEntity entity) {
		ContentValues values = new ContentValues();
		values.put("ID", entity.getId());
		values.put("EMAIL", entity.getEmail());
		values.put("HOBBY", entity.getHobby());
		values.put("AVATAR", entity.getAvatar());
		values.put("BIRTHDAY", entity.getBirthday());
		values.put("MOBILE", entity.getMobile());
		values.put("NICK_NAME", entity.getNickName());
		values.put("MYCAR_MODEL", entity.getMycarModel());
		values.put("MYCAR_COLOR", entity.getMycarColor());
		values.put("CAR_PICS", entity.getCarPics());
		values.put("BUSINESS", entity.getBusiness());
		values.put("CAR_LICENCE_AUTHENTICATION", entity.getCarLicenceAuthentication());
		values.put("DRIVING_LICENCE_AUTHENTICATION", entity.getDrivingLicenceAuthentication());
		values.put("IDCARD_AUTHENTICATION", entity.getIdcardAuthentication());
		values.put("MOBILE_AUTHENTICATION", entity.getMobileAuthentication());
		values.put("GENDER", entity.getGender());
		values.put("NEW_ROUTE_COUNT", entity.getNewRouteCount());
		values.put("NEW_RIDE_COUNT", entity.getNewRideCount());
		values.put("BACKGROUND_IMG", entity.getBackgroundImg());
		values.put("IS_CAR_OWNER", entity.getIsCarOwner());
		values.put("HOME_ADDRESS", entity.getHomeAddress());
		values.put("COMPANY_ADDRESS", entity.getCompanyAddress());
		values.put("IS_ADDRESS_ROUTE_SET", entity.getIsAddressRouteSet());
		return values;
	}
}
