/*
 * Robolectric tests of login, registration, password reset, logout and session expiry, each
 * driving real activities against the stub server that AppTest starts. Screens are built with
 * Robolectric, filled in with type and click, and judged by the latest toast, the latest
 * AlertDialog, the next started activity, the token and session saved in AppConfig, or the
 * server's own maps read by reflection. Tests that need an existing account call register or
 * signIn first. Each test uses its own phone number, so accounts on the shared server never
 * collide. The reset helper runs both password-reset steps, including the resend countdown, and is
 * shared by the login-password and transaction-password cases.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;


import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.baseapp.ui.commom.login.BaseLoginActivity;
import com.calnovex.baseapp.ui.commom.login.LoginActivity;
import com.calnovex.baseapp.ui.commom.login.LoginLastUserActivity;
import com.calnovex.baseapp.ui.commom.login.reg.RegisterFirstStepActivity;
import com.calnovex.baseapp.ui.commom.login.reg.RegisterSecondStepActivity;
import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordFirstStepActivity;
import com.calnovex.baseapp.ui.commom.login.resetpwd.ResetPasswordSecondStepActivity;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.smsmarket.activity.MyAccountActivity;
import com.calnovex.smsmarket.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** B1-B14, C16, C18, I6: login, registration, password reset, session expiry and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    private static Field field(Class<?> c, String name) throws Exception {
        // Looks only at fields declared on the class itself, not inherited ones, and makes the
        // field readable even if private.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A member of what the stand-in server keeps under key in its map field (the SMS codes sent, the users). */
    private static Object serverState(String map, String key, String member) throws Exception {
        // Reads the server's map field by name, takes the entry under key, then reads member from
        // that entry. A missing key leaves v null, so the test fails with a NullPointerException
        // at v.getClass().
        Object v = ((Map<?, ?>) field(server.getClass(), map).get(server)).get(key);
        return field(v.getClass(), member).get(v);
    }

    private static String smsCode(String purpose, String phone) throws Exception {
        // Codes are keyed by purpose followed by phone. For example, "reg" and "13800040003" give
        // the key "reg13800040003".
        return (String) serverState("codes", purpose + phone, "value");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so tapping a dead button
        // fails right here.
        assertTrue(a.findViewById(id).performClick());
    }

    private static void assertToast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until the toast appears. This is needed for toasts shown after a server reply, while
     * assertToast checks at once and suits local validation messages.
     */
    private static void waitForToast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Class<?> nextClass(Activity a) {
        // getNextStartedActivity consumes the intent it returns, so successive calls see
        // successive starts. It returns null if nothing new was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles the main looper so the button's handler, and anything it posts, has run before the
        // caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean canLogIn(String phone, String pwd) throws Exception {
        // Builds the login.do params JSON by hand. trim drops the line break that Base64.DEFAULT
        // appends, and a ret of 0 counts as a successful login.
        return post("/login.do", "params", "{\"phoneNum\":\"" + phone + "\",\"pwd\":\"" + encoded(pwd).trim() + "\"}")
                .get("ret").getAsInt() == 0;
    }

    private static void acceptSmsWarning(boolean accepted) throws Exception {
        // Writes the static flag directly. false makes the next login show the SMS warning dialog,
        // while true lets a login go straight to the server, as the last-user test needs.
        field(BaseLoginActivity.class, "smsWarningAccepted").set(null, accepted);
    }

    @Test
    public void loginWithPhoneAndPasswordSavesSessionAndUploadsLocation() throws Exception {
        register("13800040001", "secret1");
        // Coordinates the test expects to reach the server. The finally block clears them so later
        // tests in the same JVM do not see them.
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        try {
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(a, R.id.btn_login);
            assertToast(a.getString(R.string.tip_input_phone_number));
            // A ten-digit number gets the wrong-number toast, unlike the empty field checked just
            // before.
            type(a, R.id.et_phone, "2380004000");
            click(a, R.id.btn_login);
            assertToast(a.getString(R.string.tip_error_phone_number));
            type(a, R.id.et_phone, "13800040001");
            click(a, R.id.btn_login);
            assertToast(a.getString(R.string.tip_input_password));
            // the first login of the process warns about SMS use once
            acceptSmsWarning(false);
            type(a, R.id.et_password, "wrong1");
            click(a, R.id.btn_login);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(warning).getMessage().toString().startsWith("本软件会使用手机的普通短信功能"));
            // Even with the warning declined, the login request still goes out, and the server
            // answers with the wrong-password toast.
            press(warning, DialogInterface.BUTTON_NEGATIVE);
            waitForToast("手机号或密码错误");

            type(a, R.id.et_password, "secret1");
            click(a, R.id.btn_login);
            // The second login must not raise the warning again. String.valueOf turns a missing
            // message into "null", so the check holds without a dialog message.
            assertFalse(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("本软件"));
            waitFor(a::isFinishing);
            assertEquals(MainActivity.class, nextClass(a));
            assertFalse(AppConfig.getInstance().getToken().isEmpty());
            assertEquals("13800040001", AppConfig.getInstance().getSession().getMobile());
            // B3: the position of the Baidu fix reaches the server and the task types are cached.
            waitFor(() -> !SharedPrefs.getString("tasktypes").isEmpty());
            waitFor(() -> {
                try {
                    return "31.2304".equals(serverState("users", "13800040001", "latitude"));
                } catch (Exception e) {
                    // The lambda cannot throw checked reflection exceptions, so they are rethrown
                    // as assertion failures.
                    throw new AssertionError(e);
                }
            });
            assertEquals("121.4737", serverState("users", "13800040001", "longitude"));
        } finally {
            System.clearProperty("stub.location.lat");
            System.clearProperty("stub.location.lng");
        }
    }

    @Test
    public void loginAsLastUserAndItsLinks() throws Exception {
        // with no stored user, 登录 asks for the phone
        org.robolectric.android.controller.ActivityController<LoginLastUserActivity> none =
                Robolectric.buildActivity(LoginLastUserActivity.class).setup();
        type(none.get(), R.id.et_password, "secret1");
        click(none.get(), R.id.btn_login);
        assertToast(none.get().getString(R.string.tip_input_phone_number));
        // The empty-store screen is taken through to destroy before a user is stored.
        none.pause().stop().destroy();

        signIn("13800040002");
        // Only the token is cleared and the session stays. The last-user screen therefore shows
        // the stored phone and hides the phone-entry row.
        AppConfig.getInstance().clearToken();
        LoginLastUserActivity a = Robolectric.buildActivity(LoginLastUserActivity.class).setup().get();
        assertEquals("13800040002", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rl_phone).getVisibility());

        click(a, R.id.btn_register);
        // Each link starts one activity, and nextClass consumes each intent in turn.
        assertEquals(RegisterFirstStepActivity.class, nextClass(a));
        click(a, R.id.btn_forget_password);
        assertEquals(ResetPasswordFirstStepActivity.class, nextClass(a));

        acceptSmsWarning(true);
        // change user: a typed-phone login closes the last-user screen too
        click(a, R.id.btn_next);
        org.robolectric.shadows.ShadowActivity.IntentForResult change = shadowOf(a).getNextStartedActivityForResult();
        // Changing user starts LoginActivity for a result with request code 4108. Building that
        // screen from the captured intent lets its login also finish the last-user screen.
        assertEquals(4108, change.requestCode);
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class, change.intent).setup().get();
        type(other, R.id.et_phone, "13800040002");
        type(other, R.id.et_password, "secret1");
        click(other, R.id.btn_login);
        waitFor(other::isFinishing);
        assertTrue(a.isFinishing());

        AppConfig.getInstance().clearToken();
        // A fresh last-user screen needs only the password, because the phone comes from the
        // stored session.
        LoginLastUserActivity b = Robolectric.buildActivity(LoginLastUserActivity.class).setup().get();
        type(b, R.id.et_password, "secret1");
        click(b, R.id.btn_login);
        waitFor(b::isFinishing);
        assertEquals(MainActivity.class, nextClass(b));
        assertTrue(AppConfig.getInstance().isLoggedIn());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void loginScreenHelpers() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_phone, "138");
        assertEquals(View.VISIBLE, a.findViewById(R.id.phone_clear).getVisibility());
        click(a, R.id.phone_clear);
        assertEquals("", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.phone_clear).getVisibility());
        type(a, R.id.et_password, "x");
        assertEquals(View.VISIBLE, a.findViewById(R.id.password_clear).getVisibility());
        click(a, R.id.password_clear);
        assertEquals("", ((EditText) a.findViewById(R.id.et_password)).getText().toString());

        // With the keyboard up (the layout's bottom rises), moving to the password scrolls the form up.
        View root = a.findViewById(R.id.layout_root);
        ScrollView scroll = (ScrollView) a.findViewById(R.id.scrollView);
        // Lowering the root's bottom by 100 px mimics the keyboard pushing the layout up. Focusing
        // the password field and idling one second lets the posted scroll run.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom() - 100);
        a.findViewById(R.id.et_password).requestFocus();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scroll.getScrollY() > 0);

        click(a, R.id.btn_previous);
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerInTwoSteps() throws Exception {
        RegisterFirstStepActivity a = Robolectric.buildActivity(RegisterFirstStepActivity.class).setup().get();
        assertTrue(texts(a).contains(a.getString(R.string.title_register)));
        CheckBox licence = (CheckBox) a.findViewById(R.id.cb_license);
        licence.performClick();
        // Unchecking the licence turns its text grey, and the code request is then refused.
        assertEquals(a.getResources().getColor(R.color.gray_light), licence.getCurrentTextColor());
        click(a, R.id.btn_retry);
        assertToast(a.getString(R.string.tip_user_agreement));
        licence.performClick();
        type(a, R.id.et_phone, "1");
        click(a, R.id.phone_clear);
        click(a, R.id.btn_retry);
        assertToast("请输入手机号码");
        type(a, R.id.et_phone, "1380004000");
        click(a, R.id.btn_retry);
        assertToast("错误的手机号码");
        type(a, R.id.et_phone, "13800040003");
        click(a, R.id.btn_retry);
        waitForToast(a.getString(R.string.tip_auth_code));
        type(a, R.id.et_checkcode, "12");
        click(a, R.id.btn_next_step);
        assertToast(a.getString(R.string.tip_input_correct_code));
        // Chooses a code that surely differs from the real one. If the server sent 000000, the
        // test types 111111, otherwise 000000.
        type(a, R.id.et_checkcode, "000000".equals(smsCode("reg", "13800040003")) ? "111111" : "000000");
        click(a, R.id.btn_next_step);
        waitForToast("验证码错误或已过期");
        type(a, R.id.et_checkcode, smsCode("reg", "13800040003"));
        click(a, R.id.btn_next_step);
        RegisterSecondStepActivity b = (RegisterSecondStepActivity) waitForNext(a);
        // The step counter is 2 after the first registration step and 3 after the second. Going
        // back from step two returns it to 2.
        assertEquals(2L, AppConfig.getInstance().getCurrentStep());

        click(b, R.id.btn_next1);
        assertToast(b.getString(R.string.tip_input_password));
        type(b, R.id.et_password, "abc");
        click(b, R.id.btn_next1);
        assertToast(b.getString(R.string.tip_password_lowest_6));
        ((WithClearEditText) b.findViewById(R.id.et_nickname)).getEditText().setText("nick");
        type(b, R.id.et_password, "secret3");
        click(b, R.id.btn_next1);
        // peekNextStartedActivity waits without consuming the intent, so nextClass can still read
        // it.
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, nextClass(b));
        assertEquals(3L, AppConfig.getInstance().getCurrentStep());
        assertEquals("13800040003", AppConfig.getInstance().getSession().getMobile());
        assertTrue(canLogIn("13800040003", "secret3"));

        // back from step two steps the counter back
        click(b, R.id.btn_previous);
        assertEquals(2L, AppConfig.getInstance().getCurrentStep());
        // The first-step screen is still alive, and its login link opens LoginActivity.
        click(a, R.id.btn_login);
        assertEquals(LoginActivity.class, nextClass(a));
    }

    private static Activity waitForNext(Activity from) {
        // Peeks until the start is requested, then next consumes the intent and builds that
        // activity.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Runs both reset steps on the given first-step screen, with the new password. */
    private static Activity reset(ResetPasswordFirstStepActivity a, String phone, String purpose, String pwd) throws Exception {
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_retry);
        waitForToast(a.getString(R.string.tip_auth_code));
        Button retry = (Button) a.findViewById(R.id.btn_retry);
        // After a code is sent, the resend button is disabled and counts down. One second in, it
        // shows 59 seconds.
        assertFalse(retry.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒重新获取", retry.getText().toString());
        type(a, R.id.et_checkcode, smsCode(purpose, phone));
        click(a, R.id.btn_next_step);
        ResetPasswordSecondStepActivity b = (ResetPasswordSecondStepActivity) waitForNext(a);
        click(b, R.id.btn_finish);
        assertToast(b.getString(R.string.tip_input_password));
        type(b, R.id.et_password, pwd);
        click(b, R.id.btn_finish);
        assertToast(b.getString(R.string.tip_input_password_again));
        type(b, R.id.et_confirm_password, pwd + "x");
        click(b, R.id.btn_finish);
        assertToast(b.getString(R.string.tip_input_password_error));
        type(b, R.id.et_confirm_password, pwd);
        click(b, R.id.btn_finish);
        waitForToast("密码重置成功");
        // Idling 61 seconds runs the countdown out, after which the button returns to its normal
        // label and is enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", retry.getText().toString());
        assertTrue(retry.isEnabled());
        // Builds whichever screen the second step opened after the reset. The callers check which
        // screen that is.
        return next(b);
    }

    @Test
    public void forgotPasswordResetsIt() throws Exception {
        register("13800040004", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_forget_password);
        ResetPasswordFirstStepActivity a = (ResetPasswordFirstStepActivity) next(login);
        assertTrue(texts(a).contains(a.getString(R.string.title_reset_password)));
        click(a, R.id.btn_retry);
        assertToast("请输入手机号码");
        type(a, R.id.et_phone, "13800049999");
        // A number that was never registered is refused by the server before any code is sent.
        click(a, R.id.btn_retry);
        waitForToast("该手机号未注册");
        Activity main = reset(a, "13800040004", "resetpwd", "newpass");
        // not logged in: the main screen sends the user to log in as the phone just reset
        assertEquals(LoginLastUserActivity.class, nextClass(main));
        assertEquals("13800040004", AppConfig.getInstance().getSession().getMobile());
        assertTrue(canLogIn("13800040004", "newpass"));
    }

    private static MainActivity main(String phone) throws Exception {
        // Signs in, builds the main screen and switches to the "me" tab, which holds the password
        // and exit buttons used by the callers.
        signIn(phone);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.ll_maintab_myself);
        return m;
    }

    @Test
    public void changeLoginAndTransactionPasswordsWhenLoggedIn() throws Exception {
        MainActivity m = main("13800040005");
        click(m, R.id.tv_updatepwd);
        ResetPasswordFirstStepActivity a = (ResetPasswordFirstStepActivity) next(m);
        assertTrue(texts(a).contains(a.getString(R.string.title_reset_password)));
        // logged in: the main screen it ends on refreshes the user (with the session's id)
        Activity back = reset(a, "13800040005", "resetpwd", "newpass");
        assertTrue(back instanceof MainActivity);
        assertFalse(back.isFinishing());
        assertTrue(canLogIn("13800040005", "newpass"));

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        click(account, R.id.tv_updatetranspwd);
        ResetPasswordFirstStepActivity t = (ResetPasswordFirstStepActivity) next(account);
        assertTrue(texts(t).contains(t.getString(R.string.title_reset_transpassword)));
        // The purpose "resetTranspwd" selects the transaction-password code. Afterwards the
        // server's user entry must hold a transaction password.
        Activity after = reset(t, "13800040005", "resetTranspwd", "trans88");
        assertTrue(after instanceof MainActivity);
        assertNotNull(serverState("users", "13800040005", "transPwd"));
    }

    @Test
    public void logoutFromMeTab() throws Exception {
        MainActivity m = main("13800040006");
        click(m, R.id.btn_exit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor(m::isFinishing);
        assertEquals(LoginLastUserActivity.class, nextClass(m));
        assertFalse(AppConfig.getInstance().isLoggedIn());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        signIn("13800040007");
        // A token the server rejects, with the session still stored, makes the main screen's first
        // request raise the session-expired dialog.
        AppConfig.getInstance().setToken("expired");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a loading dialog may come first
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "登录信息失效，请重新登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The session has already been logged out by the time the dialog shows.
        assertFalse(AppConfig.getInstance().isLoggedIn());
        // Confirming the dialog opens the last-user login and finishes the main screen.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginLastUserActivity.class, nextClass(m));
        assertTrue(m.isFinishing());
    }
}
