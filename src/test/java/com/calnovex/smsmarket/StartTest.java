/*
 * Robolectric tests of the app's start-up: the application's own set-up, moving a database from
 * the old file layout, the splash screen's choice of next screen, and the intro pages. Each test
 * drives real activities and then inspects the intents they start and the app-wide singletons.
 * oldLayoutDatabaseIsMigrated writes a database file before set-up runs again, so resetSingletons
 * must come before the manual onCreate call. splashTarget and classOf turn an activity's next
 * started intent into a Class, so tests can compare screens with assertEquals.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnovex.base.AppConfig;
import com.calnovex.base.AppFrame;
import com.calnovex.base.util.SettingsStore;
import com.calnovex.baseapp.app.AppContext;
import com.calnovex.baseapp.ui.commom.login.LoginActivity;
import com.calnovex.baseapp.ui.main.IntroduceActivity;
import com.calnovex.baseapp.ui.main.SplashActivity;
import com.calnovex.smsmarket.activity.MainActivity;
import com.calnovex.smsmarket.util.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A1-A4: the application's set-up, the old-layout migration, the splash routes and the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * The Robolectric application object, which the migration test casts to AppContext to run its
     * onCreate again.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void applicationSetsUpFrameDatabaseAndCrashHandler() {
        // The database is looked up through getDatabasePath, the standard databases directory, not
        // the app's data directory used by the old layout.
        assertTrue(context().getDatabasePath("data.db").exists());
        assertNotNull(AppFrame.getInstance().getDaoHelper());
        assertTrue(ImageLoader.getInstance().isInited());
        // Compared by class-name suffix, so the test does not depend on the handler's package.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().endsWith("crash.CrashHandler"));
        SettingsStore.putString("token", "t-1");
        assertEquals("t-1", SettingsStore.getString("token"));
    }

    @Test
    public void oldLayoutDatabaseIsMigrated() throws Exception {
        // The old layout kept data.db directly in the app's data directory.
        File old = new File(context().getApplicationInfo().dataDir, "data.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("CREATE TABLE KEY_VALUE_ENTRY (KEY TEXT PRIMARY KEY, VALUE TEXT)");
        // The userId 4294967338 is larger than Integer.MAX_VALUE, so the checks below show it
        // survives the move as a long.
        db.execSQL("INSERT INTO KEY_VALUE_ENTRY VALUES ('token','old-token'),('client','old-client'),('userId','4294967338')");
        db.close();
        // Clears the singletons so that onCreate builds them again and finds the seeded file
        // instead of reusing the state from the earlier start-up.
        resetSingletons();
        ((AppContext) context()).onCreate();

        // The migration deletes the old file after copying its values.
        assertFalse(old.exists());
        assertEquals("old-token", AppConfig.getInstance().getToken());
        assertEquals("old-client", SettingsStore.getString("client"));
        assertEquals(4294967338L, SettingsStore.getLong("userId", 0));
        // the migrated user row keeps the old id, so the session that the main screen refreshes has it
        assertEquals(Long.valueOf(4294967338L), AppConfig.getInstance().getSession().getId());
        // the file store's database is the seeded copy now that the old file is gone
        assertNotNull(AppFrame.getInstance().getDatabase());
    }

    @Test
    public void splashRoutesByInstallAndLogin() {
        // Before any first install is recorded, the splash goes to the intro. After that it goes
        // to login, and once a token is set it goes to the main screen.
        assertEquals(IntroduceActivity.class, splashTarget());
        AppConfig.getInstance().recordFirstInstall(context());
        assertEquals(LoginActivity.class, splashTarget());
        AppConfig.getInstance().setToken("tok");
        assertEquals(MainActivity.class, splashTarget());
    }

    private static Class<?> splashTarget() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 600 ms so the splash's delayed jump runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        return classOf(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void introLastPageRecordsInstallAndEntersApp() {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        waitFor(() -> true);
        View image = null;
        // Only the page whose image has a click listener is taken; if no page has one, image stays
        // null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i).findViewById(R.id.image);
            if (v.hasOnClickListeners()) {
                image = v;
            }
        }
        image.performClick();
        assertEquals(LoginActivity.class, classOf(shadowOf(intro).getNextStartedActivity()));
        assertTrue(intro.isFinishing());
        // Entering the app records the install, so the version no longer counts as changed.
        assertFalse(AppConfig.getInstance().hasVersionChanged(context()));
        assertNotNull(SharedPrefs.getString("isFirstInstall"));
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            // Resolves the started component's class by name so it can be compared with a Class
            // literal; an unknown name becomes an assertion failure.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
