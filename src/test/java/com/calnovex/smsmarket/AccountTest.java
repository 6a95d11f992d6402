/*
 * Robolectric tests that drive the account, transaction record, card, withdrawal, value editor,
 * points and blacklist screens against the test server reached through AppTest's helpers. Each
 * test signs in with its own phone number and sets up server state through direct posts. It then
 * builds the activity, waits for replies with waitFor, and checks texts, toasts, dialogs and
 * started intents. Every case shown uses one rate: each referral adds 10 points, and exchanging 5
 * points adds 0.05 to the balance.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovex.baseapp.ui.BaseProfileActivity;
import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.activity.BlacknoActivity;
import com.calnovex.smsmarket.activity.MyAccountActivity;
import com.calnovex.smsmarket.activity.MyIntegralDetail;
import com.calnovex.smsmarket.activity.account.AccountRecordActivity;
import com.calnovex.smsmarket.activity.account.CardActivity;
import com.calnovex.smsmarket.activity.account.TixianActivity;
import com.calnovex.smsmarket.activity.account.TixianRecordActivity;
import com.calnovex.smsmarket.activity.account.TixianRecordDetailActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** I1-I5, I7 (account, records, card, withdrawal, editor), J1-J2 (points) and G1-G3 (blacklist). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Static, so referral numbers keep counting across every test in the run and each registration
     * uses a new phone number.
     */
    private static int friends = 0;

    /** A friend registers through the user's share link: the user earns 10 points. */
    private static void referFriends(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Counts down from 9000: the first referral in a run registers 13800078999 and the
            // second registers 13800078998.
            String phone = String.format("1380007%04d", 9000 - ++friends);
            // The verification code comes back in the regStep1 reply's result field and is sent as
            // vcode.
            String code = post("/regStep1.do", "phone", phone).get("result").getAsString();
            // The friend parameter carries the signed-in user's id, so the registration credits
            // that user.
            postForm(server.baseUrl() + "/app/toRegister?friend=" + com.calnovex.base.AppConfig.getInstance().getUserId(),
                    "phone", phone, "vcode", code, "pwd", encoded("secret1"));
        }
    }

    private static int rows(Activity a, int id) {
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // Subtracts the header and footer views from the adapter count, so only data rows are
        // counted.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void type(Activity a, int id, String text) {
        ((WithClearEditText) a.findViewById(id)).getEditText().setText(text);
    }

    /** The single-value editor the given screen opened: types the value and hands the result back. */
    private static void edit(Activity from, int row, String value) {
        from.findViewById(row).performClick();
        // The editor is started for a result, so its intent is taken from the shadow's record of
        // activities started for result.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        BaseProfileActivity editor = Robolectric.buildActivity(BaseProfileActivity.class, asked).setup().get();
        ((WithClearEditText) editor.findViewById(R.id.input)).getEditText().setText(value);
        editor.findViewById(R.id.btn_next).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result code and intent back to the calling screen, as if the editor
        // had returned.
        shadowOf(from).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void accountShowsBalanceAndPointsAndOpensItsRows() throws Exception {
        signIn("13800070001");
        referFriends(2);
        post("/integral/exchange.do", "integral", "5");
        // Only create() runs here; start, resume and visible follow after the early click.
        ActivityController<MyAccountActivity> c = Robolectric.buildActivity(MyAccountActivity.class).create();
        MyAccountActivity a = c.get();
        // before the account has loaded, 提现 does nothing
        click(a, R.id.btn_tixian);
        assertNull(shadowOf(a).getNextStartedActivity());
        c.start().postCreate(null).resume().visible();
        // Two referrals give 20 points, and exchanging 5 leaves 15 points and a balance of 0.05.
        waitFor(() -> texts(a).contains("[0.05元]"));
        assertTrue(texts(a).contains("[15分]"));
        click(a, R.id.btn_tixian);
        assertEquals("请先设置我的银行卡", toast());
        post("/updateCard.do", "cardtype", "支付宝", "cardaccount", "ali-1", "cardrealname", "张一");
        post("/integral/exchange.do", "integral", "5");
        // Pausing and resuming reloads the account, picking up the card and the second exchange:
        // 0.05 + 0.05 = 0.10.
        c.pause().resume();
        waitFor(() -> texts(a).contains("[0.10元]"));
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.btn_tixian, R.id.tv_account_record, R.id.tv_tixian_record, R.id.tv_card, R.id.ll_integral, R.id.tv_updatetranspwd};
        Class<?>[] screens = {TixianActivity.class, AccountRecordActivity.class, TixianRecordActivity.class, CardActivity.class,
                MyIntegralDetail.class, ResetPasswordFirstStepActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void transactionRecordsRefreshAndPage() throws Exception {
        signIn("13800070002");
        referFriends(2);
        // 20 points allow eleven 1-point exchanges, which give a balance of 0.11.
        for (int i = 0; i < 11; i++) {
            post("/integral/exchange.do", "integral", "1");
        }
        AccountRecordActivity a = Robolectric.buildActivity(AccountRecordActivity.class).setup().get();
        // The first load shows 10 rows although 11 exchanges were made.
        waitFor(() -> rows(a, R.id.container) == 10);
        assertTrue(texts(a).contains("[积分兑换] [0.11元]"));
        pageToEnd(a, () -> rows(a, R.id.container));
        // A pull-down refresh returns the list to 10 rows.
        a.onPullDownToRefresh(null);
        waitFor(() -> rows(a, R.id.container) == 10);
    }

    @Test
    public void withdrawalRecordOpensItsDetail() throws Exception {
        signIn("13800070003");
        referFriends(1);
        post("/integral/exchange.do", "integral", "10");
        post("/updateCard.do", "cardtype", "支付宝", "cardaccount", "ali-3", "cardrealname", "张三");
        // The 10 points are exchanged for 0.10, of which 0.06 is withdrawn; the password is sent
        // encoded.
        post("/tixian.do", "cardtype", "支付宝", "cardaccount", "ali-3", "cardrealname", "张三", "amount", "0.06",
                "transPassword", encoded("secret1"));
        TixianRecordActivity a = Robolectric.buildActivity(TixianRecordActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.container) == 1);
        assertTrue(texts(a).contains("[0.06元]"));
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.container)).getRefreshableView();
        // ListView positions count header views as well as data rows.
        lv.performItemClick(null, 1, 0);
        TixianRecordDetailActivity d = next(a);
        assertTrue(texts(d), texts(d).contains("[ali-3]") && texts(d).contains("[张三]") && texts(d).contains("[审核中]"));
        // The card was saved without cardbank, and the detail screen hides the bank row.
        assertEquals(View.GONE, d.findViewById(R.id.ll_cardbank).getVisibility());
    }

    @Test
    public void cardIsPickedEditedAndSaved() throws Exception {
        signIn("13800070004");
        CardActivity a = Robolectric.buildActivity(CardActivity.class).setup().get();
        waitFor(() -> true);
        click(a, R.id.btn_save);
        assertEquals("信息不能为空！", toast());
        click(a, R.id.ll_cardtype);
        // Item 0 is a card type without a bank row; item 2 shows the bank row and puts its name
        // into cardtype.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(View.GONE, a.findViewById(R.id.ll_cardbank).getVisibility());
        click(a, R.id.ll_cardtype);
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cardbank).getVisibility());
        assertEquals("招商银行", ((TextView) a.findViewById(R.id.cardtype)).getText().toString());
        edit(a, R.id.ll_cardaccount, "6225-4");
        edit(a, R.id.ll_cardrealname, "李四");
        click(a, R.id.btn_save);
        // While the bank row is visible, saving also requires the bank branch.
        assertEquals("开户行不能为空！", toast());
        edit(a, R.id.ll_cardbank, "深圳分行");
        click(a, R.id.btn_save);
        waitFor(a::isFinishing);
        assertEquals("保存成功", toast());
        JsonObject card = post("/myaccount.do").getAsJsonObject("result");
        // All four values chosen and typed on the screen must reach the server as saved.
        assertEquals("招商银行|6225-4|李四|深圳分行", card.get("cardtype").getAsString() + "|" + card.get("cardaccount").getAsString()
                + "|" + card.get("cardrealname").getAsString() + "|" + card.get("cardbank").getAsString());
    }

    @Test
    public void editorRefusesEmptyValue() {
        // An empty value extra opens the editor with nothing to submit.
        BaseProfileActivity editor = Robolectric.buildActivity(BaseProfileActivity.class,
                new Intent().putExtra("title", "设置姓名").putExtra("value", "")).setup().get();
        assertTrue(texts(editor).contains("[设置姓名]"));
        editor.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入内容", toast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void withdrawWithoutCardLeadsToTheCardScreen() throws Exception {
        signIn("13800070005");
        TixianActivity a = Robolectric.buildActivity(TixianActivity.class).setup().get();
        // the loading dialog comes first; the prompt follows the account reply
        waitFor(() -> dialog() != null && "您未设置您的提现帐号".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        // On this prompt, the negative button leads to the card screen and closes the withdrawal
        // screen.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(CardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withdrawChecksInputAndSubmits() throws Exception {
        signIn("13800070006");
        referFriends(1);
        post("/integral/exchange.do", "integral", "10");
        post("/updateCard.do", "cardtype", "中国银行", "cardaccount", "6216-6", "cardrealname", "王五", "cardbank", "北京分行");
        TixianActivity a = Robolectric.buildActivity(TixianActivity.class).setup().get();
        waitFor(() -> texts(a).contains("[0.10元]"));
        assertTrue(texts(a).contains("[6216-6]") && texts(a).contains("[北京分行]"));
        // The amount field accepts decimal numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                ((WithClearEditText) a.findViewById(R.id.amount)).getEditText().getInputType());
        // Each row holds the amount, the password and the expected toast: first an empty amount,
        // then an empty password, then an amount with three decimals.
        String[][] cases = {{"", "x", "请输入提现金额"}, {"1", "", "请输入登录密码"}, {"1.234", "x", "提现金额格式不符(例:10.01)"}};
        for (String[] c : cases) {
            type(a, R.id.amount, c[0]);
            type(a, R.id.transPassword, c[1]);
            click(a, R.id.btn_save);
            assertEquals(c[2], toast());
        }
        type(a, R.id.amount, "1");
        type(a, R.id.transPassword, "secret1");
        click(a, R.id.btn_save);
        assertEquals("操作确认", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        // A balance of 0.10 cannot cover a withdrawal of 1.
        waitFor(() -> "余额不足".equals(toast()));
        type(a, R.id.amount, "0.04");
        click(a, R.id.btn_save);
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor(a::isFinishing);
        assertEquals("提现申请已提交", toast());
        // 0.10 minus the 0.04 withdrawn leaves 0.06.
        assertEquals("0.06", post("/myaccount.do").getAsJsonObject("result").get("amount").getAsString());
    }

    @Test
    public void initialPasswordLeadsToTransactionPasswordReset() throws Exception {
        signIn("13800070007");
        post("/updateCard.do", "cardtype", "支付宝", "cardaccount", "ali-7", "cardrealname", "赵六");
        TixianActivity a = Robolectric.buildActivity(TixianActivity.class).setup().get();
        waitFor(() -> true);
        type(a, R.id.amount, "1");
        // 070007 is the last six digits of the signed-in number; the screen answers with a prompt
        // to change the initial password.
        type(a, R.id.transPassword, "070007");
        click(a, R.id.btn_save);
        assertEquals("您尚未修改初始密码，请在密码管理中修改后再操作", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPasswordFirstStepActivity.class.getName(), reset.getComponent().getClassName());
        // The reset intent must carry istransPwd set to true.
        assertTrue(reset.getBooleanExtra("istransPwd", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareHistoryRefreshesAndPages() throws Exception {
        signIn("13800070008");
        // Eleven referrals give eleven history rows, one more than the first load shows.
        referFriends(11);
        MyIntegralDetail a = Robolectric.buildActivity(MyIntegralDetail.class).setup().get();
        waitFor(() -> rows(a, R.id.lv_share_history) == 10);
        // Each referral row shows 10 points.
        assertTrue(texts(a).contains("[10分]"));
        pageToEnd(a, () -> rows(a, R.id.lv_share_history));
        a.onPullDownToRefresh(null);
        waitFor(() -> rows(a, R.id.lv_share_history) == 10);
    }

    @Test
    public void pointsExchangeRefusesEmptyAndShowsServerMessage() throws Exception {
        signIn("13800070009");
        referFriends(1);
        MyIntegralDetail a = Robolectric.buildActivity(MyIntegralDetail.class).setup().get();
        waitFor(() -> rows(a, R.id.lv_share_history) == 1);
        // Each row holds the points typed into the dialog and the expected toast; one referral
        // gives 10 points, so 20 is refused and 10 succeeds.
        String[][] cases = {{"", "兑换积分不能为空"}, {"20", "积分不足"}, {"10", "兑换成功"}};
        for (String[] c : cases) {
            click(a, R.id.btn_next);
            ((WithClearEditText) shadowOf(dialog()).getView()).getEditText().setText(c[0]);
            press(AlertDialog.BUTTON_NEGATIVE);
            waitFor(() -> c[1].equals(toast()));
        }
        // Exchanging all 10 points gives a balance of 0.10.
        assertEquals("0.10", post("/myaccount.do").getAsJsonObject("result").get("amount").getAsString());
    }

    @Test
    public void blacklistAddsSearchesPagesAndRemoves() throws Exception {
        signIn("13800070010");
        for (int i = 0; i < 10; i++) {
            // Adds 13900000000 through 13900000009 directly on the server.
            post("/addBlackno.do", "phone", "1390000000" + i);
        }
        BlacknoActivity a = Robolectric.buildActivity(BlacknoActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.listview) == 10);
        click(a, R.id.btn_add);
        assertEquals("请输入号码", toast());
        type(a, R.id.phone, "13911112222");
        click(a, R.id.btn_add);
        waitFor(() -> "添加成功".equals(toast()));
        // The added number appears without a refresh, and the phone field is cleared.
        assertEquals(11, rows(a, R.id.listview));
        assertEquals("", ((WithClearEditText) a.findViewById(R.id.phone)).getText());
        a.onPullDownToRefresh(null);
        // A refresh shows 10 of the 11 numbers, and pulling up loads the 11th.
        waitFor(() -> rows(a, R.id.listview) == 10);
        a.onPullUpToRefresh(null);
        waitFor(() -> rows(a, R.id.listview) == 11);
        type(a, R.id.phone, "13911112222");
        click(a, R.id.btn_add);
        waitFor(() -> "号码已在黑名单中".equals(toast()));
        // A duplicate number is refused, and the list keeps 11 rows.
        assertEquals(11, rows(a, R.id.listview));
        click(a, R.id.search);
        // The search narrows the list to the single row holding 13911112222.
        waitFor(() -> rows(a, R.id.listview) == 1);
        assertTrue(texts(a).contains("[13911112222]"));
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        // Clicks the remove button in the first data row, found by skipping the header views.
        lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.remove).performClick();
        assertEquals("确认删除", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(0, rows(a, R.id.listview));
        // Checks on the server that the number is gone.
        assertFalse(post("/getBlackno.do", "phone", "", "start", "0").toString().contains("13911112222"));
    }
}
