package com.belmevex.pikasmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SigninHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Signing in on the server stand-in as the app does, waiting for the screen, and reading what it
 * shows.
 */
public final class Screens {

    private Screens() {
    }

    /** Signs in with email and password and stores the profile the way the sign-in screen does. */
    public static void signIn(String email, String password) throws InterruptedException {
        AtomicReference<String> profile = new AtomicReference<>();
        new SigninHelper("https://pikasmart.example/api/Users/signin", () -> { }, profile::set)
                .signinAccount("email=" + email + "&password=" + password);
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
        prefs.setProfile(StandIns.await(profile));
        prefs.setSignin(1);
    }

    /** Runs the main looper until the condition holds, for fifteen seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) StandIns.idle(100);
    }

    /** The next activity the given one starts, waiting for it ten seconds at most. */
    public static Intent started(Activity activity) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && next == null; i++) {
            StandIns.idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The texts of the visible text views under the view, one a line. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
