/*
 * Parses the share-text response for UserInfoFragment. It reads title and content from the JSON,
 * parses the whole body with Gson into TaskListFragment.TaskListResult, and stores title and
 * content, joined, as that object's message. ShareIntentListener splits them apart again.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;
import com.calnovex.smsmarket.util.GsonFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShareBodyResponseHandler implements ResponseParser {

    final UserInfoFragment owner;

    ShareBodyResponseHandler(UserInfoFragment userinfofragment) {
        super();
        owner = userinfofragment;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String responseString) {
        // The raw body is logged at error level before any parsing.
        Log.e("ShareBody", (new StringBuilder()).append("").append(responseString).toString());
        ResponseData responsedata;
        try {
            // Invalid JSON throws at this constructor, and getString throws when a key is missing;
            // either way the catch below returns null instead of a response.
            JSONObject jsonobject = new JSONObject(responseString);
            String content = jsonobject.getString("content");
            String title = jsonobject.getString("title");
            // title and content are joined with "@c@" and split again by the caller
            responsedata = GsonFactory.create().fromJson(responseString, TaskListFragment.TaskListResult.class)
                    .setMsg(new StringBuilder(String.valueOf(title)).append("@c@").append(content).toString());
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            responsedata = null;
        }

        return responsedata;
    }
}
