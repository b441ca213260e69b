/*
 * Main screen of the app: a pager with four fixed pages (video, account, premium, more) driven by
 * a bottom navigation bar, plus a toolbar that shows either a search icon, a premium icon or a
 * ticket counter. onCreate applies the stored theme, restores saved state from a retained
 * fragment, binds views, builds the pages in initUI and then starts background jobs: ads config, a
 * version check, a messaging topic subscription, billing setup and a tag fetch. Billing results
 * flow through mGotInventoryListener, mPurchaseFinishedListener and premiumClick, which keep the
 * premium flag and SKU lists in PreferenceHelper in line with what the store reports. They then
 * post EventBus events, which onAdsmobEvent and onSigninEvent turn into UI updates. The shared
 * field position records the selected page, and showMenuPremium, onClick and onSigninEvent read it
 * to decide what the toolbar shows and does.
 */
package com.belmevex.pikasmart.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.ViewPagerAdapter;
import com.belmevex.pikasmart.fragment.AccountFragment;
import com.belmevex.pikasmart.fragment.ContributeFragment;
import com.belmevex.pikasmart.fragment.MoreFragment;
import com.belmevex.pikasmart.fragment.PremiumFragment;
import com.belmevex.pikasmart.fragment.SavedInstanceFragment;
import com.belmevex.pikasmart.fragment.VideoFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.PremiumClick;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.MessageCountVideo;
import com.belmevex.pikasmart.model.SaleOffObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.TranslationJSONObject;
import com.belmevex.pikasmart.utils.AdsConfigHelper;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.CountTicketHelper;
import com.belmevex.pikasmart.utils.account.GetVersionApp;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.inapppurchase.IabBroadcastReceiver;
import com.belmevex.pikasmart.utils.inapppurchase.IabHelper;
import com.belmevex.pikasmart.utils.inapppurchase.IabResult;
import com.belmevex.pikasmart.utils.inapppurchase.Inventory;
import com.belmevex.pikasmart.utils.inapppurchase.Purchase;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.utils.video.GetTabHelper;
import com.belmevex.pikasmart.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, BannerEvent, IabBroadcastReceiver.IabBroadcastListener, View.OnClickListener {

    @BindView(R.id.imv_ticket_main)
    ImageView imv_ticket_main;
    /**
     * Bound to the view with id coordinator. onBackPressed uses it as the Snackbar anchor.
     */
    @BindView(R.id.coordinator)
    FrameLayout main_layout_id;
    @BindView(R.id.title_toolbar)
    TextView title;
    /**
     * updateContentViewWithBanner gives this view and content a bottom margin equal to the banner
     * height, so neither is hidden under the ad.
     */
    @BindView(R.id.layout_navigation)
    FrameLayout layout_navigation;
    @BindView(R.id.content)
    CoordinatorLayout content;
    /**
     * Pages are added in initUI: 0 video, 1 account, 2 premium, 3 more, and page 4 only when the
     * launch intent carries shared text. Navigation code switches pages by these indices, so the
     * order must stay in step with the switch in onNavigationItemSelected.
     */
    @BindView(R.id.fragment_container)
    CustomViewPager viewPager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.imv_menu_toolbar)
    ImageView imv_menu_toolbar;
    /**
     * Toolbar action area whose click is handled in onClick. Its effect depends on position: on
     * page 2 it may open the free-trial dialog, on any other page it opens search.
     */
    @BindView(R.id.layout_menu_main)
    LinearLayout layout_menu;

    /**
     * Ticket badge. showMenuPremium shows it only on page 0 for non-premium users.
     * onPostResetTicket makes it visible whenever a ticket count arrives.
     */
    @BindView(R.id.layout_ticket_main)
    LinearLayout layout_ticket_main;

    /**
     * Bound click goes to action(), which animates the button and then opens page 2.
     */
    @BindView(R.id.btn_update_premium)
    TextView btn_update_premium;

    @BindView(R.id.tv_ticket_main)
    TextView tv_ticket_main;

    @BindView(R.id.tv_premium)
    TextView tv_premium;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    /**
     * Banner container. The REMOVE_ADS event hides it and resets the layout margins to 0.
     */
    @BindView(R.id.adView)
    LinearLayout containerAdView;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindDrawable(R.drawable.ic_ticket)
    Drawable ic_ticket;
    @BindDrawable(R.drawable.ic_premium)
    Drawable ic_premium;
    @BindDrawable(R.drawable.ic_search)
    Drawable ic_search;
    @BindDrawable(R.drawable.ic_search_white)
    Drawable ic_search_white;
    @BindDrawable(R.drawable.ic_infor_premium)
    Drawable ic_infor;
    @BindDrawable(R.drawable.ic_infor_premium_night)
    Drawable ic_infor_night;

    /**
     * The logo is chosen from the stored theme: theme value 0 picks logo_dark, any other value
     * picks logo_light.
     */
    @BindDrawable(R.drawable.logo_light)
    Drawable logo_light;
    @BindDrawable(R.drawable.logo_dark)
    Drawable logo_dark;

    @BindString(R.string.ticket)
    String ticket;
    @BindString(R.string.video)
    String video;
    @BindString(R.string.account)
    String account;
    @BindString(R.string.more)
    String more;
    @BindString(R.string.pikafeed)
    String pikafeed;
    /**
     * Title text for page 2, which both action_pikafeed and selectTabFeed show.
     */
    @BindString(R.string.text_premium)
    String premium;
    @BindString(R.string.premium_upgrade_successful_title)
    String premiumUpgradeSuccessfulTitle;
    @BindString(R.string.premium_successful_desc)
    String premiumSuccessfulDesc;
    @BindString(R.string.premium_failed_title)
    String premiumFailedTitle;
    @BindString(R.string.something_wrong)
    String premiumFailedDesc;
    @BindString(R.string.press_back_once_again)
    String press_back_once_again;
    @BindString(R.string.anime)
    String anime;
    @BindString(R.string.text_title_menu_main)
    String infor;
    @BindString(R.string.cancel_3)
    String cancel;
    @BindString(R.string.payment_fail_content)
    String restore_fail_content;
    @BindString(R.string.payment_restore_fail)
    String restore_fail;
    @BindString(R.string.payment_restore_success)
    String restore_success;
    @BindString(R.string.payment_success_content)
    String restore_success_content;
    /**
     * Format string filled with a percent text and a name when the pending translation has no
     * singer name.
     */
    @BindString(R.string.complete_percent)
    String complete_percent;
    /**
     * Format string filled with percent text, name and singer name when the singer name is not
     * empty.
     */
    @BindString(R.string.complete_trans)
    String complete_trans;
    @BindString(R.string.translate_now)
    String translate_now;
    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorToolbarDark)
    int colorToolbarDark;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindString(R.string.language_code_2)
    String languageCodeDefault;
    /**
     * Key handed to IabHelper in initInAppPurchase.
     */
    @BindString(R.string.base64EncodedPublicKey)
    String base64EncodedPublicKey;

    /**
     * Static, so these lists belong to the class rather than to one activity instance and outlive
     * activity restarts within the process.
     */
    public static ArrayList<Integer> listFollow = new ArrayList<>();
    public static ArrayList<Integer> listFollowSinger = new ArrayList<>();

    /**
     * Kept so that later calls (setSaleOff, setPrice, setSelected) reach the same fragment
     * instances that were added to the pager adapter in initUI.
     */
    private PremiumFragment premiumFragment;
    private MoreFragment moreFragment;
    private AccountFragment accountFragment;
    BottomSheetBehavior bottomSheetBehavior;

    private long lastBackPressTime;
    /**
     * Makes sure accountFragment.setSelected runs at most once per activity instance, whether the
     * tab is reached from the bar or from selectTabAccount.
     */
    private boolean checkSelectAccount = false;
    /**
     * Same one-time guard for moreFragment.setSelected.
     */
    private boolean checkSelectMore = false;
    /**
     * Index of the selected page: 0 video, 1 account, 2 premium, 3 more. Set before
     * showMenuPremium is called because that method reads it. Opening page 4 does not change it.
     */
    private int position = 0;
    /**
     * Sale-off handshake between the inventory query and setSale. 0 means nothing has happened
     * yet, 1 means prices were loaded first, and 2 means setSale ran before prices arrived. If
     * setSale comes first, the value becomes 2; when the inventory arrives it stays 2 and
     * setSaleOff is called there. If prices come first, the value becomes 1 and setSale calls
     * setSaleOff directly.
     */
    private int checkLoadedSaleoff = 0;
    private PreferenceHelper preferenceHelper;
    /**
     * dialogPremium is reused by every small info dialog below. Each new dialog replaces the
     * reference, so an OK handler dismisses whichever dialog was created most recently.
     */
    private AlertDialog dialogPremium, dialogRate, dialogUpdate;

    /**
     * True while the rate dialog is pending or open. onResume checks it to skip the translation
     * reminder, and No thanks or Later reset it.
     */
    private boolean isShowRate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are opened before super.onCreate because the theme below must be applied
        // before any view is inflated.
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");

        // Setting the theme ahead of super.onCreate and setContentView is what lets the inflated
        // layout use it.
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        // The saved bundle comes from the retained SavedInstanceFragment, not from
        // savedInstanceState. This pairs with onSaveInstanceState, which moves the state there and
        // clears the bundle given to the system.
        super.onCreate(SavedInstanceFragment.getInstance(getFragmentManager()).popData());
        setContentView(R.layout.activity_main);
        // Must run before initUI and the logo line, which use the bound views, drawables and
        // strings.
        ButterKnife.bind(this);

        iv_logo.setImageDrawable(preferenceHelper.getTheme() == 0 ? logo_dark : logo_light);

        initUI();

        new AdsConfigHelper(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        // Ad container is drawn with a software layer before the banner is created inside it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);
        // Version check. The server string is parsed as a double and compared with 3.02. For
        // example, "3.1" gives 3.1 > 3.02, so the update dialog opens if isNewVersion is still
        // true. "3.02" is equal and sets the flag back to true. A lower value does nothing, and an
        // unparsable string leaves 0 and is ignored. Cancel in the update dialog sets the flag
        // false, which keeps the dialog away until the versions match again.
        new GetVersionApp(result -> {
            if (result != null && result.length() > 0) {
                double versionCode = 0;
                try {
                    versionCode = Double.parseDouble(result);
                } catch (NumberFormatException e) {
                }
                double versionCurrent = Double.parseDouble("3.02");
                if (versionCode != 0) {
                    if (versionCode > versionCurrent) {
                        if (preferenceHelper.isNewVersion())
                            showDialogUpdate();
                    } else if (versionCode == versionCurrent) {
                        preferenceHelper.setNewVerison(true);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Subscribes this device to the "system" messaging topic.
        initFCM();
        initInAppPurchase();

        // Requests up to 10 tags. getTag stores the result in preferences.
        new GetTabHelper(getTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://songs.example/api/Songs/getTag?limit=%d", 10));
    }

    /**
     * Creates the billing helper and starts setup asynchronously. Only a successful setup
     * registers the purchases-updated receiver and queries inventory, so onDestroy must check
     * mBroadcastReceiver for null before unregistering.
     */
    private void initInAppPurchase() {
        mHelper = new IabHelper(MainActivity.this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(result -> {
            if (!result.isSuccess()) {
                return;
            }

            // onDestroy nulls mHelper, so a setup callback that arrives after destruction stops
            // here.
            if (mHelper == null)
                return;

            mBroadcastReceiver = new IabBroadcastReceiver(this);
            // Purchases-updated broadcasts reach receivedBroadcast, which re-runs the inventory
            // query with mGotInventoryListener.
            IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            registerReceiver(mBroadcastReceiver, broadcastFilter);

            try {
                List<String> skus = new ArrayList<>();
                skus.add("pre3months");
                skus.add("pipop_premiumforever");
                // Asks for SKU details as well as purchases. The same two-SKU list is passed for
                // both detail lists, so details for both SKUs are requested under each product
                // type.
                mHelper.queryInventoryAsync(true, skus, skus, mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        });
    }

    private IabBroadcastReceiver mBroadcastReceiver;
    private IabHelper mHelper;

    /**
     * Handles every inventory result. It caches prices, resolves the sale-off handshake,
     * reconciles the premium flag with owned purchases and the stored profile, prunes the CH list,
     * refreshes the premium page, and fetches tickets for non-premium users.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Exits if the activity was destroyed while the query ran.
            if (mHelper == null)
                return;
            if (result.isFailure()) {
                return;
            }

            // Caches the display price and currency code, plus a Gson SaleOffObject holding the
            // price and its micros amount. When both SKUs have prices, the pre3months currency
            // code is written last and wins.
            if (inventory.getSkuDetails("pipop_premiumforever").getPrice() != null && inventory.getSkuDetails("pipop_premiumforever").getPrice().length() > 0) {
                preferenceHelper.setPreForeverMoney(inventory.getSkuDetails("pipop_premiumforever").getPrice());
                preferenceHelper.setCurrentCode(inventory.getSkuDetails("pipop_premiumforever").getPriceCurrencyCode());
                preferenceHelper.setPreForeverPrice(new Gson().toJson(new SaleOffObject(inventory.getSkuDetails("pipop_premiumforever").getPrice(), inventory.getSkuDetails("pipop_premiumforever").getPriceAmountMicros())));
                // Moves the handshake from 0 to 1. A value of 2 is left alone so the check below
                // can still see it.
                if (checkLoadedSaleoff == 0)
                    checkLoadedSaleoff = 1;
            }

            if (inventory.getSkuDetails("pre3months").getPrice() != null && inventory.getSkuDetails("pre3months").getPrice().length() > 0) {
                preferenceHelper.setPre3Money(inventory.getSkuDetails("pre3months").getPrice());
                preferenceHelper.setCurrentCode(inventory.getSkuDetails("pre3months").getPriceCurrencyCode());
                preferenceHelper.setPre3Price(new Gson().toJson(new SaleOffObject(inventory.getSkuDetails("pre3months").getPrice(), inventory.getSkuDetails("pre3months").getPriceAmountMicros())));
                if (checkLoadedSaleoff == 0)
                    checkLoadedSaleoff = 1;
            }
            // A value of 2 means setSale asked for the sale display before prices were known, so
            // it is applied now.
            if (checkLoadedSaleoff == 2) {
                if (premiumFragment != null)
                    premiumFragment.setSaleOff();
            }

            // When both purchases exist, pre3months takes precedence. Either branch acts only when
            // the premium flag is currently false, so the events fire only on the change to
            // premium.
            Purchase premiumFurever = inventory.getPurchase("pipop_premiumforever");
            Purchase pre3monthsPurchase = inventory.getPurchase("pre3months");

            if (pre3monthsPurchase != null) {
                if (!preferenceHelper.isPremium()) {
                    preferenceHelper.setPremium(true);

                    // Premium lists are plain strings of concatenated SKU names, and the contains
                    // check stops duplicates. For example, "" becomes "pre3months", and later
                    // "pre3monthspipop_premiumforever".
                    if (!preferenceHelper.getListTypePremium().contains("pre3months"))
                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");

                    if (!preferenceHelper.getListTypePremiumCH().contains("pre3months"))
                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");

                    // The REMOVE_ADS event reaches onAdsmobEvent to hide the banner. The PREMIUM
                    // event reaches onSigninEvent to refresh the toolbar.
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                }
            } else if (premiumFurever != null) {
                if (!preferenceHelper.isPremium()) {
                    preferenceHelper.setPremium(true);
                    if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever"))
                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");

                    if (!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever"))
                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");

                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                }
            } else {
                // No owned purchase but the premium flag is set, so the stored profile JSON
                // decides. A signed-in user keeps premium only when the profile marks them premium
                // with an expiry time later than now. A signed-out user always loses it. Losing
                // premium restarts the activity with its own intent, so initUI rebuilds the screen
                // for a non-premium user.
                if (preferenceHelper.isPremium()) {
                    UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                    if (preferenceHelper.getSignin() > 0) {
                        // A signed-in profile without a user object leaves the premium flag
                        // unchanged and skips all remaining steps, including the CH pruning and
                        // ticket fetch below.
                        if (userProfile.getUser() == null)
                            return;
                        if (userProfile.getUser().getIsPremium() == null || !userProfile.getUser().getIsPremium() || userProfile.getUser().getPremium() == null || userProfile.getUser().getPremium().getTimeExpired() == null) {
                            Log.d("get_work", "2");
                            title.setVisibility(View.GONE);
                            btn_update_premium.setVisibility(View.VISIBLE);
                            preferenceHelper.setPremium(false);
                            preferenceHelper.setListTypePremium("");
                            startActivity(getIntent());
                            finish();
                        } else {
                            Log.d("get_work", "1");
                            // timeExpired is compared with System.currentTimeMillis, so it is
                            // epoch milliseconds. An expiry of 1000 against a current time of 2000
                            // clears premium; an expiry of 3000 keeps it.
                            if (System.currentTimeMillis() > (userProfile.getUser().getPremium().getTimeExpired())) {
                                title.setVisibility(View.GONE);
                                btn_update_premium.setVisibility(View.VISIBLE);
                                preferenceHelper.setPremium(false);
                                preferenceHelper.setListTypePremium("");
                                startActivity(getIntent());
                                finish();
                            }
                        }
                    } else {
                        Log.d("get_work", "3");
                        preferenceHelper.setPremium(false);
                        preferenceHelper.setListTypePremium("");
                        startActivity(getIntent());
                        finish();
                    }

                }
            }
            // The CH list is trimmed to the purchases the store reports. Any SKU not returned in
            // the inventory is removed by string replace.
            if (pre3monthsPurchase == null && preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months", ""));
            }
            if (premiumFurever == null && preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever", ""));
            }
            // Refreshes prices on the premium page after the cached values above were updated.
            if (premiumFragment != null)
                premiumFragment.setPrice();

            // Non-premium users fetch their ticket count from the server. Premium users skip the
            // ticket logic.
            if (!preferenceHelper.isPremium())
                getDateToRefreshTicket();
        }
    };

    /**
     * Result handler for launchPurchaseFlow. A missing helper shows result dialog 1. A failed
     * result returns silently. A successful SKU sets premium, updates both lists, posts the events
     * and shows dialog 0.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) {

                GlobalHelper.showDialogPaymentResult(MainActivity.this, 1);
                return;
            }

            if (result.isFailure()) {
                return;
            } else if (purchase.getSku().equals("pipop_premiumforever")) {
                preferenceHelper.setPremium(true);
                if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever"))
                    preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");

                if (!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever"))
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");

                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                GlobalHelper.showDialogPaymentResult(MainActivity.this, 0);

            } else if (preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever", ""));
            }

            if (purchase.getSku().equals("pre3months")) {
                preferenceHelper.setPremium(true);
                if (!preferenceHelper.getListTypePremium().contains("pre3months"))
                    preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");

                if (!preferenceHelper.getListTypePremiumCH().contains("pre3months"))
                    preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");

                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                GlobalHelper.showDialogPaymentResult(MainActivity.this, 0);
            } else if (preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months", ""));
            }
        }
    };

    /**
     * Called when the premium page wants the sale shown. It shows the sale at once if prices are
     * loaded (state 1); otherwise it records state 2 so the inventory listener applies it later.
     * Nothing happens while premiumFragment is null.
     */
    public void setSale() {
        if (premiumFragment != null) {

            if (checkLoadedSaleoff == 1)
                premiumFragment.setSaleOff();
            else
                checkLoadedSaleoff = 2;
        }
    }

    /**
     * Builds the toolbar, the pager pages and the bottom bar, then handles launch extras (SLUG,
     * ID, shared text), counts down the rate prompt, and sets the title and upgrade-button
     * visibility.
     */
    private void initUI() {
        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Initial badge state. showMenuPremium later narrows it to page 0.
        layout_ticket_main.setVisibility(preferenceHelper.isPremium() ? View.GONE : View.VISIBLE);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        accountFragment = new AccountFragment();
        premiumFragment = PremiumFragment.Instance(premiumClick);
        moreFragment = new MoreFragment();

        // The order of these calls fixes the page indices 0 to 3 that the navigation code uses.
        adapter.addFragment(new VideoFragment(), video);
        adapter.addFragment(accountFragment, account);
        adapter.addFragment(premiumFragment, premium);
        adapter.addFragment(moreFragment, more);

        viewPager.setAdapter(adapter);
        // A limit of 4 keeps every page alive off screen, so the fragment references held in
        // fields stay attached when other pages are selected.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0, false);

        removeShiftMode(navigation);
        // The listener is registered before the video item is selected, so that selection can
        // reach onNavigationItemSelected. The two lines after it then settle the title and
        // upgrade-button state explicitly.
        navigation.setOnNavigationItemSelectedListener(this);
        navigation.setSelectedItemId(R.id.action_video);
        title.setVisibility(View.GONE);
        btn_update_premium.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            // A SLUG extra fetches the matching song when a network is available. onPostExecute
            // then opens its detail screen. Without a network the slug is ignored.
            String slug = intent.getStringExtra("SLUG");
            if (slug != null && slug.length() > 0) {
                if (NetworkHelper.isNetWork(getApplicationContext())) {
                    String url = String.format("http://songs.example/api/Songs/get_song_slug?slug=%s", Uri.encode(slug));
                    new GetListSongHelper(null, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
            // An ID extra must parse to a non-zero int to open the detail screen. "42" opens song
            // 42, while "abc" logs the error, stays 0 and does nothing.
            String id = intent.getStringExtra("ID");
            if (id != null && id.length() > 0) {
                int id_song = 0;
                try {
                    id_song = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    Log.e("error", "NumberFormatException");
                }
                if (id_song != 0) {
                    Intent detailIntent = new Intent(this, DetailVideoActivity.class);
                    detailIntent.putExtra("SONG_ID", id_song);
                    startActivity(detailIntent);
                }
            }
            // A shared link opens the community feed as a fifth page, outside the four tabs; the
            // feed reads the link from this intent into its form once its view exists.
            if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                ContributeFragment contributeFragment = new ContributeFragment();
                adapter.addFragment(contributeFragment, pikafeed);
                viewPager.setCurrentItem(4, false);
                title.setText(pikafeed);
                viewPager.post(contributeFragment::setSelected);
            }
        }
        // Counts the rate prompt down by one per activity creation while positive. Later sets it
        // to 10 and the other rate buttons set it to -1, which this check leaves untouched.
        if (preferenceHelper.getShowRate() > 0)
            preferenceHelper.setShowRate(preferenceHelper.getShowRate() - 1);

        checkPremium();
    }

    /**
     * Truth table for the title and the upgrade button. Signed out: title shown. Signed in and
     * premium: title shown. Signed in and not premium: upgrade button shown, title hidden.
     */
    private void checkPremium() {
        if (preferenceHelper.getSignin() > 0) {
            if (preferenceHelper.isPremium()) {
                title.setVisibility(View.VISIBLE);
                btn_update_premium.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
                btn_update_premium.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.VISIBLE);
            btn_update_premium.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the toolbar for the current position. Page 2 shows the premium icon, or the ticket
     * icon with a count for non-premium users. Other pages show a search icon matching the theme.
     * The main ticket badge appears only on page 0 for non-premium users.
     */
    private void showMenuPremium() {
        if (position == 2) {
            imv_menu_toolbar.setImageDrawable(preferenceHelper.isPremium() ? ic_premium : ic_ticket);
            tv_premium.setVisibility(preferenceHelper.isPremium() ? View.GONE : View.VISIBLE);
        } else {
            imv_menu_toolbar.setImageDrawable(preferenceHelper.getTheme() == 0 ? ic_search : ic_search_white);
            tv_premium.setVisibility(View.GONE);
        }

        tv_premium.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        int ticket = preferenceHelper.getCountTicket();
        tv_premium.setText(String.valueOf(ticket));

        layout_menu.setOnClickListener(this);
        // Any page other than 0, or a premium user, hides the badge.
        if (position != 0 || preferenceHelper.isPremium()) {
            layout_ticket_main.setVisibility(View.GONE);
        } else {
            layout_ticket_main.setVisibility(View.VISIBLE);
            tv_ticket_main.setText(String.valueOf(ticket));
            tv_ticket_main.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        }
    }

    /**
     * Sends the device id to the ticket counter. The JSON reply is handled by onPostResetTicket.
     */
    private void getDateToRefreshTicket() {
        new CountTicketHelper(0, onPostResetTicket).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, preferenceHelper.getIdDevice());
    }

    /**
     * Each case sets position first, because showMenuPremium reads it, then switches page without
     * animation and logs a screen name. action_pikafeed opens page 2 with the premium title.
     * Unknown ids return false, and the bar does not take the selection.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_video:
                position = 0;
                showMenuPremium();
                title.setText(video);
                viewPager.setCurrentItem(0, false);
                title.setVisibility(View.GONE);
                checkPremium();

                trackerScreen("Tab Video");
                // Re-expands the app bar 500 ms after the page switch.
                new Handler().postDelayed(() -> app_bar.setExpanded(true, true), 500);

                return true;
            case R.id.action_pikafeed:
                position = 2;
                showMenuPremium();
                title.setText(premium);
                viewPager.setCurrentItem(2, false);
                title.setVisibility(View.VISIBLE);
                btn_update_premium.setVisibility(View.GONE);

                trackerScreen("Tab PikaFeed");
                return true;
            case R.id.action_account:
                position = 1;
                showMenuPremium();
                // Notifies the account page once, the first time it is shown.
                if (!checkSelectAccount) {
                    if (accountFragment != null) {
                        accountFragment.setSelected();
                        checkSelectAccount = true;
                    }
                }
                title.setText(account);
                viewPager.setCurrentItem(1, false);
                title.setVisibility(View.VISIBLE);
                btn_update_premium.setVisibility(View.GONE);
                // A signin value of 0 logs the welcome screen; any other value logs the user
                // profile screen.
                if (preferenceHelper.getSignin() != 0)
                    trackerScreen("Tab User Profile");
                else
                    trackerScreen("Tab Welcome");

                new Handler().postDelayed(() -> app_bar.setExpanded(true, true), 500);
                return true;
            case R.id.action_more:
                position = 3;
                showMenuPremium();
                if (!checkSelectMore) {
                    if (moreFragment != null) {
                        moreFragment.setSelected();
                        checkSelectMore = true;
                    }
                }
                title.setText(more);
                viewPager.setCurrentItem(3, false);
                title.setVisibility(View.VISIBLE);
                btn_update_premium.setVisibility(View.GONE);
                trackerScreen("Tab More");
                new Handler().postDelayed(() -> app_bar.setExpanded(true, true), 500);
                return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment the manager finds under the pager's id, then lets
        // the billing helper consume purchase results (request code 10001). Only results the
        // helper does not handle reach super. When mHelper is null, super is not called.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mHelper == null) return;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Commands sent from the premium page. "RESTORE" re-queries purchases for a non-premium user.
     * A SKU name starts the purchase flow for that SKU unless the main premium list already
     * contains it. Any other string is ignored.
     */
    private PremiumClick premiumClick = s -> {
        switch (s) {
            case "RESTORE":
                if (!preferenceHelper.isPremium()) {
                    try {
                        // Restore adds or removes each SKU in the lists according to the store. If
                        // premium is still false it shows result dialog 3; otherwise it posts the
                        // premium events and shows dialog 2.
                        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                if (result.isFailure()) {
                                    return;
                                }
                                if (inventory.getPurchase("pre3months") != null) {
                                    preferenceHelper.setPremium(true);
                                    if (!preferenceHelper.getListTypePremium().contains("pre3months"))
                                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");

                                    if (!preferenceHelper.getListTypePremiumCH().contains("pre3months"))
                                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pre3months");

                                } else {
                                    if (preferenceHelper.getListTypePremiumCH().contains("pre3months")) {
                                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pre3months", ""));
                                    }
                                }
                                if (inventory.getPurchase("pipop_premiumforever") != null) {
                                    preferenceHelper.setPremium(true);
                                    if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever"))
                                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");

                                    if (!preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever"))
                                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH() + "pipop_premiumforever");

                                } else {
                                    if (preferenceHelper.getListTypePremiumCH().contains("pipop_premiumforever")) {
                                        preferenceHelper.setListTypePremiumByCH(preferenceHelper.getListTypePremiumCH().replace("pipop_premiumforever", ""));
                                    }
                                }
                                if (!preferenceHelper.isPremium()) {
                                    GlobalHelper.showDialogPaymentResult(MainActivity.this, 3);
                                } else {
                                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                                    GlobalHelper.showDialogPaymentResult(MainActivity.this, 2);
                                }
                            }
                        });
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e("error", "IabAsyncInProgressException");
                    }
                }
                break;
            case "pipop_premiumforever":
                if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                    try {
                        // pipop_premiumforever is launched as a "subs" item with no extra SKUs.
                        // pre3months uses the shorter overload. Both use request code 10001 and
                        // report to mPurchaseFinishedListener.
                        mHelper.launchPurchaseFlow(
                                MainActivity.this,
                                "pipop_premiumforever",
                                "subs",
                                null,
                                10001, mPurchaseFinishedListener, "");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e("error", "IabAsyncInProgressException");
                    }
                }
                break;
            case "pre3months":
                if (!preferenceHelper.getListTypePremium().contains("pre3months")) {
                    try {
                        mHelper.launchPurchaseFlow(MainActivity.this, "pre3months", 10001, mPurchaseFinishedListener, "");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        Log.e("error", "IabAsyncInProgressException");
                    }
                }
                break;
        }
    };

    /**
     * Uses reflection to set the private mShiftingMode field of the bar's first child to false. If
     * the field does not exist or cannot be written, the error is logged and the bar keeps its
     * default mode.
     */
    void removeShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores the accessibility flag on the Field object after the write.
            shiftingMode.setAccessible(false);
        } catch (NoSuchFieldException e) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }

    /**
     * Switches to the account page from code, without going through the bar's listener. The menu
     * check state is therefore set by hand: item old is unchecked and item 1 is checked.
     */
    public void selectTabAccount(int old) {
        position = 1;
        showMenuPremium();
        if (!checkSelectAccount) {
            if (accountFragment != null) {
                accountFragment.setSelected();
                checkSelectAccount = true;
            }
        }
        viewPager.setCurrentItem(1, false);
        navigation.getMenu().getItem(old).setChecked(false);
        navigation.getMenu().getItem(1).setChecked(true);
        title.setText(account);
        new Handler().postDelayed(() -> app_bar.setExpanded(true, true), 500);
    }

    /**
     * Switches to page 2 from code, for example after the upgrade button is tapped. It unchecks
     * menu item 0, checks item 2 and shows the premium title.
     */
    public void selectTabFeed() {
        position = 2;
        showMenuPremium();
        viewPager.setCurrentItem(2, false);
        navigation.getMenu().getItem(0).setChecked(false);
        navigation.getMenu().getItem(2).setChecked(true);
        btn_update_premium.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText(premium);
        new Handler().postDelayed(() -> app_bar.setExpanded(true, true), 500);
    }

    /**
     * Lifts the navigation bar and content by the banner height. Passing 0, as onAdsmobEvent does,
     * removes the gap.
     */
    @Override
    public void updateContentViewWithBanner(int heightAds) {
        FrameLayout.LayoutParams p1 =
                (FrameLayout.LayoutParams) layout_navigation.getLayoutParams();
        p1.setMargins(0, 0, 0, heightAds);

        FrameLayout.LayoutParams p2 =
                (FrameLayout.LayoutParams) content.getLayoutParams();
        p2.setMargins(0, 0, 0, heightAds);
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);
        // Once ads are removed, the banner is hidden and its reserved space released.
        if (event.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("Activity__onBackPressed", "MainActivity");
        long t = System.currentTimeMillis();
        // Exiting needs a second press within 3000 ms. A first press at t=10000 shows the
        // snackbar, a press at 12500 exits, and a press at 13500 would show it again and restart
        // the window. lastBackPressTime starts at 0, so the first press never exits.
        if (lastBackPressTime + 3000 > t) {
            super.onBackPressed();
        } else {
            Snackbar
                    .make(main_layout_id, press_back_once_again, Snackbar.LENGTH_SHORT)
                    .show();
            // The window for the second press starts from this snackbar press.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * The full state is copied into the retained fragment and the bundle given to the system is
     * emptied. onCreate and onRestoreInstanceState pop the copy back.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SavedInstanceFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone());
        outState.clear();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        try {
            // If popping the retained state throws a NullPointerException, the error is logged and
            // restoring is skipped.
            super.onRestoreInstanceState(SavedInstanceFragment.getInstance(getFragmentManager()).popData());
        } catch (NullPointerException e) {
            Log.e("error", "NullPointerException");
        }
    }

    private void initFCM() {
        FirebaseMessaging.getInstance().subscribeToTopic("system");
    }

    @Override
    public void receivedBroadcast() {
        try {
            // Re-runs the inventory query when the store broadcasts a purchase change, so premium
            // state follows purchases made outside this flow.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWatchVideoWithTicket(EventPlayVideoHelper event) {
        super.onWatchVideoWithTicket(event);
        // After a video is watched with a ticket, both counters are redrawn from the stored ticket
        // count.
        if (event.getStateChange().equals(EventPlayVideoHelper.StateChange.WATCHSONGWITHTICKET)) {
            int ticket = preferenceHelper.getCountTicket();
            tv_premium.setText(String.valueOf(ticket));
            tv_ticket_main.setText(String.valueOf(ticket));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if billing setup succeeded, hence the null check.
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            // Nulling the helper makes any pending billing callback return early on its own null
            // check.
            mHelper = null;
        }
    }

    /**
     * Builds an info dialog from the shared premium layout with the everyday-ticket text. Theme 0
     * uses a white background and black text; other themes swap them.
     */
    private void showDialogNotPremium() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_premium, null);
        LinearLayout main_layout = dialogView.findViewById(R.id.layout_dialog_premium);
        TextView content = dialogView.findViewById(R.id.tv_content);
        TextView tvOK = dialogView.findViewById(R.id.tv_ok);
        content.setText(R.string.everyday_ticket);
        dialogBuilder.setView(dialogView);
        main_layout.setBackgroundColor(preferenceHelper.getTheme() == 0 ? colorWhite : colorBlack);
        content.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setOnClickListener(view -> dialogPremium.dismiss());
        dialogBuilder.setCancelable(true);
        dialogPremium = dialogBuilder.create();
        dialogPremium.show();
    }

    /**
     * Same shared layout and theming, showing the no-ticket text.
     */
    private void showDialogNotPremiumNoTicket() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_premium, null);
        LinearLayout main_layout = dialogView.findViewById(R.id.layout_dialog_premium);
        TextView content = dialogView.findViewById(R.id.tv_content);
        TextView tvOK = dialogView.findViewById(R.id.tv_ok);
        content.setText(R.string.have_no_ticket);
        dialogBuilder.setView(dialogView);
        main_layout.setBackgroundColor(preferenceHelper.getTheme() == 0 ? colorWhite : colorBlack);
        content.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setOnClickListener(view -> dialogPremium.dismiss());
        dialogBuilder.setCancelable(true);
        dialogPremium = dialogBuilder.create();
        dialogPremium.show();
    }

    /**
     * Same shared layout and theming, showing the premium-member text.
     */
    private void showDialogPremium() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_premium, null);
        LinearLayout main_layout = dialogView.findViewById(R.id.layout_dialog_premium);
        TextView content = dialogView.findViewById(R.id.tv_content);
        TextView tvOK = dialogView.findViewById(R.id.tv_ok);
        content.setText(R.string.premium_member);
        dialogBuilder.setView(dialogView);
        main_layout.setBackgroundColor(preferenceHelper.getTheme() == 0 ? colorWhite : colorBlack);
        content.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setOnClickListener(view -> dialogPremium.dismiss());
        dialogBuilder.setCancelable(true);
        dialogPremium = dialogBuilder.create();
        dialogPremium.show();
    }

    /**
     * Same shared layout and theming, showing the renewed-ticket text.
     */
    private void showDialogNewTicket() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_premium, null);
        LinearLayout main_layout = dialogView.findViewById(R.id.layout_dialog_premium);
        TextView content = dialogView.findViewById(R.id.tv_content);
        TextView tvOK = dialogView.findViewById(R.id.tv_ok);
        content.setText(R.string.renew_ticket);
        dialogBuilder.setView(dialogView);
        main_layout.setBackgroundColor(preferenceHelper.getTheme() == 0 ? colorWhite : colorBlack);
        content.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setTextColor(preferenceHelper.getTheme() == 0 ? colorBlack : colorWhite);
        tvOK.setOnClickListener(view -> dialogPremium.dismiss());
        dialogBuilder.setCancelable(true);
        dialogPremium = dialogBuilder.create();
        dialogPremium.show();
    }

    /**
     * A result of 0 shows the restore-failed texts; any other value shows the success texts.
     * Colours follow the theme as in the dialogs above.
     */
    private void showDialogRestore(final int result) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_restore, null);
        LinearLayout main_layout = dialogView.findViewById(R.id.layout_dialog_restore);
        TextView tvTitleLogin = dialogView.findViewById(R.id.tv_title_restore);
        TextView tvContentLogin = dialogView.findViewById(R.id.tv_content_restore);
        TextView tvOKLogin = dialogView.findViewById(R.id.tv_ok_restore);
        boolean isNightTheme = preferenceHelper.getTheme() != 0;
        main_layout.setBackgroundColor(isNightTheme ? colorBlack : colorWhite);
        tvTitleLogin.setTextColor(isNightTheme ? colorWhite : colorBlack);
        tvContentLogin.setTextColor(isNightTheme ? colorWhite : colorBlack);
        tvOKLogin.setTextColor(isNightTheme ? colorWhite : colorBlack);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        if (result == 0) {
            tvTitleLogin.setText(restore_fail);
            tvContentLogin.setText(restore_fail_content);
        } else {
            tvTitleLogin.setText(restore_success);
            tvContentLogin.setText(restore_success_content);
        }
        tvOKLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPremium.dismiss();
            }
        });
        dialogPremium = dialogBuilder.create();
        dialogPremium.show();
    }

    /**
     * Clears the played-video flag first, so the next onResume does not queue the rate dialog
     * again. The dialog cannot be cancelled, so it closes only through its three buttons, which
     * are handled in onClick.
     */
    private void showDialogRateApp() {
        preferenceHelper.setPlayedVideo(false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate_app, null);
        TextView btRateNow = dialogView.findViewById(R.id.btn_rate_now);
        TextView btnNoThanks = dialogView.findViewById(R.id.btn_no_thank);
        TextView btnLater = dialogView.findViewById(R.id.btn_later);
        dialogBuilder.setView(dialogView);
        dialogRate = dialogBuilder.create();

        btRateNow.setOnClickListener(this);
        btnNoThanks.setOnClickListener(this);
        btnLater.setOnClickListener(this);

        dialogRate.setCancelable(false);
        dialogRate.show();
    }

    /**
     * The update dialog cannot be cancelled. Update and Cancel are handled in onClick; Cancel also
     * clears the new-version flag.
     */
    private void showDialogUpdate() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_version, null);
        TextView btUpdate = dialogView.findViewById(R.id.tv_update);
        TextView btnCancel = dialogView.findViewById(R.id.tv_cancel);
        dialogBuilder.setView(dialogView);
        dialogUpdate = dialogBuilder.create();

        btUpdate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        dialogUpdate.setCancelable(false);
        dialogUpdate.show();
    }

    /**
     * The OK listener is empty; the button press alone closes the dialog.
     */
    private void showAlert(int iconRes, String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(iconRes)
                .setCancelable(false)
                .show();
    }

    /*API_request*/
    private SongsCallback onPostExecute = result -> {
        // Opens the detail screen for the first song of a slug lookup. An empty or null result
        // does nothing. VIDEO_TYPE is "anime" when the type, trimmed and lower-cased, equals anime
        // (for example " Anime "); otherwise, including when it is null, it is "music".
        if (result != null) {
            List<SongsJSONObject.Song> songs;
            songs = result.getSong();
            if (songs != null && !songs.isEmpty()) {
                Intent intent = new Intent(MainActivity.this, DetailVideoActivity.class);
                intent.putExtra("SONG", new Gson().toJson(songs.get(0)));
                if (songs.get(0).getVideoType() != null && songs.get(0).getVideoType().toLowerCase().trim().equals("anime")) {
                    intent.putExtra("VIDEO_TYPE", "anime");
                } else {
                    intent.putExtra("VIDEO_TYPE", "music");
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Handles the ticket counter reply. Malformed JSON or an empty user list changes nothing.
     */
    private StringCallback onPostResetTicket = result -> {
        if (result != null) {
            if (!result.isEmpty()) {
                MessageCountVideo countVideo = null;
                try {
                    countVideo = new Gson().fromJson(result, MessageCountVideo.class);
                } catch (JsonSyntaxException e) {
                }
                if (countVideo != null && countVideo.getUser() != null && !countVideo.getUser().isEmpty()) {
                    MessageCountVideo.User user = countVideo.getUser().get(0);
                    // Missing counts are treated as 0 so the comparisons below cannot unbox null.
                    if (user.getCountVideos() == null)
                        user.setCountVideos(0);
                    if (user.getCreatedAtDay() == null)
                        user.setCreatedAtDay(0);
                    // A new day is detected when the server's day value is greater than the stored
                    // one and no videos have been counted yet. The day is stored, today's video
                    // list is cleared, and the renewed-ticket dialog is shown.
                    if (user.getCreatedAtDay() > preferenceHelper.getDateToRefreshTicket() && user.getCountVideos() == 0) {
                        preferenceHelper.setDateToRefreshTicket(user.getCreatedAtDay());
                        preferenceHelper.setVideoToday("");
                        GlobalHelper.showDialogNewTicket(this);
                    }
                    // Tickets are 2 minus videos watched, floored at 0: 0 watched gives 2, 1 gives
                    // 1, and 3 gives 0.
                    preferenceHelper.setCountTicket(Math.max(2 - user.getCountVideos(), 0));

                    layout_ticket_main.setVisibility(View.VISIBLE);
                    tv_ticket_main.setText(String.valueOf(preferenceHelper.getCountTicket()));
                    tv_premium.setText(String.valueOf(preferenceHelper.getCountTicket()));
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Every click first plays a scale animation to 0.94. The id-based dispatch runs in the
        // animation callback, so the views are read after the animation ends.
        AnimationHelper.ScaleAnimation(view, new VoidCallback() {
            @Override
            public void execute() {
                switch (view.getId()) {
                    case R.id.btn_rate_now:
                        // -1 stops the rate prompt for good. The store details URI opens if an app
                        // can handle it; otherwise the catch blocks fall through to the web page.
                        preferenceHelper.setShowRate(-1);
                        dialogRate.dismiss();
                        Intent intent = null;
                        String packageName = "";
                        try {
                            packageName = getPackageName();
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                            break;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Market app unavailable: fall back to the web store page
                        visit("https://play.google.com/store/apps/details?id=" + packageName);
                        break;
                    case R.id.btn_no_thank:
                        preferenceHelper.setShowRate(-1);
                        isShowRate = false;
                        dialogRate.dismiss();
                        break;
                    case R.id.btn_later:
                        // Postpones the prompt: initUI subtracts one from this 10 on each activity
                        // creation.
                        preferenceHelper.setShowRate(10);
                        isShowRate = false;
                        dialogRate.dismiss();
                        break;
                    case R.id.layout_menu_main:
                        // On page 2, the free-trial dialog opens only for non-premium users with
                        // at least one ticket. On any other page the same control opens search.
                        if (position == 2) {
                            if (!preferenceHelper.isPremium() && preferenceHelper.getCountTicket() != 0)
                                GlobalHelper.showDialogFreeTrial(MainActivity.this);
                        } else {
                            Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
                            startActivity(searchIntent);
                        }
                        break;
                    case R.id.tv_update:
                        // Same store-then-web fallback as Rate now, and the update dialog is
                        // closed on either path.
                        intent = null;
                        packageName = "";
                        try {
                            packageName = getPackageName();
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                            dialogUpdate.dismiss();
                            break;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        visit("https://play.google.com/store/apps/details?id=" + packageName);
                        dialogUpdate.dismiss();
                        break;
                    case R.id.tv_cancel:
                        preferenceHelper.setNewVerison(false);
                        dialogUpdate.dismiss();
                        break;

                }
            }
        }, 0.94f);
    }

    private void visit(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a video has been played, the rate dialog is queued for 1000 ms later. isShowRate
        // becomes true only when that delayed task runs.
        if (preferenceHelper.isPlayedVideo()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowRate = true;
                    showDialogRateApp();
                }
            }, 1000);
        }

        // Reminds about the first pending translation in the stored JSON list, unless a rate
        // dialog is marked pending. Only entry 0 is considered on each resume.
        if (preferenceHelper.getListTrans().length() > 0 && !isShowRate) {
            Type type = new TypeToken<ArrayList<TranslationJSONObject>>() {
            }.getType();
            ArrayList<TranslationJSONObject> transList = new Gson().fromJson(preferenceHelper.getListTrans(), type);
            TranslationJSONObject transObj = transList.get(0);

            double now = new Date().getTime();
            double elapsed = now - transList.get(0).getTimeTrans();
            // Remind about an unfinished translation after two days
            if (elapsed >= 172800000) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_version, null);

                ImageView ivBage = dialogView.findViewById(R.id.iv_badge);
                TextView tvBage = dialogView.findViewById(R.id.tv_badge);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                TextView tvOK = dialogView.findViewById(R.id.tv_update);
                TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);

                dialogBuilder.setView(dialogView);
                AlertDialog dialog = dialogBuilder.create();
                ivBage.setVisibility(View.GONE);
                tvBage.setVisibility(View.GONE);
                tvOK.setText(translate_now);
                tvCancel.setText(cancel);
                // A non-empty singer name picks the three-argument text; otherwise the
                // two-argument one. The percent gets a literal % appended, so 40 becomes "40%".
                if (transObj.getSingerName().length() > 0) {
                    tvContent.setText(String.format(complete_trans, transObj.getPercent() + "%", transObj.getName(), transObj.getSingerName()));
                } else
                    tvContent.setText(String.format(complete_percent, transObj.getPercent() + "%", transObj.getName()));

                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the translator for the stored song, using the entry's language
                        // code or, when it is null, the app's stored code. Both buttons then drop
                        // entry 0 and save the rest, or an empty string when none is left, so the
                        // next resume considers the next entry.
                        Intent intent = new Intent(getApplicationContext(), TranslateActivity.class);
                        intent.putExtra("SONG_ID", transObj.getId());
                        intent.putExtra("LANGUAGE_CODE", transObj.getLanguageCode() != null ? transObj.getLanguageCode() : preferenceHelper.getLanguageCode());
                        startActivity(intent);
                        transList.remove(0);
                        if (transList.size() > 0)
                            preferenceHelper.setListTrans(new Gson().toJson(transList));
                        else
                            preferenceHelper.setListTrans("");
                        dialog.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        transList.remove(0);
                        if (transList.size() > 0)
                            preferenceHelper.setListTrans(new Gson().toJson(transList));
                        else
                            preferenceHelper.setListTrans("");
                        dialog.dismiss();
                    }
                });

                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Only the upgrade button is bound here. It animates, then switches to the premium page.
     */
    @OnClick(R.id.btn_update_premium)
    public void action(View view) {
        if (view.getId() == R.id.btn_update_premium) {
            AnimationHelper.ScaleAnimation(btn_update_premium, new VoidCallback() {
                @Override
                public void execute() {
                    selectTabFeed();
                }
            }, 0.94f);
        }
    }

    /**
     * PREMIUM refreshes the title and toolbar. Premium users lose the ticket views and get the
     * premium icon on page 2 or search elsewhere. Non-premium users see the ticket badge, the
     * ticket icon and the counts. SIGNIN refreshes both title and toolbar, while SIGNOUT refreshes
     * only the toolbar. The base handler runs last.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.PREMIUM) {
            checkPremium();
            if (preferenceHelper.isPremium()) {
                layout_ticket_main.setVisibility(View.GONE);
                tv_premium.setVisibility(View.GONE);
                if (preferenceHelper.getTheme() == 0)
                    imv_menu_toolbar.setImageDrawable(position == 2 ? ic_premium : ic_search);
                else
                    imv_menu_toolbar.setImageDrawable(position == 2 ? ic_premium : ic_search_white);
            } else {
                layout_ticket_main.setVisibility(View.VISIBLE);
                imv_menu_toolbar.setImageDrawable(ic_ticket);
                tv_ticket_main.setText(String.valueOf(preferenceHelper.getCountTicket()));
                tv_premium.setText(String.valueOf(preferenceHelper.getCountTicket()));
            }
        }
        if (event.getStateChange() == EventSigninHelper.StateChange.SIGNIN) {
            checkPremium();
            showMenuPremium();
        }

        if (event.getStateChange() == EventSigninHelper.StateChange.SIGNOUT) {
            showMenuPremium();
        }
        super.onSigninEvent(event);
    }

    private StringCallback getTag = new StringCallback() {
        @Override
        public void execute(String result) {
            // Stores the tags only when the reply is non-empty.
            if (result.length() > 0)
                preferenceHelper.setTags(result);
        }
    };

    /**
     * Applies the stored app language, or the language_code_2 resource when none is stored, as the
     * default Locale and as this activity's resource configuration. API 17 and later use
     * setLocale; older versions assign the locale field directly.
     */
    private void setLanguageForApp() {
        String languageCode = preferenceHelper.getApplicationLanguageCode();
        if (languageCode == null)
            languageCode = getResources().getString(R.string.language_code_2);
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Log.d("_Language", languageCode + " SDK_INT = " + Build.VERSION.SDK_INT);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, displayMetrics);
    }

}
