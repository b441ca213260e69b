/*
 * Shows one song's video next to its lyric lines so a signed-in user can type translations into a
 * chosen language and submit them. Control runs as a chain of callbacks: the song-detail request
 * feeds onPostExecuteDetailSong, which builds song and calls initUI; initUI starts the YouTube
 * player and the lyric request, whose result reaches onPost and then createAndSetAdapter. The
 * adapter reports back through checkSend, checkStatus, onPreSend and onPostSend, which drive the
 * send button, the progress bar and the result dialog. A 100 ms timer pauses the video at the end
 * of the selected lyric line.
 */
package com.belmevex.pikasmart.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.adapter.LyricTranslationAdapter;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.DetailSongCallback;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.ItemLyricListener;
import com.belmevex.pikasmart.listener.LyricCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.DetailSongJSONObject;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.TranslationJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.video.GetDetailSongHelper;
import com.belmevex.pikasmart.utils.video.GetLyricHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TranslateActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener, ItemLyricListener {

    @BindView(R.id.main_layout_id)
    RelativeLayout main_layout_id;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tv_name_song)
    TextView tv_name_song;
    @BindView(R.id.layout_youtube)
    FrameLayout layout_youtube;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_turn_video)
    ImageView iv_turn_video;
    @BindView(R.id.tv_name_singer)
    TextView tv_name_singer;
    @BindView(R.id.rv_lyric)
    RecyclerView rv_lyric;
    @BindView(R.id.layout_progress)
    RelativeLayout layout_progress;
    @BindView(R.id.place_holder_lyric)
    LinearLayout place_holder_lyric;
    @BindView(R.id.iv_place_holder_lyric)
    ImageView iv_place_holder_lyric;
    @BindView(R.id.tv_place_holder_lyric)
    TextView tv_place_holder_lyric;
    @BindView(R.id.tv_language_origin)
    TextView tv_language_origin;
    @BindView(R.id.tv_language_sub)
    TextView tv_language_sub;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.pb_sub)
    ProgressBar pb_sub;
    @BindView(R.id.pb_send)
    ProgressBar pb_send;

    @BindColor(R.color.colorAccent)
    int colorAccent;
    @BindColor(R.color.colorTextHint)
    int colorTextHint;

    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.ic_video_on)
    Drawable ic_video_on;
    @BindDrawable(R.drawable.ic_video_off)
    Drawable ic_video_off;

    @BindString(R.string.youtube_api_key)
    String API_KEY;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.load_error)
    String load_error;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.success_2)
    String success;
    @BindString(R.string.go_back)
    String go_back;
    @BindString(R.string.cancel_3)
    String cancel;
    @BindString(R.string.yes)
    String yes;
    @BindString(R.string.no)
    String no;
    @BindString(R.string.want_to_quit)
    String want_to_quit;
    @BindString(R.string.thanks_contribution)
    String thanks_contribution;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.something_wrong)
    String something_wrong;

    /**
     * Created in setupLyricListener and cancelled in onDestroy; it stays null until lyrics have
     * loaded.
     */
    private Timer timer;
    private PreferenceHelper preferenceHelper;
    /**
     * Built from the song-detail response in onPostExecuteDetailSong; initUI and the video loading
     * do nothing while it is null.
     */
    private SongsJSONObject.Song song;
    private YouTubePlayerSupportFragment fragmentYoutube;
    /**
     * Set only by onInitializationSuccess; while it is null, lyric taps, the pause timer and the
     * video toggle's pause leave playback alone.
     */
    private YouTubePlayer youTubePlayer;
    private LyricTranslationAdapter adapter;
    private String accessToken;
    private LinearLayoutManager layoutManager;
    /**
     * lastTimeEnd is -1 until a lyric line is tapped, and timeStartLyric is -1 until lyrics load;
     * the timer uses these sentinels to pick its pause rule. user_id stays 0 when nobody is signed
     * in.
     */
    private int lastTimeEnd = -1, song_id, user_id, timeStartLyric = -1;
    private String language_code;

    /**
     * checkLoaded turns true once song details arrive and stops the placeholder from retrying.
     * isSend mirrors the adapter's checkSend callback and gates both sending and the quit
     * confirmation. isVideo tracks the show/hide video toggle.
     */
    private boolean checkLoaded = false, isSend = false, isVideo = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are read before super.onCreate because the saved theme has to be applied
        // before any view is inflated.
        preferenceHelper = new PreferenceHelper(this.getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ButterKnife.bind(this);
        // Runs before getDataFromIntent so that user_id is already set when the lyric URL is built
        // later in the chain.
        checkSigInAndGetAccessToken();
        getDataFromIntent();
        trackerScreen("Translate");
    }

    private void checkSigInAndGetAccessToken() {
        // With no sign-in, or a profile that is missing pieces or is malformed JSON, accessToken
        // stays null, and the send action does nothing.
        if (preferenceHelper.getSignin() != 0)
            try {
                UserProfile userProfileJSONObject = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfileJSONObject != null && userProfileJSONObject.getUser() != null && userProfileJSONObject.getUser().getAccessToken() != null) {
                    accessToken = userProfileJSONObject.getUser().getAccessToken();
                    user_id = userProfileJSONObject.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
    }

    @SuppressWarnings("unchecked")
    public void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives song_id -1, which is still sent to the server as is.
            song_id = intent.getIntExtra("SONG_ID", -1);
            language_code = intent.getStringExtra("LANGUAGE_CODE");
            if (language_code == null)
                language_code = preferenceHelper.getLanguageCode();
            // Shows the loading placeholder through onPre, then hands the parsed detail to
            // onPostExecuteDetailSong. Tapping the placeholder calls this method again as a retry.
            new GetDetailSongHelper(onPre, onPostExecuteDetailSong).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://pikasmart.example/api/Songs/song?song_id=%d", song_id));
        }
    }

    /**
     * Set Video layout and set RecyclerView, then call api for lyrics
     *
     */

    @SuppressWarnings("unchecked")
    private void initUI() {
        if (song != null) {
            // Null names become empty strings so that setText and the later trim calls in the send
            // action have text to work on.
            if (song.getName() == null)
                song.setName("");
            if (song.getSingerName() == null)
                song.setSingerName("");

            initializeYoutubePlayer();

            tv_name_song.setText(song.getName());
            tv_name_singer.setText(song.getSingerName());

            // setup things for RecyclerView list lyrics
            setupRecyclerView();
            getLyric();
        }
    }

    private void setupRecyclerView() {
        // A vertical, non-reversed list, kept in a field because onItemClick scrolls it.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_lyric.setLayoutManager(layoutManager);
        rv_lyric.setHasFixedSize(true);
    }

    // get lyric from api
    private void getLyric() {
        // The language code is URI-encoded so that any reserved characters stay inside the query
        // value. The result goes to onPost, and onPre shows the same loading placeholder again.
        new GetLyricHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://pikasmart.example/api/SongSentences/getListLyricsByUserIdTrangslate_Language?song_id=%d&user_id=%d&language_code=%s", song_id, user_id, Uri.encode(language_code)));
    }


    /**
     * Normalises every line, drops lines whose three text fields are all blank, and hands the rest
     * to the adapter along with this activity's callbacks.
     */
    private void createAndSetAdapter(List<LyricJSONObject.Datum> datumList) {
        List<LyricJSONObject.Datum> selected = new ArrayList<>();
        for (int i = 0, length = datumList.size(); i < length; i++) {
            if (datumList.get(i).getSentenceValue() == null)
                datumList.get(i).setSentenceValue("");
            if (datumList.get(i).getSentenceRo() == null)
                datumList.get(i).setSentenceRo("");
            if (datumList.get(i).getSentenceVn() == null)
                datumList.get(i).setSentenceVn("");
            // These replace the two-character sequences backslash-r and backslash-n, not real
            // carriage-return or newline characters.
            datumList.get(i).setSentenceValue(datumList.get(i).getSentenceValue().trim().replace("\\r", ""));
            datumList.get(i).setSentenceValue(datumList.get(i).getSentenceValue().replace("\\n", ""));
            // A line is kept if any one of its three fields has text after trimming. For example,
            // a line with only a romanised reading is kept, while one whose fields are all spaces
            // is dropped.
            if (datumList.get(i).getSentenceValue().trim().length() != 0 ||
                    datumList.get(i).getSentenceRo().trim().length() != 0 ||
                    datumList.get(i).getSentenceVn().trim().length() != 0)
                selected.add(datumList.get(i));
        }
        adapter = new LyricTranslationAdapter(this, selected, this, checkSend, checkStatus, onPreSend, onPostSend);
        rv_lyric.setAdapter(adapter);
        // The start time is read from the first item received, which may be one that was dropped
        // from selected. Before any line is tapped, the timer pauses playback once this time is
        // reached.
        timeStartLyric = StringHelper.ConvertStringToMillis(datumList.get(0).getStartTime());
        setupLyricListener();
    }

    /**
     *
     * Set and Create Youtube player
     *
     */

    private void initializeYoutubePlayer() {
        // Without the fragment in the layout there is no player, so the video features simply stay
        // idle. initialize reports back asynchronously through onInitializationSuccess or
        // onInitializationFailure.
        fragmentYoutube = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_youtube);
        if (fragmentYoutube == null) return;
        try {
            fragmentYoutube.initialize(API_KEY, this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The player is stored and loaded only when wasRestored is false. Otherwise youTubePlayer
        // keeps its previous value, which may be null.
        if (!wasRestored) {
            this.youTubePlayer = youTubePlayer;
            this.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);

            if (song != null && song.getUrl() != null) {
                // The video id is taken from the stored URL before loading.
                String videoId = StringHelper.extractYoutubeId(song.getUrl());
                try {
                    this.youTubePlayer.loadVideo(videoId);
                } catch (IllegalStateException e) {
                    // If the player is already in an unusable state, initialization starts over
                    // and this callback runs again.
                    fragmentYoutube.initialize(API_KEY, this);
                }
            }
        }
    }

    /**
     * Nothing happens on failure: youTubePlayer stays null, and the rest of the screen still works
     * without video.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    }

    @OnClick({R.id.iv_cancel, R.id.iv_turn_video, R.id.place_holder_lyric, R.id.tv_send})
    public void action(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                onBackPressed();
                break;
            case R.id.iv_turn_video:
                isVideo = !isVideo;
                // The icon shows the action the next tap will take: ic_video_off while the video
                // is visible.
                iv_turn_video.setImageDrawable(isVideo ? ic_video_off : ic_video_on);
                layout_youtube.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                // Hiding the video also pauses it, so sound does not go on playing from a hidden
                // player.
                if (!isVideo && youTubePlayer != null && youTubePlayer.isPlaying())
                    youTubePlayer.pause();
                break;
            case R.id.place_holder_lyric:
                // Retries only before the song details have loaded, and then the whole
                // detail-then-lyrics chain runs again.
                if (!checkLoaded)
                    getDataFromIntent();
                break;
            case R.id.tv_send:
                GlobalHelper.hideKeyboard(this);
                if (NetworkHelper.isNetWork(this)) {
                    // Sending needs both an edit reported by the adapter and an access token.
                    // Without either, the tap does nothing, although the keyboard is still hidden.
                    if (isSend && accessToken != null) {
                        adapter.sendSubLyrics(String.format("https://pikasmart.example/api/SongSentences/addTranslation?language_code=%s", Uri.encode(language_code)), song_id, accessToken);
                        // The progress shown in pb_sub is saved to a local list right after the
                        // send is started, whatever the result later reported through onPostSend.
                        int status = pb_sub.getProgress();
                        // Only partial progress is recorded: 45 is saved, but 10 or 100 are not.
                        if (status > 19 && status < 100) {
                            List<TranslationJSONObject> translationJSONObjectList;
                            // An empty stored string starts a fresh list. Otherwise the stored
                            // JSON array is parsed back into TranslationJSONObject items.
                            if (preferenceHelper.getListTrans().length()==0)
                                translationJSONObjectList = new ArrayList<>();
                            else {
                                Type type = new TypeToken<ArrayList<TranslationJSONObject>>() {
                                }.getType();
                                translationJSONObjectList = new Gson().fromJson(preferenceHelper.getListTrans(), type);
                            }
                            // Removing the first entry with the same song and language before
                            // appending keeps one up-to-date record per pair. The break stops the
                            // loop before the shrunken list's indexes come into play.
                            for (int i = 0, length = translationJSONObjectList.size(); i < length; i++)
                                if (translationJSONObjectList.get(i).getId() == song_id &&
                                        translationJSONObjectList.get(i).getLanguageCode().equals(language_code)) {
                                    translationJSONObjectList.remove(i);
                                    break;
                                }
                            translationJSONObjectList.add(new TranslationJSONObject(song_id, song.getName().trim(), status,
                                    song.getSingerName().trim(), (double) new Date().getTime(), language_code));
                            preferenceHelper.setListTrans(new Gson().toJson(translationJSONObjectList));
                        }
                        // Tells the caller that a send was attempted, even if it later fails.
                        setResult(RESULT_OK);

                        trackerEvent("Clicked", "translate song: " + song_id);
                    }
                } else
                    Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While isSend is true there are edits the user may lose, so leaving asks for confirmation
        // first. "Yes" finishes the activity, and "No" just closes the dialog.
        if (isSend) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_signout, null);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView btn_ok = view.findViewById(R.id.btn_ok);
            TextView btn_cancel = view.findViewById(R.id.btn_cancel);
            tvContent.setText(want_to_quit);
            btn_ok.setText(yes);
            btn_cancel.setText(no);
            builder.setView(view);

            AlertDialog dialog = builder.create();

            btn_ok.setOnClickListener(v -> AnimationHelper.ScaleAnimation(btn_ok, () -> {
                dialog.dismiss();
                finish();
            }, 0.96f));

            btn_cancel.setOnClickListener(v -> AnimationHelper.ScaleAnimation(btn_cancel, dialog::dismiss, 0.96f));

            dialog.show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The player is released and the timer cancelled here. Otherwise the timer would keep
        // posting pause checks after the activity is gone.
        if (youTubePlayer != null)
            youTubePlayer.release();
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    /**
     * true shows the placeholder in place of the lyric list, and false shows the list again.
     */
    private void showHidePlaceholder(Boolean b) {
        rv_lyric.setVisibility(b ? View.GONE : View.VISIBLE);
        place_holder_lyric.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void showLoadingPlaceholder() {
        iv_place_holder_lyric.setVisibility(View.VISIBLE);
        iv_place_holder_lyric.setImageDrawable(drawableImgLoading);
        tv_place_holder_lyric.setText(loading);
        showHidePlaceholder(true);
    }

    private void showErrorPlaceholder() {
        iv_place_holder_lyric.setVisibility(View.VISIBLE);
        iv_place_holder_lyric.setImageDrawable(drawableImgError);
        tv_place_holder_lyric.setText(load_error);
        showHidePlaceholder(true);
    }

    private void showNoConnectionPlaceholder() {
        iv_place_holder_lyric.setVisibility(View.VISIBLE);
        iv_place_holder_lyric.setImageDrawable(drawableImgNoConnection);
        tv_place_holder_lyric.setText(noConnection);
        showHidePlaceholder(true);
    }

    /**

     * Select the clicked lyric, remember its end time,

     * seek the video to its start time and play

     */

    @Override
    public void onItemClick(LyricJSONObject.Datum lyric, int position) {
        // Nothing happens until the player exists. An unparsable start time (-1) or one past the
        // video's length is ignored and leaves the selection as it was.
        if (youTubePlayer != null) {
            String strTime = lyric.getStartTime();
            if (strTime != null) {
                int startTime = StringHelper.ConvertStringToMillis(strTime);
                if (startTime != -1)
                    try {
                        if (startTime < youTubePlayer.getDurationMillis()) {
                            adapter.setSelected(position);
                            // If the end time cannot be parsed, this becomes -1 and the timer
                            // falls back to the first-lyric start rule.
                            lastTimeEnd = StringHelper.ConvertStringToMillis(lyric.getEndTime());
                            // Scrolls the tapped line to the top of the list, 1 px down.
                            layoutManager.scrollToPositionWithOffset(position, 1);
                            this.youTubePlayer.seekToMillis(startTime);
                            // When the video is hidden, the seek happens but playback is not
                            // started.
                            if (isVideo && !youTubePlayer.isPlaying())
                                this.youTubePlayer.play();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    private void setupLyricListener() {
        // The Handler is tied to the looper of the thread that calls this method, so Update runs
        // there and not on the Timer's background thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            try {
                if (youTubePlayer != null) {
                    // Before any line is chosen, playback stops when it reaches the first lyric's
                    // start. After a tap, it stops at that line's end: for a line ending at 15000
                    // ms, the first check that reads 15000 or more pauses it.
                    if (lastTimeEnd == -1) {
                        if (youTubePlayer.getCurrentTimeMillis() >= timeStartLyric)
                            youTubePlayer.pause();
                    } else if (youTubePlayer.getCurrentTimeMillis() >= lastTimeEnd)
                        youTubePlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        };

        timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.post(Update);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        };

        // Checks start at once and repeat every 100 ms, so a pause can come up to about one period
        // late.
        timer.schedule(timerTask, 0, 100);
    }

    // quoted and escaped JSON string of the value's text
    private static String quote(Object value) {
        // String.valueOf turns null into the text "null", so a missing field becomes the JSON
        // string "null" rather than JSON null.
        return new Gson().toJson(String.valueOf(value));
    }

    private DetailSongCallback onPostExecuteDetailSong = detailSongJSONObject -> {
        // A null response is shown as a load error when the network is up, and as no connection
        // otherwise.
        if (detailSongJSONObject != null) {
            DetailSongJSONObject.Song selected = detailSongJSONObject.getSong();
            if (selected != null) {
                checkLoaded = true;
                layout_progress.setVisibility(View.VISIBLE);
                // If the song has no language code, the original-language label falls back to
                // "jp".
                tv_language_origin.setText(GlobalHelper.getLanguage(getApplicationContext(), selected.getLanguageCode() != null ? selected.getLanguageCode().trim() : "jp"));
                tv_language_sub.setText(GlobalHelper.getLanguage(getApplicationContext(), language_code));
                // The detail record is re-serialised into the JSON shape of SongsJSONObject.Song
                // and parsed back. Text fields pass through quote so that quotes or backslashes in
                // names stay valid JSON, while level_id and view are written in as they are.
                song = new Gson().fromJson(
                        "{\"id\": " + song_id + "," +
                                "\"name\": " + quote(selected.getName()) + "," +
                                "\"url\": " + quote(selected.getUrl()) + "," +
                                "\"thumbnail\": " + quote(selected.getThumbnail()) + "," +
                                "\"video_type\": " + quote(selected.getVideoType()) + "," +
                                "\"video_length\": " + quote(selected.getVideoLength()) + "," +
                                "\"level_id\": " + selected.getLevelId() + "," +
                                " \"slug\": " + quote(selected.getSlug()) + "," +
                                "\"name_vn\": " + quote(selected.getNameVn()) + "," +
                                "\"name_ro\": " + quote(selected.getNameRo()) + "," +
                                "\"name_en\": " + quote(selected.getNameEn()) + "," +
                                "\"singer_name\": " + quote(selected.getSingerName()) + "," +
                                "\"view\": " + selected.getView() + "" +
                                "}", SongsJSONObject.Song.class);
                // Runs only after song has been built, since initUI needs it for the player and
                // the titles.
                initUI();
            } else
                showErrorPlaceholder();

        } else if (NetworkHelper.isNetWork(getApplicationContext()))
            showErrorPlaceholder();
        else
            showNoConnectionPlaceholder();
    };

    private VoidCallback onPre = this::showLoadingPlaceholder;

    /**
     * A missing or empty data list counts as an error. Only a fully null response is checked
     * against network state.
     */
    private LyricCallback onPost = lyricJSONObject -> {
        if (lyricJSONObject != null) {
            List<LyricJSONObject.Datum> datumList = lyricJSONObject.getData();
            if (datumList != null) {
                if (!datumList.isEmpty()) {
                    showHidePlaceholder(false);
                    createAndSetAdapter(datumList);
                } else
                    showErrorPlaceholder();
            } else
                showErrorPlaceholder();
        } else if (NetworkHelper.isNetWork(getApplicationContext()))
            showErrorPlaceholder();
        else
            showNoConnectionPlaceholder();
    };

    /**
     * Called by the adapter when its editable state changes: the accent colour marks the send
     * button as active, and the hint colour as inactive.
     */
    private BooleanCallback checkSend = aBoolean -> {
        isSend = aBoolean;
        if (aBoolean)
            tv_send.setTextColor(colorAccent);
        else tv_send.setTextColor(colorTextHint);
    };

    /**
     * The adapter reports completion as a whole percent, so 40 shows a 40 % bar and the label
     * "40%".
     */
    private ItemClickListener checkStatus = status -> {
        pb_sub.setProgress(status);
        tv_percent.setText(status + "%");
    };

    /**
     * A spinner replaces the send button while the adapter submits, so it cannot be tapped again
     * in the meantime.
     */
    private VoidCallback onPreSend = () -> {
        tv_send.setVisibility(View.INVISIBLE);
        pb_send.setVisibility(View.VISIBLE);
    };

    /**
     * The send button comes back whatever the outcome. Success opens a thank-you dialog whose "go
     * back" finishes the activity, and failure shows a short snackbar.
     */
    private BooleanCallback onPostSend = isSuccess -> {
        tv_send.setVisibility(View.VISIBLE);
        pb_send.setVisibility(View.INVISIBLE);
        if (isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_signout, null);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView btn_ok = view.findViewById(R.id.btn_ok);
            TextView btn_cancel = view.findViewById(R.id.btn_cancel);
            TextView tvWord = view.findViewById(R.id.tv_word);
            tvWord.setVisibility(View.VISIBLE);
            tvWord.setText(success);
            tvContent.setText(thanks_contribution);
            btn_ok.setText(go_back);
            btn_cancel.setText(cancel);
            // The text and background colours come from the current theme's attributes, with fixed
            // colour resources as the fallback.
            int textColor = GlobalHelper.resolveColorByStyle(TranslateActivity.this, R.attr.clBlack4, getResources().getColor(R.color.colorBlack_4));
            view.setBackgroundColor(GlobalHelper.resolveColorByStyle(TranslateActivity.this, R.attr.clWhite, getResources().getColor(R.color.colorWhite)));
            tvWord.setTextColor(textColor);
            tvContent.setTextColor(textColor);
            btn_cancel.setTextColor(textColor);
            builder.setView(view);

            AlertDialog dialog = builder.create();

            btn_ok.setOnClickListener(v -> {
                AnimationHelper.ScaleAnimation(btn_ok, () -> {
                    dialog.dismiss();
                    finish();
                }, 0.96f);
            });

            btn_cancel.setOnClickListener(v -> AnimationHelper.ScaleAnimation(btn_cancel, dialog::dismiss, 0.96f));

            dialog.show();
        } else
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
    };

}
