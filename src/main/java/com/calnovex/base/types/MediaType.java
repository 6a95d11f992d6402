package com.calnovex.base.types;

/**
 * 文件类型(message 表的文件类型列)
 */
public enum MediaType {
	/**
	 * getValue is the ordinal, so eMedia_None is 0.
	 */
	eMedia_None;

	public int getValue() {
		return ordinal();
	}
}
