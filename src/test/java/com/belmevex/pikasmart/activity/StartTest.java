/*
 * Starts the app through the launcher activity that the manifest names, waits for it to start
 * another activity, then builds MainActivity from that intent and dumps its visible text. The dump
 * is printed and then searched for a song title and the chart heading served by the server that
 * StandIns runs for the class.
 */
package com.belmevex.pikasmart.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the launcher activity named by the manifest, against the server stand-in. Run alone
 * (see README) it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @Test
    public void launcherOpensTheMainScreenWithTheServersSongs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved from the launch intent rather than named directly, so the
        // test follows whatever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();

        Intent main = null;
        // Polls up to 500 times, idling 50 each time, for up to 25000 in all, and stops as soon as
        // the splash has started a next activity.
        for (int i = 0; i < 500 && main == null; i++) {
            StandIns.idle(50);
            main = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the splash hands over", main);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // MainActivity is built from the handed-over intent, so it gets the same extras the splash
        // put in.
        StandIns.idle(5000);
        StringBuilder shown = new StringBuilder();
        describe(controller.get().getWindow().getDecorView(), shown, 0);
        System.out.println(shown);
        // New songs and the chart come from the server stand-in.
        assertTrue(shown.toString().contains("夏の空"));
        assertTrue(shown.toString().contains("Top chart"));
    }

    /**
     * Walks the view tree depth first and writes each visible, non-empty TextView indented by two
     * spaces per level. A view that is not VISIBLE is skipped together with all of its children,
     * so hidden sections leave nothing in the dump.
     */
    private static void describe(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, depth + 1);
            }
        }
    }
}
