/*
 * Drives the app from its launcher splash screen through the screens it opens, printing each
 * screen's class name and its visible texts. If the second screen is the intro pager, it steps
 * through every remaining intro page, then taps the clickable image it finds on the attached pages
 * and shows the screen that follows. The server, screen advancing (next), looper idling (waitFor)
 * and text collection (texts) all come from AppTest.
 */
package com.calnovex.smsmarket;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.calnovex.baseapp.ui.main.IntroduceActivity;
import com.calnovex.baseapp.ui.main.SplashActivity;
import com.calnovex.smsmarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app as Android does (AppContext, then the launcher
 * SplashActivity) against the stand-in server and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTest {

    @Test
    public void start() {
        System.out.println("stand-in server: " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        screen = next(screen);
        show(screen);
        if (screen instanceof IntroduceActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
            // Page 0 is already showing, so paging starts at 1. Each waitFor(() -> true) only
            // idles the main looper once, letting the page switch settle.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                waitFor(() -> true);
                System.out.println("  intro page " + (page + 1));
            }
            pager.findViewWithTag(null);
            ((IntroduceActivity) screen).getSupportFragmentManager().executePendingTransactions();
            lastPageImage(pager).performClick();
            screen = next(screen);
            show(screen);
        }
    }

    private static android.view.View lastPageImage(ViewPager pager) {
        // Searches the attached page views from last to first and returns the first image that has
        // a click listener.
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            android.view.View image = pager.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.hasOnClickListeners()) {
                return image;
            }
        }
        // Reached when no attached page has a clickable image.
        throw new AssertionError("no last intro page");
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("  " + texts(screen));
    }
}
