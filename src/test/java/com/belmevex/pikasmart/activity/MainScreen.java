/*
 * Shared helpers for the main-screen tests. launch() builds SplashActivity with a launch intent,
 * polls for the activity it starts, destroys it, and builds MainActivity from that intent, as the
 * app does when it starts. The other helpers switch the network off and on, select
 * bottom-navigation items, tap views, search fragments through nested fragment managers, gather
 * visible text, and read the latest dialog or started intent from Robolectric shadows. offline()
 * and online() write a process-wide system property, so a caller of offline() must later call
 * online().
 */
package com.belmevex.pikasmart.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;


/** Opens the main screen the way the app does (launcher → splash → MainActivity) and looks into it. */
final class MainScreen {

    /** The preferences of this test's application. */
    static PreferenceHelper prefs() {
        // A new helper is made on each call. Every test here uses this same preferences name.
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
    }

    private MainScreen() {
    }

    /** The splash with this launch intent, then the MainActivity it hands over to, settled. */
    static ActivityController<MainActivity> launch(Intent launch) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent main = null;
        // Polls at most 200 times, 50 ms apart (about 10 seconds), and stops at the first non-null
        // intent the splash has started.
        for (int i = 0; i < 200 && main == null; i++) {
            StandIns.idle(50);
            main = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull("the splash hands over", main);
        // The splash is destroyed before MainActivity is built, so only the main screen stays live
        // for the test.
        splash.destroy();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Gives the start-time requests and their callbacks 4 seconds to finish before the test
        // checks any state.
        StandIns.idle(4000);
        return controller;
    }

    static ActivityController<MainActivity> launch() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launcher intent, the one a tap on the app icon sends.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** No network: the device reports none and requests find no server. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi network, so connectivity checks
        // see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Requests built from this base URL go to port 1 on the loopback address, not to the
        // server that StandIns runs.
        System.setProperty(NetworkHelper.API_BASE_URL, "http://127.0.0.1:1");
    }

    static void online() {
        // Only the base URL is restored here; the connectivity report that offline() set is not
        // touched.
        System.setProperty(NetworkHelper.API_BASE_URL, StandIns.server.baseUrl());
    }

    /** Chooses a page of the bottom navigation, as a tap on it does. */
    static void select(MainActivity main, int itemId) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        // Waits 1.5 seconds so the fragment transaction and the page's loading can run.
        StandIns.idle(1500);
    }

    /** Taps the view and lets its press animation and what follows run. */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        StandIns.idle(1500);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search: each fragment is checked, then its child fragments, before its next
     * sibling. Returns the first match in that order, or null when there is none at any depth.
     */
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static Dialog dialog() {
        // The most recently shown dialog as Robolectric records it, or null if none has been
        // shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible views, each followed by '|'. */
    static String texts(View view) {
        // A hidden or gone view adds nothing, and neither do its children, so text under a hidden
        // container is skipped.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Buttons are TextViews too, so their labels count. For example, a layout holding texts
        // "A" and "B" gives "A|B|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static String texts(Dialog dialog) {
        // Walks the dialog window's whole decor view.
        return texts(dialog.getWindow().getDecorView());
    }

    static Intent started(Activity activity) {
        // Each call takes the intent out of the shadow's queue, so a second call returns the next
        // started intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
