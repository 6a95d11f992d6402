package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.PhoneNumberReader;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.smsmarket.model.Contact;
import com.calnovex.smsmarket.model.SmsDetail;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.model.SmsTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskPrevActivity extends BaseActivity {

	SmsTask task;
	Long taskId;

	private TextView smsTextView;
	private TextView taskDescView;
	private TextView remainView;

	Button sendButton;
	Button saveButton;
	WebView webView;

	View viewPhoneLayout;
	Button viewPhoneButton;

	private View receiveLayout;
	View friendsLayout;
	AutoCompleteTextView autoCompleteNum;

	ArrayList<Contact> friends = new ArrayList<Contact>();
	boolean fromFriends;

	SmsSendlist sendList;
	ArrayList<SmsDetail> smsList = new ArrayList<SmsDetail>();
	ArrayList<Long> sentIds = new ArrayList<Long>();
	ArrayList<Long> failedIds = new ArrayList<Long>();
	int curIndex = 0;
	HashSet<Long> sentDetailIds = new HashSet<Long>();
	int pendingCount = 0;

	private int spareCount = 0;
	private ArrayList<Long> skippedIds = new ArrayList<Long>();
	private BroadcastReceiver sendReceiver;

	@SuppressLint("NewApi")
	@Override
	protected void onLoadData() {
		previousListener = new BackClickListener(this);
		// 显示提示 page
		if (!SharedPrefs.getString("TaskPrevActivityTips").equals("hint")) {
			int[] ids = { R.drawable.duanxinrenwu1 };
			if (ids != null) {
				showGuide(ids, "TaskPrevActivityTips");
			}
		}
		bindViews();
		setTitle("短信任务");

		ActionClickListener listener = new ActionClickListener(this);

		sendingDialog = new SendingDialogFragment();
		sendingDialog.setCancelable(true);
		handler = new Handler(sendingDialog);

		receiveLayout = findViewById(R.id.ll_receive);
		friendsLayout = findViewById(R.id.ll_friends);

		smsTextView = (TextView) findViewById(R.id.tx_smstext);
		remainView = (TextView) findViewById(R.id.tv_remain);
		taskDescView = (TextView) findViewById(R.id.taskdesc);
		taskDescView.setVisibility(View.GONE);

		sendButton = (Button) findViewById(R.id.btn_sendsms);
		saveButton = (Button) findViewById(R.id.btn_save);

		viewPhoneLayout = findViewById(R.id.ll_viewphone);
		viewPhoneButton = (Button) findViewById(R.id.btn_viewphone);

		autoCompleteNum = (AutoCompleteTextView) findViewById(R.id.tv_acceptNum);
		String[] suggests = new String[] { "50", "30", "10", "5", "1" };
		FilterableArrayAdapter adapter = new FilterableArrayAdapter(this, this, android.R.layout.simple_list_item_1, suggests, suggests);
		autoCompleteNum.setAdapter(adapter);
		autoCompleteNum.setThreshold(1);

		lastSendNum = SharedPrefs.getInt("lastSendNum");
		if (lastSendNum > 0) {
			autoCompleteNum.setText(Integer.toString(lastSendNum));
		}

		autoCompleteNum.setOnTouchListener(new DropdownTouchListener(this));
		autoCompleteNum.addTextChangedListener(new CouponCountWatcher(this));

		String smsText = task.smstext.replace("%D%", "").replace("%URL%", "");
		smsTextView.setText(smsText);
		remainView.setText(String.format("剩余短信：%s 条,可赚%s每条", task.leftint.toString(), task.price.toPlainString()));

		if (!TextUtils.isEmpty(task.smsdesc)) {
			taskDescView.setText("说明: " + task.smsdesc);
			taskDescView.setVisibility(View.VISIBLE);
		}
		if (task.getLimit1()) {
			friendsLayout.setVisibility(View.GONE);
		} else {
			friendsLayout.setVisibility(View.VISIBLE);
		}

		viewPhoneLayout.setVisibility(View.GONE);
		viewPhoneButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);

		sendButton.setOnClickListener(listener);
		saveButton.setOnClickListener(listener);
		viewPhoneButton.setOnClickListener(listener);
		findViewById(R.id.btn_friends).setOnClickListener(listener);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		try {
			webView.loadUrl("file:///android_asset/tip_taskprev.html");
		} catch (Exception e) {
		}
	}

	// 启动发短信线程.
	void startSending() {
		sendingDialog.show(getSupportFragmentManager(), "dialogFrag");
		sentIds.clear();
		skippedIds.clear();
		(sendThread = new SmsSendThread(this)).start();
	}

	// 校验短信数量后, 向服务器申请短信任务.
	public void requestSend() {
		if (!UiUtils.isNetworkOff()) {
			try {
				if (Integer.valueOf(autoCompleteNum.getText().toString()) <= 0) {
					showToast("请输入短信数量");
					return;
				}
			} catch (Exception e) {
				showToast("请输入短信数量");
				return;
			}

			try {
				SharedPrefs.putInt("lastSendNum", Integer.valueOf(autoCompleteNum.getText().toString()));
			} catch (Exception e) {

			}

			RequestParams params = new RequestParams();
			params.put("acceptNum", autoCompleteNum.getText().toString());
			params.put("taskId", taskId);
			Log.e("params", "" + params.toString());
			ApiClient.getInstance().preTask(activity, true, "", params, new FetchTaskCallback(this, params));
		}
	}

	// 填充模板参数
	private String fillTemplate(String text, String coupon, String url) {
		if (text.contains("%URL%")) {
			Log.e("URL", "" + url + "");
			text = text.replace("%URL%", url);
		}
		if (text.contains("%D%")) {
			text = text.replace("%D%", coupon);
		}
		return text;
	}

	// 已领取任务但一条短信都未发送时, 弹框确认中止.
	final boolean confirmExitIfUnsent() {
		boolean isConfirm = false;
		if (sendList != null && sentDetailIds.size() == 0) {
			AlertDialog.Builder builder = UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity,
					AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity);
			builder.setTitle("短信未发送, 确认中止").setPositiveButton("取消", null).setNegativeButton("确认", new CancelTaskClickListener(this))
					.create().show();
			isConfirm = true;
		}
		return isConfirm;
	}

	@SuppressLint("ValidFragment")
	public class SendingDialogFragment extends android.support.v4.app.DialogFragment implements DialogInterface.OnKeyListener, Handler.Callback {

		TextView statusText;
		final TaskPrevActivity taskPrevActivity = TaskPrevActivity.this;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			View view = inflater.inflate(R.layout.dialog_fragment_sendingsms, container);
			statusText = (TextView) view.findViewById(R.id.textView1);
			getDialog().setOnKeyListener(this);
			return view;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = super.onCreateDialog(savedInstanceState);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 发送短信过程中, 点击返回键的处理.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				AlertDialog.Builder builder = UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity,
						AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity);
				builder.setTitle("中止发送").setMessage("短信未完全发送,确认停止发送").setPositiveButton("取消", null)
						.setNegativeButton("确认", new ConfirmExitListener(this)).create().show();
				return true;
			}
			Log.e(logTag, "onKey");
			return false;
		}

		// 线程和handler配合的方式更新dialog上textView的值
		@Override
		public boolean handleMessage(Message msg) {
			if (!TaskPrevActivity.this.isFinishing()) {
				switch (msg.what) {
				case 0:
					Log.e(logTag, "msg  1:");
					int[] senddetail = (int[]) msg.obj;
					statusText.setText("开始发送短信共[" + senddetail[1] + "]条");
					break;
				case 1:
					int[] progress = (int[]) msg.obj;
					Log.e(logTag, "msg " + (progress[0] + 1) + ":" + progress[1]);
					statusText.setText("正在发送第[" + (progress[0] + 1) + "/" + progress[1] + "]条");
					break;
				case 9:
					Log.e(logTag, "msg end:");
					statusText.setText("发送完, 成功: ");
					sendingDialog.dismiss();
					TaskPrevActivity.this.finish();
				}
			}
			return true;
		}
	};

	// 向服务器回报发送结果.
	public void reportReceipt() {

		if (!fromFriends) {
			long sendlistId = sendList.sendlistId;

			RequestParams params = new RequestParams();
			params.put("sendlistId", sendlistId);
			StringBuilder builder = new StringBuilder();
			Iterator<Long> iterator = sentDetailIds.iterator();
			while (iterator.hasNext()) {
				Long smsDetailId = iterator.next();
				builder.append(smsDetailId).append(",");
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			params.put("i", builder.toString());
			params.put("n", sentDetailIds.size());

			ApiClient.getInstance().sendComplete(activity, false, null, params, new SendReportCallback(this));
		} else {
			try {
				JSONObject jsonObject = new JSONObject();
				JSONArray receives = new JSONArray();
				if (sentIds.size() == smsList.size()) {
					for (int i = 0; i < smsList.size(); i++) {
						JSONObject json = new JSONObject();
						json.put("receiveId", smsList.get(i).getSmsId());
						json.put("status", "success");
						receives.put(json);
					}
				} else {// 否则只把发送成功的id设为success, 其他都为fail;
					int[] indexSuc = new int[sentIds.size()];
					for (int i = 0; i < sentIds.size(); i++) {
						Long sentId = sentIds.get(i);
						for (int j = 0; j < smsList.size(); j++) {
							if (sentId.equals(smsList.get(j).getSmsId())) {
								indexSuc[i] = j;
							}
						}
					}
					for (int i = 0; i < smsList.size(); i++) {
						boolean succeeded = false;
						for (int k = 0; k < indexSuc.length; k++) {
							if (i == indexSuc[k]) {
								succeeded = true;
							}
						}
						if (succeeded) {
							JSONObject json = new JSONObject();
							json.put("receiveId", smsList.get(i).getSmsId());
							json.put("status", "success");
							receives.put(json);
						} else {
							JSONObject json = new JSONObject();
							json.put("receiveId", smsList.get(i).getSmsId());
							json.put("status", "fail");
							receives.put(json);
						}
					}
				}
				jsonObject.put("receives", receives);
				Log.e("JsonObject", "" + jsonObject.toString() + "");

				RequestParams params = new RequestParams();
				params.put("result", jsonObject.toString());
				Log.e("params", "" + params.toString() + "");
				ApiClient.getInstance().requestAsync(activity, false, "", "/task/receipt.do", params, new SimpleResponseParser(this),
						new SendResultCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskprev);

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
		if (1 == SharedPrefs.getInt("ignoreContacts")) {
			ignoredPhones = new PhoneNumberReader(activity).getPhoneNumbers();
		}

		sendReceiver = new SmsSendResultReceiver(this);
		registerReceiver(sendReceiver, new IntentFilter("com.calnovex.smsmarket.SMS_SEND_ACTION"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	// 本页点击back的退出处理.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (confirmExitIfUnsent() && !fromFriends) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPrefs.remove("sorlist");

		unregisterReceiver(sendReceiver);
	}

	// 为每条短信请求对应的链接.
	final void fetchMealUrls() {
		for (int i = 0; i < smsList.size(); i++) {
			RequestParams params = new RequestParams();
			params.put("mobile", smsList.get(i).phone);
			params.put("taskId", taskId);
			params.put("coupon", smsList.get(i).voucher);
			Log.e("params", "" + params.toString());
			ApiClient.getInstance().requestAsync(activity, false, "", "/common/getMealUrl.do", params, new SendResponseParser(this),
					new SetUrlCallback(this, i));
		}
	}

	void sendSms(String smsTemplate, SmsDetail smsDetail) {

		String phone = smsDetail.phone;
		if (!UiUtils.isValidPhone(phone)) {
			skippedIds.add(smsDetail.smsId);
		}

		String coupon = smsDetail == null ? "" : smsDetail.getVoucher();
		String smsText = fillTemplate(smsTemplate, coupon, smsDetail.getUrl());
		Log.e("我是中文", smsText);

		int requestCode = (int) System.nanoTime();
		SmsManager smsManager = SmsManager.getDefault();

		Intent detailIntent = new Intent("com.calnovex.smsmarket.SMS_SEND_ACTION");
		detailIntent.putExtra("detailId", smsDetail.smsId);
		if (!fromFriends) {
			detailIntent.putExtra("sendlistId", sendList.sendlistId);
		}

		detailIntent.putExtra("taskId", smsDetail.taskid);
		detailIntent.putExtra("detail", smsDetail);
		detailIntent.putExtra("curIndex", curIndex);
		detailIntent.putExtra("size", smsList.size());
		PendingIntent.getBroadcast(activity.getApplicationContext(), requestCode, detailIntent, 0);

		// 实际发送逻辑
		ArrayList<String> divideContents = smsManager.divideMessage(smsText);
		if (divideContents.size() > 1) {
			Log.e(logTag, "短信过长: " + smsTemplate.length());
		}

		ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>(divideContents.size());

		for (int i = 0; i < divideContents.size(); i++) {
			Intent partIntent = new Intent("com.calnovex.smsmarket.SMS_SEND_ACTION");
			partIntent.putExtras(detailIntent);
			partIntent.putExtra("phone", phone);
			partIntent.putExtra("date", Long.toString(System.currentTimeMillis()));
			partIntent.putExtra("body", divideContents.get(i));

			if (i == 0) {// 标记第一个broadcast
				partIntent.putExtra("first", true);
			}

			// 忽略的号码不真正发送, 只发出广播
			if (ignoredPhones.contains(phone)) {
				sendBroadcast(partIntent);
				return;
			} else {
				requestCode = (int) System.nanoTime();
				PendingIntent sentPi = PendingIntent.getBroadcast(activity.getApplicationContext(), requestCode, partIntent, 0);
				pendingIntents.add(sentPi);
			}
		}
		smsManager.sendMultipartTextMessage(phone, null, divideContents, pendingIntents, null);
	}

	SendingDialogFragment sendingDialog;
	SmsSendThread sendThread;
	Handler handler;
	String logTag = this.getClass().getSimpleName();
	int lastSendNum = 0;
	private ArrayList<String> ignoredPhones = new ArrayList<String>(0);

	// 发给选中的朋友
	private void receiveByFriends() {
		String transferPhones = "";
		for (int i = 0; i < friends.size(); i++) {
			if (i == friends.size() - 1) {
				transferPhones += friends.get(i).getNum();
			} else {
				transferPhones += friends.get(i).getNum() + ",";
			}
		}

		RequestParams params = new RequestParams();
		params.put("mobile", transferPhones);
		params.put("taskId", taskId);
		params.put("type", "friend");
		Log.e("msg", "" + params.toString());
		ApiClient.getInstance().requestAsync(activity, true, "", "/task/receive.do", params, new LogBodyResponseParser(this),
				new CouponListCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2048) {
			friends.clear();
			ArrayList<Contact> list = (ArrayList<Contact>) data.getSerializableExtra("contacts");
			if (list != null && list.size() != 0) {
				friends.addAll(list);
				fromFriends = true;
				receiveByFriends();
			}
			Log.e("onActivityResult", "" + friends.toString());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
