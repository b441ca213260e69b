/*
 * Shows the premium purchase screen: two plan cards, a restore row, an optional support-email link
 * and a pager of three promo pages that advances on its own. onCreateView binds the views and
 * creates the PreferenceHelper that every later step reads, then applies the theme, fills the
 * cards from stored purchase state and starts the pager timer. Discounts come from stored JSON
 * through setSaleOff, which also sets time_main, the remaining sale seconds that setTimeSale
 * counts down each time the pager timer fires. Sign-in and premium events rerun setSaleOff and
 * then setWithPremium, and card taps reach the PremiumClick listener as product ids.
 */
package com.belmevex.pikasmart.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belmevex.pikasmart.listener.PremiumClick;
import com.belmevex.pikasmart.model.SaleOff;
import com.belmevex.pikasmart.model.SaleOffObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PremiumFragment extends BaseFragment implements View.OnClickListener {

    private PremiumPageIndicatorAdapter premiumPageIndicatorAdapter;
    /**
     * Drives both the page rotation and the sale countdown; it restarts itself from onFinish, so
     * one instance keeps cycling every three seconds.
     */
    private CountDownTimer timer;
    /**
     * Index of the page the timer moves to next; it stays within 0 to 2 because the pager holds
     * three pages.
     */
    private int currentPage=0;
    private PreferenceHelper preferenceHelper;

    @BindView(R.id.view_pager_premium)
    ViewPager viewPager;

    @BindView(R.id.page_indicator_premium)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.item_premium_12)
    CardView item_premium_forever;

    @BindView(R.id.item_3_months)
    CardView item_3_months;

    @BindView(R.id.view_pre12)
    View view_pre12;

    @BindView(R.id.view_pre3)
    View view_pre3;

    @BindView(R.id.restore_pre)
    LinearLayout restore_pre;

    @BindView(R.id.imv_restore)
    ImageView imv_restore;

    @BindView(R.id.btn_restore)
    TextView btn_restore;

    @BindView(R.id.tv_send_email)
    TextView tv_sendmail;

    @BindView(R.id.view_premium_12)
    RelativeLayout view_premium_12;
    @BindView(R.id.view_premium_3)
    RelativeLayout view_premium_3;

    /**
     * The two "_off" frames hold the discount badge; they and the matching view_premium_* layouts
     * are shown by setSaleOff and hidden by setWithPremium for a plan already owned.
     */
    @BindView(R.id.view_premium_12_off)
    FrameLayout view_premium_12_off;
    @BindView(R.id.view_premium_3_off)
    FrameLayout view_premium_3_off;


    @BindView(R.id.tv_premium_12)
    TextView tv_premium_12;

    @BindView(R.id.tv_premium_3)
    TextView tv_premium_3;

    @BindView(R.id.layout_premium)
    NestedScrollView nestedScrollView;

    /**
     * The "_cost" views receive the computed pre-discount price from getMoneySale, while the
     * "_cost_sale" views below show the current price or the owned label.
     */
    @BindView(R.id.tv_premium_12_cost)
    TextView tv_premium_12_cost;
    @BindView(R.id.tv_premium_3_cost)
    TextView tv_premium_3_cost;

    @BindView(R.id.tv_premium_12_off)
    TextView tv_premium_12_off;
    @BindView(R.id.tv_premium_3_off)
    TextView tv_premium_3_off;

    @BindView(R.id.tv_premium_12_cost_sale)
    TextView tv_premium_12_cost_sale;
    @BindView(R.id.tv_premium_3_cost_sale)
    TextView tv_premium_3_cost_sale;

    @BindView(R.id.tv_offer)
    TextView tv_offer;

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

    @BindView(R.id.layout_time)
    LinearLayout layout_time;

    @BindColor(R.color.colorBlack)
    int colorBlack;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorTextGray)
    int colorGray;

    @BindDrawable(R.drawable.ic_restore_night)
    Drawable ic_restore_night;

    @BindDrawable(R.drawable.ic_restore)
    Drawable ic_restore;

    @BindString(R.string.premium_12_months)
    String premium_12;
    @BindString(R.string.premium_3_months)
    String premium_3;

    @BindString(R.string.sale_off_percent)
    String sale_off;

    @BindString(R.string.days)
    String days;

    @BindString(R.string.hours)
    String hours;

    @BindString(R.string.mins)
    String mins;

    @BindString(R.string.updated_premium)
    String updated_premium;

    @BindString(R.string.restore_payment)
    String restore;


    private PremiumClick premiumClick;
    /**
     * Remaining sale time in seconds, set by setSaleOff from the stored end time; zero or less
     * means setTimeSale leaves the countdown untouched.
     */
    private int time_main;

    /**
     * The listener is kept on an instance field and not in the arguments bundle, so a fragment
     * built any other way has a null premiumClick, which onClick checks before each call.
     */
    public static PremiumFragment Instance(PremiumClick premiumClick) {
        PremiumFragment fragment=new PremiumFragment();
        fragment.setListener(premiumClick);
        return  fragment;
    }

    private void setListener(PremiumClick premiumClick) {
        this.premiumClick=premiumClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        ButterKnife.bind(this, view);
            // Must be created before setupTheme and initUI below, since both read it straight
            // away.
            preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for a layout pass with a non-zero height, then removes itself so it
                // scrolls only once. The distance to the bottom is the last child's bottom plus
                // bottom padding, minus the view height and the current scroll. For example a
                // child bottom of 2000, no padding, a height of 1200 and scrollY 0 gives 800.
                int heightDiff = nestedScrollView.getHeight();
                if (heightDiff > 0) {
                    nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int size = (nestedScrollView.getChildAt(nestedScrollView.getChildCount()-1).getBottom() +
                            nestedScrollView.getPaddingBottom()) - heightDiff;
                    size-=nestedScrollView.getScrollY();
                    nestedScrollView.smoothScrollBy(0,size);
                    nestedScrollView.scrollBy(0,size);
                }
            }
        });
        tv_premium_12.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: the 12-month label is made a square as wide as it was laid out, with
                // 64dp as the fallback when the width is still 0. It gets 12dp top and bottom
                // margins, and the same params object goes to the 3-month label, so both end up
                // the same size.
                tv_premium_12.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = tv_premium_12.getWidth();
                Resources r = getActivity().getResources();
               if (height == 0 && getActivity() != null) {
                   height = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, r.getDisplayMetrics());
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
                int margin = 12;
                if (getActivity() != null) {
                    margin = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
                }
                params.setMargins(0,margin,0,margin);
                tv_premium_12.setLayoutParams(params);


                tv_premium_3.setLayoutParams(params);
            }
        });
        setupTheme();
        initUI();
        initViewPager();
        return view;
    }

    /**
     * Builds the three promo pages from indices 0, 1 and 2. An existing adapter only gets its list
     * replaced, so calling this again does not set a second adapter on the pager.
     */
    private void initViewPager() {
        ArrayList<AdsPremiumFagment> pages = new ArrayList<>();
        AdsPremiumFagment noAdsPage= AdsPremiumFagment.Instance(0);
        AdsPremiumFagment videoPage=AdsPremiumFagment.Instance(1);
        AdsPremiumFagment transactionPage=AdsPremiumFagment.Instance(2);

        pages.add(noAdsPage);
        pages.add(videoPage);
        pages.add(transactionPage);

        if (premiumPageIndicatorAdapter == null) {
            premiumPageIndicatorAdapter = new PremiumPageIndicatorAdapter(getChildFragmentManager(),
                    pages);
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
                // Keeps the dot indicator in step with the page, whether the user swipes or the
                // timer moves it.
                pageIndicatorView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setAutoViewPager();
    }
    private void setAutoViewPager() {
        timer= new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // Reads the pager's real position first so a manual swipe is respected. The next
                // page wraps from 2 back to 0 (0 to 1 to 2 to 0), and the sale countdown is
                // refreshed on the same three-second beat.
                currentPage=viewPager.getCurrentItem();
                if (currentPage==2) {
                    currentPage=0;

                }  else {
                    currentPage++;
                }
                viewPager.setCurrentItem(currentPage,true);
                setTimeSale();
                timer.start();
            }
        };
        timer.start();
    }

    private void initUI() {
        // The support-email link is shown only when the stored country code equals "vn"; otherwise
        // it takes no space.
        tv_sendmail.setVisibility(preferenceHelper.getCountryCode().equals("vn") ? View.VISIBLE : View.GONE);
        setWithPremium();

        item_3_months.setOnClickListener(this);
        item_premium_forever.setOnClickListener(this);
        tv_sendmail.setOnClickListener(this);

        // Wraps the restore label in an underline tag so it reads as a link.
        btn_restore.setText(Html.fromHtml("<u>" + restore + "</u>"));
        restore_pre.setOnClickListener(this);
    }

    /**
     * The owned-product list is a single string checked with contains, so each plan is matched by
     * a substring. An owned plan gets the updated label and loses its price and discount views,
     * and the restore row appears only for users who are not premium.
     */
    private void setWithPremium() {
        if (preferenceHelper.isPremium() && preferenceHelper.getListTypePremium().contains("pre3months")) {
            tv_premium_3_cost_sale.setText(updated_premium);
            view_premium_3.setVisibility(View.GONE);
            view_premium_3_off.setVisibility(View.GONE);
        }
        if (preferenceHelper.isPremium() && preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
            tv_premium_12_cost_sale.setText(updated_premium);
            view_premium_12.setVisibility(View.GONE);
            view_premium_12_off.setVisibility(View.GONE);
        }
        if (!preferenceHelper.isPremium())
            restore_pre.setVisibility(View.VISIBLE);
        else
            restore_pre.setVisibility(View.GONE);
    }
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.SIGNIN ||
                event.getStateChange() == EventSigninHelper.StateChange.SIGNOUT) {

            // A null stored profile makes Gson return null, so the check below also guards a
            // missing profile.
            UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(),
                    UserProfile.class);
            // Adds the profile's product id to the owned list only when it is not already there,
            // so repeated sign-ins do not append it again. Gson returns null for a null profile
            // string, which skips this step; after a sign-out the stored profile is no longer the
            // user's, so it is skipped too.
            if (userProfile != null && preferenceHelper.getSignin() != 0 && userProfile.getUser().getIsPremium() && !preferenceHelper.getListTypePremium().contains(userProfile.getUser().getPremium().getProductId())) {
                // The product id is appended to the owned-list string with no separator, which is
                // why the lookups elsewhere use contains.
                preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + userProfile.getUser().getPremium().getProductId());
            }
            // setWithPremium runs after setSaleOff so that, for an owned plan, the updated label
            // replaces any price setSaleOff has just written.
            setSaleOff();
            setWithPremium();
        } else if (event.getStateChange() == EventSigninHelper.StateChange.PREMIUM) {
            setSaleOff();
            setWithPremium();
        }
        // The base fragment still gets every event, including ones that match neither branch here.
        super.onSigninEvent(event);
    }

    /**
     * Both views are null-checked, so this can be called before the view is bound or after it is
     * released; prices of owned plans are left alone.
     */
    public void setPrice() {
        if (tv_premium_3_cost_sale != null && !preferenceHelper.getListTypePremium().contains("pre3months"))
            tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
        if (tv_premium_12_cost_sale != null && !preferenceHelper.getListTypePremium().contains("pipop_premiumforever"))
            tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
    }

    public void setSaleOff() {

        if (preferenceHelper != null && preferenceHelper.getSalePremium() != null && !preferenceHelper.getSalePremium().isEmpty()) {
            Log.d("getmoney",preferenceHelper.getSalePremium());
            ArrayList<SaleOff.PercentSale> percentSales = null;
            try {
                // Malformed JSON is swallowed and leaves percentSales null, so the screen keeps
                // its current prices and no countdown starts.
                percentSales = new Gson().fromJson(preferenceHelper.getSalePremium(),new TypeToken<ArrayList<SaleOff.PercentSale>>(){}.getType());
            } catch (JsonSyntaxException e) {
            }

            if (percentSales != null && !percentSales.isEmpty()) {
                for (SaleOff.PercentSale percentSale : percentSales) {
                    if (percentSale.getPremium() == null || percentSale.getPremium().isEmpty())
                        continue;
                    // A percent that is missing or not a number stays 0 and, like any value below
                    // 1, the entry is skipped. A valid 30 is shown through the sale_off format as
                    // "30%".
                    int percent = 0;
                    try {
                        percent = Integer.parseInt(percentSale.getPercent());
                    } catch (NumberFormatException e) {

                    }
                    if (percent < 1) continue;
                    switch (percentSale.getPremium()) {
                        case "pre3months":
                            if (!preferenceHelper.getListTypePremium().contains("pre3months") && !preferenceHelper.getPre3Price().isEmpty()) {
                                view_premium_3_off.setVisibility(View.VISIBLE);
                                tv_premium_3_off.setText(String.format(sale_off,percent + "%"));
                                tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
                                view_premium_3.setVisibility(View.VISIBLE);
                                String money = getMoneySale(percent,preferenceHelper.getPre3Price());
                                tv_premium_3_cost.setText(money);
                            }
                            break;
                        // The sale key for the lifetime card differs from its purchase id, which
                        // is "pipop_premiumforever"; the ownership check uses the purchase id.
                        case "preforevermonths":
                            if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever") && !preferenceHelper.getPreForeverPrice().isEmpty()) {
                                view_premium_12_off.setVisibility(View.VISIBLE);
                                tv_premium_12_off.setText(String.format(sale_off,percent + "%"));
                                tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
                                view_premium_12.setVisibility(View.VISIBLE);
                                String money = getMoneySale(percent,preferenceHelper.getPreForeverPrice());
                                tv_premium_12_cost.setText(money);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The countdown starts only when at least one sale entry was parsed and an end
                // time is stored; it is stored in whole seconds.
                if (preferenceHelper != null && preferenceHelper.getTimeSaleEnd() != null && !preferenceHelper.getTimeSaleEnd().isEmpty()) {
                    time_main = (int) (getTimeEnd(preferenceHelper.getTimeSaleEnd()) / 1000);
                }
            }
        }
        else {

            // No sale data stored: both cards simply show their current prices.
            tv_premium_3_cost_sale.setText(preferenceHelper.getPre3Money());
            tv_premium_12_cost_sale.setText(preferenceHelper.getPreForeverMoney());
        }
    }

    /**
     * The trailing 'Z' is matched as a literal, so the time is read in the device's default time
     * zone. The result is end time minus now in milliseconds; it is negative once the sale is over
     * and 0 when the string does not parse.
     */
    private long getTimeEnd(String strDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            Date date = sdf.parse(strDate);
            Date current = new Date();
            long time = date.getTime() - current.getTime();
            return time;
        } catch (ParseException e) {
            Log.e("error", "ParseException");
        }
        return 0;
    }

    private void setTimeSale() {
        if (time_main > 0) {
            // Each call takes 6 seconds off before display. Splitting, for example, 93784 seconds
            // gives 1 day, 26 % 24 = 2 hours and 1563 % 60 = 3 minutes. When the value drops below
            // 1 the offer and time rows are hidden again.
            time_main -= 6;
            tv_offer.setVisibility(View.VISIBLE);
            layout_time.setVisibility(View.VISIBLE);
            long days = time_main / 86400;

            long hours = (time_main / (60 * 60)) % 24;

            long minute = (time_main / (60)) % 60;

            tv_day.setText(String.valueOf(days));
            tv_hour.setText(String.valueOf(hours));
            tv_min.setText(String.valueOf(minute));

            tx_Day.setText(this.days);
            tx_hour.setText(this.hours);
            tx_min.setText(this.mins);
            if (time_main < 1) {
                tv_offer.setVisibility(View.GONE);
                layout_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works back from the discounted price to the pre-discount one: price_origin times 100,
     * divided by (100 - percent), then divided by one million. For 69000000 at 30 percent that is
     * 6900000000 / 70 = 98571428, giving "98". Past 9999 the result is instead rounded down to
     * whole thousands, and the store's currency code is put in front.
     */
    private String getMoneySale(int percent,String pre) {
        Log.d("getMoney","2");
        long nOrigin = (long)new Gson().fromJson(pre, SaleOffObject.class).getPrice_origin();

        nOrigin = nOrigin * 100;
        nOrigin = nOrigin / (100 - percent);

        long m = nOrigin / 1000000;

        String s = m > 9999 ? String.valueOf(nOrigin / 1000000000 * 1000) : String.valueOf(m);
        return preferenceHelper.getCurrentCode() + s;
    }

    private void sendEmail() {
        // The body is a template that states the app version and leaves labelled lines empty for
        // the user to fill in before sending.
        String version_code = 45 + "(" + "3.02" + ")";
        String purchase_content = "App version" + ": " + version_code + "\n" +
                "Th\u00f4ng tin mua h\u00e0ng" + "\n" +
                "T\u00ean c\u1ee7a b\u1ea1n" + ": " + "\n" +
                "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i" + ": " + "\n" +
                "Email" + ": ";

        // SENDTO with a mailto URI limits the chooser to email apps; if none can handle it, the
        // exception is only printed and nothing is shown.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:support@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Pipop Premium");
        emailIntent.putExtra(Intent.EXTRA_TEXT,purchase_content);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using:"));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void setupTheme() {
        // Any non-zero theme value counts as night mode, which swaps black and white backgrounds,
        // text colors and the restore icon.
        boolean isNight = preferenceHelper.getTheme() != 0;
        nestedScrollView.setBackgroundColor(isNight ? colorBlack : colorWhite);
        pageIndicatorView.setSelectedColor(isNight ? colorWhite : colorBlack);
        pageIndicatorView.setUnselectedColor(colorGray);
        restore_pre.setBackgroundColor(isNight ? colorBlack : colorWhite);
        imv_restore.setImageDrawable(isNight ? ic_restore_night : ic_restore);
        btn_restore.setTextColor(isNight ? colorWhite : colorBlack);
        tv_sendmail.setTextColor(isNight ? colorWhite : colorBlack);
        tv_day.setTextColor(isNight ? colorWhite : colorBlack);
        tv_hour.setTextColor(isNight ? colorWhite : colorBlack);
        tv_min.setTextColor(isNight ? colorWhite : colorBlack);
        tx_min.setTextColor(isNight ? colorWhite : colorBlack);
        tx_hour.setTextColor(isNight ? colorWhite : colorBlack);
        tx_Day.setTextColor(isNight ? colorWhite : colorBlack);
    }

    @Override
    public void onClick(View v) {
        // Each tap first plays a scale animation down to 0.96, and the action runs only in its
        // callback. Purchases send the plan's product id, and restore sends "RESTORE", to the same
        // listener.
        switch (v.getId()) {
            case R.id.item_3_months:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (premiumClick != null)
                        premiumClick.excute("pre3months");
                }, 0.96f);
                break;

            case R.id.item_premium_12:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (premiumClick != null)
                        premiumClick.excute("pipop_premiumforever");
                }, 0.96f);
                break;

            case R.id.tv_send_email:
                AnimationHelper.ScaleAnimation(v, () -> {
                    sendEmail();
                }, 0.96f);
                break;

            case R.id.restore_pre:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (premiumClick != null)
                        premiumClick.excute("RESTORE");
                }, 0.96f);
                break;
            default:
                break;
        }
    }
}
