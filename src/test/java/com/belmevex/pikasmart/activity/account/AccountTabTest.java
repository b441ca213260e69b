/*
 * Drives MainActivity's account tab and the sign-out on its More tab against the StandIns server,
 * signing in first with Accounts.signIn when a test needs an account. openTab builds the activity,
 * waits for its startup requests and taps a bottom-bar item. Several tests read MainActivity's
 * static listFollow and listFollowSinger, waiting until the singer list has two entries as the
 * sign that the follow data has loaded. The profile-editing test captures the intent-for-result,
 * runs UpdateProfileActivity itself and hands the result back to the main screen.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.Screens.shown;
import static com.belmevex.pikasmart.activity.account.Accounts.prefs;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The account tab of the main screen, and signing out on the More tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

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

    private static MainActivity openTab(int item) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the startup requests before the tap keeps their late responses from
        // redrawing the tab mid-assertion.
        Screens.awaitRequests();
        tap(main.findViewById(item));
        return main;
    }

    @Test
    public void signedOutTabChoosesSignInOrRegister() throws InterruptedException {
        MainActivity main = openTab(R.id.action_account);
        View account = main.findViewById(R.id.fragment_account);
        tap(account.findViewById(R.id.btn_signin));
        // getNextStartedActivity consumes the intent, so the second check sees only the activity
        // the register button started.
        assertEquals(SigninActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(account.findViewById(R.id.btn_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTabShowsTheDashboard() throws InterruptedException {
        Accounts.signIn("hana@example.com", "hana1234");
        MainActivity main = openTab(R.id.action_account);
        View account = main.findViewById(R.id.fragment_account);
        // The extra 500 ms after the lists load lets the profile, counts and saved videos reach
        // the views.
        until(() -> MainActivity.listFollowSinger.size() == 2);
        StandIns.idle(500);
        String shown = shown(account);
        // The assertion message carries the whole screen text, to show what was actually displayed
        // when it fails.
        assertTrue(shown, shown.contains("Hana Tanaka") && shown.contains("Top translator") && shown.contains("14/2/1998"));
        assertEquals("3", ((TextView) account.findViewById(R.id.tv_number_following)).getText().toString());
        assertEquals("2", ((TextView) account.findViewById(R.id.tv_number_be_follow)).getText().toString());
        // Saved: 風の勇者 and 夏の空; translated: 夏の空, 君の声, 風の勇者.
        assertEquals("2", ((TextView) account.findViewById(R.id.tv_number_saved_video)).getText().toString());
        assertTrue(shown, shown.contains("君の声"));
        // Own id first, then the followed singers 1, 4 and user 3.
        assertEquals(Integer.valueOf(1), MainActivity.listFollow.get(0));
        assertTrue(MainActivity.listFollow.containsAll(Arrays.asList(4, 3)));
        assertEquals(Arrays.asList(1, 4), MainActivity.listFollowSinger);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("singer-4"));
    }

    @Test
    public void signingOutEndsPremiumAndClearsTheFollowLists() throws InterruptedException {
        Accounts.signIn("hana@example.com", "hana1234");
        // Premium is checked as set before signing out, so its loss afterwards is shown to come
        // from the sign-out.
        assertTrue(prefs().isPremium());
        MainActivity main = openTab(R.id.action_more);
        until(() -> MainActivity.listFollowSinger.size() == 2);
        tap(main.findViewById(R.id.btn_signout));
        // Sign-out goes through a confirmation dialog; only its OK button starts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The sign-in flag drops to 0 asynchronously, so the test waits for it and then idles so
        // the tab can redraw.
        until(() -> prefs().getSignin() == 0);
        StandIns.idle(300);
        assertFalse(prefs().isPremium());
        assertEquals("", prefs().getListTypePremium());
        assertTrue(MainActivity.listFollow.isEmpty() && MainActivity.listFollowSinger.isEmpty());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("singer-4"));
        // The tab returns to the signed-out layout, which is the one that holds the register
        // button.
        assertTrue(main.findViewById(R.id.fragment_account).findViewById(R.id.btn_register) != null);
    }

    @Test
    public void editingTheProfileShowsItOnTheTab() throws InterruptedException {
        Accounts.signIn("minh@example.com", "minh5678");
        MainActivity main = openTab(R.id.action_account);
        tap(main.findViewById(R.id.fragment_account).findViewById(R.id.btn_update));
        // Robolectric never delivers activity results by itself, so the test builds
        // UpdateProfileActivity from the captured intent and passes RESULT_OK back through
        // receiveResult, which is what refreshes the tab.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity update = Robolectric.buildActivity(UpdateProfileActivity.class, request.intent).setup().get();
        Accounts.type(update, R.id.et_name, "Minh N.");
        tap(update.findViewById(R.id.layout_female));
        tap(update.findViewById(R.id.btn_save));
        until(update::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        StandIns.idle(300);
        String shown = shown(main.findViewById(R.id.fragment_account));
        assertTrue(shown, shown.contains("Minh N.") && shown.contains(main.getString(R.string.female)));
    }

    @Test
    public void theEditorKeepsTheStoredJapaneseLevel() throws InterruptedException {
        Accounts.signIn("minh@example.com", "minh5678");
        // Built with no intent, the editor loads the signed-in profile from preferences.
        Activity update = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        tap(update.findViewById(R.id.layout_n3));
        tap(update.findViewById(R.id.btn_save));
        until(update::isFinishing);
        // Reopening shows N3 already checked, and saving without touching it keeps level 3 in the
        // stored profile, so the editor does not reset the level.
        Activity again = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_check_n3).getVisibility());
        tap(again.findViewById(R.id.btn_save));
        until(again::isFinishing);
        assertEquals(Integer.valueOf(3), new Gson().fromJson(prefs().getProfile(), UserProfile.class).getUser().getLevel());
    }
}
