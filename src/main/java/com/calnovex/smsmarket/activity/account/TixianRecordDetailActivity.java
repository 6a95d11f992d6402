/*
 * Shows one withdrawal record, read-only. onCreate takes the record from the data extra set by
 * TixianRecordActivity, then calls onLoadData. onLoadData binds the views, shows or hides the bank
 * row by card type and copies the record's fields into the views.
 */
package com.calnovex.smsmarket.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.WithdrawRecord;

/**
 * 提现详情
 */
public class TixianRecordDetailActivity extends BaseActivity {

	WithdrawRecord record;

	private TextView accountView;
	private TextView realNameView;
	private TextView typeView;
	private TextView bankView;
	private View bankRow;
	private TextView amountView;
	private TextView statusView;

	/**
	 * Same whole-name check as the card screens: the two listed types hide the bank row, and any
	 * other, empty or null type shows it.
	 */
	void updateBankRowVisibility(String cardType) {
		if (("|支付宝|财富通|").indexOf("|" + cardType + "|") >= 0) {
			bankRow.setVisibility(View.GONE);
		} else {
			bankRow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		accountView = (TextView) findViewById(R.id.cardaccount);
		realNameView = (TextView) findViewById(R.id.cardrealname);
		typeView = (TextView) findViewById(R.id.cardtype);
		bankView = (TextView) findViewById(R.id.cardbank);
		bankRow = findViewById(R.id.ll_cardbank);
		bankRow = findViewById(R.id.ll_cardbank);
		statusView = (TextView) findViewById(R.id.status);
		amountView = (TextView) findViewById(R.id.amount);

		// Visibility is set from the record's card type before the texts are filled.
		updateBankRowVisibility(record.cardtype);

		typeView.setText(record.cardtype);
		accountView.setText(record.cardaccount);
		realNameView.setText(record.cardrealname);
		bankView.setText(record.cardbank);
		// The amount is shown without the unit suffix that the list adds.
		amountView.setText(record.amount.toPlainString());
		statusView.setText(record.statusS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tixian_record_detail);
		bindViews();
		setTitle("提现记录");
		// Must run before onLoadData, which dereferences record; if the intent carries no data
		// extra, record stays null.
		record = (WithdrawRecord) getIntent().getSerializableExtra("data");
		onLoadData();
	}
}
