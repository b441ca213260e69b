/*
 * Runs a premium-purchase screen that sells two in-app products through the in-app billing helper
 * and reconciles ownership with stored preferences. It shows discount prices and a sale countdown
 * from stored sale data. onCreate applies the theme, binds views, starts billing setup, builds the
 * UI and pager, then applies sale data. Billing results arrive asynchronously: the inventory
 * listener and the purchase listener update two SKU lists in PreferenceHelper, refresh prices or
 * premium views, and post EventBus events. A self-restarting CountDownTimer advances the
 * three-page pager every three seconds and ticks the sale countdown held in time_main.
 */
package com.belmevex.pikasmart.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.premium.PremiumPageIndicatorAdapter;
import com.belmevex.pikasmart.fragment.premium.AdsPremiumFagment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.model.SaleOff;
import com.belmevex.pikasmart.model.SaleOffObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.inapppurchase.IabBroadcastReceiver;
import com.belmevex.pikasmart.utils.inapppurchase.IabHelper;
import com.belmevex.pikasmart.utils.inapppurchase.IabResult;
import com.belmevex.pikasmart.utils.inapppurchase.Inventory;
import com.belmevex.pikasmart.utils.inapppurchase.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {
    /**
     * ButterKnife fills every annotated view, color, drawable and string field during the bind
     * call in onCreate, so none of them may be read before that call.
     */
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;
    @BindView(R.id.page_indicator_premium)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.tv_send_email)
    TextView tv_sendmail;
    @BindView(R.id.item_3_months)
    CardView item_3_months;
    @BindView(R.id.item_premium_12)
    CardView item_premium_forever;
    @BindView(R.id.btn_restore)
    TextView btn_restore;
    @BindView(R.id.layout_ticket)
    LinearLayout layout_ticket;

    /**
     * In each plan, the *_cost_sale label shows the current store price string, and the *_cost
     * label shows a higher pre-discount price that getMoneySale works back from the sale percent.
     */
    @BindView(R.id.tv_premium_12_cost)
    TextView tv_premium_12_cost;
    @BindView(R.id.tv_premium_12_cost_sale)
    TextView tv_premium_12_cost_sale;
    @BindView(R.id.tv_premium_3_cost)
    TextView tv_premium_3_cost;
    @BindView(R.id.tv_premium_3_cost_sale)
    TextView tv_premium_3_cost_sale;
    @BindView(R.id.tv_premium_3_off)
    TextView tv_premium_3_off;
    @BindView(R.id.tv_premium_12_off)
    TextView tv_premium_12_off;
    @BindView(R.id.tv_premium_3)
    TextView tv_premium_3;
    @BindView(R.id.tv_premium_12)
    TextView tv_premium_12;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;

    /**
     * These countdown views stay hidden until setTimeSale finds a positive remaining time.
     */
    @BindView(R.id.tv_offer)
    TextView tv_offer;
    @BindView(R.id.layout_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tx_day)
    TextView tx_Day;
    @BindView(R.id.tx_hour)
    TextView tx_hour;
    @BindView(R.id.tx_min)
    TextView tx_min;
    /**
     * The *_off frames and view_premium_* layouts are shown only while a sale applies to a plan
     * the user does not already own.
     */
    @BindView(R.id.view_premium_3)
    RelativeLayout view_premium_3;
    @BindView(R.id.view_premium_12)
    RelativeLayout view_premium_12;
    @BindView(R.id.view_premium_3_off)
    FrameLayout view_premium_3_off;
    @BindView(R.id.view_premium_12_off)
    FrameLayout view_premium_12_off;
    @BindView(R.id.view_pre3)
    View view_pre3;
    @BindView(R.id.view_pre12)
    View view_pre12;

    @BindView(R.id.layout_premium)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.imv_premium)
    LinearLayout imv_premium;
    @BindView(R.id.restore_pre)
    LinearLayout restore_pre;
    @BindView(R.id.imv_restore)
    ImageView imv_restore;
    @BindView(R.id.imv_ticket)
    ImageView imv_ticket;

    /**
     * setupTheme picks between these colors and drawables depending on whether the stored theme is
     * light (0) or dark (anything else).
     */
    @BindColor(R.color.colorTextGray)
    int colorGray;
    @BindColor(R.color.colorToolbarDark)
    int colorToolbarDark;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorBlack)
    int colorBlack;

    @BindDrawable(R.drawable.ic_premium)
    Drawable ic_premium;
    @BindDrawable(R.drawable.ic_restore)
    Drawable ic_restore;
    @BindDrawable(R.drawable.ic_restore_night)
    Drawable ic_restore_night;

    @BindDrawable(R.drawable.ic_ticket)
    Drawable ic_ticket;
    @BindDrawable(R.drawable.ic_infor_premium)
    Drawable ic_infor;
    @BindDrawable(R.drawable.ic_infor_premium_night)
    Drawable ic_infor_night;


    /**
     * String.format fills sale_off with a single argument built as the percent plus a percent
     * sign, for example "25%".
     */
    @BindString(R.string.premium_successful_desc)String premiumSuccessfulDesc;
    @BindString(R.string.premium_upgrade_successful_title)String premiumUpgradeSuccessfulTitle;
    @BindString(R.string.restore_payment)String restore;
    @BindString(R.string.payment_restore_success)String restore_success;
    @BindString(R.string.payment_success_content)String restore_success_content;
    @BindString(R.string.payment_restore_fail)String restore_fail;
    @BindString(R.string.payment_fail_content)String restore_fail_content;
    @BindString(R.string.premium_failed_title)String premiumFailedTitle;
    @BindString(R.string.something_wrong)String premiumFailedDesc;
    @BindString(R.string.sale_off_percent)String sale_off;
    @BindString(R.string.ticket)String ticket;
    @BindString(R.string.ticket)String text_ticket;
    @BindString(R.string.updated_premium)String updated_premium;


    /**
     * Unit labels that setTimeSale writes beside the day, hour and minute numbers.
     */
    @BindString(R.string.days)String days;
    @BindString(R.string.hours)String hours;
    @BindString(R.string.mins)String mins;
    @BindString(R.string.text_premium)String premium;
    @BindString(R.string.text_title_menu_main)String infor;

    /**
     * Created by setAutoViewPager; its onFinish starts it again, so it fires repeatedly rather
     * than once.
     */
    private CountDownTimer timer;
    /**
     * Length of one pager step. setTimeSale runs once per step, so the countdown also updates on
     * this interval.
     */
    private static int TIME_INTERVAL_AUTO_VIEW_NEWS = 3000; // Milliseconds
    /**
     * time_main holds the remaining sale time in whole seconds. setSaleOff sets it, and
     * setTimeSale lowers it on each pager step; zero or less means no countdown is shown.
     */
    private int currentPage = 0, time_main = 0;
    /**
     * Shared store for theme, premium flags, the two owned-SKU lists, prices, sale data and ticket
     * count. Every method here reads or writes it.
     */
    PreferenceHelper preferenceHelper;
    private PremiumPageIndicatorAdapter premiumPageIndicatorAdapter;
    private AlertDialog alertDialog;
    /**
     * Created in initPurchase; all purchase, restore and inventory calls go through it once its
     * asynchronous setup has succeeded.
     */
    private IabHelper iabHelper;
    /**
     * Registered only after billing setup succeeds, so it stays null if setup fails.
     */
    private IabBroadcastReceiver iabBroadcastReceiver;
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper must exist before super.onCreate so the stored theme can be applied before
        // any view is inflated.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
        Log.d("getmoney", "here");
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");
        // Waits for the first layout pass with a non-zero height so that child positions are
        // known.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    public void onGlobalLayout(){
                        int h = nestedScrollView.getHeight();
                        //  Run only once, as soon as the view has been laid out with a height
                        if (h > 0){
                            nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Scroll distance is the content bottom minus the viewport height
                            // minus the current offset. For example, a bottom of 2400, a height of
                            // 1600 and scrollY 0 give 800.
                            int bottom = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom()
                                    + nestedScrollView.getPaddingBottom();
                            int sy = nestedScrollView.getScrollY();
                            int sh = h;
                            int max = bottom - sh - sy;
                            //  Auto scroll
                            nestedScrollView.smoothScrollBy(0, max);
                            //  Not auto scroll
                            nestedScrollView.scrollBy(0, max);
                        }
                    }
                }
        );
        // Makes both plan labels square, using the measured width of tv_premium_12 as the side
        // length. If the width is still 0, it falls back to 64dp.
        tv_premium_12.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_premium_12.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int mHeight = tv_premium_12.getWidth();
                        Resources r = getResources();
                        if(mHeight == 0) mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, r.getDisplayMetrics());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeight, mHeight);
                        // setMargins takes raw pixels, so these 12s are not scaled by screen
                        // density.
                        layoutParams.setMargins(0,12,0,12);
                        tv_premium_12.setLayoutParams(layoutParams);
                        // The same LayoutParams instance is given to both labels, so they end up
                        // the same size.
                        tv_premium_3.setLayoutParams(layoutParams);
                    }
                });
        // Billing setup is asynchronous. Its inventory callback and setPrice run after the
        // synchronous UI setup below has finished.
        initPurchase();
        setupTheme();
        initUI();
        initViewPager();
        // Runs last so that time_main is set before the first pager step, three seconds later,
        // calls setTimeSale.
        setSaleOff();
    }

    private void initPurchase() {
        // The helper is built with the public key stored as a string resource. It is unusable
        // until startSetup reports success.
        iabHelper = new IabHelper(this, getResources().getString(R.string.base64EncodedPublicKey));
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On a failed setup nothing is registered or queried, so prices stay as setSaleOff
                // left them.
                if (!result.isSuccess()) {
                    return;
                }
                if (iabHelper != null) {
                    iabBroadcastReceiver = new IabBroadcastReceiver(PurchaseActivity.this);
                    // Listens for the store's purchases-updated broadcast; receivedBroadcast then
                    // queries the inventory again.
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    registerReceiver(iabBroadcastReceiver, broadcastFilter);

                    try {
                        List<String> additionalSkuList = new ArrayList<>();
                        additionalSkuList.add("pre3months");
                        additionalSkuList.add("pipop_premiumforever");
                        // Asks for ownership plus details for both SKUs. If another async billing
                        // operation is already running, the exception is swallowed and no
                        // inventory result arrives.
                        iabHelper.queryInventoryAsync(true, additionalSkuList, additionalSkuList, queryInventoryFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Reconciles stored ownership with the store inventory. Each SKU list is a plain string:
     * membership is a substring test, adding appends the SKU, and removing replaces it with "".
     * The *CH list mirrors what the store reports, while the other list also takes ownership from
     * the signed-in profile.
     */
    private IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (iabHelper == null) {
                return;
            }

            if (result.isFailure()) {
                return;
            }

            // getPurchase returns null when the inventory holds no purchase for that SKU.
            Purchase subscriptionPurchase = inv.getPurchase("pre3months");
            Purchase premiumforever = inv.getPurchase("pipop_premiumforever");

            // The branches are exclusive: a 3-month purchase wins, then the forever purchase, and
            // only with neither is the signed-in profile consulted.
            if(subscriptionPurchase != null) {
                if(!preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");
                }
            } else if(premiumforever != null) {
                if(!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");
                }
            } else if(preferenceHelper.getSignin() != 0){
                try {
                    // The stored profile is JSON. Malformed JSON is logged and leaves both lists
                    // unchanged.
                    UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                    if(userProfile != null && userProfile.getUser() != null && userProfile.getUser().getIsPremium()) {
                        // The profile's product id adds at most one SKU to the profile-based list.
                        // An id matching neither SKU leaves the list as it was.
                        if(userProfile.getUser().getPremium().getProductId().equals("pre3months") && !preferenceHelper.getListTypePremium().contains("pre3months")) {
                            preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");
                        }
                        if(userProfile.getUser().getPremium().getProductId().equals("pipop_premiumforever") && !preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                            preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");
                        }
                    } else {
                        preferenceHelper.setListTypePremium("");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                preferenceHelper.setListTypePremium("");
            }

            // This pruning step removes any SKU from the store-mirrored list that the inventory no
            // longer holds, whichever branch ran above.
            if(subscriptionPurchase == null && preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months",""));
            }

            if(premiumforever == null && preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever",""));
            }
            // Refreshes plan prices now that ownership is known.
            setPrice();
        }
    };
    /**
     * Shows the stored price for each plan not in the owned list. Owned plans keep whatever text
     * setWithPremium gave them.
     */
    private void setPrice() {
        if(tv_premium_3_cost_sale != null && !preferenceHelper.getListTypePremium().contains("pre3months")) {
            tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
        }
        if(tv_premium_12_cost_sale != null && !preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
            tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
        }
    }

    /**
     * Handles the end of a purchase flow started from onClick. A failed result returns silently
     * without any dialog, while a missing helper shows result dialog code 1.
     */
    private IabHelper.OnIabPurchaseFinishedListener mBuyPremium = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if(iabHelper == null) {
                GlobalHelper.showDialogPaymentResult(PurchaseActivity.this, 1);
                return;
            }

            if (result.isFailure()) {
                return;
            }

            // A successful purchase of either SKU sets the premium flag, adds the SKU to both
            // lists, refreshes the premium views, tells other screens through EventBus to remove
            // ads and update premium state, then shows result dialog code 0.
            if(purchase.getSku().equals("pre3months")) {
                preferenceHelper.setPremium(true);
                if(!preferenceHelper.getListTypePremium().contains("pre3months")) {
                    preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");
                }
                if(!preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");
                }
                setWithPremium();
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                GlobalHelper.showDialogPaymentResult(PurchaseActivity.this, 0);
            } else {
                if(preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months",""));
                }
            }

            if(purchase.getSku().equals("pipop_premiumforever")) {
                preferenceHelper.setPremium(true);
                if(!preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                    preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");
                }
                if(!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");
                }
                setWithPremium();
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                GlobalHelper.showDialogPaymentResult(PurchaseActivity.this, 0);
            } else {
                if(preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever",""));
                }
            }
        }
    };

    /**
     * Called through the registered receiver when the store reports changed purchases. It reuses
     * the startup inventory listener, so the same reconciliation and price refresh run.
     */
    @Override
    public void receivedBroadcast() {
        try {
            iabHelper.queryInventoryAsync(queryInventoryFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Billing results return through this callback. The helper consumes those tied to its purchase
     * flow (request code 1001), and only results it does not handle reach the base class.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper == null) {
            return;
        }
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each action runs only after a 0.96 scale press animation finishes, inside the
        // animation's callback.
        switch (v.getId()) {
            case R.id.item_3_months:
                AnimationHelper.ScaleAnimation(v, () -> {
                    // Skips the purchase flow when the SKU is already in the owned list, so
                    // tapping an owned plan does nothing.
                    if(!preferenceHelper.getListTypePremium().contains("pre3months")) {
                        try {
                            iabHelper.launchPurchaseFlow(PurchaseActivity.this, "pre3months", 1001, mBuyPremium, "");
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Log.e("error", "IabAsyncInProgressException");
                        }
                    }
                }, 0.96f);
                break;
            case R.id.item_premium_12:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if(!preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                        try {
                            // This overload passes an explicit item type string and a null extra
                            // argument, unlike the 3-month call above.
                            iabHelper.launchPurchaseFlow(this, "pipop_premiumforever",
                                    "subs", null, 1001, mBuyPremium, "");
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Log.e("error", "IabAsyncInProgressException");
                        }
                    }
                }, 0.96f);
                break;
            case R.id.layout_ticket:
                AnimationHelper.ScaleAnimation(layout_ticket,() -> {
                    // A positive ticket count opens the new-ticket dialog, and zero or less opens
                    // the free-trial dialog.
                    if(preferenceHelper.getCountTicket() > 0) {
                        GlobalHelper.showDialogNewTicket(this);
                    } else {
                        GlobalHelper.showDialogFreeTrial(this);
                    }
                }, 0.96f);
                break;
            case R.id.restore_pre:
                AnimationHelper.ScaleAnimation(v, () -> {
                    // Restore only runs for non-premium users. It queries the store and marks
                    // premium for each SKU found, adding it to both lists, or drops it from the
                    // store-mirrored list when it is absent.
                    if(!preferenceHelper.isPremium()) {
                        try {
                            iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                    if (result.isFailure()) {
                                        return;
                                    }

                                    Purchase subscriptionPurchase = inv.getPurchase("pre3months");
                                    if(subscriptionPurchase != null) {
                                        preferenceHelper.setPremium(true);
                                        if(!preferenceHelper.getListTypePremium().contains("pre3months")) {
                                            preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");
                                        }
                                        if(!preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                                            preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");
                                        }
                                    } else {
                                        if(preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                                            preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months",""));
                                        }
                                    }

                                    Purchase premiumforever = inv.getPurchase("pipop_premiumforever");
                                    if(premiumforever != null) {
                                        preferenceHelper.setPremium(true);
                                        if(!preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                                            preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");
                                        }
                                        if(!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                                            preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");
                                        }
                                    } else {
                                        if(preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                                            preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever",""));
                                        }
                                    }

                                    // Shows result dialog code 3 when neither SKU was found.
                                    // Otherwise it posts the same ad-removal and premium events as
                                    // a purchase and shows dialog code 2.
                                    if(!preferenceHelper.isPremium()) {
                                        GlobalHelper.showDialogPaymentResult(PurchaseActivity.this, 3);
                                    } else {
                                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                                        GlobalHelper.showDialogPaymentResult(PurchaseActivity.this, 2);
                                    }
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            Log.e("error", "IabAsyncInProgressException");
                        }
                    }
                }, 0.96f);
                break;
            case R.id.tv_send_email:
                AnimationHelper.ScaleAnimation(v, () -> sendEmail(), 0.96f);break;
        }
    }

    /**
     * Builds three fragment pages with indices 0, 1 and 2. setAutoViewPager relies on that count
     * when it wraps from the last page back to the first.
     */
    private void initViewPager() {
        ArrayList<AdsPremiumFagment> pages = new ArrayList<>();
        AdsPremiumFagment noAdsPage, videoPage, transactionPage;
        noAdsPage = AdsPremiumFagment.Instance(0);
        videoPage = AdsPremiumFagment.Instance(1);
        transactionPage = AdsPremiumFagment.Instance(2);
        pages.add(noAdsPage);
        pages.add(videoPage);
        pages.add(transactionPage);
        // An existing adapter gets the new page list instead of being replaced, so the ViewPager
        // keeps its adapter.
        if (premiumPageIndicatorAdapter == null) {
            premiumPageIndicatorAdapter = new PremiumPageIndicatorAdapter(getSupportFragmentManager(), pages);
            viewPager.setAdapter(premiumPageIndicatorAdapter);
        } else {
            premiumPageIndicatorAdapter.setNews(pages);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with both manual swipes and automatic page
                // changes.
                pageIndicatorView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setAutoViewPager();
    }

    /**
     * Each time the 3000 ms timer finishes, the pager moves to the next page, wrapping from index
     * 2 to 0. The sale countdown then ticks and the timer restarts, giving a steady three-second
     * loop.
     */
    private void setAutoViewPager() {
        timer = new CountDownTimer(TIME_INTERVAL_AUTO_VIEW_NEWS, 1000L) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
                currentPage = viewPager.getCurrentItem();
                if (currentPage == 2) { // 2 is the index of the last page
                    currentPage = 0;
                } else {
                    currentPage = currentPage + 1;
                }
                viewPager.setCurrentItem(currentPage, true);
                setTimeSale();
                timer.start();
            }
        };
        timer.start();
    }

    /**
     * Lowers the remaining sale time by 6 seconds per call and shows it as days, hours and
     * minutes. For example, 93790 becomes 93784, which shows 1 day (93784/86400), 2 hours (26 %
     * 24) and 3 minutes (1563 % 60).
     */
    private void setTimeSale() {
        if(time_main > 0) {
            time_main -= 6;

            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);

            int min = (time_main/60) % 60;
            int hour = (time_main/3600) % 24;
            int day = time_main/86400;

            tv_day.setText(String.valueOf(day));
            tv_hour.setText(String.valueOf(hour));
            tv_min.setText(String.valueOf(min));

            tx_Day.setText(days);
            tx_hour.setText(hours);
            tx_min.setText(mins);

            // Once the count drops below 1 the countdown views are hidden, and later calls do
            // nothing because time_main is no longer positive.
            if(time_main < 1) {
                tv_offer.setVisibility(View.GONE);
                layout_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the stored sale JSON as a list of entries, each holding a plan key and a percent
     * string. Missing or empty sale data hides every sale view and shows plain store prices
     * instead.
     */
    private void setSaleOff() {
        if(preferenceHelper != null && preferenceHelper.getSalePremium() != null && !preferenceHelper.getSalePremium().isEmpty()) {
            Log.d("getmoney", preferenceHelper.getSalePremium());
            ArrayList<SaleOff.PercentSale> percentSales = null;
            try {
                percentSales = new Gson().fromJson(preferenceHelper.getSalePremium(),
                        new TypeToken<ArrayList<SaleOff.PercentSale>>(){}.getType());
            } catch (JsonSyntaxException e) {
            }
            if(percentSales != null && !percentSales.isEmpty()) {
                for(SaleOff.PercentSale percentSale : percentSales) {
                    if(percentSale.getPremium() != null && !percentSale.getPremium().isEmpty()) {
                        String premium = percentSale.getPremium();
                        int percent = 0;
                        try {
                            // A percent that is not a number stays 0 and, like any value below 1,
                            // skips the entry.
                            percent = Integer.parseInt(percentSale.getPercent());
                        } catch (NumberFormatException e) {
                        }
                        if(percent < 1) continue;
                        String money = null;
                        // Only the two listed plan keys have effects. An entry for an owned plan,
                        // or for a plan with no stored price JSON, is skipped without changing its
                        // views.
                        switch (premium) {
                            case "pre3months":
                                if(preferenceHelper.getListTypePremium().contains("pre3months")) break;
                                if(preferenceHelper.getPre3Price().isEmpty()) break;
                                Log.d("getsku", preferenceHelper.getListTypePremium());
                                view_premium_3_off.setVisibility(View.VISIBLE);
                                tv_premium_3_off.setText(String.format(sale_off, percent + "%"));
                                tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
                                view_premium_3.setVisibility(View.VISIBLE);
                                money = getMoneySale(percent, preferenceHelper.getPre3Price());
                                tv_premium_3_cost.setText(money);break;
                            case "preforevermonths":
                                if(preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) break;
                                if(preferenceHelper.getPreForeverPrice().isEmpty()) break;
                                view_premium_12_off.setVisibility(View.VISIBLE);
                                tv_premium_12_off.setText(String.format(sale_off, percent + "%"));
                                tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
                                view_premium_12.setVisibility(View.VISIBLE);
                                money = getMoneySale(percent, preferenceHelper.getPreForeverPrice());
                                tv_premium_12_cost.setText(money);break;
                        }
                    }
                }

                if(preferenceHelper!=null && preferenceHelper.getTimeSaleEnd()!=null && !preferenceHelper.getTimeSaleEnd().isEmpty()) {
                    // The end time becomes remaining seconds. A past end time gives a negative
                    // value, and a parse failure gives 0, so in both cases setTimeSale shows no
                    // countdown.
                    time_main = (int) (getTimeEnd(preferenceHelper.getTimeSaleEnd()) / 1000);
                }
            }
        } else {
            tv_offer.setVisibility(View.GONE);
            layout_time.setVisibility(View.GONE);
            tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
            view_premium_3.setVisibility(View.GONE);
            view_premium_3_off.setVisibility(View.GONE);
            tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
            view_premium_12.setVisibility(View.GONE);
            view_premium_12_off.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the milliseconds from now until the given timestamp, negative if it has already
     * passed, or 0 when the string does not match the pattern. The trailing Z is matched as a
     * literal character.
     */
    private long getTimeEnd(String time) {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            Date old_date = formatter.parse(time);
            Date now_date = new Date();
            return old_date.getTime() - now_date.getTime();
        } catch (ParseException e) {
            Log.e("error", "ParseException");
        }
        return 0;
    }

    /**
     * Works back from a discounted price to its pre-discount value. With price_origin 75,000,000
     * and 25%, the result is 75,000,000*100/75 = 100,000,000, and dividing by 1,000,000 gives
     * "100". Values above 9999 are rounded down to thousands: 199,500,000,000 becomes 199*1000 =
     * "199000". The currency code is put in front.
     */
    private String getMoneySale(int percent, String json) {
        SaleOffObject saleOffObject = new Gson().fromJson(json, SaleOffObject.class);
        // The multiply by 100 is done in long arithmetic before the division, so the percent
        // scaling keeps integer precision.
        long price_ori = saleOffObject.getPrice_origin() * 100L / (100 - percent);
        long money_ori = price_ori / 1000000;
        String money = "";
        if(money_ori > 9999) {
            money = String.valueOf(price_ori / 1000000000 * 1000);
        } else {
            money = String.valueOf(money_ori);
        }
        return preferenceHelper.getCurrentCode() + money;
    }

    /**
     * Opens a chooser for a mailto intent with a preset subject and a body template. If no app can
     * handle it, the exception is logged and nothing else happens.
     */
    private void sendEmail() {
        String emailContent = "App version: " + 45 + "(" + "3.02" + ")\n"
                + "Thông tin mua hàng" + "\n"
                + "Tên của bạn: \n"
                + "Số điện thoại: \n"
                + "Email: ";
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Pipop Premium");
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);
        try {
            startActivity(Intent.createChooser(intent, "Send email using:"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar and click listeners. setWithPremium runs here so the premium or ticket
     * views match the stored flag before any billing result arrives.
     */
    private void initUI() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(preferenceHelper.getTheme() == 0 ? getResources().getDrawable(R.drawable.ic_back) : getResources().getDrawable(R.drawable.ic_back_night));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The email link is shown only when the stored country code equals "vn".
        tv_sendmail.setVisibility(preferenceHelper.getCountryCode().equals("vn") ? View.VISIBLE : View.GONE);

        setWithPremium();
        item_3_months.setOnClickListener(this);
        item_premium_forever.setOnClickListener(this);
        tv_sendmail.setOnClickListener(this);
        // Html.fromHtml with a <u> tag underlines the restore label.
        btn_restore.setText(Html.fromHtml("<u>" + restore + "</u>"));
        restore_pre.setOnClickListener(this);
        layout_ticket.setOnClickListener(this);
    }

    /**
     * For each SKU in the owned list, the price label shows the already-upgraded text and that
     * plan's sale views are hidden, but only while the premium flag is set. The flag alone then
     * switches between restore and ticket controls for non-premium users and the premium badge for
     * premium users.
     */
    private void setWithPremium() {
        if(preferenceHelper.isPremium() && preferenceHelper.getListTypePremium().contains("pre3months")) {
            tv_premium_3_cost_sale.setText(updated_premium);
            view_premium_3.setVisibility(View.GONE);
            view_premium_3_off.setVisibility(View.GONE);
        }
        if(preferenceHelper.isPremium() && preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
            tv_premium_12_cost_sale.setText(updated_premium);
            view_premium_12.setVisibility(View.GONE);
            view_premium_12_off.setVisibility(View.GONE);
        }

        if(!preferenceHelper.isPremium()) {
            restore_pre.setVisibility(View.VISIBLE);
            imv_premium.setVisibility(View.GONE);
            imv_ticket.setVisibility(View.VISIBLE);
            tv_ticket.setVisibility(View.VISIBLE);
            layout_ticket.setVisibility(View.VISIBLE);
        } else {
            restore_pre.setVisibility(View.GONE);
            imv_premium.setVisibility(View.VISIBLE);
            imv_ticket.setVisibility(View.GONE);
            tv_ticket.setVisibility(View.GONE);
            layout_ticket.setVisibility(View.GONE);
        }
        // The ticket count is joined directly to the ticket string, with no separator added here.
        tv_ticket.setText(preferenceHelper.getCountTicket() + text_ticket);
    }

    /**
     * Theme value 0 means light and any other value means dark. The unselected indicator color is
     * gray in both themes.
     */
    private void setupTheme() {
        boolean isDark = preferenceHelper.getTheme() != 0;
        nestedScrollView.setBackgroundColor(isDark ? colorBlack : colorWhite);
        toolbar.setBackgroundColor(isDark ? colorToolbarDark : colorWhite);
        tv_ticket.setTextColor(isDark ? colorWhite : colorBlack);
        tv_title.setTextColor(isDark ? colorWhite : colorBlack);
        pageIndicatorView.setSelectedColor(isDark ? colorWhite : colorBlack);
        pageIndicatorView.setUnselectedColor(colorGray);
        restore_pre.setBackgroundColor(isDark ? colorBlack : colorWhite);
        imv_restore.setImageDrawable(isDark ? ic_restore_night : ic_restore);
        btn_restore.setTextColor(isDark ? colorWhite : colorBlack);
        tv_sendmail.setTextColor(isDark ? colorWhite : colorBlack);
        tv_day.setTextColor(isDark ? colorWhite : colorBlack);
        tv_hour.setTextColor(isDark ? colorWhite : colorBlack);
        tv_min.setTextColor(isDark ? colorWhite : colorBlack);
        tx_min.setTextColor(isDark ? colorWhite : colorBlack);
        tx_hour.setTextColor(isDark ? colorWhite : colorBlack);
        tx_Day.setTextColor(isDark ? colorWhite : colorBlack);
    }
}
