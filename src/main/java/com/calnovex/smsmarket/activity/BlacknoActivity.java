/*
 * Manages a list of blocked phone numbers kept on the server. The list is paged into a
 * pull-to-refresh view, filtered by the number typed in the edit box, and single numbers are added
 * or removed through ApiClient. The phones list is shared by reference with BlacknoAdapter, so
 * changing it in place and then calling notifyDataSetChanged is what updates the screen.
 * Pull-down, the search button and reload all start a fresh load from offset 0, while pull-up
 * keeps the current offset and rows. Each row's remove button routes back to onClick, which shows
 * a dialog whose negative button gets a DeleteNumberClickListener built with that row's number.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.R;

import java.util.ArrayList;

public class BlacknoActivity extends BaseActivity implements View.OnClickListener,
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    EditText phoneEdit;
    BlacknoAdapter adapter;

    /**
     * Backing data for the adapter. The same instance is passed to BlacknoAdapter, so it must be
     * changed in place rather than replaced.
     */
    ArrayList<String> phones = new ArrayList<String>();

    /**
     * Offset sent as the start parameter. loadPhones resets it to 0 for a fresh load and leaves it
     * unchanged when loading more.
     */
    int start = 0;

    /**
     * When false, loadPhones clears the list and offset before requesting. Pull-up sets it true so
     * new results can follow the existing rows.
     */
    private boolean loadMore;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_blackno);
        bindViews();

        setTitle("设置发送黑名单");

        listView = (PullToRefreshListView)findViewById(R.id.listview);
        adapter = new BlacknoAdapter(activity, phones);
        // Mode BOTH enables pull-down for a fresh load and pull-up for the next page, dispatched
        // to the two OnRefreshListener2 callbacks below.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        // The typed text serves both as the number to add and as the filter sent with every list
        // request.
        phoneEdit = ((WithClearEditText)findViewById(R.id.phone)).getEditText();
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint("输入手机号码");
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

        loadPhones();

        setTitle("设置黑名单");
    }

    void reload() {
        loadMore = false;
        loadPhones();
    }

    private void loadPhones() {
        // The list is cleared even if the network check below then skips the request, so an
        // offline refresh leaves the list empty.
        if (!loadMore) {
            phones.clear();
            start = 0;
            adapter.notifyDataSetChanged();
        }

        if (!UiUtils.isNetworkOff()) {

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // An empty box sends an empty phone filter.
            params.put("phone", phoneEdit.getText().toString());
            params.put("start", start);
            ApiClient.getInstance().getBlackno(activity, true, null, params,
                    new BlacklistLoadCallback(this));
        }
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        loadMore = false;
        loadPhones();
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        loadMore = true;
        loadPhones();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                addPhone();
                break;
            case R.id.remove:
                // getView sets this tag for the row currently shown, so a recycled row still
                // yields its current number.
                final String phone = (String)v.getTag();
                AlertDialog.Builder builder;
                // The Holo light dialog theme constant exists only from Honeycomb on, so older
                // releases use the default builder.
                if (UiUtils.isHoneycombOrLater()) {
                    builder = new AlertDialog.Builder(activity,
                            AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                AlertDialog confirmDialog = builder
                        .setTitle("确认删除")
                        .setPositiveButton("取消", new CancelClickListener(this))
                        .setNegativeButton("确认", new DeleteNumberClickListener(this, phone)).create();
                confirmDialog.show();
                break;
            case R.id.search:
                reload();
                break;
        }
    }

    void addPhone() {
        String phone = phoneEdit.getText().toString();
        // Empty input only shows a toast. With the network off, nothing is sent and no message is
        // shown here.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入号码");
        } else if (!UiUtils.isNetworkOff()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("phone", phone);
            ApiClient.getInstance().addBlackno(activity, true, null, params,
                    new BlacklistAddListener(this, phone));
        }
    }

    void removePhone(String phone) {
        if (!UiUtils.isNetworkOff()) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("phone", phone);
            ApiClient.getInstance().removeBlackno(activity, true, null, params,
                    new BlacklistRemoveListener(this, phone));
        }
    }

    public class BlacknoAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<String> phones;

        public BlacknoAdapter(Context context, ArrayList<String> phones) {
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
            BlacknoViewHolder holder;
            // Row views are inflated only when no recycled view is offered. The holder caches the
            // child views, and the remove button's listener is attached once at creation because
            // it is always the activity.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_blackno, null);
                holder = new BlacknoViewHolder();
                holder.phoneText = (TextView)convertView.findViewById(R.id.phone);
                holder.removeButton = (Button)convertView.findViewById(R.id.remove);
                holder.removeButton.setOnClickListener(BlacknoActivity.this);
                convertView.setTag(holder);
            } else {
                holder = (BlacknoViewHolder)convertView.getTag();
            }

            holder.phoneText.setText(phone);
            holder.removeButton.setTag(phone);
            // Odd positions get the #F7F7F7 background and even ones white, so position 3 is
            // tinted and position 4 is white. Both branches set a color so a recycled view never
            // keeps its previous row's background.
            if (position % 2 == 1)
                convertView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            else
                convertView.setBackgroundColor(Color.WHITE);
            return convertView;
        }

        class BlacknoViewHolder {
            public TextView phoneText;
            public Button removeButton;
        }

    }

}
