package com.belmevex.pikasmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SigninHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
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

    /** Runs the main looper until the requests the screens sent are back and answered, fifteen seconds at most. */
    public static void awaitRequests() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        StandIns.idle(100);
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

    /**
     * A test's screens and the state they share in the process: the test starts with empty follow
     * lists and no subscribed topics, and the screens it started and left open are ended after it,
     * so that none stays on the event bus into a later test.
     */
    public static final class Isolated extends ExternalResource implements Application.ActivityLifecycleCallbacks {

        private final List<Activity> open = new ArrayList<>();

        @Override
        protected void before() {
            MainActivity.listFollow.clear();
            MainActivity.listFollowSinger.clear();
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            for (String topic : messaging.getSubscribedTopics()) messaging.unsubscribeFromTopic(topic);
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        /** The screens' requests come back first: an answer that came after its screen had ended would find it gone. The screens end even if an answer fails. */
        @Override
        protected void after() {
            try {
                awaitRequests();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                for (Activity activity : open) {
                    if (!activity.isDestroyed()) ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            open.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
