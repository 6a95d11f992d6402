/*
 * Parser for the success-receipt reply; it ignores the status code, headers and body and returns
 * null in place of a ResponseData.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;

class ReceiptSuccessResponseParser implements ResponseParser {

	final ReceiptBroadcastReceiver owner;

	ReceiptSuccessResponseParser(ReceiptBroadcastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers,
			String responseBody) {
		return null;
	}
}
