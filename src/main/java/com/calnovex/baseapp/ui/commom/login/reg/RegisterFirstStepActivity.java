/*
 * First registration screen, where the user accepts the license, enters a phone number, requests a
 * code and submits it. Its onLoadData calls findViews, which must happen before onInitViews wires
 * the buttons. Both actions require the license to be checked and a valid phone number. Submitting
 * also requires a code that isPasswordValid accepts, and both then check the network before
 * calling ApiClient. The replies go to SendCodeCallback and RegisterCallback.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.storage.ResultHolder;
import com.calnovex.base.storage.VerCodeHolder;
import com.calnovex.baseapp.ui.commom.login.checkPhone.CheckPhoneActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

/**
 * Name: RegisterFirstStepActivity <br>
 */
public class RegisterFirstStepActivity extends CheckPhoneActivity {

	private CheckBox licenseCheckBox;
	private boolean disabled;

	/**
	 * Returns true only when the request was issued. Each failed check returns false, and the
	 * license and phone checks also show a toast.
	 */
	final boolean sendVerifyCode() {

		if (!licenseCheckBox.isChecked()) {
			showToastRes(R.string.tip_user_agreement);
			return false;
		}
		if (!validatePhone()) {
			return false;
		}
		if (!UiUtils.isNetworkOff()) {

			final String phone = phoneInput.getText().toString();

			final VerCodeHolder holder = new VerCodeHolder();

			ApiClient.getInstance().regStep1(this, true,
					getResources().getString(R.string.submit), phone, holder,
					new SendCodeCallback(this));
			return true;
		}

		return false;
	}

	/**
	 * This is a field initializer, so the listener already exists when onCreate runs onLoadData,
	 * which attaches it to the license text and the login button.
	 */
	View.OnClickListener clickListener = new FirstStepClickListener(this);

	@Override
	protected void onInitViews() {
		super.onInitViews();

		retryButton.setOnClickListener(clickListener);
		nextStepButton.setOnClickListener(clickListener);
		licenseCheckBox
				.setOnCheckedChangeListener(new LicenseCheckListener(this));
	}

	final void submitVerifyCode() {
		if (!licenseCheckBox.isChecked()) {
			showToastRes(R.string.tip_user_agreement);
			return;
		}
		if (!validatePhone()) {
			return;
		}

		// The code is checked with isPasswordValid; a rejected code only shows a toast and nothing
		// is sent.
		if (!UiUtils.isPasswordValid(checkCodeInput.getText().toString())) {
			showToastRes(R.string.tip_input_correct_code);
		} else if (!UiUtils.isNetworkOff()) {
			final String phone = phoneInput.getText().toString();
			String checkcode = checkCodeInput.getText().toString();

			ResultHolder holder = new com.calnovex.base.storage.ResultHolder();

			ApiClient.getInstance().regStep2(this, true,
					getResources().getString(R.string.submit), phone,
					checkcode, holder,
					new RegisterCallback(this, phone, holder, checkcode));
		}
	}


	@Override
	protected void onLoadData() {
		super.onLoadData();
		findViews();
		this.disabled = !AppConfig.getInstance().isEnabled();
		// The step counter restarts at 1 of 4 each time this screen loads. RegisterCallback and
		// SubmitRegisterCallback each raise it by one, and the second screen's back press lowers
		// it by one.
		AppConfig.getInstance().setCurrentStep(1L);
		setTitle(R.string.title_register);

		AppConfig.getInstance().setTotalStep(4);

		licenseCheckBox = (CheckBox) findViewById(R.id.cb_license);
		// The box is checked before onInitViews attaches LicenseCheckListener, so this initial
		// state does not trigger the color change.
		licenseCheckBox.setChecked(true);

		findViewById(R.id.ll_license).setVisibility(View.VISIBLE);

		findViewById(R.id.tv_license).setOnClickListener(clickListener);

		findViewById(R.id.btn_login).setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
