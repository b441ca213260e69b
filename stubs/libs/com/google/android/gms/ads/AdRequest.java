/* Stand-in for the Google Mobile Ads class of the same name: a request for an ad, which the stand-in never fills. */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code reported for every request: there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
