/*
 * Exercises DetailVideoActivity against the server started once for the class. Each test opens the
 * screen with the extras callers put: the full song JSON and VIDEO_TYPE for song 1, or only
 * SONG_ID for other songs. It then clicks views, dialog controls and list rows and checks titles,
 * visible texts, the strings FuriganaView draws, preferences, started intents and what the server
 * recorded. Every helper idles the main looper after acting, so background requests, the player's
 * clock and timers can answer before assertions run. setUp clears the static watch-later queue,
 * tearDown ends the opened screen, and the Isolated rule ends any other screen a test created.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.helper.ItemTouchHelperAdapter;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.WatchLaterHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The video screen, opened with the extras its callers put, against the server stand-in and the
 * YouTube stand-in (a player whose clock runs while the looper idles).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    /**
     * Clears the follow lists and topics before each test. After it, waits for requests and
     * destroys screens left open, such as the TranslateActivity built in the contribution test.
     */
    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /** Song 1 as the song lists give it (lines at 10-15 s, 15-21 s and 21-27.5 s). */
    private static final String SONG_1 = "{\"id\":1,\"name\":\"夏の空\",\"slug\":\"natsu-no-sora-hikari-band\","
            + "\"url\":\"https://www.youtube.com/watch?v=songVideo01\",\"video_type\":\"music\",\"level_id\":11}";

    /**
     * Null until a test opens a screen. A test that opens a second song must end the first
     * controller itself, because the field is overwritten and tearDown only ends the last one.
     */
    private ActivityController<DetailVideoActivity> controller;
    private DetailVideoActivity activity;
    private PreferenceHelper prefs;

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    @Before
    public void setUp() {
        // Uses the same preference file as the app, so tests can set switches before opening the
        // screen and read what the screen saved.
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
        // The watch-later queue and its position are static and live across tests, so they are put
        // back here before each test.
        WatchLaterHelper.watchLaterSongs.clear();
        WatchLaterHelper.currentWatchLaterPos = -1;
    }

    @After
    public void tearDown() {
        // Stays null in tests that never build the screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(Intent intent) throws InterruptedException {
        // setup() runs the screen through create, start and resume. The three idle seconds let the
        // song, lyrics and player start before any check.
        controller = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup();
        activity = controller.get();
        StandIns.idle(3000);
    }

    private void openSong(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class);
        // Song 1 is passed whole, the way the song lists pass it. Any other id goes alone, so the
        // screen must fetch the song from the server.
        if (id == 1) {
            intent.putExtra("SONG", SONG_1);
            intent.putExtra("VIDEO_TYPE", "music");
        } else {
            intent.putExtra("SONG_ID", id);
        }
        open(intent);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        StandIns.idle(1500);
    }

    private static void clickIn(Dialog dialog, int id) throws InterruptedException {
        dialog.findViewById(id).performClick();
        StandIns.idle(1500);
    }

    private static void pick(Dialog dialog, int row) throws InterruptedException {
        ListView list = ((AlertDialog) dialog).getListView();
        // The row view is built from the adapter because performItemClick needs a view, and the
        // dialog's list may have no children laid out here.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        StandIns.idle(500);
    }

    private String overlay() {
        View lyric = activity.findViewById(R.id.layout_lyric);
        // Returns an empty string while the lyric overlay is hidden, so a hidden overlay fails a
        // text comparison instead of passing on stale text.
        return lyric.getVisibility() == View.VISIBLE ? ((TextView) activity.findViewById(R.id.tv_lyric_youtube)).getText().toString() : "";
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so text under it counts as not shown. Matching
        // uses contains, so part of a line is enough.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private String subtitle(int position) {
        return ((TextView) row(R.id.rv, position).findViewById(R.id.lyric_sub_tv)).getText().toString();
    }

    /** The texts that the view draws. */
    private static String drawn(View view) {
        StringBuilder out = new StringBuilder();
        // Each string passed to this drawText overload is recorded instead of painted.
        // FuriganaView draws both bases and readings through this overload, so a reading such as
        // "なつ" shows up in the result. The texts are joined with nothing between them.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.append(text);
            }
        });
        return out.toString();
    }

    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row must be laid out already, because findViewHolderForAdapterPosition returns null
        // otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selects the page (0 listen, 1 vocabulary, 2 related) and returns its view. */
    private View page(int position) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        // Gives the pager time to attach the selected page's fragment and build its view before
        // the view is read.
        StandIns.idle(500);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private View relatedRow(int position) throws InterruptedException {
        RecyclerView list = page(2).findViewById(R.id.rv_relate);
        // Scrolls first so the row at that position gets a view holder and can be clicked.
        list.scrollToPosition(position);
        StandIns.idle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The related row's menu, "watch later". */
    private static void watchLater(View row) throws InterruptedException {
        row.findViewById(R.id.iv_option).performClick();
        StandIns.idle(300);
        // The menu is the latest popup window. Its list is found by a depth-first search of the
        // content view, and item 1 is the "watch later" entry.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        StandIns.idle(500);
    }

    private static ListView findList(View view) {
        // Returns the first ListView met depth-first, or null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- watching ----

    @Test
    public void lyricLinesFollowThePlayersClock() throws InterruptedException {
        openSong(1);
        // The first click turns the subtitles on, so the overlay shows the current line.
        click(R.id.tv_sub_lyric);
        // Three seconds at open, 1.5 after the click and these 13.5 add up to 18 s. The player's
        // clock runs a little behind, which puts it inside the second line (15–21 s).
        StandIns.idle(13500);
        assertEquals("Walking the road with you", overlay());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fv_lyric_youtube).getVisibility());
    }

    @Test
    public void aSongOpenedByItsIdAloneLoads() throws InterruptedException {
        // Only SONG_ID is sent here, so the title and romaji can appear only if the screen loaded
        // the song itself.
        openSong(2);
        assertFalse(activity.isFinishing());
        assertEquals("君の声", title());
        assertTrue(shows("kimi no koe wo kiku"));
    }

    @Test
    public void withoutANetworkThePlaceholderRetries() throws InterruptedException {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network reads as no connection. The connected info is kept so it can be
        // put back before the retry.
        shadowOf(network).setActiveNetworkInfo(null);
        openSong(1);
        View related = page(2);
        assertTrue(shows(related, activity.getString(R.string.no_connect)));

        shadowOf(network).setActiveNetworkInfo(connected);
        // The placeholder click only reloads once the connection has been put back, which is why
        // it is restored first.
        related.findViewById(R.id.place_holder).performClick();
        StandIns.idle(3000);
        assertTrue(shows("aoi natsu no sora"));
    }

    @Test
    public void withoutASongTheScreenCloses() {
        // Only create() runs, with no song extras. The screen must finish inside onCreate, so
        // nothing later in its lifecycle is driven.
        controller = Robolectric.buildActivity(DetailVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class)).create();
        activity = controller.get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingALineSeeksThePlayerThere() throws InterruptedException {
        openSong(1);
        click(R.id.tv_sub_lyric);
        // Row 1 is the second line, which starts at 15 s.
        row(R.id.rv, 1).performClick();
        StandIns.idle(1500);
        // Without the seek the clock (about 5 s) is before the first line and the overlay hides.
        assertEquals("Walking the road with you", overlay());
    }

    @Test
    public void theSubtitleButtonTurnsOffAfterTheLanguageChanges() throws InterruptedException {
        openSong(1);
        // Off, then all, jp and translation only.
        for (int i = 0; i < 3; i++) click(R.id.tv_sub_lyric);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_lang_translation);
        // Row 1 of the language list is the one that saves "vn", as the next test checks.
        pick(ShadowDialog.getLatestDialog(), 1);
        // After the language change, this one click lands on off rather than continuing the cycle
        // the three clicks above went through.
        click(R.id.tv_sub_lyric);
        assertEquals(activity.getString(R.string.text_sub_off), ((TextView) activity.findViewById(R.id.tv_sub_lyric)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_lyric).getVisibility());
    }

    @Test
    public void displaySwitchesAndTranslationLanguageChangeTheLines() throws InterruptedException {
        openSong(1);
        // Romaji is shown by default, so this check makes sure the switch below really changes
        // what is shown.
        assertTrue(shows("aoi natsu no sora"));
        click(R.id.iv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickIn(sheet, R.id.sc_romaji);
        assertFalse(prefs.isShowRomaji());
        assertFalse(shows("aoi natsu no sora"));

        // The same sheet is still open, so the second setting is changed from it without opening
        // it again.
        clickIn(sheet, R.id.tv_lang_translation);
        pick(ShadowDialog.getLatestDialog(), 1);
        // Extra time for the lines to reload in the new language.
        StandIns.idle(2000);
        assertEquals("vn", prefs.getLanguageCode());
        assertTrue(shows("Cùng em bước trên con đường"));
    }

    @Test
    public void theFuriganaSwitchHidesAndShowsTheReadings() throws InterruptedException {
        openSong(1);
        // Waits, for 15 s at most, until the first row draws its reading, so the check below is
        // not passing only because the row had not been drawn yet.
        Screens.until(() -> drawn(row(R.id.rv, 0).findViewById(R.id.furigana_view)).contains("なつ"));
        click(R.id.iv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickIn(sheet, R.id.sc_furigana);
        assertFalse(prefs.isShowFurigana());
        // FuriganaView reads the switch only when its text is set again, so this proves the screen
        // re-sets the row's text after the switch changes.
        String line = drawn(row(R.id.rv, 0).findViewById(R.id.furigana_view));
        assertTrue(line.contains("夏") && !line.contains("なつ"));
        // The overlay's next line (at 10 s) is drawn without readings too.
        click(R.id.tv_sub_lyric);
        // Lets the clock reach the line at 10 s, so the overlay's FuriganaView receives a new text
        // after the switch was turned off.
        StandIns.idle(5000);
        String overlay = drawn(activity.findViewById(R.id.fv_lyric_youtube));
        assertTrue(overlay.contains("夏") && !overlay.contains("なつ"));

        // The sheet is still open, so a second click turns the readings back on.
        clickIn(sheet, R.id.sc_furigana);
        assertTrue(drawn(row(R.id.rv, 0).findViewById(R.id.furigana_view)).contains("なつ"));
    }

    @Test
    public void aTranslationIsContributedFromTheSheetAndATranslatorsLinesChosen() throws InterruptedException {
        // Contributing needs an account, so the test signs in before opening the song.
        signIn("minh@example.com", "minh5678");
        openSong(3);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_contribute);
        // The sheet starts the translation screen for a result, carrying song 3 and the current
        // language, "en".
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, started.intent.getIntExtra("SONG_ID", -1));
        assertEquals("en", started.intent.getStringExtra("LANGUAGE_CODE"));
        // The translating screen is built from the very intent the video screen started, as the
        // system would build it.
        ActivityController<TranslateActivity> translating = Robolectric.buildActivity(TranslateActivity.class, started.intent).setup();
        StandIns.idle(2000);
        RecyclerView lines = translating.get().findViewById(R.id.rv_lyric);
        ((EditText) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_sub)).setText("Starlight");
        translating.get().findViewById(R.id.tv_send).performClick();
        StandIns.idle(1500);
        // The translating screen's result code is handed back to the video screen, as it would be
        // when that screen finishes; the result data is null.
        shadowOf(activity).receiveResult(started.intent, shadowOf(translating.get()).getResultCode(), null);
        translating.pause().stop().destroy();
        StandIns.idle(2000);
        assertEquals("Starlight", subtitle(0));

        // Song 1 has two Vietnamese translators; the one with more lines is read first.
        prefs.setLanguageCode("vn");
        // The first screen is ended here because openSong replaces the controller field.
        controller.pause().stop().destroy();
        openSong(1);
        // The first line comes from the translator with more lines.
        assertEquals("Bầu trời mùa hè xanh", subtitle(0));
        click(R.id.iv_more);
        RecyclerView translators = ShadowDialog.getLatestDialog().findViewById(R.id.rv_translator);
        // Row 1 is the second translator in the list.
        assertTrue(shows(translators.findViewHolderForAdapterPosition(1).itemView, "Minh Nguyen"));
        translators.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIns.idle(2000);
        // Picking that translator reloads the lines with their text.
        assertEquals("Trời hè xanh thẳm", subtitle(0));
    }

    @Test
    public void volumeButtonsSetTheMusicStream() throws InterruptedException {
        openSong(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 3, one press of the up button must give exactly 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.iv_volume_up);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void linesWithoutATranslationAreMachineTranslated() throws InterruptedException {
        openSong(3);
        // Extra time for the untranslated lines to be filled in by machine translation.
        StandIns.idle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imv_google_trans).getVisibility());
        TextView sub = row(R.id.rv, 0).findViewById(R.id.lyric_sub_tv);
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertFalse(sub.getText().toString().isEmpty());

        click(R.id.imv_google_trans);
        // Tapping the machine-translation icon opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- words ----

    @Test
    public void vocabularyPageListsTheWordsByLevelAndOpensTheDictionary() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(1);
        RecyclerView words = page(1).findViewById(R.id.rv);
        // Row 0 is the level header with its word count. Clicking it opens the group, so row 1 is
        // the first word.
        assertTrue(shows(words, "JLPT N5 (7)"));
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIns.idle(500);
        // Words from the vocabulary page go to the dictionary with the word as the "word" extra.
        words.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_item_vocabb).performClick();
        StandIns.idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("青い", next.getStringExtra("word"));
    }

    @Test
    public void vocabularyWordsNeedSignIn() throws InterruptedException {
        openSong(1);
        RecyclerView words = page(1).findViewById(R.id.rv);
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIns.idle(500);
        words.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_item_vocabb).performClick();
        StandIns.idle(1000);
        // Without an account the same tap shows the sign-in message instead of starting the
        // dictionary.
        assertTrue(shows(activity.getString(R.string.seen_more_detail_word)));
    }

    @Test
    public void wordsOfALineOpenTheDictionary() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(1);
        // The line is tapped before its vocabulary icon. The word list then opens as a
        // BottomSheetDialogFragment, which is found among the screen's fragments.
        row(R.id.rv, 0).performClick();
        StandIns.idle(1000);
        row(R.id.rv, 0).findViewById(R.id.iv_vocab).performClick();
        StandIns.idle(1500);
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof BottomSheetDialogFragment).findFirst().get();
        RecyclerView words = sheet.getView().findViewById(R.id.rv_vocab);
        words.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_vocab).performClick();
        StandIns.idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("青い", next.getStringExtra("word"));
    }

    // ---- related, next and previous ----

    @Test
    public void aRelatedVideoPlaysNextAndTheButtonGoesBack() throws InterruptedException {
        prefs.setVideoToday("(3)");
        openSong(1);
        relatedRow(1).performClick();
        StandIns.idle(3000);
        // Both the title and the lyrics must change, so the test checks that the new song loaded
        // and not just its title.
        assertEquals("星の道", title());
        assertTrue(shows("hoshi no hikari"));

        // The floating button goes back to the song that was playing before.
        click(R.id.fab);
        StandIns.idle(2000);
        assertEquals("夏の空", title());
        assertTrue(shows("aoi natsu no sora"));
    }

    @Test
    public void replayStartsTheSongAgainWhenItEnds() throws InterruptedException {
        openSong(1);
        click(R.id.tv_sub_lyric);
        // Selects the related page, where the autoplay control is clicked next.
        relatedRow(0);
        click(R.id.layout_autoplay);
        assertTrue(prefs.isReplayVideo());
        // About 6.5 s have played; the song ends and starts again, then runs to about 11.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        // Five real seconds of replay put the clock near 11.5 s, inside the first line (10–15 s).
        StandIns.idle(5000);
        assertEquals("The blue summer sky", overlay());
    }

    @Test
    public void autoplayOffersThenPlaysTheNextSongForPremium() throws InterruptedException {
        // The next song starts on its own only for premium, so premium is set before opening.
        prefs.setPremium(true);
        openSong(1);
        relatedRow(0);
        click(R.id.layout_autoplay);
        assertTrue(prefs.isAutoNextVideo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        StandIns.idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_wait).getVisibility());
        // The card counts down 7 s, then the next related song plays.
        StandIns.idle(8000);
        assertEquals("星の道", title());
    }

    @Test
    public void searchInsideThePlayerFindsSongs() throws InterruptedException {
        openSong(1);
        relatedRow(0);
        click(R.id.layout_search);
        EditText search = activity.findViewById(R.id.et_search);
        // The text change starts the search. The idle gives the results time to arrive.
        search.setText("星");
        StandIns.idle(2000);
        assertTrue(shows(activity.findViewById(R.id.rv_search), "星の道"));
        // Back leaves the search first, then the screen.
        activity.onBackPressed();
        StandIns.idle(1000);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // ---- playlists and watch later ----

    @Test
    public void addToANewPlaylistThenToIt() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(1);
        click(R.id.iv_add_playlist);
        pick(ShadowDialog.getLatestDialog(), 0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = create.getButton(AlertDialog.BUTTON_POSITIVE);
        EditText name = create.findViewById(R.id.et_playlist_title);
        // A name of only spaces counts as empty, so OK must not be clickable.
        name.setText("   ");
        assertFalse(ok.isClickable());
        name.setText("Drive");
        ok.performClick();
        StandIns.idle(500);
        PlaylistItem playlist = TypeVideoDB.loadAllPlaylist().get(0);
        assertEquals("Drive", playlist.getTitle());
        assertTrue(TypeVideoDB.loadDataPlaylist(playlist.getId()).contains("夏の空"));

        click(R.id.iv_add_playlist);
        // Row 0 creates a playlist, so row 1 is the playlist just made.
        pick(ShadowDialog.getLatestDialog(), 1);
        // The playlist already held the song from the first add, so after the second add the count
        // must be 2.
        assertEquals(2, TypeVideoDB.loadPlaylist(playlist.getId()).getVideoCount());
    }

    @Test
    public void addingToAPlaylistNeedsSignIn() throws InterruptedException {
        openSong(1);
        click(R.id.iv_add_playlist);
        assertTrue(shows(activity.getString(R.string.not_logged_in)));
    }

    @Test
    public void watchLaterQueueReordersPlaysAndEmpties() throws InterruptedException {
        openSong(1);
        watchLater(relatedRow(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_watch_later).getVisibility());
        // Queuing the same song again must be refused with the "already saved" message, not added
        // twice.
        watchLater(relatedRow(1));
        assertTrue(shows(activity.getString(R.string.already_been_saved)));
        // A different song is queued, so the queue holds two songs to reorder.
        watchLater(relatedRow(2));

        click(R.id.iv_watch_later);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView queue = sheet.findViewById(R.id.rv_watch_later);
        // What the drag handle's ItemTouchHelper does when a row is dropped one place up.
        ((ItemTouchHelperAdapter) queue.getAdapter()).onItemMove(1, 0);
        StandIns.idle(500);
        // The name is read after the move, so the check holds whichever song ended up first.
        String first = WatchLaterHelper.watchLaterSongs.get(0).getName();
        queue.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIns.idle(3000);
        assertEquals(first, title());

        // Deleting row 0 twice empties the two-song queue. The empty queue must hide the button
        // and close the sheet.
        for (int i = 0; i < 2; i++) {
            queue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
            StandIns.idle(500);
        }
        assertTrue(WatchLaterHelper.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_watch_later).getVisibility());
        assertFalse(sheet.isShowing());
    }

    // ---- save, follow, singer, share, report ----

    @Test
    public void saveAndUnsaveToMyVideos() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(1);
        // The same button both saves and removes, and each press shows its own message.
        click(R.id.iv_save);
        assertTrue(shows(activity.getString(R.string.save_success)));
        click(R.id.iv_save);
        assertTrue(shows(activity.getString(R.string.remove_my_video_success)));
    }

    @Test
    public void savingNeedsSignIn() throws InterruptedException {
        openSong(1);
        click(R.id.iv_save);
        assertTrue(shows(activity.getString(R.string.not_logged_in)));
    }

    @Test
    public void followTheSinger() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(2);
        click(R.id.iv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickIn(sheet, R.id.btn_follow);
        assertEquals(activity.getString(R.string.followed), ((TextView) sheet.findViewById(R.id.tv_follow)).getText().toString());
        // The follow is stored as id 2 in the shared list that the Isolated rule empties before
        // each test.
        assertTrue(MainActivity.listFollowSinger.contains(2));
    }

    @Test
    public void followingNeedsSignIn() throws InterruptedException {
        openSong(2);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_follow);
        // Here the sign-in message comes as a toast, not as text inside the sheet.
        assertEquals(activity.getString(R.string.not_logged_in), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singersProfileOpens() throws InterruptedException {
        openSong(2);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.layout_singer);
        StandIns.idle(1500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingerActivity.class.getName(), next.getComponent().getClassName());
        // The singer's profile goes to the next screen as JSON in the "profile_singer" extra.
        assertTrue(next.getStringExtra("profile_singer").contains("\"id\":2"));
    }

    @Test
    public void shareCopiesTheLinkOrSendsIt() throws InterruptedException {
        openSong(1);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.iv_share);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the song's slug.
        assertEquals("https://share.example/videos/natsu-no-sora-hikari-band", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.iv_share);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_other);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser, and the chooser carries the actual send intent in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://share.example/videos/natsu-no-sora-hikari-band", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Minh opens song 1's report dialog and writes the text into it. */
    private Dialog writeReport(String text) throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        openSong(1);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.iv_report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.edt)).setText(text);
        return report;
    }

    @Test
    public void reportAProblem() throws InterruptedException {
        Dialog report = writeReport("No sound");
        clickIn(report, R.id.btn_ok);
        StandIns.idle(1500);
        // Only the start of each recorded report content is matched.
        assertTrue(StandIns.server.reports().stream().anyMatch(r -> r.get("content").getAsString().startsWith("No sound")));
    }

    @Test
    public void aReportClosedBeforeItsAnswerIsStillSent() throws InterruptedException {
        Dialog report = writeReport("No sound");
        // The dialog is cancelled straight after OK, before the request can have answered.
        report.findViewById(R.id.btn_ok).performClick();
        report.cancel();
        StandIns.idle(1500);
        assertTrue(StandIns.server.reports().stream().anyMatch(r -> r.get("content").getAsString().startsWith("No sound")));
    }

    @Test
    public void reportingNeedsSignIn() throws InterruptedException {
        openSong(1);
        click(R.id.iv_more);
        clickIn(ShadowDialog.getLatestDialog(), R.id.iv_report);
        // Without an account the report option shows the sign-in message.
        assertTrue(shows(activity.getString(R.string.not_logged_in)));
    }
}
