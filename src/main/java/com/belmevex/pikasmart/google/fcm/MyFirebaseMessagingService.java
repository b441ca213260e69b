package com.belmevex.pikasmart.google.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push messages (the "system" topic and the "singer-<id>" topics of followed singers)
 * and shows each as a notification that opens its song. The title and body come from the
 * message's notification, or from its data when it has none; the song id is the data's "id", the
 * same key the launcher reads when a notification is tapped while the app is in the background.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String body = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        MyNotificationManager.getInstance(getApplicationContext()).displayNotification(title, body, remoteMessage.getData().get("id"));
    }
}
