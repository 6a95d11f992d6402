/*
 * Parses a JSON reply that has an integer ret field into ResponseData, logging the raw body first.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LogBodyResponseParser implements ResponseParser {
    final TaskPrevActivity activity;

    LogBodyResponseParser(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String response) {
        // A null body is logged as the text null.
        Log.e("body", "" + (response == null ? "null" : response));
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            ResponseData responseData = new ResponseData();
            responseData.setRet(ret);
            // A ret of 0 takes the message from result, and any other value takes it from msg; for
            // {"ret":0,"result":"ok"} the message is ok.
            if (ret == 0) {
                return responseData.setMsg(json.getString("result"));
            } else {
                return responseData.setMsg(json.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed body or a missing field ends in a null return, which callers must check.
            e.printStackTrace();
        }
        return null;
    }
}
