/*
 * Finishes the task preview screen on a back click only when confirmExitIfUnsent returns false; a
 * true result leaves the activity open.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TaskPrevActivity activity;

    BackClickListener(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.confirmExitIfUnsent()) {
            activity.finish();
        }
    }
}
