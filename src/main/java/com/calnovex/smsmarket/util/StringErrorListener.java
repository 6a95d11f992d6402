/*
 * Forwards a Volley error to the wrapped ResponseCallback, letting one callback object serve as a
 * request's error listener.
 */
package com.calnovex.smsmarket.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StringErrorListener implements Response.ErrorListener {
	private final ResponseCallback callback;

	StringErrorListener(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onErrorResponse(error);
	}
}
