package com.calnovex.base.dao;

/**
 * Row of the key/value settings table (KEY_VALUE_ENTRY).
 */
public class KeyValueEntry {

	private String key;
	private String value;

	public KeyValueEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
