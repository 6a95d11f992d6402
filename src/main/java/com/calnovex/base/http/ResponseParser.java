/*
 * Turns a response's status, headers and body text into ResponseData.
 */
package com.calnovex.base.http;

import org.apache.http.Header;

public interface ResponseParser
{
	
    ResponseData parseResponse(int statusCode, Header[] headers, String response);
}
