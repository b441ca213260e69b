/*
 * Drives MainActivity the way the launcher does, through the splash screen, and checks what its
 * start writes to preferences, how a view intent with a song link is routed, and what the account
 * and premium tabs show. The JUnit rule isolates each test. The class hooks keep the StandIns HTTP
 * server running for the whole class. close() destroys the activity and calls MainScreen.online(),
 * so a test that switched the API base URL to an unreachable address does not leave it that way
 * for the next test.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.activity.MainScreen.prefs;
import static com.belmevex.pikasmart.activity.MainScreen.dialog;
import static com.belmevex.pikasmart.activity.MainScreen.fragment;
import static com.belmevex.pikasmart.activity.MainScreen.launch;
import static com.belmevex.pikasmart.activity.MainScreen.started;
import static com.belmevex.pikasmart.activity.MainScreen.tap;
import static com.belmevex.pikasmart.activity.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.account.SigninActivity;
import com.belmevex.pikasmart.fragment.AccountLayoutFragment;
import com.belmevex.pikasmart.fragment.SigninLayoutFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * The main screen from the launcher: what it refreshes at start, a deep link, and the account and
 * premium tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * Stays null until a test calls launch() or open(), so a test that fails before launching
     * reaches close() with nothing to destroy.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @After
    public void close() {
        if (controller != null) controller.destroy();
        // The API base URL is a process-wide system property, so it is restored after every test,
        // whether or not the test went offline.
        MainScreen.online();
    }

    /**
     * Launches through the splash, selects the given bottom-navigation item id, waits for it to
     * settle, and returns the running MainActivity.
     */
    private MainActivity open(int tab) throws InterruptedException {
        controller = launch();
        MainScreen.select(controller.get(), tab);
        return controller.get();
    }

    @Test
    public void startRefreshesVersionTagsAndTickets() throws Exception {
        // The version flag and ticket count are set to false and 0 before launch, so the asserts
        // below can only pass if the start refreshed them, to true and 2.
        prefs().setNewVerison(false);
        prefs().setCountTicket(0);
        MainActivity main = (controller = launch()).get();

        assertTrue(prefs().isNewVersion());
        assertTrue(prefs().getTags().contains("アニメ"));
        assertEquals(2, prefs().getCountTicket());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_ticket_main)).getText().toString());
        // The stored refresh date is compared with today as a count of days since 1970-01-01 in
        // UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toEpochDay(), prefs().getDateToRefreshTicket());
        // dialog() is the most recently shown dialog, so this checks that the new-ticket dialog
        // was shown during start.
        assertTrue(texts(dialog()).contains(main.getString(R.string.dialog_global_new_ticket_title)));
    }

    @Test
    public void deepLinkSlugOpensItsSong() throws Exception {
        controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://songs.example/video/kaze-no-yuusha-tsukino-yuki")));

        // launch() already took the splash's hand-over intent from the splash shadow, so this is
        // the intent MainActivity itself started for the link.
        Intent song = started(controller.get());
        assertEquals(DetailVideoActivity.class.getName(), song.getComponent().getClassName());
        assertTrue(song.getStringExtra("SONG").contains("風の勇者"));
        // The song is passed as JSON text in the SONG extra, so a substring check on its title is
        // enough here.
        assertEquals("anime", song.getStringExtra("VIDEO_TYPE"));
    }

    @Test
    public void deepLinkWithoutNetworkOpensNothing() throws Exception {
        // Reports no network and points requests at an unreachable address, so neither the
        // connectivity check nor a request can succeed.
        MainScreen.offline();
        controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://songs.example/video/kaze-no-yuusha-tsukino-yuki")));

        // Null means MainActivity started no activity for the link.
        assertNull(started(controller.get()));
    }

    @Test
    public void accountTabOffersSignInWhenSignedOut() throws Exception {
        MainActivity main = open(R.id.action_account);

        SigninLayoutFragment signin = fragment(main, SigninLayoutFragment.class);
        // tap() clicks and then idles, so the started intent is already queued when the next line
        // reads it.
        tap(signin.getView().findViewById(R.id.btn_signin));
        assertEquals(SigninActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void accountTabShowsTheSignedInDashboard() throws Exception {
        // Signing in before launch makes the account tab show AccountLayoutFragment instead of
        // SigninLayoutFragment.
        Screens.signIn("minh@example.com", "minh5678");
        MainActivity main = open(R.id.action_account);

        // texts() collects only visible TextViews, so these checks see only what is on screen.
        String shown = texts(fragment(main, AccountLayoutFragment.class).getView());
        assertTrue(shown, shown.contains("Minh Nguyen"));
        assertTrue(shown, shown.contains("君の声"));
    }

    @Test
    public void premiumTabShowsThePlansAndRestoreFindsNothingUnpaid() throws Exception {
        MainActivity main = open(R.id.action_pikafeed);

        // Selecting the premium item moves the ViewPager to page index 2.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.fragment_container)).getCurrentItem());
        assertEquals("$4.99", ((TextView) main.findViewById(R.id.tv_premium_3_cost_sale)).getText().toString());
        assertEquals("$19.99", ((TextView) main.findViewById(R.id.tv_premium_12_cost_sale)).getText().toString());
        // With no paid purchase to find, restore ends in the restore-fail dialog.
        tap(main.findViewById(R.id.restore_pre));
        assertTrue(texts(dialog()).contains(main.getString(R.string.dialog_global_restore_fail_title)));
    }

    @Test
    public void premiumTabMarksTheOwnedPlanAndHidesRestore() throws Exception {
        Screens.signIn("hana@example.com", "hana1234");
        // The premium flag and the plan type are written before launch, so the tab reads them when
        // it builds its views.
        prefs().setPremium(true);
        prefs().setListTypePremium("pipop_premiumforever");
        MainActivity main = open(R.id.action_pikafeed);

        // For this owned plan, the 12-month price view shows the updated_premium string in place
        // of a price, and the restore button is gone.
        assertEquals(main.getString(R.string.updated_premium), ((TextView) main.findViewById(R.id.tv_premium_12_cost_sale)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.restore_pre).getVisibility());
    }
}
