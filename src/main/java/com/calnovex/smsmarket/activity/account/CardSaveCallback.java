/*
 * Reports the result of saving a card. Success shows a toast and closes the card screen; failure
 * shows the server's error text and keeps the form open so the user can retry.
 */
package com.calnovex.smsmarket.activity.account;

import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class CardSaveCallback implements ResultCallback {
	final CardClickListener clickListener;

	CardSaveCallback(CardClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(ResponseData responseData) {
		if (responseData.isSuccess()) {
			clickListener.cardActivity.showToast("保存成功");
			clickListener.cardActivity.finish();
		} else {
			clickListener.cardActivity.showToast(responseData.getErrorText());
		}
	}
}
