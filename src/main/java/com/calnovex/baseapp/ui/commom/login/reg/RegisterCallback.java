/*
 * Handles the reply to the code-verification request. On success it fills the activity's UserInfo,
 * advances the AppConfig step counter by one and opens RegisterSecondStepActivity. On failure it
 * shows the server's error text.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.storage.ResultHolder;

class RegisterCallback implements ResultCallback {

	final RegisterFirstStepActivity activity;
	private final String phone;
	private final ResultHolder resultHolder;
	private final String code;

	RegisterCallback(RegisterFirstStepActivity activity, String phone,
			ResultHolder resultHolder, String code) {
		this.activity = activity;
		this.phone = phone;
		this.resultHolder = resultHolder;
		this.code = code;
	}

	@Override
	public void onResult(ResponseData response) {
		if (response.isSuccess()) {
			Intent intent = new Intent();
			intent.setClass(activity, RegisterSecondStepActivity.class);
			activity.userInfo.setMobile(phone);
			// resultHolder is the same instance that was passed to regStep2, and its result is
			// read only once the reply has arrived.
			activity.userInfo.setUiVerCode(resultHolder.getResult());
			intent.putExtra("user", activity.userInfo);
			// The second step reads these values back under the keys user and vcode.
			intent.putExtra("vcode", code);
			long currentStep = AppConfig.getInstance().getCurrentStep();
			AppConfig.getInstance().setCurrentStep(currentStep + 1);
			activity.startActivity(intent);
		} else {
			activity.showToast(response.getErrorText());
		}

	}
}
