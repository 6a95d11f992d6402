/*
 * Turns the search reply body into a TaskListFragment.TaskListResult with the project's Gson setup
 * and ignores the status code and headers; SearchResultCallback casts the result back to that
 * type.
 */
package com.calnovex.smsmarket.activity;

import org.apache.http.Header;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;
import com.calnovex.smsmarket.util.GsonFactory;

class SearchResultParser implements ResponseParser {
    final SeachResultActivity owner;

    SearchResultParser(SeachResultActivity seachResultActivity) {
        owner = seachResultActivity;
    }

    @Override
    public ResponseData parseResponse(int statusCode, Header[] headers, String responseString) {
        return GsonFactory.create().fromJson(responseString, TaskListFragment.TaskListResult.class);
    }
}
