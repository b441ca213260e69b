/*
 * Base activity that applies the stored app language to its context before creation. It stays
 * registered on the default EventBus between onCreate and onDestroy, and logs screens and events
 * to Firebase Analytics. Its subscriber methods have empty bodies; EventBus delivers each posted
 * event of a matching type to them on the main thread.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belmevex.pikasmart.MyContextWrapper;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSingerHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("__Activity", "BaseActivity onCreate");
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After this the tracker methods do nothing, since both check for null.
        mFirebaseAnalytics = null;

        super.onDestroy();
    }

    public void trackerScreen(String name) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setCurrentScreen(this, name, null);
        }
    }

    public void trackerEvent(String event, String data) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The event name is also the bundle key, so trackerEvent("share", "x") logs event
            // share with parameter share = x.
            bundle.putString(event, data);
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(EventPlayVideoHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninEvent(EventSigninHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(EventFollowHelper event){
    }

    /**
     * Takes the same event type as onPlayEvent, so each posted EventPlayVideoHelper reaches both
     * methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchVideoWithTicket(EventPlayVideoHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsmobEvent(AdsmobHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideosEvent(EventVideosHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(EventSettingsHelper event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingerEvent(EventSingerHelper event){
    }

    /**
     * Shares EventSigninHelper with onSigninEvent; both run for each such post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePremium(EventSigninHelper event){
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the language is in place before any resource
        // is loaded.
        PreferenceHelper preferenceHelper = new PreferenceHelper(base, "eup.mobi.pikasmart");
        String language = preferenceHelper.getApplicationLanguageCode();
        Log.d("Language", "language = " + language);

        // A null stored language makes wrap use the system language.
        super.attachBaseContext(MyContextWrapper.wrap(base, language));
    }

}
