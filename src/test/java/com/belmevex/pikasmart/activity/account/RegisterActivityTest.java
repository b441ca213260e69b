/*
 * Drives the registration screen in Robolectric against the server that StandIns starts before
 * each test and stops after it, checking one successful sign-up and two refusals. Each test builds
 * RegisterActivity through fill, which sets the screen up with a given intent and types a fixed
 * name plus the email and both password fields. The first test gets that intent by tapping
 * register on SigninV2Activity, as a user would. Success is read from prefs(): getSignin becomes 1
 * and the stored profile holds the name, while the refusals leave it at 0.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.prefs;
import static com.belmevex.pikasmart.activity.account.Accounts.shown;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.type;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering an account, reached from the sign-in choice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Applied to every test; the refusal test ends by expecting prefs().getSignin() to be 0, so it
     * depends on each test starting signed out.
     */
    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @Before
    public void setUp() {
        StandIns.startServer();
    }

    @After
    public void tearDown() {
        StandIns.stopServer();
    }

    /**
     * The name is always "Lan Pham", which lets the success test find it in the saved profile; the
     * last two arguments fill the password and its confirmation, so a test can make them differ.
     */
    private static RegisterActivity fill(Intent intent, String email, String password, String again) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(screen, R.id.et_name, "Lan Pham");
        type(screen, R.id.et_account_email, email);
        type(screen, R.id.et_password_email, password);
        type(screen, R.id.et_password_email_submit, again);
        return screen;
    }

    @Test
    public void registeringSignsInAndClosesTheChoice() throws InterruptedException {
        SigninV2Activity choice = Robolectric.buildActivity(SigninV2Activity.class).setup().get();
        tap(choice.findViewById(R.id.btn_register));
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the exact intent the choice started, so whatever the choice put
        // into it reaches RegisterActivity as it would in the app.
        RegisterActivity screen = fill(next, "lan@example.com", "lan12345", "lan12345");
        tap(screen.findViewById(R.id.btn_register));
        // Registration answers asynchronously, so the test waits for the screen to finish before
        // reading prefs.
        until(screen::isFinishing);
        // A successful registration closes the choice screen as well as itself.
        assertTrue(choice.isFinishing());
        assertEquals(1, prefs().getSignin());
        assertTrue(prefs().getProfile().contains("Lan Pham"));
    }

    @Test
    public void unmatchedPasswordsAndATakenEmailAreRefused() throws InterruptedException {
        // The confirmation "lan54321" differs from "lan12345", so the screen refuses locally and
        // the error is on the confirmation field right after the tap, with no wait for the server.
        RegisterActivity screen = fill(new Intent(), "lan@example.com", "lan12345", "lan54321");
        tap(screen.findViewById(R.id.btn_register));
        assertEquals(screen.getString(R.string.match_submit_password),
                ((EditText) screen.findViewById(R.id.et_password_email_submit)).getError().toString());
        RegisterActivity taken = fill(new Intent(), "minh@example.com", "lan12345", "lan12345");
        tap(taken.findViewById(R.id.btn_register));
        until(() -> shown(taken).contains("Email already exists"));
        // Neither refusal signs the user in.
        assertEquals(0, prefs().getSignin());
    }
}
