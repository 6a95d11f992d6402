package com.calnovex.smsmarket.activity;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.model.SmsTask;

import java.util.List;

class TaskListCallback implements ResultCallback {
	final TaskListFragment owner;

	TaskListCallback(TaskListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(ResponseData response) {
		if (response.isSuccess()) {
			List<SmsTask> page = ((TaskListFragment.TaskListResult) response).result;
			// A non-empty page replaces the list, or is added to it when paging; an empty or missing
			// page keeps it and shows the no-data toast. pageOffset grows by the page size, so 20
			// tasks move it from 0 to 20.
			if(page!=null&&page.size()>0){
				if (!owner.refreshing)
					owner.tasks.clear();
				owner.tasks
				.addAll(((TaskListFragment.TaskListResult) response).result);
			}else{
				owner.showToast("没有数据了");
			}
			if (page != null) {
				owner.pageOffset += page.size();
			}
		}
		// Runs whether or not the reply succeeded.
		owner.listView.onRefreshComplete();
		owner.adapter.notifyDataSetChanged();

	}

}
