/*
 * Plays one video in an embedded YouTube player and builds the screen around it: a subtitle
 * overlay, three pager tabs, and bottom sheets for options, sharing, watch-later and playlists.
 * The song comes from intent extras and is fetched again as detail, which fills songDetail,
 * listLanguage and the saved flag. The listen fragment drives the player and overlay through the
 * callback fields at the end of the class. The player's reported second lands in seekTime, and a
 * 200 ms timer forwards changes to lyricItemListener. A PLAYNEXT event pushes the current song,
 * detail and translator onto three parallel stacks, and the floating button pops them to go back.
 */
package com.belmevex.pikasmart.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.adapter.PagerDVAdapter;
import com.belmevex.pikasmart.adapter.UserTranslationAdapter;
import com.belmevex.pikasmart.adapter.WatchLaterAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.ListenDVFragment;
import com.belmevex.pikasmart.fragment.RelateDVFragment;
import com.belmevex.pikasmart.fragment.ReportDialogFragment;
import com.belmevex.pikasmart.fragment.SavedInstanceFragment;
import com.belmevex.pikasmart.fragment.VocabularyDVFragment;
import com.belmevex.pikasmart.google.admod.AdsInterval;
import com.belmevex.pikasmart.helper.OnStartDragListener;
import com.belmevex.pikasmart.helper.SimpleItemTouchHelperCallback;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.DetailSongCallback;
import com.belmevex.pikasmart.listener.FollowCallback;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.OnShowOrHideFabListener;
import com.belmevex.pikasmart.listener.SetupLyricListener;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.TimeChangeListener;
import com.belmevex.pikasmart.listener.TranslatorCallBack;
import com.belmevex.pikasmart.listener.UserTranslationCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.SingerJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.DetailSongJSONObject;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.UserTranslationJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.WatchLaterHelper;
import com.belmevex.pikasmart.utils.account.CountTicketHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSettingsHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.belmevex.pikasmart.utils.follow.FollowHelper;
import com.belmevex.pikasmart.utils.video.CountPlayHelper;
import com.belmevex.pikasmart.utils.video.GetDetailSongHelper;
import com.belmevex.pikasmart.utils.video.ListUserTranslationHelper;
import com.belmevex.pikasmart.utils.video.SaveSongHelper;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is passed as its own listener for tab changes (addOnTabSelectedListener(this)) and
 * for the three lyric switches in the options sheet (setOnCheckedChangeListener(this)). The
 * execute overloads take the song-detail result and the search-closed flag.
 */
public class DetailVideoActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, SetupLyricListener, DetailSongCallback, BooleanCallback, CompoundButton.OnCheckedChangeListener, OnShowOrHideFabListener {
    @BindString(R.string.youtube_api_key)
    String API_KEY;
    @BindColor(R.color.colorTextWhite)
    int textColorWhite;
    @BindColor(R.color.colorBlack)
    int colorBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorBlack_4)
    int colorTabSelect;
    @BindColor(R.color.unclickable_button_accent)
    int colorUnClickable;
    @BindColor(R.color.colorAccent)
    int colorClickable;
    @BindColor(android.R.color.transparent)
    int colorTransparent;
    /**
     * Theme-resolved colors filled by setNewColor, each falling back to the matching bound color
     * when the theme attribute is absent. Tab styling and the tab text colors read these instead
     * of the raw bound values.
     */
    int clTextWhite, clBlack, clTabSelected;
    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.tv_lyric_youtube)
    TextView tv_lyric;
    @BindView(R.id.fv_lyric_youtube)
    FuriganaView fv_lyric;
    @BindView(R.id.layout_lyric)
    LinearLayout layout_lyric;
    @BindView(R.id.tv_sub_lyric)
    TextView tv_sub_lyric;
    @BindView(R.id.imv_google_trans)
    ImageView imv_google_trans;
    @BindView(R.id.main_layout_id)
    CoordinatorLayout main_layout_id;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.singer_tv)
    TextView singerTV;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_watch_later)
    ImageView iv_watch_later;
    @BindView(R.id.content)
    RelativeLayout layoutContent;
    @BindDrawable(R.drawable.img_loading)
    Drawable img_loading;
    @BindDrawable(R.drawable.ic_favorite)
    Drawable ic_save;
    @BindDrawable(R.drawable.ic_unfavorite)
    Drawable ic_unsave;
    @BindDrawable(R.drawable.bg_button_orange)
    Drawable bg_button_orange;
    @BindDrawable(R.drawable.bg_button_gray_v3)
    Drawable bg_button_gray_v3;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_followed;
    @BindDrawable(R.drawable.bg_button_orange)
    Drawable bg_follow;
    @BindDrawable(R.drawable.ic_tick)
    Drawable ic_tick;
    @BindDrawable(R.drawable.ic_plus)
    Drawable ic_plus;
    @BindDrawable(R.drawable.ic_google_translte)
    Drawable google_trans;
    @BindDrawable(R.drawable.ic_google_translte_night)
    Drawable google_trans_night;
    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.tab_1_bg)
    Drawable bg1Tab;
    @BindDrawable(R.drawable.tab_2_bg)
    Drawable bg2Tab;
    @BindDrawable(R.drawable.tab_3_bg)
    Drawable bg3Tab;

    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.load_error)
    String loadingError;
    @BindString(R.string.not_logged_in)
    String not_logged_in;
    @BindString(R.string.sign_in)
    String sign_in;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.enter_list_title)
    String enter_list_title;
    @BindString(R.string.create_playlist)
    String create_playlist;
    @BindString(R.string.create_new_playlist)
    String create_new_playlist;
    @BindString(R.string.save_to_playlist)
    String save_to_playlist;
    @BindString(R.string.new_playlist)
    String new_playlist;
    @BindString(R.string.no_image)
    String thumbnailNull;
    @BindString(R.string.cancel)
    String stringCancle;
    @BindString(R.string.save_success)
    String save_success;
    @BindString(R.string.copied_link)
    String copied_link;
    @BindString(R.string.share_with)
    String share_with;
    @BindString(R.string.remove_my_video_success)
    String remove_my_video_success;

    @BindString(R.string.complete_translation)
    String complete_translation;
    @BindString(R.string.complete_percent)
    String complete_percent;
    @BindString(R.string.contribute_translation)
    String contribute_translation;
    @BindString(R.string.translation_not_available)
    String translation_not_available;
    @BindString(R.string.translator)
    String translator;

    @BindString(R.string.follow)
    String follow;
    @BindString(R.string.followed)
    String followed;
    @BindString(R.string.singer)
    String singer;

    @BindString(R.string.added_to_playlist)
    String added_to_playlist;
    @BindString(R.string.see_list)
    String see_list;
    @BindString(R.string.video_saved)
    String video_saved;

    @BindString(R.string.text_sub_all)
    String sub_all;
    @BindString(R.string.text_sub_off)
    String sub_off;
    @BindString(R.string.text_sub_jp)
    String sub_jp;
    @BindString(R.string.continues)
    String continues;
    @BindString(R.string.relate)
    String relate;
    @BindString(R.string.choose_language)
    String choose_language;
    @BindString(R.string.no_translations)
    String no_translations;
    @BindString(R.string.off)
    String off;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.vocabulary)
    String vocabulary;
    @BindString(R.string.listen)
    String listen;
    @BindString(R.string.empty_user_trans)
    String noResult;

    /**
     * Filled by checkSigInAndGetAccessToken from the stored profile. A null token is treated as
     * signed out by the playlist, follow and report paths.
     */
    private String accessToken;
    private int user_id;
    private String email_user;

    /**
     * Per-video flags. onPlayEvent resets them to these defaults whenever a new song replaces the
     * current one.
     */
    private boolean isFullScreen = false;
    private boolean isSaved = false;
    /**
     * Stays true until onPlaying has counted one play for the current video, so each video is
     * counted at most once until PLAYNEXT sets it back to true.
     */
    private boolean isCountPlay = true;
    private boolean isTranslate = false;
    private boolean isFolowSinger = false;
    /**
     * Mirrors the player state: true on PLAYING, false on PAUSED. onPause and onItemClick also
     * clear it, and while it is false neither onCurrentSecond nor the timer moves lyric time.
     */
    private boolean isPlaying;

    /**
     * type 1 means the intent also carried URL, PARAM and POSITION. That makes the third tab read
     * "continue" and opens the pager on it; any other value shows the related list on tab 0.
     */
    private int type = 0;
    private int position = 0;
    private int tabSelected = 0;
    private String param = "", url = "";
    /**
     * Comes from the SONG_ID extra, or from the parsed song when that extra is absent. It is the
     * fallback id wherever song is null.
     */
    private int song_id;
    private SongsJSONObject.Song song;
    private DetailSongJSONObject.Song songDetail;
    private UserTranslationJSONObject.Datum dataTranslator;
    private String video_type = "";
    private WatchLaterAdapter watchLaterAdapter;
    private PagerDVAdapter pagerDVAdapter;
    private TextView tabView_1, tabView_2, tabView_3;
    private PreferenceHelper preferenceHelper;
    private ListenDVFragment listenDVFragment;
    private VocabularyDVFragment vocabularyDVFragment;
    private RelateDVFragment relateDVFragment;
    private boolean isSearching = false;
    /**
     * Three stacks that are always pushed together in onPlayEvent and popped together in
     * playPreviousSong. They must stay the same length, because the detail and translator stacks
     * are popped without their own emptiness check.
     */
    private Stack<SongsJSONObject.Song> stackSongs = new Stack<>();
    private Stack<DetailSongJSONObject.Song> stackSongDetails = new Stack<>();
    private Stack<UserTranslationJSONObject.Datum> stackTranslator = new Stack<>();
    private int percentSubNumber = 0;
    /**
     * Request code for TranslateActivity, matched in onActivityResult.
     */
    private int TRANSLATE_VIDEO = 97;
    /**
     * seekTime is the latest second the player reported, or a lyric start time after a jump.
     * old_seek is the last value forwarded to lyricItemListener, so the timer only fires on a
     * change. Both return to 0 on ENDED and on a new song.
     */
    private float seekTime = 0f, old_seek = 0f;
    /**
     * Set by onVideoDuration. onItemClick seeks only to times below it, so lyric jumps do nothing
     * while it is still 0.
     */
    private float duration_video = 0f;

    private float old_second = 0f;
    /**
     * Set true by the ad close listener and cleared by the ENDED handler just before showAds runs.
     */
    private boolean isShowAds = false;
    private boolean isClick = false;

    /**
     * Language codes that have translations, copied from the song detail. It is null until a
     * detail arrives; showDialogLanguage then substitutes an empty list, which marks every
     * language as having no translations.
     */
    private ArrayList<String> listLanguage;
    private ItemTouchHelper mItemTouchHelper;
    private TimeChangeListener lyricItemListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // up the light or dark attributes.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this,preferenceHelper.getTheme());

        // The framework bundle is replaced by the one SavedInstanceFragment holds. This pairs with
        // onSaveInstanceState, which moves the state there and empties outState.
        super.onCreate(SavedInstanceFragment.getInstance(getFragmentManager()).popData());
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(R.layout.activity_detail_video);
            ButterKnife.bind(this);
        } catch (OutOfMemoryError e) {
            // finish() only schedules the close, so onCreate returns right after it.
            finish();
            return;
        }

        // Order matters here. setNewColor needs the bound colors and drawables, and the intent
        // must be read before initUi, because setupViewPager and setupInfoSong read song, song_id
        // and type.
        setNewColor();
        getDataFromIntent();
        checkSigInAndGetAccessToken();
        initUi();

        // Only non-premium users have the video recorded in the daily list and a ticket counted.
        if (!preferenceHelper.isPremium()) {
            setCountVideo();
        }

        // Created after initUi. It is read by onBackPressed, showAds and onDestroy; onDestroy
        // nulls it after its last use.
        adsInterval = new AdsInterval(this);
        trackerScreen("Play Video");
    }

    /**
     * The daily list is one string of ids wrapped in parentheses, for example "(12)(40)". Checking
     * for "(4)" does not match inside "(40)", so each id is appended at most once. A ticket count
     * of 1 is then sent with the device id, and the result is ignored.
     */
    private void setCountVideo() {
        if (!preferenceHelper.getVideoToday().contains("(" + song_id + ")")) {
            preferenceHelper.setVideoToday(preferenceHelper.getVideoToday() + "(" + song_id + ")");
        }

        CountTicketHelper countTicketHelper = new CountTicketHelper(1, result -> {
        });
        countTicketHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, preferenceHelper.getIdDevice());
    }

    /**
     * Returns true when the package manager has a launch intent for the given package name.
     */
    protected boolean isAppInstalled(String url) {
        Intent mIntent = this.getPackageManager().getLaunchIntentForPackage(url);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only runs when the stored sign-in flag is non-zero. The token, email and id are copied
     * together and only when the profile's token is non-null. Malformed profile JSON is logged and
     * leaves the fields as they were. A SIGNIN event calls this again.
     */
    private void checkSigInAndGetAccessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile profile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null) {
                    if (profile.getUser() != null) {
                        if (profile.getUser().getAccessToken() != null) {
                            accessToken = profile.getUser().getAccessToken();
                            email_user = profile.getUser().getEmail();
                            user_id = profile.getUser().getId();
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public void setGrammar(String text) {

    }

    /**
     * When the SONG extra is valid JSON, its song is used for the title, player and links right
     * away. Otherwise song stays null until a detail response rebuilds it.
     */
    public void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Gson gson = new Gson();
            try {
                song = gson.fromJson(intent.getStringExtra("SONG"), SongsJSONObject.Song.class);
            } catch (JsonSyntaxException e) {
                // Malformed song JSON is treated the same as a missing extra.
                song = null;
            }

            if (song == null && !intent.hasExtra("SONG_ID")) {
                // With only SONG_ID, execute(DetailSongJSONObject) rebuilds the song from its
                // detail. With neither extra the screen closes; finish() does not stop this method.
                finish();
            }

            // An explicit SONG_ID wins over the parsed song. For example, a SONG extra with id 30
            // and no SONG_ID gives song_id 30; with neither extra it stays -1.
            song_id = intent.getIntExtra("SONG_ID", -1);
            if (song_id == -1 && song != null) {
                song_id = song.getId();
            }
            video_type = intent.getStringExtra("VIDEO_TYPE");
            // A missing or empty VIDEO_TYPE defaults to "music". That value decides which
            // continue-watching event onPlaying posts.
            if (video_type == null || video_type.length() == 0) {
                video_type = "music";
            }
            type = intent.getIntExtra("TYPE", 0);
            // The extra fields are read only for type 1; otherwise url and param stay empty and
            // position stays 0, and all three are still passed to the pager and the related
            // fragment.
            if (type == 1) {
                url = intent.getStringExtra("URL");
                param = intent.getStringExtra("PARAM");
                position = intent.getIntExtra("POSITION", 0);
            }
        }
    }


    /**
     * Makes the translate button visible; initUi sets up its click handling.
     */
    public void loadTrans() {
        imv_google_trans.setVisibility(View.VISIBLE);
    }

    /**
     * Current subtitle mode. It holds sub_off, sub_all, sub_jp, or the upper-cased language code;
     * the lyric callbacks compare against these values to decide what to show.
     */
    private String sub;

    /**
     * Paint handed to the furigana view for each lyric line, built once in initUi.
     */
    private TextPaint tp;


    private void initUi() {
        // Subtitles start off, which matches the overlay views being hidden just below.
        sub = sub_off;
        tp = createTextPaint();


        layout_lyric.setVisibility(View.GONE);
        fv_lyric.setVisibility(View.GONE);
        fv_lyric.setTextNormalColor(colorWhite);
        fv_lyric.setTextFuriganaColor(colorWhite);

        tv_lyric.setVisibility(View.GONE);
        // Each tap moves the mode off, then all, then jp, then the language code, then back to
        // off. "All" shows the furigana view and the translation line, "jp" shows only the
        // furigana view, and the code shows only the translation line. The text itself arrives
        // later through lyricCallBack and lyricSubCallBack.
        tv_sub_lyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sub.equals(sub_off)) {
                    tv_sub_lyric.setText(sub_all);
                    sub = sub_all;
                    layout_lyric.setVisibility(View.VISIBLE);
                    tv_lyric.setVisibility(View.VISIBLE);
                    fv_lyric.setVisibility(View.VISIBLE);

                } else if (sub.equals(sub_all)) {
                    tv_sub_lyric.setText(sub_jp);
                    sub = sub_jp;
                    layout_lyric.setVisibility(View.VISIBLE);
                    fv_lyric.setVisibility(View.VISIBLE);
                    tv_lyric.setVisibility(View.GONE);

                } else if (sub.equals(sub_jp)) {
                    // The label and sub both hold the same upper-cased code.
                    tv_sub_lyric.setText(preferenceHelper.getLanguageCode().toUpperCase());
                    sub = preferenceHelper.getLanguageCode().toUpperCase();
                    layout_lyric.setVisibility(View.VISIBLE);
                    fv_lyric.setVisibility(View.GONE);
                    tv_lyric.setVisibility(View.VISIBLE);

                } else {
                    tv_sub_lyric.setText(sub_off);
                    sub = sub_off;
                    layout_lyric.setVisibility(View.GONE);
                    fv_lyric.setVisibility(View.GONE);
                    tv_lyric.setVisibility(View.GONE);

                }
            }
        });

        // The back button stays hidden until the stack holds a previous song.
        fab.setVisibility(View.GONE);
        // The player is paused while the translate dialog is open and resumed from its callback.
        // player is null until the YouTube player reports ready, hence both checks.
        imv_google_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                }
                GlobalHelper.showDialogTranslate(DetailVideoActivity.this, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (player != null) {
                            player.play();
                        }
                    }
                });
            }
        });

        // The save icon is hidden until a song detail arrives; execute and getDetailSong make it
        // visible with the right saved state.
        if (iv_save != null) {
            iv_save.setVisibility(View.GONE);
        }
        // When a song is added to the shared watch-later list, the icon appears, but only on a
        // type 0 screen.
        WatchLaterHelper.setOnAddSongListener(new VoidCallback() {
            @Override
            public void execute() {
                if (type == 0) {
                    iv_watch_later.setVisibility(View.VISIBLE);
                } else {
                    iv_watch_later.setVisibility(View.GONE);
                }
            }
        });

        // Initial icon state: visible only with a non-empty watch-later list and type 0.
        if (!WatchLaterHelper.isEmpty() && type == 0) {
            iv_watch_later.setVisibility(View.VISIBLE);
        } else {
            iv_watch_later.setVisibility(View.GONE);
        }

        setupViewPager();
        setupInfoSong();
    }

    /**
     * Anti-aliased fill paint at the 16-size dimension, in the bound black color, used for the
     * furigana lyric text.
     */
    private TextPaint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimensionPixelSize( R.dimen.textSize16 ) );
        textPaint.setAntiAlias( true );
        textPaint.setColor(getResources().getColor(R.color.colorBlack));
        textPaint.setDither( true );
        textPaint.setStyle( Paint.Style.FILL );
        textPaint.setStrokeJoin( Paint.Join.ROUND );
        return textPaint;
    }


    /**
     * Null until the player's onReady; every later use except NextOrRestartVideo and onItemClick
     * checks it first.
     */
    private YouTubePlayer player;

    /**
     * Called from initPlayerCallback when no player exists yet, and again for each PLAYNEXT. The
     * video itself is loaded in onReady from whatever song holds at that moment. The view is
     * registered as a lifecycle observer before initialize.
     */
    private void initializeYoutubePlayer() {
        youTubePlayerView.getPlayerUIController().showDuration(true);
        youTubePlayerView.getPlayerUIController().showCurrentTime(true);
        youTubePlayerView.getPlayerUIController().showFullscreenButton(true);
        youTubePlayerView.getPlayerUIController().showMenuButton(false);
        youTubePlayerView.getPlayerUIController().showPlayPauseButton(true);
        youTubePlayerView.getPlayerUIController().showVideoTitle(false);
        youTubePlayerView.getPlayerUIController().showYouTubeButton(false);
        youTubePlayerView.getPlayerUIController().showSeekBar(true);
        getLifecycle().addObserver(youTubePlayerView);
        Log.d("get_work_flow", "init");
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {

            @Override
            public void onInitSuccess(@NonNull YouTubePlayer youTubePlayer) {
                Log.d("get_work_flow", "success");

                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {

                        Log.d("get_work_flow", "ready");
                        // The player is stored before loading so other methods can reach it from
                        // here on. The song's URL is reduced to a YouTube id and started at 0 s;
                        // song must be non-null by this point.
                        player = youTubePlayer;
                        player.loadVideo(StringHelper.extractYoutubeId(song.getUrl().trim()), 0);
                        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
                                super.onStateChange(state);
                                // The subtitle toggle's background and text color follow play or
                                // pause. ENDED is the hook for the ad and the replay or next-video
                                // decision.
                                switch (state) {
                                    case PLAYING:
                                        tv_sub_lyric.setBackground(getResources().getDrawable(R.drawable.bg_sub_youtube));
                                        tv_sub_lyric.setTextColor(colorWhite);
                                        isPlaying = true;
                                        break;
                                    case PAUSED:
                                        isPlaying = false;
                                        tv_sub_lyric.setBackground(getResources().getDrawable(R.drawable.bg_sub_youtube_pause));
                                        tv_sub_lyric.setTextColor(colorBlack);
                                        break;
                                    case ENDED:
                                        // Zeroing both seek values makes the next change from 0
                                        // count as new for the timer once playback resumes.
                                        old_seek = 0f;
                                        seekTime = 0f;
                                        isShowAds = false;
                                        showAds();
                                        break;
                                }
                            }

                            @Override
                            public void onCurrentSecond(float second) {
                                super.onCurrentSecond(second);
                                // Seconds are recorded only while playing, so a jump made in
                                // onItemClick is not overwritten by a stale report before PLAYING
                                // arrives again.
                                if (isPlaying) {
                                    if (second != seekTime) {
                                        seekTime = second;
                                        Log.d("get_time_lyric", "time second: " + second);
                                    }
                                }

                            }

                            @Override
                            public void onVideoDuration(float duration) {
                                duration_video = duration;
                            }
                        });

                        // Fullscreen locks the screen to landscape and leaving it returns to
                        // portrait, on API 18 (JELLY_BEAN_MR2) and later; older versions keep
                        // their orientation.
                        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
                            @SuppressLint("SourceLockedOrientationActivity")
                            @Override
                            public void onYouTubePlayerEnterFullScreen() {
                            Log.d("get_full", "full" );
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                            }

                            }

                            @SuppressLint("SourceLockedOrientationActivity")
                            @Override
                            public void onYouTubePlayerExitFullScreen() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                            }
                                Log.d("get_full", "exit" );
                            }
                        });

                    }
                });
            }
        }, true);
    }

    /**
     * A non-cancelable prompt to get the YouTube app. Update first tries the store app's intent
     * and falls back to the web page when no activity can handle it; both buttons play a scale
     * animation before acting.
     */
    private void showUpdateYoutubeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_install_youtube, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(tv_update, new VoidCallback() {
                    @Override
                    public void execute() {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.google.android.youtube")));
                        } catch (ActivityNotFoundException anfe) {
                            visit("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                            anfe.printStackTrace();
                        } catch (NullPointerException e) {
                            visit("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }, 0.96f);

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(tv_cancel, new VoidCallback() {
                    @Override
                    public void execute() {
                        dialog.dismiss();
                    }
                }, 0.96f);

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the given string with ACTION_VIEW; nothing here catches the case where no app can
     * handle it.
     */
    private void visit(String s) {
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setData(Uri.parse(s));
        startActivity(newIntent);
    }

    /**
     * The title changes only when the song has a name, so a nameless song keeps the previous text.
     * The artist line follows the bound language_code. For "vn" it uses the Vietnamese name;
     * otherwise it uses the English name if non-blank, else getNameRo. For example, an English
     * name of "  " falls through to getNameRo. With song null, nothing changes.
     */
    private void setupInfoSong() {
        if (song != null) {
            if (song.getName() != null) {
                titleTV.setText(song.getName());
            }

            String artist = "";
            if (language_code.equals("vn")) {
                if (song.getNameVn() != null) {
                    artist = song.getNameVn();
                }
            } else {
                if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                    artist = song.getNameEn();
                } else if (song.getNameRo() != null) {
                    artist = song.getNameRo();
                }
            }

            singerTV.setText(artist);
        }

    }

    /**
     * Builds the three tab labels and fragments and ties them to the pager; onTabSelected and
     * onTabUnselected rely on this tab order.
     */
    private void setupViewPager() {
        tabView_1 = (TextView) View.inflate(this, R.layout.tab_view, null);
        tabView_2 = (TextView) View.inflate(this, R.layout.tab_view, null);
        tabView_3 = (TextView) View.inflate(this, R.layout.tab_view, null);

        tabView_1.setText(listen);
        tabView_2.setText(vocabulary);
        if (type == 1) {
            tabView_3.setText(continues);
        } else {
            tabView_3.setText(relate);
        }

        tabView_1.setBackground(bg1Tab);
        tabView_2.setBackground(bg2Tab);
        tabView_3.setBackground(bg3Tab);


        // Tabs are linked before the adapter is set, so they are created from the adapter's pages
        // at setAdapter.
        try {
            tabLayout.setupWithViewPager(viewPager);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // All fragments get the song's own id when a song was parsed, else the SONG_ID value.
        pagerDVAdapter = new PagerDVAdapter(getSupportFragmentManager(), song != null ? song.getId() : song_id, type, position, url, param, video_type);
        // The listen fragment receives the player-start callback and both lyric callbacks. This is
        // how it starts the player and fills the overlay above it.
        listenDVFragment = ListenDVFragment.newInstance(song != null ? song.getId() : song_id, percentsub, initPlayerCallback, lyricCallBack, lyricSubCallBack, hideLyric);
        relateDVFragment = RelateDVFragment.newInstance(song != null ? song.getId() : song_id, type, position, url, param, video_type);
        vocabularyDVFragment = VocabularyDVFragment.newInstance(song != null ? song.getId() : song_id);


        Log.d("Damn", "relateDVFragment: \nsong_id = " + song_id + "\ntype = " + type + "\nposition = " + position + "\nurl = " + url + "\nparam = " + param + "\nvideo_type = " + video_type);
        // Insertion order fixes the page indices: listen is 0, vocabulary 1, related or continue
        // 2.
        pagerDVAdapter.addFragment(listenDVFragment);
        pagerDVAdapter.addFragment(vocabularyDVFragment);
        pagerDVAdapter.addFragment(relateDVFragment);
        viewPager.setAdapter(pagerDVAdapter);

        // The initial colors are applied by calling the tab handlers directly, because this
        // activity is not yet registered as the tab listener.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.setCustomView(tabView_1);
            onTabSelected(tab);
        }
        tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.setCustomView(tabView_2);
            onTabUnselected(tab);
        }
        tab = tabLayout.getTabAt(2);
        if (tab != null) {
            tab.setCustomView(tabView_3);
            onTabUnselected(tab);
        }

        // Keeps the tab strip in step when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);

        // Type 1 opens on the continue tab. Its label is turned white directly, since the tab was
        // first styled as unselected.
        if (type == 1) {
            viewPager.setCurrentItem(2);
            tabView_3.setTextColor(clTextWhite);
        } else {
            viewPager.setCurrentItem(0);
            tabView_1.setTextColor(clTextWhite);
        }
        // A limit of 3 covers both other pages from any position, so all three fragments stay
        // alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    private AdsInterval adsInterval;

    /**
     * Back first leaves fullscreen. Back is ignored while an interval ad is showing. Next it
     * closes the related tab's search if one is open, and only then finishes.
     */
    @Override
    public void onBackPressed() {
        Log.d("Activity__onBackPressed", "DetailVideoActivity");
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        } else {
            if (!adsInterval.isShowing()) {
                if (isSearching && relateDVFragment != null) {
                    relateDVFragment.hideSearch();
                } else {
                    finish();
                }
            }
        }

    }

    /**
     * Shows the back button when history exists. It fills the chosen tab's background with the
     * selected color and records the index for getTabSelected. The tab backgrounds must be
     * GradientDrawable instances or the cast throws.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!stackSongs.isEmpty()) {
            if (!fab.isShown()) {
                fab.show();
            }
        }

        int position = tab.getPosition();
        switch (position) {
            case 0:
                ((GradientDrawable) bg1Tab).setColor(clTabSelected);
                tabView_1.setTextColor(clTextWhite);
                tabSelected = 0;
                trackerEvent("Clicked", "Tab Luyện nghe");
                break;
            case 1:
                ((GradientDrawable) bg2Tab).setColor(clTabSelected);
                tabView_2.setTextColor(clTextWhite);
                tabSelected = 1;
                trackerEvent("Clicked", "Tab Từ vựng");
                break;
            case 2:
                ((GradientDrawable) bg3Tab).setColor(clTabSelected);
                tabView_3.setTextColor(clTextWhite);
                tabSelected = 2;
                trackerEvent("Clicked", "Tab Liên quan");
                break;
        }
    }

    /**
     * Clears the background and shows the label in the selected-tab color. Leaving the related tab
     * also hides the keyboard and its search.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                ((GradientDrawable) bg1Tab).setColor(colorTransparent);
                tabView_1.setTextColor(clTabSelected);

                break;
            case 1:
                ((GradientDrawable) bg2Tab).setColor(colorTransparent);
                tabView_2.setTextColor(clTabSelected);

                break;
            case 2:
                ((GradientDrawable) bg3Tab).setColor(colorTransparent);
                tabView_3.setTextColor(clTabSelected);
                if (relateDVFragment != null) {
                    GlobalHelper.hideKeyboard(this);
                    relateDVFragment.hideSearch();
                }
                break;
        }
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Leaving the screen offers an interval ad before teardown. The ads object is dropped, the
     * lyric timer stopped and the player view released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            if (adsInterval != null) {
                adsInterval.showIntervalAds();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        adsInterval = null;
        if (timer != null) {
            timer.cancel();
        }
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
        super.onDestroy();
    }

    /**
     * One handler for five views bound by id. Save and more play a scale animation first and act
     * in its callback; the other three act at once.
     */
    @OnClick({R.id.iv_save, R.id.iv_more, R.id.iv_add_playlist, R.id.iv_watch_later, R.id.fab})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_save:
                AnimationHelper.ScaleAnimation(v, new VoidCallback() {
                    @Override
                    public void execute() {
                        doSaveSong();

                    }
                }, 0.7f);
                break;

            case R.id.iv_more:
                AnimationHelper.ScaleAnimation(v, new VoidCallback() {
                    @Override
                    public void execute() {
                        showBSMoreDialogFragment();

                    }
                }, 0.75f);
                break;
            case R.id.iv_add_playlist:
                checkAndShowDialogAddPlaylist();
                break;
            case R.id.iv_watch_later:
                showBSWatchLater();
                break;
            case R.id.fab:
                playPreviousSong();
                break;

        }

    }


    /**
     * Playlists need an access token. Without one, a snackbar offers a sign-in action instead of
     * the dialog.
     */
    public void checkAndShowDialogAddPlaylist() {
        if (accessToken == null) {
            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), SigninV2Activity.class));
                }
            }).show();
        } else {
            showDialogAddPlaylist();
        }
    }

    /**
     * Row 0 is "create new playlist", and stored playlists follow, shifted by one. For example,
     * tapping row 3 saves to allPlaylist.get(2).
     */
    private void showDialogAddPlaylist() {
        final ArrayList<String> playlistTitles = new ArrayList<String>();
        final ArrayList<PlaylistItem> allPlaylist = (ArrayList<PlaylistItem>) TypeVideoDB.loadAllPlaylist();
        playlistTitles.add(create_new_playlist);
        for (PlaylistItem playlistItem : allPlaylist) {
            playlistTitles.add(playlistItem.getTitle());
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(save_to_playlist);
        ListAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, playlistTitles) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Row 0 gets the add icon and every other row the playlist icon, with 38 px
                // between icon and text.
                textView.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? getResources().getDrawable(R.drawable.ic_add_box) : getResources().getDrawable(R.drawable.ic_playlist_play_orange), null, null, null);
                textView.setCompoundDrawablePadding(38);
                textView.setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorTabSelect));

                return textView;
            }
        };
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    showDialogCreatePlaylist();
                }

                if (which > 0) {
                    int albumId = allPlaylist.get(which - 1).getId();
                    saveToPlaylist(albumId);
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The positive button is given a null listener in the builder and its real handler in onShow.
     * A builder listener would close the dialog on any tap, but this handler closes it only after
     * a non-blank title is saved.
     */
    private void showDialogCreatePlaylist() {
        View view = getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        final EditText etTitle = (EditText) view.findViewById(R.id.et_playlist_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(new_playlist);
        builder.setView(view);
        builder.setPositiveButton(create_playlist, null);
        builder.setNegativeButton(stringCancle, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // The create button is enabled only while the trimmed title is non-empty, so a
                // title of spaces keeps it disabled.
                etTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (etTitle.getText().toString().trim().length() == 0) {
                            positiveButton.setTextColor(colorUnClickable);
                            positiveButton.setClickable(false);
                        } else {
                            positiveButton.setTextColor(colorClickable);
                            positiveButton.setClickable(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The accent color set here is overwritten at the end of onShow, so the dialog
                // opens with create disabled to match the empty field.
                positiveButton.setTextColor(getResources().getColor(R.color.colorAccent));
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is checked again on click because setClickable alone decides
                        // whether the button reacts.
                        String title = etTitle.getText().toString().trim();
                        if (title.length() != 0) {
                            final PlaylistItem playlistItem = new PlaylistItem(title, 1);
                            // Without a usable thumbnail the playlist image is the no-image
                            // string. saveToPlaylist later replaces that value with the first song
                            // that has a thumbnail.
                            if (song.getThumbnail() != null && song.getThumbnail().trim().length() > 0) {
                                playlistItem.setImage(song.getThumbnail());
                            } else {
                                playlistItem.setImage(thumbnailNull);
                            }

                            // The playlist is saved first and its id read afterwards to key the
                            // detail row, which holds a JSON array with just the current song.
                            TypeVideoDB.savePlaylist(playlistItem);
                            ArrayList<SongsJSONObject.Song> songs = new ArrayList<>();
                            songs.add(song);
                            String videoJson = new Gson().toJson(songs);
                            TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(playlistItem.getId(), videoJson));
                            String notify = String.format(added_to_playlist, playlistItem.getTitle());
                            Snackbar.make(main_layout_id, notify, Snackbar.LENGTH_LONG).setAction(see_list, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getApplicationContext(), SeenMoreAlbumActivity.class);
                                    intent.putExtra("TITLE", playlistItem.getTitle());
                                    intent.putExtra("URL", playlistItem.getId() + "");
                                    intent.putExtra("PARAM", "Playlist");
                                    intent.putExtra("IMAGE", playlistItem.getImage());
                                    startActivity(intent);
                                }
                            }).show();

                            dialog.dismiss();
                        }
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                positiveButton.setTextColor(colorUnClickable);
                positiveButton.setClickable(false);
            }
        });
        dialog.show();
        etTitle.requestFocus();
    }

    /**
     * Adds the current song to an existing playlist. The stored JSON array is read and the song
     * appended, then the count is set to the new size; for example, two stored songs become three
     * and setVideoCount(3). A missing playlist or unreadable list stops with a snackbar before
     * anything is written.
     */
    private void saveToPlaylist(final int albumId) {
        final PlaylistItem playlist = TypeVideoDB.loadPlaylist(albumId);
        if (playlist == null) {
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
            return;
        }

        String videoJson = TypeVideoDB.loadDataPlaylist(albumId);
        Type type = new TypeToken<ArrayList<SongsJSONObject.Song>>() {
        }.getType();
        ArrayList<SongsJSONObject.Song> songs = new Gson().fromJson(videoJson, type);
        if (songs == null) {
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
            return;
        }
        songs.add(song);
        String videoPlaylistJson = new Gson().toJson(songs);
        TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(albumId, videoPlaylistJson));
        playlist.setVideoCount(songs.size());
        // Only a playlist still showing the no-image value takes this song's thumbnail; an
        // existing image is kept.
        if (playlist.getImage().equals(thumbnailNull)) {
            if (song.getThumbnail() != null && !song.getThumbnail().isEmpty()) {
                playlist.setImage(song.getThumbnail());
            }
        }
        TypeVideoDB.savePlaylist(playlist);
        String notify = String.format(added_to_playlist, playlist.getTitle());
        Snackbar.make(main_layout_id, notify, Snackbar.LENGTH_LONG).setAction(see_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", playlist.getTitle());
                intent.putExtra("URL", albumId + "");
                intent.putExtra("PARAM", "Playlist");
                intent.putExtra("IMAGE", playlist.getImage());
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Shows the shared watch-later list in a bottom sheet. It has a stored auto-play switch and
     * drag reordering. The current song is highlighted by id, and the sheet closes and the icon
     * hides once a click leaves the list empty.
     */
    private void showBSWatchLater() {
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_later, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_watch_later);
        TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        Switch swPlayWatchLater = (Switch) view.findViewById(R.id.sw_is_watch_later);
        swPlayWatchLater.setChecked(preferenceHelper.isPlayWatchLater());

        swPlayWatchLater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                preferenceHelper.setPlayWatchLater(b);
            }
        });

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();

        // The drag callback reads mItemTouchHelper when a drag starts, so assigning it a few lines
        // below is early enough.
        watchLaterAdapter = new WatchLaterAdapter(this, WatchLaterHelper.watchLaterSongs, new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        }, new ItemClickListener() {
            @Override
            public void itemClicked(int position) {
                if (WatchLaterHelper.isEmpty()) {
                    iv_watch_later.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }
        });
        recyclerView.swapAdapter(watchLaterAdapter, true);
        int position = watchLaterAdapter.findPosition(song.getId());
        watchLaterAdapter.setCurrentPosition(position);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(watchLaterAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        dialog.show();

    }

    /**
     * Returns to the song played before the last PLAYNEXT, popping all three stacks together. A
     * missing detail or translator is fetched again, and a null popped song keeps the current one.
     * The video restarts at 0, a PLAYPREVIOUS event carries the song as JSON, and the button hides
     * once the history is empty.
     */
    private void playPreviousSong() {
        if (!stackSongs.isEmpty()) {
            SongsJSONObject.Song mSong = stackSongs.pop();
            if (mSong != null) {
                song = mSong;
            }
            songDetail = stackSongDetails.pop();
            dataTranslator = stackTranslator.pop();
            if (songDetail == null) {
                getDetailSong();
            }
            if (dataTranslator == null) {
                getTranslator();
            }

            if (mSong != null) {
                song = mSong;
                if (player != null) {
                    player.loadVideo(StringHelper.extractYoutubeId(mSong.getUrl()), 0);
                }
                EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYPREVIOUS, new Gson().toJson(mSong)));
                setupInfoSong();
            }

            if (stackSongs.isEmpty()) {
                fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The options sheet: video info, volume, singer and follow, lyric switches, translation
     * language, translators, contribute, share and report. Everything in it reads the song and
     * detail held at the moment it opens.
     */
    private void showBSMoreDialogFragment() {
        View view = getLayoutInflater().inflate(R.layout.dialog_more, null);
        final ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
        TextView tvNameVideo = (TextView) view.findViewById(R.id.tv_name_video);
        TextView tvNameVideoVn = (TextView) view.findViewById(R.id.tv_name_video_vn);
        ImageView ivReport = (ImageView) view.findViewById(R.id.iv_report);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        RelativeLayout layout_singer = (RelativeLayout) view.findViewById(R.id.layout_singer);
        CircleImageView ivSinger = (CircleImageView) view.findViewById(R.id.iv_singer);
        TextView tv_name_singer = (TextView) view.findViewById(R.id.tv_name_singer);
        LinearLayout btn_follow = (LinearLayout) view.findViewById(R.id.btn_follow);
        ImageView iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
        TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        final ProgressBar pb_singer = (ProgressBar) view.findViewById(R.id.pb_singer);

        SwitchCompat sc_furigana = (SwitchCompat) view.findViewById(R.id.sc_furigana);
        SwitchCompat sc_lyric_ja = (SwitchCompat) view.findViewById(R.id.sc_lyric_ja);
        SwitchCompat sc_romaji = (SwitchCompat) view.findViewById(R.id.sc_romaji);
        // Kept in a field so showDialogLanguage can update the language label after a choice.
        tv_lang_translation = (TextView) view.findViewById(R.id.tv_lang_translation);
        TextView tv_translator = (TextView) view.findViewById(R.id.tv_translator);
        RecyclerView rv_translator = (RecyclerView) view.findViewById(R.id.rv_translator);
        TextView tv_contribute = (TextView) view.findViewById(R.id.tv_contribute);

        SeekBar seekbar_volume = (SeekBar) view.findViewById(R.id.seekbar_volume);
        ImageView iv_volume_down = (ImageView) view.findViewById(R.id.iv_volume_down);
        ImageView iv_volume_up = (ImageView) view.findViewById(R.id.iv_volume_up);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        // A null thumbnail is replaced by a fixed string, so Picasso keeps the loading
        // placeholder.
        Picasso.get().load((song.getThumbnail() != null) ? song.getThumbnail() : "abc").placeholder(img_loading).into(ivVideo);
        tvNameVideo.setText(song.getName());
        String artist = "";
        if (language_code.equals("vn")) {
            if (song.getNameVn() != null) {
                artist = song.getNameVn();
            }
        } else {
            if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                artist = song.getNameEn();
            } else if (song.getNameRo() != null) {
                artist = song.getNameRo();
            }
        }

        tvNameVideoVn.setText(artist);

        // The slider covers 0 to the music stream's maximum, and each change is written straight
        // to that stream with no system volume UI.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            seekbar_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekbar_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // While the sheet has focus, the volume keys move the slider one step and are consumed.
        // The slider clamps at its ends, so up at the maximum leaves it unchanged.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                int progress = 0;
                if (seekbar_volume != null) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        progress = seekbar_volume.getProgress();
                        seekbar_volume.setProgress(progress + 1);
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        progress = seekbar_volume.getProgress();
                        seekbar_volume.setProgress(progress - 1);
                        return true;
                    }
                }
                return false;
            }
        });

        iv_volume_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(iv_volume_down, new VoidCallback() {
                    @Override
                    public void execute() {
                        int progress = seekbar_volume.getProgress();
                        seekbar_volume.setProgress(progress - 1);
                    }
                }, 0.94f);
            }
        });

        iv_volume_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(iv_volume_up, new VoidCallback() {
                    @Override
                    public void execute() {
                        int progress = seekbar_volume.getProgress();
                        seekbar_volume.setProgress(progress + 1);
                    }
                }, 0.94f);
            }
        });

        // Without a song detail the singer row is hidden. Otherwise the follow state is read from
        // MainActivity.listFollow.
        if (songDetail != null) {
            Picasso.get().load((songDetail.getImage() != null) ? songDetail.getImage() : "abc").placeholder(R.drawable.avatar_default).into(ivSinger);
            tv_name_singer.setText(Html.fromHtml(String.format("<span>" + singer + ":</span><span style=\"color: #f9861c;\"> %s</span>", songDetail.getSingerName())));

            if (MainActivity.listFollow.contains(songDetail.getSingerId())) {
                iv_follow.setImageDrawable(ic_tick);
                tv_follow.setText(followed);
                tv_follow.setTextColor(Color.parseColor("#ef8e8e8e"));
                btn_follow.setBackground(bg_followed);
                isFolowSinger = true;
            } else {
                isFolowSinger = false;
            }
        } else {
            layout_singer.setVisibility(View.GONE);
        }
        // Only the not-yet-followed state reacts, so the button cannot unfollow. A request needs
        // both the stored sign-in flag and a token; either missing gives a toast instead.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFolowSinger) {
                    AnimationHelper.ScaleAnimation(btn_follow, new VoidCallback() {
                        @Override
                        public void execute() {
                            if (preferenceHelper.getSignin() != 0) {
                                if (accessToken != null) {
                                    FollowHelper followHelper = new FollowHelper(new FollowCallback() {
                                        @Override
                                        public void execute(boolean success, int position, boolean isSinger, boolean follow) {
                                            if (success) {
                                                // On success, the app subscribes to the FCM topic
                                                // "singer-" plus the id, for example "singer-42". It
                                                // also adds the id to listFollowSinger, and to the
                                                // listFollow the follow state is read from.
                                                FirebaseMessaging.getInstance().subscribeToTopic("singer-" + songDetail.getSingerId());
                                                if (MainActivity.listFollowSinger != null) {
                                                    MainActivity.listFollowSinger.add(songDetail.getSingerId());
                                                    MainActivity.listFollow.add(songDetail.getSingerId());
                                                }
                                                EventBus.getDefault().post(new EventFollowHelper(EventFollowHelper.StateChange.FOLLOW));
                                                iv_follow.setImageDrawable(ic_tick);
                                                tv_follow.setText(followed);
                                                tv_follow.setTextColor(Color.parseColor("#ef8e8e8e"));
                                                btn_follow.setBackground(bg_followed);

                                            } else {
                                                // A failed request shows a no-internet toast when
                                                // the device is offline and a generic error
                                                // otherwise.
                                                if (!NetworkHelper.isNetWork(getApplicationContext())) {
                                                    Toast.makeText(getApplicationContext(), no_internet, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), something_wrong, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }, -1, true, !songDetail.getFolowSinger());
                                    followHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(songDetail.getSingerId()));
                                } else {
                                    Toast.makeText(getApplicationContext(), something_wrong, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), not_logged_in, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 0.96f);
                }
            }
        });

        // Fetches the singer's profile and opens the singer screen. The follower count is computed
        // from the list, which is then emptied, so the extra carries the count without the list.
        // An empty result shows a network-specific snackbar.
        layout_singer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songDetail != null) {
                    GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                        @Override
                        public void execute() {
                            pb_singer.setVisibility(View.VISIBLE);
                        }
                    }, new AccountCallBack() {
                        @Override
                        public void execute(String result) {
                            pb_singer.setVisibility(View.GONE);
                            if (result.length() > 0) {
                                try {
                                    SingerJSONObject singerJSONObject = new Gson().fromJson(result, SingerJSONObject.class);
                                    if (singerJSONObject.getSinger() != null) {
                                        singerJSONObject.getSinger().setNumberFollower(singerJSONObject.getSinger().getListFolow() != null ? singerJSONObject.getSinger().getListFolow().size() : 0);
                                        singerJSONObject.getSinger().setListFolow(new ArrayList<>());
                                        Intent intent = new Intent(getApplicationContext(), SingerActivity.class);
                                        intent.putExtra("profile_singer", new Gson().toJson(singerJSONObject));
                                        startActivity(intent);
                                    } else {
                                        Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                if (!NetworkHelper.isNetWork(getApplicationContext())) {
                                    Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                } else {
                                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // The sheet is dismissed right away while the request runs; the progress bar
                    // callbacks act on the sheet's view.
                    getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Singers/infor?id_singer=%d", songDetail.getSingerId()));
                    trackerEvent("Clicked", "Show Singer Profile");
                    dialog.dismiss();
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(iv_share, new VoidCallback() {
                    @Override
                    public void execute() {
                        showBSShareDialogFragment();
                        trackerEvent("Clicked", "Share Video");
                        dialog.dismiss();
                    }
                }, 0.75f);
            }
        });

        // Switches are set from preferences before their listeners are attached, so the initial
        // setChecked calls do not post settings events.
        sc_furigana.setChecked(preferenceHelper.isShowFurigana());
        sc_lyric_ja.setChecked(preferenceHelper.isShowLyricJa());
        sc_romaji.setChecked(preferenceHelper.isShowRomaji());
        // The language label shows the stored language on an orange background while subtitles are
        // on, and "off" on gray otherwise.
        if (preferenceHelper.isShowLyricSub()) {
            tv_lang_translation.setText(GlobalHelper.getLanguage(this, preferenceHelper.getLanguageCode()));
            tv_lang_translation.setBackground(bg_button_orange);
        } else {
            tv_lang_translation.setText(off);
            tv_lang_translation.setBackground(bg_button_gray_v3);
        }

        sc_furigana.setOnCheckedChangeListener(this);
        sc_lyric_ja.setOnCheckedChangeListener(this);
        sc_romaji.setOnCheckedChangeListener(this);
        // With a detail already loaded, the language list opens at once. Otherwise the detail is
        // fetched, adding the token when signed in. It is passed through
        // execute(DetailSongJSONObject) so listLanguage is filled before the list opens. A null
        // result closes the sheet with a network-specific message.
        tv_lang_translation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songDetail != null) {
                    showDialogLanguage();
                } else {
                    final String url;
                    if (accessToken != null) {
                        url = String.format("https://api.example/api/Songs/song?song_id=%d&access_token=%s", song != null ? song.getId() : song_id, accessToken);
                    } else {
                        url = String.format("https://api.example/api/Songs/song?song_id=%d", song != null ? song.getId() : song_id);
                    }
                    GetDetailSongHelper getDetailSongHelper = new GetDetailSongHelper(null, new
                            DetailSongCallback() {
                                @Override
                                public void execute(DetailSongJSONObject detailSongJSONObject) {
                                    Log.d("work_flow", "1 - 2");
                                    if (detailSongJSONObject != null) {
                                        DetailVideoActivity.this.execute(detailSongJSONObject);
                                        showDialogLanguage();
                                    } else {
                                        dialog.dismiss();
                                        if (NetworkHelper.isNetWork(getApplicationContext())) {
                                            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                        } else {
                                            Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                    getDetailSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                }
            }
        });

        // The song's translators in the stored language: picking one shows that translator's
        // lines. The action below opens the user's own translation in that language.
        rv_translator.setLayoutManager(new LinearLayoutManager(this));
        // The list uses the stored language code at the time the sheet opens. A null response or
        // null data becomes an empty list, and the label then shows the empty-result text.
        // Choosing a translator posts CHANGE_TRANSLATION with that user's id and the language.
        new ListUserTranslationHelper(null, new UserTranslationCallBack() {
            @Override
            public void execute(UserTranslationJSONObject res) {
                List<UserTranslationJSONObject.Datum> users = res != null && res.getData() != null ? res.getData() : new ArrayList<>();
                tv_translator.setText(users.isEmpty() ? noResult : translator);
                rv_translator.setAdapter(new UserTranslationAdapter(DetailVideoActivity.this, users, song.getId(), preferenceHelper.getLanguageCode(), new TranslatorCallBack() {
                    @Override
                    public void translatorSelect(UserTranslationJSONObject.Datum datum) {
                        dataTranslator = datum;
                        EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.CHANGE_TRANSLATION, datum.getUserId(), preferenceHelper.getLanguageCode()));
                        dialog.dismiss();
                    }
                }));
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(song.getId()), preferenceHelper.getLanguageCode());
        tv_contribute.setText(contribute_translation);
        // Opens the translation editor for this song and language; a RESULT_OK posts
        // CHANGE_LANGUAGE in onActivityResult.
        tv_contribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TranslateActivity.class);
                intent.putExtra("SONG_ID", song.getId());
                intent.putExtra("LANGUAGE_CODE", preferenceHelper.getLanguageCode());
                startActivityForResult(intent, TRANSLATE_VIDEO);
                dialog.dismiss();
            }
        });

        // Reporting goes through showDialogReport, which checks sign-in; the sheet closes either
        // way.
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(ivReport, new VoidCallback() {
                    @Override
                    public void execute() {
                        showDialogReport();
                        dialog.dismiss();
                    }
                }, 0.75f);
            }
        });

        dialog.show();

    }

    /**
     * Share sheet for the current song's link, built from its slug, with an empty slug when none
     * is set. Sharing, copying and the system chooser all close the sheet.
     */
    private void showBSShareDialogFragment() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
        TextView tvNameVideo = (TextView) view.findViewById(R.id.tv_name_video);
        TextView tvNameVideoVn = (TextView) view.findViewById(R.id.tv_name_video_vn);
        LinearLayout btn_share_fb = (LinearLayout) view.findViewById(R.id.btn_share_fb);
        LinearLayout btn_copy_link = (LinearLayout) view.findViewById(R.id.btn_copy_link);
        LinearLayout btn_other = (LinearLayout) view.findViewById(R.id.btn_other);

        ShareDialog shareDialog = new ShareDialog(this);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        Picasso.get().load(song.getThumbnail()).placeholder(img_loading).into(ivVideo);
        tvNameVideo.setText(song.getName());
        String artist = "";
        if (language_code.equals("vn")) {
            if (song.getNameVn() != null) {
                artist = song.getNameVn();
            }
        } else {
            if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                artist = song.getNameEn();
            } else if (song.getNameRo() != null) {
                artist = song.getNameRo();
            }
        }

        tvNameVideoVn.setText(artist);
        btn_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(
                        String.format("https://share.example/videos/%s", song.getSlug() != null ? song.getSlug() : ""))).setShareHashtag(new ShareHashtag.Builder().setHashtag("#PiPop").build()).build();

                // The share dialog opens only when the share SDK says link content can be shown;
                // the sheet closes in either case.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareDialog.show(content);
                }
                dialog.dismiss();
            }
        });

        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
                dialog.dismiss();
            }
        });

        btn_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipData clip = ClipData.newPlainText("text", String.format("https://share.example/videos/%s", song.getSlug() != null ? song.getSlug() : ""));
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // The link is copied only when the clipboard service is available, but the copied
                // snackbar shows regardless.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                dialog.dismiss();
                Snackbar.make(main_layout_id, copied_link, Snackbar.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private TextView tv_lang_translation;

    /**
     * Row 0 is "off" and rows 1 to 5 are the five language codes. Codes missing from listLanguage
     * get a "no translations" suffix. The preselected row is the stored code's index plus one only
     * while subtitles are on; for example, stored "ko" with subtitles on gives row 4. With
     * subtitles off it is row 0.
     */
    private void showDialogLanguage() {

        if (listLanguage == null) {
            listLanguage = new ArrayList<>();
        }

        final ArrayList<String> arrLangs = new ArrayList<>();
        arrLangs.add("vn");
        arrLangs.add("en");
        arrLangs.add("id");
        arrLangs.add("ko");
        arrLangs.add("pt");
        String[] arrStringLang = new String[arrLangs.size() + 1];
        arrStringLang[0] = off;
        int selectedPos = 0;
        for (int i = 0; i < arrLangs.size(); i++) {
            if (listLanguage.contains(arrLangs.get(i))) {
                arrStringLang[i + 1] = GlobalHelper.getLanguage(this, arrLangs.get(i));
            } else {
                arrStringLang[i + 1] = GlobalHelper.getLanguage(this, arrLangs.get(i)) + " (" + no_translations + ")";
            }
            if (arrLangs.get(i).equals(preferenceHelper.getLanguageCode()) && preferenceHelper.isShowLyricSub()) {
                selectedPos = i + 1;
            }
        }


        final int finalPos = selectedPos;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(choose_language);
        ListAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, arrStringLang) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorTabSelect));

                return textView;
            }
        };
        builder.setSingleChoiceItems(adapter, selectedPos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping the preselected row only closes the dialog. Another language turns
                // subtitles on if needed and stores the code, then posts events and refetches the
                // translator. Row 0 turns subtitles off.
                if (which != finalPos) {
                    if (which > 0) {
                        if (!preferenceHelper.isShowLyricSub()) {
                            preferenceHelper.setShowLyricSub(true);
                            EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.LYRIC_SUB));
                        }
                        preferenceHelper.setLanguageCode(arrLangs.get(which - 1));
                        tv_lang_translation.setText(GlobalHelper.getLanguage(getApplicationContext(), preferenceHelper.getLanguageCode()));
                        tv_lang_translation.setBackground(bg_button_orange);
                        EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.CHANGE_LANGUAGE));
                        getTranslator();
                    } else {
                        preferenceHelper.setShowLyricSub(false);
                        tv_lang_translation.setText(off);
                        tv_lang_translation.setBackground(bg_button_gray_v3);
                        EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.LYRIC_SUB));
                    }
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the song link as plain text through the system chooser; with no song it shows an error
     * snackbar instead.
     */
    private void doShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pika Smart");
        if (song != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("https://share.example/videos/%s", song.getSlug() != null ? song.getSlug() : ""));
            startActivity(Intent.createChooser(shareIntent, share_with));
        } else {
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the saved state on the server. The helper receives the current isSaved, so a saved
     * song is removed and an unsaved one added. On success the icon, snackbar and event follow the
     * old value. The tracking label is built before isSaved flips, so it names the action just
     * done.
     */
    private void doSaveSong() {
        if (preferenceHelper.getSignin() != 0) {
            if (accessToken != null && song != null) {
                SaveSongHelper saveSongHelper = new SaveSongHelper(new BooleanCallback() {
                    @Override
                    public void execute(boolean isSuccess) {
                        if (isSuccess) {
                            if (isSaved) {
                                iv_save.setImageDrawable(ic_unsave);
                                Snackbar.make(main_layout_id, remove_my_video_success, Snackbar.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new EventVideosHelper(EventVideosHelper.StateChange.REMOVE_VIDEO, song));
                            } else {
                                iv_save.setImageDrawable(ic_save);
                                Snackbar.make(main_layout_id, save_success, Snackbar.LENGTH_SHORT).setAction(see_list, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getApplicationContext(), SeenMoreAlbumActivity.class);
                                        intent.putExtra("TITLE", video_saved);
                                        // The saved-videos screen receives this template with its
                                        // placeholders unfilled and the token separately as PARAM.
                                        intent.putExtra("URL", "https://api.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s");
                                        intent.putExtra("PARAM", accessToken);
                                        intent.putExtra("IMAGE", song.getThumbnail());
                                        startActivity(intent);
                                    }
                                }).show();

                                EventBus.getDefault().post(new EventVideosHelper(EventVideosHelper.StateChange.SAVE_VIDEO, song));
                            }
                            trackerEvent("Clicked", (isSaved ? "Unsave" : "Save") + " Video");
                            isSaved = !isSaved;
                        } else {
                            if (!NetworkHelper.isNetWork(getApplicationContext())) {
                                Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, isSaved);
                saveSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(song.getId()));
            } else {
                Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), SigninV2Activity.class));
                }
            }).show();
        }
    }

    /**
     * Reporting requires the stored sign-in flag and a token. The dialog gets the song id, falling
     * back to song_id, plus the token and the user's email.
     */
    private void showDialogReport() {
        if (preferenceHelper.getSignin() != 0) {
            if (accessToken != null) {
                ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance(song != null ? song.getId() : song_id, accessToken, email_user);
                reportDialogFragment.show(getSupportFragmentManager(), reportDialogFragment.getTag());

            } else {
                Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), SigninV2Activity.class));
                }
            }).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drives the lyric update loop; replaced in setupUpdateLyricListener and cancelled in
     * onDestroy.
     */
    private Timer timer;

    /**
     * The listener receives the playback position in milliseconds from the timer loop;
     * removeSentenceListener clears it under the same lock.
     */
    public synchronized void setLyricItemClickListener(TimeChangeListener listener) {
        this.lyricItemListener = listener;
    }

    /**
     * Polls every 200 ms starting at once, and posts each tick to a Handler bound to the thread
     * that called this method. Only a changed seekTime is forwarded while playing, in
     * milliseconds. For example, 12.5 s becomes 12500. Any earlier timer is cancelled first so
     * only one loop runs.
     */
    private void setupUpdateLyricListener() {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                try {
                    if (lyricItemListener != null) {
                        if (youTubePlayerView != null && isPlaying) {
                            if (seekTime != old_seek) {
                                lyricItemListener.onCurrentTime((int) (seekTime * 1000));
                                old_seek = seekTime;
                            }
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.post(Update);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }, 0, 200);
    }

    /**
     * Jumps the player to a tapped lyric line's start, converted from milliseconds to seconds; for
     * example, 65500 ms gives 65.5 s. The seek happens only when that is below the known duration.
     * Clearing isPlaying stops onCurrentSecond from overwriting the new seekTime until PLAYING is
     * reported again.
     */
    @Override
    public void onItemClick(LyricJSONObject.Datum datum, int position) {
        if (youTubePlayerView != null) {
            isPlaying = false;
            float time = (float) (StringHelper.ConvertStringToMillis(datum.getStartTime()) / 1000.0);
            if (time != -1) {
                try {
                    if (time < duration_video) {
                        Log.d("get_time_lyric", "time next: " + time);
                        seekTime = time;
                        player.seekTo(time);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the lyric timer and counts the play once.
     */
    @Override
    public void onSuccess() {
        setupUpdateLyricListener();
        onPlaying();
    }

    public synchronized void removeSentenceListener() {
        this.lyricItemListener = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing isPlaying pauses lyric syncing until the player reports PLAYING again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPlaying = false;
    }


    /**
     * Counts one play per video. Signed-in users with a token also get a continue-watching event
     * for "music" or "anime", and the count carries their token; other video types post no event.
     * While getShowRate() is 0, the played flag is set too.
     */
    private void onPlaying() {
        if (isCountPlay) {
            if (preferenceHelper.getSignin() != 0 && accessToken != null && song != null && !accessToken.isEmpty()) {
                if (video_type.equals("music")) {
                    EventBus.getDefault().post(new EventVideosHelper(EventVideosHelper.StateChange.ADD_TO_CONTINUE_MUSIC, song));
                } else if (video_type.equals("anime")) {
                    EventBus.getDefault().post(new EventVideosHelper(EventVideosHelper.StateChange.ADD_TO_CONTINUE_ANIME, song));
                }
                CountPlayHelper countPlayHelper = new CountPlayHelper();
                countPlayHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(song.getId()), accessToken);
            } else {
                CountPlayHelper countPlayHelper = new CountPlayHelper();
                countPlayHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(song.getId()));
            }

            isCountPlay = false;

            if (preferenceHelper.getShowRate() == 0) {
                preferenceHelper.setPlayedVideo(true);
            }
        }
    }

    /**
     * Handles a fetched song detail. It fills the detail, language list and saved flag, and has
     * the listen fragment load lyrics for those languages. It also fetches translators and sets
     * the save icon. Null name and slug fields become empty strings before the song may be rebuilt
     * from them.
     */
    @Override
    public void execute(DetailSongJSONObject res) {
        if (res != null) {
            if (res.getSong() != null) {
                songDetail = res.getSong();

                listLanguage = songDetail.getListLanguageCode();

                isSaved = songDetail.getRepository();

                listenDVFragment.getLyrics(listLanguage);

                getTranslator();

                if (isSaved) {
                    iv_save.setImageDrawable(ic_save);
                } else {
                    iv_save.setImageDrawable(ic_unsave);
                }

                if (songDetail.getNameVn() == null) {
                    songDetail.setNameVn("");
                }
                if (songDetail.getNameRo() == null) {
                    songDetail.setNameRo("");
                }
                if (songDetail.getNameEn() == null) {
                    songDetail.setNameEn("");
                }
                if (songDetail.getSlug() == null) {
                    songDetail.setSlug("");
                }

                iv_save.setVisibility(View.VISIBLE);
                // When the screen had no song or no URL, a song is rebuilt from the detail so the
                // player and links have data. An id of -1 is replaced by a fixed id.
                if (song == null || song.getUrl() == null) {
                    int s_id = song_id;
                    if (song_id == -1) s_id = 126;
                    Gson gson = new Gson();
                    // Text values are written as escaped JSON strings so quotes in names keep the JSON valid
                    String songString = "{\"id\": " + s_id +
                            ",\"name\": " + gson.toJson(String.valueOf(songDetail.getName())) +
                            ",\"url\": " + gson.toJson(String.valueOf(songDetail.getUrl())) +
                            ",\"thumbnail\": " + gson.toJson(String.valueOf(songDetail.getThumbnail())) +
                            ",\"video_type\": " + gson.toJson(String.valueOf(songDetail.getVideoType())) +
                            ",\"video_length\": " + gson.toJson(String.valueOf(songDetail.getVideoLength())) +
                            ",\"level_id\": " + songDetail.getLevelId() +
                            ", \"slug\": " + gson.toJson(String.valueOf(songDetail.getSlug())) +
                            ",\"name_vn\": " + gson.toJson(String.valueOf(songDetail.getNameVn())) +
                            ",\"name_ro\": " + gson.toJson(String.valueOf(songDetail.getNameRo())) +
                            ",\"name_en\": " + gson.toJson(String.valueOf(songDetail.getNameEn())) +
                            ",\"view\": " + songDetail.getView() + "}";
                    song = gson.fromJson(songString, SongsJSONObject.Song.class);
                    setupInfoSong();

                }
            }

        }
    }

    /**
     * Tracks whether the related tab's search is open for onBackPressed. The app bar expands when
     * the search closes and collapses while it is open.
     */
    @Override
    public void execute(boolean isSearchClosed) {
        this.isSearching = !isSearchClosed;
        app_bar.setExpanded(isSearchClosed, true);
    }

    /**
     * When an interval ad is shown, the replay or next step waits for the ad to close. The close
     * listener runs once and then removes itself. Without an ad object, or when no ad shows, the
     * step happens at once. The ENDED handler clears isShowAds before calling, so that path always
     * reaches the ad check.
     */
    private void showAds() {
        if (isShowAds) {
            isShowAds = false;
        } else {
            if (adsInterval != null) {
                if (adsInterval.showIntervalAds()) {
                    adsInterval.setOnCloseListener(new VoidCallback() {
                        @Override
                        public void execute() {
                            NextOrRestartVideo();
                            isShowAds = true;
                            adsInterval.removeCloseCallback();
                        }
                    });
                } else {
                    NextOrRestartVideo();
                }
            } else {
                NextOrRestartVideo();
            }

        }
    }

    /**
     * Replay takes precedence over auto-next. With neither preference set, the video simply stays
     * ended.
     */
    private void NextOrRestartVideo() {
        if (preferenceHelper.isReplayVideo()) {
            player.seekTo(0);
        } else if (preferenceHelper.isAutoNextVideo()) {
            EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.NEXTSONG));

        }
    }

    /**
     * super runs first so the bundle includes view and fragment state. A copy is handed to
     * SavedInstanceFragment and outState is emptied, so the framework keeps an empty bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SavedInstanceFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone());
        outState.clear();
    }

    /**
     * Restores from the bundle held by SavedInstanceFragment instead of the framework's; a
     * NullPointerException here is only logged.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(SavedInstanceFragment.getInstance(getFragmentManager()).popData());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lyric switch stores its preference and posts its own settings event.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.sc_furigana:
                preferenceHelper.setShowFurigana(b);
                EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.FURIGANA));
                break;
            case R.id.sc_lyric_ja:
                preferenceHelper.setShowLyricJa(b);
                EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.LYRIC_JA));
                break;
            case R.id.sc_romaji:
                preferenceHelper.setShowRomaji(b);
                EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.ROMAJI));
                break;

        }
    }

    /**
     * Keeps the first translator in the response, or null when the response or its list is missing
     * or empty.
     */
    private UserTranslationCallBack userTranslationCallBack = new UserTranslationCallBack() {
        @Override
        public void execute(UserTranslationJSONObject userTranslationJSONObject) {
            if (userTranslationJSONObject != null) {
                if (userTranslationJSONObject.getData() != null && !userTranslationJSONObject.getData().isEmpty()) {
                    dataTranslator = userTranslationJSONObject.getData().get(0);
                } else {
                    dataTranslator = null;
                }
            } else {
                dataTranslator = null;
            }
        }
    };


    /**
     * Looks up translators for the current song in the stored language; the result lands in
     * dataTranslator.
     */
    private void getTranslator() {
        ListUserTranslationHelper listUserTranslationHelper = new ListUserTranslationHelper(null, userTranslationCallBack);
        listUserTranslationHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(song != null ? song.getId() : song_id), preferenceHelper.getLanguageCode());
    }


    /**
     * Only a sign-in reloads the token and user fields; other states are left to the base class.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        super.onSigninEvent(event);
        if (event.getStateChange() == EventSigninHelper.StateChange.SIGNIN) {
            checkSigInAndGetAccessToken();
        }
    }

    /**
     * Plays a related song in place. The current song, detail and translator are pushed first so
     * the back button can restore them. The new song carries the current time for both dates and
     * two empty strings. The per-video state is reset and the id is added to the daily list
     * without counting a ticket. The player is initialized again, and its onReady loads the new
     * URL.
     */
    @Override
    public void onPlayEvent(EventPlayVideoHelper event) {
        super.onPlayEvent(event);
        if (event.getStateChange() == EventPlayVideoHelper.StateChange.PLAYNEXT) {
            if (event.getSongJson() != null && !event.getSongJson().isEmpty()) {
                try {
                    Gson gson = new Gson();
                    RelateSongJSONObject.Song mSong = gson.fromJson(event.getSongJson(), RelateSongJSONObject.Song.class);
                    if (mSong != null) {
                        stackSongs.push(song);
                        stackSongDetails.push(songDetail);
                        stackTranslator.push(dataTranslator);
                        if (!stackSongs.isEmpty()) {
                            if (fab.getVisibility() == View.GONE) {
                                fab.setVisibility(View.VISIBLE);
                            }
                        }

                        song = new SongsJSONObject.Song(mSong.getId(),
                                mSong.getName(),
                                mSong.getSlug(),
                                mSong.getUrl(),
                                mSong.getThumbnail(),
                                new Date(),
                                new Date(),
                                mSong.getVideoType(),
                                mSong.getVideoLength(),
                                mSong.getLevelId(),
                                mSong.getNameVn(),
                                mSong.getNameRo(),
                                mSong.getNameEn(),
                                mSong.getView(),
                                "", "");
                        song_id = mSong.getId();
                        isFullScreen = false;
                        isSaved = false;
                        isCountPlay = true;
                        isTranslate = false;
                        isFolowSinger = false;
                        old_seek = 0f;
                        seekTime = 0f;
                        duration_video = 0f;

                        listenDVFragment.removeAllItemSelected();
                        if (!preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                            preferenceHelper.setVideoToday(preferenceHelper.getVideoToday() + "(" + song.getId() + ")");
                        }
                        // The related list is rebuilt for the new id only while playback comes
                        // from watch-later.
                        if (WatchLaterHelper.playFromWatchLater) {
                            Log.d("Damn", "refreshRelatedSongs");
                            relateDVFragment.refreshRelatedSongs(song_id);
                        }

                        initializeYoutubePlayer();
                        if (listenDVFragment != null) {
                            listenDVFragment.clearQueueHandler();
                        }

                        // The pager returns to the listen tab before the title and detail refresh.
                        viewPager.setCurrentItem(0, true);
                        setupInfoSong();
                        getDetailSong();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Refreshes the detail for the current song by id. Unlike execute(DetailSongJSONObject), it
     * does not reload lyrics or rebuild the song. A null response or song changes nothing.
     */
    private void getDetailSong() {
        String url = String.format(Locale.getDefault(), "http://api.example/api/Songs/song?song_id=%d", song.getId());
        GetDetailSongHelper getDetailSongHelper = new GetDetailSongHelper(null, new DetailSongCallback() {
            @Override
            public void execute(DetailSongJSONObject response) {
                if (response != null && response.getSong() != null) {
                    Log.d("work_flow", "1 - 4");
                    songDetail = response.getSong();
                    listLanguage = songDetail.getListLanguageCode();
                    isSaved = songDetail.getRepository();
                    getTranslator();
                    if (isSaved) {
                        iv_save.setImageDrawable(ic_save);
                    } else {
                        iv_save.setImageDrawable(ic_unsave);
                    }

                    if (songDetail.getNameVn() == null) {
                        songDetail.setNameVn("");
                    }
                    if (songDetail.getNameRo() == null) {
                        songDetail.setNameRo("");
                    }
                    if (songDetail.getNameEn() == null) {
                        songDetail.setNameEn("");
                    }
                    if (songDetail.getSlug() == null) {
                        songDetail.setSlug("");
                    }
                    iv_save.setVisibility(View.VISIBLE);
                }
            }
        });
        getDetailSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private DetailSongCallback onPostExecuteDetailSong = new DetailSongCallback() {
        @Override
        public void execute(DetailSongJSONObject response) {
            Log.d("work_flow", "1 - 3");
            if (response != null) {
                DetailSongJSONObject.Song dataSong = response.getSong();
                songDetail = dataSong;
                if (dataSong != null) {
                    final String id = StringHelper.extractYoutubeId(dataSong.getUrl());
                    player.cueVideo(id, 0);

                }
            }
        }
    };

    /**
     * Shows or hides the back button on request, but only while there is a previous song.
     */
    @Override
    public void onStateChange(boolean isShow) {
        if (!stackSongs.isEmpty()) {
            if (isShow) {
                if (!fab.isShown()) {
                    fab.show();
                }
            } else {
                if (fab.isShown()) {
                    fab.hide();
                }
            }
        }
    }

    /**
     * Index of the last tab passed to onTabSelected: 0 listen, 1 vocabulary, 2 related or
     * continue.
     */
    public int getTabSelected() {
        return tabSelected;
    }


    /**
     * A successful translation edit posts CHANGE_LANGUAGE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TRANSLATE_VIDEO) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new EventSettingsHelper(EventSettingsHelper.StateChange.CHANGE_LANGUAGE));
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, since it reads the bound colors and the unsave drawable.
     * The unsave icon is tinted to the theme's black.
     */
    private void setNewColor() {
        clBlack = GlobalHelper.resolveColorByStyle(this, R.attr.clBlack, colorBlack);
        ic_unsave.setColorFilter(clBlack, PorterDuff.Mode.SRC_ATOP);
        clTextWhite = GlobalHelper.resolveColorByStyle(this, R.attr.clTextWhite, textColorWhite);
        clTabSelected = GlobalHelper.resolveColorByStyle(this, R.attr.clBlack4, colorTabSelect);
    }

    private ItemClickListener percentsub = new ItemClickListener() {
        @Override
        public void itemClicked(final int position) {
        }
    };


    /**
     * Starts the player only once; later calls while a player exists do nothing.
     */
    private VoidCallback initPlayerCallback = new VoidCallback() {
        @Override
        public void execute() {
            if (player == null) {
                initializeYoutubePlayer();
            }
        }
    };

    /**
     * Receives the Japanese lyric line. It is drawn only in "all" or "jp" mode, and the
     * translation line is shown too only in "all". An empty line or any other mode hides the
     * furigana view.
     */
    private StringCallback lyricCallBack = new StringCallback() {
        @Override
        public void execute(String result) {
            Log.d("get_lyric_orien", "get: +" + result);
            if (result != null && !result.isEmpty() && (sub.equals(sub_all) || sub.equals(sub_jp))) {
                layout_lyric.setVisibility(View.VISIBLE);
                fv_lyric.setVisibility(View.VISIBLE);
                if(sub.equals(sub_all)) {
                    tv_lyric.setVisibility(View.VISIBLE);
                } else {
                    tv_lyric.setVisibility(View.GONE);
                }
                fv_lyric.text_set(tp, result, -1, -1);

            } else {
                fv_lyric.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Receives the translation line. It is shown in "all" mode and in language-code mode, with the
     * furigana view kept only in "all"; otherwise the line is hidden.
     */
    private StringCallback lyricSubCallBack = new StringCallback() {
        @Override
        public void execute(String result) {
            if (result != null && !result.isEmpty() && !sub.equals(sub_off) && !sub.equals(sub_jp)) {
                layout_lyric.setVisibility(View.VISIBLE);
                tv_lyric.setVisibility(View.VISIBLE);
                if(sub.equals(sub_all)) {
                    fv_lyric.setVisibility(View.VISIBLE);
                } else {
                    fv_lyric.setVisibility(View.GONE);
                }

                tv_lyric.setText(result.trim());
            } else {
                tv_lyric.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the whole overlay container; the mode stays as it was, so the next lyric callback can
     * show it again.
     */
    private VoidCallback hideLyric = new VoidCallback() {
        @Override
        public void execute() {
            layout_lyric.setVisibility(View.GONE);
        }
    };

}
