/*
 * Exercises the video tab of MainActivity through the MainScreen helpers: the J-pop home, the
 * anime home, and opening a song, which goes through the ticket rules. jpop and anime launch a
 * fresh activity and keep its controller, and close destroys it and resets the network and the
 * server country, which some tests change. A tapped song either starts DetailVideoActivity, shows
 * the ticket dialog, or offers premium, depending on the ticket count, the songs watched today and
 * the premium flag. The page helper reads which main page is shown; 2 is the page the premium
 * offers lead to.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.activity.MainScreen.dialog;
import static com.belmevex.pikasmart.activity.MainScreen.fragment;
import static com.belmevex.pikasmart.activity.MainScreen.launch;
import static com.belmevex.pikasmart.activity.MainScreen.prefs;
import static com.belmevex.pikasmart.activity.MainScreen.started;
import static com.belmevex.pikasmart.activity.MainScreen.tap;
import static com.belmevex.pikasmart.activity.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.adapter.PagerIndicatorAdapter;
import com.belmevex.pikasmart.fragment.AnimeFragment;
import com.belmevex.pikasmart.fragment.JpopFragment;
import com.belmevex.pikasmart.fragment.VideoFragment;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab of the main screen: the J-pop and anime homes, and opening a song from them
 * through the ticket gate.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @After
    public void close() {
        // The reset runs after every test, because offline and setCountry("jp") would otherwise
        // carry over into the next test on the same server.
        if (controller != null) controller.destroy();
        MainScreen.online();
        StandIns.server.setCountry("vn");
    }

    private View jpop() throws InterruptedException {
        // The controller is kept so that close can destroy the activity.
        main = (controller = launch()).get();
        return fragment(main, JpopFragment.class).getView();
    }

    private View anime() throws InterruptedException {
        main = (controller = launch()).get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        StandIns.idle(3000);
        return fragment(main, AnimeFragment.class).getView();
    }

    private static int count(View home, int list) {
        // Fails with an exception if the list has no adapter yet.
        return ((RecyclerView) home.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps the first of the new J-pop songs (the newest: 雨のあと, id 4). */
    private void tapNewSong(View home) throws InterruptedException {
        tap(((RecyclerView) home.findViewById(R.id.rv_new)).getChildAt(0));
    }

    private int page() {
        // The main screen's pages sit in a ViewPager, and the premium offers in these tests lead
        // to page 2.
        return ((ViewPager) main.findViewById(R.id.fragment_container)).getCurrentItem();
    }

    private void premium() throws InterruptedException {
        Screens.signIn("hana@example.com", "hana1234");
        prefs().setPremium(true);
        // Premium is set both as a flag and as a purchase type, after signing in.
        prefs().setListTypePremium("pipop_premiumforever");
    }

    @Test
    public void jpopHomeShowsItsSectionsAndCachesThem() throws Exception {
        View home = jpop();

        ViewPager carousel = home.findViewById(R.id.view_pager_indicator);
        assertEquals(6, carousel.getAdapter().getCount());
        // The chart list has 6 songs plus one extra tile, while the carousel, the new list and the
        // hot list each hold 6.
        assertEquals(2, count(home, R.id.rv_album));
        assertEquals(6 + 1, count(home, R.id.rv_charts)); // and the "view list" tile
        assertEquals(6, count(home, R.id.rv_new));
        assertEquals(6, count(home, R.id.rv_hot));
        assertTrue(TypeVideoDB.loadDataType("jpop_listNew").contains("雨のあと"));
        assertTrue(TypeVideoDB.loadDataType("jpop_chart").contains("君の声"));
        // The carousel turns every 3 s and starts over after its last song.
        List<Integer> pages = new ArrayList<>();
        carousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        StandIns.idle(19000);
        int first = pages.indexOf(0);
        assertTrue(pages.toString(), first > 0 && pages.get(first - 1) == 5);
    }

    @Test
    public void jpopHomeWithoutNetworkShowsTheCacheOrNoConnection() throws Exception {
        // The cached J-pop list is saved before going offline, so the home can fall back on it.
        // The chart has no cache and shows no connection instead.
        TypeVideoDB.saveDataType(new TypeVideoItem("jpop_listNew",
                "{\"song\":[{\"id\":1,\"name\":\"夏の空\",\"video_length\":\"04:12\",\"level_id\":11}]}"));
        MainScreen.offline();
        View home = jpop();

        assertTrue(texts(home.findViewById(R.id.rv_new)).contains("夏の空"));
        assertEquals(main.getString(R.string.no_connect), ((TextView) home.findViewById(R.id.tv_place_holder_pichart)).getText().toString());
    }

    @Test
    public void continueListOfASignedInUserWithNoHistorySaysSo() throws Exception {
        // This account has no watch history, so the continue section shows its placeholder instead
        // of songs.
        Screens.signIn("mai@example.com", "mai24680");
        View home = jpop();

        assertEquals(main.getString(R.string.no_history), ((TextView) home.findViewById(R.id.tv_place_holder_jpop_continue)).getText().toString());
    }

    @Test
    public void saleBannerLeadsToThePremiumTabWithTheSale() throws Exception {
        View home = jpop();

        assertTrue(texts(home.findViewById(R.id.layout_banner)).contains("Ưu đãi Premium"));
        tap(home.findViewById(R.id.layout_banner));
        // The banner switches the main pager to page 2 and shows the sale's discount there.
        assertEquals(2, page());
        assertEquals("Save 40%", ((TextView) main.findViewById(R.id.tv_premium_3_off)).getText().toString());
    }

    @Test
    public void songOpensWithATicketAfterItsLyricPreview() throws Exception {
        tapNewSong(jpop());
        Dialog ticket = dialog();
        assertTrue(texts(ticket).contains("雨のあと"));

        tap(ticket.findViewById(R.id.tv_watch));
        // The lyric preview loads after tv_watch is tapped, so the test idles before counting its
        // two rows.
        StandIns.idle(3000);
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.rv_watch_tick)).getAdapter().getItemCount());
        assertTrue(texts(ticket).contains("ashita no sora"));

        tap(ticket.findViewById(R.id.tv_watch_tick));
        Intent song = started(main);
        assertEquals(DetailVideoActivity.class.getName(), song.getComponent().getClassName());
        // Opened with a ticket, the intent carries only SONG_ID 4 and the video type. The ticket
        // count drops from 2 to 1, and the main screen's counter shows 1.
        assertEquals(4, song.getIntExtra("SONG_ID", 0));
        assertEquals("music", song.getStringExtra("VIDEO_TYPE"));
        assertEquals(1, prefs().getCountTicket());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_ticket_main)).getText().toString());
    }

    @Test
    public void lyricPreviewWithoutNetworkShowsTheError() throws Exception {
        View home = jpop();
        // Offline is set after the home has loaded, so only the preview request fails.
        MainScreen.offline();
        tapNewSong(home);
        tap(dialog().findViewById(R.id.tv_watch));
        StandIns.idle(1000);

        assertEquals(main.getString(R.string.error), ((TextView) dialog().findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void songWatchedTodayOpensWithoutATicket() throws Exception {
        View home = jpop();
        // The list of songs watched today contains id 4, so the song opens from its JSON with no
        // SONG_ID and no ticket is spent, leaving the count at 2.
        prefs().setVideoToday("(4)");
        tapNewSong(home);

        Intent song = started(main);
        assertTrue(song.getStringExtra("SONG").contains("雨のあと"));
        assertFalse(song.hasExtra("SONG_ID"));
        assertEquals(2, prefs().getCountTicket());
    }

    @Test
    public void songOpensForPremiumWithoutATicket() throws Exception {
        premium();
        tapNewSong(jpop());

        assertTrue(started(main).getStringExtra("SONG").contains("雨のあと"));
    }

    @Test
    public void songWithNoTicketsLeftOffersPremium() throws Exception {
        View home = jpop();
        // With the count at 0, no activity starts and the premium offer is shown instead.
        prefs().setCountTicket(0);
        tapNewSong(home);

        assertNull(started(main));
        assertTrue(texts(dialog()).contains(main.getString(R.string.dialog_global_unlimited_title_ticket)));
        tap(dialog().findViewById(R.id.tv_dialog_global_ok));
        assertEquals(2, page());
    }

    @Test
    public void animeHomeLoadsWhenItsTabIsFirstChosen() throws Exception {
        View home = anime();

        assertTrue(texts(home.findViewById(R.id.rv_anime_new)).contains("月夜のうた"));
        assertTrue(texts(home).contains("Anime Classics"));
        assertTrue(TypeVideoDB.loadDataType("anime_listHot").contains("風の勇者"));
    }

    @Test
    public void japanHasNoAnimeTabAndNoInactiveSale() throws Exception {
        // With the country set to jp, the video tab hides its tab row, keeps only one page and
        // hides the sale banner.
        StandIns.server.setCountry("jp");
        View home = jpop();

        View videos = fragment(main, VideoFragment.class).getView();
        assertEquals(View.GONE, videos.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(1, ((ViewPager) videos.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.layout_banner).getVisibility());
    }

    @Test
    public void randomAnimeIsForPremiumOnly() throws Exception {
        // Not being premium, tapping random anime shows the premium dialog, whose OK button leads
        // to page 2.
        tap(anime().findViewById(R.id.layout_ripplepulse));

        assertTrue(texts(dialog()).contains(main.getString(R.string.dialog_global_unlimited_title_premium)));
        tap(dialog().findViewById(R.id.tv_dialog_global_ok));
        assertEquals(2, page());
    }

    @Test
    public void randomAnimeAndTheCarouselOpenAnimeSongsForPremium() throws Exception {
        premium();
        View home = anime();
        tap(home.findViewById(R.id.layout_ripplepulse));

        Intent song = started(main);
        assertEquals("anime", song.getStringExtra("VIDEO_TYPE"));
        assertTrue(song.getStringExtra("SONG").contains("\"video_type\":\"anime\""));

        ViewPager carousel = home.findViewById(R.id.view_pager_indicator);
        // The carousel's current page is tapped through its fragment's view, and it also opens an
        // anime song.
        tap(((PagerIndicatorAdapter) carousel.getAdapter()).getItem(carousel.getCurrentItem()).getView());
        assertEquals("anime", started(main).getStringExtra("VIDEO_TYPE"));
    }
}
