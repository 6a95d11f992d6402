/*
 * A string request that decodes the body as UTF-8, whatever charset the response headers name.
 */
package com.calnovex.smsmarket.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class Utf8StringRequest extends StringRequest {
	private HashMap<String, String> headers = new HashMap<String, String>(1);

	public Utf8StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset if UTF-8 is reported unsupported.
			parsed = new String(response.data);
		}
		// Cache metadata still comes from the response headers.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
