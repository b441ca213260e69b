/*
 * Drives FollowActivity, with the seeded account signed in before each test. fromTheTab() opens
 * the list from the account tab: it waits for the follow data, taps the following or followers
 * count, builds FollowActivity from the started intent and waits for rows. row() finds a row by
 * its displayed name among the rows currently laid out. The tests cover opening a singer's or a
 * user's profile, following a follower back, and the placeholders for an empty list and for no
 * connection.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.shown;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.belmevex.pikasmart.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Who a user follows and who follows them, opened from the account tab and the profiles. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @Before
    public void setUp() throws Exception {
        StandIns.startServer();
        Accounts.signIn("hana@example.com", "hana1234");
    }

    @After
    public void tearDown() {
        StandIns.stopServer();
    }

    /** Opens the list from the account tab's following (1) or followers (2) count. */
    private static FollowActivity fromTheTab(int list) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.awaitRequests();
        tap(main.findViewById(R.id.action_account));
        // The counts are only filled once both followed singers have loaded.
        until(() -> MainActivity.listFollowSinger.size() == 2);
        // Any value other than 1 opens the followers list.
        tap(main.findViewById(list == 1 ? R.id.layout_following : R.id.layout_follower));
        FollowActivity screen = Robolectric.buildActivity(FollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for at least one laid-out row, since the list loads asynchronously.
        until(() -> ((RecyclerView) screen.findViewById(R.id.rv)).getChildCount() > 0);
        return screen;
    }

    /**
     * Only attached children are searched, so a row scrolled out of view is reported as not
     * listed.
     */
    private static View row(FollowActivity screen, String name) {
        RecyclerView rows = screen.findViewById(R.id.rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name_follower)).getText().toString().equals(name)) return rows.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theFollowedOpenTheirProfiles() throws InterruptedException {
        FollowActivity screen = fromTheTab(1);
        tap(row(screen, "月野ゆき"));
        // The profile screen starts only after a fetch, so the test peeks until an intent exists;
        // getNextStartedActivity then consumes it, and the second wait sees only the next one.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent singer = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingerActivity.class.getName(), singer.getComponent().getClassName());
        // The singer's profile travels as JSON, and it carries the follower count.
        assertTrue(singer.getStringExtra("profile_singer").contains("\"number_follower\":1"));
        tap(row(screen, "Mai Sato"));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertTrue(user.getStringExtra("profile_user").contains("Mai Sato"));
    }

    @Test
    public void aFollowerCanBeFollowedBack() throws InterruptedException {
        FollowActivity screen = fromTheTab(2);
        // Hana already follows Mai; Minh not yet.
        assertEquals(View.INVISIBLE, row(screen, "Mai Sato").findViewById(R.id.btn_follow).getVisibility());
        View back = row(screen, "Minh Nguyen").findViewById(R.id.btn_follow);
        tap(back);
        // The button hides once the follow succeeds, and the followed id 2 joins
        // MainActivity.listFollow.
        until(() -> back.getVisibility() == View.INVISIBLE);
        until(() -> MainActivity.listFollow.contains(2));
    }

    @Test
    public void anEmptyListOrNoNetworkShowsAPlaceholder() throws InterruptedException {
        // Extras for the followers list of user 4, for whom the server returns no followers, so
        // the empty placeholder shows.
        Intent followers = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("follow", 2).putExtra("id", 4).putExtra("type", "user_translate");
        FollowActivity screen = Robolectric.buildActivity(FollowActivity.class, followers).setup().get();
        until(() -> shown(screen).contains(screen.getString(R.string.no_follower)));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network marked disconnected, a new screen shows the no-connection text
        // straight after setup, without any wait.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        FollowActivity offline = Robolectric.buildActivity(FollowActivity.class, followers).setup().get();
        assertTrue(shown(offline).contains(offline.getString(R.string.no_connection)));
    }
}
