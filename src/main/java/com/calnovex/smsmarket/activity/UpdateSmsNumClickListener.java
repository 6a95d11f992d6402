/*
 * Validates and saves the SMS package size typed in UpdateSmsNumPkgActivity. The text must parse
 * as an integer no smaller than the already_send_msg_num extra before it is posted to
 * /updateUserInfo.do, and SmsNumPkgSaveCallback handles the reply.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class UpdateSmsNumClickListener implements View.OnClickListener {

	final UpdateSmsNumPkgActivity activity;

	UpdateSmsNumClickListener(UpdateSmsNumPkgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String smsNumPkg = this.activity.editText.getText().toString();
			Integer smsNumPkgInt = null;
			try {
				smsNumPkgInt = Integer.valueOf(smsNumPkg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A missing extra defaults to 0, which rejects only negative sizes; with 120 already
			// sent, 100 is refused and 150 goes through.
			int alreadysendmsgnum = this.activity.getIntent().getIntExtra(
					"already_send_msg_num", 0);
			if (smsNumPkgInt != null && smsNumPkgInt < alreadysendmsgnum) {
				this.activity.showToast("短信包数量不能小于已发送数量。");
				return;
			}
			if (smsNumPkgInt == null) {
				this.activity.showToast("请输入正确的数字");
				return;
			}
			// With the network off, the click is dropped without a message.
			if (!UiUtils.isNetworkOff()) {
				RequestParams param = new RequestParams();
				param.put("smsNumPkg", smsNumPkgInt);
				ApiClient.getInstance().requestAsync(
						this.activity.activity,
						true,
						null,
						"/updateUserInfo.do",
						param,
						new com.calnovex.base.http.BaseHttpClient.JsonResponseParser(),
						new SmsNumPkgSaveCallback(this, smsNumPkgInt));
			}
			break;
		}
	}
}
