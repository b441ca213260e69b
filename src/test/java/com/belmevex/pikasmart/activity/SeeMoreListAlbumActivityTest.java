/*
 * Drives the activity that lists anime albums under Robolectric, against the server that StandIns
 * starts once for the whole class. The first test checks the paged album list, then follows one
 * album into SeenMoreAlbumActivity and checks its songs. The second test starts offline and checks
 * that the placeholder reports no connection, then that tapping it retries the load. Each test
 * builds its own activity from an intent with no extras, and the Screens.Isolated rule wraps every
 * test.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.until;
import static org.junit.Assert.assertEquals;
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
import com.belmevex.pikasmart.adapter.MoreVideoAdapter;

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
 * The list of all anime albums, opened without extras as the album row of the anime tab does.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeMoreListAlbumActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * The test application, used both to build intents and to look up the expected string
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    /**
     * Looks up the view by id and casts it to TextView, so an id missing from the row fails with
     * an exception rather than a wrong assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAlbumsArePagedAndOneOpensItsSongs() throws InterruptedException {
        SeeMoreListAlbumActivity activity = Robolectric.buildActivity(SeeMoreListAlbumActivity.class,
                new Intent(app, SeeMoreListAlbumActivity.class)).setup().get();
        RecyclerView albums = activity.findViewById(R.id.rv_album);
        // The lines below read the adapter directly, so they depend on the condition passed to
        // until having become true first.
        until(() -> albums.getAdapter() != null);
        StandIns.idle(1000);
        // Both anime albums, once each after the next page was asked for.
        assertEquals(2, albums.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only an
        // on-screen row like position 0 can be read this way.
        View first = albums.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Anime Classics", text(first, R.id.tv_name));
        assertEquals("3 videos", text(first, R.id.tv_count));

        first.performClick();
        // Under Robolectric the click records the intent instead of opening a screen, so the test
        // takes that intent and builds the next activity itself.
        Intent songs = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeenMoreAlbumActivity.class.getName(), songs.getComponent().getClassName());
        // Passing the recorded intent unchanged makes the songs screen depend only on the extras
        // the album row put into it.
        SeenMoreAlbumActivity album = Robolectric.buildActivity(SeenMoreAlbumActivity.class, songs).setup().get();
        RecyclerView list = album.findViewById(R.id.rv);
        until(() -> list.getAdapter() instanceof MoreVideoAdapter);
        StandIns.idle(300);
        assertEquals("風の勇者", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name_song));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkThePlaceholderRetriesWhenTapped() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so that it can be restored before the retry.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network makes the activity's connectivity check fail once the
        // request has failed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Offline the request fails (the server stand-in does not answer), then the check finds no network.
        StandIns.server.stop();
        SeeMoreListAlbumActivity activity = Robolectric.buildActivity(SeeMoreListAlbumActivity.class,
                new Intent(app, SeeMoreListAlbumActivity.class)).setup().get();
        View placeHolder = activity.findViewById(R.id.place_holder);
        until(() -> text(placeHolder, R.id.place_holder_tv).equals(app.getString(R.string.no_connect)));
        assertEquals(app.getString(R.string.no_connect), text(placeHolder, R.id.place_holder_tv));

        // The server is started and the network restored before the tap, so the retry can reach
        // the server and pass the connectivity check.
        StandIns.startServer();
        shadowOf(cm).setActiveNetworkInfo(connected);
        placeHolder.performClick();
        RecyclerView albums = activity.findViewById(R.id.rv_album);
        until(() -> albums.getAdapter() != null);
        // Once the albums load, the placeholder is hidden and the list shows both albums again.
        assertEquals(View.GONE, placeHolder.getVisibility());
        assertEquals(2, albums.getAdapter().getItemCount());
    }
}
