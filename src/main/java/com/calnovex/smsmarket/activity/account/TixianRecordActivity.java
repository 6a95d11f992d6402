/*
 * Lists the user's withdrawal records in a pull-to-refresh list paged by offset and opens a detail
 * screen when a row is tapped. Pull-down clears the shared records list and reloads from 0;
 * pull-up asks for more, starting at offset. TixianRecordCallback receives each page for the same
 * records list the adapter draws from. The adapter and the list view are built in onLoadData
 * before the first load, because loadRecords notifies the adapter.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.WithdrawRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TixianRecordActivity extends BaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	PullToRefreshListView listView;

	TixianRecordAdapter adapter;

	/**
	 * The same list object that the adapter shows and onItemClick indexes into.
	 */
	ArrayList<WithdrawRecord> records = new ArrayList<WithdrawRecord>();

	private View emptyView;

	private Object loadingToken;

	private boolean loadingMore;

	/**
	 * Sent as start: 0 after a reload, otherwise the position to continue from.
	 */
	int offset = 0;

	public class TixianRecordAdapter extends BaseAdapter {

		class ViewHolder {
			public TextView amount;
			public TextView time;
			public TextView status;
		}

		private Context context;

		private ArrayList<WithdrawRecord> items;

		public TixianRecordAdapter(Context context,
				ArrayList<WithdrawRecord> itemList) {
			this.context = context;
			this.items = itemList;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WithdrawRecord item = items.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.listitem_tixianrecord, null);
				holder = new ViewHolder();
				holder.amount = (TextView) convertView
						.findViewById(R.id.amount);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.status = (TextView) convertView
						.findViewById(R.id.status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set a color so recycled rows don't carry over the wrong stripe: odd
			// positions are light gray and even ones white.
			if (position % 2 == 1) {
				convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
			} else {
				convertView.setBackgroundColor(Color.WHITE);
			}
			holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(item.createDate));
			holder.status.setText(item.statusS);
			// The amount gets the 元 unit suffix; the detail screen shows it without one.
			holder.amount.setText(item.amount.toPlainString() + "元");
			return convertView;
		}
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
		loadingMore = false;
		loadRecords();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
		// true keeps the existing rows and offset, so the next batch is appended.
		loadingMore = true;
		loadRecords();
	}

	protected void loadRecords() {
		// A reload drops the old rows and restarts at 0; e.g. offset 30 becomes 0 on pull-down.
		if (!loadingMore) {
			records.clear();
			offset = 0;
			// Notifies at once so the list shows empty during the reload.
			if (loadingToken == null) {
				adapter.notifyDataSetChanged();
			}
		}

		// No request is sent when the network is off.
		if (!UiUtils.isNetworkOff()) {
			RequestParams params = new RequestParams();
			params.put("start", offset);
			ApiClient.getInstance().getMyTixianRecord(
					this.activity, true, null, params,
					new TixianRecordCallback(TixianRecordActivity.this));
		}
	}

	@Override
	protected void onLoadData() {
		bindViews();
		titleView = (TextView) findViewById(R.id.title);
		setTitle("提现记录");
		emptyView = findViewById(R.id.rl_empty_msg);
		listView = (PullToRefreshListView) findViewById(R.id.container);
		// The adapter stores the records list itself, so appended pages appear after
		// notifyDataSetChanged.
		adapter = new TixianRecordAdapter(activity, records);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Item clicks go to onItemClick below.
		listView.setOnItemClickListener(this);
		loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that onLoadData can find its views.
		setContentView(R.layout.activity_mytixianreord);
		onLoadData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The click position counts one row before the first record, so record i arrives as
		// position i+1; subtracting 1 maps it back.
		WithdrawRecord record = records.get(position - 1);

		Intent intent = new Intent(activity, TixianRecordDetailActivity.class);
		// Passed as a serializable extra under data, which TixianRecordDetailActivity reads back
		// in onCreate.
		intent.putExtra("data", record);
		startActivity(intent);
	}
}
