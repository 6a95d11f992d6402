/*
 * Click handler that ignores every click; findViews installs it as nextListener.
 */
package com.calnovex.baseapp.ui.commom.login.checkPhone;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final CheckPhoneActivity activity;

	NoOpClickListener(CheckPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
