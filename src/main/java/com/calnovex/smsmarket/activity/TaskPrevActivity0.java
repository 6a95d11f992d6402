package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.smsmarket.model.SmsTask;

import java.util.ArrayList;

public class TaskPrevActivity0 extends BaseActivity {

	SmsTask task;
	Long taskId;
	private TextView smsTextView;
	private TextView taskDescView;
	private TextView remainView;

	private Button sendButton;
	String url;
	private EditText phoneEdit;

	ProgressDialog progressDialog;

	String coupon;
	String targetPhone;
	private BroadcastReceiver sendReceiver;
	String sentAction = "SENT_SMS_ACTION";
	int receiveId;

	@SuppressLint("NewApi")
	@Override
	protected void onLoadData() {
		bindViews();
		setTitle("短信任务");

		smsTextView = (TextView) findViewById(R.id.tx_smstext);
		remainView = (TextView) findViewById(R.id.tv_remain);
		taskDescView = (TextView) findViewById(R.id.taskdesc);
		taskDescView.setVisibility(View.GONE);

		sendButton = (Button) findViewById(R.id.btn_save);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		phoneEdit.setHint(AppConfig.getInstance().getSession().getMobile());

		lastSendNum = SharedPrefs.getInt("lastSendNum");

		String smsText = task.smstext.replace("%D%", "").replace("%URL%", "");
		smsTextView.setText(smsText);

		remainView.setText("发送给自己或指定号码无收益");

		if (!TextUtils.isEmpty(task.smsdesc)) {
			taskDescView.setText("说明: " + task.smsdesc);
			taskDescView.setVisibility(View.VISIBLE);
		}

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("发送中");

		sendButton.setOnClickListener(new TaskPrevClickListener(this));
	}

	int lastSendNum = 0;

	// 发送到输入的号码, 未输入时发给自己
	public void sendToPhone() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			targetPhone = AppConfig.getInstance().getSession().getMobile();
		} else {
			targetPhone = phoneEdit.getText().toString();
		}
		if (!UiUtils.isValidPhone(targetPhone)) {
			showToastRes(R.string.tip_error_phone_number);
			progressDialog.dismiss();
		} else {
			RequestParams params = new RequestParams();
			params.put("mobile", targetPhone);
			params.put("taskId", taskId);
			params.put("type", "own");
			ApiClient.getInstance().requestAsync(activity, true, "", "/task/receive.do", params, new CouponResponseParser(this),
					new CouponResultCallback(this));
		}
	}

	void sendSms() {

		String smsText = null;
		if (TextUtils.isEmpty(coupon) || coupon.equals("null")) {
			smsText = task.smstext;
		} else {
			smsText = fillTemplate(task.smstext, coupon);
		}

		SmsManager smsManager = SmsManager.getDefault();

		ArrayList<String> divideContents = smsManager.divideMessage(smsText);

		ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>(divideContents.size());
		for (int i = 0; i < divideContents.size(); i++) {
			Intent intent = new Intent(sentAction);
			if (i == divideContents.size() - 1) {
				Log.e("TaskPrevActivity", "true");
				intent.putExtra("last", true);
			}
			// One pending intent per part, each with its own extras.
			PendingIntent sentPi = PendingIntent.getBroadcast(activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			pendingIntents.add(sentPi);
		}
		smsManager.sendMultipartTextMessage(targetPhone, null, divideContents, pendingIntents, null);
	}

	private String fillTemplate(String text, String coupon) {
		if (text.contains("%URL%")) {
			text = text.replace("%URL%", url);
		}

		if (text.contains("%D%")) {
			text = text.replace("%D%", coupon);
		}

		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskprev0);
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getLongExtra("taskId", 0L);
			task = (SmsTask) intent.getSerializableExtra("task");
			if (taskId == 0 || task == null) {
				showToast("任务不存在");
				taskId = null;
				finish();
			}
		}
		if (taskId != null)
			onLoadData();
		sendReceiver = new ReceiptBroadcastReceiver(this);
		registerReceiver(sendReceiver, new IntentFilter(sentAction));
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sendReceiver);
	};

}
