/*
 * Parser for the callYear report sent by SmsSendReceiver; it ignores the status, headers and body
 * and returns null for every reply.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;

class CallYearParser implements ResponseParser {
	final SmsSendReceiver receiver;

	CallYearParser(SmsSendReceiver smsSendReceiver) {
		receiver = smsSendReceiver;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers,
			String responseString) {
		return null;
	}

}
