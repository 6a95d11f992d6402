package com.calnovex.base.storage;

/**
 * Out-parameter for a result string (the regStep2 result).
 */
public class ResultHolder {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
