package com.belmevex.pikasmart.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's settings, kept in the SharedPreferences file named at construction
 * (the screens all use "eup.mobi.pikasmart"). Each value has one key, so a setter always writes
 * what its getter reads, even where the two names differ (setapplicationLanguageCode and
 * getApplicationLanguageCode, setListTypePremiumByCH and getListTypePremiumCH, setNewVerison and
 * isNewVersion). Writes use apply(), so they reach memory at once and the disk later.
 */
public class PreferenceHelper {

    private static final String KEY_ID_DEVICE = "id_device";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_APPLICATION_LANGUAGE_CODE = "application_language_code";
    private static final String KEY_LANGUAGE_CODE = "language_code";
    private static final String KEY_THEME = "theme";
    private static final String KEY_SIGNIN = "signin";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_INFO_SIGNIN_USER = "info_signin_user";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_LIST_TYPE_PREMIUM = "list_type_premium";
    private static final String KEY_LIST_TYPE_PREMIUM_CH = "list_type_premium_ch";
    private static final String KEY_PRE_FOREVER_MONEY = "pre_forever_money";
    private static final String KEY_PRE_FOREVER_PRICE = "pre_forever_price";
    private static final String KEY_PRE_3_MONEY = "pre_3_money";
    private static final String KEY_PRE_3_PRICE = "pre_3_price";
    private static final String KEY_CURRENT_CODE = "current_code";
    private static final String KEY_SALE_PREMIUM = "sale_premium";
    private static final String KEY_TIME_SALE_END = "time_sale_end";
    private static final String KEY_COUNT_TICKET = "count_ticket";
    private static final String KEY_DATE_TO_REFRESH_TICKET = "date_to_refresh_ticket";
    private static final String KEY_VIDEO_TODAY = "video_today";
    private static final String KEY_SHOW_RATE = "show_rate";
    private static final String KEY_PLAYED_VIDEO = "played_video";
    private static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_LIST_TRANS = "list_trans";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_SHOW_FURIGANA = "show_furigana";
    private static final String KEY_SHOW_LYRIC_JA = "show_lyric_ja";
    private static final String KEY_SHOW_LYRIC_SUB = "show_lyric_sub";
    private static final String KEY_SHOW_ROMAJI = "show_romaji";
    private static final String KEY_AUTO_NEXT_VIDEO = "auto_next_video";
    private static final String KEY_REPLAY_VIDEO = "replay_video";
    private static final String KEY_PLAY_WATCH_LATER = "play_watch_later";
    private static final String KEY_YOUTUBE_APP_EXIST = "youtube_app_exist";
    private static final String KEY_ADPRESS = "adpress";
    private static final String KEY_INTERVAL_ADS_INTER = "interval_ads_inter";
    private static final String KEY_INTERSTITIAL = "interstitial";
    private static final String KEY_BANNER = "banner";
    private static final String KEY_ID_INTER = "id_inter";
    private static final String KEY_ID_BANNER = "id_banner";
    private static final String KEY_LAST_TIME_CLICK_ADS = "last_time_click_ads";
    private static final String KEY_LAST_TIME_SHOW_ADS_INTER = "last_time_show_ads_inter";

    /**
     * The launch countdown before the rate dialog may follow a played video.
     */
    private static final int DEFAULT_SHOW_RATE = 5;
    /**
     * Free users get two tickets a day; this is the count until the server reports one.
     */
    private static final int DEFAULT_COUNT_TICKET = 2;

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /* ================ Device and language ================ */

    /**
     * Empty until SplashActivity stores one.
     */
    public String getIdDevice() {
        return preferences.getString(KEY_ID_DEVICE, "");
    }

    public void setIdDevice(String idDevice) {
        putString(KEY_ID_DEVICE, idDevice);
    }

    /**
     * The country found from the IP address, lower case (e.g. "vn", "jp"); empty when unknown.
     */
    public String getCountryCode() {
        return preferences.getString(KEY_COUNTRY_CODE, "");
    }

    public void setCountryCode(String countryCode) {
        putString(KEY_COUNTRY_CODE, countryCode);
    }

    /**
     * The language chosen for the app's own texts, or null to follow the device.
     */
    public String getApplicationLanguageCode() {
        return preferences.getString(KEY_APPLICATION_LANGUAGE_CODE, null);
    }

    /**
     * Null removes the stored code, so the getter returns null again.
     */
    public void setapplicationLanguageCode(String languageCode) {
        putString(KEY_APPLICATION_LANGUAGE_CODE, languageCode);
    }

    /**
     * The language of the lyric translations ("vn", "en", "id", "ko" or "pt"), "en" by default.
     */
    public String getLanguageCode() {
        return preferences.getString(KEY_LANGUAGE_CODE, "en");
    }

    public void setLanguageCode(String languageCode) {
        putString(KEY_LANGUAGE_CODE, languageCode);
    }

    /**
     * 0 is the day theme and 1 the night theme.
     */
    public int getTheme() {
        return preferences.getInt(KEY_THEME, 0);
    }

    public void setTheme(int theme) {
        putInt(KEY_THEME, theme);
    }

    /* ================ Account ================ */

    /**
     * 0 when signed out; otherwise the sign-in method (2 is Facebook, 3 is Google).
     */
    public int getSignin() {
        return preferences.getInt(KEY_SIGNIN, 0);
    }

    public void setSignin(int signin) {
        putInt(KEY_SIGNIN, signin);
    }

    /**
     * The signed-in user's profile as JSON, empty when there is none.
     */
    public String getProfile() {
        return preferences.getString(KEY_PROFILE, "");
    }

    public void setProfile(String profile) {
        putString(KEY_PROFILE, profile);
    }

    /**
     * The credentials of the last sign-in as JSON, empty when there are none.
     */
    public String getInfoSigninUser() {
        return preferences.getString(KEY_INFO_SIGNIN_USER, "");
    }

    public void setInfoSigninUser(String infoSigninUser) {
        putString(KEY_INFO_SIGNIN_USER, infoSigninUser);
    }

    /* ================ Premium and sales ================ */

    public boolean isPremium() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        putBoolean(KEY_PREMIUM, premium);
    }

    /**
     * The premium product ids the user holds, run together (e.g. "pre3monthspipop_premiumforever").
     */
    public String getListTypePremium() {
        return preferences.getString(KEY_LIST_TYPE_PREMIUM, "");
    }

    public void setListTypePremium(String listTypePremium) {
        putString(KEY_LIST_TYPE_PREMIUM, listTypePremium);
    }

    /**
     * The premium product ids bought through the store on this device, run together.
     */
    public String getListTypePremiumCH() {
        return preferences.getString(KEY_LIST_TYPE_PREMIUM_CH, "");
    }

    public void setListTypePremiumByCH(String listTypePremiumCH) {
        putString(KEY_LIST_TYPE_PREMIUM_CH, listTypePremiumCH);
    }

    /**
     * The store's formatted price of the lifetime plan, empty until the store answers.
     */
    public String getPreForeverMoney() {
        return preferences.getString(KEY_PRE_FOREVER_MONEY, "");
    }

    public void setPreForeverMoney(String preForeverMoney) {
        putString(KEY_PRE_FOREVER_MONEY, preForeverMoney);
    }

    /**
     * The lifetime plan's price and micros as JSON, empty until the store answers.
     */
    public String getPreForeverPrice() {
        return preferences.getString(KEY_PRE_FOREVER_PRICE, "");
    }

    public void setPreForeverPrice(String preForeverPrice) {
        putString(KEY_PRE_FOREVER_PRICE, preForeverPrice);
    }

    /**
     * The store's formatted price of the 3-month plan, empty until the store answers.
     */
    public String getPre3Money() {
        return preferences.getString(KEY_PRE_3_MONEY, "");
    }

    public void setPre3Money(String pre3Money) {
        putString(KEY_PRE_3_MONEY, pre3Money);
    }

    /**
     * The 3-month plan's price and micros as JSON, empty until the store answers.
     */
    public String getPre3Price() {
        return preferences.getString(KEY_PRE_3_PRICE, "");
    }

    public void setPre3Price(String pre3Price) {
        putString(KEY_PRE_3_PRICE, pre3Price);
    }

    /**
     * The currency code of the store prices, empty until the store answers.
     */
    public String getCurrentCode() {
        return preferences.getString(KEY_CURRENT_CODE, "");
    }

    public void setCurrentCode(String currentCode) {
        putString(KEY_CURRENT_CODE, currentCode);
    }

    /**
     * The current sale's percentages as JSON, empty when there is no sale.
     */
    public String getSalePremium() {
        return preferences.getString(KEY_SALE_PREMIUM, "");
    }

    public void setSalePremium(String salePremium) {
        putString(KEY_SALE_PREMIUM, salePremium);
    }

    /**
     * The end of the current sale as an ISO date, empty when there is none.
     */
    public String getTimeSaleEnd() {
        return preferences.getString(KEY_TIME_SALE_END, "");
    }

    public void setTimeSaleEnd(String timeSaleEnd) {
        putString(KEY_TIME_SALE_END, timeSaleEnd);
    }

    /* ================ Tickets ================ */

    public int getCountTicket() {
        return preferences.getInt(KEY_COUNT_TICKET, DEFAULT_COUNT_TICKET);
    }

    public void setCountTicket(int countTicket) {
        putInt(KEY_COUNT_TICKET, countTicket);
    }

    /**
     * The server day of the last ticket refresh, 0 before the first.
     */
    public int getDateToRefreshTicket() {
        return preferences.getInt(KEY_DATE_TO_REFRESH_TICKET, 0);
    }

    public void setDateToRefreshTicket(int dateToRefreshTicket) {
        putInt(KEY_DATE_TO_REFRESH_TICKET, dateToRefreshTicket);
    }

    /**
     * The ids of today's opened videos, each in parentheses, e.g. "(12)(15)".
     */
    public String getVideoToday() {
        return preferences.getString(KEY_VIDEO_TODAY, "");
    }

    public void setVideoToday(String videoToday) {
        putString(KEY_VIDEO_TODAY, videoToday);
    }

    /* ================ Rating and version prompts ================ */

    /**
     * A launch countdown: positive values are lowered once per launch, 0 allows the rate dialog
     * and -1 means never ask again.
     */
    public int getShowRate() {
        return preferences.getInt(KEY_SHOW_RATE, DEFAULT_SHOW_RATE);
    }

    public void setShowRate(int showRate) {
        putInt(KEY_SHOW_RATE, showRate);
    }

    public boolean isPlayedVideo() {
        return preferences.getBoolean(KEY_PLAYED_VIDEO, false);
    }

    public void setPlayedVideo(boolean playedVideo) {
        putBoolean(KEY_PLAYED_VIDEO, playedVideo);
    }

    /**
     * Whether the update prompt may show; true until the user declines it.
     */
    public boolean isNewVersion() {
        return preferences.getBoolean(KEY_NEW_VERSION, true);
    }

    public void setNewVerison(boolean newVersion) {
        putBoolean(KEY_NEW_VERSION, newVersion);
    }

    /* ================ Lists kept as JSON ================ */

    /**
     * Unfinished translations as a JSON list, empty when there are none.
     */
    public String getListTrans() {
        return preferences.getString(KEY_LIST_TRANS, "");
    }

    public void setListTrans(String listTrans) {
        putString(KEY_LIST_TRANS, listTrans);
    }

    /**
     * The search tags as a JSON list, empty before the first download.
     */
    public String getTags() {
        return preferences.getString(KEY_TAGS, "");
    }

    public void setTags(String tags) {
        putString(KEY_TAGS, tags);
    }

    /**
     * The search history as a JSON list, empty when there is none.
     */
    public String getSearchHistory() {
        return preferences.getString(KEY_SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String searchHistory) {
        putString(KEY_SEARCH_HISTORY, searchHistory);
    }

    /* ================ Player and lyric settings ================ */

    public boolean isShowFurigana() {
        return preferences.getBoolean(KEY_SHOW_FURIGANA, true);
    }

    public void setShowFurigana(boolean showFurigana) {
        putBoolean(KEY_SHOW_FURIGANA, showFurigana);
    }

    public boolean isShowLyricJa() {
        return preferences.getBoolean(KEY_SHOW_LYRIC_JA, true);
    }

    public void setShowLyricJa(boolean showLyricJa) {
        putBoolean(KEY_SHOW_LYRIC_JA, showLyricJa);
    }

    /**
     * Whether the translation lines (in getLanguageCode's language) are shown.
     */
    public boolean isShowLyricSub() {
        return preferences.getBoolean(KEY_SHOW_LYRIC_SUB, true);
    }

    public void setShowLyricSub(boolean showLyricSub) {
        putBoolean(KEY_SHOW_LYRIC_SUB, showLyricSub);
    }

    public boolean isShowRomaji() {
        return preferences.getBoolean(KEY_SHOW_ROMAJI, true);
    }

    public void setShowRomaji(boolean showRomaji) {
        putBoolean(KEY_SHOW_ROMAJI, showRomaji);
    }

    public boolean isAutoNextVideo() {
        return preferences.getBoolean(KEY_AUTO_NEXT_VIDEO, false);
    }

    public void setAutoNextVideo(boolean autoNextVideo) {
        putBoolean(KEY_AUTO_NEXT_VIDEO, autoNextVideo);
    }

    public boolean isReplayVideo() {
        return preferences.getBoolean(KEY_REPLAY_VIDEO, false);
    }

    public void setReplayVideo(boolean replayVideo) {
        putBoolean(KEY_REPLAY_VIDEO, replayVideo);
    }

    /**
     * Whether the watch-later queue plays on when a video ends.
     */
    public boolean isPlayWatchLater() {
        return preferences.getBoolean(KEY_PLAY_WATCH_LATER, true);
    }

    public void setPlayWatchLater(boolean playWatchLater) {
        putBoolean(KEY_PLAY_WATCH_LATER, playWatchLater);
    }

    public boolean isYoutubeAppExist() {
        return preferences.getBoolean(KEY_YOUTUBE_APP_EXIST, false);
    }

    public void setYoutubeAppExist(boolean youtubeAppExist) {
        putBoolean(KEY_YOUTUBE_APP_EXIST, youtubeAppExist);
    }

    /* ================ Ads ================ */

    /**
     * How long, in ms, no ad is shown after the user clicked one.
     */
    public int getAdpress() {
        return preferences.getInt(KEY_ADPRESS, 0);
    }

    public void setAdpress(int adpress) {
        putInt(KEY_ADPRESS, adpress);
    }

    /**
     * The least time, in ms, between two interstitial ads.
     */
    public int getIntervalAdsInter() {
        return preferences.getInt(KEY_INTERVAL_ADS_INTER, 0);
    }

    public void setIntervalAdsInter(int intervalAdsInter) {
        putInt(KEY_INTERVAL_ADS_INTER, intervalAdsInter);
    }

    /**
     * The chance, from 0 to 1, that an interstitial is shown when allowed.
     */
    public float getInterstitial() {
        return preferences.getFloat(KEY_INTERSTITIAL, 0f);
    }

    public void setInterstitial(float interstitial) {
        putFloat(KEY_INTERSTITIAL, interstitial);
    }

    /**
     * The chance, from 0 to 1, that a banner is shown.
     */
    public float getBanner() {
        return preferences.getFloat(KEY_BANNER, 0f);
    }

    public void setBanner(float banner) {
        putFloat(KEY_BANNER, banner);
    }

    public String getIdInter() {
        return preferences.getString(KEY_ID_INTER, "");
    }

    public void setIdInter(String idInter) {
        putString(KEY_ID_INTER, idInter);
    }

    public String getIdBanner() {
        return preferences.getString(KEY_ID_BANNER, "");
    }

    public void setIdBanner(String idBanner) {
        putString(KEY_ID_BANNER, idBanner);
    }

    public long getLastTimeClickAds() {
        return preferences.getLong(KEY_LAST_TIME_CLICK_ADS, 0L);
    }

    public void setLastTimeClickAds(long lastTimeClickAds) {
        putLong(KEY_LAST_TIME_CLICK_ADS, lastTimeClickAds);
    }

    public long getLastTimeShowAdsInter() {
        return preferences.getLong(KEY_LAST_TIME_SHOW_ADS_INTER, 0L);
    }

    public void setLastTimeShowAdsInter(long lastTimeShowAdsInter) {
        putLong(KEY_LAST_TIME_SHOW_ADS_INTER, lastTimeShowAdsInter);
    }
}
