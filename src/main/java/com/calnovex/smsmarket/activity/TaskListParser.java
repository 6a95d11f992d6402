/*
 * Deserializes the task list reply body, after logging it, with the Gson instance from GsonFactory
 * straight into a TaskListFragment.TaskListResult, whose result list TaskListCallback then reads.
 */
package com.calnovex.smsmarket.activity;

import android.util.Log;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;
import com.calnovex.smsmarket.util.GsonFactory;

import org.apache.http.Header;

class TaskListParser implements ResponseParser {

	final TaskListFragment owner;

	TaskListParser(TaskListFragment fragment) {
		owner = fragment;
	}

	@Override
	public ResponseData parseResponse(int statusCode, Header[] headers,
			String responseString) {
		Log.e("SmstaskBody", "" + responseString);
		return GsonFactory.create().fromJson(responseString,
				TaskListFragment.TaskListResult.class);
	}

}
