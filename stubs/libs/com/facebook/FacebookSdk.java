/* Stand-in for the Facebook SDK class of the same name: holds the application context handed to it by sdkInitialize. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    /** Called once by the app's Application class; keeps context.getApplicationContext(). */
    public static synchronized void sdkInitialize(Context context) {
        if (context == null) throw new NullPointerException("context must not be null");
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /** Throws IllegalStateException if sdkInitialize has not been called. */
    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            throw new IllegalStateException("FacebookSdk.sdkInitialize(Context) has not been called");
        }
        return context;
    }
}
