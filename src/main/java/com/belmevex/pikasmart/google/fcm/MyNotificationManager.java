/*
 * Singleton that posts a notification which opens DetailVideoActivity, optionally carrying a
 * numeric song id. The instance keeps the Context from the first getInstance call, and later
 * contexts are ignored. Every notification uses id 0 and request code 0, so a new one replaces the
 * previous one. FLAG_UPDATE_CURRENT also replaces the extras in the existing pending intent.
 */
package com.belmevex.pikasmart.google.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;

public class MyNotificationManager {

    private Context context;
    private static MyNotificationManager instance;

    private MyNotificationManager(Context context){
        this.context = context;
    }

    /**
     * Synchronized so that two threads making the first call still create a single instance.
     */
    public static synchronized MyNotificationManager getInstance(Context context){
        if(instance == null){
            instance = new MyNotificationManager(context);
        }
        return instance;
    }

    public void displayNotification(String title, String body, String numId){
        String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);

        Intent intent = new Intent(context, DetailVideoActivity.class);
        // Example: "42" adds SONG_ID 42. "abc" is logged and leaves id at 0, and "0" also gives 0,
        // so in both cases no extra is added.
        if (numId != null && numId.length() > 0){
            int id = 0;
            try {
                id = Integer.parseInt(numId);
            } catch (NumberFormatException e){
                Log.e("error", "NumberFormatException");
            }
            if (id != 0){
                intent.putExtra("SONG_ID", id);
            }
        }
        // If DetailVideoActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android 12 a PendingIntent must say whether it is mutable; this one is not.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0,
                intent,
                pendingFlags);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logopipop)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[]{500, 500, 500, 500, 500})
                .setLights(Color.BLUE, 1, 1)
                .setSound(alarmSound);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null){
            // From Android 8 a notification shows only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            // The fixed id 0 makes each notification replace the one before it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
