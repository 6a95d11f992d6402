/*
 * Completes registration when the final request succeeds. It stores the nickname and password on
 * the activity's UserInfo, advances the step counter, saves that UserInfo as the AppConfig session
 * and opens MainActivity with it. On failure it only shows the server's error text.
 */
package com.calnovex.baseapp.ui.commom.login.reg;

import android.content.Intent;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.smsmarket.activity.MainActivity;

class SubmitRegisterCallback implements ResultCallback {

	final RegisterSecondStepActivity activity;
	private final String nickname;
	private final String password;

	SubmitRegisterCallback(RegisterSecondStepActivity activity,
			String nickname, String password) {
		this.activity = activity;
		this.nickname = nickname;
		this.password = password;
	}

	@Override
	public void onResult(ResponseData response) {

		if (response.isSuccess()) {
			activity.userInfo.setNickName(nickname);
			activity.userInfo.setPassword(password);
			long currentStep = AppConfig.getInstance().getCurrentStep();
			AppConfig.getInstance().setCurrentStep(currentStep + 1);
			// This runs after the nickname and password are set, so the saved session already
			// holds them.
			AppConfig.getInstance().setSession(activity.userInfo);
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("user", activity.userInfo);
			activity.startActivity(intent);
		} else {
			activity.showToast(response.getErrorText());
		}
	}
}
