/*
 * Tests purchase and restore through Robolectric with StoreStandIn.paid set. Each test starts from
 * a freshly built MainActivity whose 3-month price has already been saved. A purchase clicks a
 * plan, sends the IntentSender request the click produced, and returns the intent that request
 * started as a RESULT_OK activity result, as the store's buy screen would. The test then checks
 * the premium preferences, the hidden banner, the plan label and the dialog title. The server runs
 * once for the whole class, and StoreStandIn is reset before and after every test so the paid
 * setting and owned plans never reach other tests.
 */
package com.android.vending.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.PurchaseActivity;
import com.belmevex.pikasmart.utils.PreferenceHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Purchases and restores with the store stand-in switched to paid (only tests in this package can
 * do that), on the premium page and on the main screen's premium tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {

    /**
     * Before each test it empties the shared follow lists and topics. After each test it waits for
     * open requests and destroys every activity created meanwhile, which includes PurchaseActivity
     * pages built in the tests.
     */
    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private MainActivity main;
    private PreferenceHelper prefs;

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @Before
    public void openTheMainScreenWithAPayingStore() throws InterruptedException {
        // Reset comes first so that nothing owned or set in an earlier test is left when paid is
        // switched on.
        StoreStandIn.reset();
        StoreStandIn.paid = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = new PreferenceHelper(main, "eup.mobi.pikasmart");
        // Waits at most ten seconds until a 3-month price is in the preferences, so no test clicks
        // a plan before the main screen's price query has answered.
        StandIns.until(() -> !prefs.getPre3Money().isEmpty());
    }

    @After
    public void storeBackToUnpaid() {
        StoreStandIn.reset();
    }

    /** Clicks the plan and plays the store's part: the buy screen returns its purchase result. */
    private static void buy(Activity activity, View plan, int requestCode) throws InterruptedException {
        plan.performClick();
        StandIns.idle(500);
        // The click must have launched an IntentSender with the code the calling screen expects:
        // 1001 on the premium page, 10001 on the main screen's tab.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(requestCode, request.requestCode);
        request.send();
        // send() starts the intent the request wraps, and the application shadow records it; that
        // intent becomes the result data.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
        // Gives the screen time to handle the result, save the premium state and show its dialog
        // before anything is asserted.
        StandIns.idle(500);
    }

    /** Premium, the plan in the owned list, the main screen's banner gone (REMOVE_ADS), and the plan shown as bought. */
    private void assertBought(String sku, TextView planPrice) {
        assertTrue(prefs.isPremium());
        assertTrue(prefs.getListTypePremium().contains(sku));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("Purchased", planPrice.getText().toString());
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_global_title)).getText().toString();
    }

    @Test
    public void purchaseOnThePremiumPageMakesTheAppPremiumOnce() throws InterruptedException {
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        StandIns.idle(1000);
        View plan = page.findViewById(R.id.item_3_months);
        buy(page, plan, 1001);
        assertBought("pre3months", page.findViewById(R.id.tv_premium_3_cost_sale));
        assertEquals("Upgrade successful", dialogTitle());

        // The store forgets it, so only the page's own check can keep a second purchase from starting.
        StoreStandIn.owned.clear();
        // This is the request from the purchase above. assertSame after the second click proves no
        // new buy flow was launched, because a new launch would replace it.
        ShadowActivity.IntentSenderRequest first = shadowOf(page).getLastIntentSenderRequest();
        plan.performClick();
        StandIns.idle(500);
        assertSame(first, shadowOf(page).getLastIntentSenderRequest());
    }

    @Test
    public void purchaseOnThePremiumTabMakesTheAppPremiumOnce() throws InterruptedException {
        main.selectTabFeed();
        View plan = main.findViewById(R.id.item_premium_12);
        // The tab reports under a different request code from the page, so buy checks 10001 here.
        buy(main, plan, 10001);
        assertBought("pipop_premiumforever", main.findViewById(R.id.tv_premium_12_cost_sale));
        assertEquals("Upgrade successful", dialogTitle());

        StoreStandIn.owned.clear();
        ShadowActivity.IntentSenderRequest first = shadowOf(main).getLastIntentSenderRequest();
        plan.performClick();
        StandIns.idle(500);
        assertSame(first, shadowOf(main).getLastIntentSenderRequest());
    }

    @Test
    public void restoreOnThePremiumPageFindsAPurchaseMadeElsewhere() throws Exception {
        // The plan is recorded as owned directly through StoreStandIn, with no screen involved, so
        // only the restore can bring it into the app.
        StoreStandIn.INSTANCE.getBuyIntent(3, main.getPackageName(), "pre3months", "inapp", "");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        StandIns.idle(1000);
        // The dialog showing before the click is kept, so the wait below ends only once the
        // restore has shown a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.restore_pre).performClick();
        StandIns.idle(500);
        StandIns.until(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(prefs.isPremium());
        // The banner lives on the main screen, so the restore on the separate page must reach that
        // screen as well.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("Purchase restored", dialogTitle());
    }

    @Test
    public void restoreOnThePremiumTabFindsAPurchaseMadeElsewhere() throws Exception {
        StoreStandIn.INSTANCE.getBuyIntent(3, main.getPackageName(), "pipop_premiumforever", "inapp", "");
        main.selectTabFeed();
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.restore_pre).performClick();
        StandIns.idle(500);
        StandIns.until(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(prefs.isPremium());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("Purchase restored", dialogTitle());
    }
}
