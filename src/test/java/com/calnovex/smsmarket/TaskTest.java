/*
 * Robolectric tests of SMS tasks: previewing and accepting a task, picking contacts, sending the
 * texts, reporting results to the server, and the send-list screens. The Radio shadow replaces
 * SmsManager: it records each multipart send and splits text with a fixed rule. The Contacts
 * provider returns three fixed phone rows. Helpers call the API with the saved token (call, task),
 * open screens with a task in the intent (open), feed the contact picker's result back (pick), and
 * fire each part's sent PendingIntent (report). The usual order is sign in, open a screen, pick or
 * accept, send, report, then check the dialogs, toasts and server state.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.base.http.ApiClient;
import com.calnovex.smsmarket.activity.ContactsActivity;
import com.calnovex.smsmarket.activity.SendlistDetailActivity;
import com.calnovex.smsmarket.activity.SpecitalActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity0;
import com.calnovex.smsmarket.model.SmsDetail;
import com.calnovex.smsmarket.model.SmsSendlist;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.util.GsonFactory;
import com.calnovex.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: task preview, accept, contact picking, sending the SMS, reporting, send-list details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskTest.Radio.class)
public class TaskTest extends AppTest {

    /** The radio: keeps every multipart SMS the app hands to SmsManager, from any thread. */
    @Implements(SmsManager.class)
    public static class Radio extends ShadowSmsManager {
        /**
         * The app's sender runs on its own thread while the test thread polls this list in sms(n),
         * so a list that is safe for concurrent use is needed. The list is static, so setUpPhone
         * clears it before each test.
         */
        static final List<TextMultipartParams> SENT = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void sendMultipartTextMessage(String to, String sc, ArrayList<String> parts,
                ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
            // The super call records the parameters, which getLastSentMultipartTextMessageParams
            // then returns.
            super.sendMultipartTextMessage(to, sc, parts, sent, delivered);
            SENT.add(getLastSentMultipartTextMessageParams());
        }

        /** The telephony service's split: one part up to 70 characters, else parts of 67. */
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<>();
            // The step depends on the whole length. For example, 161 characters is more than 70,
            // so parts start at 0, 67 and 134, giving three parts of 67, 67 and 27 characters. A
            // text of up to 70 characters gives one part, and an empty text gives none.
            for (int i = 0; i < text.length(); i += text.length() <= 70 ? 70 : 67) {
                parts.add(text.substring(i, Math.min(text.length(), i + (text.length() <= 70 ? 70 : 67))));
            }
            return parts;
        }
    }

    /** The phone's contacts app: one row per number. */
    public static class Contacts extends ContentProvider {
        static final String[][] ROWS = {{"7", "张三", "13800066001"}, {"8", "Bob", "13800066002"}, {"9", "李四", "13800066003"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores projection, selection and sort, so every query gets the same three rows in
            // ROWS order.
            MatrixCursor c = new MatrixCursor(new String[] {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            for (String[] row : ROWS) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpPhone() throws Exception {
        // The static SENT list would otherwise carry over sends from earlier tests and shift the
        // indexes passed to sms(n).
        Radio.SENT.clear();
        // Registers the fake contacts provider under the contacts authority, so the app's contact
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Calls the API through the app's client (with the saved token) and returns the reply. */
    private static JsonObject call(String path, Object... nameValues) {
        RequestParams p = new RequestParams();
        // Arguments come as name, value pairs; an odd count throws an
        // ArrayIndexOutOfBoundsException at the last name. Each value is sent as its
        // String.valueOf text.
        for (int i = 0; i < nameValues.length; i += 2) {
            p.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
        }
        // A one-element array so the callback lambda can hand back the reply body.
        String[] body = new String[1];
        ApiClient.getInstance().requestAsync(RuntimeEnvironment.getApplication(), false, "", path, p,
                (s, h, b) -> {
                    body[0] = b;
                    return null;
                }, r -> { });
        // Only the success callback fills the body; the failure callback does nothing, so the wait
        // ends only when a body arrives.
        waitFor(() -> body[0] != null);
        return JsonParser.parseString(body[0]).getAsJsonObject();
    }

    /** The listed task whose text contains the given part, as the task list hands it on. */
    private static SmsTask task(String part) {
        for (JsonElement e : call("/listTask.do", "start", 0, "type", "").getAsJsonArray("result")) {
            // Each task is parsed with the app's own Gson set-up, so the fields match what the
            // task list would pass to a screen.
            SmsTask t = GsonFactory.create().fromJson(e, SmsTask.class);
            if (t.smstext.contains(part)) {
                return t;
            }
        }
        // No listed task contains the text, so the test fails with that text as the message.
        throw new AssertionError(part);
    }

    private static <T extends Activity> T open(Class<T> type, SmsTask t) {
        // Passes both the task id and the whole task, as the task list does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("taskId", t.taskId).putExtra("task", t);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the n-th SMS handed to the radio. */
    private static ShadowSmsManager.TextMultipartParams sms(int n) {
        waitFor(() -> Radio.SENT.size() > n);
        return Radio.SENT.get(n);
    }

    /** The radio's sent broadcast for each part of the SMS, with the given result. */
    private static void report(ShadowSmsManager.TextMultipartParams sms, int result) throws Exception {
        for (PendingIntent pi : sms.getSentIntents()) {
            pi.send(RuntimeEnvironment.getApplication(), result, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the contact picker the activity asked for, ticks the given names and confirms. */
    private static void pick(Activity from, String... names) {
        // Idles first so the activity has started its picker request before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so a later next(from) sees only what is
        // started after this.
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), request.getComponent().getClassName());
        ContactsActivity c = Robolectric.buildActivity(ContactsActivity.class, request).setup().get();
        tick(c, names);
        click(c, R.id.tv_right);
        assertTrue(c.isFinishing());
        // Hands the picker's result code and intent back to the activity as if the picker had
        // returned.
        shadowOf(from).receiveResult(request, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(ContactsActivity c, String... names) {
        ListView list = c.findViewById(R.id.list_view_user_list);
        for (String name : names) {
            int i = row(list, name);
            // getChildAt uses the visible position, so this works only while each row of the list
            // is laid out; the three rows are.
            list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter items print as JSON, as in the picker result checked later, so the name
            // is matched with its quotes.
            if (list.getAdapter().getItem(i).toString().contains("\"" + name + "\"")) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    // D1
    @Test
    public void previewShowsTaskCountFieldAndTips() throws Exception {
        signIn("13800060001");
        SmsTask t = task("%URL%");
        TaskPrevActivity a = open(TaskPrevActivity.class, t);
        String s = texts(a);
        // The preview shows the task text, the remaining count and a pay of 0.10 per message.
        assertTrue(s, s.contains("[短信任务] [【示例餐厅】凭优惠码到店用餐享八折，详情见] [剩余短信：" + t.leftint + " 条,可赚0.10每条] [说明: 每条短信带一个优惠码]"));
        assertTrue(shown(a, R.id.ll_friends));
        assertFalse(shown(a, R.id.btn_sendsms));
        assertEquals("file:///android_asset/tip_taskprev.html", shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        AutoCompleteTextView num = a.findViewById(R.id.tv_acceptNum);
        num.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(num.isPopupShowing());
        // The number field offers five preset counts in its drop-down.
        assertEquals(5, num.getAdapter().getCount());
        num.setText("80");
        // Typing 80 is capped to 50 in the field.
        assertEquals("50", num.getText().toString());
        assertTrue(shown(a, R.id.im_bg));
        click(a, R.id.btn_bg_ok);
        assertFalse(shown(a, R.id.im_bg));
        TaskPrevActivity limited = open(TaskPrevActivity.class, task("新片上映"));
        // A task with a limit hides sending to friends and the overlay.
        assertFalse(shown(limited, R.id.ll_friends));
        assertFalse(shown(limited, R.id.im_bg));
        // a limit flag that is false keeps sending to friends
        SmsTask unlimited = task("满100减20");
        unlimited.limit1 = false;
        assertTrue(shown(open(TaskPrevActivity.class, unlimited), R.id.ll_friends));
        // opened without a task, the screen tells so and closes
        TaskPrevActivity none = Robolectric.buildActivity(TaskPrevActivity.class, new Intent()).setup().get();
        assertEquals("任务不存在", toast());
        assertTrue(none.isFinishing());
    }

    // D2, D4, D5, D6, E2
    @Test
    public void acceptViewSendAndReportBatch() throws Exception {
        signIn("13800060002");
        SmsTask t = task("%URL%");
        TaskPrevActivity a = open(TaskPrevActivity.class, t);
        // a friends pick first; the picker's button enables 领取 again, and the accept leaves the friends flow
        click(a, R.id.btn_friends);
        pick(a, "张三", "李四");
        waitFor(() -> shown(a, R.id.btn_sendsms));
        click(a, R.id.btn_friends);
        // Throws away the picker request from the second friends click, so next(a) later finds the
        // phone-list screen.
        shadowOf(a).getNextStartedActivity();
        ((EditText) a.findViewById(R.id.tv_acceptNum)).setText("2");
        click(a, R.id.btn_save);
        // After the accept, the web view is told the count 2 and the earnings 0.20.
        waitFor(() -> "javascript:settext('2','0.20')".equals(shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()));
        assertFalse(shown(a, R.id.ll_friends));
        assertFalse(a.findViewById(R.id.btn_save).isEnabled());
        // The server takes the two accepted messages off the task's remaining count.
        assertEquals(t.leftint - 2, (int) task("%URL%").leftint);

        click(a, R.id.btn_viewphone);
        Activity phones = next(a);
        waitFor(() -> texts(phones).contains("****"));
        assertTrue(texts(phones), texts(phones).matches("\\[返回\\] \\[查看发送号码\\] \\[1390\\*\\*\\*\\*\\d{3}\\] \\[1390\\*\\*\\*\\*\\d{3}\\] "));

        // each number's link comes back by its own request before the texts are sent
        waitFor(() -> linksArrived(a));
        click(a, R.id.btn_sendsms);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // The sending progress dialog is the dialog fragment tagged dialogFrag.
        Dialog sending = ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogFrag")).getDialog();
        assertTrue(sending.isShowing());
        for (int i = 0; i < 2; i++) {
            // Each SMS is reported before the next one is awaited, so the sender goes on only
            // after a result.
            ShadowSmsManager.TextMultipartParams sms = sms(i);
            String text = String.join("", sms.getParts());
            assertTrue(text, text.matches("【示例餐厅】凭优惠码\\d{6}到店用餐享八折，详情见http://\\S+/app/meal/\\d+"));
            report(sms, Activity.RESULT_OK);
            assertTrue(((TextView) sending.findViewById(R.id.textView1)).getText().toString().startsWith("正在发送第["));
        }
        // The two messages go to different numbers.
        assertFalse(Radio.SENT.get(0).getDestinationAddress().equals(Radio.SENT.get(1).getDestinationAddress()));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "成功发送短信:2条,失败:0条".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The server's latest send list records both successes.
        assertEquals(2, call("/listSendlist.do", "start", 0).getAsJsonArray("result").get(0).getAsJsonObject().get("sucessno").getAsInt());
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    // D7
    @Test
    public void abortStopsSendingAndReportsPartialBatch() throws Exception {
        signIn("13800060003");
        TaskPrevActivity a = open(TaskPrevActivity.class, task("满100减20"));
        ((EditText) a.findViewById(R.id.tv_acceptNum)).setText("6");
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.btn_sendsms));
        click(a, R.id.btn_sendsms);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        report(sms(0), Activity.RESULT_OK);
        Dialog sending = ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogFrag")).getDialog();
        // A Back key on the sending dialog asks whether to stop; confirming ends the batch with
        // the messages not yet sent counted as failures (1 success, 5 failures).
        sending.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("短信未完全发送,确认停止发送", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> "成功发送短信:1条,失败:5条".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Waits up to 5 seconds for each SmsSendThread to end, so the count below takes in every
        // message it would have sent.
        for (Thread th : Thread.getAllStackTraces().keySet()) {
            if (th.getClass().getSimpleName().equals("SmsSendThread")) {
                th.join(5000);
            }
        }
        assertTrue(Radio.SENT.size() < 6);
    }

    // D8, and the count and server checks of D2
    @Test
    public void cancelBeforeSendingAndAcceptErrors() throws Exception {
        signIn("13800060004");
        SmsTask t = task("满100减20");
        TaskPrevActivity a = open(TaskPrevActivity.class, t);
        ((EditText) a.findViewById(R.id.tv_acceptNum)).setText("");
        click(a, R.id.btn_save);
        assertEquals("请输入短信数量", toast());
        // Sets the user's SMS package to 1 so that accepting 2 fails with a shortage toast;
        // setting it back to 0 lets the same accept succeed.
        call("/updateUserInfo.do", "smsNumPkg", 1);
        ((EditText) a.findViewById(R.id.tv_acceptNum)).setText("2");
        click(a, R.id.btn_save);
        waitFor(() -> toast().equals("本月短信包不足"));
        call("/updateUserInfo.do", "smsNumPkg", 0);
        click(a, R.id.btn_save);
        waitFor(() -> shown(a, R.id.btn_sendsms));
        assertEquals(t.leftint - 2, (int) task("满100减20").leftint);
        // Clicked without idling; the abort dialog is checked right away.
        a.findViewById(R.id.btn_previous).performClick();
        assertEquals("短信未发送, 确认中止", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm(DialogInterface.BUTTON_NEGATIVE);
        waitFor(a::isFinishing);
        // Cancelling the unsent batch gives the two accepted messages back to the task.
        assertEquals(t.leftint, task("满100减20").leftint);
    }

    // D3, D4 (friends), D6 (friends report)
    @Test
    public void sendToPickedFriendsWithCoupons() throws Exception {
        signIn("13800060005");
        SmsTask t = task("满100减20");
        // receive ids above 127, out of the range of cached Long objects
        call("/task/receive.do", "mobile", String.join(",", Collections.nCopies(128, "13800066009")), "taskId", t.taskId, "type", "friend");
        TaskPrevActivity a = open(TaskPrevActivity.class, t);
        click(a, R.id.btn_friends);
        pick(a, "张三", "李四");
        waitFor(() -> shown(a, R.id.btn_sendsms));
        // Sending to friends hides the web view.
        assertFalse(shown(a, R.id.webView));
        click(a, R.id.btn_viewphone);
        Activity phones = next(a);
        // The phone list shows the picked friends in reverse pick order, and the sends below
        // follow that order.
        assertEquals("[返回] [查看发送号码] [李四] [13800066003] [张三] [13800066001] ", texts(phones));
        click(a, R.id.btn_sendsms);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("13800066003", sms(0).getDestinationAddress());
        report(sms(0), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("13800066001", sms(1).getDestinationAddress());
        report(sms(1), Activity.RESULT_OK);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "成功发送短信:1条,失败:1条".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The first send failed and the second succeeded, and the server kept both results.
        assertEquals("[fail, success]", receipts("13800066003", "13800066001"));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    /** The receipt status the server holds for each number (its latest coupon). */
    private static String receipts(String... mobiles) {
        List<String> out = new ArrayList<>();
        try {
            Field f = StubServer.class.getDeclaredField("receives");
            f.setAccessible(true);
            for (String m : mobiles) {
                String status = null;
                // The inner loop keeps the last matching entry, so a number with several coupons
                // reports its latest one; a number with none gives null.
                for (Object x : (List<?>) f.get(server)) {
                    if (m.equals(field(x, "mobile"))) {
                        status = field(x, "status");
                    }
                }
                out.add(status);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static boolean linksArrived(TaskPrevActivity a) {
        try {
            Field f = TaskPrevActivity.class.getDeclaredField("smsList");
            f.setAccessible(true);
            // True only when every detail has its link; an empty list also gives true.
            return ((List<SmsDetail>) f.get(a)).stream().allMatch(d -> d.getUrl() != null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(o);
    }

    // D9
    @Test
    public void sendTaskSmsToMyselfOrTypedNumber() throws Exception {
        signIn("13800060006");
        // a text of three parts: the receipt follows the last part
        SmsTask longer = task("%URL%");
        // Adds 90 characters so that the divideMessage rule yields three parts.
        longer.smstext += String.join("", Collections.nCopies(45, "欢迎"));
        click(open(TaskPrevActivity0.class, longer), R.id.btn_save);
        assertEquals(3, sms(0).getParts().size());
        // Reporting fires all three sent intents, yet exactly one toast follows.
        int toasts = ShadowToast.shownToastCount();
        report(sms(0), Activity.RESULT_OK);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("短信发送成功", toast());

        TaskPrevActivity0 a = open(TaskPrevActivity0.class, task("%URL%"));
        assertTrue(texts(a).contains("[发送给自己或指定号码无收益]"));
        // The phone field's hint is the signed-in user's number.
        assertEquals("13800060006", ((EditText) a.findViewById(R.id.et_phone)).getHint().toString());
        ((EditText) a.findViewById(R.id.et_phone)).setText("12345");
        click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.tip_error_phone_number), toast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("");
        // An empty phone field sends to the user's own number, as the hint shows.
        click(a, R.id.btn_save);
        ShadowSmsManager.TextMultipartParams sms = sms(1);
        assertEquals("13800060006", sms.getDestinationAddress());
        assertTrue(sms.getParts().get(0), String.join("", sms.getParts()).matches("【示例餐厅】凭优惠码\\d{6}到店用餐享八折，详情见http://\\S+/app/meal/\\d+"));
        report(sms, Activity.RESULT_OK);
        assertEquals("短信发送成功", toast());
        waitFor(() -> "[success]".equals(receipts("13800060006")));
        // opened without a task, the screen tells so and closes
        assertTrue(Robolectric.buildActivity(TaskPrevActivity0.class, new Intent()).setup().get().isFinishing());
        assertEquals("任务不存在", toast());
    }

    // D10
    @Test
    public void specialDayGreetingOneByOne() throws Exception {
        signIn("13800060007");
        SmsTask t = task("新年快乐");
        SpecitalActivity a = open(SpecitalActivity.class, t);
        EditText text = a.findViewById(R.id.tx_smstext);
        assertEquals("%收件人名称%：新年快乐，万事如意！%您的签名%", text.getText().toString());
        click(a, R.id.btn_sendsms);
        assertEquals("没有可以发送的联系人", toast());
        click(a, R.id.btn_viewphone);
        pick(a, "Bob", "张三");
        assertTrue(shown(a, R.id.btn_viewmobile));
        click(a, R.id.btn_sendsms);
        assertEquals("请插入您的昵称", toast());
        // The first save fills the signature placeholder with the user's name; the second finds no
        // placeholder left and shows a toast.
        click(a, R.id.btn_save);
        assertEquals("%收件人名称%：新年快乐，万事如意！u13800060007", text.getText().toString());
        click(a, R.id.btn_save);
        assertEquals("没有可以插入的名称", toast());
        click(a, R.id.btn_viewmobile);
        assertEquals("[返回] [查看发送号码] [Bob] [13800066002] [张三] [13800066001] ", texts(next(a)));
        // The balance before sending, compared after the batch to see that earnings were credited.
        String before = call("/myaccount.do").getAsJsonObject("result").get("amount").getAsString();

        click(a, R.id.btn_sendsms);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        int n = 0;
        // One edit dialog per recipient, in pick order, each with the recipient's name in place of
        // the name placeholder.
        for (String[] to : new String[][] {{"Bob", "13800066002"}, {"张三", "13800066001"}}) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(to[0] + "：新年快乐，万事如意！u13800060007", ((EditText) d.findViewById(R.id.et_smscontent)).getText().toString());
            d.findViewById(R.id.btn_send).performClick();
            ShadowSmsManager.TextMultipartParams sms = sms(n++);
            assertEquals(to[1], sms.getDestinationAddress());
            report(sms, Activity.RESULT_OK);
        }
        assertEquals("发送完成，请到财务中心查询收益。", toast());
        waitFor(() -> !before.equals(call("/myaccount.do").getAsJsonObject("result").get("amount").getAsString()));
    }

    // D10 from the share sheet
    @Test
    public void specialDayFromSharedText() throws Exception {
        signIn("13800060008");
        // a text of three parts: the send ends with the last part
        String shared = "我在用短信任务赚零花钱" + String.join("", Collections.nCopies(25, "，快来一起赚"));
        SpecitalActivity a = Robolectric.buildActivity(SpecitalActivity.class,
                new Intent().putExtra("SmsTxt", shared)).setup().get();
        assertEquals(shared, ((EditText) a.findViewById(R.id.tx_smstext)).getText().toString());
        click(a, R.id.btn_viewphone);
        pick(a, "李四");
        click(a, R.id.btn_sendsms);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_send).performClick();
        assertEquals(3, sms(0).getParts().size());
        assertEquals(shared, String.join("", sms(0).getParts()));
        report(sms(0), Activity.RESULT_OK);
        assertEquals("发送完成", toast());
    }

    // E1, E2
    @Test
    public void sendListDetailAndItsNumbers() throws Exception {
        signIn("13800060009");
        SmsTask t = task("满100减20");
        // Accepts one message directly through the API, then reports it as sent, to build a send
        // list with one success.
        JsonObject accepted = call("/acceptTask.do", "acceptNum", 1, "taskId", t.taskId).getAsJsonObject("result");
        long id = accepted.getAsJsonObject("sendlist").get("sendlistId").getAsLong();
        String detail = accepted.getAsJsonArray("details").get(0).getAsJsonObject().get("smsId").getAsString();
        SmsSendlist sent = GsonFactory.create().fromJson(
                call("/sendComplete.do", "sendlistId", id, "i", detail, "n", 1).get("result"), SmsSendlist.class);
        SendlistDetailActivity a = Robolectric.buildActivity(SendlistDetailActivity.class,
                new Intent().putExtra("sendlist", sent)).setup().get();
        assertTrue(texts(a), texts(a).startsWith("[返回] [发送记录] [【示例超市】本周末全场满100减20，欢迎光临。] [成功:1 失败:0] [查看发送号码] "));
        click(a, R.id.btn_sendsms);
        Activity phones = next(a);
        waitFor(() -> texts(phones).contains("****"));
        assertTrue(texts(phones), texts(phones).matches("\\[返回\\] \\[查看发送号码\\] \\[1390\\*\\*\\*\\*\\d{3}\\] "));
    }

    // F1, F4, F6
    @Test
    public void contactsSortedToggledConfirmedAndKept() throws Exception {
        signIn("13800060010");
        ContactsActivity c = Robolectric.buildActivity(ContactsActivity.class, new Intent()).setup().get();
        // Rows are grouped under letter headers B, L and Z, with Bob, 李四 and 张三 in that order.
        assertTrue(texts(c), texts(c).matches("\\[全选\\] \\[全部：\t3个联系人\\] \\[确定\\] .*\\[B\\] .*\\[Bob\\] \\[13800066002\\] .*"
                + "\\[L\\] .*\\[李四\\] \\[13800066003\\] .*\\[Z\\] .*\\[张三\\] \\[13800066001\\] .*"));
        // The first click selects everything and changes the label to 取消全选; the second clears the
        // selection before 李四 is ticked.
        click(c, R.id.tv_left);
        assertEquals("取消全选", ((TextView) c.findViewById(R.id.tv_left)).getText().toString());
        click(c, R.id.tv_left);
        tick(c, "李四");
        click(c, R.id.tv_right);
        // 2048 is the result code the picker returns on confirm.
        assertEquals(2048, shadowOf(c).getResultCode());
        List<?> picked = (List<?>) shadowOf(c).getResultIntent().getSerializableExtra("contacts");
        assertEquals("[{\"name\":\"李四\",\"num\":\"13800066003\",\"id\":\"9\"}]", picked.toString());
        // A fresh picker confirmed with no new ticks returns the earlier selection.
        ContactsActivity again = Robolectric.buildActivity(ContactsActivity.class, new Intent()).setup().get();
        click(again, R.id.tv_right);
        assertEquals(picked.toString(), shadowOf(again).getResultIntent().getSerializableExtra("contacts").toString());
    }

    // F2, F3, F5
    @Test
    public void contactsFilterJumpAndEdit() throws Exception {
        signIn("13800060011");
        ContactsActivity c = Robolectric.buildActivity(ContactsActivity.class, new Intent()).setup().get();
        ListView list = c.findViewById(R.id.list_view_user_list);
        ((EditText) c.findViewById(R.id.txt_filter_edit)).setText("ZH");
        shadowOf(Looper.getMainLooper()).idle();
        // The filter text narrows the list to one row; clearing it brings back all three.
        assertEquals(1, list.getCount());
        ((EditText) c.findViewById(R.id.txt_filter_edit)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());

        View bar = c.findViewById(R.id.sild_bar);
        // Treats the bar as 27 equal slots and touches the middle of slot 25, the slot for Z.
        float y = bar.getHeight() * (("Z".charAt(0) - 'A') + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("Z", ((TextView) c.findViewById(R.id.txt_dialog)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Touching Z selects row 2, the first row of the Z section.
        assertEquals(2, list.getSelectedItemPosition());

        // The first row is Bob, by sort order; its edit button opens a rename dialog holding the
        // current name.
        list.getChildAt(0).findViewById(R.id.btn_update).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bob", ((EditText) d.findViewById(R.id.edittext1)).getText().toString());
        ((EditText) d.findViewById(R.id.edittext1)).setText("Bobby");
        confirm(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(c), texts(c).contains("[Bobby] [13800066002]"));
    }
}
