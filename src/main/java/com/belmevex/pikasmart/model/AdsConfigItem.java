/*
 * Holds an ad configuration read from JSON: an android block of string values under the keys
 * banner, interstitial and native, and an adsProb block of integer values under the same three
 * keys plus adpress and intervalAdsInter. Each field is tied to its JSON key by @SerializedName,
 * so Java names may differ from keys. Each field is also marked @Expose, which Gson honors when
 * built with excludeFieldsWithoutExposeAnnotation. Both blocks are inner classes whose getters and
 * setters only read or write one field.
 */
package com.belmevex.pikasmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsConfigItem {
    @SerializedName("android")
    @Expose
    private Android android;
    @SerializedName("adsProb")
    @Expose
    private AdsProb adsProb;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    public AdsProb getAdsProb() {
        return adsProb;
    }

    public void setAdsProb(AdsProb adsProb) {
        this.adsProb = adsProb;
    }

    public class Android {

        @SerializedName("banner")
        @Expose
        private String banner;
        @SerializedName("interstitial")
        @Expose
        private String interstitial;
        @SerializedName("native")
        @Expose
        private String _native;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getNative() {
            return _native;
        }

        public void setNative(String _native) {
            this._native = _native;
        }

    }

    /**
     * Values are boxed Integer, so a key missing from the JSON leaves its field null; callers
     * unboxing a getter result to int must check for null first.
     */
    public class AdsProb {

        @SerializedName("banner")
        @Expose
        private Integer banner;
        @SerializedName("interstitial")
        @Expose
        private Integer interstitial;
        @SerializedName("native")
        @Expose
        private Integer _native;
        @SerializedName("adpress")
        @Expose
        private Integer adpress;
        @SerializedName("intervalAdsInter")
        @Expose
        private Integer intervalAdsInter;

        public Integer getBanner() {
            return banner;
        }

        public void setBanner(Integer banner) {
            this.banner = banner;
        }

        public Integer getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(Integer interstitial) {
            this.interstitial = interstitial;
        }

        public Integer getNative() {
            return _native;
        }

        public void setNative(Integer _native) {
            this._native = _native;
        }

        public Integer getAdpress() {
            return adpress;
        }

        public void setAdpress(Integer adpress) {
            this.adpress = adpress;
        }

        public Integer getIntervalAdsInter() {
            return intervalAdsInter;
        }

        public void setIntervalAdsInter(Integer intervalAdsInter) {
            this.intervalAdsInter = intervalAdsInter;
        }

    }
}
