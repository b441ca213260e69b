/*
 * Before each test, launches MainActivity through the splash with MainScreen.launch() and switches
 * to the more tab. The tests then use its rows: single-choice dialogs for language and theme, and
 * rows that start outside activities. A language or theme change finishes the activity and starts
 * a new MainActivity. restartIn() builds that new activity from the started intent and replaces
 * both controller and main, so later steps act on the restarted screen. The StandIns server runs
 * for the whole class.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.activity.MainScreen.dialog;
import static com.belmevex.pikasmart.activity.MainScreen.launch;
import static com.belmevex.pikasmart.activity.MainScreen.prefs;
import static com.belmevex.pikasmart.activity.MainScreen.started;
import static com.belmevex.pikasmart.activity.MainScreen.tap;
import static com.belmevex.pikasmart.activity.MainScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The more tab of the main screen: language and theme, rating, feedback and the links.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * restartIn() replaces both fields, so close() always destroys the current controller.
     */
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

    @Before
    public void open() throws InterruptedException {
        main = (controller = launch()).get();
        MainScreen.select(main, R.id.action_more);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Opens the row's single-choice dialog and picks an entry. */
    private void choose(int row, int position) throws InterruptedException {
        // tap() idles after the click, so the row's dialog is already the latest one when it is
        // read.
        tap(main.findViewById(row));
        ListView list = ((AlertDialog) dialog()).getListView();
        // Clicks the adapter's view at that position, with the position also passed as the item
        // id, as a tap on that list row does.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Gives the choice time to be saved and the restart to begin.
        StandIns.idle(500);
    }

    private String opened(int row) throws InterruptedException {
        tap(main.findViewById(row));
        // The data URI of the next activity that the row started.
        return started(main).getDataString();
    }

    /** Chooses a language on the more tab, then opens the screen that the choice restarts. */
    private String restartIn(int position) throws InterruptedException {
        choose(R.id.rela_select_language, position);
        // Saving the language finishes the current screen.
        assertTrue(main.isFinishing());
        Intent restart = started(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The old activity is destroyed before the restarted one is built, so only one
        // MainActivity stays live.
        controller.destroy();
        main = (controller = Robolectric.buildActivity(MainActivity.class, restart).setup()).get();
        // The same 4-second settle that launch() gives the main screen.
        StandIns.idle(4000);
        return texts(main.getWindow().getDecorView());
    }

    private String tabs() {
        StringBuilder titles = new StringBuilder();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        // Titles in menu order, each followed by '|'. Four items give four titles and four
        // separators.
        for (int i = 0; i < menu.size(); i++) titles.append(menu.getItem(i).getTitle()).append('|');
        return titles.toString();
    }

    @Test
    public void languageChoiceIsKeptAndRestartsTheScreenInThatLanguage() throws Exception {
        // List position 1 stores language code "vi". The restarted home screen and tab titles are
        // then checked in that language.
        String home = restartIn(1);
        assertEquals("vi", prefs().getApplicationLanguageCode());
        assertTrue(home, home.contains("Bầu trời mùa hè"));
        assertEquals("Video|Tài khoản|Premium|Thêm|", tabs());
        MainScreen.select(main, R.id.action_more);
        String more = texts(main.getWindow().getDecorView());
        assertTrue(more, more.contains("Chọn ngôn ngữ|Việt Nam (Tiếng Việt)|Chọn giao diện|Sáng|"));
        assertTrue(more, more.contains("|Đánh giá ứng dụng|"));

        // Position 4 stores "ja". This second restart replaces the screen from the first.
        restartIn(4);
        assertEquals("ja", prefs().getApplicationLanguageCode());
        assertEquals("動画|アカウント|プレミアム|その他|", tabs());
        MainScreen.select(main, R.id.action_more);
        more = texts(main.getWindow().getDecorView());
        assertTrue(more, more.contains("|アプリを評価|"));
    }

    @Test
    public void themeChoiceIsKeptAndRestartsTheScreenUnlessUnchanged() throws Exception {
        // Position 0 does not finish the screen. Position 1 stores theme 1 and restarts
        // MainActivity.
        choose(R.id.rela_select_theme, 0);
        assertFalse(main.isFinishing());

        choose(R.id.rela_select_theme, 1);
        assertEquals(1, prefs().getTheme());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void rateFeedbackAndLinksOpenOutsideTheApp() throws Exception {
        // The rate row opens the market page for this package and sets the show-rate preference to
        // -1.
        assertEquals("market://details?id=" + main.getPackageName(), opened(R.id.rela_rate));
        assertEquals(-1, prefs().getShowRate());

        tap(main.findViewById(R.id.rela_feedback));
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does.
        // The wrapped intent holds the mailto address.
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // The other rows each open a fixed web address.
        assertEquals("http://blog.example/", opened(R.id.rela_blog));
        assertEquals("https://www.facebook.com/sample.page/", opened(R.id.rela_fanpage));
        assertEquals("http://app.example/terms.html", opened(R.id.rela_terms));
    }
}
