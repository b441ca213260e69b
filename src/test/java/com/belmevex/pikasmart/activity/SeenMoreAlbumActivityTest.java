/*
 * Opens the song list activity with the different sets of extras its callers use, then checks the
 * rows it shows. The helper list builds those extras, open waits for a visible list, and names
 * binds every row so that rows scrolled off the screen are still read. The tests cover each list
 * kind, the chart, switching the top-views period, deleting from a playlist saved in TypeVideoDB,
 * Play All for premium and free users, and the offline placeholder. Each test builds its
 * activities from scratch, and the server that StandIns runs lasts for the whole class.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SigninHelper;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The songs of one list, opened with the extras its callers put (the home tabs, the chart, the
 * account pages, a singer's page, a local playlist), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SeenMoreAlbumActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same preference file name that the app reads, so that setPremium here is seen by
     * the activity.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(app, "eup.mobi.pikasmart");

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    /**
     * The URL templates keep their %d and %s placeholders and are passed unformatted;
     * playAllStartsTheFirstSongForPremiumUsers shows the same template handed on as is. PARAM
     * carries whatever value the caller fills in, such as a token, a user id or a singer id.
     */
    private Intent list(String url, String param, String videoType) {
        return new Intent(app, SeenMoreAlbumActivity.class).putExtra("TITLE", "List").putExtra("URL", url)
                .putExtra("PARAM", param).putExtra("VIDEO_TYPE", videoType).putExtra("IMAGE", "");
    }

    private static SeenMoreAlbumActivity open(Intent intent) throws InterruptedException {
        SeenMoreAlbumActivity activity = Robolectric.buildActivity(SeenMoreAlbumActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits until the list both has an adapter and is visible, because the list can carry an
        // adapter while the placeholder is still showing.
        until(() -> rv.getAdapter() != null && rv.getVisibility() == View.VISIBLE);
        StandIns.idle(1000);
        return activity;
    }

    /** The song names in the list's rows, in order. */
    private static List<String> names(SeenMoreAlbumActivity activity, int nameId) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows below the screen are not laid out, so each row is bound here.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(nameId);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static String token() throws InterruptedException {
        // The lambda cannot assign a local variable, so the profile JSON is handed out through an
        // AtomicReference.
        AtomicReference<String> profile = new AtomicReference<>();
        new SigninHelper("https://api.example/api/Users/signin", () -> { }, profile::set)
                .signinAccount("email=hana@example.com&password=hana1234");
        // Gson maps the JSON string that StandIns.await returns onto UserProfile, and the access
        // token is read from its user.
        return new Gson().fromJson(StandIns.await(profile), UserProfile.class).getUser().getAccessToken();
    }

    @Test
    public void eachCallersListShowsItsSongsOnce() throws InterruptedException {
        String token = token();
        // Each intent pairs a URL template with its PARAM: none for the new list, the access token
        // for the continue list and the caller's own videos, user id 2 for the translated list,
        // and singer id 1 for a singer's top videos.
        Intent[] lists = {
                list("http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s", null, "PiPop_Music"),
                list("http://api.example/api/Songs/continue?limit=%d&skip=%d&video_type=%s&access_token=%s", token, "PiPop_Music"),
                list("http://media-api.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s", token, null),
                list("http://media-api.example/api/Users/listTranslate?user_id=%d&limit=%d&skip=%d", "2", null),
                list("http://app.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s", "1", "music"),
        };
        // The expected lists line up with the intents above by index. The first one, for example,
        // holds the six new songs, in order.
        List<List<String>> expected = List.of(List.of("雨のあと", "星の道", "君の声", "夏の空", "花火の夜", "海辺の朝"), List.of("君の声", "夏の空"),
                List.of("風の勇者", "夏の空"), List.of("夏の空"), List.of("夏の空", "星の道"));
        for (int i = 0; i < lists.length; i++) {
            // After the next page was asked for, each song is still there once.
            assertEquals(expected.get(i), names(open(lists[i]), R.id.tv_name_song));
        }
    }

    @Test
    public void theChartShowsTheWeeksTopViews() throws InterruptedException {
        SeenMoreAlbumActivity activity = open(list("http://songs.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d", "chart", null));
        // The chart rows carry their title in tv_name rather than tv_name_song, so names is given
        // a different id here.
        assertEquals(List.of("君の声", "雨のあと", "夏の空", "星の道", "花火の夜", "海辺の朝"), names(activity, R.id.tv_name));
    }

    @Test
    public void theTopViewsSwitchBetweenWeekMonthAndAll() throws InterruptedException {
        SeenMoreAlbumActivity activity = open(list("http://api.example/api/Songs/getTopViewVideoPerNew?video_type=%s&limit=%d&type=%d&skip=%d", "0", "PiPop_Music"));
        assertEquals(List.of("君の声", "雨のあと", "夏の空", "星の道", "花火の夜", "海辺の朝"), names(activity, R.id.tv_name_song));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The period switch is read from row 0. After each tap, the test waits until the first
        // name changes, because the list reloads.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_month).performClick();
        until(() -> names(activity, R.id.tv_name_song).get(0).equals("星の道"));
        assertEquals(List.of("星の道", "夏の空", "君の声", "雨のあと", "花火の夜", "海辺の朝"), names(activity, R.id.tv_name_song));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_all).performClick();
        until(() -> names(activity, R.id.tv_name_song).get(0).equals("君の声"));
        assertEquals(List.of("君の声", "夏の空", "星の道", "雨のあと", "花火の夜", "海辺の朝"), names(activity, R.id.tv_name_song));
    }

    @Test
    public void aLocalPlaylistShowsItsSongsAndOneIsDeleted() throws InterruptedException {
        String songs = "[{\"id\":2,\"name\":\"君の声\",\"level_id\":11,\"thumbnail\":\"https://img.example/2.jpg\"},"
                + "{\"id\":4,\"name\":\"雨のあと\",\"level_id\":12,\"thumbnail\":\"https://img.example/4.jpg\"}]";
        PlaylistItem playlist = new PlaylistItem("Rainy", 2);
        playlist.setImage("https://img.example/2.jpg");
        TypeVideoDB.savePlaylist(playlist);
        // The playlist row and its song JSON are stored under the same generated id. That id is
        // then passed as the URL extra, with PARAM set to "Playlist".
        TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(playlist.getId(), songs));
        SeenMoreAlbumActivity activity = open(new Intent(app, SeenMoreAlbumActivity.class).putExtra("TITLE", "Rainy")
                .putExtra("PARAM", "Playlist").putExtra("IMAGE", playlist.getImage()).putExtra("URL", playlist.getId() + ""));
        assertEquals(List.of("君の声", "雨のあと"), names(activity, R.id.tv_name_song));
        assertEquals("Rainy", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());

        RecyclerView rv = activity.findViewById(R.id.rv);
        // Adapter position 1 holds the first song, because the playlist leaves "雨のあと" once the
        // deletion is confirmed.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_song).performClick();
        StandIns.idle(500);
        // The delete asks for confirmation first, and only the OK button in the latest dialog
        // removes the song.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StandIns.idle(500);
        assertEquals(List.of("雨のあと"), names(activity, R.id.tv_name_song));
        // The stored song JSON, the count and the cover image all follow the deletion: the count
        // drops from 2 to 1, and the cover becomes the remaining song's thumbnail, the one ending
        // in 4.jpg.
        SongsJSONObject.Song[] left = new Gson().fromJson(TypeVideoDB.loadDataPlaylist(playlist.getId()), SongsJSONObject.Song[].class);
        assertEquals(1, left.length);
        assertEquals("雨のあと", left[0].getName());
        assertEquals(1, TypeVideoDB.loadPlaylist(playlist.getId()).getVideoCount());
        assertEquals("https://img.example/4.jpg", TypeVideoDB.loadPlaylist(playlist.getId()).getImage());
    }

    @Test
    public void playAllStartsTheFirstSongForPremiumUsers() throws InterruptedException {
        prefs.setPremium(true);
        SeenMoreAlbumActivity activity = open(list("http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s", null, "PiPop_Music"));
        activity.findViewById(R.id.fab_playall).performClick();
        StandIns.idle(500);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), play.getComponent().getClassName());
        // TYPE 1 with POSITION 0 starts playback at the first song. The song itself travels as
        // JSON, together with the unformatted list URL, so that later pages can be fetched.
        assertEquals(1, play.getIntExtra("TYPE", 0));
        assertEquals(0, play.getIntExtra("POSITION", -1));
        assertEquals("雨のあと", new Gson().fromJson(play.getStringExtra("SONG"), SongsJSONObject.Song.class).getName());
        assertEquals("http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s", play.getStringExtra("URL"));
    }

    @Test
    public void playAllOffersPremiumToAFreeUser() throws InterruptedException {
        // Premium is never set here, so Play All shows the premium offer instead of starting
        // playback.
        SeenMoreAlbumActivity activity = open(list("http://api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s", null, "PiPop_Music"));
        activity.findViewById(R.id.fab_playall).performClick();
        StandIns.idle(500);
        assertEquals(app.getString(R.string.dialog_global_unlimited_title_premium),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_global_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_global_ok).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkThePlaceholderRetriesWhenTapped() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SeenMoreAlbumActivity activity = Robolectric.buildActivity(SeenMoreAlbumActivity.class,
                list("http://app.example/api/Singers/video?limit=%d&skip=%d&id_singer=%s", "2", "music")).setup().get();
        View placeHolder = activity.findViewById(R.id.place_holder);
        // There is no until here, because with no network the placeholder text is already set when
        // setup returns.
        assertEquals(app.getString(R.string.no_connect), ((TextView) activity.findViewById(R.id.place_holder_tv)).getText().toString());

        // Restoring the saved network before tapping lets the placeholder's retry pass the
        // connectivity check.
        shadowOf(cm).setActiveNetworkInfo(connected);
        placeHolder.performClick();
        RecyclerView rv = activity.findViewById(R.id.rv);
        until(() -> rv.getAdapter() != null && rv.getVisibility() == View.VISIBLE);
        StandIns.idle(500);
        assertEquals(List.of("月夜のうた", "君の声"), names(activity, R.id.tv_name_song));
    }
}
