/*
 * Turns the raw coupon reply into a ResponseData. ret is copied as the status, and msg holds the
 * trimmed result string when ret is 0 or the server's msg otherwise. Unreadable JSON or a missing
 * key returns null.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CouponResponseParser implements ResponseParser {

	final TaskPrevActivity0 activity;

	CouponResponseParser(TaskPrevActivity0 activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers, String responseString) {
		ResponseData data = null;
		Log.e("body", "" + responseString);
		try {
			JSONObject json = new JSONObject(responseString);
			int ret = json.getInt("ret");
			data = new ResponseData();
			data.setRet(ret);
			if (ret == 0) {
				String smsCoupon = json.getString("result");
				// Strips one character from each end of result, so a 10-character string keeps its
				// middle 8; a result under 2 characters makes substring throw.
				data = data.setMsg(smsCoupon.substring(1, smsCoupon.length() - 1));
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
