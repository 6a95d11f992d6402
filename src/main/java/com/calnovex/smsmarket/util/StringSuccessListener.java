/*
 * Passes a request's string body to the wrapped ResponseCallback, which receives both success and
 * error.
 */
package com.calnovex.smsmarket.util;

import com.android.volley.Response;

class StringSuccessListener implements Response.Listener<String> {
	private final ResponseCallback callback;

	StringSuccessListener(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		callback.onResponse(response);
	}
}
