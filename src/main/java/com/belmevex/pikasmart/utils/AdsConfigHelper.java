package com.belmevex.pikasmart.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.pikasmart.model.AdsConfigItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs on a background thread, loads the ads configuration and stores it in the preferences,
 * where AdsInterval and AdsmodBanner read it the next time they are created. Nothing is called
 * back: a failed load keeps the values stored before.
 */
@SuppressWarnings("FieldCanBeLocal")
public class AdsConfigHelper extends AsyncTask<Void, Void, AdsConfigItem> {

    private static final String URL_ADS_CONFIG = "https://api.example/api/ads/adsConfig";

    /**
     * PreferenceHelper keeps only the SharedPreferences, so no Context is held by the task.
     */
    private PreferenceHelper preferenceHelper;
    private OkHttpClient client = NetworkHelper.getClient();

    public AdsConfigHelper(Context context) {
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    /**
     * Returns null if there is no response or body, on a refused request or on an IO or JSON
     * error.
     */
    @Override
    protected AdsConfigItem doInBackground(Void... params) {
        Request request = new Request.Builder()
                .url(URL_ADS_CONFIG)
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                return new Gson().fromJson(body.string(), AdsConfigItem.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores each value the server sent; a missing key keeps its stored value. The ad unit ids come
     * from "android", the rest from "adsProb": banner and interstitial are percentages (0 to 100)
     * and are stored as chances from 0 to 1; adpress and intervalAdsInter are milliseconds.
     */
    @Override
    protected void onPostExecute(AdsConfigItem config) {
        super.onPostExecute(config);
        if (config == null) return;

        AdsConfigItem.Android android = config.getAndroid();
        if (android != null) {
            if (android.getBanner() != null) preferenceHelper.setIdBanner(android.getBanner());
            if (android.getInterstitial() != null) preferenceHelper.setIdInter(android.getInterstitial());
        }

        AdsConfigItem.AdsProb adsProb = config.getAdsProb();
        if (adsProb != null) {
            if (adsProb.getBanner() != null) preferenceHelper.setBanner(adsProb.getBanner() / 100f);
            if (adsProb.getInterstitial() != null) preferenceHelper.setInterstitial(adsProb.getInterstitial() / 100f);
            if (adsProb.getAdpress() != null) preferenceHelper.setAdpress(adsProb.getAdpress());
            if (adsProb.getIntervalAdsInter() != null) preferenceHelper.setIntervalAdsInter(adsProb.getIntervalAdsInter());
        }
    }
}
