/*
 * Builds NotificationActivity directly with a plain intent, after signing in with Screens.signIn
 * where a test needs an account. It checks the list the activity fills from the StandIns server:
 * item order, the end of paging, and which activity a tap on an item or its avatar starts. Two
 * tests check the placeholder text instead, one signed out and one with the connectivity report
 * set to disconnected. The list loads asynchronously, so Screens.until polls until the first row
 * has a title before the tests read the rows.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.signIn;
import static com.belmevex.pikasmart.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.utils.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * The notifications screen, opened without extras as the more tab does, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceHelper prefs = new PreferenceHelper(app, "eup.mobi.pikasmart");

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    private NotificationActivity open() {
        // setup() takes the activity through create, start and resume, so its initial load has
        // begun when this returns.
        return Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theNotificationsArePagedWithTheSingersOfTheirSongs() throws InterruptedException {
        signIn("hana@example.com", "hana1234");
        NotificationActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits for an adapter, a bound first row and a non-empty title, in that order; each part
        // keeps the next from reading null.
        until(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null
                && text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.title_noti_tv).length() > 0);
        // The extra idle lets the next-page request finish, so the footer shows its end state.
        StandIns.idle(1000);
        // Newest first: a song of the signed-in user's singer, the system news, an older song.
        View song = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月野ゆき", text(song, R.id.title_noti_tv));
        // The play icon is visible for a song notification.
        assertEquals(View.VISIBLE, song.findViewById(R.id.iv_play_video).getVisibility());
        assertEquals("Version 3.02 is out: lyrics now load faster.", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.content_noti_tv));
        assertEquals("ひかりバンド", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.title_noti_tv));
        // The next page brings nothing more.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.load_more_load_end_view).getVisibility());
    }

    @Test
    public void aTapOpensTheSongOrItsSinger() throws InterruptedException {
        signIn("hana@example.com", "hana1234");
        NotificationActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv);
        until(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null
                && text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.title_noti_tv).length() > 0);
        View song = rv.findViewHolderForAdapterPosition(0).itemView;
        song.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        // Defaults to 0 when the extra is missing, so a missing song id fails the assert.
        assertEquals(6, detail.getIntExtra("SONG_ID", 0));

        // The avatar's activity is started only after some delay, so the next line polls for it
        // rather than reading it at once.
        song.findViewById(R.id.avatar_civ).performClick();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] singer = new Intent[1];
        until(() -> (singer[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SingerActivity.class.getName(), singer[0].getComponent().getClassName());
        assertTrue(singer[0].getStringExtra("profile_singer").contains("月野ゆき"));
    }

    @Test
    public void signedOutTheScreenAsksToSignIn() {
        NotificationActivity activity = open();
        // Signed out, the placeholder shows the no_signin_notity string.
        assertEquals(app.getString(R.string.no_signin_notity), text(activity.findViewById(R.id.place_holder), R.id.place_holder_tv));
    }

    @Test
    public void withoutNetworkTheNoConnectionPlaceholderShows() throws InterruptedException {
        signIn("hana@example.com", "hana1234");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported disconnected before the activity is built, so its first check
        // sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        NotificationActivity activity = open();
        assertEquals(app.getString(R.string.no_connect), text(activity.findViewById(R.id.place_holder), R.id.place_holder_tv));
    }
}
