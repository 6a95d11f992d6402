package com.calnovex.base.storage;

/**
 * Out-parameter for the SMS verification code.
 */
public class VerCodeHolder {

	private String verCode;

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
}
