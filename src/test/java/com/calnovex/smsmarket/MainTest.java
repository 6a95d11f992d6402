package com.calnovex.smsmarket;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.smsmarket.activity.SeachActivity;
import com.calnovex.smsmarket.activity.SpecitalActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity0;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** C1-C23, H1-H3, L1-L3: the main screen, its four tabs, search, feedback and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    private static MainActivity main(String phone) throws Exception {
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity main, int i) {
        return (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    private static View find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static ListView list(Fragment f) {
        return ((PullToRefreshListView) find(f, R.id.container)).getRefreshableView();
    }

    /** Clicks the row at the adapter position (header rows included), as a tap on it does. */
    private static void clickRow(ListView lv, int pos) {
        ListAdapter a = lv.getAdapter();
        lv.performItemClick(a.getView(pos, null, lv), pos, a.getItemId(pos));
    }

    private static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void mainScreenRedirectsWhenLoggedOutAndRefreshesProfile() throws Exception {
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginLastUserActivity.class.getName(), started(out));

        signIn("13800050001");
        AppConfig.getInstance().getSession().smsNumPkg = 99;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppConfig.getInstance().getSession().smsNumPkg == 0);
    }

    @Test
    public void tabsSwitchLoadLazilyAndSettle() throws Exception {
        MainActivity main = main("13800050002");
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Fragment record = tab(main, 1);
        assertNull(list(record).getAdapter());
        main.findViewById(R.id.ll_maintab_near).performClick();
        waitFor(() -> list(record).getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.icon_bottom_record_active,
                shadowOf(((ImageView) main.findViewById(R.id.iv_maintab_near)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_bottom_task,
                shadowOf(((ImageView) main.findViewById(R.id.iv_maintab_wifi)).getDrawable()).getCreatedFromResId());
        for (int i = 3; i >= 0; i--) {
            main.findViewById(new int[] {R.id.ll_maintab_wifi, R.id.ll_maintab_near, R.id.ll_maintab_myself,
                    R.id.ll_maintab_makemoney}[i]).performClick();
            main.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = main("13800050003");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void taskTabLoadsConfigTypesAndOpensTasks() throws Exception {
        MainActivity main = main("13800050004");
        Fragment tasks = tab(main, 0);
        ViewGroup btns = (ViewGroup) find(tasks, R.id.btns);
        ListView lv = list(tasks);
        waitFor(() -> lv.getAdapter().getCount() == 3 + 2);
        assertEquals("普通任务", ((Button) btns.getChildAt(0)).getText().toString());
        assertEquals("新年祝福", ((Button) btns.getChildAt(1)).getText().toString());
        assertEquals("普通任务,新年祝福", SharedPrefs.getString("tasktypes"));
        assertEquals(View.VISIBLE, find(tasks, R.id.im_bg).getVisibility());
        assertTrue(btns.getChildAt(0).isSelected());

        View row = lv.getAdapter().getView(1, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tv_price)).getText().toString().endsWith("元"));
        row.findViewById(R.id.btn_ineed).performClick();
        assertEquals(TaskPrevActivity0.class.getName(), started(main));
        clickRow(lv, 1);
        assertEquals(TaskPrevActivity.class.getName(), started(main));

        btns.getChildAt(1).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1 + 2);
        assertTrue(btns.getChildAt(1).isSelected());
        assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_ineed).getVisibility());
        clickRow(lv, 1);
        Intent special = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecitalActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("新年祝福短信", special.getStringExtra("title"));

        find(tasks, R.id.btn_seach).performClick();
        assertEquals(SeachActivity.class.getName(), started(main));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void taskTabRefreshesAndPages() throws Exception {
        MainActivity main = main("13800050005");
        Fragment tasks = tab(main, 0);
        ListView lv = list(tasks);
        waitFor(() -> lv.getAdapter().getCount() == 3 + 2);
        Field f = StubServer.class.getDeclaredField("tasks");
        f.setAccessible(true);
        List<Object> all = (List<Object>) f.get(server);
        Method seed = StubServer.class.getDeclaredMethod("seedTask", String.class, String.class, String.class,
                String.class, Boolean.class, int.class);
        seed.setAccessible(true);
        int before = all.size();
        try {
            synchronized (server) {
                for (int i = 0; i < 8; i++) {
                    seed.invoke(server, "普通任务", "分页任务" + i, "", "0.10", null, 1);
                }
            }
            PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) tasks;
            pull.onPullDownToRefresh(null);
            waitFor(() -> lv.getAdapter().getCount() == 10 + 2);
            pull.onPullUpToRefresh(null);
            waitFor(() -> lv.getAdapter().getCount() == 11 + 2);
            pull.onPullUpToRefresh(null);
            waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(11 + 2, lv.getAdapter().getCount());
        } finally {
            synchronized (server) {
                all.subList(before, all.size()).clear();
            }
        }
    }
}
