/*
 * Shows the withdrawal form: the user's card details, a decimal amount and a password. On creation
 * it binds the views, sets the input types and hooks the save button to TixianClickListener. It
 * then requests the account data with AccountInfoCallback. The listener calls validateInput before
 * asking for confirmation, and updateBankRowVisibility hides the bank row for the two card types
 * it lists.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import a.a.a.a.a.c;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.UserAccount;
import com.calnovex.smsmarket.util.StringUtils;

public class TixianActivity extends BaseActivity implements c {

	UserAccount cardInfo;
	TextView accountView;
	TextView realNameView;
	TextView typeView;
	TextView bankView;
	private View bankRow;
	EditText amountEdit;
	EditText passwordEdit;

	/**
	 * 类型Picker选中
	 */
	@Override
	public void a(String selected, int index) {
		// Same as CardActivity.a: sets the chosen type and toggles the bank row.
		typeView.setText(selected);
		updateBankRowVisibility(selected);
	}

	void updateBankRowVisibility(String cardType) {
		// Whole-name match against the pipe-delimited list, as in CardActivity; a null or empty
		// type keeps the row visible.
		if (("|支付宝|财富通|").indexOf("|" + cardType + "|") >= 0) {
			bankRow.setVisibility(View.GONE);
		} else {
			bankRow.setVisibility(View.VISIBLE);
		}
	}

	boolean validateInput() {
		// Checks run in order and stop at the first failure, each with its own toast: empty
		// amount, empty password, then amount format.
		String amount = amountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		try {
			if (TextUtils.isEmpty(amount)) {
				showToast("请输入提现金额");
				return false;
			}
			if (TextUtils.isEmpty(password)) {
				showToast("请输入登录密码");
				return false;
			}
			// The whole amount must match StringUtils.NUMBER_PATTERN, because matches() is used
			// rather than find().
			if (!StringUtils.NUMBER_PATTERN.matcher(amount).matches()) {
				showToast("提现金额格式不符(例:10.01)");
				return false;
			}
		} catch (Exception ex) {
			// 异常时按校验通过处理
		}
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

		amountEdit = ((WithClearEditText) findViewById(R.id.amount))
				.getEditText();
		// The decimal flag lets the number keyboard type a point, as in an amount like 10.01.
		amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amountEdit.setHint("输入金额");
		passwordEdit = ((WithClearEditText) findViewById(R.id.transPassword))
				.getEditText();
		// The password variation masks the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setHint("输入登录密码");
		TixianClickListener listener = new TixianClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 to 3 send results to account, real name and bank, the same codes
		// CardClickListener uses.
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
		setContentView(R.layout.fragment_tixian);
		bindViews();
		setTitle("提现");
		onLoadData();

		// Account data is requested only after onLoadData has bound the views.
		if (!UiUtils.isNetworkOff()) {
			RequestParams params = new RequestParams();
			ApiClient.getInstance().getMyAccount(this.activity, true, null,
					params, new AccountInfoCallback(this));
		}
	}
}
