/*
 * Covers song translation: the reminder dialog on the main screen that opens TranslateActivity,
 * and TranslateActivity itself, opened with the same two extras. Each test calls open to build a
 * fresh activity for song 3 in English, tearing down any earlier one first, and reads the lyric
 * rows through line. The tests cover sending and reading back a line, replaying one line in the
 * YouTube player, sending with no network, sending while signed out, and leaving with unsent
 * lines. The preference helper is rebuilt before each test so that the saved translation list can
 * be checked.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.model.video.TranslationJSONObject;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Translating a song's lines: the reminder on the main screen, then TranslateActivity with the
 * extras the reminder puts, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    private ActivityController<TranslateActivity> controller;
    private TranslateActivity activity;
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
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart");
    }

    @After
    public void tearDown() {
        // Takes down the activity that open built last, so no test leaves a live activity behind.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Song 3 ("星の道": lines at 12-17 s and 17-23 s), in English, as the reminder opens it. */
    private void open() throws InterruptedException {
        // A second open, as in translatedLinesAreSentAndServedBack, replaces the current activity,
        // which is why the earlier one is destroyed first.
        if (controller != null) controller.pause().stop().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class);
        intent.putExtra("SONG_ID", 3);
        intent.putExtra("LANGUAGE_CODE", "en");
        controller = Robolectric.buildActivity(TranslateActivity.class, intent).setup();
        activity = controller.get();
        StandIns.idle(2000);
    }

    private EditText line(int position) {
        RecyclerView lines = activity.findViewById(R.id.rv_lyric);
        // Returns the edit field of a laid-out lyric row; a row that is not on screen has no view
        // holder and fails here.
        return lines.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_sub);
    }

    private void send() throws InterruptedException {
        activity.findViewById(R.id.tv_send).performClick();
        StandIns.idle(1500);
    }

    @Test
    public void theReminderOnTheMainScreenOpensTheTranslation() {
        // The timestamp is three days, 259,200,000 ms, before now. It is stored as a double to
        // match the TranslationJSONObject constructor.
        double threeDaysAgo = System.currentTimeMillis() - 3 * 86_400_000.0;
        prefs.setListTrans(new Gson().toJson(Collections.singletonList(
                new TranslationJSONObject(3, "星の道", 50, "Hikari Band", threeDaysAgo, "en"))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("SONG_ID", -1));
        assertEquals("en", next.getStringExtra("LANGUAGE_CODE"));
        // Tapping update clears the stored reminder list to an empty string.
        assertEquals("", prefs.getListTrans());
    }

    @Test
    public void translatedLinesAreSentAndServedBack() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        open();
        assertEquals("星の道", ((TextView) activity.findViewById(R.id.tv_name_song)).getText().toString());
        line(0).setText("Starlight");
        // The song has two lines, so filling one of them gives 50%.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
        send();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.thanks_contribution), ((TextView) thanks.findViewById(R.id.tv_content)).getText().toString());
        // The successful send records the song's progress in the saved translation list.
        assertTrue(prefs.getListTrans().contains("\"percent\":50"));

        open();
        // The reopened activity reloads the lines from the server, so the sent text comes back in
        // row 0.
        assertEquals("Starlight", line(0).getText().toString());
    }

    @Test
    public void tappingALinePlaysItAndPausesAtItsEnd() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        open();
        AtomicReference<YouTubePlayer> player = new AtomicReference<>();
        ((YouTubePlayerSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_youtube))
                .initialize("key", new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer p, boolean restored) {
                        player.set(p);
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                    }
                });
        StandIns.idle(100);
        RecyclerView lines = activity.findViewById(R.id.rv_lyric);
        // Row 1 is the 17 to 23 s line. After 300 ms it should be playing, and after another 7000
        // ms it should be paused near 23000 ms, within 500 ms.
        lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_replay).performClick();
        StandIns.idle(300);
        assertTrue(player.get().isPlaying());
        StandIns.idle(7000);
        assertFalse(player.get().isPlaying());
        assertTrue(Math.abs(player.get().getCurrentTimeMillis() - 23000) < 500);
    }

    @Test
    public void withoutANetworkNothingIsSent() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        open();
        line(0).setText("Shining stars");
        // The network is cleared only after the activity loaded, so loading succeeds and only the
        // send meets the missing connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send();
        // The no-internet text is searched for across the whole window, because it is not tied to
        // one known view id.
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.no_internet)));
    }

    @Test
    public void signedOutTheSendDoesNothing() throws InterruptedException {
        open();
        line(0).setText("Shining stars");
        send();
        // Signed out, the send never starts: the send button stays visible, the progress bar stays
        // invisible and no translation is recorded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pb_send).getVisibility());
        assertEquals("", prefs.getListTrans());
    }

    @Test
    public void leavingWithUnsentLinesAsksFirst() throws InterruptedException {
        signIn("minh@example.com", "minh5678");
        open();
        line(0).setText("Shining stars");
        activity.onBackPressed();
        // Back with an unsent line keeps the activity open and asks for confirmation instead.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.want_to_quit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Depth-first search that skips hidden subtrees and returns true on the first visible TextView
     * containing the text.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
