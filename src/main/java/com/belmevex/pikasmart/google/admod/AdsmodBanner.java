/*
 * Adds a smart banner or a medium-rectangle ad to a caller's LinearLayout. It does so only when
 * the user is not premium, the post-click cooldown has passed, and a random draw passes the
 * configured banner probability. Settings are read once in the constructor. The host Activity must
 * implement BannerEvent: when a smart banner loads, the container height is reported so the
 * activity can make room for it. Leaving the app through the banner records the click time and
 * posts REMOVE_ADS on the EventBus, as the interstitial does.
 */
package com.belmevex.pikasmart.google.admod;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AdsmodBanner {

    private BannerEvent     bannerEvent;
    private int             adpress;
    private float           probBanner;
    private String          idBanner;
    private PreferenceHelper preferenceHelper;
    private Activity        activity;
    /**
     * Captured at construction, so a later premium purchase only takes effect in a new instance.
     */
    private boolean         isPremium;

    public AdsmodBanner(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.pikasmart");
        // Throws ClassCastException if the activity does not implement BannerEvent.
        bannerEvent = (BannerEvent) activity;

        initDataBanner();
    }

    private void initDataBanner() {
        adpress = preferenceHelper.getAdpress();
        probBanner = preferenceHelper.getBanner();
        idBanner = preferenceHelper.getIdBanner();
        isPremium = preferenceHelper.isPremium();
    }

    /**
     * Returns without adding anything when isShowAble fails. Each passing call adds another AdView
     * to the container.
     */
    public void createBanner(final LinearLayout containerView, final boolean isMedium) {
        if (!isShowAble()) return;

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final AdView adView = new AdView(activity);

        adView.setAdSize(isMedium ? AdSize.MEDIUM_RECTANGLE : AdSize.SMART_BANNER);
        adView.setAdUnitId(idBanner);
        adView.setLayoutParams(params);

        AdRequest.Builder builder = new AdRequest.Builder();

        containerView.addView(adView);
        adView.loadAd(builder.build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isMedium)
                    containerView.setBackgroundResource(R.drawable.bg_round_rect);
                else
                    containerView.setBackgroundColor(Color.WHITE);

                // The height is reported twice: once right away, where it may still be unmeasured,
                // and again after the next layout pass. Below API 16 this listener is not removed
                // and reports on every layout.
                containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        containerView.requestLayout();
                        if (!isMedium) {
                            Log.d("containerView", "1 -" + containerView.getHeight());
                            int heightAds = 150;
                            // Heights under 450 are passed through, e.g. 120 reports 120, while
                            // 600 is capped to 150.
                            if (containerView.getHeight() < 450) {
                                heightAds = containerView.getHeight();
                            }
                            bannerEvent.updateContentViewWithBanner(heightAds);
                        }
                        if (Build.VERSION.SDK_INT >= 16) {
                            containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
                containerView.requestLayout();
                if (!isMedium){
                    Log.d("containerView", "2 -" + containerView.getHeight());
                    int heightAds = 150;
                    if (containerView.getHeight() < 450) {
                        heightAds = containerView.getHeight();
                    }
                    bannerEvent.updateContentViewWithBanner(heightAds);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Uses the same stored click time as the interstitial, so a banner click also
                // pauses interstitials for adpress milliseconds.
                preferenceHelper.setLastTimeClickAds(System.currentTimeMillis());
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            }
        });
    }

    private boolean isShowAble() {
        if (isPremium) return false;
        Random random = new Random();
        long lastTimeClickAds = preferenceHelper.getLastTimeClickAds();

        //Check time press ads
        if(System.currentTimeMillis() < lastTimeClickAds + adpress) return false;

        // Same draw as the interstitial: with probBanner 0.6, a draw of 0.4 shows the banner and
        // 0.7 does not.
        return !(probBanner < random.nextFloat());
    }
}
