/*
 * Tests the community feed in ContributeFragment, reached by sharing a text/plain ACTION_SEND into
 * the app. share() asks the package manager for the one activity that handles that intent, builds
 * it as a MainActivity subclass, and takes the fragment on the pager's current page, waiting until
 * the first card or a no-connection placeholder shows. Before each test the server StandIns runs
 * is started and the Firebase tree cleared, so comment counts start from nothing. Cards are read
 * with card(), taps idle 1 s afterwards, and screen() reads the text of the whole main window.
 */
package com.belmevex.pikasmart.fragment;

import static com.belmevex.pikasmart.Screens.shown;
import static com.belmevex.pikasmart.Screens.signIn;
import static com.belmevex.pikasmart.Screens.started;
import static com.belmevex.pikasmart.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.WatchVideoActivity;
import com.belmevex.pikasmart.activity.account.RegisterActivity;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.model.video.Comment;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * The community feed, opened the way the app opens it: a link shared into the app starts the
 * activity whose share filter the manifest declares, and that activity shows the feed. The form's
 * sizes are pixels, so the screen has a phone's density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ContributeFragmentTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * Set by share() and read by screen(), started(main) and the start checks, so those need
     * share() to have run first.
     */
    private MainActivity main;

    @Before
    public void startServer() {
        StandIns.startServer();
        // Clearing the whole Firebase tree keeps comments pushed in one test out of another test's
        // counts.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    @After
    public void stopServer() {
        StandIns.stopServer();
    }

    /** Shares the text into the app and returns the feed that the receiving screen shows. */
    private View share(String text) throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // Exactly one activity must handle a shared text; if the manifest gave the share filter to
        // several activities or none, the count assertion fails here.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, receivers.size());
        Class<?> receiver = Class.forName(receivers.get(0).activityInfo.name);
        // asSubclass throws unless the receiver is MainActivity or a subclass, since the pager and
        // the main field used below belong to it.
        main = Robolectric.buildActivity(receiver.asSubclass(MainActivity.class), send).setup().get();
        ViewPager pager = main.findViewById(R.id.fragment_container);
        // The page the share lands on must be the feed, so the current page's fragment is checked
        // to be a ContributeFragment.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown instanceof ContributeFragment);
        // Position 1 is the first ordinary card, position 0 holding the hot strip; offline, the
        // placeholder's "No connection" text ends the wait instead.
        until(() -> shown.getView() != null && (card(shown.getView(), 1) != null
                || shown(shown.getView().findViewById(R.id.place_holder)).contains("No connection")));
        return shown.getView();
    }

    private static RecyclerView.ViewHolder card(View feed, int position) {
        // Returns null while the position is not laid out, so callers scroll to a position and
        // idle before reading it.
        return ((RecyclerView) feed.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position);
    }

    /**
     * Clicks and then idles a fixed 1000 ms so requests started by the click can answer and update
     * the views before the next assertion.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        StandIns.idle(1000);
    }

    private String screen() {
        return shown(main.getWindow().getDecorView());
    }

    @Test
    public void aSharedLinkOpensTheFeedWithTheLinkInTheForm() throws Exception {
        signIn("minh@example.com", "minh5678");
        View feed = share("https://youtu.be/abcdefghijk");
        // Signed in, the shared link is placed in the form's link field.
        assertEquals("https://youtu.be/abcdefghijk", ((EditText) feed.findViewById(R.id.et_link_youtube)).getText().toString());
        // The hot strip lists the most voted first; the cards below it the newest first.
        String hot = shown(card(feed, 0).itemView);
        assertTrue(hot.indexOf("夏の空") < hot.indexOf("海の歌"));
        String first = shown(card(feed, 1).itemView);
        // The first card is the newest contribution, showing its title, its uploader Mai Sato and
        // Machi.
        assertTrue(first.contains("ひかりの街") && first.contains("Mai Sato") && first.contains("Machi"));
    }

    @Test
    public void signedOutASharedLinkAsksToSignInAndLeadsToTheAccountTab() throws Exception {
        View feed = share("https://youtu.be/abcdefghijk");
        // Signed out, the link is not put into the form and a dialog asks the user to sign in.
        assertEquals("", ((EditText) feed.findViewById(R.id.et_link_youtube)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's sign-in text closes it and moves the pager to page 1, the account tab.
        tap(dialog.findViewById(R.id.tv_sigin));
        assertFalse(dialog.isShowing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_container)).getCurrentItem());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        signIn("minh@example.com", "minh5678");
        RecyclerView list = share("https://youtu.be/abcdefghijk").findViewById(R.id.rv);
        // The first page gives 11 items: the hot strip at position 0 and 10 cards.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling to the last position loads the next page; a count of 13 means it added two
        // cards.
        list.scrollToPosition(10);
        StandIns.idle(2000);
        assertEquals(13, list.getAdapter().getItemCount());
        // The second page starts with the eleventh contribution.
        list.scrollToPosition(11);
        StandIns.idle(1000);
        assertTrue(shown(card(list, 11).itemView).contains("花火の夜"));
    }

    @Test
    public void playingACardOpensItsWatchScreen() throws Exception {
        // No sign-in here: playing a card starts WatchVideoActivity with the video as JSON in
        // "VIDEO", whose id_video is the card's video.
        tap(card(share("https://youtu.be/abcdefghijk"), 1).itemView.findViewById(R.id.play_video_btn));
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(watch.getStringExtra("VIDEO").contains("\"id_video\":\"contribVid2\""));
    }

    @Test
    public void theUploadersAvatarOpensTheirProfile() throws Exception {
        tap(card(share("https://youtu.be/abcdefghijk"), 1).itemView.findViewById(R.id.iv_user));
        // The avatar starts UserActivity with the uploader's profile in "profile_user", which
        // names Mai Sato for the first card.
        Intent profile = started(main);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("profile_user").contains("Mai Sato"));
    }

    /** Opens the profile that the avatar of the card at the position leads to. */
    private UserActivity profileOf(View feed, int position) throws Exception {
        ((RecyclerView) feed.findViewById(R.id.rv)).scrollToPosition(position);
        // The card must be laid out before its avatar can be tapped, hence the scroll and idle
        // first.
        StandIns.idle(500);
        tap(card(feed, position).itemView.findViewById(R.id.iv_user));
        // The profile screen is built from the started intent, so it opens with exactly what the
        // feed passed.
        return Robolectric.buildActivity(UserActivity.class, started(main)).setup().get();
    }

    @Test
    public void profilesWithoutFavouritesOpen() throws Exception {
        // Registers a new account and sends a video with it, so the feed gains a card whose
        // uploader's profile has no favourites.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("Lan Pham");
        ((EditText) register.findViewById(R.id.et_account_email)).setText("lan@example.com");
        ((EditText) register.findViewById(R.id.et_password_email)).setText("lan12345");
        ((EditText) register.findViewById(R.id.et_password_email_submit)).setText("lan12345");
        tap(register.findViewById(R.id.btn_register));
        until(register::isFinishing);
        // Sharing again builds a new screen with the link in its form; an accepted send empties
        // the field, which ends the wait.
        View form = share("https://youtu.be/newVideo123");
        EditText link = form.findViewById(R.id.et_link_youtube);
        tap(form.findViewById(R.id.tv_send));
        until(() -> link.length() == 0);
        // The newly registered account's card comes first; Ken Ito's data has no favourites.
        View feed = share("https://youtu.be/abcdefghijk");
        // Position 1 is Lan's new card and position 8 a card by Ken Ito; each profile must open
        // and hide the section its data lacks.
        UserActivity lan = profileOf(feed, 1);
        assertTrue(shown(lan.getWindow().getDecorView()).contains("Lan Pham"));
        assertEquals(View.GONE, lan.findViewById(R.id.layout_song_favorite).getVisibility());
        UserActivity ken = profileOf(feed, 8);
        assertTrue(shown(ken.getWindow().getDecorView()).contains("Ken Ito"));
        assertEquals(View.GONE, ken.findViewById(R.id.layout_yourself).getVisibility());
    }

    @Test
    public void aVoteCountsAndASecondTapTakesItBack() throws Exception {
        signIn("minh@example.com", "minh5678");
        RecyclerView.ViewHolder first = card(share("https://youtu.be/abcdefghijk"), 1);
        TextView votes = first.itemView.findViewById(R.id.tv_number_vote);
        // One existing vote reads "1 like"; the user's vote changes the text to name them and one
        // other person, and a second tap takes it back.
        assertEquals("1 like", votes.getText().toString());
        tap(first.itemView.findViewById(R.id.layout_votes));
        assertEquals("You and 1 other person like this", votes.getText().toString());
        tap(first.itemView.findViewById(R.id.layout_votes));
        assertEquals("1 like", votes.getText().toString());
    }

    @Test
    public void aSentLinkIsThankedAndTheFormCleared() throws Exception {
        signIn("minh@example.com", "minh5678");
        // A full watch?v= link with title and singer filled in is accepted: the thanks text
        // appears and the link field is emptied.
        View feed = share("https://www.youtube.com/watch?v=newVideo123");
        ((EditText) feed.findViewById(R.id.et_name_song)).setText("星の歌");
        ((EditText) feed.findViewById(R.id.et_name_singer)).setText("Aoi");
        tap(feed.findViewById(R.id.tv_send));
        until(() -> screen().contains("Thank you! Your video has been sent."));
        assertTrue(screen().contains("Thank you! Your video has been sent."));
        assertEquals("", ((EditText) feed.findViewById(R.id.et_link_youtube)).getText().toString());
    }

    @Test
    public void anEmptyLinkIsRefused() throws Exception {
        signIn("minh@example.com", "minh5678");
        // A link of only spaces is refused as an empty link.
        View feed = share("  ");
        tap(feed.findViewById(R.id.tv_send));
        assertTrue(screen().contains("Please enter a video link."));
    }

    @Test
    public void aLinkThatIsNotYoutubeIsRefused() throws Exception {
        signIn("minh@example.com", "minh5678");
        // A link from another host is refused and stays in the field.
        View feed = share("https://videos.example/watch/123");
        tap(feed.findViewById(R.id.tv_send));
        assertTrue(screen().contains("This video link is not valid."));
        assertEquals("https://videos.example/watch/123", ((EditText) feed.findViewById(R.id.et_link_youtube)).getText().toString());
    }

    @Test
    public void eachCardCountsItsComments() throws Exception {
        // The comments are written under comment/2, the node that card 1 counts.
        DatabaseReference comments = FirebaseDatabase.getInstance().getReference().child("comment").child("2");
        comments.push().setValue(new Comment("きれい", 1, 1.6e9));
        comments.push().setValue(new Comment("いいね", 3, 1.6e9));
        View feed = share("https://youtu.be/abcdefghijk");
        TextView first = card(feed, 1).itemView.findViewById(R.id.tv_number_comment);
        // The count follows the database live: a third push shows "3 comments" after a short idle,
        // with no reload of the feed.
        assertEquals("2 comments", first.getText().toString());
        comments.push().setValue(new Comment("もう一度", 4, 1.6e9));
        StandIns.idle(200);
        assertEquals("3 comments", first.getText().toString());
        ((RecyclerView) feed.findViewById(R.id.rv)).scrollToPosition(2);
        StandIns.idle(500);
        // Card 2 has no comments, and the zero case uses the singular word, "0 comment".
        assertEquals("0 comment", ((TextView) card(feed, 2).itemView.findViewById(R.id.tv_number_comment)).getText().toString());
    }

    @Test
    public void offlineWithNothingCachedShowsNoConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the device disconnected; below, the API base URL is pointed at port 1 on the local
        // host so no request gets an answer either.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Offline: the device reports no network and no server answers.
        String server = System.getProperty(NetworkHelper.API_BASE_URL);
        System.setProperty(NetworkHelper.API_BASE_URL, "http://127.0.0.1:1");
        try {
            View feed = share("https://youtu.be/abcdefghijk");
            // With nothing cached, the placeholder shows the no-connection text.
            assertEquals("No connection. Tap to try again.", ((TextView) feed.findViewById(R.id.place_holder_tv)).getText().toString());
        } finally {
            // The previous base URL is put back even when the assertion fails, since later tests
            // read the same system property.
            System.setProperty(NetworkHelper.API_BASE_URL, server);
        }
    }
}
