/*
 * Copies the version result of a successful response into slot 0 of a shared array; failures leave
 * the slot unchanged.
 */
package com.calnovex.smsmarket.util;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.VersionInfo;
import com.calnovex.smsmarket.model.VersionResponse;

class JsonResultCallback implements ResultCallback {
	private final VersionInfo[] results;

	JsonResultCallback(VersionInfo[] results) {
		this.results = results;
	}

	@Override
	public void onResult(ResponseData response) {
		if (response.isSuccess()) {
			// Assumes the response is a VersionResponse.
			results[0] = ((VersionResponse) response).result;
		}
	}
}
