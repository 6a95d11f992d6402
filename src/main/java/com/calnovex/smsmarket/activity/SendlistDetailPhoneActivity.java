/*
 * Lists the recipients of a send in one of two modes, chosen by the isName extra. In name mode the
 * Contact list comes from the contacts extra and is copied into items locally with no network use,
 * and pull gestures load nothing. Otherwise the SmsSendlist comes from the sendlist extra and
 * numbers are fetched in pages: a pull-down restarts at offset 0 and a pull-up continues. It
 * reuses the send list detail layout but hides the SMS text, the wrap1 view and the send button.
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
import com.calnovex.smsmarket.model.Contact;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.util.StringUtils;

import java.util.ArrayList;

public class SendlistDetailPhoneActivity extends BaseActivity implements OnRefreshListener2<ListView> {

    private SmsSendlist sendlist;
    private View sendButton;
    private TextView remainText;
    private TextView smsText;

    PullToRefreshListView listView;
    private boolean loadingMore;

    /**
     * Backing list shared with SendlistContactAdapter. loadData either replaces its contents with
     * the passed contacts or clears it for paged loading.
     */
    ArrayList<Contact> items = new ArrayList<Contact>();
    SendlistContactAdapter adapter;

    private View container;


    int start = 0;

    private ArrayList<Contact> contacts;

    /**
     * Set once in onCreate from isName. loadData, the pull callbacks and the adapter all read it
     * to pick the mode.
     */
    private boolean byName;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadingMore = false;
        // In name mode the whole list is already local, so a pull only updates loadingMore.
        if (!byName) {
            loadData();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadingMore = true;
        if (!byName) {
            loadData();
        }
    }

    private void loadData() {
        // Name mode needs the contacts extra, since addAll throws on a null list. Clearing first
        // keeps repeated calls from duplicating rows.
        if (byName) {
            items.clear();
            items.addAll(contacts);
            adapter.notifyDataSetChanged();
        } else {
            // Only a pull-down or the first load clears the rows and resets start, because
            // loadingMore starts false.
            if (!loadingMore) {
                items.clear();
                start = 0;
                adapter.notifyDataSetChanged();
            }
            // The fetch is skipped when the network is off, which leaves a cleared list empty.
            if (!UiUtils.isNetworkOff()) {
                RequestParams params = new RequestParams();
                params.put("sendlistId", sendlist.sendlistId);
                params.put("start", start);
                ApiClient.getInstance().sendlistDetail(activity, true, null,
                        params, new SendDetailPhoneCallback(this));
            }
        }


    }

    private boolean hide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sendlist_detail);
        bindViews();
        setTitle("查看发送号码");

        Intent intent = getIntent();
        byName = intent.getBooleanExtra("isName", false);
        if (byName) {
            // Unchecked cast; the extra has to hold an ArrayList of Contact for the later reads of
            // contacts to work.
            contacts = (ArrayList<Contact>) intent.getSerializableExtra("contacts");
        } else {
            sendlist = (SmsSendlist) intent.getSerializableExtra("sendlist");
            hide = intent.getBooleanExtra("hide", false);
        }

        sendButton = findViewById(R.id.btn_sendsms);
        smsText = (TextView) findViewById(R.id.tx_smstext);
        remainText = (TextView) findViewById(R.id.tv_remain);
        smsText.setVisibility(View.GONE);
        findViewById(R.id.wrap1).setVisibility(View.GONE);

        sendButton.setVisibility(View.GONE);


        container = findViewById(R.id.container);

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new SendlistContactAdapter(activity, items);
        listView.setMode(Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Loads the first data right away, in either mode.
        loadData();
    }


    public class SendlistContactAdapter extends BaseAdapter {

        private ArrayList<Contact> items;
        private Context context;

        public SendlistContactAdapter(Context context, ArrayList<Contact> items) {
            this.context = context;
            this.items = items;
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
            Contact contact = items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_usersendlist_phones, null);
                holder = new ViewHolder();
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // In name mode the name goes through maskPhone and is shown, while the number appears
            // in full. Otherwise the name view is hidden and the number is masked. Each branch
            // sets visibility explicitly instead of relying on the layout default.
            if (byName) {
                holder.name.setText(StringUtils.maskPhone(contact.getName()));
                holder.name.setVisibility(View.VISIBLE);
                holder.phone.setText(contact.getNum());
            } else {
                holder.name.setVisibility(View.GONE);
                holder.phone.setText(StringUtils.maskPhone(contact.getNum()));
            }

            // Backgrounds alternate, with odd rows #F7F7F7 and even rows white. The color is set
            // on every bind so recycled views take the right one.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }

        /**
         * Holds a row's number and name views so a recycled row skips findViewById.
         */
        class ViewHolder {
            public TextView phone;
            public TextView name;
        }

    }

}
