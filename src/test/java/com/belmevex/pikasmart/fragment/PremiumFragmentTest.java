/*
 * Checks the premium tab of the main screen against the server that StandIns starts once for the
 * class. The setup builds MainActivity, waits until its stored prices and sale are filled in, and
 * only then switches tabs. After that, each test reads the shown views, or clicks and reads what
 * changed. Every purchase or restore ends unpaid, so the app stays free.
 */
package com.belmevex.pikasmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.utils.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's premium tab, whose plans and restore run through MainActivity's billing,
 * against the server stand-in and the store stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private MainActivity main;

    /**
     * The server starts once for all tests here, so every test shares its state and its default
     * sale.
     */
    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @Before
    public void openThePremiumTab() throws InterruptedException {
        // setup() runs the whole create, start and resume sequence, so whatever the activity
        // requests on start is already under way when the wait below begins.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceHelper prefs = new PreferenceHelper(main, "eup.mobi.pikasmart");
        // Each test reads prices and sale data that the activity stores after setup, so both
        // values must be non-empty before any test starts.
        StandIns.until(() -> !prefs.getPre3Money().isEmpty() && !prefs.getSalePremium().isEmpty());
        // The tab is selected only after the wait, so it shows the stored values rather than empty
        // ones.
        main.selectTabFeed();
    }

    /**
     * Reads a view's text by id and fails with a cast error if the view is not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStorePricesAndTheSaleCountdown() throws InterruptedException {
        assertEquals("$4.99", text(R.id.tv_premium_3_cost_sale));
        assertEquals("$19.99", text(R.id.tv_premium_12_cost_sale));
        // Default sale of the server stand-in: 30% and 50% off, ending in 3 days.
        assertEquals("USD7", text(R.id.tv_premium_3_cost));
        assertEquals("USD39", text(R.id.tv_premium_12_cost));
        // Lets 3500 ms of queued work run before the countdown layout and the day count are read.
        StandIns.idle(3500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_time).getVisibility());
        // The end time is read in the local zone, so the days left are 2 or 3.
        assertTrue(text(R.id.tv_day).matches("[23]"));
    }

    @Test
    public void buyingUnpaidLeavesTheAppFree() throws InterruptedException {
        main.findViewById(R.id.item_3_months).performClick();
        StandIns.idle(500);
        // A null last IntentSender request means the activity never launched a purchase flow for
        // the click.
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertFalse(new PreferenceHelper(main, "eup.mobi.pikasmart").isPremium());
        // The ad view staying visible, together with the unchanged price below, shows the failed
        // buy left the screen as it was.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("$4.99", text(R.id.tv_premium_3_cost_sale));
    }

    @Test
    public void restoreThatFindsNothingSaysSo() throws InterruptedException {
        // The dialog shown before the click is kept, so the wait can tell a new dialog from an old
        // one; it may be null.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.restore_pre).performClick();
        StandIns.idle(500);
        StandIns.until(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("Nothing to restore", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialog_global_title)).getText().toString());
        assertFalse(new PreferenceHelper(main, "eup.mobi.pikasmart").isPremium());
    }
}
