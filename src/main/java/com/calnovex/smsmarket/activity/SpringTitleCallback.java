/*
 * Stores the message of a successful spring config reply as the fragment's springTitle, which
 * onItemClick uses as the custom task's title.
 */
package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class SpringTitleCallback implements ResultCallback {

	final TaskListFragment owner;

	SpringTitleCallback(TaskListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(ResponseData response) {
		if (response.isSuccess()) {
			owner.springTitle = response.getMsg();
			
		}

	}

}
