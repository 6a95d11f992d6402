/*
 * Fragment that lists SMS tasks in a pull-to-refresh list, with a row of tab buttons, one per task
 * type. Startup requests the pattern config, whose callback sets customName and then requests the
 * spring title. It then builds tabs from cached types, if any, loads the first tab, and asks the
 * server for fresh types, which rebuild the tabs and click the first one. Each load sends start
 * and type to the task list endpoint, and TaskListCallback fills tasks and moves pageOffset.
 * customName decides how a task row looks and which screen it opens.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.smsmarket.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskListFragment extends BaseLayoutFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	TaskAdapter adapter;
	ViewGroup tabContainer;
	/**
	 * Shared by all tab buttons; it is set in initViews before any tabs are built.
	 */
	View.OnClickListener tabClickListener;
	private HorizontalScrollView tabScroll = null;
	/**
	 * Kept in the same order as tabContainer's children; each button's tag holds its index here,
	 * which selectTab copies into selectedTab.
	 */
	ArrayList<Button> tabButtons = new ArrayList<Button>();
	ArrayList<SmsTask> tasks = new ArrayList<SmsTask>();
	private HashMap<String, ArrayList<SmsTask>> taskCache = new HashMap<String, ArrayList<SmsTask>>();
	/**
	 * Default type list, replaced by cached or fetched types when they are present.
	 */
	String[] taskTypes = { "", "1" };
	private int selectedTab = 0;
	/**
	 * Sent as start. It is reset to 0 for a fresh load or a type change and increased by the page
	 * size in TaskListCallback.
	 */
	int pageOffset = 0;
	private View emptyView;
	String springTitle;
	private ImageView tipsImage;
	String customName = "";
	/**
	 * Static, so the last loaded type outlives this fragment instance; loadTasks compares against
	 * it to detect a type switch.
	 */
	static String currentType = "";
	/**
	 * True while loading the next page and false for a fresh load. The pull handlers set it before
	 * reloadCurrentTab.
	 */
	boolean refreshing = false;

	/**
	 * Every child of tabContainer is cast to Button; each is tagged with its position, and the
	 * first is marked selected.
	 */
	private void bindTabButtons() {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			Button b = (Button) tabContainer.getChildAt(i);
			b.setOnClickListener(tabClickListener);
			b.setTag(i);
			tabButtons.add(b);
		}
		if (tabButtons.size() > 0) {
			tabButtons.get(0).setSelected(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tasklist;
	}

	/**
	 * Uses the selected tab's label as the type, so tabButtons must hold at least selectedTab + 1
	 * buttons.
	 */
	protected void reloadCurrentTab() {
		Button btn = tabButtons.get(selectedTab);
		loadTasks(btn.getText().toString());
	}

	// Loads the next page, appending to the current offset.
	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		refreshing = true;
		reloadCurrentTab();
	}

	// Reloads the list from the first page.
	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		refreshing = false;
		reloadCurrentTab();
	}

	@Override
	protected void initData() {
		// The pattern request goes out before the views exist; its callback only sets fields and
		// sends a further request.
		requestPatternConfig();
		initViews();
		initNothing();
	}

	private void initNothing() {
	}

	private void requestPatternConfig() {
		final RequestParams paraConfig = new RequestParams();
		paraConfig.put("configName", "pattern");
		ApiClient.getInstance().requestAsync(context, false, "",
				"/common/config.do", paraConfig, new PatternConfigParser(this),
				new CustomNameCallback(this));
	}

	void initViews() {
		bindViews(rootView);

		emptyView = rootView.findViewById(R.id.rl_empty_msg);
		tipsImage = (ImageView) rootView.findViewById(R.id.img_tips1);
		tipsImage.setOnClickListener(this);
		rootView.findViewById(R.id.btn_seach).setOnClickListener(this);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.container);
		adapter = new TaskAdapter(context, tasks);
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		tabContainer = (ViewGroup) rootView.findViewById(R.id.btns);
		tabClickListener = new TaskTypeClickListener(this);

		// Cached types from an earlier run let tabs and the first page appear before the types
		// request returns. With no cache, nothing loads until TaskTypesCallback builds the tabs.
		String tasktypes = SharedPrefs.getString("tasktypes");
		String[] types = null;
		if (!TextUtils.isEmpty(tasktypes)) {
			types = tasktypes.split(",");
			taskTypes = types;
		}
		if (types != null && types.length > 0) {
			buildTabs(types);
			reloadCurrentTab();
		}

		requestTaskTypes();

		initExtras();
	}

	void initExtras() {

	}

	final void requestSpringConfig() {
		final RequestParams paraConfig = new RequestParams();
		paraConfig.put("configName", "spring");
		ApiClient.getInstance().requestAsync(context, false, "",
				"/common/config.do", paraConfig, new TitleConfigParser(this),
				new SpringTitleCallback(this));
	}

	void requestTaskTypes() {
		final RequestParams paraTypes = new RequestParams();
		ApiClient.getInstance().getTaskTypes(context, false, "", paraTypes,new TaskTypesCallback(this));
	}

	@SuppressLint("NewApi")
	void buildTabs(String[] types) {
		// An empty array leaves the existing tabs untouched; otherwise every old button is removed
		// and one button is inflated per type, in order.
		if (types.length > 0) {
			tabContainer.removeAllViews();
			tabButtons.clear();
		} else {
			return;
		}
		for (String item : types) {
			Button b = (Button) View.inflate(context,
					R.layout.layout_button_tasktype, null);
			b.setText(item);
			tabContainer.addView(b);
		}
		bindTabButtons();
	}

	void selectTab(Button b) {
		// The old selection is cleared through the stored index before selectedTab is taken from
		// the new button's tag.
		tabButtons.get(selectedTab).setSelected(false);
		b.setSelected(true);
		selectedTab = (Integer) b.getTag();
		emptyView.setVisibility(View.GONE);
		switchTaskType(b.getText().toString());
	}

	protected void loadTasks(String type) {
		// A fresh load, or a type that differs from currentType, clears the list and resets start
		// to 0. A page load on the same type keeps both, so pulling up after 20 tasks sends start
		// 20.
		if (!refreshing) {
			tasks.clear();
			pageOffset = 0;
		}
		if (!currentType.equals(type)) {
			currentType = type;
			pageOffset = 0;
			tasks.clear();
		}
		RequestParams paraTasks = new RequestParams();
		paraTasks.put("start", pageOffset);
		paraTasks.put("type", type);
		// Results pass through TaskListParser and then TaskListCallback, which updates tasks and
		// refreshes the adapter.
		ApiClient.getInstance().requestAsync(context, true, "",
				"/listTask.do", paraTasks, new TaskListParser(this),
				new TaskListCallback(this));
	}

	private void switchTaskType(String taskType) {
		loadTasks(taskType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position runs one past the task index here, so position 1 maps to
		// tasks.get(0).
		SmsTask task = tasks.get(position - 1);
		// A task whose trimmed type equals customName opens SpecitalActivity, titled by
		// springTitle or by the type if no title arrived. Every other task opens TaskPrevActivity.
		if (task.getType().trim().equals(customName)) {
			Intent intent = new Intent(context, SpecitalActivity.class);
			intent.putExtra("title",
					TextUtils.isEmpty(springTitle) ? task.getType().trim()
							: springTitle);
			intent.putExtra("taskId", task.taskId);
			intent.putExtra("task", task);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, TaskPrevActivity.class);
			intent.putExtra("taskId", task.taskId);
			intent.putExtra("task", task);
			startActivity(intent);
		}
	}

	/**
	 * Holds the same list object as the fragment's tasks field, so clearing or filling that list
	 * changes what the adapter shows after notifyDataSetChanged.
	 */
	public class TaskAdapter extends BaseAdapter {
		final TaskListFragment fragment = TaskListFragment.this;
		Context context;
		private ArrayList<SmsTask> tasks;

		public TaskAdapter(Context ctx, ArrayList<SmsTask> tasks) {
			context = ctx;
			this.tasks = tasks;
		}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			SmsTask task = tasks.get(position);
			TaskViewHolder viewHolder;
			// Child views are looked up once per inflated row and kept in a TaskViewHolder stored
			// as the row's tag.
			if (v == null) {
				v = View.inflate(context, R.layout.listitem_task, null);
				viewHolder = new TaskViewHolder();
				viewHolder.contentText = (TextView) v
						.findViewById(R.id.tv_taskcontext);
				viewHolder.numsText = (TextView) v
						.findViewById(R.id.tv_tasknums);
				viewHolder.priceText = (TextView) v
						.findViewById(R.id.tv_price);
				viewHolder.progressBar = (ProgressBar) v
						.findViewById(R.id.seekBar_msg_num);
				viewHolder.ineedButton = (Button) v
						.findViewById(R.id.btn_ineed);
				v.setTag(viewHolder);
			} else {
				viewHolder = (TaskViewHolder) v.getTag();
			}
			// Visibility is set both ways on every bind, because a reused row may come from the
			// other kind of task.
			if (task.getType().trim().equals(customName)) {
				viewHolder.ineedButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.numsText.setVisibility(View.GONE);
			} else {
				viewHolder.ineedButton.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.numsText.setVisibility(View.VISIBLE);
			}
			viewHolder.contentText.setText(StringUtils.truncate(task.smstext, -1));
			viewHolder.priceText.setText(task.price + "元");
			viewHolder.numsText.setText("剩余" + task.leftint + "条");
			// The bar's max is the total count and its progress the remaining count, so 30 left of
			// 100 fills 30 percent.
			viewHolder.progressBar.setMax(task.totalint);
			viewHolder.progressBar.setProgress(task.leftint);
			// A new listener on each bind ties the button to the task now shown in this row.
			viewHolder.ineedButton
					.setOnClickListener(new TaskItemClickListener(this, task));
			return v;
		}

		class TaskViewHolder {
			public TextView contentText;
			public TextView numsText;
			public TextView priceText;
			public ProgressBar progressBar;
			public Button ineedButton;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_seach:
			startActivity(new Intent(getActivity(), SeachActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * Shape that TaskListParser fills from the task list reply; result holds one page of tasks.
	 */
	public class TaskListResult extends ResponseData {
		public ArrayList<SmsTask> result;
	}

}
