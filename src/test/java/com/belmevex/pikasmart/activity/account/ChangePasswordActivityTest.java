/*
 * Drives ChangePasswordActivity as reached from UpdateProfileActivity, with each test signed in
 * against a fresh server first. open() builds the profile editor, taps its change entry, builds
 * the password screen from the intent that tap started and fills the three fields. error() reports
 * a message only while its view is visible, and an empty string otherwise. The tests cover a
 * successful change ending in a dialog and RESULT_OK, a wrong current password refused by the
 * server, and client-side checks that keep a short or unmatched password from being sent.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.type;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** Changing the password, reached from the profile editor of a signed-in email account. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @Before
    public void setUp() throws Exception {
        StandIns.startServer();
        // Signing in here lets every test reach the change-password entry of the profile editor.
        Accounts.signIn("minh@example.com", "minh5678");
    }

    @After
    public void tearDown() {
        StandIns.stopServer();
    }

    private static ChangePasswordActivity open(String current, String password, String again) throws InterruptedException {
        UpdateProfileActivity profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        tap(profile.findViewById(R.id.layout_change));
        Intent next = shadowOf(profile).getNextStartedActivity();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        type(screen, R.id.et_current_password, current);
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_new_password_submit, again);
        return screen;
    }

    private static String error(Activity screen, int id) {
        TextView error = screen.findViewById(id);
        // A hidden error view counts as no error even if it still holds text, so tests can wait
        // for the message to appear.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void thePasswordIsChanged() throws InterruptedException {
        ChangePasswordActivity screen = open("minh5678", "minh9999", "minh9999");
        tap(screen.findViewById(R.id.tv_change_password));
        // The request is asynchronous, so the test waits until the success dialog is actually
        // showing before reading it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.tv_content)).getText().toString()
                .equals(screen.getString(R.string.change_password_success)));
        tap(done.findViewById(R.id.btn_ok));
        // Only the dialog's OK button sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The new password signs in.
        Accounts.signIn("minh@example.com", "minh9999");
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws InterruptedException {
        ChangePasswordActivity screen = open("minh0000", "minh9999", "minh9999");
        tap(screen.findViewById(R.id.tv_change_password));
        // The refusal comes back from the server, so the test waits for the error to become
        // visible.
        until(() -> !error(screen, R.id.tv_enter_current).isEmpty());
        assertEquals(screen.getString(R.string.password_wrong), error(screen, R.id.tv_enter_current));
        // After a refusal the new-password field is cleared.
        assertEquals("", ((TextView) screen.findViewById(R.id.et_new_password)).getText().toString());
    }

    @Test
    public void aShortOrUnmatchedNewPasswordIsNotSent() throws InterruptedException {
        ChangePasswordActivity screen = open("minh5678", "abc", "");
        // Validation runs as the fields change: the length error already shows after typing "abc",
        // before any tap.
        assertEquals(screen.getString(R.string.invalid_password), error(screen, R.id.tv_enter_new));
        tap(screen.findViewById(R.id.tv_change_password));
        type(screen, R.id.et_new_password, "minh9999");
        type(screen, R.id.et_new_password_submit, "minh8888");
        assertEquals(screen.getString(R.string.match_submit_password), error(screen, R.id.tv_enter_submit));
        // Editing the current password afterwards doesn't let the unmatched one through.
        type(screen, R.id.et_current_password, "minh5678");
        tap(screen.findViewById(R.id.tv_change_password));
        StandIns.idle(1000);
        // One second after the tap there is no dialog and no visible progress bar, which shows no
        // request went out.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertTrue(screen.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }
}
