/*
 * Fills the card form from the server's account data and keeps it in cardInfo for later prefills.
 * The bank row's visibility is set from the loaded type, as if that type had been picked. On
 * failure nothing changes and the form stays empty.
 */
package com.calnovex.smsmarket.activity.account;

import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;

class CardLoadCallback implements ResultCallback {
	final CardActivity activity;

	CardLoadCallback(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResponseData responseData) {
		if (responseData.isSuccess()) {
			ApiClient.UserAccountResData resdata = (ApiClient.UserAccountResData) responseData;
			activity.cardInfo = resdata.result;
			activity.typeView.setText(activity.cardInfo.cardtype);
			activity.accountView
					.setText(activity.cardInfo.cardaccount);
			activity.realNameView
					.setText(activity.cardInfo.cardrealname);
			activity.bankView.setText(activity.cardInfo.cardbank);
			activity.updateBankRowVisibility(activity.cardInfo.cardtype);
		}
	}
}
