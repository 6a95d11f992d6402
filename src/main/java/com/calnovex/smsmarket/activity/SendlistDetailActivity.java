/*
 * Shows one send list: its SMS text, its success and failure counts, and a pull-to-refresh list of
 * the masked phone numbers it was sent to. The SmsSendlist comes from the sendlist extra and must
 * be present, because onCreate reads its fields at once. Phones load in pages through loadPhones,
 * which each pull gesture triggers after setting loadingMore. Nothing in this class calls it from
 * onCreate, so the first page arrives on the first pull. The send button gets a
 * SendSmsClickListener built with the starting intent.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.util.StringUtils;

import java.util.ArrayList;

public class SendlistDetailActivity extends BaseActivity implements OnRefreshListener2<ListView> {

    private SmsSendlist sendlist;
    private View sendButton;
    private TextView remainText;
    private TextView smsText;

    PullToRefreshListView listView;
    private boolean loadingMore;

    /**
     * Backing list handed to SendlistPhoneAdapter by reference; the adapter shows whatever this
     * list holds.
     */
    ArrayList<String> phones = new ArrayList<String>();
    SendlistPhoneAdapter adapter;

    private View container;


    /**
     * Offset sent with each page request. loadPhones resets it to 0 on pull-down and otherwise
     * leaves it as it is.
     */
    int start = 0;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadingMore = false;
        loadPhones();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadingMore = true;
        loadPhones();
    }

    private void loadPhones() {
        // A pull-down clears the rows and the offset even when the network is off. In that case no
        // request follows, so the list stays empty.
        if (!loadingMore) {
            phones.clear();
            start = 0;
            adapter.notifyDataSetChanged();
        }
        if (!UiUtils.isNetworkOff()) {
            RequestParams params = new RequestParams();
            params.put("sendlistId", sendlist.sendlistId);
            params.put("start", start);
            ApiClient.getInstance().sendlistDetail(activity, true, null,
                    params, new SendDetailCallback(this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sendlist_detail);
        bindViews();
        setTitle("发送记录");

        Intent intent = getIntent();
        sendlist = (SmsSendlist) intent.getSerializableExtra("sendlist");

        sendButton = findViewById(R.id.btn_sendsms);
        smsText = (TextView) findViewById(R.id.tx_smstext);
        remainText = (TextView) findViewById(R.id.tv_remain);


        smsText.setText(sendlist.smstext);
        remainText.setText("成功:" + sendlist.sucessno + " 失败:" + sendlist.failedno);


        container = findViewById(R.id.container);
        container.setVisibility(View.GONE);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new SendlistPhoneAdapter(activity, phones);
        listView.setMode(Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        SendSmsClickListener onClickListener = new SendSmsClickListener(this, intent);
        sendButton.setOnClickListener(onClickListener);
    }


    public class SendlistPhoneAdapter extends BaseAdapter {

        private ArrayList<String> phones;
        private Context context;

        public SendlistPhoneAdapter(Context context, ArrayList<String> phones) {
            this.context = context;
            this.phones = phones;
        }

        @Override
        public int getCount() {
            return phones.size();
        }

        @Override
        public Object getItem(int position) {
            return phones.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String phone = phones.get(position);
            ViewHolder holder;
            // Recycled rows reuse the holder stored as the view's tag, so the phone view is looked
            // up only once per row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_usersendlist_phones, null);
                holder = new ViewHolder();
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Numbers are shown through maskPhone rather than in full.
            holder.phone.setText(StringUtils.maskPhone(phone));
            // Odd positions get #F7F7F7 and even ones white, so rows 0, 1 and 2 are white, grey
            // and white. Both branches set a color because a recycled view keeps its last one.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView phone;
        }

    }

}
