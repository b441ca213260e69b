/*
 * Shows the signed-in user's account screen. It parses the profile JSON stored in preferences,
 * fills the profile views and may turn on the premium flag. It then starts background requests for
 * saved videos, translated videos, followed accounts and followers. Each result callback fills a
 * two-column grid or a counter, stores the last non-empty response in TypeVideoDB under a fixed
 * key, and falls back to that stored copy when a reply is missing or empty. Playlists are rebuilt
 * from the local database on every resume, and event-bus handlers re-run the matching request or
 * clear the stored copies on sign-out.
 */
package com.belmevex.pikasmart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.activity.account.FollowActivity;
import com.belmevex.pikasmart.activity.account.UpdateProfileActivity;
import com.belmevex.pikasmart.adapter.PlaylistAdapter;
import com.belmevex.pikasmart.adapter.SongAdapter;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.UserInfoCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.model.video.TypeVideoItem;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.GetUserHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventVideosHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AccountLayoutFragment extends BaseFragment {

    @BindView(R.id.tv_profile_name)
    TextView tv_profile_name;
    @BindView(R.id.tv_badges)
    TextView tv_badges;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.tv_number_saved_video)
    TextView tv_number_saved_video;
    @BindView(R.id.tv_number_translate)
    TextView tv_number_translate;
    @BindView(R.id.btn_update)
    TextView btn_update;
    @BindView(R.id.btn_update_premium)
    TextView btn_update_premium;
    @BindView(R.id.layout_translate)
    RelativeLayout layout_translate;
    @BindView(R.id.layout_saved_video)
    RelativeLayout layout_saved_video;
    @BindView(R.id.layout_noti_saved)
    LinearLayout layout_noti_saved;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.iv_birthday)
    ImageView iv_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.layout_song_favorite)
    LinearLayout layout_song_favorite;
    @BindView(R.id.tv_song_favorite_info)
    TextView tv_song_favorite_info;
    @BindView(R.id.layout_singer_favorite)
    LinearLayout layout_singer_favorite;
    @BindView(R.id.tv_singer_favorite_info)
    TextView tv_singer_favorite_info;
    @BindView(R.id.layout_following)
    LinearLayout layout_following;
    @BindView(R.id.tv_number_following)
    TextView tv_number_following;
    @BindView(R.id.layout_follower)
    LinearLayout layout_follower;
    @BindView(R.id.tv_number_be_follow)
    TextView tv_number_be_follow;
    @BindView(R.id.layout_yourself)
    LinearLayout layout_yourself;
    @BindView(R.id.tv_more_profile)
    TextView tv_more_profile;
    @BindView(R.id.layout_update_premium)
    LinearLayout layout_update_premium;
    @BindView(R.id.btn_seen_saved)
    LinearLayout btn_seen_saved;
    @BindView(R.id.btn_seen_trans)
    LinearLayout btn_seen_trans;
    @BindView(R.id.rv_saved_song)
    RecyclerView rv_saved_song;
    @BindView(R.id.rv_translate)
    RecyclerView rv_translate;
    @BindView(R.id.layout_noti_no_playlist)
    LinearLayout layout_noti_no_playlist;
    @BindView(R.id.rv_playlist)
    RecyclerView rvPlaylist;
    /**
     * Localized strings are bound once by ButterKnife in onCreateView. initUI and the click
     * handler read them.
     */
    @BindString(R.string.no_info)
    String no_info;
    @BindString(R.string.male)
    String male;
    @BindString(R.string.female)
    String female;
    @BindString(R.string.error)
    String error;
    @BindString(R.string.no_internet)
    String no_internet;
    @BindString(R.string.video_saved)
    String video_saved;
    @BindString(R.string.video_translated)
    String video_translated;
    @BindString(R.string.unknown)
    String unknown;
    @BindString(R.string.badge_viewer)
    String badge_viewer;
    @BindString(R.string.update_success)
    String update_success;

    @BindDrawable(R.drawable.avatar_default)
    Drawable avatar_default;

    @BindView(R.id.iv_title_playlist)
    ImageView ivTitlePlaylist;

    @BindView(R.id.tv_title_playlist)
    TextView tvTitlePlaylist;

    /**
     * Both grids share this field. setDataSaved and setDataTranslated each replace it with a new
     * adapter, so it holds whichever adapter was built last.
     */
    SongAdapter songAdapter;
    /**
     * onActivityResult matches this request code to tell that the result came from the profile
     * editor started by updateProfile.
     */
    private final int UPDATE = 98;
    /**
     * initUI parses this from the preference JSON. The click handler reads it for the user id and
     * the access token sent to the follow and see-more screens.
     */
    private UserProfile userProfile;
    private PreferenceHelper preferenceHelper;
    /**
     * These hold the thumbnail of the first item of the latest saved and translated lists. They
     * are passed to the see-more screen as its image.
     */
    private String image_saved, image_trans;
    private PlaylistAdapter playlistAdapter;
    private ArrayList<PlaylistItem> allPlaylist;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_account, container, false);

        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.pikasmart");

        // Binding must come before initUI, because initUI writes straight into the bound views and
        // reads the bound strings.
        ButterKnife.bind(this, v);

        initUI();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here, not in onCreateView, makes playlist changes show up each time the
        // fragment comes back to the foreground.
        getDataPlaylist();
    }

    @SuppressLint("SetTextI18n")
    private void initUI() {
        userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

        // Without a user object there is nothing to show or request. The views keep their layout
        // defaults and no request starts.
        if (userProfile.getUser() == null)
            return;

        // This block only ever turns the stored premium state on. A premium profile whose expiry
        // time is still ahead gets a product tag and the flag set. An expired or non-premium
        // profile leaves the stored tags and flag as they were.
        if (userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium() &&
                userProfile.getUser().getPremium() != null) {

            if (userProfile.getUser().getPremium().getTimeExpired() != null &&
                    System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                if (userProfile.getUser().getPremium().getProductId() != null &&
                        userProfile.getUser().getPremium().getProductId().equals("pipop_premiumforever")) {
                    // The contains check stops repeated calls from appending the same tag twice.
                    // Tags are joined by plain concatenation with no separator.
                    if (!preferenceHelper.getListTypePremium().contains("pipop_premiumforever")) {
                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pipop_premiumforever");
                    }
                } else {
                    // Any other product id, including a null one, is recorded under the
                    // three-month tag.
                    if (!preferenceHelper.getListTypePremium().contains("pre3months")) {
                        preferenceHelper.setListTypePremium(preferenceHelper.getListTypePremium() + "pre3months");
                    }
                }

                // The flag is set before the events are posted. If a PREMIUM event brings control
                // back into initUI, this check fails and no second round of events is sent.
                if (!preferenceHelper.isPremium()) {
                    preferenceHelper.setPremium(true);
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.PREMIUM));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                }
            }
        }
        Log.d("get_premium acc", String.valueOf(preferenceHelper.isPremium()));
        // This reads the flag after the block above may have set it, so a newly detected premium
        // hides the upgrade banner at once and adds the premium icon after the name.
        if (preferenceHelper.isPremium()) {
            layout_update_premium.setVisibility(View.GONE);
            tv_profile_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_premium, 0);
            tv_profile_name.setCompoundDrawablePadding(20);
        } else {
            tv_profile_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            layout_update_premium.setVisibility(View.VISIBLE);
        }

        tv_profile_name.setText(userProfile.getUser().getName());

        if (userProfile.getUser().getBadges() != null) {
            // A badge that matches this fixed text after trimming is replaced by the localized
            // viewer string. Any other badge is shown as received, and a null badge shows the
            // unknown string.
            if (userProfile.getUser().getBadges().trim().equals("Người xem"))
                tv_badges.setText(badge_viewer);
            else
                tv_badges.setText(userProfile.getUser().getBadges());
        } else {
            tv_badges.setText(unknown);
        }

        // A null sex is stored as 0. Any value other than 1 or 2 hides both gender views.
        if (userProfile.getUser().getSex() == null) {
            userProfile.getUser().setSex(0);
        }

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

        // Missing birth parts default to day 1, month 1 and the current year minus 100. The
        // birthday line joins them as day/month/year without zero padding, giving 1/1/ followed by
        // that year.
        if (userProfile.getUser().getDayOfBirth() == null) {
            userProfile.getUser().setDayOfBirth(1);
        }

        if (userProfile.getUser().getMonthOfBirth() == null) {
            userProfile.getUser().setMonthOfBirth(1);
        }

        if (userProfile.getUser().getYearOfBirth() == null) {
            userProfile.getUser().setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 100);
        }

        // This writes the filled-in defaults back to preferences, so later parses of the stored
        // profile, such as the one in onFollowEvent, see non-null sex and birth fields.
        preferenceHelper.setProfile(new Gson().toJson(userProfile));

        Log.d("get_infor_out", String.valueOf(userProfile.getUser().getId()));

        if (userProfile.getUser().getDayOfBirth() != null && userProfile.getUser().getMonthOfBirth() != null &&
                userProfile.getUser().getYearOfBirth() != null) {
            tv_birthday.setText(userProfile.getUser().getDayOfBirth() + "/" + userProfile.getUser().getMonthOfBirth() + "/" + userProfile.getUser().getYearOfBirth());
        } else {
            tv_birthday.setText(unknown);
        }

        // Each optional text row is shown only when its value is non-null and non-empty; otherwise
        // the whole row is hidden. The same rule repeats for favorite singer and self description.
        if (userProfile.getUser().getSongFavorite() != null) {
            if (!userProfile.getUser().getSongFavorite().isEmpty()) {
                layout_song_favorite.setVisibility(View.VISIBLE);
                tv_song_favorite_info.setText(userProfile.getUser().getSongFavorite());
            } else {
                layout_song_favorite.setVisibility(View.GONE);
            }
        } else {
            layout_song_favorite.setVisibility(View.GONE);
        }

        if (userProfile.getUser().getSingerFavorite() != null) {
            if (!userProfile.getUser().getSingerFavorite().isEmpty()) {
                layout_singer_favorite.setVisibility(View.VISIBLE);
                tv_singer_favorite_info.setText(userProfile.getUser().getSingerFavorite());
            } else {
                layout_singer_favorite.setVisibility(View.GONE);
            }
        } else {
            layout_singer_favorite.setVisibility(View.GONE);
        }

        if (userProfile.getUser().getMoreProfile() != null) {
            if (!userProfile.getUser().getMoreProfile().isEmpty()) {
                layout_yourself.setVisibility(View.VISIBLE);
                tv_more_profile.setText(userProfile.getUser().getMoreProfile());
            } else {
                layout_yourself.setVisibility(View.GONE);
            }
        } else {
            layout_yourself.setVisibility(View.GONE);
        }


        // Picasso shows the default avatar while the image loads. A null or empty avatar URL skips
        // the load and sets the default directly.
        if (userProfile.getUser().getAvatar() != null && !userProfile.getUser().getAvatar().isEmpty()) {
            Picasso.get()
                    .load(userProfile.getUser().getAvatar())
                    .placeholder(avatar_default)
                    .into(profile_image);
        } else {
            profile_image.setImageDrawable(avatar_default);
        }

        getSavedVideo(userProfile);

        // The translated list asks for 6 items from offset 0, the same page size as the saved
        // list. It is requested only while the sign-in counter is positive; otherwise the section
        // keeps its current state.
        GetListSongHelper getListSongTranslated = new GetListSongHelper(onPreTranslate, onPostTranslate);
        if (preferenceHelper.getSignin() > 0)
            getListSongTranslated.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.getDefault(), "http://media-api.example/api/Users/listTranslate?user_id=%d&limit=%d&skip=%d", userProfile.getUser().getId(), 6, 0)
            );

        // Followed accounts and followers are fetched by separate requests. Their results land in
        // separate counters, and only the followed list touches shared state.
        getFollowUser(userProfile);

        GetUserHelper getUserHelper = new GetUserHelper(onPreFollower, onPostFollower);
        if (preferenceHelper.getSignin() > 0)
            getUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.getDefault(), "http://media-api.example/api/folows/listfolow?id=%d&type=%s", userProfile.getUser().getId(), "user_translate")
            );

    }


    /**
     * The pre-execute hooks are empty; only the post callbacks change the UI.
     */
    private final VoidCallback onPreSaved = () -> {
    };

    private final SongsCallback onPostSaved = this::setDataSaved;

    /**
     * Limit 6 and skip 0 request the first page. The grid later shows its see-more button only
     * when a full page of 6 comes back.
     */
    private void getSavedVideo(UserProfile user) {
        GetListSongHelper getListSongSaved = new GetListSongHelper(onPreSaved, onPostSaved);
        if (preferenceHelper.getSignin() > 0)
            getListSongSaved.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.getDefault(), "https://media-api.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s", 6, 0, user.getUser().getAccessToken()));
    }

    private void getFollowUser(UserProfile user) {
        // The shared follow list is reset to just this user's own id before the request.
        // setDataFollow then appends each followed id after it. This happens only when the host is
        // MainActivity.
        if (getActivity() instanceof MainActivity) {
            MainActivity.listFollow.clear();
            MainActivity.listFollow.add(user.getUser().getId());
        }

        GetUserHelper getUserHelper = new GetUserHelper(onPreUser, onPostUser);
        if (preferenceHelper.getSignin() > 0)
            getUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.format(Locale.getDefault(), "http://media-api.example/api/Users/listfolow?user_id=%d", user.getUser().getId())
            );
    }

    private final VoidCallback onPreTranslate = () -> {
    };

    private final SongsCallback onPostTranslate = this::setDataTranslated;

    private void getDataPlaylist() {
        // Items are reloaded from TypeVideoDB on every call, and a new adapter replaces the old
        // one rather than updating it.
        rvPlaylist.setHasFixedSize(true);
        rvPlaylist.setItemAnimator(new DefaultItemAnimator());

        allPlaylist = (ArrayList<PlaylistItem>) TypeVideoDB.loadAllPlaylist();

        // A null or empty playlist list shows the empty notice and hides the list.
        if (allPlaylist != null && allPlaylist.size() > 0) {
            layout_noti_no_playlist.setVisibility(View.GONE);
            rvPlaylist.setVisibility(View.VISIBLE);

            // The adapter gets showLayoutNoPlaylist as a callback, so it can switch the section to
            // the empty notice itself.
            playlistAdapter = new PlaylistAdapter(getContext(), allPlaylist, new VoidCallback() {
                @Override
                public void execute() {
                    showLayoutNoPlaylist();
                }
            });

            rvPlaylist.setAdapter(playlistAdapter);
        } else {
            showLayoutNoPlaylist();
        }
    }

    /**
     * The adapter callback and the empty case share this one way of swapping the list for the
     * notice.
     */
    public void showLayoutNoPlaylist() {
        layout_noti_no_playlist.setVisibility(View.VISIBLE);
        rvPlaylist.setVisibility(View.GONE);
    }

    private void setDataSaved(SongsJSONObject songsJSONObject) {
        if (songsJSONObject == null || songsJSONObject.getSong() == null) {
            // No usable response: fall back to the cached copy, if any
            if (TypeVideoDB.checkExistDataType("video_saved") && TypeVideoDB.loadDataType("video_saved").length() > 0) {
                // If the stored JSON fails to parse, the empty notice replaces the grid. If
                // nothing is stored, the views are left as they were. The recursive call ends
                // after one step, because this file writes this key only with a non-empty list or
                // an empty string.
                SongsJSONObject songsJSONObjectType = null;
                try {
                    songsJSONObjectType = new Gson().fromJson(TypeVideoDB.loadDataType("video_saved"), SongsJSONObject.class);
                } catch (JsonSyntaxException ignore) {
                }
                if (songsJSONObjectType != null)
                    setDataSaved(songsJSONObjectType);
                else {
                    layout_noti_saved.setVisibility(View.VISIBLE);
                    rv_saved_song.setVisibility(View.GONE);
                    btn_seen_saved.setVisibility(View.GONE);
                }
            }
            return;
        }
        List<SongsJSONObject.Song> listSong = songsJSONObject.getSong();
        if (listSong != null && !listSong.isEmpty()) {
            // Only a non-empty response is cached, so a later missing or empty reply can redraw
            // from this copy.
            TypeVideoDB.saveDataType(new TypeVideoItem("video_saved", new Gson().toJson(songsJSONObject)));

            image_saved = listSong.get(0).getThumbnail();
            // With a page size of 6, a full page means more may exist. Six items show the see-more
            // button; four items hide it.
            if (listSong.size() >= 6)
                btn_seen_saved.setVisibility(View.VISIBLE);
            else
                btn_seen_saved.setVisibility(View.GONE);

            // The counter shows how many items this page returned, not a total reported by the
            // server.
            tv_number_saved_video.setText(String.valueOf(listSong.size()));
            // Tapping an item opens the ticket dialog when at least one ticket is held. With zero
            // tickets it shows the unlimited dialog, whose first action casts the host to
            // MainActivity and switches to the feed tab.
            songAdapter = new SongAdapter(getActivity(), listSong, (videoId, title) -> {
                if (preferenceHelper.getCountTicket() > 0) {
                    UseTicketFragment fragment = UseTicketFragment.Instance(0, videoId, title, null);
                    fragment.show(getChildFragmentManager(), fragment.getTag());
                } else
                    GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                    });
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rv_saved_song.setLayoutManager(gridLayoutManager);
            rv_saved_song.setAdapter(songAdapter);
            layout_noti_saved.setVisibility(View.GONE);
            rv_saved_song.setVisibility(View.VISIBLE);
        } else {
            // An empty list from the server falls back to the stored copy in the same way as a
            // missing reply. With nothing stored, the empty notice replaces the grid and the
            // see-more button.
            if (TypeVideoDB.checkExistDataType("video_saved") && TypeVideoDB.loadDataType("video_saved").length() > 0) {
                SongsJSONObject songsJSONObjectType = null;
                try {
                    songsJSONObjectType = new Gson().fromJson(TypeVideoDB.loadDataType("video_saved"), SongsJSONObject.class);
                } catch (JsonSyntaxException ignore) {
                }
                if (songsJSONObjectType != null)
                    setDataSaved(songsJSONObjectType);
                else {
                    layout_noti_saved.setVisibility(View.VISIBLE);
                    rv_saved_song.setVisibility(View.GONE);
                    btn_seen_saved.setVisibility(View.GONE);
                }
            } else {
                layout_noti_saved.setVisibility(View.VISIBLE);
                rv_saved_song.setVisibility(View.GONE);
                btn_seen_saved.setVisibility(View.GONE);
            }
        }
    }

    private void setDataTranslated(SongsJSONObject songsJSONObject) {
        // For a missing reply, this redraws from the stored copy when one exists; otherwise the
        // section is left unchanged.
        if (songsJSONObject == null || songsJSONObject.getSong() == null) {
            if (TypeVideoDB.checkExistDataType("video_translated") && TypeVideoDB.loadDataType("video_translated").length() > 0) {
                setDataTranslated(new Gson().fromJson(TypeVideoDB.loadDataType("video_translated"), SongsJSONObject.class));
            }
            return;
        }
        List<SongsJSONObject.Song> listSong = songsJSONObject.getSong();
        if (listSong != null && !listSong.isEmpty()) {
            TypeVideoDB.saveDataType(new TypeVideoItem("video_translated", new Gson().toJson(songsJSONObject)));

            image_trans = listSong.get(0).getThumbnail();
            // This uses the same see-more rule as the saved grid: exactly 6 items show the button.
            if (listSong.size() >= 6)
                btn_seen_trans.setVisibility(View.VISIBLE);
            else
                btn_seen_trans.setVisibility(View.GONE);

            tv_number_translate.setText(String.valueOf(listSong.size()));
            songAdapter = new SongAdapter(getActivity(), listSong, (videoId, title) -> {
                if (preferenceHelper.getCountTicket() > 0) {
                    UseTicketFragment fragment = UseTicketFragment.Instance(0, videoId, title, null);
                    fragment.show(getChildFragmentManager(), fragment.getTag());
                } else
                    GlobalHelper.showDialogUnlimited(getActivity(), 0, () -> ((MainActivity) getActivity()).selectTabFeed(), () -> {
                    });
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rv_translate.setLayoutManager(gridLayoutManager);
            rv_translate.setAdapter(songAdapter);
            // This section has no separate empty notice. The whole block is shown when there are
            // items and hidden when neither the server nor the cache has any.
            layout_translate.setVisibility(View.VISIBLE);
        } else {
            if (TypeVideoDB.checkExistDataType("video_translated") && TypeVideoDB.loadDataType("video_translated").length() > 0) {
                setDataTranslated(new Gson().fromJson(TypeVideoDB.loadDataType("video_translated"), SongsJSONObject.class));
            } else {
                layout_translate.setVisibility(View.GONE);
            }
        }

    }

    private final VoidCallback onPreUser = () -> {
    };

    private final UserInfoCallback onPostUser = this::setDataFollow;

    private void setDataFollow(UserJSONObject userJSONObject) {
        // For a missing reply, this replays the stored follow list when one exists; otherwise the
        // counter keeps its current value.
        if (userJSONObject == null || userJSONObject.getListFolow() == null) {
            if (TypeVideoDB.checkExistDataType("list_Follow") && TypeVideoDB.loadDataType("list_Follow").length() > 0) {
                setDataFollow(new Gson().fromJson(TypeVideoDB.loadDataType("list_Follow"), UserJSONObject.class));
            }
            return;
        }
        List<UserJSONObject.ListFolow> listFollow = userJSONObject.getListFolow();
        if (listFollow != null && !listFollow.isEmpty()) {
            TypeVideoDB.saveDataType(new TypeVideoItem("list_Follow", new Gson().toJson(userJSONObject)));
            for (UserJSONObject.ListFolow folow : listFollow) {
                // This uses the singer id field and falls back to the other id field when it is
                // null, so both kinds of follow map to one int id.
                int id = folow.getIdSinger() != null ? folow.getIdSinger() : folow.getSingerId();

                // The contains checks keep the shared lists free of duplicates when a cached copy
                // is replayed after a live reply.
                if (getActivity() instanceof MainActivity && !MainActivity.listFollow.contains(id)) {
                    MainActivity.listFollow.add(id);
                }

                // Only singer follows subscribe to a push topic built from the id and join the
                // separate singer list. User follows only join the general list.
                if (folow.getType().equals("user_singer")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("singer-" + id);

                    if (getActivity() instanceof MainActivity && !MainActivity.listFollowSinger.contains(id)) {
                        MainActivity.listFollowSinger.add(id);
                    }
                }
            }
            // The counter is the number of entries in the reply. The user's own id, seeded into
            // the shared list by getFollowUser, is not counted.
            tv_number_following.setText(String.valueOf(listFollow.size()));

        } else {
            // An empty reply tries the stored copy. With nothing stored, the counter is set to 0.
            if (TypeVideoDB.checkExistDataType("list_Follow") && TypeVideoDB.loadDataType("list_Follow").length() > 0) {
                setDataFollow(new Gson().fromJson(TypeVideoDB.loadDataType("list_Follow"), UserJSONObject.class));
            } else {
                tv_number_following.setText(String.valueOf(0));
            }
        }

    }

    private final VoidCallback onPreFollower = () -> {
    };

    private final UserInfoCallback onPostFollower = this::setDataFollower;

    /**
     * This mirrors setDataFollow but only updates the follower counter and its cache. It adds no
     * ids to shared lists and makes no topic subscriptions.
     */
    private void setDataFollower(UserJSONObject userJSONObject) {
        if (userJSONObject == null || userJSONObject.getListFolow() == null) {
            if (TypeVideoDB.checkExistDataType("list_Follower") && TypeVideoDB.loadDataType("list_Follower").length() > 0) {
                setDataFollower(new Gson().fromJson(TypeVideoDB.loadDataType("list_Follower"), UserJSONObject.class));
            }
            return;
        }
        List<UserJSONObject.ListFolow> listFollower = userJSONObject.getListFolow();
        if (listFollower != null && !listFollower.isEmpty()) {
            TypeVideoDB.saveDataType(new TypeVideoItem("list_Follower", new Gson().toJson(userJSONObject)));
            tv_number_be_follow.setText(String.valueOf(listFollower.size()));
        } else {
            if (TypeVideoDB.checkExistDataType("list_Follower") && TypeVideoDB.loadDataType("list_Follower").length() > 0) {
                setDataFollower(new Gson().fromJson(TypeVideoDB.loadDataType("list_Follower"), UserJSONObject.class));
            } else {
                tv_number_be_follow.setText(String.valueOf(0));
            }
        }

    }

    @OnClick({R.id.layout_update_premium, R.id.layout_follower, R.id.layout_following, R.id.btn_update, R.id.btn_seen_saved, R.id.btn_seen_trans, R.id.layout_noti_saved})
    public void onAction(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_update_premium:
                // The upgrade banner switches MainActivity to the feed tab once the press
                // animation finishes.
                AnimationHelper.ScaleAnimation(layout_update_premium, () -> ((MainActivity) getActivity()).selectTabFeed(), 0.94f);
                break;
            case R.id.layout_following:
                AnimationHelper.ScaleAnimation(layout_following, () -> {
                    Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                    trackerEvent("Clicked", "More follow");
                    // Value 1 marks the followed-accounts view. The follower branch below passes 2
                    // plus the user_translate type, matching the type used by the follower request
                    // in initUI.
                    followIntent.putExtra("follow", 1);
                    followIntent.putExtra("id", userProfile.getUser().getId());
                    startActivity(followIntent);

                }, 0.96f);
                break;
            case R.id.layout_follower:
                AnimationHelper.ScaleAnimation(layout_follower, () -> {
                    Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                    trackerEvent("Clicked", "More follow");
                    followIntent.putExtra("follow", 2);
                    followIntent.putExtra("id", userProfile.getUser().getId());
                    followIntent.putExtra("type", "user_translate");
                    startActivity(followIntent);

                }, 0.96f);
                break;
            case R.id.btn_seen_saved:
                intent = new Intent(getActivity(), SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", video_saved);
                // The URL is passed with its format placeholders still unfilled. The access token
                // goes separately as PARAM, along with the title and the stored thumbnail.
                intent.putExtra("URL", "https://media-api.example/api/Users/myvideo?limit=%d&skip=%d&access_token=%s");
                intent.putExtra("PARAM", userProfile.getUser().getAccessToken());
                intent.putExtra("IMAGE", image_saved);
                if (getActivity() != null)
                    getActivity().startActivity(intent);
                break;
            case R.id.btn_seen_trans:
                intent = new Intent(getActivity(), SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", video_translated);
                intent.putExtra("URL", "http://media-api.example/api/Users/listTranslate?user_id=%d&limit=%d&skip=%d");
                // For the translated list, PARAM carries the user id as text instead of an access
                // token.
                intent.putExtra("PARAM", String.valueOf(userProfile.getUser().getId()));
                intent.putExtra("IMAGE", image_trans);
                startActivity(intent);
                break;

            case R.id.btn_update:
                AnimationHelper.ScaleAnimation(btn_update, this::updateProfile, 0.94f);
                break;

            case R.id.layout_noti_saved:
                // Tapping the empty saved-video notice retries the saved-video request.
                getSavedVideo(userProfile);
                break;


        }
    }

    private void updateProfile() {
        Intent intent = new Intent(getActivity(), UpdateProfileActivity.class);
        startActivityForResult(intent, UPDATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor refreshes the screen. initUI re-reads the
        // stored profile and restarts up to four requests, and then a SIGNIN event is posted for
        // other subscribers.
        if (requestCode == UPDATE && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null) {
                // The snackbar is anchored on the host activity's coordinator view.
                Snackbar.make(getActivity().findViewById(R.id.coordinator), update_success, Snackbar.LENGTH_SHORT).show();
            }
            initUI();

            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.SIGNIN));
        }
    }

    @Override
    public void onVideosEvent(EventVideosHelper event) {
        // Saving and removing a video both refetch the first page, so the grid and its counter
        // follow the change.
        switch (event.getStateChange()) {
            case SAVE_VIDEO:
                getSavedVideo(userProfile);
                break;
            case REMOVE_VIDEO:
                getSavedVideo(userProfile);
                break;
            default:
                break;
        }
        super.onVideosEvent(event);
    }

    @Override
    public void onFollowEvent(EventFollowHelper event) {
        // This parses a fresh copy of the stored profile into a local that shadows the field, so
        // the ids used come from preferences rather than from the copy initUI parsed.
        String jsonProfile = preferenceHelper.getProfile();
        UserProfile userProfile = new Gson().fromJson(jsonProfile, UserProfile.class);
        // All three follow states trigger the same refresh, which resets the shared follow list
        // and fetches it again.
        switch (event.getStateChange()) {
            case FOLLOW:
                getFollowUser(userProfile);
                break;
            case FOLLOW_IN_ACTIVITY:
                getFollowUser(userProfile);
                break;
            case FOLLOWER_IN_ACTIVITY:
                getFollowUser(userProfile);
                break;
            default:
                break;
        }
        super.onFollowEvent(event);
    }

    @Override
    public void onSigninEvent(EventSigninHelper event) {
        switch (event.getStateChange()) {
            // Re-running initUI redraws the premium banner and name icon. Because the flag is
            // already set by then, the premium block does not post its events again.
            case PREMIUM:
                initUI();
                break;
            case SIGNOUT:
                // Empty strings make every length check in the fallbacks fail, so the stored
                // copies count as absent after sign-out.
                TypeVideoDB.saveDataType(new TypeVideoItem("video_saved", ""));
                TypeVideoDB.saveDataType(new TypeVideoItem("video_translated", ""));
                TypeVideoDB.saveDataType(new TypeVideoItem("list_Follow", ""));
                TypeVideoDB.saveDataType(new TypeVideoItem("list_Follower", ""));
                preferenceHelper.setListTrans("");
                break;
            default:
                break;
        }
        super.onSigninEvent(event);
    }

}
