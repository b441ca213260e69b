/*
 * Exercises SigninActivity in Robolectric against the server StandIns starts and stops around each
 * test: email sign-in reached from the choice screen, Facebook and Google hand-offs that are
 * cancelled, a password containing &, + and =, a wrong password, field validation and the
 * show/hide toggle. Screens come from open() or from the intent an earlier screen started. error()
 * reads an error TextView only while it is visible. Sign-in state is checked through prefs(),
 * where getSignin of 1 means signed in and 0 signed out.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.prefs;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.type;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Signing in with email and password, reached from the sign-in choice, or with Facebook or Google. */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {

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

    private static SigninActivity open() {
        return Robolectric.buildActivity(SigninActivity.class).setup().get();
    }

    /**
     * Returns "" for an error view that is not visible, so text left in a hidden view never counts
     * as a shown error; aWrongPasswordIsRefused polls on this becoming non-empty.
     */
    private static String error(SigninActivity screen, int id) {
        TextView error = screen.findViewById(id);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void signingInStoresTheAccountAndClosesTheChoice() throws InterruptedException {
        SigninV2Activity choice = Robolectric.buildActivity(SigninV2Activity.class).setup().get();
        tap(choice.findViewById(R.id.btn_signin));
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent rather than with open(), so the screen receives exactly
        // what the choice passed to it.
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class, next).setup().get();
        type(screen, R.id.et_account_email, "hana@example.com");
        type(screen, R.id.et_password_email, "hana1234");
        tap(screen.findViewById(R.id.btn_signin));
        // The sign-in request completes asynchronously; the screen finishing marks that it
        // succeeded.
        until(screen::isFinishing);
        // A successful sign-in closes the choice screen too.
        assertTrue(choice.isFinishing());
        assertEquals(1, prefs().getSignin());
        assertTrue(prefs().getProfile().contains("Hana Tanaka"));
        // A premium account turns premium on.
        assertTrue(prefs().isPremium());
    }

    @Test
    public void facebookAndGoogleStartTheirSignInAndACancelKeepsTheUserSignedOut() throws InterruptedException {
        // Reached the way the app reaches it: the account action on MainActivity, then the sign-in
        // button inside the account fragment, which starts SigninActivity for a result.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.action_account));
        tap(main.findViewById(R.id.fragment_account).findViewById(R.id.btn_signin));
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Each provider button must start its own activity for a result; a RESULT_CANCELED with no
        // data is fed back, and after 300 ms of idling the user must still be signed out with the
        // screen open.
        for (int button : new int[]{R.id.btn_signin_facebook, R.id.btn_signin_google}) {
            tap(screen.findViewById(button));
            ShadowActivity.IntentForResult signin = shadowOf(screen).getNextStartedActivityForResult();
            assertNotNull(signin);
            shadowOf(screen).receiveResult(signin.intent, Activity.RESULT_CANCELED, null);
            StandIns.idle(300);
            assertEquals(0, prefs().getSignin());
            assertFalse(screen.isFinishing());
        }
        // After both cancels, both provider progress bars are hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.pb_sigin_fb).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_sigin_gg).getVisibility());
    }

    @Test
    public void aPasswordWithFormCharactersSignsIn() throws InterruptedException {
        // Registers first so that an account with the password "lan&1+2=3" exists; &, + and = are
        // separators in URL-encoded form data, so the sign-in below only succeeds if the password
        // travels intact.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_name, "Lan Pham");
        type(register, R.id.et_account_email, "lan@example.com");
        type(register, R.id.et_password_email, "lan&1+2=3");
        type(register, R.id.et_password_email_submit, "lan&1+2=3");
        tap(register.findViewById(R.id.btn_register));
        until(register::isFinishing);
        // Registering already signs in, so the flag is reset to 0 to show that Accounts.signIn
        // alone sets it back to 1.
        prefs().setSignin(0);
        Accounts.signIn("lan@example.com", "lan&1+2=3");
        assertEquals(1, prefs().getSignin());
    }

    @Test
    public void aWrongPasswordIsRefused() throws InterruptedException {
        SigninActivity screen = open();
        type(screen, R.id.et_account_email, "minh@example.com");
        type(screen, R.id.et_password_email, "minh0000");
        tap(screen.findViewById(R.id.btn_signin));
        // The refusal arrives asynchronously and is shown under the password field, not the email
        // field.
        until(() -> !error(screen, R.id.tv_enter_password).isEmpty());
        assertEquals(screen.getString(R.string.account_not_correct), error(screen, R.id.tv_enter_password));
        assertFalse(screen.isFinishing());
        assertEquals(0, prefs().getSignin());
    }

    @Test
    public void theFieldsAreCheckedBeforeSending() throws InterruptedException {
        SigninActivity screen = open();
        // A first round with a malformed email and a password the screen rejects, then a second
        // with both fields empty; each round must set both error texts right after the tap.
        type(screen, R.id.et_account_email, "minh");
        type(screen, R.id.et_password_email, "abc");
        tap(screen.findViewById(R.id.btn_signin));
        assertEquals(screen.getString(R.string.invalid_email), error(screen, R.id.tv_enter_email));
        assertEquals(screen.getString(R.string.invalid_password), error(screen, R.id.tv_enter_password));
        type(screen, R.id.et_account_email, "");
        type(screen, R.id.et_password_email, "");
        tap(screen.findViewById(R.id.btn_signin));
        assertEquals(screen.getString(R.string.can_not_null), error(screen, R.id.tv_enter_email));
        assertEquals(screen.getString(R.string.can_not_null), error(screen, R.id.tv_enter_password));
        // Validation failures start no request, so the email progress bar stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.pb_sigin_email).getVisibility());
    }

    @Test
    public void thePasswordCanBeShownAndHidden() throws InterruptedException {
        SigninActivity screen = open();
        EditText password = screen.findViewById(R.id.et_password_email);
        // The first tap removes the transformation so the password is readable and relabels the
        // toggle with R.string.hide; the second tap restores PasswordTransformationMethod.
        tap(screen.findViewById(R.id.tv_show_hide));
        assertNull(password.getTransformationMethod());
        assertEquals(screen.getString(R.string.hide), ((TextView) screen.findViewById(R.id.tv_show_hide)).getText().toString());
        tap(screen.findViewById(R.id.tv_show_hide));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
