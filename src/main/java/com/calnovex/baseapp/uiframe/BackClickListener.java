/*
 * Forwards every click to the held activity's onBackPressed(), so any view can act as the back
 * key.
 */
package com.calnovex.baseapp.uiframe;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
