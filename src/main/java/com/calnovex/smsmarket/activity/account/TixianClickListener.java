/*
 * Handles the withdrawal save button. If the entered password equals the initial password, it
 * stops and shows a dialog wired to ResetPasswordClickListener. Otherwise it builds the request
 * parameters, with the password encrypted through CryptoUtils and Base64-encoded. It then runs
 * TixianActivity.validateInput and shows a confirmation dialog whose confirm button hands the
 * parameters to SubmitClickListener.
 */
package com.calnovex.smsmarket.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.utils.CryptoUtils;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class TixianClickListener implements View.OnClickListener {

	final TixianActivity activity;

	TixianClickListener(TixianActivity activity) {
		this.activity = activity;
	}

	/**
	 * NewApi is suppressed because the themed AlertDialog.Builder constructor is used only behind
	 * isHoneycombOrLater.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			final String type = activity.typeView.getText().toString();
			final String account = activity.accountView.getText().toString();
			final String realName = activity.realNameView.getText().toString();
			final String mobile = AppConfig.getInstance().getSession()
					.getMobile();
			final String password = activity.passwordEdit.getText().toString();
			// 初始密码为手机号后六位
			String truepwd = mobile.substring(mobile.length() - 6);
			if (truepwd.equals(password)) {
				AlertDialog dialog = null;
				if (UiUtils.isHoneycombOrLater()) {
					dialog = new AlertDialog.Builder(activity.activity, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle("提示")
							.setMessage("您尚未修改初始密码，请在密码管理中修改后再操作")
							.setPositiveButton("确定",
									new ResetPasswordClickListener(
											TixianClickListener.this)).create();
				} else {
					dialog = new AlertDialog.Builder(activity.activity)
							.setTitle("提示")
							.setMessage("您尚未修改初始密码，请在密码管理中修改后再操作")
							.setPositiveButton("确定",
									new ResetPasswordClickListener(
											TixianClickListener.this)).create();
				}
				dialog.show();
			} else {
				RequestParams params = new RequestParams();
				params.put("cardtype", type);
				params.put("cardaccount", account);
				params.put("cardrealname", realName);
				// The bank is sent only while its row is visible; otherwise cardbank is left out
				// of the request entirely.
				if (activity.findViewById(R.id.ll_cardbank).getVisibility() == View.VISIBLE) {
					params.put("cardbank", activity.bankView.getText()
							.toString());
				}
				params.put("amount", activity.amountEdit.getText().toString());
				try {
					// The password bytes are taken as UTF-8, encrypted, then Base64-encoded with
					// DEFAULT flags; any failure becomes an unchecked RuntimeException that ends
					// this click.
					params.put("transPassword", Base64.encodeToString(
							CryptoUtils.getInstance().encrypt(
									password.getBytes("utf-8")),
							Base64.DEFAULT));
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e.getMessage(), e);
				}

				// The parameters are already built, but the dialog appears only when validateInput
				// passes; a failed check just shows its toast.
				if (activity.validateInput()) {
					AlertDialog.Builder builder = null;
					if (UiUtils.isHoneycombOrLater()) {
						builder = new AlertDialog.Builder(activity.activity, AlertDialog.THEME_HOLO_LIGHT);
					} else {
						builder = new AlertDialog.Builder(activity.activity);
					}
					// Cancel is on the positive button and confirm on the negative one, each wired
					// to its own listener, so relabelling the buttons means keeping each listener
					// with its label.
					builder.setTitle("操作确认")
							.setPositiveButton("取消",
									new CancelClickListener(
											TixianClickListener.this))
							.setNegativeButton("确认",
									new SubmitClickListener(
											TixianClickListener.this, params))
							.create().show();
				}

				break;
			}
		}
	}
}
