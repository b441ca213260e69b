/*
 * Builds SearchActivity with a plain intent and drives the SearchView in its toolbar menu, reading
 * results from the SearchVideoAdapter's data once the StandIns server has answered. The tests
 * cover paging a query, the history and tag layout for an empty query, how tapped tags and
 * submitted queries reorder the stored history, the fallback list when nothing matches, and what a
 * tap on a result opens depending on tickets and songs watched today. shown() is the common probe:
 * it returns an empty list until the adapter is a SearchVideoAdapter with data, so until() can
 * wait on it.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.adapter.SearchVideoAdapter;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.PreferenceHelper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen as the main screen's menu opens it (no extras), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    private SearchActivity open() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        // A short idle lets the toolbar menu, and with it the SearchView, be set up.
        StandIns.idle(200);
        return activity;
    }

    private static SearchView searchView(SearchActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // The SearchView is the action view of the search menu item, not a view in the layout.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static List<String> shown(SearchActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        // Any other adapter, or none, counts as no results.
        if (rv.getAdapter() instanceof SearchVideoAdapter)
            for (SongsJSONObject.Song s : ((SearchVideoAdapter) rv.getAdapter()).getData()) names.add(s.getName());
        return names;
    }

    private static SongsJSONObject.Song found(SearchActivity activity, String query) throws InterruptedException {
        // With submit false this only sets the text, which triggers the search the same way typing
        // does.
        searchView(activity).setQuery(query, false);
        until(() -> !shown(activity).isEmpty());
        RecyclerView rv = activity.findViewById(R.id.rv);
        StandIns.idle(500);
        // Taps the first result once the list has been given time to bind.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIns.idle(300);
        // Returns the song at position 0, the row that was tapped.
        return ((SearchVideoAdapter) rv.getAdapter()).getData().get(0);
    }

    @Test
    public void typingSearchesSongsAndPages() throws InterruptedException {
        SearchActivity activity = open();
        searchView(activity).setQuery("ロック", false);
        until(() -> !shown(activity).isEmpty());
        // Two seconds let the next-page request finish after the first page appears.
        StandIns.idle(2000);
        // The next page (after both rock songs) brings nothing: the footer ends, nothing is shown twice.
        assertEquals(List.of("夏の空", "星の道"), shown(activity));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Position 2 is the footer after the two songs, showing its end view.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_rv_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_result).getVisibility());
    }

    @Test
    public void anEmptyQueryShowsTheHistoryAndTheTags() throws InterruptedException {
        // History and tags are stored as JSON arrays of strings.
        prefs.setSearchHistory("[\"星\"]");
        prefs.setTags("[\"アニメ\",\"ロック\"]");
        SearchActivity activity = open();
        searchView(activity).setQuery("", false);
        StandIns.idle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tags).getVisibility());
        // One child view per stored tag: two tags give two children.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.fl_tags)).getChildCount());
        RecyclerView history = activity.findViewById(R.id.rv_history);
        // The history list shows two items for the one stored entry.
        assertEquals(2, history.getAdapter().getItemCount());
    }

    @Test
    public void aSubmittedQueryGoesToTheHistory() throws InterruptedException {
        prefs.setSearchHistory("[\"星\",\"雨\"]");
        prefs.setTags("[\"アニメ\",\"ロック\"]");
        SearchActivity activity = open();
        // A tapped tag is submitted as a query.
        ((android.view.ViewGroup) activity.findViewById(R.id.fl_tags)).getChildAt(0).performClick();
        until(() -> !shown(activity).isEmpty());
        // The new query goes to the front: ["星","雨"] with the tag added becomes ["アニメ","星","雨"].
        assertEquals("[\"アニメ\",\"星\",\"雨\"]", prefs.getSearchHistory());
        assertEquals(List.of("風の勇者", "桜の約束", "月夜のうた"), shown(activity));
        searchView(activity).setQuery("雨", true);
        // Submitting "雨" moves it to the front and drops its older copy, so ["アニメ","星","雨"]
        // becomes ["雨","アニメ","星"] with no duplicate.
        assertEquals("[\"雨\",\"アニメ\",\"星\"]", prefs.getSearchHistory());
    }

    @Test
    public void nothingFoundFallsBackToRecommendations() throws InterruptedException {
        SearchActivity activity = open();
        searchView(activity).setQuery("zzzz", false);
        until(() -> !shown(activity).isEmpty());
        // When nothing matches, the no-result text shows above six recommended songs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_result).getVisibility());
        assertEquals(6, shown(activity).size());
    }

    @Test
    public void aFreeUsersSongOpensThroughATicketAndAWatchedOneDirectly() throws InterruptedException {
        SearchActivity activity = open();
        // With the default tickets, tapping a result shows UseTicketFragment instead of starting
        // the song.
        found(activity, "星の道");
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UseTicketFragment));

        // After this value is written to the watched-today preference, the same tap starts the
        // detail screen directly.
        prefs.setVideoToday("(3)");
        found(activity, "星の道");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        // The song is passed as Gson JSON in the SONG extra, so it is parsed back to compare
        // names.
        assertEquals("星の道", new Gson().fromJson(detail.getStringExtra("SONG"), SongsJSONObject.Song.class).getName());
        assertEquals("music", detail.getStringExtra("VIDEO_TYPE"));
    }

    @Test
    public void withoutTicketsASongOffersPremium() throws InterruptedException {
        // With no tickets, tapping a result shows a dialog rather than the ticket fragment.
        prefs.setCountTicket(0);
        SearchActivity activity = open();
        found(activity, "星の道");
        assertNotNull(ShadowDialog.getLatestDialog());
        // The dialog's OK button starts PurchaseActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_global_ok).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheNoConnectionPlaceholderShows() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and the default network inactive, so the search's connectivity check
        // fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        SearchActivity activity = open();
        searchView(activity).setQuery("夏", false);
        StandIns.idle(500);
        // The placeholder shows the no_connection string, and no results are listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.place_holder).getVisibility());
        assertEquals(app.getString(R.string.no_connection), ((TextView) activity.findViewById(R.id.place_holder_tv)).getText().toString());
        assertTrue(shown(activity).isEmpty());
    }
}
