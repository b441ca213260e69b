/*
 * Shows another user's profile, or the viewer's own, from a UserProfile passed as JSON in the
 * launching intent. onCreate applies the theme, reads the signed-in account from preferences, then
 * calls initUI, which fills the header through setInfo and starts background requests. Each
 * request reports back through one callback field, and that callback fills the translated-song
 * grid, the following or follower counters, or the saved-video grid. Taps go through onAction,
 * which sends follow, report, update and "see more" actions to dialogs, helpers or other
 * activities. The fields accessToken, my_id and isFollow are shared state between these callbacks
 * and are read when an action runs.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.BaseActivity;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.PurchaseActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.adapter.SongAdapter;
import com.belmevex.pikasmart.fragment.ReportUserDialogFragment;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.FollowCallback;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.UserInfoCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.follow.FollowHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UserActivity extends BaseActivity implements BannerEvent {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.iv_birthday)
    ImageView iv_birthday;
    @BindView(R.id.tv_profile_name)
    TextView tv_profile_name;
    @BindView(R.id.tv_badges)
    TextView tv_badges;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_song_favorite_info)
    TextView tv_song_favorite_info;
    @BindView(R.id.tv_singer_favorite_info)
    TextView tv_singer_favorite_info;
    @BindView(R.id.tv_more_profile)
    TextView tv_more_profile;
    @BindView(R.id.rv_saved_song)
    RecyclerView rv_saved_song;
    @BindView(R.id.rv_translate)
    RecyclerView rv_translate;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.main_layout_id)
    LinearLayout main_layout_id;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.layout_control)
    LinearLayout layout_control;
    @BindView(R.id.layout_noti_saved)
    LinearLayout layout_noti_saved;
    @BindView(R.id.layout_yourself)
    LinearLayout layout_yourself;
    @BindView(R.id.layout_singer_favorite)
    LinearLayout layout_singer_favorite;
    @BindView(R.id.layout_song_favorite)
    LinearLayout layout_song_favorite;
    @BindView(R.id.layout_saved_video)
    RelativeLayout layout_saved_video;
    @BindView(R.id.layout_translate)
    RelativeLayout layout_translate;
    @BindView(R.id.tv_number_following)
    TextView tv_number_following;
    @BindView(R.id.tv_number_be_follow)
    TextView tv_number_be_follow;
    @BindView(R.id.tv_number_saved_video)
    TextView tv_number_saved_video;
    @BindView(R.id.tv_number_translate)
    TextView tv_number_translate;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.btn_seen_saved)
    LinearLayout btn_seen_saved;
    @BindView(R.id.btn_seen_trans)
    LinearLayout btn_seen_trans;
    @BindView(R.id.btn_update)
    TextView btn_update;
    @BindView(R.id.btn_report)
    LinearLayout btn_report;
    @BindView(R.id.layout_follower)
    LinearLayout layout_follower;
    @BindView(R.id.layout_following)
    LinearLayout layout_following;

    @BindView(R.id.btn_follow)
    LinearLayout btn_follow;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.iv_follow)
    ImageView iv_follow;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    @BindString(R.string.unknown)
    String unknown;
    @BindString(R.string.female)
    String female;
    @BindString(R.string.male)
    String male;
    @BindString(R.string.badge_viewer)
    String badge_viewer;
    @BindString(R.string.sign_in)
    String sign_in;
    @BindString(R.string.video_translated)
    String video_translated;
    @BindString(R.string.video_saved)
    String video_saved;
    @BindString(R.string.update_success)
    String update_success;
    @BindString(R.string.follow)
    String follow;
    @BindString(R.string.followed)
    String followed;
    @BindString(R.string.follow_success)
    String follow_success;
    @BindString(R.string.unfollow_success)
    String unfollow_success;
    @BindString(R.string.do_unfollow)
    String do_unfollow;
    @BindString(R.string.do_follow)
    String do_follow;
    @BindString(R.string.not_logged_in)
    String not_logged_in;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.something_wrong)
    String something_wrong;
    @BindString(R.string.error)
    String error;

    @BindDrawable(R.drawable.ic_plus)
    Drawable ic_plus;
    @BindDrawable(R.drawable.ic_tick)
    Drawable ic_tick;
    @BindDrawable(R.drawable.dialog_inset)
    Drawable dialog_inset;
    @BindDrawable(R.drawable.bg_dialog)
    Drawable bg_dialog;
    @BindDrawable(R.drawable.bg_button_orange)
    Drawable bg_follow;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_followed;

    /**
     * Session token of the signed-in viewer, or null when nobody is signed in or the stored
     * profile has none; doFollow and getSavedVideo depend on it.
     */
    private String accessToken;
    /**
     * Profile being displayed. It is parsed from the intent in initUI and replaced by the stored
     * own profile after a successful update in onActivityResult.
     */
    private UserProfile userProfile;
    /**
     * Translated songs shown in the grid, at most six. It stays null until onPost receives a
     * non-empty list.
     */
    private List<SongsJSONObject.Song> songListTrans;
    /**
     * Saved videos shown in the grid, at most six. It is set only by onPostSaved when the list is
     * non-empty.
     */
    private List<SongsJSONObject.Song> songListSaved;
    /**
     * Id of the signed-in viewer. It keeps the default 0 when no session is found, and initUI
     * compares it with the shown user's id to detect the viewer's own profile.
     */
    private int my_id;
    /**
     * Whether the viewer follows the shown user. It picks between the unfollow confirmation and a
     * direct follow in onAction, and is updated only after a follow request succeeds.
     */
    private boolean isFollow = false;
    /**
     * Viewer's own avatar path, shown in the unfollow dialog beside the other user's avatar.
     */
    private String my_avatar = "";
    /**
     * Request codes matched in onActivityResult. Only UPDATE is passed to startActivityForResult
     * here.
     */
    private int GET_USER = 90;
    private int GET_SINGER = 91;
    private final int UPDATE = 98;
    /**
     * Named preference store holding the theme, the sign-in flag, the stored profile JSON and the
     * ticket count.
     */
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read and applied before super.onCreate and setContentView, so views are
        // inflated with the chosen light or dark style.
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Binds the annotated views, strings and drawables. Every field marked BindView,
        // BindString or BindDrawable stays null until this call.
        ButterKnife.bind(this);
        // Must run before initUI, because initUI compares the shown user with my_id and
        // getSavedVideo sends accessToken.
        checkSigInAndGetAcessToken();
        initUI();
        AdsmodBanner adsmod = new AdsmodBanner(this);
        // Draws the banner container with a software layer before the banner is created inside it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmod.createBanner(containerAdView, false);
    }

    /**
     * Callback from the banner helper with the banner height in pixels. It sets that height as the
     * bottom margin of the content layout so the banner does not cover it. The cast requires the
     * content's parent to be a FrameLayout. onAdsmobEvent calls it with 0 when ads are removed,
     * which clears the margin.
     */
    @Override
    public void updateContentViewWithBanner(int adsHeight) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).setMargins(0, 0, 0, adsHeight);
    }

    /**
     * Loads the viewer's session from the stored profile JSON. A sign-in flag of 0 means no
     * session, and the fields keep their previous values.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                // A malformed stored JSON throws JsonSyntaxException, which is caught below.
                // accessToken, my_avatar and my_id are then left unchanged.
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                // All three fields are copied only when the token exists, so a stored profile
                // without a token leaves my_id at 0 and my_avatar empty.
                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getAccessToken() != null) {
                    accessToken = userProfile.getUser().getAccessToken();
                    my_avatar = userProfile.getUser().getAvatar();
                    my_id = userProfile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets up the toolbar, parses the profile extra and chooses the own-profile or other-user
     * layout. It then fills the header and starts three background requests that all use the shown
     * user's id.
     */
    private void initUI() {
        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The caller must put the user profile JSON under the key "profile_user". If the parsed
        // profile has no user, the method returns early and nothing is filled or requested.
        String profile_user = intent.getStringExtra("profile_user");
        userProfile = new Gson().fromJson(profile_user, UserProfile.class);
        if (userProfile.getUser() == null)
            return;
        // Own profile: the follow and report controls are hidden, the update button and
        // saved-video section are shown, and the saved videos are fetched. It uses equals because
        // getId returns a boxed value and my_id is autoboxed for the comparison.
        if (userProfile.getUser().getId().equals(my_id)) {
            layout_control.setVisibility(View.GONE);
            btn_update.setVisibility(View.VISIBLE);
            layout_saved_video.setVisibility(View.VISIBLE);
            getSavedVideo();
        } else if (MainActivity.listFollow.contains(userProfile.getUser().getId())){
            // The shared follow list in MainActivity already contains this id, so the button
            // starts in the followed style that onPostExecuteFollow also uses, and isFollow is set
            // to match.
            iv_follow.setImageDrawable(ic_tick);
            tv_follow.setText(followed);
            tv_follow.setTextColor(Color.parseColor("#ef8e8e8e"));
            btn_follow.setBackground(bg_followed);
            isFollow = true;
        }
        setInfo();

        // Asks for 7 translated songs starting at offset 0. Getting one more than the six the grid
        // shows lets onPost detect that more exist: 7 returned means 6 shown and "see more"
        // visible.
        new GetListSongHelper(onPre, onPost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                String.format(Locale.getDefault(), "http://api.songs.example/api/Users/listTranslate?user_id=%d&limit=%d&skip=%d", userProfile.getUser().getId(), 7, 0));

        // Two counter requests run in parallel: the accounts this user follows go to onPostUser,
        // and this user's followers of type user_translate go to onPostFollower.
        new GetUserHelper(onPre, onPostUser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.songs.example/api/Users/listfolow?user_id=%d", userProfile.getUser().getId()));
        new GetUserHelper(onPre, onPostFollower).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.songs.example/api/folows/listfolow?id=%d&type=%s", userProfile.getUser().getId(), "user_translate"));
    }

    /**
     * Empty pre-execute hook shared by the three requests started in initUI.
     */
    private VoidCallback onPre = new VoidCallback() {
        @Override
        public void execute() {

        }
    };

    /**
     * Fills the translated-song section once GetListSongHelper returns. A null or empty result
     * leaves the section as the layout defines it.
     */
    private SongsCallback onPost = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsJsonObject) {
            if (songsJsonObject != null && songsJsonObject.getSong() != null) {
                List<SongsJSONObject.Song> songs = songsJsonObject.getSong();
                if (songs != null && !songs.isEmpty()) {
                    // A fresh list is made because only the first six items are copied into it.
                    // With six or fewer, the returned list itself is used.
                    songListTrans = new ArrayList<>();
                    // Only the first six songs are shown here; the rest are reachable via "see more"
                    if (songs.size() > 6) {
                        btn_seen_trans.setVisibility(View.VISIBLE);
                        for(int i = 0; i < 6; i++)
                            songListTrans.add(songs.get(i));
                    } else {
                        btn_seen_trans.setVisibility(View.GONE);
                        songListTrans = songs;
                    }

                    // The counter shows the number returned by the request, which the limit of 7
                    // caps. It is not the number shown in the grid.
                    tv_number_translate.setText(String.valueOf(songs.size()));
                    // Tapping a song with at least one ticket opens UseTicketFragment for that key
                    // and tag. With no tickets left, a dialog is shown whose confirm action opens
                    // PurchaseActivity and whose cancel action does nothing.
                    SongAdapter songAdapter = new SongAdapter(UserActivity.this, songListTrans, (key, tag) -> {
                        if(preferenceHelper.getCountTicket() > 0) {
                            UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, key, tag, null);
                            useTicketFragment.show(getSupportFragmentManager(), useTicketFragment.getTag());
                        } else {
                            GlobalHelper.showDialogUnlimited(UserActivity.this, 0, () -> {
                                startActivity(new Intent(UserActivity.this, PurchaseActivity.class));
                            }, () -> {

                            });
                        }

                    });
                    // Two-column grid. The section is made visible only after its adapter is
                    // attached.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    rv_translate.setLayoutManager(layoutManager);
                    rv_translate.setAdapter(songAdapter);
                    layout_translate.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    /**
     * Shows how many accounts the shown user follows. An empty or missing list leaves the counter
     * text unchanged.
     */
    private UserInfoCallback onPostUser = new UserInfoCallback() {
        @Override
        public void execute(UserJSONObject userJSONObject) {
            if (userJSONObject != null && userJSONObject.getListFolow() != null) {
                List<?> follows = userJSONObject.getListFolow();
                if (follows != null && !follows.isEmpty()) {
                    tv_number_following.setText(String.valueOf(follows.size()));
                }
            }
        }
    };

    /**
     * Shows how many followers the shown user has. This counter is also adjusted by one in
     * onPostExecuteFollow, which parses its current text as an integer.
     */
    private UserInfoCallback onPostFollower = new UserInfoCallback() {
        @Override
        public void execute(UserJSONObject userJSONObject) {
            if (userJSONObject != null && userJSONObject.getListFolow() != null) {
                List<?> follows = userJSONObject.getListFolow();
                if (follows != null && !follows.isEmpty()) {
                    tv_number_be_follow.setText(String.valueOf(follows.size()));
                }
            }
        }
    };

    /**
     * Copies the profile fields into the header views. It runs from initUI and again after a
     * successful profile update, so every branch sets both the visible and hidden states.
     */
    private void setInfo() {
        // getIsPremium is a nullable Boolean, so null counts as not premium. Premium adds the icon
        // at the end of the name with 20 pixels of padding, and the else branch removes any icon
        // left from an earlier call.
        if (userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium()) {
            tv_profile_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_premium, 0);
            tv_profile_name.setCompoundDrawablePadding(20);
        } else
            tv_profile_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_profile_name.setText(userProfile.getUser().getName());
        // When the badge equals this fixed literal, the localized badge_viewer string is shown
        // instead. Any other badge is shown as it is, and a missing badge shows the unknown
        // string.
        if (userProfile.getUser().getBadges() != null) {
            if (userProfile.getUser().getBadges().trim().equals("Người xem"))
                tv_badges.setText(badge_viewer);
            else
                tv_badges.setText((userProfile.getUser().getBadges()));
        } else
            tv_badges.setText(unknown);
        // Sex code 1 shows the male label and 2 the female label. Any other value, or null, hides
        // both the gender text and its icon.
        if (userProfile.getUser().getSex() != null) {
            if (userProfile.getUser().getSex() == 1) {
                tv_gender.setVisibility(View.VISIBLE);
                iv_gender.setVisibility(View.VISIBLE);
                tv_gender.setText(male);
            } else if (userProfile.getUser().getSex() == 2) {
                tv_gender.setVisibility(View.VISIBLE);
                iv_gender.setVisibility(View.VISIBLE);
                tv_gender.setText(female);
            } else {
                tv_gender.setVisibility(View.GONE);
                iv_gender.setVisibility(View.GONE);
            }
        } else {
            tv_gender.setVisibility(View.GONE);
            iv_gender.setVisibility(View.GONE);
        }
        // The birthday is shown only when day, month and year are all present. They are joined
        // with slashes in day/month/year order without zero padding.
        if (userProfile.getUser().getDayOfBirth() != null && userProfile.getUser().getMonthOfBirth() != null && userProfile.getUser().getYearOfBirth() != null) {
            tv_birthday.setText(userProfile.getUser().getDayOfBirth() + "/" + userProfile.getUser().getMonthOfBirth() + "/" + userProfile.getUser().getYearOfBirth());
        } else {
            tv_birthday.setText(getResources().getString(R.string.unknown));
        }
        // Each optional section is hidden when its text is empty.
        if (userProfile.getUser().getSongFavorite().length() != 0) {
            layout_song_favorite.setVisibility(View.VISIBLE);
            tv_song_favorite_info.setText(userProfile.getUser().getSongFavorite());
        } else
            layout_song_favorite.setVisibility(View.GONE);
        if (userProfile.getUser().getSingerFavorite().length() != 0) {
            layout_singer_favorite.setVisibility(View.VISIBLE);
            tv_singer_favorite_info.setText(userProfile.getUser().getSingerFavorite());
        } else
            layout_singer_favorite.setVisibility(View.GONE);
        if (userProfile.getUser().getMoreProfile().length() != 0) {
            layout_yourself.setVisibility(View.VISIBLE);
            tv_more_profile.setText(userProfile.getUser().getMoreProfile());
        } else
            layout_yourself.setVisibility(View.GONE);

        // Picasso rejects empty paths, so an empty avatar is replaced by a dummy value to fall back to the placeholder
        if (userProfile.getUser().getAvatar() == null)
            userProfile.getUser().setAvatar("");
        if (userProfile.getUser().getAvatar().length() == 0)
            userProfile.getUser().setAvatar("abc");
        // The placeholder stays in place while the avatar loads and when the load fails.
        Picasso.get().load(userProfile.getUser().getAvatar()).placeholder(R.drawable.avatar_default).into(profile_image);
    }

    /**
     * The toolbar's up arrow goes back like the system back key. The event is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the report dialog for the shown user with the type "user_translate", the same type
     * used for the follower query, and the viewer's token. onAction calls it only when signed in.
     */
    private void showDialogReport() {
        FragmentManager fm = getSupportFragmentManager();
        ReportUserDialogFragment reportUserDialog = ReportUserDialogFragment.newInstance(userProfile.getUser().getId(), "user_translate", accessToken);
        reportUserDialog.show(fm, reportUserDialog.getTag());
    }


    /**
     * Confirmation dialog shown before an unfollow, with both users' avatars and a message built
     * from the do_unfollow format and the shown user's name.
     */
    private void showFollowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);

        TextView btn_ok = view.findViewById(R.id.btn_ok);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        // The themed white color, with colorWhite as fallback, tints the shared inset drawable,
        // which then becomes the dialog background.
        int textColor = GlobalHelper.resolveColorByStyle(this, R.attr.clWhite, getResources().getColor(R.color.colorWhite));
        dialog_inset.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        view.setBackground(dialog_inset);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView my_image = view.findViewById(R.id.my_image);
        ImageView user_image = view.findViewById(R.id.user_image);

        // The viewer's own avatar uses the same placeholder fallback as setInfo. The shown user's
        // avatar is already non-empty because setInfo ran first.
        Picasso.get().load(my_avatar.length() == 0 ? "abc" : my_avatar).placeholder(R.drawable.avatar_default).into(my_image);
        Picasso.get().load(userProfile.getUser().getAvatar()).placeholder(R.drawable.avatar_default).into(user_image);

        tv_content.setText(String.format(do_unfollow, userProfile.getUser().getName()));

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the tinted inset drawable's shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Each button runs its action only after its 0.96 scale animation finishes.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                    @Override
                    public void execute() {
                        // The dialog opens only when isFollow is true, so !isFollow asks for an
                        // unfollow. It is passed as a non-singer with position -1.
                        doFollow(false, !isFollow, userProfile.getUser().getId(), -1);
                        dialog.dismiss();
                    }
                }, 0.96f);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                    @Override
                    public void execute() {
                        dialog.dismiss();
                    }
                }, 0.96f);

            }
        });
        dialog.show();
    }


    /**
     * Starts the follow or unfollow request with the viewer's token and the target id as a string.
     * With no token, only the something_wrong snackbar is shown.
     */
    private void doFollow(boolean isSinger, boolean follow, int following_id, int position) {
        if (accessToken != null) {
            new FollowHelper(onPostExecuteFollow, position, isSinger, follow).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(following_id));
        } else {
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the follow request's result. On success it moves the follower counter by one,
     * broadcasts the change, stores the new state and restyles the button. On failure it shows the
     * no-internet message when there is no network and the generic error message otherwise.
     */
    private FollowCallback onPostExecuteFollow = new FollowCallback() {
        @Override
        public void execute(boolean result, int position, boolean isSinger, boolean follow) {
            if (result) {
                // Example: a counter reading 12 becomes 13 after a follow and 11 after an
                // unfollow.
                if (follow)
                    tv_number_be_follow.setText(String.valueOf(Integer.parseInt(tv_number_be_follow.getText().toString()) + 1));
                else
                    tv_number_be_follow.setText(String.valueOf(Integer.parseInt(tv_number_be_follow.getText().toString()) - 1));

                // Posts a FOLLOW state change on the default EventBus so subscribers can react to
                // the new follow state.
                EventBus.getDefault().post(new EventFollowHelper(EventFollowHelper.StateChange.FOLLOW));
                // isFollow changes only here, after a confirmed success, so a failed request
                // leaves the button and the flag unchanged.
                isFollow = follow;
                iv_follow.setImageDrawable(follow ? ic_tick : ic_plus);
                tv_follow.setText(follow ? followed : UserActivity.this.follow);

                tv_follow.setTextColor(Color.parseColor(follow ? "#ef8e8e8e" : "#ffffff"));
                btn_follow.setBackground(follow ? bg_followed : bg_follow);

            } else {
                if (!NetworkHelper.isNetWork(getApplicationContext())) {
                    Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Reformats a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' into dd/MM/yyyy, using the
     * default locale for both formats. It returns null when the text does not match, because the
     * ParseException is caught and str keeps its initial value.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Relays results from child screens. GET_USER and GET_SINGER pass RESULT_OK on to this
     * activity's caller. UPDATE shows the success snackbar and rebuilds the header.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_USER) {
            if (resultCode == RESULT_OK)
                setResult(RESULT_OK);
        } else if (requestCode == GET_SINGER) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        } else if (requestCode == UPDATE) {
            if (resultCode == RESULT_OK) {
                Snackbar.make(main_layout_id, update_success, Snackbar.LENGTH_SHORT).show();
                // After an update the stored own profile replaces userProfile. UPDATE is started
                // only from the update button, which is shown only on the viewer's own profile.
                userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                setInfo();
            }
        }
    }

    /**
     * One click handler for all the listed views, which ButterKnife binds. Most branches run their
     * action after a scale animation on the tapped view.
     */
    @OnClick({R.id.layout_following, R.id.layout_follower, R.id.btn_seen_saved, R.id.btn_seen_trans, R.id.btn_update, R.id.btn_report, R.id.btn_follow})
    public void onAction(View view) {
        Intent intent;
        switch (view.getId()) {
            // Signed-in viewers who already follow get a confirmation dialog first, and viewers
            // who do not follow yet follow right away. Signed-out viewers get a snackbar whose
            // action opens SigninV2Activity.
            case R.id.btn_follow:
                AnimationHelper.ScaleAnimation(btn_follow, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (preferenceHelper.getSignin() != 0)
                            if (isFollow)
                                showFollowDialog();
                            else
                                doFollow(false, !isFollow, userProfile.getUser().getId(), -1);
                        else {
                            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(UserActivity.this, SigninV2Activity.class));
                                }
                            }).show();
                        }
                    }
                }, 0.96f);

                break;
            // Reporting also requires a session and offers the same sign-in snackbar otherwise.
            case R.id.btn_report:
                AnimationHelper.ScaleAnimation(btn_report, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (preferenceHelper.getSignin() != 0)
                            showDialogReport();
                        else {
                            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(UserActivity.this, SigninV2Activity.class));
                                }
                            }).show();
                        }
                    }
                }, 0.96f);

                break;
            // Uses a 0.94 scale here, while the other buttons use 0.96.
            case R.id.btn_update:
                AnimationHelper.ScaleAnimation(btn_update, new VoidCallback() {
                    @Override
                    public void execute() {
                        updateProfile();
                    }
                }, 0.94f);
                break;
            // Following list: FollowActivity gets mode 1 and the user's id.
            case R.id.layout_following:
                AnimationHelper.ScaleAnimation(layout_following, new VoidCallback() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(UserActivity.this, FollowActivity.class);
                        trackerEvent("Clicked", "More follow");
                        intent.putExtra("follow", 1);
                        intent.putExtra("id", userProfile.getUser().getId());
                        startActivity(intent);
                    }
                }, 0.96f);
                break;
            // Follower list: mode 2 plus the "user_translate" type, matching the follower count
            // request in initUI.
            case R.id.layout_follower:
                AnimationHelper.ScaleAnimation(layout_follower, new VoidCallback() {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(UserActivity.this, FollowActivity.class);
                        trackerEvent("Clicked", "More follow");
                        intent.putExtra("follow", 2);
                        intent.putExtra("id", userProfile.getUser().getId());
                        intent.putExtra("type", "user_translate");
                        startActivity(intent);
                    }
                }, 0.96f);
                break;
            // Opens the full translated list. The button is made visible only when onPost received
            // more than six songs, so songListTrans then holds six items and index 0 exists.
            case R.id.btn_seen_trans:
                intent = new Intent(this, SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", video_translated);
                // The URL is passed as a template with its placeholders still unfilled, and the
                // user id is sent separately under PARAM.
                intent.putExtra("URL", "http://api.songs.example/api/Users/listTranslate?user_id=%d&limit=%d&skip=%d");
                intent.putExtra("PARAM", String.valueOf(userProfile.getUser().getId()));
                intent.putExtra("IMAGE", songListTrans.get(0).getThumbnail());
                startActivity(intent);
                break;
            // Opens the full saved-video list with the token-based template and the access token
            // as PARAM. As with translations, the button is shown only after more than six saved
            // videos were returned.
            case R.id.btn_seen_saved:
                intent = new Intent(this, SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", video_saved);
                intent.putExtra("URL", "https://api.songs.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s");
                intent.putExtra("PARAM", accessToken);
                intent.putExtra("IMAGE", songListSaved.get(0).getThumbnail());
                startActivity(intent);
                break;

        }
    }

    /**
     * Opens the profile editor and waits for its result under the UPDATE code.
     */
    private void updateProfile() {
        Intent intent = new Intent(this, UpdateProfileActivity.class);
        startActivityForResult(intent, UPDATE);
    }

    /**
     * Empty pre-execute hook for the saved-video request.
     */
    private VoidCallback onPreSaved = new VoidCallback() {
        @Override
        public void execute() {

        }
    };

    /**
     * Fills the saved-video section of the viewer's own profile. A non-empty result fills the
     * two-column grid with at most six items, and an empty result shows the notice and hides the
     * grid and the "see more" button.
     */
    private SongsCallback onPostSaved = new SongsCallback() {
        @Override
        public void execute(SongsJSONObject songsJsonObject) {
            if (songsJsonObject != null && songsJsonObject.getSong() != null) {
                List<SongsJSONObject.Song> songs = songsJsonObject.getSong();
                if (songs != null && !songs.isEmpty()) {
                    // Same six-item cutoff as onPost. Here the counter shows the number kept, so 7
                    // returned displays 6.
                    songListSaved = new ArrayList<>();
                    if (songs.size() > 6) {
                        btn_seen_saved.setVisibility(View.VISIBLE);
                        for(int i = 0; i < 6; i++)
                            songListSaved.add(songs.get(i));
                    } else {
                        btn_seen_saved.setVisibility(View.GONE);
                        songListSaved = songs;
                    }

                    tv_number_saved_video.setText(String.valueOf(songListSaved.size()));
                    SongAdapter songAdapter = new SongAdapter(UserActivity.this, songListSaved, (key, tag) -> {
                        if(preferenceHelper.getCountTicket() > 0) {
                            UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, key, tag, null);
                            useTicketFragment.show(getSupportFragmentManager(), useTicketFragment.getTag());
                        } else {
                            GlobalHelper.showDialogUnlimited(UserActivity.this, 0, () -> {
                                startActivity(new Intent(UserActivity.this, PurchaseActivity.class));
                            }, () -> {

                            });
                        }
                    });
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    rv_saved_song.setLayoutManager(layoutManager);
                    rv_saved_song.setAdapter(songAdapter);
                    layout_noti_saved.setVisibility(View.GONE);
                    rv_saved_song.setVisibility(View.VISIBLE);
                } else {
                    // An empty list still gets an adapter before the grid is hidden, so a
                    // previously attached adapter is replaced.
                    if (songs != null) {
                        SongAdapter songAdapter = new SongAdapter(UserActivity.this, songs, (key, tag) -> {
                            if(preferenceHelper.getCountTicket() > 0) {
                                UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, key, tag, null);
                                useTicketFragment.show(getSupportFragmentManager(), useTicketFragment.getTag());
                            } else {
                                GlobalHelper.showDialogUnlimited(UserActivity.this, 0, () -> {
                                    startActivity(new Intent(UserActivity.this, PurchaseActivity.class));
                                }, () -> {

                                });
                            }
                        });
                        rv_saved_song.setAdapter(songAdapter);
                        layout_noti_saved.setVisibility(View.VISIBLE);
                        rv_saved_song.setVisibility(View.GONE);
                        btn_seen_saved.setVisibility(View.GONE);
                    } else {
                        // Reached only if the song list turns null between the outer check and
                        // here. The section is hidden the same way as for an empty list.
                        layout_noti_saved.setVisibility(View.VISIBLE);
                        rv_saved_song.setVisibility(View.GONE);
                        btn_seen_saved.setVisibility(View.GONE);
                    }

                }
            }

        }
    };

    /**
     * Requests the signed-in viewer's own videos, 7 from offset 0, using the access token. A
     * sign-in flag of 0 or less skips the request and leaves the section as the layout defines it.
     */
    private void getSavedVideo() {
        GetListSongHelper getListSong = new GetListSongHelper(onPreSaved, onPostSaved);
        if (preferenceHelper.getSignin() > 0)
            getListSong.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "https://api.songs.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s", 7, 0, accessToken));
    }

    /**
     * Reacts to ad state events. REMOVE_ADS hides the banner container and clears the content's
     * bottom margin. Other states get only the base class handling.
     */
    @Override
    public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
        super.onAdsmobEvent(adsmobHelper);
        switch (adsmobHelper.getState()) {
            case REMOVE_ADS: {
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
            }
        }
    }

    /**
     * On SIGNIN the stored session is reloaded into accessToken, my_avatar and my_id. Views
     * already built, such as the follow button and the own-profile layout, are not rebuilt.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        super.onSigninEvent(event);

        switch (event.getStateChange()) {
            case SIGNIN:
                checkSigInAndGetAcessToken();
                break;
        }
    }
}
