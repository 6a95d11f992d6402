/*
 * Handles the task-types reply. A non-empty comma-separated list replaces taskTypes, is cached
 * under tasktypes for the next start, rebuilds the tabs and clicks the first one. For example,
 * "A,B" gives two tabs and loads A.
 */
package com.calnovex.smsmarket.activity;

import android.text.TextUtils;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.http.StringResData;
import com.calnovex.smsmarket.util.SharedPrefs;

class TaskTypesCallback implements ResultCallback {
	final TaskListFragment owner;

	TaskTypesCallback(TaskListFragment taskListFragment) {
		owner = taskListFragment;
	}

	@Override
	public void onResult(ResponseData response) {
		if(response.isSuccess()){
			String taskTypesStr = ((StringResData)response).getResult();
			if(!TextUtils.isEmpty(taskTypesStr)){
				String[] types = taskTypesStr.split(",");
				owner.taskTypes = types;
				SharedPrefs.putString("tasktypes", taskTypesStr);
				owner.buildTabs(types);
				owner.tabButtons.get(0).performClick();
			}
		}
		
	}

}
