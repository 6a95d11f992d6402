/*
 * Default IUiListener that QQShareHelper hands to the Tencent SDK when a share call receives a
 * null listener.
 */
package com.calnovex.baseapp.utils.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {
	final QQShareHelper helper;
	
	QQShareListener(final QQShareHelper helper){
		this.helper = helper;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object result) {
	}

	@Override
	public void onError(UiError error) {
	}

}
