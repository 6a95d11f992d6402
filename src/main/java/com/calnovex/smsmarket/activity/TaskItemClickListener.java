/*
 * Click handler for a row's button that opens TaskPrevActivity0 for that row's task. It passes
 * both the task id and the task object and starts the activity from the adapter's fragment.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

import com.calnovex.smsmarket.model.SmsTask;

class TaskItemClickListener implements View.OnClickListener {
	final TaskListFragment.TaskAdapter owner;
	private final SmsTask task;

	TaskItemClickListener(TaskListFragment.TaskAdapter taskAdapter, SmsTask task) {
		owner = taskAdapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, TaskPrevActivity0.class);
		intent.putExtra("taskId", task.taskId);
		intent.putExtra("task", task);
		owner.fragment.startActivity(intent);
	}

}
