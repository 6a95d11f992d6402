/*
 * Reads a short link from a reply body and stores it in ShareDialogActivity's shareUrl. Errors are
 * only printed and leave shareUrl as it was.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnovex.smsmarket.util.ResponseCallback;

class ShortUrlCallback implements ResponseCallback {
    final ShareDialogActivity owner;

    ShortUrlCallback(ShareDialogActivity shareDialogActivity) {
        owner = shareDialogActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {

    }

    @Override
    public void onResponse(String response) {
        try {
            // Strip the enclosing array brackets to get the single JSON object
            String temp = response.substring(1, response.length()-1);
            Log.e("onResponse", temp + "");
            // For a body shaped like [{"url_short":...}], the trimmed text is the inner object; a
            // missing url_short key throws JSONException, which is caught below.
            JSONObject jsonObj = new JSONObject(temp);
            owner.shareUrl = jsonObj.getString("url_short");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
