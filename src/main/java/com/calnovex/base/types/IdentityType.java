package com.calnovex.base.types;

/**
 * 用户身份类型
 */
public enum IdentityType {
	/**
	 * getValue is the ordinal: car owner is 0 and passenger is 1.
	 */
	eIdentityTypeCarOwner, eIdentityTypePassenger;

	public int getValue() {
		return ordinal();
	}
}
