/*
 * Shows tasks matching a search text passed in the SeachTxt extra. onCreate loads the views and
 * starts the search, then puts a single label button holding the search text, or 全部任务 when that
 * text is empty or missing. searchTasks posts the keyword to /task/search.do with
 * SearchResultParser and SearchResultCallback. The results list is the same object the adapter
 * draws from. Tapping a row opens TaskPrevActivity for that task, and each row's own button gets a
 * TaskClickListener for its task.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.util.StringUtils;

import java.util.ArrayList;

public class SeachResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private ViewGroup buttonContainer;


    View emptyView;

    EditText nameInput;
    EditText telInput;


    /**
     * Shared by reference with SearchResultAdapter, so clearing or filling it here changes what
     * the list shows once the adapter is notified.
     */
    ArrayList<SmsTask> results = new ArrayList<SmsTask>();

    SearchResultAdapter adapter;


    /**
     * Clears old results before the request so a new search does not mix with the previous one.
     */
    private void searchTasks(String keyword) {
        results.clear();
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        ApiClient.getInstance().requestAsync(this, true, "", "/task/search.do",
                params, new SearchResultParser(this), new SearchResultCallback(this));
    }

    @Override
    protected void onLoadData() {
        bindViews();
        setTitle("搜索结果");
        emptyView = findViewById(R.id.rl_empty_msg);
        // The empty-result message starts hidden.
        emptyView.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.container);
        adapter = new SearchResultAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        buttonContainer = (ViewGroup) findViewById(R.id.btns);

        nameInput = (EditText) findViewById(R.id.et_name);
        telInput = (EditText) findViewById(R.id.et_tel);

        findViewById(R.id.btn_ok).setOnClickListener(new SellerSubmitListener(this));

     
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seach_result);
        onLoadData();
        String seachtxt  = getIntent().getStringExtra("SeachTxt");
        searchTasks(seachtxt);

        // take a button
        buttonContainer.removeAllViews();
        Button bt = (Button) View.inflate(activity, R.layout.layout_button_tasktype, null);
        bt.setText(TextUtils.isEmpty(seachtxt) ? "全部任务" : seachtxt);
        buttonContainer.addView(bt);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so position indexes results directly.
        SmsTask task = results.get(position);
        Intent intent = new Intent(activity, TaskPrevActivity.class);
        intent.putExtra("taskId", task.taskId);
        intent.putExtra("task", task);
        startActivity(intent);
    }


    public class SearchResultAdapter extends BaseAdapter {

        private ArrayList<SmsTask> items;
        Context context;

        /**
         * Keeps the given list itself, not a copy.
         */
        public SearchResultAdapter(Context context, ArrayList<SmsTask> items) {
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
            SmsTask dto = items.get(position);
            ViewHolder holder;
            // Rows are recycled. A new view has its child views looked up once and stored as its
            // tag, and a reused view takes them back from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_task, null);
                holder = new ViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.tv_taskcontext);
                holder.remainText = (TextView) convertView.findViewById(R.id.tv_tasknums);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.seekBar_msg_num);
                holder.sendButton = (Button) convertView.findViewById(R.id.btn_ineed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.content.setText(StringUtils.truncate(dto.smstext, -1));
            holder.price.setText(dto.price + "元");
            holder.remainText.setText("剩余" + dto.leftint + "条");
            // The bar shows how many messages are already used. With totalint 100 and leftint 30,
            // max is 100 and progress is 70.
            holder.progressBar.setMax(dto.totalint);
            holder.progressBar.setProgress(dto.totalint - dto.leftint);


            // Set on every bind so a recycled row's button acts on the task now shown, not the one
            // it showed before.
            holder.sendButton.setOnClickListener(new TaskClickListener(this, dto));
            return convertView;
        }

        /**
         * Caches a row's child views so getView avoids repeated findViewById calls.
         */
        class ViewHolder {
            public TextView content;
            public TextView remainText;
            public TextView price;
            public ProgressBar progressBar;
            public Button sendButton;

        }

    }


}
