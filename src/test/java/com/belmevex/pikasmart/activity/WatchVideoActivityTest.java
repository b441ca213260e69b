/*
 * Drives WatchVideoActivity under Robolectric against the StandIns server and an emptied Firebase
 * Realtime Database. It covers showing a contribution with its comments, posting, copying, editing
 * and deleting comments, voting, and opening the uploader's profile. Each test seeds comments with
 * comment() before calling watchNewest(), because the screen reads them when it opens.
 * watchNewest() fetches the feed, passes its first entry as JSON in the intent and builds the
 * activity. The tap and choose helpers idle the main looper after each click so that callbacks and
 * database events arrive before the assertions.
 */
package com.belmevex.pikasmart.activity;

import static com.belmevex.pikasmart.Screens.shown;
import static com.belmevex.pikasmart.Screens.signIn;
import static com.belmevex.pikasmart.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.Screens;
import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.fragment.BsEditFragment;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.Comment;
import com.belmevex.pikasmart.model.video.ContributeJSONObject;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.video.GetListContributeHelper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Watching a contribution and its comments, opened with the extra the feed's cards put: the card's
 * contribution as JSON under "VIDEO". Comments live in the Realtime Database stand-in. The screen
 * is a phone's, tall enough to show the comments below the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class WatchVideoActivityTest {

    @Rule
    public final Screens.Isolated isolated = new Screens.Isolated();

    /**
     * Set only by watchNewest(), so comments(), screen() and choose() must run after it; before
     * then the field is null.
     */
    private WatchVideoActivity watch;
    /**
     * Root reference shared by the wipe in startServer() and by comment(), so seeded data and the
     * wipe touch the same tree.
     */
    private final DatabaseReference database = FirebaseDatabase.getInstance().getReference();

    @Before
    public void startServer() {
        // The server starts before the database root is removed, so each test begins with only the
        // comments and users it seeds itself.
        StandIns.startServer();
        database.removeValue();
    }

    @After
    public void stopServer() {
        StandIns.stopServer();
    }

    /** Opens the newest contribution as the feed shows it to the user signed in now. */
    private void watchNewest() throws InterruptedException {
        // The stored profile is an empty string when nobody is signed in, so the feed is then
        // fetched without an access_token; otherwise the token is read from the profile JSON and
        // appended to the query.
        String profile = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.pikasmart").getProfile();
        String token = profile.isEmpty() ? "" : "&access_token=" + new Gson().fromJson(profile, UserProfile.class).getUser().getAccessToken();
        // Receives the feed through the helper's callback; StandIns.await(feed) then supplies it
        // once it has arrived.
        AtomicReference<ContributeJSONObject> feed = new AtomicReference<>();
        // Asks for ten contributions ordered by created_at from offset 0, so entry 0 of getData()
        // is the newest one, the same contribution the feed shows first.
        new GetListContributeHelper(null, feed::set).execute("https://api.songs.example/api/Songs/contributes?limit=10&skip=0&type=created_at" + token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchVideoActivity.class)
                .putExtra("VIDEO", new Gson().toJson(StandIns.await(feed).getData().get(0)));
        // setup() takes the activity through create, start, resume and visible; the 500 ms idle
        // that follows lets the first comment and vote loads reach the views.
        watch = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        StandIns.idle(500);
    }

    /** A comment on the newest contribution (id 2) by the user, as the watch screen writes it. */
    private String comment(String content, int userId, String name) {
        // push() keys sort in creation order, so comments seeded one after another are listed in
        // the order they were seeded, which aContributionShowsWithItsComments relies on.
        String key = database.child("comment").push().getKey();
        // Stored under comment/2/<key> because 2 is the id of the newest contribution; the fixed
        // 1.6e9 timestamp keeps the seeded rows deterministic.
        database.child("comment").child("2").child(key).setValue(new Comment(content, userId, 1.6e9));
        // The commenter's name lives in a separate user node keyed by the same id, and the list
        // shows that name beside the comment.
        database.child("user").child(String.valueOf(userId)).setValue(new Comment.User(name, ""));
        return key;
    }

    private RecyclerView comments() {
        return watch.findViewById(R.id.rv_comment);
    }

    /**
     * The one-second idle covers click debouncing and the asynchronous write or read a click
     * starts.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        StandIns.idle(1000);
    }

    /** Long-presses the first comment and picks the item of its menu. */
    private void choose(String item) throws InterruptedException {
        // Throws a NullPointerException when no comment is laid out at position 0, so callers seed
        // at least one comment first. The long-press menu opens in its own window, which is why
        // every window root is searched below.
        comments().findViewHolderForAdapterPosition(0).itemView.performLongClick();
        StandIns.idle(200);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView menu = find(root, ListView.class);
            // Items are matched by the string form of each adapter item; getChildAt(i) assumes the
            // short menu has every row laid out. If no window holds a matching item, an
            // AssertionError names the missing item.
            for (int i = 0; menu != null && i < menu.getCount(); i++) {
                if (String.valueOf(menu.getAdapter().getItem(i)).equals(item)) {
                    menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                    StandIns.idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth-first: returns the view itself if it has the type, otherwise the first match among its
     * children in child order, or null for a non-matching leaf.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private String screen() {
        return shown(watch.getWindow().getDecorView());
    }

    @Test
    public void aContributionShowsWithItsComments() throws Exception {
        // Two comments by different users are seeded before opening, so the count reads 2 and the
        // first one seeded is listed first.
        comment("きれいな歌", 1, "Hana Tanaka");
        comment("また聴きたい", 4, "Ken Ito");
        watchNewest();
        String shown = screen();
        // The title, singer and uploader all come from the contribution JSON passed in the intent.
        assertTrue(shown.contains("ひかりの街") && shown.contains("Machi") && shown.contains("Mai Sato"));
        assertEquals("2", ((TextView) watch.findViewById(R.id.tv_number_comment)).getText().toString());
        String list = shown(comments());
        assertTrue(list.indexOf("きれいな歌") < list.indexOf("また聴きたい"));
        assertTrue(list.contains("Hana Tanaka") && list.contains("Ken Ito"));
    }

    @Test
    public void aPostedCommentJoinsTheListAndTheCount() throws Exception {
        signIn("minh@example.com", "minh5678");
        watchNewest();
        // The database is empty, so the placeholder shows until a comment is posted.
        assertTrue(screen().contains("No comments yet. Be the first to comment!"));
        ((EditText) watch.findViewById(R.id.et_comment)).setText("いい曲ですね");
        tap(watch.findViewById(R.id.iv_send));
        // The trailing newline checks that the comment is a whole line of the list's text, not
        // part of a longer text.
        assertTrue(shown(comments()).contains("いい曲ですね\n") && shown(comments()).contains("Minh Nguyen"));
        assertEquals("1", ((TextView) watch.findViewById(R.id.tv_number_comment)).getText().toString());
        // A successful send also clears the input field.
        assertEquals("", ((EditText) watch.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsIgnored() throws Exception {
        signIn("minh@example.com", "minh5678");
        watchNewest();
        ((EditText) watch.findViewById(R.id.et_comment)).setText("   ");
        tap(watch.findViewById(R.id.iv_send));
        assertEquals("0", ((TextView) watch.findViewById(R.id.tv_number_comment)).getText().toString());
        assertTrue(screen().contains("No comments yet. Be the first to comment!"));
    }

    @Test
    public void signedOutACommentAsksToSignIn() throws Exception {
        // Nobody is signed in here, so sending shows the sign-in prompt and writes nothing.
        watchNewest();
        ((EditText) watch.findViewById(R.id.et_comment)).setText("いい曲ですね");
        tap(watch.findViewById(R.id.iv_send));
        assertTrue(screen().contains("You are not signed in."));
        assertEquals("0", ((TextView) watch.findViewById(R.id.tv_number_comment)).getText().toString());
    }

    @Test
    public void theAuthorCopiesTheirComment() throws Exception {
        signIn("minh@example.com", "minh5678");
        // Seeded with user id 2, the account signed in above, so the comment is the user's own and
        // the author's menu applies.
        comment("コピーしてね", 2, "Minh Nguyen");
        watchNewest();
        choose("Copy");
        ClipboardManager clipboard = (ClipboardManager) watch.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("コピーしてね", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(screen().contains("Copied"));
    }

    @Test
    public void theAuthorEditsTheirComment() throws Exception {
        signIn("minh@example.com", "minh5678");
        comment("まちがい", 2, "Minh Nguyen");
        watchNewest();
        choose("Edit");
        // Picks the edit sheet from the activity's fragments; if there were several, the last one
        // listed would win.
        BsEditFragment sheet = null;
        for (Fragment fragment : watch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BsEditFragment) sheet = (BsEditFragment) fragment;
        }
        EditText text = sheet.getView().findViewById(R.id.et_comment);
        View send = sheet.getView().findViewById(R.id.iv_send);
        // Unchanged text (the spaces are trimmed) can't be sent.
        text.setText("まちがい  ");
        assertEquals(View.INVISIBLE, send.getVisibility());
        text.setText("なおしました");
        assertEquals(View.VISIBLE, send.getVisibility());
        // Sending closes the sheet, and the list replaces the old text rather than adding a row.
        tap(send);
        assertFalse(sheet.isAdded());
        assertTrue(shown(comments()).contains("なおしました\n"));
        assertFalse(shown(comments()).contains("まちがい"));
    }

    @Test
    public void theAuthorDeletesTheirComment() throws Exception {
        signIn("minh@example.com", "minh5678");
        // The user's own comment is seeded first, so it sits at position 0, the row choose()
        // long-presses; the other user's comment must survive the delete.
        comment("けします", 2, "Minh Nguyen");
        comment("のこります", 1, "Hana Tanaka");
        watchNewest();
        choose("Delete");
        assertEquals(1, comments().getAdapter().getItemCount());
        assertFalse(shown(comments()).contains("けします"));
        assertEquals("1", ((TextView) watch.findViewById(R.id.tv_number_comment)).getText().toString());
    }

    @Test
    public void aVoteCountsAndASecondTapTakesItBack() throws Exception {
        signIn("minh@example.com", "minh5678");
        watchNewest();
        TextView votes = watch.findViewById(R.id.tv_number_vote);
        // The newest contribution starts with one vote; the first tap adds the signed-in user's
        // vote and the second tap removes it.
        assertEquals("1", votes.getText().toString());
        tap(watch.findViewById(R.id.layout_votes));
        assertEquals("2", votes.getText().toString());
        tap(watch.findViewById(R.id.layout_votes));
        assertEquals("1", votes.getText().toString());
    }

    @Test
    public void theUploaderOpensTheirProfile() throws Exception {
        watchNewest();
        tap(watch.findViewById(R.id.tv_user_name));
        // Screens.started returns the intent the tap launched; the uploader's data travels as JSON
        // in "profile_user".
        Intent profile = started(watch);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("profile_user").contains("Mai Sato"));
    }
}
