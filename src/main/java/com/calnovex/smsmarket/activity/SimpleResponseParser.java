/*
 * Parses a reply holding ret and msg into ResponseData without looking at any result field.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SimpleResponseParser implements ResponseParser {
    final TaskPrevActivity activity;

    SimpleResponseParser(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String response) {
        Log.e("body", "" + response);
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.getInt("ret");
            ResponseData responseData = new ResponseData();
            responseData.setRet(ret);
            // msg is read whatever ret is, so a success body without msg fails here;
            // {"ret":0,"msg":"done"} gives ret 0 and the message done.
            return responseData.setMsg(json.getString("msg"));
        } catch (JSONException e) {
            // Any JSON error makes the method return null.
            e.printStackTrace();
        }
        return null;
    }
}
