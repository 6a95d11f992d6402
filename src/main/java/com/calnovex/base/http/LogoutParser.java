/*
 * Reads the logout reply as a bare ResponseData and clears the stored token through AppConfig only
 * when ret is success. A JsonSyntaxException yields a fresh ResponseData with the failure ret, so
 * the token stays.
 */
package com.calnovex.base.http;

import com.google.gson.JsonSyntaxException;
import com.calnovex.base.AppConfig;
import com.calnovex.smsmarket.util.GsonFactory;

import org.apache.http.Header;

class LogoutParser implements ResponseParser {
	final ApiClient apiClient;

	LogoutParser(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public ResponseData parseResponse(int code, Header[] headers, String raw) {
		com.google.gson.Gson gson = GsonFactory.create();
		ResponseData data;
		try {
			data = gson.fromJson(raw, ResponseData.class);
			if (data.isSuccess()) {
				AppConfig.getInstance().clearToken();
			}

		} catch (JsonSyntaxException e) {
			data = new ResponseData();
			e.printStackTrace();
		}
		return data;
	}

}
