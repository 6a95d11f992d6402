/*
 * Parses the meal-URL reply. ret becomes the status, and msg carries the result string when ret is
 * 0 or the server's msg otherwise. Malformed JSON or a missing key returns null.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MealUrlResponseParser implements ResponseParser {

	final CouponResultCallback owner;

	MealUrlResponseParser(CouponResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers, String responseString) {
		ResponseData data = null;
		Log.e("Body", "" + responseString);
		try {
			JSONObject json = new JSONObject(responseString);
			int ret = json.getInt("ret");
			data = new ResponseData();
			data.setRet(ret);
			// Unlike the coupon parser, this keeps result whole and trims no characters.
			if (ret == 0) {
				String url = json.getString("result");
				data = data.setMsg(url);
			} else {
				data = data.setMsg(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
