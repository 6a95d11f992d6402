/*
 * Shows the user's paged history of sent messages in a pull-to-refresh list and opens a detail
 * screen for a tapped entry. Loading starts from initData, which the base class calls once when
 * the fragment is first shown. It repeats on resume and on pull-down, both restarting from offset
 * 0, and on pull-up, which continues at the current offset. Each request sends offset as start,
 * and SendListCallback appends the page to records, advances offset and notifies the adapter,
 * which reads the same list object.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MySendListFragment extends BaseLayoutFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * contentLayout and emptyLayout are toggled by SendListCallback: one shows the list, the other
     * shows the no-data view.
     */
    LinearLayout contentLayout;

    RelativeLayout emptyLayout;

    private View emptyMsgView;

    PullToRefreshListView listView;
    SendRecordAdapter adapter;

    ArrayList<SmsSendlist> records = new ArrayList<>();

    private Object loadingToken;

    /**
     * True for a pull-up, where loadData keeps the loaded records and offset; false clears both
     * and starts again from 0.
     */
    private boolean loadingMore;

    /**
     * Number of records loaded so far and the start value of the next request; SendListCallback
     * adds each page's size to it.
     */
    int offset = 0;
    int pageSize = 10;

    protected void loadData() {
        // A fresh load empties the list at once, so the old rows vanish before the new page
        // arrives.
        if (!loadingMore) {
            records.clear();
            offset = 0;
            if (loadingToken == null) {
                adapter.notifyDataSetChanged();
            }
        }
        // With the network off no request is sent, and the list keeps whatever state the block
        // above left.
        if (!UiUtils.isNetworkOff()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("start", offset);
            ApiClient.getInstance().listSendlist(context, true, null, params, new SendListCallback(this));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadingMore = false;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myrecord;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadingMore = true;
        loadData();
    }

    @Override
    protected void initData() {
        initViews();
    }

    void initViews() {
        // The one-image tip is shown until the preference under this key holds "hint"; showTip's
        // listeners receive the same key.
        if (!SharedPrefs.getString("MySendListFragmentTips").equals("hint")) {
            int[] images = new int[]{R.drawable.xiaoxijilu1};
            if (images != null) {
                showTip(images, "MySendListFragmentTips");
            }
        }
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_none_date);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_hava_date);
        titleView = (TextView) rootView.findViewById(R.id.title);

        emptyMsgView = rootView.findViewById(R.id.rl_empty_msg);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.container);
        adapter = new SendRecordAdapter(context, records);
        // BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // The first load runs after the adapter exists, since loadData may notify it.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list view's header takes position 0
        SmsSendlist item = records.get(position - 1);
        Intent intent = new Intent(getActivity(), SendlistDetailActivity.class);
        // The whole record goes to the detail screen under the key "sendlist".
        intent.putExtra("sendlist", item);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // emptyLayout is set only in initViews, so this skips the reload until the views and
        // adapter exist; after that, each resume reloads from the first page.
        if (null != emptyLayout) {
            offset = 0;
            loadingMore = false;
            loadData();
        }
        super.onResume();
    }

    public class SendRecordAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<SmsSendlist> records;

        public SendRecordAdapter(Context context,
                                 ArrayList<SmsSendlist> records) {
            this.context = context;
            this.records = records;
        }

        /**
         * setCompoundDrawables needs bounds already set on each drawable, so they are set here to
         * the drawable's minimum size.
         */
        private Drawable loadDrawable(int id) {
            Drawable drawable = MySendListFragment.this.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            return drawable;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored as the view's tag, so findViewById
         * runs only when a row is first inflated. A count of 0 picks the _0 icon variant: for
         * example, 3 sent and 0 failed gives the normal success icon and the zero-failure icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            SmsSendlist record = records.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_usersendlist, null);
                holder = new ViewHolder();
                holder.successView = (TextView) convertView.findViewById(R.id.tv_sucess);
                holder.failedView = (TextView) convertView.findViewById(R.id.tv_faild);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // sendtime is formatted with 24-hour time, to the second.
            holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.sendtime));

            if (record.sucessno > 0) {
                holder.successView.setCompoundDrawables(loadDrawable(R.drawable.sendmsg_sucess), null, null, null);
            } else {
                holder.successView.setCompoundDrawables(loadDrawable(R.drawable.sendmsg_sucess_0), null, null, null);
            }

            if (record.failedno > 0) {
                holder.failedView.setCompoundDrawables(loadDrawable(R.drawable.sendmsg_faild), null, null, null);
            } else {
                holder.failedView.setCompoundDrawables(loadDrawable(R.drawable.sendmsg_faild_0), null, null, null);
            }

            holder.failedView.setText("失败:" + record.failedno + "条");
            holder.successView.setText("成功:" + record.sucessno + "条 ");
            return convertView;
        }

        class ViewHolder {
            public TextView timeView;
            public TextView successView;
            public TextView failedView;
        }
    }

}
