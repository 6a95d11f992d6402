/*
 * Edits the user's payout card: type, account, real name and bank. On creation it binds the form
 * and wires each row and the save button to one CardClickListener. It then fetches the current
 * card so CardLoadCallback can fill the fields and cardInfo. Account, name and bank are edited in
 * a separate screen whose result returns through onActivityResult, while a type selection arrives
 * in a. The chosen type decides whether the bank row is shown.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import a.a.a.a.a.c;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.UserAccount;

public class CardActivity extends BaseActivity implements c {

	/**
	 * Null until CardLoadCallback succeeds; CardClickListener reads it to prefill the edit
	 * screens.
	 */
	UserAccount cardInfo;
	TextView accountView;
	TextView realNameView;
	TextView typeView;
	TextView bankView;
	View bankRow;

	/**
	 * 类型Picker的选中回调
	 */
	c getPickerListener() {
		return this;
	}

	/**
	 * 类型Picker选中
	 */
	@Override
	public void a(String selected, int index) {
		// The index is ignored; both the shown text and the bank row follow the selected name.
		typeView.setText(selected);
		updateBankRowVisibility(selected);
	}

	void updateBankRowVisibility(String cardType) {
		// Wrapping both the list and the name in pipes forces a whole-name match. An exact listed
		// type hides the bank row, while a partial name, an empty string or null (which
		// concatenates as "null") leaves it visible.
		if (("|支付宝|财富通|").indexOf("|" + cardType + "|") >= 0) {
			bankRow.setVisibility(View.GONE);
		} else {
			bankRow.setVisibility(View.VISIBLE);
		}
		// Redraws the whole window after the row's visibility changes.
		getWindow().getDecorView().invalidate();
	}

	/**
	 * Returns true, so CardClickListener's save path goes straight on to its field checks.
	 */
	boolean canSave() {
		return true;
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		accountView = (TextView) findViewById(R.id.cardaccount);
		realNameView = (TextView) findViewById(R.id.cardrealname);
		typeView = (TextView) findViewById(R.id.cardtype);
		bankView = (TextView) findViewById(R.id.cardbank);
		bankRow = findViewById(R.id.ll_cardbank);
		CardClickListener listener = new CardClickListener(this);
		findViewById(R.id.ll_cardtype).setOnClickListener(listener);
		findViewById(R.id.ll_cardaccount).setOnClickListener(listener);
		findViewById(R.id.ll_cardrealname).setOnClickListener(listener);
		findViewById(R.id.ll_cardbank).setOnClickListener(listener);
		findViewById(R.id.btn_save).setOnClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled edits are ignored. Request codes 1, 2 and 3 match those CardClickListener uses
		// for account, real name and bank, and the edited text comes back in the value extra.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				accountView.setText(data.getStringExtra("value"));
				break;
			case 2:
				realNameView.setText(data.getStringExtra("value"));
				break;
			case 3:
				bankView.setText(data.getStringExtra("value"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_addcard);
		bindViews();
		setTitle("我的银行卡");
		onLoadData();

		// The card is fetched only after onLoadData has bound the views that CardLoadCallback
		// writes into.
		if (!UiUtils.isNetworkOff()) {
			RequestParams params = new RequestParams();
			ApiClient.getInstance().getMyAccount(this.activity, true, null,
					params, new CardLoadCallback(this));
		}
	}
}
