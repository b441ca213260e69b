/*
 * Splash screen that stores a device id the first time it runs and reads an optional video id
 * extra and a deep-link slug. After a 700 ms delay it looks up the country code in the background,
 * saves the code if it changed, and then opens MainActivity with the slug and id, finishing itself
 * so Back does not return to it.
 */
package com.belmevex.pikasmart.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.utils.GetCountryByIpHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;

public class SplashActivity extends AppCompatActivity {
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalHelper.transparentStatusAndNavigation(this);
        Intent intent = getIntent();
        // The id extra is captured as final so the delayed callback can pass it on; it stays null
        // when there is no intent or no extras.
        final String idVideo = intent != null && intent.getExtras() != null ? intent.getExtras().getString("id") : null;

        preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");
        // The device id is written only while none is stored, so later launches keep the first
        // value; without an Android ID the bare fixed prefix is used.
        if (preferenceHelper.getIdDevice() == null || preferenceHelper.getIdDevice().isEmpty()) {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id == null || android_id.isEmpty())
                preferenceHelper.setIdDevice("Android-Pipop");
            else preferenceHelper.setIdDevice(String.format("Android-Pipop-%s", android_id));
        }
        Uri data = getIntent().getData();

        // deep links carry the slug as the last path segment
        String slug = String.valueOf(data).trim();
        // Text of 25 characters or fewer gives no slug; with no data URI, String.valueOf yields
        // "null", which is short, so the slug is empty. Text ending in "/my-slug" gives "my-slug".
        final String finalSlug = slug.length() > 25 ? slug.substring(slug.lastIndexOf('/') + 1) : "";

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetCountryByIpHelper(new StringCallback() {
                    @Override
                    public void execute(String countryCode) {
                        // An empty country code leaves the stored one in place, and an unchanged
                        // code is not rewritten.
                        if (countryCode.length() > 0 && !preferenceHelper.getCountryCode().equals(countryCode))
                            preferenceHelper.setCountryCode(countryCode);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // Extras are added only when present, so MainActivity receives SLUG and ID
                        // only when there is something to pass.
                        if (finalSlug.length() > 0) intent.putExtra("SLUG", finalSlug);
                        if (idVideo != null) intent.putExtra("ID", idVideo);
                        startActivity(intent);
                        finish();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 700);
    }
}
