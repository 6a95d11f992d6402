/*
 * Second registration screen, where the user chooses a nickname and password for the phone number
 * from the first screen. onCreate sets the layout, then onLoadData finds the views, then
 * onInitViews reads the user and vcode extras and wires the listeners. That order matters because
 * onInitViews uses views found in onLoadData. submitRegister sends the data through
 * ApiClient.regStep3, and SubmitRegisterCallback handles the reply.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.R;

/**
 * Name: RegisterSecondStepActivity <br>
 */
public class RegisterSecondStepActivity extends BaseActivity {
	/**
	 * Arrives as the serializable user extra from RegisterCallback, already holding the mobile
	 * number and the verification code.
	 */
	UserInfo userInfo;
	/**
	 * The code typed on the first screen, passed on as the vcode extra.
	 */
	private String verCode;
	private WithClearEditText nicknameInput;
	EditText passwordInput;
	ImageView passwordClear;

	TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
	View.OnClickListener clickListener = new SecondStepClickListener(this);

	/**
	 * Empty text, or a width under 4 as measured by UiUtils.getStringWidth, shows a toast and
	 * returns false; anything else returns true.
	 */
	private boolean validatePassword() {
		if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			showToastRes(R.string.tip_input_password);
			return false;
		} else if (UiUtils.getStringWidth(passwordInput.getText().toString()) < 4) {
			showToastRes(R.string.tip_password_lowest_6);
		} else {
			return true;
		}

		return false;
	}

	final void submitRegister() {
		// validatePassword runs first, so an invalid password never reaches the network check. The
		// nickname is trimmed, but the password is sent exactly as typed.
		if (validatePassword() && !UiUtils.isNetworkOff()) {
			String nickname = nicknameInput.getText().toString().trim();
			String phone = userInfo.getMobile();
			String password = passwordInput.getText().toString();

			ApiClient.getInstance().regStep3(this, true,
					getResources().getString(R.string.submit), phone,
					nickname, verCode, password,
					new SubmitRegisterCallback(this, nickname, password));
		}
	}


	@Override
	protected void onInitViews() {
		super.onInitViews();

		userInfo = (UserInfo) getIntent().getSerializableExtra("user");

		verCode = getIntent().getStringExtra("vcode");

		setStepTotalText(String.valueOf(AppConfig.getInstance()
				.getTotalStep()));

		findViewById(R.id.btn_next1).setOnClickListener(clickListener);

		// This field's id matches no case in SecondStepClickListener, so its clicks take the
		// default branch.
		passwordInput.setOnClickListener(clickListener);
		passwordInput.addTextChangedListener(passwordTextWatcher);
		passwordClear.setOnClickListener(clickListener);

		UiUtils.setInputFilters(nicknameInput.getEditText());
	}


	@Override
	protected void onLoadData() {
		super.onLoadData();

		previousListener = new com.calnovex.baseapp.ui.commom.login.reg.BackClickListener(this);
		nextListener = new com.calnovex.baseapp.ui.commom.login.reg.NoOpClickListener(this);
		bindViews();

		setTitle(R.string.title_register);
		nicknameInput = (WithClearEditText) findViewById(R.id.et_nickname);
		passwordInput = (EditText) findViewById(R.id.et_password);
		passwordClear = (ImageView) findViewById(R.id.password_clear);

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Undoes the step increment RegisterCallback made before opening this screen.
		AppConfig.getInstance().setCurrentStep(
				AppConfig.getInstance().getCurrentStep() - 1L);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_second_step);
		onLoadData();
		onInitViews();
	}

}
