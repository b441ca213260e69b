/* Stand-in for the Firebase Cloud Messaging class of the same name: a Service for the app's push service to extend; nothing calls its callbacks here. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    /** Called for each push message received; none arrive from the stand-in. */
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    /** Called when the device gets a new push token; the stand-in never issues one. */
    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
