/*
 * Joins Volley's string success and error listeners into one callback type.
 */
package com.calnovex.smsmarket.util;

import com.android.volley.Response;

public interface ResponseCallback extends Response.ErrorListener, Response.Listener<String> {
}
