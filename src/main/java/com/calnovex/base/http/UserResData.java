/*
 * Reply envelope whose result is a UserInfo; UserInfoParser copies its fields into the caller's
 * holder.
 */
package com.calnovex.base.http;

import com.calnovex.base.storage.UserInfo;

public class UserResData extends ResponseData {

	private UserInfo result;

	/**
	 * @return return body
	 */
	public UserInfo getResult() {
		return result;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "UserResData{" + "result=" + result + '}';
	}
}
