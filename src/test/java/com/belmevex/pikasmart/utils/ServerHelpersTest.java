/*
 * Calls each request helper against the server started once for the class and waits on its
 * callback. Where the response is JSON, it is parsed with Gson into the app's models. Tests that
 * need an account sign in through token() first. The last test points the base URL at a dead port
 * and restores it, so the later tests still reach the server.
 */
package com.belmevex.pikasmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belmevex.pikasmart.StandIns.await;

import com.belmevex.pikasmart.StandIns;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.word.ExampleJSONObject;
import com.belmevex.pikasmart.model.word.KanjiJSONObject;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.account.SigninHelper;
import com.belmevex.pikasmart.utils.follow.FollowHelper;
import com.belmevex.pikasmart.utils.video.AddTranslationHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.utils.video.GetLyricHelper;
import com.belmevex.pikasmart.utils.word.GetDetailWordHelper;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The request helpers against the server stand-in, which NetworkHelper's setting points them at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerHelpersTest {

    @BeforeClass
    public static void startServer() {
        StandIns.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandIns.stopServer();
    }

    /**
     * The wait is on a separate done flag rather than on the list, since the last test expects the
     * list itself to be null.
     */
    private static SongsJSONObject songs(String url) throws InterruptedException {
        AtomicReference<SongsJSONObject> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>();
        new GetListSongHelper(null, list -> { result.set(list); done.set(true); }).execute(url);
        await(done);
        return result.get();
    }

    /**
     * Sends the credentials as an email=…&password=… body and returns the raw JSON response.
     */
    private static String signin(String email, String password) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        new SigninHelper("https://pikasmart.example/api/Users/signin", () -> { }, result::set)
                .signinAccount("email=" + email + "&password=" + password);
        return await(result);
    }

    /**
     * Signs in with the known account and takes the access token from the parsed user; it throws
     * if the sign-in failed and the user is null.
     */
    private static String token() throws InterruptedException {
        return new Gson().fromJson(signin("minh@example.com", "minh5678"), UserProfile.class).getUser().getAccessToken();
    }

    @Test
    public void songListsArePagedAndSearched() throws InterruptedException {
        SongsJSONObject page = songs("http://api.example/api/Songs/listnew?limit=2&skip=0&video_type=music");
        assertEquals(2, page.getSong().size());
        // With limit=2, skip=2 starts the second page, so its first song must differ from the
        // first page's.
        SongsJSONObject next = songs("http://api.example/api/Songs/listnew?limit=2&skip=2&video_type=music");
        assertEquals(2, next.getSong().size());
        assertFalse(page.getSong().get(0).getName().equals(next.getSong().get(0).getName()));

        // The keyword is percent-encoded; the search returns exactly one song.
        SongsJSONObject found = songs("https://media-api.example/api/Songs/search_v1?keyword=%E6%98%9F&limit=10&skip=0");
        assertEquals(1, found.getSong().size());
        assertEquals("星の道", found.getSong().get(0).getName());
    }

    @Test
    public void signinChecksThePassword() throws InterruptedException {
        UserProfile right = new Gson().fromJson(signin("minh@example.com", "minh5678"), UserProfile.class);
        assertNotNull(right.getUser().getAccessToken());
        assertNull(right.getErr());

        // A wrong password fills err and leaves user null, the reverse of a successful sign-in.
        UserProfile wrong = new Gson().fromJson(signin("minh@example.com", "wrong"), UserProfile.class);
        assertNotNull(wrong.getErr());
        assertNull(wrong.getUser());
    }

    @Test
    public void followThenUnfollowWithATokenOnly() throws InterruptedException {
        String token = token();
        // Follows singer 1 and then unfollows it with the same token; each call must report
        // success.
        for (boolean follow : new boolean[]{true, false}) {
            AtomicReference<Boolean> ok = new AtomicReference<>();
            new FollowHelper((isOk, position, isSinger, isFollow) -> ok.set(isOk), -1, true, follow).execute(token, "1");
            assertTrue(await(ok));
        }
        AtomicReference<Boolean> refused = new AtomicReference<>();
        // An unknown token makes the callback report false instead of leaving it unset.
        new FollowHelper((isOk, position, isSinger, isFollow) -> refused.set(isOk), -1, true, true).execute("no-such-token", "1");
        assertFalse(await(refused));
    }

    @Test
    public void anAddedTranslationComesBackWithTheLyrics() throws InterruptedException {
        AtomicReference<Boolean> sent = new AtomicReference<>();
        // The sentences go as a JSON array of period_id and sentence_value pairs, and the token
        // from a fresh sign-in is sent with them.
        new AddTranslationHelper(null, sent::set).execute("https://api.example/api/SongSentences/addTranslation?language_code=id",
                "1", "[{\"period_id\":101,\"sentence_value\":\"langit musim panas biru\"}]", token());
        assertTrue(await(sent));

        AtomicReference<LyricJSONObject> lyrics = new AtomicReference<>();
        new GetLyricHelper(null, lyrics::set).execute("http://lyrics.example/api/SongSentences/getListLyricsBylanguageCode?song_id=1&language_code=id");
        // The sentence sent for period 101 in language id is read back from the first lyric line
        // through getSentenceVn.
        LyricJSONObject.Datum line = await(lyrics).getData().get(0);
        assertEquals(101, line.getId());
        assertEquals("langit musim panas biru", line.getSentenceVn());
    }

    @Test
    public void dictionaryFindsWordsKanjiAndExamples() throws InterruptedException {
        // One lookup helper serves three types; only the type argument changes between the word,
        // kanji and example requests.
        WordJSONObject word = new Gson().fromJson(lookup("word", "空"), WordJSONObject.class);
        assertEquals("空", word.getData().get(0).getWord());
        KanjiJSONObject kanji = new Gson().fromJson(lookup("kanji", "空"), KanjiJSONObject.class);
        assertEquals("空", kanji.getResults().get(0).getKanji());
        ExampleJSONObject examples = new Gson().fromJson(lookup("example", "空"), ExampleJSONObject.class);
        assertTrue(examples.getResults().get(0).getContent().contains("空"));
    }

    private static String lookup(String type, String word) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        new GetDetailWordHelper(null, result::set).execute("jaen", type, word, "10", "1");
        return await(result);
    }

    @Test
    public void helpersGiveNullForNoServerOrABodyThatIsNotJson() throws InterruptedException {
        // No server listens on the discard port, so no response comes.
        System.setProperty(NetworkHelper.API_BASE_URL, "http://127.0.0.1:9");
        try {
            assertNull(songs("http://api.example/api/Songs/listnew?limit=2&skip=0&video_type=music"));
        } finally {
            // The base URL is restored in finally, so a failure above cannot leave later tests
            // pointed at the dead port.
            System.setProperty(NetworkHelper.API_BASE_URL, StandIns.server.baseUrl());
        }
        // The kanji path answers SVG text, not JSON.
        assertNull(songs("http://api.example/api/Kanjis/svg?code=07a7a"));
    }
}
