/*
 * Before each test, builds MainActivity so that its start writes the store prices and the sale to
 * preferences. It waits until the 3-month price and the sale string are both non-empty, then
 * builds PurchaseActivity with no extras, which reads them. The store answers as unpaid, so the
 * tests check the price and sale labels, the countdown, a purchase that ends cancelled, and a
 * restore that finds nothing.
 */
package com.belmevex.pikasmart.activity;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The premium page, opened (with no extras, as the "unlimited" dialogs open it) after the main
 * screen has read the store stand-in's prices and the server stand-in's sale. The store answers
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private PurchaseActivity page;

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @Before
    public void openFromTheMainScreen() throws InterruptedException {
        // The helper reads the same preferences name that the pages use.
        PreferenceHelper prefs = new PreferenceHelper(Robolectric.buildActivity(MainActivity.class).setup().get(), "eup.mobi.pikasmart");
        // Polls until MainActivity's start has written both values; PurchaseActivity reads them
        // when it is built.
        StandIns.until(() -> !prefs.getPre3Money().isEmpty() && !prefs.getSalePremium().isEmpty());
        page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Gives the page a second to bind its prices and sale.
        StandIns.idle(1000);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStorePricesAndTheSaleCountdown() throws InterruptedException {
        assertEquals("$4.99", text(R.id.tv_premium_3_cost_sale));
        assertEquals("$19.99", text(R.id.tv_premium_12_cost_sale));
        // Default sale of the server stand-in: 30% and 50% off, ending in 3 days.
        assertEquals("Save 30%", text(R.id.tv_premium_3_off));
        assertEquals("USD7", text(R.id.tv_premium_3_cost));
        assertEquals("USD39", text(R.id.tv_premium_12_cost));
        // The countdown layout is checked only after 3.5 seconds of idling.
        StandIns.idle(3500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_time).getVisibility());
        // The end time is read in the local zone, so the days left are 2 or 3.
        assertTrue(text(R.id.tv_day).matches("[23]"));
    }

    @Test
    public void buyingUnpaidLeavesTheAppFree() throws InterruptedException {
        page.findViewById(R.id.item_3_months).performClick();
        StandIns.idle(500);
        // No IntentSender request was made, so no payment screen was started.
        assertNull(shadowOf(page).getLastIntentSenderRequest());
        assertFalse(new PreferenceHelper(page, "eup.mobi.pikasmart").isPremium());
        assertEquals("Payment cancelled: nothing was bought", ShadowToast.getTextOfLatestToast());
        assertEquals("$4.99", text(R.id.tv_premium_3_cost_sale));
        // Restore stays visible because the app is still not premium.
        assertEquals(View.VISIBLE, page.findViewById(R.id.restore_pre).getVisibility());
    }

    @Test
    public void restoreThatFindsNothingSaysSo() throws InterruptedException {
        // Keeps the dialog shown before the tap, so the wait below can spot a new one by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.restore_pre).performClick();
        StandIns.idle(500);
        // Waits until some other dialog has become the latest.
        StandIns.until(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Nothing to restore",
                ((TextView) dialog.findViewById(R.id.tv_dialog_global_title)).getText().toString());
        assertFalse(new PreferenceHelper(page, "eup.mobi.pikasmart").isPremium());
    }
}
