/*
 * Search entry screen with a text field and a search button whose click goes to a
 * SearchClickListener built with this activity.
 */
package com.calnovex.smsmarket.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;

public class SeachActivity extends BaseActivity{

	EditText searchInput;
	
	@Override
	protected void onLoadData() {
		searchInput = (EditText) findViewById(R.id.et_seach);
		findViewById(R.id.btn_seach).setOnClickListener(new SearchClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if it is called
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seach);
		onLoadData();
		bindViews();
		setTitle("搜索");
	}
	
}
