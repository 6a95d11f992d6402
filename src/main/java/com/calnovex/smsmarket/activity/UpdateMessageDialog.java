package com.calnovex.smsmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnovex.baseapp.app.AppContext;
import com.calnovex.smsmarket.AppConfig;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.VersionInfo;
import com.calnovex.smsmarket.service.UpdateService;

import java.io.File;

public class UpdateMessageDialog extends Activity implements View.OnClickListener {

	private String actionText;
	private String filePath;
	private Button downloadButton;
	private boolean isChek;
	private boolean isDownFail=false;

	private void readIntentExtras() {
		actionText = getIntent().getStringExtra("type");
		filePath = getIntent().getStringExtra("filePath");
		isChek = getIntent().getBooleanExtra("isCheck", false);
		isDownFail = getIntent().getBooleanExtra("isDownFail", false);

		int time = AppContext.getInstance().getIgnoreUpdateTime();
		AppContext.getInstance().setIgnoreUpdateTime(++time);
	}

	private void bindViews() {
		VersionInfo vInfo = UpdateService.UpdateChecker.latestVersion;
		downloadButton=(Button) findViewById(R.id.btn_download);

		if (actionText != null && actionText.length() > 0) {
			downloadButton.setText(actionText);
		}

		if (isDownFail){
			((TextView)findViewById(R.id.tv_title)).setText("文件丢失,是否重新下载?");
		}

		((TextView)findViewById(R.id.tv_version)).setText("版本号:"+vInfo.ver);
		((TextView)findViewById(R.id.tv_size)).setText("大小:"+vInfo.size);
		((TextView)findViewById(R.id.tv_descriptions)).setText(vInfo.detail);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_download:
			if ("升级".equals(downloadButton.getText())) {
				Intent intent = new Intent(this,UpdateService.class);
				intent.putExtra("apkurl", UpdateService.UpdateChecker.latestVersion.url);
				intent.putExtra("isNotify", true);
				startService(intent);
			}else{
				Uri uri = Uri.fromFile(new File(filePath));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_close:
			if (!isChek) {
				int times = AppConfig.getInstance(this).getNotifyNums();
				AppConfig.getInstance(this).setNotifyNums(++times);
			}
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_message_dialog);

		readIntentExtras();

		bindViews();

		downloadButton.setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
	}

}
