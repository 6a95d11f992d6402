/*
 * Click handler that forwards each click to the activity's onBackPressed; findViews installs it as
 * previousListener.
 */
package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final CheckPhoneActivity activity;

	BackClickListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
