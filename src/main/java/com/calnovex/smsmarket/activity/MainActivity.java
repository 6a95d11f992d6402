/*
 * Hosts the logged-in home screen: four fragments in a ViewPager under a bottom bar of four tabs,
 * plus handling for expired logins and double-back exit. onCreate first registers a local receiver
 * for the no-login broadcast. It then either starts the last-user login screen and asks AppManager
 * to finish all activities except it, or builds tabs and pages and requests the user's info.
 * bindTabViews must run before setupPages, because setupPages drives the pager and selectTab uses
 * the icon list that bindTabViews fills. The tab index saved under "mIndex" is restored by
 * setupPages.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.baseapp.uiframe.AppManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver logoutReceiver;

    private ViewPager pager;
    private android.support.v4.view.PagerAdapter pagerAdapter;

    private MySendListFragment recordFragment;

    private ArrayList<Fragment> fragments;

    /**
     * Filled in bindTabViews in tab order. Entry i matches iconsNormal[i], iconsActive[i] and the
     * i-th fragment.
     */
    private ArrayList<ImageView> tabIcons = new ArrayList<ImageView>();
    /**
     * Titles of the four tabs, in the same order as tabIcons.
     */
    private ArrayList<TextView> tabTitles = new ArrayList<TextView>();
    /**
     * Drawables for unselected tabs, indexed by tab position 0 to 3. iconsActive holds the
     * selected versions at the same positions.
     */
    private final int[] iconsNormal = new int[] {
            R.drawable.icon_bottom_task,
            R.drawable.icon_bottom_record,
            R.drawable.icon_bottom_my,
            R.drawable.icon_bottom_setting
    };
    private final int[] iconsActive =
            new int[] {
                    R.drawable.icon_bottom_task_active, R.drawable.icon_bottom_record_active,
                    R.drawable.icon_bottom_my_active, R.drawable.icon_bottom_setting_active
            };

    /**
     * Index written to the saved state under "mIndex" and passed to selectTab on restore.
     */
    int currentIndex;
    private int defaultIndex = 0;

    private void setupPages(Bundle savedInstanceState) {

        fragments = new ArrayList<Fragment>();

        fragments.add(new TaskListFragment());
        recordFragment = new MySendListFragment();
        fragments.add(recordFragment);
        fragments.add(new UserInfoFragment());
        fragments.add(new SettingFragment());

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every page other than the current one alive, so
        // switching tabs does not recreate fragments.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A restored activity returns to the saved tab, while a fresh start shows page 0 without
        // animation.
        if (savedInstanceState != null) {
            currentIndex =
                    savedInstanceState.getInt("mIndex",
                            0);
            selectTab(currentIndex);
        } else {
            checkFirstRun(0);

            pager.setCurrentItem(0, false);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void checkFirstRun(int index) {
        SharedPreferences sp = getSharedPreferences("SP",
                MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirst" + index, true);
    }

    private void bindTabViews() {

        pager = (ViewPager)findViewById(R.id.pager);

        LinearLayout wifiTab = (LinearLayout)findViewById(R.id.ll_maintab_wifi);
        LinearLayout nearTab = (LinearLayout)findViewById(R.id.ll_maintab_near);
        LinearLayout myselfTab = (LinearLayout)findViewById(R.id.ll_maintab_myself);
        LinearLayout makemoneyTab = (LinearLayout)findViewById(R.id.ll_maintab_makemoney);

        // Each tag holds the tab's page index 0 to 3, so the single shared TabClickListener can
        // tell tabs apart by the clicked view.
        wifiTab.setTag(0);
        nearTab.setTag(1);
        myselfTab.setTag(2);
        makemoneyTab.setTag(3);

        TabClickListener tabClickListener = new TabClickListener(this);
        wifiTab.setOnClickListener(tabClickListener);
        nearTab.setOnClickListener(tabClickListener);
        myselfTab.setOnClickListener(tabClickListener);
        makemoneyTab.setOnClickListener(tabClickListener);

        tabIcons.add((ImageView)findViewById(R.id.iv_maintab_wifi)
                );
        tabIcons.add((ImageView)findViewById(R.id.iv_maintab_near)
                );
        tabIcons
                .add((ImageView)findViewById(
                        R.id.iv_maintab_myself));
        tabIcons
                .add((ImageView)findViewById(
                        R.id.iv_maintab_makemoney));

        tabTitles
                .add((TextView)findViewById(R.id.tv_maintab_wifi)
                        );
        tabTitles
                .add((TextView)findViewById(R.id.tv_maintab_near)
                        );
        tabTitles
                .add((TextView)findViewById(
                        R.id.tv_maintab_myself));
        tabTitles
                .add((TextView)findViewById(
                        R.id.tv_maintab_makemoney));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // scroll state idle
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // tag under which the pager adapter stored the current page's fragment
            Fragment currentFragment =
                    getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + R.id.pager + ":" +
                                    pager.getCurrentItem()
                    );
        }

    }

    @Override
    public void onPageScrolled(int posotion, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Sets the active icon for index and the normal icon for each of the other three, then jumps
     * the pager without animation. The loop assumes exactly four tabs, and index must be 0 to 3 or
     * the list and array lookups throw.
     */
    public void selectTab(int index) {

        tabIcons.get(index).setImageResource(
                iconsActive[index]);

        for (int i = 0; i < 4; i++) {

            if (i != index)
                tabIcons.get(i).setImageResource(
                        iconsNormal[i]);
        }

        pager.setCurrentItem(index, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the login check so it exists on both paths; onDestroy unregisters it.
        loginReceiver = new LoginExpiredReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).registerReceiver(
                loginReceiver,
                new IntentFilter("com.calnovex.smsmarket.ACTION_NOLOGIN"));

        // On the not-logged-in path no layout is set and the tab views stay unbound.
        if (!AppConfig.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity,
                    LoginLastUserActivity.class));
            AppManager.getInstance().finishAllExcept(LoginLastUserActivity.class);
        } else {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_main);

            bindTabViews();
            setupPages(savedInstanceState);

            initState();

            requestUserInfo();
        }
    }

    void initState() {
    }

    public void requestUserInfo() {
        // getId().longValue() needs a non-null session and id. onCreate calls this only after
        // isLoggedIn() returned true.
        UserInfo session = AppConfig.getInstance().getSession();
        ApiClient.getInstance().getUserInfo(activity, false,
                null, session.getId().longValue(), session,
                new UserInfoResultListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(logoutReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean retValue;

        // Back key-down events are consumed and passed to exitOnDoubleBack; other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            exitOnDoubleBack();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode,
                    event);
        }
        return retValue;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only index 2 switches tabs here. A missing extra defaults to 0 and, like any other
        // value, leaves the current tab unchanged.
        int index = intent.getIntExtra("index",
                0);
        if (index == 2)
            selectTab(index);
    }

    @Override
    protected void exitOnDoubleBack() {
        // A second back press within 2000 ms of the first finishes the activity; otherwise the
        // time is recorded and a hint toast is shown. For example, presses at 10000 and 11500 ms
        // exit, while presses at 10000 and 12500 ms only restart the window. Zero means no press
        // is pending, so it is reset on exit.
        if (lastBackPressTime != 0 &&
                System.currentTimeMillis() -
                        lastBackPressTime <= 2000) {
            lastBackPressTime = 0;
            finish();
        } else {
            lastBackPressTime =
                    System.currentTimeMillis();
            Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // setupPages reads this back and falls back to tab 0 when the key is absent.
        outState.putInt("mIndex", currentIndex);
        super.onSaveInstanceState(outState);
    }

}
