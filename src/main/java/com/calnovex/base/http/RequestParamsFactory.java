/*
 * Static helpers that build loopj RequestParams, either empty or holding a mobile number under
 * "phone".
 */
package com.calnovex.base.http;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.Logger;

public final class RequestParamsFactory {
	

	public static RequestParams defaultParams() {
		return newParams();
	}

	public static RequestParams emptyParams(long id) {
		return new RequestParams();
	}

	public static RequestParams phoneParams(String strMobile) {
		return newPhoneParams(strMobile);
	}

	private static RequestParams newParams() {
		return new RequestParams();
	}

	/**
	 * If put throws, the error is logged and null is returned. requestAsync and requestSync then
	 * fall back to empty params.
	 */
	private static RequestParams newPhoneParams(String strMobile) {
		RequestParams params = new RequestParams();
		try {
			params.put("phone", strMobile);
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
			Logger.logErrorWithLocation(e.getMessage());
		}
		return params;
	}
}
