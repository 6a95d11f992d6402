/*
 * Robolectric tests for the share sheet, the update check and APK download, the crash log writer
 * and the task guide overlay, run against the shared StubServer and a local HTTP server. Update
 * state is held in statics (UpdateService.downloadState, UpdateChecker.latestVersion,
 * SplashActivity's updateStarted flag), in shared preferences and in the download table, so the
 * setup and teardown methods and the launch helper reset that state between tests. Started
 * activities are read from one application-wide queue, so the helpers drain it or skip intents
 * until the wanted one appears. Threads are recognised by class name and notifications by id 1.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.base.widget.MessageProgressDialog;
import com.calnovex.baseapp.ui.main.SplashActivity;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.smsmarket.activity.ShareDialogActivity;
import com.calnovex.smsmarket.activity.SpecitalActivity;
import com.calnovex.smsmarket.activity.TaskPrevActivity;
import com.calnovex.smsmarket.activity.UpdateMessageDialog;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.model.UpdateDownInfoManager;
import com.calnovex.smsmarket.service.UpdateService;
import com.calnovex.smsmarket.util.GsonFactory;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** K1-K7 share sheet, M1-M4 update check and download, N1 crash log, O1-O3 and O6 infrastructure. */
@RunWith(RobolectricTestRunner.class)
public class ShareUpdateTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void mountStorage() throws Exception {
        // Storage is mounted before each test because the update service and the QR code save
        // write to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A static that outlives a test; -1 resets it so one test's download state is not seen by
        // the next.
        UpdateService.downloadState = -1;
    }

    @After
    public void restoreVersion() {
        // Puts the published version back to 1.0 code 1, which the app treats as already
        // installed, so a later test's check finds nothing new.
        server.publishVersion("1.0", 1, "首个版本");
        System.clearProperty("stub.weibo.installed");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Looks only at the object's own class, so a field declared in a superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** The share sheet as the Me tab opens it, once its link is shortened. */
    private static ShareDialogActivity shareSheet() {
        Intent intent = new Intent(app(), ShareDialogActivity.class).putExtra("amount", new BigDecimal("1.50"))
                .putExtra("smsTotalSend", 3).putExtra("smsSendRanking", 2).putExtra("title", "标题").putExtra("content", "内容");
        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
        // The sheet shortens its link in the background; waiting for "/s/" makes sure every share
        // below uses the short link.
        waitFor(() -> shareUrl(share).contains("/s/"));
        return share;
    }

    private static String shareUrl(ShareDialogActivity share) {
        try {
            return field(share, "shareUrl");
        } catch (Exception e) {
            // Wrapped as an AssertionError so a lambda passed to waitFor can call this without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Waits for the app to start an activity that matches, skipping the others. */
    private static Intent started(Predicate<Intent> match) {
        // A one-element array so the lambda can keep a match across repeated calls by waitFor.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Takes intents off the queue until one matches; the ones that do not match are
            // dropped for good.
            while (found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null) {
                found[0] = match.test(i) ? i : null;
            }
            // Returns false while the queue is empty, so waitFor keeps trying until the app starts
            // a matching activity.
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent started(Class<?> type) {
        // Intents with no component, such as an ACTION_VIEW install intent, are skipped instead of
        // throwing.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    private static boolean running(String threadClass) {
        // Matches on the thread's simple class name across all live threads, so any thread of that
        // class counts.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals(threadClass));
    }

    private static String notificationTitle() {
        // Inflates the notification's RemoteViews into a throwaway parent to read the title view's
        // text as it would be shown.
        View v = notification().contentView.apply(app(), new FrameLayout(app()));
        return ((TextView) v.findViewById(R.id.tv_notify_update_title)).getText().toString();
    }

    private static Notification notification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the only one these tests read; the update service's progress is
        // checked through it.
        return shadowOf(nm).getNotification(1);
    }

    /** Starts the app (splash), whose silent update check runs once per process. */
    private static void launch() throws Exception {
        // The flag is static and set after the first check in the process, so it is cleared by
        // reflection or a second launch would skip the check.
        Field started = SplashActivity.class.getDeclaredField("updateStarted");
        started.setAccessible(true);
        started.set(null, false);
        // Empties the queue first so the wait below sees only what this launch starts.
        drain();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the check starts before the splash moves on
        started(i -> !UpdateMessageDialog.class.getName().equals(i.getComponent().getClassName()));
        // Waits until the check thread has ended, so its saved state is complete before the test
        // reads it.
        waitFor(() -> !running("SilentCheckThread"));
    }

    private static void drain() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    /** Publishes a newer version and lets the launch check read it (it keeps the APK's MD5), its prompt left aside. */
    private static void newerVersionChecked(String ver, int code) throws Exception {
        server.publishVersion(ver, code, "新版本" + ver);
        launch();
        // Drops the update prompt this launch started, as the tests only need the version it
        // recorded.
        drain();
    }

    private static ServiceController<UpdateService> startService(Intent intent) {
        // Creates the service and delivers one start command with start id 1.
        return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    private static File apkFile() {
        // The fixed path the service saves the APK to; the install intents are checked against it.
        return new File(Environment.getExternalStorageDirectory(), "com.calnovex/smsmarket.apk");
    }

    @Test
    public void shareSheetOpensFromMeTabWithShortLinkAndClosesOnOutsideTouch() throws Exception {
        signIn("13800080001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(main, R.id.ll_maintab_myself, 2).getView().findViewById(R.id.shareQQ).performClick();
        Intent intent = started(ShareDialogActivity.class);
        // O2: the account and share requests showed the loading dialog and closed it
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MessageProgressDialog));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("闲置短信换钱了", intent.getStringExtra("title"));

        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
        waitFor(() -> shareUrl(share).contains("/s/"));
        // the short link leads back to the long one through the stand-in
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(shareUrl(share)).openConnection();
        c.setInstanceFollowRedirects(false);
        // The long link registers the sharer as the friend, keyed by the signed-in user id.
        assertTrue(c.getHeaderField("Location").endsWith("toRegister?friend=" + com.calnovex.base.AppConfig.getInstance().getUserId()));

        // A touch outside the window closes the sheet.
        share.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareToWeChatQQAndWeibo() throws Exception {
        ShareDialogActivity share = shareSheet();
        click(share, R.id.ll_weinxin_friends);
        // The WeChat API class here keeps the last request in a static field, which the test
        // reads.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(shareUrl(share), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("内容", req.message.description);
        click(share, R.id.ll_weinxin);
        // The same share sent to the timeline uses the timeline scene instead of the chat scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);

        Bundle[] sent = new Bundle[1];
        // Replaces the private QQ listener so the Bundle the sheet hands to QQ can be read in
        // onComplete.
        Field qq = ShareDialogActivity.class.getDeclaredField("qqListener");
        qq.setAccessible(true);
        qq.set(share, new IUiListener() {
            public void onComplete(Object o) {
                sent[0] = (Bundle) o;
            }

            public void onError(UiError e) {
            }

            public void onCancel() {
            }
        });
        click(share, R.id.ll_repost_qq);
        assertEquals(shareUrl(share), sent[0].getString("targetUrl"));
        assertEquals("标题", sent[0].getString("title"));
        // Cleared so the next assertion reads only the Qzone share's Bundle.
        sent[0] = null;
        click(share, R.id.ll_repost_qzone);
        // Qzone shares carry cflag 1, which separates them from the plain QQ share above.
        assertEquals(1, sent[0].getInt("cflag"));
        assertEquals(shareUrl(share), sent[0].getString("targetUrl"));

        click(share, R.id.ll_repost_sina);
        // With Weibo not installed a toast is shown and no request is sent.
        assertEquals("新浪微博未安装", ShadowToast.getTextOfLatestToast());
        assertNull(WeiboShareSDK.lastRequest);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Installs a fake Weibo package and sets the property that the Weibo API class checks, so
        // the second click sends a request.
        shadowOf(app().getPackageManager()).installPackage(weibo);
        System.setProperty("stub.weibo.installed", "true");
        click(share, R.id.ll_repost_sina);
        assertEquals(shareUrl(share), WeiboShareSDK.lastRequest.message.mediaObject.actionUrl);
    }

    @Test
    public void shareBySmsOpensGreetingWithConfiguredText() throws Exception {
        signIn("13800080003");
        ShareDialogActivity share = shareSheet();
        click(share, R.id.ll_sms);
        // The message is built after a request, so the wait checks for the greeting prefix instead
        // of just any dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("我在用"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = "我在用短信任务赚零花钱，一起来吧：" + shareUrl(share).replace("http://", "");
        assertEquals(text, shadowOf(dialog).getMessage().toString());
        // The negative button opens the send screen with the same text in the SmsTxt extra.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent intent = started(SpecitalActivity.class);
        assertEquals(text, intent.getStringExtra("SmsTxt"));
        assertTrue(texts(Robolectric.buildActivity(SpecitalActivity.class, intent).setup().get()).contains(text));
    }

    @Test
    public void qrCodeIsShownAndSavedAsPng() throws Exception {
        ShareDialogActivity share = shareSheet();
        click(share, R.id.ll_tcode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("示例应用|闲置短信换钱了", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.img_code)).getDrawable());
        dialog.findViewById(R.id.btn_save).performClick();
        File png = new File(Environment.getExternalStorageDirectory(), "闲鸟/Code.png");
        assertEquals("二维码成功保存到" + png.getPath(), ShadowToast.getTextOfLatestToast());
        // Bytes 1 to 3 of any PNG file read "PNG" after the first signature byte, so this checks
        // the file format.
        assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3, "US-ASCII"));
        // A media scanner broadcast for the same path lets the gallery find the saved file.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && png.getPath().equals(i.getData().getPath())));
    }

    @Test
    public void silentCheckAtLaunchPromptsWithinCountAndClearsWhenLatest() throws Exception {
        // Version 1.1 code 2 is newer than the 1.0 the app reports, so the launch check prompts.
        server.publishVersion("1.1", 2, "修复若干问题");
        Robolectric.buildActivity(SplashActivity.class).setup();
        UpdateMessageDialog dialog = Robolectric.buildActivity(UpdateMessageDialog.class, started(UpdateMessageDialog.class)).setup().get();
        assertTrue(texts(dialog).contains("[版本号:1.1] "));
        assertTrue(texts(dialog).contains("[修复若干问题] "));
        // The check saves that a newer version exists, and the next check on the same version
        // clears it again.
        assertTrue(app().getSharedPreferences("UpdateConfig", 0).getBoolean("hasNewVersion", false));
        click(dialog, R.id.btn_close);
        assertTrue(dialog.isFinishing());
        // Closing the prompt raises the silent check's prompt count by one and is stored as one
        // ignore.
        assertEquals(1, AppConfig.getInstance(app()).getNotifyNums());
        assertEquals(1, SharedPrefs.getInt("IgnoreUpdateTime"));

        // the prompt count reached: the check runs but asks no more
        AppConfig.getInstance(app()).setNotifyNums(6);
        launch();
        Intent next;
        // Every activity the launch started is checked, so a prompt anywhere in the queue fails
        // the test.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(UpdateMessageDialog.class.getName(), next.getComponent().getClassName());
        }

        // the same version: the download row is cleared
        server.publishVersion("1.0", 1, "首个版本");
        // A half-done download row (200 of 500) that a check finding the current version must
        // clear.
        UpdateDownInfoManager.getIntance().createDefaultTable();
        UpdateDownInfoManager.getIntance().updateAppSize(500);
        UpdateDownInfoManager.getIntance().updateDownedSize(200);
        launch();
        assertEquals(0, UpdateDownInfoManager.getIntance().getUpdataDownInfo().getAppSize());
        assertEquals(0, UpdateDownInfoManager.getIntance().getUpdataDownInfo().getDownloadedSize());
        assertFalse(app().getSharedPreferences("UpdateConfig", 0).getBoolean("hasNewVersion", true));
    }

    @Test
    public void manualCheckFromSettingsSaysLatestOrOffersDownload() throws Exception {
        signIn("13800080002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View settings = openTab(main, R.id.ll_maintab_makemoney, 3).getView();
        settings.findViewById(R.id.checkupdate).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.publishVersion("1.2", 3, "新功能");
        settings.findViewById(R.id.checkupdate).performClick();
        Intent intent = started(UpdateMessageDialog.class);
        UpdateMessageDialog dialog = Robolectric.buildActivity(UpdateMessageDialog.class, intent).setup().get();
        click(dialog, R.id.btn_close);
        // a prompt the user asked for does not count toward the silent check's limit
        assertEquals(0, AppConfig.getInstance(app()).getNotifyNums());

        // M3: "升级" starts the download service with the checked version's URL and a notification
        dialog = Robolectric.buildActivity(UpdateMessageDialog.class, intent).setup().get();
        click(dialog, R.id.btn_download);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The service is given the URL of the version this check found.
        assertEquals(UpdateService.UpdateChecker.latestVersion.url, service.getStringExtra("apkurl"));
        assertTrue(service.getStringExtra("apkurl").endsWith("/smsmarket.apk"));
        assertTrue(service.getBooleanExtra("isNotify", false));
        assertTrue(dialog.isFinishing());

        // once the download is complete, the next check offers to install the file the service saved
        startService(service);
        started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        settings.findViewById(R.id.checkupdate).performClick();
        Intent install = started(UpdateMessageDialog.class);
        // With the file already downloaded, the next check passes its path and the install type
        // instead of offering a new download.
        assertEquals(apkFile().getPath(), install.getStringExtra("filePath"));
        assertEquals("安装", install.getStringExtra("type"));
    }

    @Test
    public void downloadPausesResumesFromRowAndInstalls() throws Exception {
        newerVersionChecked("1.3", 4);
        byte[] apk;
        // Reads the APK the stub serves so the slow server below can send exactly the same bytes.
        try (InputStream in = new URL(UpdateService.UpdateChecker.latestVersion.url).openStream()) {
            apk = in.readAllBytes();
        }
        int half = apk.length / 2;
        // a slow host: sends half of the APK, then the rest once the pause has been asked for
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back from getAddress when the URL is
        // built.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            OutputStream out = ex.getResponseBody();
            out.write(apk, 0, half);
            out.flush();
            try {
                // Holds the connection open halfway, so the pause command arrives while the
                // service is still reading.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            out.write(apk, half, apk.length - half);
            out.close();
        });
        slow.start();
        try {
            ServiceController<UpdateService> first = startService(new Intent(app(), UpdateService.class)
                    .putExtra("apkurl", "http://127.0.0.1:" + slow.getAddress().getPort() + "/smsmarket.apk").putExtra("isNotify", true));
            waitFor(() -> notificationTitle().endsWith("-正在下载"));
            // A second start command on the same service with state 2 asks it to pause.
            first.withIntent(new Intent(app(), UpdateService.class).putExtra("isNotify", true).putExtra("updata_state", 2))
                    .startCommand(0, 2);
            // Lets the server send the rest; the service has already been asked to pause, so it
            // should stop and save its progress.
            release.countDown();
            waitFor(() -> notificationTitle().endsWith("-暂停下载"));
        } finally {
            slow.stop(0);
        }
        int done = UpdateDownInfoManager.getIntance().getUpdataDownInfo().getDownloadedSize();
        // The saved row records a partial download, between zero bytes and the full length.
        assertTrue(done > 0 && done < apk.length);
        assertEquals(apk.length, UpdateDownInfoManager.getIntance().getUpdataDownInfo().getAppSize());

        // the notification's start intent resumes from the row, from the APK host (through the proxy)
        Intent resume = shadowOf(notification().contentIntent).getSavedIntent();
        // The notification's intent carries state 4, which resumes from the saved row.
        assertEquals(4, resume.getIntExtra("updata_state", 0));
        startService(resume);
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apkFile().getPath(), install.getData().getPath());
        // The resumed file must match the whole APK, so the two halves were joined without a gap
        // or an overlap.
        assertArrayEquals(apk, Files.readAllBytes(apkFile().toPath()));
        waitFor(() -> notificationTitle().endsWith("-下载成功"));
    }

    @Test
    public void downloadOfOtherApkSaysFileLostThenInstallDialogInstalls() throws Exception {
        newerVersionChecked("1.4", 5);
        // Publishes 1.5 after the 1.4 check, so the file downloaded no longer matches the version
        // that was checked.
        server.publishVersion("1.5", 6, "又一版");
        startService(new Intent(app(), UpdateService.class).putExtra("apkurl", UpdateService.UpdateChecker.latestVersion.url));
        Intent lost = started(UpdateMessageDialog.class);
        assertTrue(texts(Robolectric.buildActivity(UpdateMessageDialog.class, lost).setup().get()).contains("[文件丢失,是否重新下载?] "));
        // the end of the download is handled once
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The failed download's row is cleared.
        assertEquals(0, UpdateDownInfoManager.getIntance().getUpdataDownInfo().getAppSize());

        newerVersionChecked("1.5", 6);
        // Reset by hand because the failed download above left the static state set.
        UpdateService.downloadState = -1;
        startService(new Intent(app(), UpdateService.class).putExtra("apkurl", UpdateService.UpdateChecker.latestVersion.url));
        Intent ready = started(UpdateMessageDialog.class);
        // A successful download opens the prompt with the file path, and its button starts the
        // install.
        assertEquals(apkFile().getPath(), ready.getStringExtra("filePath"));
        UpdateMessageDialog dialog = Robolectric.buildActivity(UpdateMessageDialog.class, ready).setup().get();
        click(dialog, R.id.btn_download);
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(apkFile().getPath(), install.getData().getPath());
    }

    @Test
    public void uncaughtExceptionIsWrittenAndOldLogsTrimmed() throws Exception {
        File dir = new File(app().getExternalCacheDir(), "crashLog");
        dir.mkdirs();
        // Twelve old logs with increasing times: old0 is the oldest, old11 the newest.
        for (int i = 0; i < 12; i++) {
            File old = new File(dir, "old" + i + ".stacktrace");
            old.createNewFile();
            old.setLastModified(1_000_000_000L + i * 1000L);
        }
        Thread thread = new Thread(() -> {
            // Thrown on a plain thread, so the app's uncaught exception handler is what writes the
            // log.
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        // Filters out the seeded files to find the one new log.
        File[] logs = dir.listFiles((d, n) -> !n.startsWith("old"));
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith(".stacktrace"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The log begins with the package name and holds the exception's class and message.
        assertTrue(log.startsWith(app().getPackageName()));
        assertTrue(log.contains("IllegalStateException: boom"));
        // the clean-up scheduled at start keeps the ten newest
        waitFor(() -> dir.list().length == 10);
        assertTrue(logs[0].exists());
        assertFalse(new File(dir, "old2.stacktrace").exists());
        assertTrue(new File(dir, "old3.stacktrace").exists());
    }

    @Test
    public void guideOverlayIsShownOnceAndRemembered() throws Exception {
        signIn("13800080004");
        // The first task from the server, turned into an SmsTask the same way the app reads it.
        SmsTask task = GsonFactory.create().fromJson(post("/listTask.do").getAsJsonArray("result").get(0), SmsTask.class);
        Intent intent = new Intent(app(), TaskPrevActivity.class).putExtra("taskId", task.taskId).putExtra("task", task);
        TaskPrevActivity first = Robolectric.buildActivity(TaskPrevActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.im_bg).getVisibility());
        // Dismissing the guide hides the overlay and its button and remembers this for later
        // screens.
        click(first, R.id.btn_bg_ok);
        assertEquals(View.GONE, first.findViewById(R.id.im_bg).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_bg_ok).getVisibility());
        // A second screen for the same task opens without the guide.
        TaskPrevActivity second = Robolectric.buildActivity(TaskPrevActivity.class, intent).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.im_bg).getVisibility());
    }
}
