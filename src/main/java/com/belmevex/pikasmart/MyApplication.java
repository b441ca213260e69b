package com.belmevex.pikasmart;

import android.app.Application;

import com.belmevex.pikasmart.utils.video.SpeakTextHelper;
import com.facebook.FacebookSdk;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;

/**
 * Opens the app's databases (TypeVideoDB, TranslateDB), sets up the Picasso instance that
 * Picasso.get() returns everywhere, and hands the Facebook SDK the context that
 * FacebookSdk.getApplicationContext() gives back and the text-to-speech helper its context.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        FacebookSdk.sdkInitialize(this);
        SpeakTextHelper.init(this);

        Picasso picasso = new Picasso.Builder(this).build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            // Picasso keeps one instance per process. A second Application in the same process
            // (as the tests create) keeps the first instance and stops this one's threads.
            picasso.shutdown();
        }
    }
}
