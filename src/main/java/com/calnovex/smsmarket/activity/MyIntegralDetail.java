/*
 * Shows the user's share records as a pull-to-refresh list that loads pages from the server in
 * both directions. onCreate sets the layout and calls onLoadData, which wires the title bar and
 * the list and then runs onInitViews for the first page. onInitViews sends a request with the
 * current start offset. ShareHistoryParser turns the JSON reply into ShareRecord objects, passes
 * them to the handler as a message and advances start. The loadingMore flag, set by the pull
 * callbacks before each onInitViews call, decides whether a request replaces the list or adds to
 * it.
 */
package com.calnovex.smsmarket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.http.ResponseParser;
import com.calnovex.base.http.ShareRecord;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分记录
 */
public class MyIntegralDetail extends BaseActivity implements OnRefreshListener2<ListView>{

	PullToRefreshListView listView;
	ShareHistoryAdapter adapter;
	ArrayList<ShareRecord> shareRecords = new ArrayList<ShareRecord>();
	/**
	 * Offset of the next page, sent as the start parameter. It grows by the number of rows each
	 * parsed page returned, so after two pages of 10 rows it is 20.
	 */
	private int start = 0;
	/**
	 * True only while a pull-up is loading. The pull callbacks set it before onInitViews reads it,
	 * and its initial false makes the first load start from offset 0.
	 */
	private boolean loadingMore = false;
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = false;
		onInitViews();
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = true;
		onInitViews();
	}

	@Override
	protected void onInitViews() {
		super.onInitViews();
		// A pull-down or the first load empties the list and resets the offset before the request.
		// It notifies the adapter at once so the view does not keep rows whose backing entries are
		// gone.
		if(!loadingMore){
			shareRecords.clear();
			start = 0;
			adapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.put("start", start);
		ApiClient.getInstance().getShareList(activity, true, null, params, new ShareHistoryParser(),
				new IntegralDetailCallback(this));
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		bindViews();
		setTitle("分享记录");
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setTextColor(Color.RED);
		nextButton.setText("积分兑换");
		nextButton.setOnClickListener(new ExchangeClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.lv_share_history);
		listView.setMode(Mode.BOTH);
		adapter = new ShareHistoryAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		onInitViews();

	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral_detail);
		onLoadData();
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_integral_detail, menu);
		return true;
	}
	 /**
	  * Reads the activity's shareRecords directly, so any change to that list shows after
	  * notifyDataSetChanged. The count is 0 when the list is null.
	  */
	 class ShareHistoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return shareRecords == null ? 0 : shareRecords.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(MyIntegralDetail.this).inflate(R.layout.item_share_history, null);
			TextView tvFriend = (TextView) view.findViewById(R.id.tv_friend);
			TextView tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
			ShareRecord shareRecord = shareRecords.get(position);
			tvFriend.setText(shareRecord.getMobile());
			tvIntegral.setText(shareRecord.getIntegral()+"分");
			// createTime is treated as milliseconds since the epoch and formatted in the device's
			// time zone, to the second.
			CharSequence format = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(shareRecord.getCreateTime()));
			tvTime.setText(format.toString()+"");
			
			
			return view;
		}
		 
	 }
	 /**
	  * Response object the parser fills. result starts as an empty list, so the parser can add to
	  * it and check its size right away.
	  */
	 public class ShareHistoryRecodeResp extends ResponseData{

			public List<ShareRecord> result = new ArrayList<ShareRecord>() ;

			public List<ShareRecord> getResult() {
				return result;
			}

			public void setResult(List<ShareRecord> result) {
				this.result = result;
			}

			@Override
			public String toString() {
				return "ShareHistoryRecodeResp [result=" + result + "]";
			}
			 
		 }
	 /**
	  * Built with the activity at construction, before any request can reply, so the parser's
	  * messages have a receiver from the start.
	  */
	 Handler handler = new IntegralHandler(this); 
		public class ShareHistoryParser implements ResponseParser{

			@Override
			public ResponseData parseResponse(int statusCode, Header[] headers,
					String responseBody) {
				ShareHistoryRecodeResp resp = new ShareHistoryRecodeResp();
				try {
					Log.e("*jiexi*", "-  "+responseBody.toString());
					JSONObject jsonObject = new JSONObject(responseBody);
					// getJSONArray throws when result is missing or is not an array. Such a throw
					// skips both the message and the offset update, and the method returns a
					// TaskDetailResData instead of resp.
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject js = (JSONObject) jsonArray.get(i);
						long createTime = js.getLong("createTime");
						int integral = js.getInt("integral");
						String mobile = js.getString("mobile");
						int id = js.getInt("id");
						Log.e("resp.result+",createTime+integral+mobile+id+"-");
						// Each element must hold createTime, integral, mobile and id. A missing or
						// mistyped field throws and drops the whole page, including rows already
						// parsed.
						ShareRecord shareRecord = new ShareRecord(createTime,integral,mobile,id);
					
						resp.result.add(shareRecord);
						Log.e("resp.result", resp.result.toString()+" ----------------------");
					}
					
					
					// shareRecords and start change only after the whole array has parsed, so a
					// failure leaves both as they were. what=1 hands the new rows to the UI thread
					// and what=2 signals an empty page.
					if(resp.result != null && resp.result.size() >0 ){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = resp.result;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
					// An empty page adds 0, so a later pull-up asks for the same offset again.
					start+=resp.result.size();
					
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("***", " exception" +e.getMessage());
					return new ApiClient.TaskDetailResData();
				}
				
				return resp;
			}
			
		}
	
}
