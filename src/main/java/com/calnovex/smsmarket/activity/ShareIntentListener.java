/*
 * Completes a share. On success it splits the message built by ShareBodyResponseHandler at "@c@",
 * logs both halves, puts them into the prepared intent as title and content, and starts that
 * intent from the fragment's activity.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class ShareIntentListener implements ResultCallback {

    private final Intent intent;
    final UserInfoFragment owner;

    ShareIntentListener(UserInfoFragment userinfofragment, Intent intent) {
        super();
        owner = userinfofragment;
        this.intent = intent;
    }

    @Override
    public void onResult(ResponseData responsedata) {
        if (responsedata.isSuccess()) {
            // Example: "Hi@c@Join us" gives title "Hi" and content "Join us". If the content
            // itself held "@c@", only the text before that second marker would reach parts[1].
            String parts[] = responsedata.getMsg().split("@c@");
            Log.e("title", parts[0]);
            Log.e("content", parts[1]);
            intent.putExtra("title", parts[0]);
            intent.putExtra("content", parts[1]);
            owner.getActivity().startActivity(intent);
        }
    }
}
