/*
 * Shows one contributed video passed as a JSON intent extra: it plays the video in an embedded
 * YouTube player, shows the uploader, the post's age and its vote state, and keeps a live comment
 * list backed by Firebase Realtime Database. onCreate reads the theme and the signed-in profile
 * from preferences, parses the video, opens references to the "comment" and "user" nodes, and only
 * then builds the UI. Comments live under comment/<videoId>/<key>, and each author's name and
 * avatar live under user/<userId>; the two are joined as each comment loads. A single click
 * handler covers voting, sending a comment, opening the uploader's profile and opening a linked
 * song, and onDestroy detaches the database listeners and releases the player.
 */
package com.belmevex.pikasmart.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.adapter.CommentAdapter;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.Comment;
import com.belmevex.pikasmart.model.video.ContributeJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.belmevex.pikasmart.utils.video.VoteHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class WatchVideoActivity extends BaseActivity {

    @BindDrawable(R.drawable.hg_error)
    Drawable drawableImgError;
    @BindDrawable(R.drawable.hg_no_connection)
    Drawable drawableImgNoConnection;
    @BindDrawable(R.drawable.hg_no_result)
    Drawable drawableImgNoResult;
    @BindDrawable(R.drawable.hg_loading)
    Drawable drawableImgLoading;
    /**
     * Vote icons: like is shown when the video's action is 1, unlike when it is 0, both on first
     * display and after a successful vote toggle.
     */
    @BindDrawable(R.drawable.ic_unlike)
    Drawable unlike;
    @BindDrawable(R.drawable.ic_like)
    Drawable like;

    @BindView(R.id.tv_number_vote)
    TextView tv_number_vote;
    @BindView(R.id.layout_watch)
    RelativeLayout layout_watch;
    @BindView(R.id.main_layout_id)
    CoordinatorLayout main_layout_id;

    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;
    @BindView(R.id.place_holder_img)
    ImageView placeHolderImg;
    @BindView(R.id.place_holder_tv)
    TextView placeHolderTextView;

    /**
     * Set by the player's fullscreen listener and read by onBackPressed, so Back leaves fullscreen
     * instead of closing the screen.
     */
    private boolean isFullScreen = false;
    private PreferenceHelper preferenceHelper;
    private YouTubePlayer youTubePlayer;
    /**
     * Parsed once from the intent in getDataFromIntent; nearly every method reads its id, and the
     * vote handler mutates its votes and action in place.
     */
    private ContributeJSONObject.Datum video;
    /**
     * -1 means no signed-in user id was read; the send handler refuses to post a comment while it
     * is still -1.
     */
    private Integer idUser = -1;
    /**
     * Keeps this initial value unless the stored profile has a non-empty avatar; whatever it holds
     * is written to the user node when a comment is sent.
     */
    private String avatar_account = "abc";
    /**
     * Read from the stored profile in checkSigInAndGetAcessToken and passed as the first argument
     * to VoteHelper.
     */
    private String accessToken;
    private String name_account = "";
    /**
     * References to the top-level "comment" and "user" nodes, created in onCreate before initUi,
     * because checkHasComment and every comment read or write go through them.
     */
    private DatabaseReference databaseComment, databaseUser;
    /**
     * Guards checkHasComment so the count and child listeners are attached only once, even though
     * the watcher on the whole comment node fires on every change.
     */
    private boolean isHasComment = false;
    /**
     * Kept so onDestroy can detach each listener; they stay null if the video never had comments,
     * and onDestroy skips null ones.
     */
    private ValueEventListener hasCommentListener, countCommentListener;
    private ChildEventListener commentChildListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are opened before super.onCreate because the theme must be applied before
        // the layout is inflated.
        preferenceHelper = new PreferenceHelper(getApplicationContext(), "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        // Binding must come before checkSigInAndGetAcessToken and initUi, since both touch bound
        // views such as iv_account and rv_comment.
        ButterKnife.bind(this);

        // The result is stored in preferences and read back in initUi to decide whether to show
        // the install dialog.
        boolean isYoutubeAppExist = isAppInstalled("com.google.android.youtube");
        preferenceHelper.setYoutubeAppExist(isYoutubeAppExist);

        // Order matters: video must be parsed before initUi dereferences it, and idUser must be
        // read before setupRecyclerView hands it to the adapter.
        getDataFromIntent();
        checkSigInAndGetAcessToken();

        //Firebase
        databaseComment = FirebaseDatabase.getInstance().getReference().child("comment");
        databaseUser = FirebaseDatabase.getInstance().getReference().child("user");

        // Runs after both database references exist, because initUi ends with checkHasComment,
        // which registers a listener on databaseComment.
        initUi();

        trackerScreen("Watch video contribute");
    }

    protected boolean isAppInstalled(String pkgName) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity, so
        // such a package counts as not installed.
        return getPackageManager().getLaunchIntentForPackage(pkgName) != null;
    }

    /**
     * If the intent is null, video keeps its default null; Gson also returns null when the "VIDEO"
     * extra is absent.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            video = new Gson().fromJson(intent.getStringExtra("VIDEO"), ContributeJSONObject.Datum.class);
        }
    }

    /**
     * Fills accessToken, idUser, name_account and avatar_account from the JSON profile in
     * preferences, but only when the sign-in flag is non-zero; otherwise the fields keep their
     * defaults. It runs again on a SIGNIN event.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if (userProfile != null) {
                    // The token, id and name are copied together, and only when a token exists, so
                    // a profile without a token leaves idUser at -1.
                    if (userProfile.getUser() != null && userProfile.getUser().getAccessToken() != null) {
                        accessToken = userProfile.getUser().getAccessToken();
                        idUser = userProfile.getUser().getId();
                        name_account = userProfile.getUser().getName();
                    }

                    if (userProfile.getUser() != null && userProfile.getUser().getAvatar() != null && userProfile.getUser().getAvatar().length() > 0) {
                        avatar_account = userProfile.getUser().getAvatar();

                        if (avatar_account == null || avatar_account.length() == 0)
                            avatar_account = "http://api.example/assets/img/avatar_default.png";
                        // Picasso shows the bundled default avatar while the remote image loads.
                        Picasso.get().load(avatar_account).placeholder(R.drawable.avatar_default).into(iv_account);
                    }
                }
            } catch (JsonSyntaxException j) {
                // Malformed profile JSON is only logged, and the account fields keep whatever
                // values they had.
                j.printStackTrace();
            }
        }
    }

    /**
     * Builds the visible screen from video: install prompt, comment list, loading placeholder,
     * player, translate button, uploader header and vote state, then starts watching for comments.
     */
    private void initUi() {
        if (!preferenceHelper.isYoutubeAppExist())
            showUpdateYoutubeDialog();

        setupRecyclerView();

        // The loading text stays up until checkHasComment's first callback swaps it for the list
        // or for a no-result or no-connection message.
        showLoadingPlaceholder();

        initializeYoutubePlayer();

        // The translate button appears only for status 99 whose link mentions one of two hosts;
        // for example status 99 with a null link hides it.
        if (video.getStatus() == 99 && video.getLink() != null && (video.getLink().contains("pikasmart") || video.getLink().contains("pipop")))
            btn_watch_translate.setVisibility(View.VISIBLE);
        else
            btn_watch_translate.setVisibility(View.GONE);

        Picasso.get().load(video.getAvatar()).placeholder(R.drawable.avatar_default).into(iv_user);
        tv_user_name.setText(video.getUserName());
        // getTime turns the ISO-8601 creation stamp into a relative age such as "3 days ago", or
        // an empty string.
        tv_create.setText(getTime(video.getCreatedAt()));
        tv_name_video.setText(video.getName().trim());
        tv_name_singer.setText(video.getSinger());

        if (video.getAction() != null) {
            // An action other than 0 or 1 leaves the vote count and icon at their layout defaults;
            // a null action skips this too, and also blocks voting later.
            switch (video.getAction()) {
                case 1:
                    tv_number_vote.setText(String.valueOf(video.getVotes()));
                    iv_votes.setImageDrawable(like);
                    break;
                case 0:
                    tv_number_vote.setText(String.valueOf(video.getVotes()));
                    iv_votes.setImageDrawable(unlike);
                    break;
            }
        }

        checkHasComment();
    }

    //----------LIST COMMENT---------//
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    private CommentAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The adapter is given the snackbar anchor, the video id, the current idUser and the theme; a
     * later sign-in does not pass a new idUser to it.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rv_comment.setLayoutManager(layoutManager);

        adapter = new CommentAdapter(this, main_layout_id, video.getId(), idUser, preferenceHelper.getTheme());
        rv_comment.setAdapter(adapter);
    }
    //----------END---------//

    //----------ACTION UI---------//
    @BindView(R.id.iv_votes)
    ImageView iv_votes;
    @BindView(R.id.layout_votes)
    LinearLayout layout_votes;
    @BindView(R.id.layout_comment)
    RelativeLayout layout_comment;
    @BindView(R.id.iv_account)
    CircleImageView iv_account;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.iv_send)
    ImageView iv_send;
    @BindView(R.id.tv_number_comment)
    TextView tv_number_comment;
    @BindView(R.id.btn_watch_translate)
    TextView btn_watch_translate;

    /**
     * One handler for all six clickable views; most cases first play a scale animation and do
     * their work in its callback.
     */
    @OnClick({R.id.iv_back, R.id.iv_user, R.id.tv_user_name, R.id.layout_votes, R.id.iv_send, R.id.btn_watch_translate})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.btn_watch_translate:
                AnimationHelper.ScaleAnimation(btn_watch_translate, new VoidCallback() {
                    @Override
                    public void execute() {
                        // slug stays empty, so nothing happens, unless the link passes the
                        // host-and-length test; for example a link ending in "/abc" that passes
                        // gives slug "abc".
                        String slug = "";
                        String link = video.getLink().trim();
                        if ((link.contains("pipop") && link.length() > 25) || (link.contains("pikasmart") && link.length() > 28))
                            slug = link.substring(link.lastIndexOf('/') + 1);

                        // With no slug the click is silently ignored; with a slug, the song lookup
                        // runs on the thread-pool executor and its result arrives in
                        // onPostExecute.
                        if (slug.length() > 0)
                            if (NetworkHelper.isNetWork(getApplicationContext()))
                                new GetListSongHelper(onPreExecute, onPostExecute).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("http://api.example/api/Songs/get_song_slug?slug=%s", slug));
                            else
                                Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                    }
                }, 0.96F);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_send:
                AnimationHelper.ScaleAnimation(iv_send, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Checks run in order: signed in, known user id, network, non-empty text.
                        // Each failure shows its own snackbar, except blank text, which does
                        // nothing.
                        if (preferenceHelper.getSignin() != 0) {
                            if (idUser != -1) {
                                if (NetworkHelper.isNetWork(getApplicationContext())) {
                                    if (!et_comment.getText().toString().trim().isEmpty()) {
                                        // push() builds a fresh unique key on the client, so the
                                        // key exists before any write and is reused below for
                                        // rollback.
                                        String idCmt = databaseComment.push().getKey();
                                        // Integer division runs before the widening to double, so
                                        // the stored time is whole seconds since the epoch.
                                        double currentTime = System.currentTimeMillis() / 1000;
                                        if (idCmt != null) {
                                            trackerEvent("comment", "create");
                                            // Stored at comment/<videoId>/<key>; the child
                                            // listener from loadListComment then picks the new
                                            // entry up and shows it.
                                            databaseComment.child(String.valueOf(video.getId())).child(idCmt).setValue(new Comment(et_comment.getText().toString(), idUser, currentTime)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // The author's name and avatar are written to
                                                    // user/<idUser> only after the comment write
                                                    // succeeds, overwriting that user's earlier record.
                                                    databaseUser.child(String.valueOf(idUser)).setValue(new Comment.User(name_account, avatar_account)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            et_comment.setText("");
                                                            GlobalHelper.hideKeyboard(WatchVideoActivity.this);
                                                            // Scrolls to the last item so the newly added
                                                            // comment is visible.
                                                            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 1);
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {
                                                            // If the author record cannot be written, the
                                                            // just-created comment is deleted, so no comment
                                                            // stays without its author record.
                                                            databaseComment.child(String.valueOf(video.getId())).child(idCmt).removeValue();
                                                            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(main_layout_id, comment_fail, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // The snackbar's action opens the sign-in screen; a successful sign-in
                            // reaches onSigninEvent, which reloads the account fields.
                            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(WatchVideoActivity.this, SigninV2Activity.class));
                                }
                            }).show();
                        }
                    }
                }, 0.96F);
                break;
            case R.id.iv_user:
                AnimationHelper.ScaleAnimation(iv_user, new VoidCallback() {
                    @Override
                    public void execute() {
                        // The first callback is an empty pre-step; the second gets the fetched
                        // profile JSON, where an empty string means the request failed.
                        new GetInfoUserHelper(new VoidCallback() {
                            @Override
                            public void execute() {
                            }
                        }, new AccountCallBack() {
                            @Override
                            public void execute(String profile_user) {
                                // An empty result is reported as no internet or as a general
                                // error, depending on current connectivity.
                                if (profile_user.length() > 0) {
                                    UserProfile userProfile = new Gson().fromJson(profile_user, UserProfile.class);
                                    // The raw JSON is forwarded to UserActivity only when it
                                    // parses to a profile with a user object.
                                    if (userProfile.getUser() != null) {
                                        Intent intent = new Intent(WatchVideoActivity.this, UserActivity.class);
                                        intent.putExtra("profile_user", profile_user);
                                        startActivity(intent);
                                    } else {
                                        Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!NetworkHelper.isNetWork(getApplicationContext()))
                                        Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                    else
                                        Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Users/profile?user_id=%d", video.getUserId()));
                    }
                }, 0.9F);
                break;
            case R.id.tv_user_name:
                // Same profile lookup as the avatar click, with a different animation scale.
                AnimationHelper.ScaleAnimation(tv_user_name, new VoidCallback() {
                    @Override
                    public void execute() {
                        new GetInfoUserHelper(new VoidCallback() {
                            @Override
                            public void execute() {
                            }
                        }, new AccountCallBack() {
                            @Override
                            public void execute(String profile_user) {
                                if (profile_user.length() > 0) {
                                    UserProfile userProfile = new Gson().fromJson(profile_user, UserProfile.class);
                                    if (userProfile.getUser() != null) {
                                        Intent intent = new Intent(WatchVideoActivity.this, UserActivity.class);
                                        intent.putExtra("profile_user", profile_user);
                                        startActivity(intent);
                                    } else {
                                        Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (!NetworkHelper.isNetWork(getApplicationContext()))
                                        Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                    else
                                        Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Users/profile?user_id=%d", video.getUserId()));
                    }
                }, 0.94F);
                break;
            case R.id.layout_votes:
                AnimationHelper.ScaleAnimation(iv_votes, new VoidCallback() {
                    @Override
                    public void execute() {
                        // A null action means the vote state is unknown, so the click does
                        // nothing.
                        if (video.getAction() != null) {
                            if (preferenceHelper.getSignin() != 0) {
                                // VoteHelper gets the access token and video id; the local count
                                // and icon change only after it reports success.
                                new VoteHelper(new BooleanCallback() {
                                    @Override
                                    public void execute(boolean isSuccess) {
                                        if (isSuccess) {
                                            // Toggles locally, e.g. votes 5 with action 0 becomes
                                            // votes 6 with action 1 (liked); votes 6 with action 1
                                            // becomes votes 5 with action 0.
                                            video.setVotes(video.getAction() == 0 ? video.getVotes() + 1 : video.getVotes() - 1);
                                            video.setAction(video.getAction() == 0 ? 1 : 0);
                                            switch (video.getAction()) {
                                                case 1:
                                                    tv_number_vote.setText(String.valueOf(video.getVotes()));
                                                    iv_votes.setImageDrawable(like);
                                                    // Posts a LIKE state-change event on the default
                                                    // EventBus for any subscribers; the same event is
                                                    // posted after a like and after an unlike.
                                                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.LIKE));
                                                    break;
                                                case 0:
                                                    tv_number_vote.setText(String.valueOf(video.getVotes()));
                                                    iv_votes.setImageDrawable(unlike);
                                                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.LIKE));
                                                    break;
                                            }
                                        } else {
                                            if (!NetworkHelper.isNetWork(getApplicationContext()))
                                                Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                                            else
                                                Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(video.getId()));
                            } else
                                Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(WatchVideoActivity.this, SigninV2Activity.class));
                                    }
                                }).show();
                        }
                    }
                }, 0.1F);
                break;
        }
    }
    //----------END---------//

    private VoidCallback onPreExecute = new VoidCallback() {
        @Override
        public void execute() {

        }
    };

    /**
     * Opens the first song from the slug lookup in DetailVideoActivity; a null result or an empty
     * song list does nothing.
     */
    private SongsCallback onPostExecute = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject data) {
            if (data != null) {
                List<SongsJSONObject.Song> listSongs = data.getSong();
                if (listSongs != null && !listSongs.isEmpty()) {
                    Intent intent = new Intent(WatchVideoActivity.this, DetailVideoActivity.class);
                    intent.putExtra("SONG", new Gson().toJson(listSongs.get(0)));
                    // The video type is trimmed and lower-cased before comparing, so " Anime "
                    // counts as anime; any other or missing type is sent as music.
                    if (listSongs.get(0).getVideoType() != null && listSongs.get(0).getVideoType().toLowerCase().trim().equals("anime"))
                        intent.putExtra("VIDEO_TYPE", "anime");
                    else
                        intent.putExtra("VIDEO_TYPE", "music");
                    startActivity(intent);
                }
            }
        }
    };

    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.sign_in)
    String sign_in;
    @BindString(R.string.not_logged_in)
    String not_logged_in;
    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.comment_fail)
    String comment_fail;

    //Youtube
    @BindString(R.string.youtube_api_key)
    String API_KEY;

    /**
     * The player fragment is looked up from the inflated layout; if it is absent, no player is
     * created and youTubePlayer stays null.
     */
    private void initializeYoutubePlayer() {
        YouTubePlayerSupportFragment playerSupportFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_youtube);
        if (playerSupportFragment == null) return;
        playerSupportFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                youTubePlayer = player;
                // loadVideo starts playback right away once the player is ready; the id is trimmed
                // first.
                youTubePlayer.loadVideo(video.getIdVideo().trim());

                // Tracks fullscreen so onBackPressed can leave it first.
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean fullscreen) {
                        isFullScreen = fullscreen;
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });
    }

    /**
     * Starts with a count of 0 and watches the whole comment node until this video's child
     * appears, then attaches the per-video listeners once.
     */
    private void checkHasComment() {
        tv_number_comment.setText("0");

        hasCommentListener = databaseComment.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing child means no comments yet, or data not reachable; the network check
                // picks which placeholder to show.
                if (dataSnapshot.hasChild(String.valueOf(video.getId()))) {
                    if (!isHasComment) {
                        isHasComment = true;

                        showHidePlaceholder(false);
                        loadListComment();
                        // A separate count listener on comment/<videoId> keeps tv_number_comment
                        // in step with the number of stored comments.
                        countCommentListener = FirebaseDatabase.getInstance().getReference().child("comment").child(String.valueOf(video.getId())).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                long numberComment = dataSnapshot.getChildrenCount();
                                if (numberComment > 0)
                                    tv_number_comment.setText(String.valueOf(numberComment));
                                else
                                    tv_number_comment.setText("0");
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    }
                } else {
                    // This branch also runs after comments existed if the video's node later
                    // disappears, replacing the list with a placeholder.
                    if (!NetworkHelper.isNetWork(getApplicationContext()))
                        showNoConnectionPlaceholder();
                    else
                        showNoResultPlaceholder();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Firebase calls onChildAdded once for each existing comment and then for each new one, so
     * this one listener both fills the list and keeps it live.
     */
    private void loadListComment() {
        commentChildListener = databaseComment.child(String.valueOf(video.getId())).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                String idCmt = dataSnapshot.getKey();

                // Defensive: the list is shown before the first item arrives.
                if (adapter.getItemCount() == 0)
                    showHidePlaceholder(false);

                getComment(idCmt);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                // Removal is keyed by comment id, matching the id that getComment sets on each
                // comment.
                String idCmt = dataSnapshot.getKey();
                adapter.removeData(idCmt);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Loads one comment and then its author's record, fills in the name, avatar and id, and
     * appends it to the adapter; a null key does nothing.
     */
    private void getComment(final String idCmt) {
        if (idCmt != null) {
            databaseComment.child(String.valueOf(video.getId())).child(idCmt).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    final Comment comment = dataSnapshot.getValue(Comment.class);
                    // A comment node that does not map to Comment yields null and is skipped.
                    if (comment != null) {
                        databaseUser.child(String.valueOf(comment.getIdUser())).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // Name and avatar come from the author's record, not from the
                                // comment, so they show whatever that record currently holds.
                                comment.setName(dataSnapshot.child("name").getValue(String.class));
                                comment.setAvatar(dataSnapshot.child("avatar").getValue(String.class));
                                comment.setIdComment(idCmt);

                                adapter.addData(comment);
                                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 1);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    //----------GET TIME---------//
    @BindView(R.id.iv_user)
    CircleImageView iv_user;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.tv_name_video)
    TextView tv_name_video;
    @BindView(R.id.tv_name_singer)
    TextView tv_name_singer;

    @BindString(R.string.days_ago)
    String days_ago;
    @BindString(R.string.day_ago)
    String day_ago;
    @BindString(R.string.hours_ago)
    String hours_ago;
    @BindString(R.string.hour_ago)
    String hour_ago;
    @BindString(R.string.months_ago)
    String months_ago;
    @BindString(R.string.month_ago)
    String month_ago;
    @BindString(R.string.minutes_ago)
    String minutes_ago;
    @BindString(R.string.minute_ago)
    String minute_ago;
    @BindString(R.string.years_ago)
    String years_ago;
    @BindString(R.string.year_ago)
    String year_ago;

    /**
     * Turns a UTC stamp like 2020-01-01T00:00:00.000Z into a largest-unit age with singular or
     * plural wording; gaps of one minute or less, negative gaps and unparseable input all give "".
     */
    private String getTime(String create_at) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date_now = new Date();
            Date date_request = simpleDateFormat.parse(create_at);
            long time_request = date_request.getTime();
            long now = date_now.getTime();
            // Milliseconds between now and the stamp; the branches below compare against fixed
            // unit lengths, with a month as 30 days and a year as 365 days.
            long gap = now - time_request;

            // Thresholds in milliseconds: 365 days, 30 days, 1 day, 1 hour, 1 minute
            if (gap > 31536000000L) {
                if (gap >= 2 * 31536000000L)
                    result = String.valueOf(gap / 31536000000L) + " " + years_ago;
                else
                    result = String.valueOf(gap / 31536000000L) + " " + year_ago;
            } else if (gap > 2592000000L) {
                if (gap >= 2 * 2592000000L)
                    result = String.valueOf(gap / 2592000000L) + " " + months_ago;
                else
                    result = String.valueOf(gap / 2592000000L) + " " + month_ago;
            } else if (gap > 86400000L) {
                if (gap >= 2 * 86400000L)
                    result = String.valueOf(gap / 86400000L) + " " + days_ago;
                else
                    result = String.valueOf(gap / 86400000L) + " " + day_ago;
            } else if (gap > 3600000L) {
                // Example: a gap of 5,400,000 ms (90 minutes) is above 3,600,000 but below
                // 7,200,000, so the result is "1 " plus the singular hour text.
                if (gap >= 2 * 3600000L)
                    result = String.valueOf(gap / 3600000L) + " " + hours_ago;
                else
                    result = String.valueOf(gap / 3600000L) + " " + hour_ago;
            } else if (gap > 60000L) {
                // Example: a gap of 150,000 ms gives 150000 / 60000 = 2 with the plural minute
                // text; the division truncates.
                if (gap >= 2 * 60000L)
                    result = String.valueOf(gap / 60000L) + " " + minutes_ago;
                else
                    result = String.valueOf(gap / 60000L) + " " + minute_ago;
            }

        } catch (ParseException e) {
            Log.e("error", "ParseException");
        }

        return result;
    }
    //----------END---------//

    //----------ULTILS---------//
    @Override
    public void onBackPressed() {
        // While the player is fullscreen, Back only leaves fullscreen and the activity stays open.
        if (isFullScreen && youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and detaches the three database listeners so their callbacks stop
        // updating this activity's views after it is destroyed.
        if (youTubePlayer != null) youTubePlayer.release();
        if (hasCommentListener != null) databaseComment.removeEventListener(hasCommentListener);
        if (countCommentListener != null) databaseComment.child(String.valueOf(video.getId())).removeEventListener(countCommentListener);
        if (commentChildListener != null) databaseComment.child(String.valueOf(video.getId())).removeEventListener(commentChildListener);
        super.onDestroy();
    }

    /**
     * Builds a dialog that can only be closed with its two buttons, since it is not cancelable;
     * the update button opens the YouTube app's store page.
     */
    private void showUpdateYoutubeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogUpdate = getLayoutInflater().inflate(R.layout.dialog_install_youtube, null);

        TextView tv_update = dialogUpdate.findViewById(R.id.tv_update);
        TextView tv_cancel = dialogUpdate.findViewById(R.id.tv_cancel);

        alertDialogBuilder.setView(dialogUpdate);
        final AlertDialog dialog = alertDialogBuilder.create();

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(tv_update, new VoidCallback() {
                    @Override
                    public void execute() {
                        try {
                            // Tries the Play Store market: URI first; if no app handles it, the
                            // web store page is opened instead through visit.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.youtube")));
                        } catch (ActivityNotFoundException anfe) {
                            visit("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                            anfe.printStackTrace();
                        } catch (NullPointerException npe) {
                            visit("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube");
                            npe.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }, 0.96F);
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
                }, 0.96F);
            }
        });


        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Opens any URL with ACTION_VIEW; unlike the market attempt, an ActivityNotFoundException here
     * is not caught.
     */
    private void visit(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    //----------PLACE HOLDER---------//
    private void showHidePlaceholder(Boolean isShow) {
        // Exactly one of the comment list and the placeholder is visible at a time.
        rv_comment.setVisibility(isShow ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @BindString(R.string.no_comment)
    String noComment;
    @BindString(R.string.loading)
    String loading;
    @BindString(R.string.no_connect)
    String noConnection;
    @BindString(R.string.loading_lyric_error)
    String loadingError;

    /**
     * Each placeholder variant hides the image and changes only the text before showing the
     * placeholder.
     */
    private void showLoadingPlaceholder() {
        placeHolderImg.setVisibility(View.GONE);
        placeHolderTextView.setText(loading);

        showHidePlaceholder(true);
    }

    private void showNoResultPlaceholder() {
        placeHolderImg.setVisibility(View.GONE);
        placeHolderTextView.setText(noComment);

        showHidePlaceholder(true);
    }

    private void showNoConnectionPlaceholder() {
        placeHolderImg.setVisibility(View.GONE);
        placeHolderTextView.setText(noConnection);

        showHidePlaceholder(true);
    }
    //----------END---------//

    @Override
    public void onSigninEvent(EventSigninHelper evenSigninHelper) {
        // Only SIGNIN reloads the account fields; other state changes get just the base class
        // handling.
        super.onSigninEvent(evenSigninHelper);
        switch (evenSigninHelper.getStateChange()) {
            case SIGNIN:
                checkSigInAndGetAcessToken();
                break;
            default:
                break;
        }
    }
}
