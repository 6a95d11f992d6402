/*
 * Robolectric tests that drive the main screen against the shared StubServer: signing in, building
 * MainActivity, clicking its four bottom tabs, and checking lists, toasts, started activities and
 * server-side state. Each test signs in with its own phone number, so rows one test creates on the
 * server stay separate from another test's account. Tests read StubServer's private collections
 * through reflection to check what the app sent. Tests that add rows to the shared task list
 * remove them in a finally block so later tests still see the seeded counts. List checks count two
 * rows beyond the items, so "3 + 2" means three items.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.ui.commom.login.reg.RegisterFirstStepActivity;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;
import com.calnovex.smsmarket.activity.BlacknoActivity;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.smsmarket.activity.MyAccountActivity;
import com.calnovex.smsmarket.activity.SeachResultActivity;
import com.calnovex.smsmarket.activity.SendlistDetailActivity;
import com.calnovex.smsmarket.activity.ShareDialogActivity;
import com.calnovex.smsmarket.activity.UpdateSmsNumPkgActivity;
import com.calnovex.smsmarket.activity.setting.FeedBackActivity;
import com.calnovex.smsmarket.activity.setting.LicenseActivity;
import com.calnovex.smsmarket.activity.setting.WebViewActivity;
import com.calnovex.smsmarket.activity.SeachActivity;
import com.calnovex.smsmarket.activity.SpecitalActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity0;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.calnovex.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** C1-C23, H1-H3, L1-L3: the main screen, its four tabs, search, feedback and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    /** The screens' broadcast receivers stay in the process-wide manager; a later test must not reach them. */
    private static MainActivity main(String phone) throws Exception {
        // Signs in before building the activity, because a logged-out MainActivity starts the
        // login screen instead of loading its tabs.
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Given a condition that is already true, so it returns without waiting for any particular
        // state.
        waitFor(() -> true);
        return main;
    }

    private static View find(Fragment f, int id) {
        // Fails with a NullPointerException if the fragment's view has not been created yet, so
        // tabs must be built first.
        return f.getView().findViewById(id);
    }

    private static ListView list(Fragment f) {
        // The ids point at a PullToRefreshListView; the adapter and row clicks belong to the inner
        // ListView it wraps.
        return ((PullToRefreshListView) find(f, R.id.container)).getRefreshableView();
    }

    /** Clicks the row at the adapter position (header rows included), as a tap on it does. */
    private static void clickRow(ListView lv, int pos) {
        // Positions count the list's extra rows, so position 1 is the first data row.
        ListAdapter a = lv.getAdapter();
        // Builds the row view from the adapter and passes it with the adapter's id, so the
        // item-click listener sees the same arguments a real tap gives it.
        lv.performItemClick(a.getView(pos, null, lv), pos, a.getItemId(pos));
    }

    @SuppressWarnings("unchecked")
    private static <T> T serverField(String name) throws Exception {
        // Reads a private field by name, so a renamed StubServer field turns into a
        // NoSuchFieldException here rather than a compile error.
        Field f = StubServer.class.getDeclaredField(name);
        f.setAccessible(true);
        // Returns the live object held by the server, not a copy; callers that change it must lock
        // on server.
        return (T) f.get(server);
    }

    private static String started(Activity a) {
        // Takes the next intent off the shadow's queue, so each call consumes one started activity
        // and a second call sees the one after it.
        Intent i = shadowOf(a).getNextStartedActivity();
        // Null when nothing was started, which makes assertEquals fail with a clear message
        // instead of throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void mainScreenRedirectsWhenLoggedOutAndRefreshesProfile() throws Exception {
        // No signIn here, so the activity starts with no session and must redirect to the
        // last-user login screen.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginLastUserActivity.class.getName(), started(out));

        signIn("13800050001");
        // Preset to a value the server does not hold; the wait below passes only once the profile
        // refresh has replaced 99 with the server's 0.
        AppConfig.getInstance().getSession().smsNumPkg = 99;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppConfig.getInstance().getSession().smsNumPkg == 0);
    }

    @Test
    public void tabsSwitchLoadLazilyAndSettle() throws Exception {
        MainActivity main = main("13800050002");
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Fragment record = tab(main, 1);
        // The record tab builds no adapter until its tab is first shown; null here proves the load
        // is lazy.
        assertNull(list(record).getAdapter());
        main.findViewById(R.id.ll_maintab_near).performClick();
        waitFor(() -> list(record).getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.icon_bottom_record_active,
                shadowOf(((ImageView) main.findViewById(R.id.iv_maintab_near)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_bottom_task,
                shadowOf(((ImageView) main.findViewById(R.id.iv_maintab_wifi)).getDrawable()).getCreatedFromResId());
        // Walks the pages from 3 down to 0, so each click moves the pager away from the page it is
        // already on.
        for (int i = 3; i >= 0; i--) {
            // The array is indexed by page number: the wifi tab is page 0, near 1, myself 2 and
            // makemoney 3.
            main.findViewById(new int[] {R.id.ll_maintab_wifi, R.id.ll_maintab_near, R.id.ll_maintab_myself,
                    R.id.ll_maintab_makemoney}[i]).performClick();
            // Sends an idle scroll state by hand, because a test has no real drag for the pager to
            // report.
            main.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = main("13800050003");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed: a toast appears and the activity stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void taskTabLoadsConfigTypesAndOpensTasks() throws Exception {
        MainActivity main = main("13800050004");
        Fragment tasks = tab(main, 0);
        ViewGroup btns = (ViewGroup) find(tasks, R.id.btns);
        ListView lv = list(tasks);
        // Three tasks of the first type plus the two extra rows.
        waitFor(() -> lv.getAdapter().getCount() == 3 + 2);
        assertEquals("普通任务", ((Button) btns.getChildAt(0)).getText().toString());
        assertEquals("新年祝福", ((Button) btns.getChildAt(1)).getText().toString());
        // The type names are stored as a comma-joined list in the order of the buttons.
        assertEquals("普通任务,新年祝福", SharedPrefs.getString("tasktypes"));
        assertEquals(View.VISIBLE, find(tasks, R.id.im_bg).getVisibility());
        assertTrue(btns.getChildAt(0).isSelected());

        // Position 1 is the first task row; position 0 is an extra row.
        View row = lv.getAdapter().getView(1, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.tv_price)).getText().toString().endsWith("元"));
        // The row's own button and a tap on the row open two different preview screens.
        row.findViewById(R.id.btn_ineed).performClick();
        assertEquals(TaskPrevActivity0.class.getName(), started(main));
        clickRow(lv, 1);
        assertEquals(TaskPrevActivity.class.getName(), started(main));

        btns.getChildAt(1).performClick();
        // The second type has one task, so the count falls to 1 + 2.
        waitFor(() -> lv.getAdapter().getCount() == 1 + 2);
        assertTrue(btns.getChildAt(1).isSelected());
        // Rows of this type hide the button, so a tap on the row is the only way to open one.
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
        List<Object> all = serverField("tasks");
        // A private StubServer helper, reached by reflection so the test can add tasks straight to
        // the server's list.
        Method seed = StubServer.class.getDeclaredMethod("seedTask", String.class, String.class, String.class,
                String.class, Boolean.class, int.class);
        seed.setAccessible(true);
        int before = all.size();
        try {
            // Locked on server so the server's request threads never see the list while it is
            // being changed.
            synchronized (server) {
                for (int i = 0; i < 8; i++) {
                    // Eight more tasks of the first type bring it from 3 to 11, one more than the
                    // 10 a page shows.
                    seed.invoke(server, "普通任务", "分页任务" + i, "", "0.10", null, 1);
                }
            }
            // The tab fragment is its own pull listener, so calling it directly stands in for a
            // pull gesture.
            PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) tasks;
            pull.onPullDownToRefresh(null);
            // A pull-down reloads the first page: 10 of the 11 tasks.
            waitFor(() -> lv.getAdapter().getCount() == 10 + 2);
            // Pages with pull-ups until the item count (adapter count minus the two extra rows)
            // stops growing, which here leaves 11 + 2.
            pageToEnd(pull, () -> lv.getAdapter().getCount() - 2);
            assertEquals(11 + 2, lv.getAdapter().getCount());
        } finally {
            synchronized (server) {
                // Drops only the rows added after the saved size, so the three seeded tasks stay
                // for later tests.
                all.subList(before, all.size()).clear();
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sendListTabShowsEmptyViewPagesAndOpensOne() throws Exception {
        MainActivity main = main("13800050006");
        Fragment record = tab(main, 1);
        main.findViewById(R.id.ll_maintab_near).performClick();
        // A new account has no send lists, so the empty view shows and the data view is hidden.
        waitFor(() -> find(record, R.id.rl_none_date).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(record, R.id.ll_hava_date).getVisibility());

        JsonArray types = post("/listTask.do", "type", "普通任务").getAsJsonArray("result");
        String taskId = types.get(0).getAsJsonObject().get("taskId").getAsString();
        // Eleven accept-then-cancel rounds leave eleven send lists, one more than a page holds.
        for (int i = 0; i < 11; i++) {
            String id = post("/acceptTask.do", "taskId", taskId, "acceptNum", "1").getAsJsonObject("result")
                    .getAsJsonObject("sendlist").get("sendlistId").getAsString();
            post("/cancelTask.do", "sendlistId", id);
        }
        PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) record;
        ListView lv = list(record);
        pull.onPullDownToRefresh(null);
        waitFor(() -> lv.getAdapter().getCount() == 10 + 2);
        assertEquals(View.VISIBLE, find(record, R.id.ll_hava_date).getVisibility());
        // A cancelled list sent nothing, so its failed count shows zero.
        assertEquals("失败:0条", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_faild)).getText());
        pageToEnd(pull, () -> lv.getAdapter().getCount() - 2);

        clickRow(lv, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SendlistDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("sendlist"));
        // back from the detail after the pull-ups: a fresh first page, not one appended
        record.onResume();
        // The list must drop back to the first 10 rather than keep the 11 loaded by paging.
        waitFor(() -> lv.getAdapter().getCount() == 10 + 2);
    }

    @Test
    public void meTabShowsRefreshesAndOpensItsRows() throws Exception {
        MainActivity main = main("13800050007");
        // a month count without a total yet shows empty text
        AppConfig.getInstance().getSession().smsMonthSend = 3;
        // A null total with a month count set checks that the tab shows empty text instead of
        // failing on the null.
        AppConfig.getInstance().getSession().smsTotalSend = null;
        Fragment me = openTab(main, R.id.ll_maintab_myself, 2);
        assertEquals("13800050007", ((TextView) find(me, R.id.tv_nickname)).getText().toString());
        assertEquals("0", ((TextView) find(me, R.id.smsNumPkg)).getText().toString());
        assertEquals("No.1", ((TextView) find(me, R.id.smsSendRanking)).getText().toString());
        // Changes the package size only on the server; the tab shows it only after its refresh
        // link is clicked.
        post("/updateUserInfo.do", "smsNumPkg", "7");
        find(me, R.id.tv_refresh).performClick();
        waitFor(() -> "7".equals(((TextView) find(me, R.id.smsNumPkg)).getText().toString()));

        find(me, R.id.tv_myaccount).performClick();
        assertEquals(MyAccountActivity.class.getName(), started(main));
        find(me, R.id.btnBlack).performClick();
        assertEquals(BlacknoActivity.class.getName(), started(main));

        CheckBox ignore = (CheckBox) find(me, R.id.btn_ignoreContacts);
        // Each click flips the stored flag: 1 when checked, 0 again on the second click.
        ignore.performClick();
        assertEquals(1, SharedPrefs.getInt("ignoreContacts"));
        ignore.performClick();
        assertEquals(0, SharedPrefs.getInt("ignoreContacts"));

        find(me, R.id.shareQQ).performClick();
        // The share screen opens only after a request returns, so the test waits for it instead of
        // reading the queue at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("闲置短信换钱了", share.getStringExtra("title"));
        assertEquals("每月用不完的短信发出去就能赚钱，快来加入吧！", share.getStringExtra("content"));
    }

    @Test
    public void meTabChangesAvatar() throws Exception {
        // Mounted storage is set before the screen is built, as the avatar flow depends on
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = main("13800050008");
        Fragment me = openTab(main, R.id.ll_maintab_myself, 2);
        find(me, R.id.avatar).performClick();
        // Item 0 of the avatar dialog is the gallery pick, which starts an ACTION_PICK intent.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] image = "picked image bytes".getBytes(StandardCharsets.UTF_8);
        // Real bytes on disk, so the upload can be checked byte for byte against what the server
        // later serves.
        Files.write(picked.toPath(), image);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data; the app uploads what it prepared and the new avatar URL
        // contains "/avatar/".
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> AppConfig.getInstance().getSession().getAvatar().contains("/avatar/"));

        String url = AppConfig.getInstance().getSession().getAvatar();
        // The image loader's request for the avatar view starts with the session URL, so the
        // screen shows the uploaded image.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) find(me, R.id.avatar)).startsWith(url));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Downloads the avatar from the server and expects exactly the bytes written above.
        assertArrayEquals(image, c.getInputStream().readAllBytes());
    }

    @Test
    public void meTabSetsSmsPackage() throws Exception {
        MainActivity main = main("13800050009");
        Fragment me = openTab(main, R.id.ll_maintab_myself, 2);
        // 4 sent after the tab loaded: the package screen checks against the refreshed count
        String taskId = post("/listTask.do", "type", "普通任务").getAsJsonArray("result").get(0).getAsJsonObject().get("taskId").getAsString();
        // Accepts four messages of the first task; completing all four sets this month's sent
        // count to 4.
        JsonObject accepted = post("/acceptTask.do", "taskId", taskId, "acceptNum", "4").getAsJsonObject("result");
        List<String> ids = new ArrayList<>();
        accepted.getAsJsonArray("details").forEach(d -> ids.add(d.getAsJsonObject().get("smsId").getAsString()));
        post("/sendComplete.do", "sendlistId", accepted.getAsJsonObject("sendlist").get("sendlistId").getAsString(), "i", String.join(",", ids), "n", "4");
        find(me, R.id.tv_refresh).performClick();
        // The month text pairs the sent count with the total, here 4 of 4.
        waitFor(() -> "4/4条".equals(((TextView) find(me, R.id.smsMonthSend)).getText().toString()));
        find(me, R.id.tv_smsNumPkg).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        UpdateSmsNumPkgActivity input = Robolectric.buildActivity(UpdateSmsNumPkgActivity.class, open).setup().get();
        EditText edit = ((WithClearEditText) input.findViewById(R.id.input)).getEditText();
        // Non-numeric input is rejected with a toast before any request is made.
        edit.setText("x");
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        // 3 is below the 4 already sent, so it is refused and the screen stays open.
        edit.setText("3");
        input.findViewById(R.id.btn_next).performClick();
        assertEquals("短信包数量不能小于已发送数量。", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // 30 passes both checks; the screen saves it and finishes after the server replies.
        edit.setText("30");
        input.findViewById(R.id.btn_next).performClick();
        waitFor(input::isFinishing);
        assertEquals(30, post("/userInfo.do").getAsJsonObject("result").get("smsNumPkg").getAsInt());
        // Delivers RESULT_OK back to MainActivity, which is what makes the tab show the new
        // package size.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("30", ((TextView) find(me, R.id.smsNumPkg)).getText().toString());
    }

    @Test
    public void settingsTabOpensPagesAndChecksUpdate() throws Exception {
        MainActivity main = main("13800050010");
        Fragment settings = openTab(main, R.id.ll_maintab_makemoney, 3);
        assertTrue(((TextView) find(settings, R.id.curver)).getText().toString().startsWith("当前版本:"));
        find(settings, R.id.feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(main));
        find(settings, R.id.company).performClick();
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/company.html", company.getStringExtra("url"));
        find(settings, R.id.help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/help.html", help.getStringExtra("url"));

        // Builds the web screen from the help intent to check both its title text and the URL
        // handed to the WebView.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertTrue(texts(web).contains("[使用帮助]"));
        assertEquals("file:///android_asset/help.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        find(settings, R.id.checkupdate).performClick();
        // The stub publishes version 1.0, so the manual check reports it is already up to date.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchShowsResultsOpensOneAndRecommendsMerchant() throws Exception {
        signIn("13800050011");
        SeachActivity seach = Robolectric.buildActivity(SeachActivity.class).setup().get();
        ((EditText) seach.findViewById(R.id.et_seach)).setText("超市");
        seach.findViewById(R.id.btn_seach).performClick();
        // The search screen starts the result screen with the typed word in the SeachTxt extra.
        SeachResultActivity result = next(seach);
        assertEquals("超市", result.getIntent().getStringExtra("SeachTxt"));
        ListView lv = (ListView) result.findViewById(R.id.container);
        // One seeded task matches the word, and this plain ListView has no extra rows, so the
        // count is 1.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("超市", ((Button) ((ViewGroup) result.findViewById(R.id.btns)).getChildAt(0)).getText().toString());
        // A tap on the row and a tap on its button open two different preview screens, as on the
        // task tab.
        clickRow(lv, 0);
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(TaskPrevActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(((com.calnovex.smsmarket.model.SmsTask) open.getSerializableExtra("task")).smstext.contains("超市"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_ineed).performClick();
        assertEquals(TaskPrevActivity0.class.getName(), started(result));

        SeachResultActivity none = Robolectric.buildActivity(SeachResultActivity.class,
                new Intent().putExtra("SeachTxt", "没有这个词")).setup().get();
        // A word with no match shows the merchant recommendation form in place of the list.
        waitFor(() -> none.findViewById(R.id.rl_empty_msg).getVisibility() == View.VISIBLE);
        none.findViewById(R.id.btn_ok).performClick();
        // Empty name and phone are checked first; a short number is then refused by the phone
        // format check.
        assertEquals("商家名称和电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) none.findViewById(R.id.et_name)).setText("示例商家");
        ((EditText) none.findViewById(R.id.et_tel)).setText("12345");
        none.findViewById(R.id.btn_ok).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) none.findViewById(R.id.et_tel)).setText("13800050099");
        none.findViewById(R.id.btn_ok).performClick();
        // A valid form finishes the screen at once; the server sees the merchant later, so the
        // list is polled.
        assertTrue(none.isFinishing());
        List<java.util.Map<String, Object>> sellers = serverField("sellers");
        waitFor(() -> sellers.stream().anyMatch(m -> "13800050099".equals(m.get("mobile"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackSendsTypedText() throws Exception {
        signIn("13800050012");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty submit is refused with a toast and sends nothing.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加任务类型");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<java.util.Map<String, Object>> feedbacks = serverField("feedbacks");
        // The last feedback row the server stored holds the text typed into the form.
        assertEquals("希望增加任务类型", feedbacks.get(feedbacks.size() - 1).get("content"));
    }

    @Test
    public void licenceOpensFromRegistration() {
        // Built without signing in, since the licence link is on the registration screen.
        RegisterFirstStepActivity reg = Robolectric.buildActivity(RegisterFirstStepActivity.class).setup().get();
        reg.findViewById(R.id.tv_license).performClick();
        LicenseActivity licence = next(reg);
        assertTrue(texts(licence).contains("[用户协议]"));
        assertEquals("file:///android_asset/licence.html",
                shadowOf((android.webkit.WebView) licence.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
