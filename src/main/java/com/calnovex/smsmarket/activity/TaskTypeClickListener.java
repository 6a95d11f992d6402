/*
 * Tab click handler that shows a set of tip images while the matching SharedPrefs key is empty:
 * newyearTips for the customName tab, normalTips otherwise. It then selects the tab, which loads
 * its tasks.
 */
package com.calnovex.smsmarket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.SharedPrefs;

class TaskTypeClickListener implements View.OnClickListener {
	final TaskListFragment owner;

	TaskTypeClickListener(TaskListFragment fragment) {
		owner = fragment;

	}

	@Override
	public void onClick(View v) {
			String normalTips = SharedPrefs.getString("normalTips");
			String newyearTips = SharedPrefs.getString("newyearTips");
			Button b = (Button) v;
			if (b.getText().toString().equals(owner.customName)
					&& TextUtils.isEmpty(newyearTips)) {
				final int[] images = { R.drawable.shouye1_newyear, R.drawable.shouye5 };
				owner.showTip(images, "newyearTips");
			} else if (TextUtils.isEmpty(normalTips)) {
				final int[] images = { R.drawable.shouye1_normal,
						R.drawable.shouye2, R.drawable.shouye3,
						R.drawable.shouye4, R.drawable.shouye5};
				owner.showTip(images, "normalTips");
			}
			owner.selectTab(b);
	}

}
