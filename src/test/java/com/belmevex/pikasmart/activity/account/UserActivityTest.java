package com.belmevex.pikasmart.activity.account;

import static com.belmevex.pikasmart.activity.account.Accounts.shown;
import static com.belmevex.pikasmart.activity.account.Accounts.tap;
import static com.belmevex.pikasmart.activity.account.Accounts.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** A user's profile, opened as its callers open it: with the server's profile in "profile_user". */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    @Before
    public void setUp() throws Exception {
        StandIns.startServer();
        // Signing in before each test gives every screen a current account, which the own-profile
        // test relies on when it opens user 2.
        Accounts.signIn("minh@example.com", "minh5678");
    }

    @After
    public void tearDown() {
        StandIns.stopServer();
    }

    private static UserActivity open(int userId) throws InterruptedException {
        // The helper delivers its result through a callback on the thread pool, so the profile is
        // captured in an AtomicReference and StandIns.await hands it over once set.
        AtomicReference<String> profile = new AtomicReference<>();
        new GetInfoUserHelper(() -> { }, profile::set).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                "http://app.example/api/Users/profile?user_id=" + userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("profile_user", StandIns.await(profile));
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // 500 ms of idling lets the screen's own requests for lists and counts answer before the
        // tests read them.
        StandIns.idle(500);
        return screen;
    }

    private static String text(UserActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnotherUserWithTheirTranslatedVideos() throws InterruptedException {
        UserActivity screen = open(3);
        // User 3 has 5 translated videos; waiting for that count means the translated list has
        // loaded.
        until(() -> text(screen, R.id.tv_number_translate).equals("5"));
        String shown = shown(screen);
        assertTrue(shown, shown.contains("Mai Sato") && shown.contains("Translator") && shown.contains("1/5/1995")
                && shown.contains(screen.getString(R.string.female)) && shown.contains("I translate lyrics"));
        assertTrue(shown, shown.contains("桜の約束"));
        // Mai follows Hana, and Hana follows Mai.
        assertEquals("1", text(screen, R.id.tv_number_following));
        assertEquals("1", text(screen, R.id.tv_number_be_follow));
        // On another user's profile the update button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void followingAUserCanBeUndone() throws InterruptedException {
        UserActivity screen = open(3);
        // Following user 3 raises the follower count from 1 to 2; tapping again asks for
        // confirmation, and OK brings it back to 1.
        tap(screen.findViewById(R.id.btn_follow));
        until(() -> text(screen, R.id.tv_follow).equals(screen.getString(R.string.followed)));
        assertEquals("2", text(screen, R.id.tv_number_be_follow));
        tap(screen.findViewById(R.id.btn_follow));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        until(() -> text(screen, R.id.tv_follow).equals(screen.getString(R.string.follow)));
        assertEquals("1", text(screen, R.id.tv_number_be_follow));
    }

    /** Opens user 3's report dialog and writes the text into it. */
    private static android.app.Dialog writeReport(String text) throws InterruptedException {
        // Each call opens a new screen for user 3.
        UserActivity screen = open(3);
        tap(screen.findViewById(R.id.btn_report));
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.edt)).setText(text);
        return report;
    }

    @Test
    public void aReportReachesTheServer() throws InterruptedException {
        android.app.Dialog report = writeReport("Spam");
        tap(report.findViewById(R.id.btn_ok));
        until(() -> !StandIns.server.reports().isEmpty());
        // A user's report is typed "user_translate" and carries the user's id 3, where a singer's
        // report uses "user_singer".
        assertEquals("user_translate", StandIns.server.reports().get(0).get("type").getAsString());
        assertEquals(3, StandIns.server.reports().get(0).get("id").getAsInt());
    }

    @Test
    public void aReportClosedBeforeItsAnswerIsStillSent() throws InterruptedException {
        android.app.Dialog report = writeReport("Spam");
        // performClick is used instead of tap so the dialog is cancelled before anything idles;
        // the request must still reach the server.
        report.findViewById(R.id.btn_ok).performClick();
        report.cancel();
        until(() -> !StandIns.server.reports().isEmpty());
        // Extra idling lets the screen handle the late answer after the dialog is gone before the
        // test ends; the content is the typed text plus " - Android".
        StandIns.idle(300);
        assertEquals("Spam - Android", StandIns.server.reports().get(0).get("content").getAsString());
    }

    @Test
    public void ownProfileShowsTheSavedVideosAndOpensTheEditor() throws InterruptedException {
        // User 2 is the signed-in account: its profile shows one saved video, hides the follow and
        // report controls, and offers the update button.
        UserActivity screen = open(2);
        until(() -> text(screen, R.id.tv_number_saved_video).equals("1"));
        assertTrue(shown(screen).contains("君の声"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_control).getVisibility());
        tap(screen.findViewById(R.id.btn_update));
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UpdateProfileActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor is started for a result with request code 98.
        assertEquals(98, editor.requestCode);
    }
}
