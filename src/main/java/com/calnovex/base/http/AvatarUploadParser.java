/*
 * Parses the avatar-upload reply twice. It first reads the reply as ResponseData to check ret, and
 * only on success reads it again as a raw Map to take the "url" entry. That url is written into
 * the cached session UserInfo, which is then stored back through AppConfig.setSession. Any
 * exception is printed and swallowed; data then holds the first parse, or null if that parse
 * threw.
 */
package com.calnovex.base.http;

import com.calnovex.base.AppConfig;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.smsmarket.util.GsonFactory;

import java.util.Map;

import org.apache.http.Header;

class AvatarUploadParser implements ResponseParser {
	final ApiClient apiClient;

	AvatarUploadParser(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	/**
	 * @see com.calnovex.base.http.ResponseParser#parseResponse(int, Header[], String)
	 */
	@Override
	public ResponseData parseResponse(int code, Header[] header, String raw) {
		ResponseData data = null;
		com.google.gson.Gson gson = GsonFactory.create();
		try {
			data = gson.fromJson(raw, ResponseData.class);
			if (data.isSuccess()) {
				@SuppressWarnings("unchecked")
				Map<String, String> result = gson.fromJson(raw, Map.class);
				String url = result.get("url");
				UserInfo info = AppConfig.getInstance().getSession();
				info.setAvatar(url);
				AppConfig.getInstance().setSession(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
