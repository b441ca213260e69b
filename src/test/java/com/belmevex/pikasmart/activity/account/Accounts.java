package com.belmevex.pikasmart.activity.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.utils.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** What the account tests share: signing in on the sign-in screen, waiting, reading the screen. */
final class Accounts {

    private Accounts() {
    }

    static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
    }

    /** Signs in on SigninActivity as a user does and waits until it closes. */
    static void signIn(String email, String password) throws InterruptedException {
        ActivityController<SigninActivity> controller = Robolectric.buildActivity(SigninActivity.class).setup();
        SigninActivity screen = controller.get();
        type(screen, R.id.et_account_email, email);
        type(screen, R.id.et_password_email, password);
        tap(screen.findViewById(R.id.btn_signin));
        until(screen::isFinishing);
        controller.pause().stop().destroy();
    }

    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** A tap, then the time the press animation and the click debouncing take. */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        StandIns.idle(300);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            StandIns.idle(50);
        }
    }

    /** The texts of the visible views of the screen, one a line. */
    static String shown(Activity screen) {
        return Screens.shown(screen.getWindow().getDecorView());
    }
}
