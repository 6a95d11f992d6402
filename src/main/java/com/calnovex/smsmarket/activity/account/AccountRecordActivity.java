/*
 * Shows the user's account transaction history as a pull-to-refresh list that pages from the
 * server by offset. Pulling down clears the shared records list and reloads from offset 0. Pulling
 * up keeps the list and asks for the next batch, starting at the current offset.
 * AccountRecordCallback appends each response to the same records list the adapter reads, advances
 * offset and ends the refresh animation. onLoadData creates the adapter and the list view, and
 * both must exist before the first loadRecords call.
 */
package com.calnovex.smsmarket.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.AccountRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AccountRecordActivity extends BaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;

	AccountRecordAdapter adapter;

	/**
	 * Shared by reference with the adapter and AccountRecordCallback; a change appears on screen
	 * only after adapter.notifyDataSetChanged.
	 */
	ArrayList<AccountRecord> records = new ArrayList<AccountRecord>();

	private View emptyView;

	private Object loadingToken;

	private boolean loadingMore;

	/**
	 * Count of records already fetched, sent as the start parameter; reset to 0 on pull-down and
	 * advanced by the callback.
	 */
	int offset = 0;

	int pageSize = 10;

	public class AccountRecordAdapter extends BaseAdapter {

		class ViewHolder {
			public TextView description;
			public TextView balance;
			public TextView time;
		}

		private Context context;

		private ArrayList<AccountRecord> items;

		public AccountRecordAdapter(Context context,
				ArrayList<AccountRecord> itemList) {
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
			AccountRecord item = items.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.listitem_accountrecord, null);
				holder = new ViewHolder();
				holder.description = (TextView) convertView
						.findViewById(R.id.transdesc);
				holder.balance = (TextView) convertView
						.findViewById(R.id.balance);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows keep their old background, so both branches set a color: odd positions
			// get light gray and even ones white, giving alternating stripes.
			if (position % 2 == 1) {
				convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
			} else {
				convertView.setBackgroundColor(Color.WHITE);
			}
			holder.description.setText(item.transdesc);
			holder.balance.setText(item.balance.toPlainString() + "元");
			holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(item.transtime));
			return convertView;
		}
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
		// false marks a full reload, which tells loadRecords to clear the list and the offset.
		loadingMore = false;
		loadRecords();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
		loadingMore = true;
		loadRecords();
	}

	protected void loadRecords() {
		// A reload drops the old rows before the request goes out. For example, with offset at 20,
		// pull-down resets it to 0, while pull-up keeps requesting from 20.
		if (!loadingMore) {
			records.clear();
			offset = 0;
			// Notifying here makes the list show empty at once instead of keeping stale rows until
			// the response arrives.
			if (loadingToken == null) {
				adapter.notifyDataSetChanged();
			}
		}

		// With the network off, no request is sent.
		if (!UiUtils.isNetworkOff()) {
			RequestParams params = new RequestParams();
			params.put("start", offset);
			ApiClient.getInstance().getMyAccountRecord(
					this.activity, true, null, params,
					new AccountRecordCallback(AccountRecordActivity.this));
		}
	}

	@Override
	protected void onLoadData() {
		bindViews();
		titleView = (TextView) findViewById(R.id.title);
		setTitle("交易记录");
		emptyView = findViewById(R.id.rl_empty_msg);
		listView = (PullToRefreshListView) findViewById(R.id.container);
		// The adapter stores the records list itself, so the callback's addAll feeds it directly;
		// it must exist before loadRecords, which calls notifyDataSetChanged on it.
		adapter = new AccountRecordAdapter(activity, records);
		// BOTH enables pull-down for a reload and pull-up for the next page.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onLoadData looks up its views.
		setContentView(R.layout.activity_myaccountreord);
		onLoadData();
	}
}
