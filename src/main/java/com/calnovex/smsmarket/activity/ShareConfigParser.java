/*
 * Turns the share-text config reply body into a ResponseData. ret is copied, and the message comes
 * from result when ret is 0 or from msg for any other code.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShareConfigParser implements ResponseParser {
	final ShareOptionTask owner;

	ShareConfigParser(ShareOptionTask owner) {
		this.owner = owner;
	}
	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers,
			String responseString) {
		Log.e("CofigBody", ""+responseString);
		ResponseData result = null;
		try {
			JSONObject data = new JSONObject(responseString);
			int ret = data.getInt("ret");
			result = new ResponseData();
			result.setRet(ret);
			if (ret == 0) {
				result.setMsg(data.getString("result"));
			} else {
				result.setMsg(data.getString("msg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException from the parse or from a missing key returns null instead of a
			// partly filled ResponseData.
			result = null;
		}
		return result;
	}

}
