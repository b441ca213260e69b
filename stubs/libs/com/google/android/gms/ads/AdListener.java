/* Stand-in for the Google Mobile Ads class of the same name: callbacks about an ad; here only onAdFailedToLoad is ever called. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** errorCode is one of the AdRequest.ERROR_CODE_ constants. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
