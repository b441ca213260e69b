/*
 * Checks SingerActivity, which is started with a JSON singer in the "profile_singer" extra: its
 * details and video lists, follow and unfollow with their counts, the sign-in prompt for
 * signed-out users, and reports. open() builds the screen from SINGER and idles 300 ms so the
 * lists can load from the server StandIns runs. Follow state is read through follow(), which joins
 * the button label and the follower count, and through MainActivity's static listFollow and
 * listFollowSinger.
 */
package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.shown;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.type;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A singer's profile, opened with the singer the callers put in "profile_singer". */
@RunWith(RobolectricTestRunner.class)
public class SingerActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /** As FollowActivity puts it: the server's singer with the follower list turned into its count. */
    private static final String SINGER = "{\"singer\":{\"id\":4,\"name\":\"月野ゆき\",\"birthday\":\"25/12/1999\","
            + "\"type\":\"singer\",\"description\":\"<p>Sings many anime theme songs.</p>\",\"list_folow\":[],\"number_follower\":1}}";

    @Before
    public void setUp() {
        StandIns.startServer();
    }

    @After
    public void tearDown() {
        StandIns.stopServer();
    }

    /**
     * Every call starts from the same SINGER JSON, whose number_follower is 1, so any follow state
     * shown on a later open comes from the session rather than from the extra.
     */
    private static SingerActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerActivity.class).putExtra("profile_singer", SINGER);
        SingerActivity screen = Robolectric.buildActivity(SingerActivity.class, intent).setup().get();
        StandIns.idle(300);
        return screen;
    }

    /**
     * Label and count joined by one space, for example the followed text plus " 2" after one
     * follow.
     */
    private static String follow(SingerActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_follow)).getText() + " "
                + ((TextView) screen.findViewById(R.id.tv_number_be_follow)).getText();
    }

    @Test
    public void showsTheSingerAndTheirVideoLists() throws InterruptedException {
        SingerActivity screen = open();
        // Both video lists come from the server, so the test waits until a title from each list is
        // on screen.
        until(() -> shown(screen).contains("風の勇者") && shown(screen).contains("桜の約束"));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("月野ゆき") && shown.contains("25/12/1999") && shown.contains("Sings many anime"));
        assertTrue(shown, shown.contains(screen.getString(R.string.top_video)) && shown.contains(screen.getString(R.string.list_video)));
        // See-more opens SeenMoreAlbumActivity with SINGER's id 4 as the "PARAM" string.
        tap(screen.findViewById(R.id.btn_seen_more));
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeenMoreAlbumActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("4", more.getStringExtra("PARAM"));
    }

    @Test
    public void followingShowsAsFollowedOnTheNextVisitAndCanBeUndone() throws InterruptedException {
        // Following needs a signed-in account.
        Accounts.signIn("minh@example.com", "minh5678");
        SingerActivity screen = open();
        String following = screen.getString(R.string.followed), notFollowing = screen.getString(R.string.follow);
        tap(screen.findViewById(R.id.btn_follow));
        // One follow raises the shown count from 1 to 2 and records singer 4 in
        // MainActivity.listFollowSinger.
        until(() -> follow(screen).equals(following + " 2"));
        assertTrue(MainActivity.listFollowSinger.contains(4));

        SingerActivity again = open();
        // The new screen shows the followed label because listFollowSinger holds 4, yet its count
        // is 1 again since that number comes from SINGER's number_follower.
        assertEquals(following + " 1", follow(again));
        tap(again.findViewById(R.id.btn_follow));
        // Unfollowing asks for confirmation in a dialog; OK sends it and the count drops from 1 to
        // 0.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        until(() -> follow(again).equals(notFollowing + " 0"));
        // Unfollowing removes 4 from both static lists, so a third open shows the follow label
        // with SINGER's count of 1.
        assertFalse(MainActivity.listFollow.contains(4) || MainActivity.listFollowSinger.contains(4));
        assertEquals(notFollowing + " 1", follow(open()));
    }

    @Test
    public void signedOutFollowingAsksToSignIn() throws InterruptedException {
        // Signed out, the tap shows the not-logged-in text in a snackbar whose action starts
        // SigninV2Activity.
        SingerActivity screen = open();
        tap(screen.findViewById(R.id.btn_follow));
        assertTrue(shown(screen).contains(screen.getString(R.string.not_logged_in)));
        tap(screen.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(SigninV2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReportReachesTheServer() throws InterruptedException {
        Accounts.signIn("minh@example.com", "minh5678");
        SingerActivity screen = open();
        // The report dialog's text is sent with " - Android" appended, under type "user_singer"
        // and the singer's id 4.
        tap(screen.findViewById(R.id.btn_report));
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.edt)).setText("Wrong name");
        tap(report.findViewById(R.id.btn_ok));
        // The report is posted asynchronously; StandIns.server.reports() lists what the server has
        // received, so a non-empty list means it arrived.
        until(() -> !StandIns.server.reports().isEmpty());
        List<JsonObject> reports = StandIns.server.reports();
        assertEquals("Wrong name - Android", reports.get(0).get("content").getAsString());
        assertEquals("user_singer", reports.get(0).get("type").getAsString());
        assertEquals(4, reports.get(0).get("id").getAsInt());
    }
}
