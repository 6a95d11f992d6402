/*
 * Turns the spring title config reply into a ResponseData. ret is copied, and the message is taken
 * from result when ret is 0 or from msg otherwise.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TitleConfigParser implements ResponseParser {

	final TaskListFragment owner;

	TitleConfigParser(TaskListFragment owner) {
		this.owner = owner;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers,
			String responseString) {
		Log.e("TitleBody", "" + responseString);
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
			// Bad JSON or a missing key returns null, not a partly filled ResponseData.
			result = null;
		}
		return result;
	}

}
