/*
 * Drives DetailWordActivity under Robolectric: each test launches it with a "word" extra, waits
 * with Screens.until for the asynchronous loading to settle, then reads what its four tab
 * fragments render. StandIns.startServer runs once before the whole class and StandIns.stopServer
 * once after it, so every test shares one server. Helpers find a tab's view by fragment class and
 * flatten its visible texts or read its placeholder message, so the assertions compare plain
 * strings. The cases are a known word, a conjugated form, romaji input, an unknown word, a blank
 * word and a disconnected network.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.fragment.ImageDSFragment;
import com.belmevex.pikasmart.fragment.KanjiDSFragment;
import com.belmevex.pikasmart.fragment.SentenceDSFragment;
import com.belmevex.pikasmart.fragment.WordDSFragment;
import com.belmevex.pikasmart.utils.video.SpeakTextHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary screen and its four tabs, opened with the "word" extra as the vocabulary sheet
 * and page put it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailWordActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * Robolectric's application for the running test, used here to build the intent, read string
     * resources and reach the connectivity service.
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
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * when this returns, though their data may still be loading.
     */
    private DetailWordActivity open(String word) {
        return Robolectric.buildActivity(DetailWordActivity.class,
                new Intent(app, DetailWordActivity.class).putExtra("word", word)).setup().get();
    }

    /**
     * Returns the root view of the first attached fragment of the given class, or throws
     * AssertionError naming that class, so a missing tab fails the test instead of yielding null.
     */
    private static View tab(DetailWordActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    /** The texts the tab shows, in order. */
    private static List<String> shown(DetailWordActivity activity, Class<? extends Fragment> type) {
        List<String> texts = new ArrayList<>();
        collect(tab(activity, type), texts);
        return texts;
    }

    /**
     * Walks the views depth-first in order, skipping a view that is not VISIBLE together with its
     * whole subtree, so text inside a hidden container is never collected even when the child
     * itself is visible.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Yields the message only while place_holder is visible, else an empty string, so comparing it
     * to a resource string also checks that the placeholder is showing.
     */
    private static String placeholder(DetailWordActivity activity, Class<? extends Fragment> type) {
        View placeHolder = tab(activity, type).findViewById(R.id.place_holder);
        return placeHolder.getVisibility() == View.VISIBLE ? ((TextView) placeHolder.findViewById(R.id.place_holder_tv)).getText().toString() : "";
    }

    @Test
    public void aWordShowsItsMeaningKanjiSentencesAndImages() throws InterruptedException {
        DetailWordActivity activity = open("夏");
        // The null check guards the kanji tab before its redraw control is inflated; both tabs
        // must be ready before the test goes on.
        until(() -> shown(activity, WordDSFragment.class).contains("夏季, 夏期")
                && tab(activity, KanjiDSFragment.class).findViewById(R.id.redraw_ll) != null
                && tab(activity, KanjiDSFragment.class).findViewById(R.id.redraw_ll).getVisibility() == View.VISIBLE);
        // The sentence and image tabs are not part of the wait condition, so this extra idle gives
        // them time to load before they are asserted.
        StandIns.idle(500);
        List<String> word = shown(activity, WordDSFragment.class);
        assertTrue(word.toString(), word.containsAll(List.of("夏", "「なつ」", "◆ summer", "The summer sky is very blue.", "夏季, 夏期")));
        // The stroke order of each kanji is drawn, then offered again.
        List<String> kanji = shown(activity, KanjiDSFragment.class);
        assertTrue(kanji.toString(), kanji.containsAll(List.of("Kanji: 夏", "Kun: なつ", "On: カ, ゲ", "Meaning: summer", "夏  「なつ」")));
        assertEquals(List.of("The summer sky is very blue."), shown(activity, SentenceDSFragment.class));
        // The image tab is checked by its adapter's item count, because collect reads only text.
        assertEquals(2, ((RecyclerView) tab(activity, ImageDSFragment.class).findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aConjugatedFormIsLookedUpUnderItsDictionaryFormAndSpoken() throws Exception {
        DetailWordActivity activity = open("歩きました");
        until(() -> shown(activity, WordDSFragment.class).contains("歩かない"));
        // The toolbar keeps the word exactly as it was typed, while the word tab shows the
        // dictionary form 歩く.
        assertEquals("歩きました", ((TextView) activity.findViewById(R.id.title_toolbar)).getText().toString());
        List<String> word = shown(activity, WordDSFragment.class);
        assertTrue(word.toString(), word.containsAll(List.of("歩く", "◆ to walk", "On rainy days I walk along the road.", "ます形", "歩きます")));
        assertEquals(List.of("On rainy days I walk along the road."), shown(activity, SentenceDSFragment.class));

        tab(activity, WordDSFragment.class).findViewById(R.id.frame_speak).performClick();
        StandIns.idle(500);
        // The static textToSpeech field is read by reflection (get(null)) to reach the engine the
        // speak button used.
        Field engine = SpeakTextHelper.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        TextToSpeech tts = (TextToSpeech) engine.get(null);
        // The test fires onInit with SUCCESS by hand, so the engine counts as ready; the last
        // spoken text must then be the dictionary form, not the typed conjugation.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("歩く", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void aWordTypedInRomajiIsLookedUpInKana() throws InterruptedException {
        // Romaji input must resolve to the same entry as the kana or kanji spelling, here 歩く.
        DetailWordActivity activity = open("aruku");
        until(() -> shown(activity, WordDSFragment.class).contains("歩く"));
        assertTrue(shown(activity, WordDSFragment.class).contains("◆ to walk"));
    }

    @Test
    public void aWordNotInTheDictionaryFindsNothing() throws InterruptedException {
        DetailWordActivity activity = open("犬");
        String empty = app.getString(R.string.empty);
        // The four tabs load independently, so the wait lasts until every one of them shows the
        // empty message.
        until(() -> placeholder(activity, WordDSFragment.class).equals(empty) && placeholder(activity, KanjiDSFragment.class).equals(empty)
                && placeholder(activity, SentenceDSFragment.class).equals(empty) && placeholder(activity, ImageDSFragment.class).equals(empty));
        assertEquals(empty, placeholder(activity, WordDSFragment.class));
        assertEquals(empty, placeholder(activity, KanjiDSFragment.class));
        assertEquals(empty, placeholder(activity, SentenceDSFragment.class));
        assertEquals(empty, placeholder(activity, ImageDSFragment.class));
    }

    @Test
    public void aBlankWordLooksNothingUp() throws InterruptedException {
        // The word is only two spaces.
        DetailWordActivity activity = open("  ");
        until(() -> placeholder(activity, WordDSFragment.class).equals(app.getString(R.string.empty)));
        assertEquals(app.getString(R.string.empty), placeholder(activity, WordDSFragment.class));
        // The tabs answer a blank word differently: the word tab shows the empty message, while
        // the image tab shows something_wrong.
        assertEquals(app.getString(R.string.something_wrong), placeholder(activity, ImageDSFragment.class));
        // Zero collected texts means the kanji tab shows no visible TextView at all, not even a
        // placeholder.
        assertEquals(0, shown(activity, KanjiDSFragment.class).size());
    }

    @Test
    public void withoutNetworkEveryTabSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to disconnected Wi-Fi before the activity opens, so the tabs
        // see no connection from launch and no wait is needed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        DetailWordActivity activity = open("夏");
        String noConnection = app.getString(R.string.no_connection);
        assertEquals(noConnection, placeholder(activity, WordDSFragment.class));
        assertEquals(noConnection, placeholder(activity, KanjiDSFragment.class));
        // The sentence and image tabs use the no_connect string, unlike the no_connection string
        // of the word and kanji tabs.
        assertEquals(app.getString(R.string.no_connect), placeholder(activity, SentenceDSFragment.class));
        assertEquals(app.getString(R.string.no_connect), placeholder(activity, ImageDSFragment.class));
    }
}
