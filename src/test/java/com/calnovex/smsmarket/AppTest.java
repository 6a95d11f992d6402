package com.calnovex.smsmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.util.Base64;

import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResponseData;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.base.types.IdentityType;
import com.calnovex.baseapp.utils.CryptoUtils;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in server for the test JVM, the app pointed at it, and the
 * app's process-wide singletons cleared after each test (Robolectric makes a new application for
 * each test, but keeps the classes loaded).
 */
public abstract class AppTest {
    private static final String[][] SINGLETONS = {
            {"com.calnovex.base.AppFrame", "instance"},
            {"com.calnovex.base.AppConfig", "instance"},
            {"com.calnovex.base.http.ApiClient", "instance"},
            {"com.calnovex.baseapp.app.AppContext", "initialized"},
            {"com.calnovex.baseapp.uiframe.AppManager", "instance"},
            {"com.calnovex.baseapp.ui.main.SplashActivity", "updateStarted"},
            {"com.calnovex.smsmarket.AppConfig", "instance"},
            {"com.calnovex.smsmarket.AppConfig", "editor"},
            {"com.calnovex.smsmarket.util.SharedPrefs", "preferences"},
            {"com.calnovex.smsmarket.util.SharedPrefs", "editor"},
            {"com.calnovex.smsmarket.model.UpdateDownInfoManager", "instance"},
            {"com.calnovex.baseapp.utils.share.WeiboShareHelper", "instance"},
            {"com.calnovex.baseapp.utils.share.QQShareHelper", "instance"},
            {"com.calnovex.baseapp.utils.share.WeChatShareHelper", "instance"},
            {"android.support.v4.content.LocalBroadcastManager", "mInstance"},
    };

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("smsmarket.baseUrl", server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @After
    public void resetSingletons() throws Exception {
        // late replies of this test's requests, and its screens' receivers, must not reach the next
        ApiClient.getInstance().client.cancelAllRequests(true);
        for (String[] s : SINGLETONS) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }

    /** Posts a form to the URL with the saved token, as the app does, and returns the reply's body. */
    protected static String postForm(String url, String... nameValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("accessToken", AppConfig.getInstance().getToken());
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Posts a form to the stand-in server's API as the app does and returns the JSON reply. */
    protected static JsonObject post(String path, String... nameValues) throws Exception {
        return JsonParser.parseString(postForm(server.baseUrl() + "/api" + path, nameValues)).getAsJsonObject();
    }

    /** The password as the app sends it. */
    protected static String encoded(String password) throws Exception {
        return Base64.encodeToString(CryptoUtils.getInstance().encrypt(password.getBytes("utf-8")), Base64.DEFAULT);
    }

    /** Registers the phone on the stand-in server (if it is new) with the password. */
    protected static void register(String phone, String password) throws Exception {
        String code = post("/regStep1.do", "phone", phone).get("result").getAsString();
        post("/regStep2.do", "phone", phone, "vcode", code);
        post("/regStep3.do", "phone", phone, "vcode", code, "nickName", "u" + phone, "pwd", encoded(password));
    }

    /** Registers and logs in through the app's ApiClient, so the token and session are saved as after a login. */
    protected static void signIn(String phone) throws Exception {
        register(phone, "secret1");
        final ResponseData[] reply = new ResponseData[1];
        ApiClient.getInstance().login(RuntimeEnvironment.getApplication(), false, "", phone, "secret1",
                IdentityType.eIdentityTypeCarOwner, new UserInfo(), r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0].isSuccess());
    }

    /** Runs the main looper until the condition holds, letting background work deliver. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work pass, then starts the next activity that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen's page at the index, as its pager adapter tags it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main, int i) {
        return (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    /** Taps the tab's button and returns its page once the switch has settled. */
    protected static <T extends Fragment> T openTab(MainActivity main, int buttonId, int i) {
        main.findViewById(buttonId).performClick();
        waitFor(() -> true);
        return tab(main, i);
    }

    /** Pulls up past a first page of ten: the eleventh row comes, then the end of the list is told. */
    protected static void pageToEnd(PullToRefreshBase.OnRefreshListener2<?> list, IntSupplier rows) {
        list.onPullUpToRefresh(null);
        waitFor(() -> rows.getAsInt() == 11);
        list.onPullUpToRefresh(null);
        waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts that the screen shows, in view order. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
