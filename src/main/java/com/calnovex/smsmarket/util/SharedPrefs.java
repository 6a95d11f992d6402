/*
 * Reads and writes values in the app's default SharedPreferences, which are resolved through
 * AppContext and cached. A single cached editor is shared by every write and commits at once. A
 * contact list is also stored under the "sorlist" key and rebuilt from a JSON array.
 */
package com.calnovex.smsmarket.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.calnovex.baseapp.app.AppContext;
import com.calnovex.smsmarket.model.Contact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefs {

	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;

	public static int getInt(String key) {
		SharedPreferences preferences = getPreferences(AppContext.getInstance());
		// Missing keys read as 0.
		return preferences != null ? preferences.getInt(key, 0) : 0;
	}

	private static SharedPreferences getPreferences(Context context) {
		if (preferences == null)
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences;
	}

	public static ArrayList<Contact> getSortList() {
		SharedPreferences preferences = getPreferences(AppContext.getInstance());
		ArrayList<Contact> list = new ArrayList<Contact>();
		if (preferences != null) {
			String json = preferences.getString("sorlist", "");
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONArray array = new JSONArray(json);
					// Each element must hold name, num and id strings; each becomes a Contact with
					// the last flag true.
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String name = object.getString("name");
						String num = object.getString("num");
						String id = object.getString("id");
						list.add(new Contact(id, name, num, true));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public static void putInt(String key, int value) {
		getEditor().putInt(key, value);
		getEditor().commit();
	}

	public static void putString(String key, String value) {
		getEditor().putString(key, value);
		getEditor().commit();
	}

	/**
	 * 保存更换好顺序后的排序数据
	 * 
	 * @param list
	 */
	public static void saveSortList(ArrayList<Contact> list) {
		// The old value is removed and committed first, and the new one is written in a second
		// commit.
		remove("sorlist");
		Log.e("SorListToString", list.toString());
		// Stores list.toString(); getSortList can rebuild the list only if that text is a JSON
		// array of objects with name, num and id.
		getEditor().putString("sorlist", list.toString());
		getEditor().commit();
	}

	// 获取编辑器
	private static SharedPreferences.Editor getEditor() {
		if (editor == null)
			editor = getPreferences(AppContext.getInstance()).edit();
		return editor;
	}

	// 获取String类型值
	public static String getString(String key) {
		SharedPreferences preferences = getPreferences(AppContext.getInstance());
		return preferences != null ? preferences.getString(key, "") : "";
	}

	// 移除配置
	public static void remove(String key) {
		getEditor().remove(key).commit();
	}
}
