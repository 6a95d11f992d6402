/*
 * Opens TaskPrevActivity0 for one search-result task, passes both its taskId and the whole task
 * object, and starts it from the adapter's context.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

import com.calnovex.smsmarket.model.SmsTask;

class TaskClickListener implements View.OnClickListener {
    final SeachResultActivity.SearchResultAdapter owner;
    /**
     * Each row gets its own listener that holds its task.
     */
    private final SmsTask task;

    TaskClickListener(SeachResultActivity.SearchResultAdapter searchResultAdapter, SmsTask item) {
        owner = searchResultAdapter;
        task = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, TaskPrevActivity0.class);
        intent.putExtra("taskId", task.taskId);
        intent.putExtra("task", task);
        owner.context.startActivity(intent);
    }
}
