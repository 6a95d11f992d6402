/*
 * Handles each tap on the card form. A tap on the type row opens a picker. The account, name and
 * bank rows each open BaseProfileActivity with a title, the current value and a request code that
 * CardActivity.onActivityResult maps back to the right field. Save checks the form against the
 * bank row's visibility, then posts the card to the server, with CardSaveCallback handling the
 * reply.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.Intent;
import android.view.View;

import a.a.a.a.a.d;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.ui.BaseProfileActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.Constants;
import com.calnovex.smsmarket.R;

class CardClickListener implements View.OnClickListener {
	final CardActivity cardActivity;

	CardClickListener(CardActivity cardActivity) {
		this.cardActivity = cardActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cardtype:
			// getPickerListener returns the activity itself, whose a method sets the type text and
			// the bank row; the type names come from Constants.bankNames.
			d.a_2 picker = d.a(cardActivity.activity,
					cardActivity.getPickerListener());
			picker.a("选择类型");
			picker.b("取消");
			picker.a(Constants.bankNames);
			picker.b();
			break;
		case R.id.ll_cardaccount:
			Intent intent = new Intent(cardActivity.activity,
					BaseProfileActivity.class);
			intent.putExtra("title", "设置帐号");
			// cardInfo is set only when CardLoadCallback succeeds; before that the editor opens empty.
			intent.putExtra("value", cardActivity.cardInfo == null ? null
					: cardActivity.cardInfo.cardaccount);
			// onActivityResult reads request code 1 back to update the account field.
			cardActivity.startActivityForResult(intent, 1);
			break;
		case R.id.ll_cardrealname:
			intent = new Intent(cardActivity.activity,
					BaseProfileActivity.class);
			intent.putExtra("title", "设置姓名");
			intent.putExtra("value", cardActivity.cardInfo == null ? null
					: cardActivity.cardInfo.cardrealname);
			// Code 2 routes the result to the real-name field.
			cardActivity.startActivityForResult(intent, 2);
			break;
		case R.id.ll_cardbank:
			intent = new Intent(cardActivity.activity,
					BaseProfileActivity.class);
			intent.putExtra("title", "设置开户行");
			intent.putExtra("value", cardActivity.cardInfo == null ? null
					: cardActivity.cardInfo.cardbank);
			// Code 3 routes the result to the bank field.
			cardActivity.startActivityForResult(intent, 3);
			break;
		case R.id.btn_save:
			// Nothing happens when the network is off.
			if (!UiUtils.isNetworkOff()) {
				String type = cardActivity.typeView.getText().toString();
				String account = cardActivity.accountView
						.getText().toString();
				String realName = cardActivity.realNameView
						.getText().toString();
				String bank = cardActivity.bankView.getText().toString();
				if (cardActivity.canSave()) {
					// Type, account and real name must be non-empty; break leaves the switch, so
					// no request is sent.
					if ("".equals(type) || "".equals(account)
							|| "".equals(realName)) {
						cardActivity.showToast("信息不能为空！");
						break;
					} else {
						// The bank is required only while its row is visible, so a type whose row
						// updateBankRowVisibility hides can be saved without a bank.
						if (cardActivity.bankRow.getVisibility() == View.VISIBLE
								&& "".equals(bank)) {
							cardActivity.showToast("开户行不能为空！");
							break;
						}
					}
					RequestParams params = new RequestParams();
					params.put("cardtype", type);
					params.put("cardaccount", account);
					params.put("cardrealname", realName);
					// This findViewById returns the same row as bankRow. A hidden row sends an
					// empty cardbank, so bank text left over from an earlier type is not saved.
					if (cardActivity.findViewById(R.id.ll_cardbank).getVisibility() == View.VISIBLE) {
						params.put("cardbank", bank);
					} else {
						params.put("cardbank", "");
					}
					ApiClient.getInstance().updateCard(cardActivity.activity, true, null, params,
							new CardSaveCallback(this));
				}
			}
			break;
		default:
			break;
		}
	}
}
