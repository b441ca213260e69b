/*
 * Loads and shows a full-screen interstitial ad. It is allowed only when the user is not premium,
 * the cooldown after an ad click has passed, the minimum gap since the last show has passed, and a
 * random draw passes the configured probability. The constructor reads these settings from
 * PreferenceHelper once and starts the first load, and each close requests the next ad. Until the
 * first show, an inner listener handles close and leave-app events. After showIntervalAds succeeds
 * this object becomes the listener, tracking whether the ad is on screen and running the optional
 * close callback. Leaving the app through an ad records the click time and posts REMOVE_ADS on the
 * default EventBus.
 */
package com.belmevex.pikasmart.google.admod;

import android.app.Activity;
import android.util.Log;

import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AdsInterval extends AdListener {

    private InterstitialAd      mInterstitialAd;
    /**
     * Minimum milliseconds between two shows, measured from the time stored by showIntervalAds.
     */
    private int                 intervalAdsInter;
    /**
     * Show probability compared with Random.nextFloat(), so 0.3 passes about 30% of otherwise
     * eligible checks, and 1 or more passes every time.
     */
    private float               interstitial;
    /**
     * Milliseconds after an ad click during which no interstitial is shown.
     */
    private int                 adpress;
    private PreferenceHelper    preferenceHelper;
    private Activity            activity;
    private String              idInter;
    private boolean             showing = false;
    private VoidCallback        onCloseListener;

    public AdsInterval(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.pikasmart");
        initDataInterval();
        // Must follow initDataInterval, because createFullAds uses idInter as the ad unit id.
        createFullAds();
    }

    private void initDataInterval() {
        interstitial = preferenceHelper.getInterstitial();
        adpress = preferenceHelper.getAdpress();
        intervalAdsInter = preferenceHelper.getIntervalAdsInter();
        idInter = preferenceHelper.getIdInter();
    }

    public void createFullAds() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(idInter);
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Log.d("__AdListener", "onAdClosed");
                requestNewInterstitial();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d("__AdListener", "onAdLeftApplication");
                preferenceHelper.setLastTimeClickAds(System.currentTimeMillis());
                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            }
        });
    }

    /**
     * Returns true only when an ad was actually shown; false means not allowed yet, not loaded, or
     * not created.
     */
    public boolean showIntervalAds() {
        if (mInterstitialAd == null) return false;
        if (adShowAble() && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // From here on this object's callbacks replace the inner listener, so a close also
            // clears showing and runs onCloseListener.
            mInterstitialAd.setAdListener(this);
            // This timestamp starts the intervalAdsInter gap checked in adShowAble.
            preferenceHelper.setLastTimeShowAdsInter(System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    private boolean adShowAble() {
        Random random = new Random();

        if (preferenceHelper.isPremium()) return false;

        // Example: with adpress 60000 and a click stored at 1000000, a check at 1030000 fails
        // because 1030000 < 1060000.
        long lastTimeClickAds = preferenceHelper.getLastTimeClickAds();
        long currentTime = System.currentTimeMillis();

        // check time Press Ads
        if (currentTime < lastTimeClickAds + adpress) return false;

        //Check time Interval Ads
        if (currentTime < preferenceHelper.getLastTimeShowAdsInter() + intervalAdsInter) return false;

        // Shows when the draw is at most interstitial, e.g. a draw of 0.25 passes with
        // interstitial 0.3, and 0.5 fails.
        return !(interstitial < random.nextFloat());
    }

    /**
     * Starts a load only when none is in progress and none is waiting, so repeated calls do not
     * stack requests.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd == null) return;
        if (!mInterstitialAd.isLoading()) {
            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .build();

                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        showing = false;
        requestNewInterstitial();
        // The callback stays set across shows until removeCloseCallback clears it.
        if (onCloseListener != null) onCloseListener.execute();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        preferenceHelper.setLastTimeClickAds(System.currentTimeMillis());
        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
    }

    public void removeCloseCallback() {
        onCloseListener = null;
    }

    public void setOnCloseListener(VoidCallback callback) {
        this.onCloseListener = callback;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }
}
