/*
 * Shows the number field's dropdown on every touch event; returning false leaves the event
 * unconsumed, so the view's own touch handling still runs.
 */
package com.calnovex.smsmarket.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉按钮事件
 */
class DropdownTouchListener implements View.OnTouchListener {
    final TaskPrevActivity activity;

    DropdownTouchListener(TaskPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.autoCompleteNum.showDropDown();
        return false;
    }
}
