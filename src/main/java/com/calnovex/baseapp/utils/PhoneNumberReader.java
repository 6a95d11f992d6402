/*
 * Reads every phone number stored in the device contacts and returns them with spaces removed, in
 * the order the provider returns them, with duplicates kept.
 */
package com.calnovex.baseapp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

public class PhoneNumberReader {
	
	Context context;
	
	public PhoneNumberReader(final Context context) {
		this.context = context;
	}
	
	/**
	 * 获取手机号码
	 * @return
	 */
	public ArrayList<String> getPhoneNumbers() {
		ArrayList<String> phoneNumbers = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor =cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		
		// Queries Phone.CONTENT_URI with no projection or selection, so each row is one number: a
		// contact with two numbers gives two entries. This query needs the READ_CONTACTS
		// permission.
		Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);

		// moveToFirst is false for an empty result, so an empty list is returned.
		if (phoneCursor.moveToFirst()) {
			do {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(phoneCursor
						.getColumnIndex(Phone.NUMBER));
				// 去掉空格
				phoneNumber = phoneNumber.replaceAll(" ", "");
				phoneNumbers.add(phoneNumber);

			} while (phoneCursor.moveToNext());
		}
		phoneCursor.close();
		if (cursor != null) {
			cursor.close();
		}
		
		return phoneNumbers;
	}
}
