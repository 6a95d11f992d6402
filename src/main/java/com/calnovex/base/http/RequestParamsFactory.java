package com.calnovex.base.http;

import com.c.a.a.t;
import com.calnovex.base.Logger;

public final class RequestParamsFactory {
	

	public static t defaultParams() {
		return newParams();
	}

	public static t emptyParams(long id) {
        t params = new t();
		return params;
	}

	public static t phoneParams(String strMobile) {
		return newPhoneParams(strMobile);
	}

	private static t newParams() {
		t params = new t();
		return params;
	}

	/**
	 * Returns null when adding the phone fails. requestAsync and requestSync turn that null into
	 * empty params, so the phone field is dropped.
	 */
	private static t newPhoneParams(String strMobile) {
		t params = new t();
		try {
			params.a("phone", strMobile);
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
			Logger.logErrorWithLocation(e.getMessage());
		}
		return params;
	}
}
