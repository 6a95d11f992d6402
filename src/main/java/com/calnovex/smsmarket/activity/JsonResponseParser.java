/*
 * Parses a JSON reply body into a ResponseData that holds the HTTP status and the body's ret and
 * msg fields; a body that is not valid JSON yields null.
 */
package com.calnovex.smsmarket.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;

class JsonResponseParser implements ResponseParser {
    final ExchangeConfirmClickListener owner;

    JsonResponseParser(ExchangeConfirmClickListener exchangeConfirmClickListener) {
        owner = exchangeConfirmClickListener;
    }

    @Override
    public ResponseData parseResponse(int httpCode, Header[] headers, String rawResponse) {
        ResponseData resData = null;
        try {
            JSONObject jsonObj = new JSONObject(rawResponse);
            resData = new ResponseData();
            resData.setCode(httpCode);
            // getInt and getString throw JSONException for a missing or unconvertible key, which
            // the catch turns into a null result as well.
            resData.setRet(jsonObj.getInt("ret"));
            resData.setMsg(jsonObj.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            resData = null;
        }

        return resData;
    }

}
