/*
 * Converts a reply body into ResponseData the same way LogBodyResponseParser does, differing only
 * in the log tag; string concatenation also logs a null body as null.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendResponseParser implements ResponseParser {
    final TaskPrevActivity activity;

    SendResponseParser(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String response) {
        Log.e("Body", "" + response);
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            ResponseData responseData = new ResponseData();
            responseData.setRet(ret);
            // A success body needs a result field and a failure body a msg field; if either is
            // missing, JSONException is thrown.
            if (ret == 0) {
                return responseData.setMsg(json.getString("result"));
            } else {
                return responseData.setMsg(json.getString("msg"));
            }
        } catch (JSONException e) {
            // A parse failure yields null rather than an error ResponseData.
            e.printStackTrace();
        }
        return null;
    }
}
