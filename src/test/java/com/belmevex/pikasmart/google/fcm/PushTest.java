/*
 * Covers the push path end to end. The first test finds the messaging service through the
 * manifest, feeds it a message and inspects the notification it posts. The second test signs in,
 * opens a singer's screen with a profile fetched from the server, and toggles follow twice.
 * Following adds the singer's topic, and unfollowing removes it only after the confirm dialog.
 */
package com.belmevex.pikasmart.google.fcm;

import static com.belmevex.pikasmart.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Push: the messaging service the manifest declares shows a received message as a notification
 * that opens its song; following a singer subscribes to the singer's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @Test
    public void aReceivedMessageShowsANotificationThatOpensItsSong() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package limits the query to this app's own services for the messaging
        // action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one match is required; its class name is then loaded by reflection, so the test
        // does not depend on what the service is called.
        assertEquals(1, services.size());
        // setupService creates the service and runs onCreate before the message is passed in.
        FirebaseMessagingService service = Robolectric.setupService(
                Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class));

        // The id travels as the string "3", and the opened screen must receive it as the int extra
        // 3.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("id", "3"),
                new RemoteMessage.Notification("ひかりバンド", "A new song: 夏の空")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted through this manager, so a second
        // notification would fail the size check.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("ひかりバンド", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new song: 夏の空", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Android 8 and later show it only on a channel that exists; Android 12 and later need
        // the tap's PendingIntent to say it is immutable.
        assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId()));
        assertTrue(shadowOf(shown.get(0).contentIntent).isImmutable());
        // The saved intent is the one the PendingIntent wraps, which is what a tap would start.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(DetailVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("SONG_ID", 0));
    }

    @Test
    public void followingASingerSubscribesToItsTopicAndUnfollowingLeavesIt() throws Exception {
        // The server is started here rather than for the class, because only this test needs it;
        // the finally block stops it even when an assertion fails.
        StandIns.startServer();
        try {
            // Signs in first; ServerHelpersTest shows the follow request is refused without a
            // valid token.
            signIn("minh@example.com", "minh5678");
            // The singer's profile as the song screen fetches it for SingerActivity.
            AtomicReference<String> singer = new AtomicReference<>();
            // The URL's host does not decide where the request goes; ServerHelpersTest shows the
            // NetworkHelper.API_BASE_URL setting points helpers at the server.
            new GetInfoUserHelper(() -> { }, singer::set).execute("http://api.example/api/Singers/infor?id_singer=2");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerActivity.class)
                    .putExtra("profile_singer", StandIns.await(singer));
            SingerActivity screen = Robolectric.buildActivity(SingerActivity.class, intent).setup().get();
            StandIns.idle(500);

            screen.findViewById(R.id.btn_follow).performClick();
            StandIns.idle(1000);
            // The topic name combines the singer's id 2 from the profile request, giving singer-2.
            assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("singer-2"));

            // A second click on a followed singer does not unfollow at once; it opens a confirm
            // dialog.
            screen.findViewById(R.id.btn_follow).performClick();
            StandIns.idle(500);
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The topic is left only after OK is clicked in the dialog.
            confirm.findViewById(R.id.btn_ok).performClick();
            StandIns.idle(1000);
            assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("singer-2"));
        } finally {
            StandIns.stopServer();
        }
    }
}
