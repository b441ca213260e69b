/*
 * Shows one singer's or artist's profile from a Gson-parsed "profile_singer" intent extra, with
 * follow, report and follower-list actions, two video lists and an ad banner. onCreate reads the
 * signed-in token from preferences, fills the header in initUI and only then builds the video
 * lists, because setupListVideo reads the id_singer that initUI sets. A follow or unfollow goes
 * from a click through doFollow to an AsyncTask FollowHelper, whose result comes back to
 * onPostExecuteFollow. That callback changes the follower count, the button look, isFollow and the
 * static follow lists in MainActivity, which initUI also reads to choose the first button state. A
 * sign-in event runs the token read and initUI again.
 */
package com.belmevex.pikasmart.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.belmevex.pikasmart.adapter.ItemSongsAdapter;
import com.belmevex.pikasmart.fragment.ReportUserDialogFragment;
import com.belmevex.pikasmart.fragment.premium.UseTicketFragment;
import com.belmevex.pikasmart.google.admod.AdsmobHelper;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.google.admod.BannerEvent;
import com.belmevex.pikasmart.listener.FollowCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.SingerJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.ItemListSongs;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSingerHelper;
import com.belmevex.pikasmart.utils.follow.FollowHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingerActivity extends BaseActivity implements BannerEvent {

    @BindString(R.string.not_logged_in) String not_logged_in;
    @BindString(R.string.sign_in) String sign_in;
    @BindString(R.string.unfollow_success) String unfollow_success;
    @BindString(R.string.follow_success) String follow_success;
    @BindString(R.string.do_follow) String do_follow;
    @BindString(R.string.do_unfollow) String do_unfollow;
    @BindString(R.string.no_info) String no_info;
    @BindString(R.string.founding) String founding;
    @BindString(R.string.birthday) String birthday;
    @BindString(R.string.something_wrong) String something_wrong;
    @BindString(R.string.no_internet) String no_internet;
    @BindString(R.string.top_video) String topVideo;
    @BindString(R.string.list_video) String listVideo;
    @BindString(R.string.language_code) String language_code;

    /**
     * Follow button labels, swapped by onPostExecuteFollow; followedText is also set by initUI
     * when the singer is already in MainActivity.listFollow.
     */
    @BindString(R.string.follow) String followText;
    @BindString(R.string.followed) String followedText;

    @BindView(R.id.main_layout_id) LinearLayout main_layout_id;
    @BindView(R.id.tool_bar) Toolbar tool_bar;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.tv_profile_name) TextView tv_profile_name;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.tv_other) TextView tv_other;
    @BindView(R.id.tv_follow) TextView tv_follow;
    @BindView(R.id.iv_follow) ImageView iv_follow;
    @BindView(R.id.tv_number_be_follow) TextView tv_number_be_follow;
    @BindView(R.id.profile_image) CircleImageView profile_image;
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.layout_other) LinearLayout layout_other;
    @BindView(R.id.layout_control) LinearLayout layout_control;
    @BindView(R.id.layout_follower) LinearLayout layout_follower;
    @BindView(R.id.adView) LinearLayout containerAdView;
    @BindView(R.id.btn_follow) LinearLayout btn_follow;
    @BindView(R.id.btn_report) LinearLayout btn_report;
    @BindView(R.id.content) RelativeLayout content;

    /**
     * default_singer is the Picasso placeholder for the singer image here and in the unfollow
     * dialog; the other four are swapped in pairs for the not-followed and followed button looks.
     */
    @BindDrawable(R.drawable.default_singer) Drawable default_singer;
    @BindDrawable(R.drawable.bg_button_orange) Drawable bg_follow;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_followed;
    @BindDrawable(R.drawable.ic_plus) Drawable ic_plus;
    @BindDrawable(R.drawable.ic_tick) Drawable ic_tick;

    /**
     * Opened in onCreate on the "eup.mobi.pikasmart" store; gives sign-in state, the stored
     * profile JSON, the theme and the ticket count.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * id_singer stays "" when the extra has no singer, and the video adapter then gets "".
     * accessToken stays null until a signed-in profile with a token is read, and doFollow depends
     * on that null check.
     */
    private String id_singer = "", accessToken, my_avatar = "";
    private SingerJSONObject singerProfile;
    /**
     * Mirrors whether the button shows the followed look; it decides between the unfollow dialog
     * and a direct follow, and is updated only after a successful request.
     */
    private boolean isFollow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so whatever theme it sets
        // is in place when the layout inflates.
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.pikasmart");
        GlobalHelper.setLightDarkTheme(this, preferenceHelper.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer);
        try {
            // If binding runs out of memory, onCreate returns early and none of the later setup,
            // lists or banner runs.
            ButterKnife.bind(this);
        } catch (OutOfMemoryError e) {
            Log.e("error", "OutOfMemoryError");
            return;
        }
        // The token must be read before any follow action. initUI must come before setupListVideo,
        // because the adapter is built with id_singer.
        checkSigInAndGetAcessToken();
        initUI();
        setupRecyclerView();
        setupListVideo();
        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        // The ad container is drawn in software.
        this.containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(this.containerAdView, false);
    }

    /**
     * Reads credentials only when the preferences report a sign-in. The stored profile JSON is
     * parsed, and the token and avatar are copied only if the profile, its user and the token are
     * all non-null. Malformed JSON is printed and ignored. Values from an earlier call are not
     * cleared, so a later sign-out leaves the old token in place.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (!(userProfile == null || userProfile.getUser() == null || userProfile.getUser().getAccessToken() == null)) {
                    accessToken = userProfile.getUser().getAccessToken();
                    my_avatar = userProfile.getUser().getAvatar();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void initUI() {
        setSupportActionBar(this.tool_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Gson returns null for a missing extra, so the empty SingerJSONObject fallback keeps the
        // null check below from throwing. With no singer the method stops here, which leaves the
        // default views and id_singer "".
        String profileSinger = getIntent().getStringExtra("profile_singer");
        singerProfile = new Gson().fromJson(profileSinger, SingerJSONObject.class);
        if (singerProfile == null)
            singerProfile = new SingerJSONObject();
        if (singerProfile.getSinger() == null) return;

        // The first follow state comes from MainActivity's static listFollow, not from the server;
        // onPostExecuteFollow keeps that list in step after each change.
        if (MainActivity.listFollow.contains(singerProfile.getSinger().getId())) {
            iv_follow.setImageDrawable(ic_tick);
            tv_follow.setText(followedText);
            tv_follow.setTextColor(Color.parseColor("#ef8e8e8e"));
            btn_follow.setBackground(bg_followed);
            isFollow = true;
        }
        id_singer = String.valueOf(singerProfile.getSinger().getId());
        // A null or empty image becomes the non-empty string "abc". Picasso rejects an empty path,
        // so this string fails to load instead and default_singer stays shown.
        if (singerProfile.getSinger().getImage() == null)
            singerProfile.getSinger().setImage("");
        if (singerProfile.getSinger().getImage().length() == 0)
            singerProfile.getSinger().setImage("abc");
        Picasso.get().load(singerProfile.getSinger().getImage()).placeholder(default_singer).into(profile_image);
        tv_profile_name.setText(singerProfile.getSinger().getName());
        if (singerProfile.getSinger().getBirthday() == null)
            singerProfile.getSinger().setBirthday("");
        if (singerProfile.getSinger().getBirthday().trim().length() == 0) {
            tv_birthday.setVisibility(View.GONE);
        } else {
            // The birthday is read as day/month/year split on "/". Java's split drops trailing
            // empty parts, so "12/05/" gives only two parts and hides the line.
            List<String> listYear = Arrays.asList(singerProfile.getSinger().getBirthday().split("/"));
            if (singerProfile.getSinger().getType() == null)
                singerProfile.getSinger().setType("");
            // Singers show a birthday, other artists a founding date
            String label;
            if(singerProfile.getSinger().getType().equals("singer"))
                label = birthday;
            else
                label = founding;
            // Cases for the label, with "Birthday" for a singer: "12/05/1990" shows in full,
            // "0/05/1990" shows "05/1990", and "x/0/1990" shows only "1990". A year shorter than
            // four characters, such as "12/05/90", hides the line.
            if (!listYear.isEmpty() && listYear.size() >= 3) {
                if (listYear.get(2).length() < 4) {
                    tv_birthday.setVisibility(View.GONE);
                } else {
                    if(listYear.get(1).length() == 0 || listYear.get(1).equals("0")) {
                        tv_birthday.setVisibility(View.VISIBLE);
                        tv_birthday.setText(label + ": " + listYear.get(2));
                    } else if (listYear.get(0).length() == 0 || listYear.get(0).equals("0")) {
                        tv_birthday.setVisibility(View.VISIBLE);
                        tv_birthday.setText(label + ": " + listYear.get(1) + "/" + listYear.get(2));
                    } else {
                        tv_birthday.setVisibility(View.VISIBLE);
                        tv_birthday.setText(label + ": " + singerProfile.getSinger().getBirthday());
                    }
                }
            } else {
                tv_birthday.setVisibility(View.GONE);
            }
        }
        // The string resource language_code picks the source: "vn" shows the singer's "other"
        // HTML, and any other value shows the description.
        if(language_code.equals("vn")) {
            if (singerProfile.getSinger().getOther() == null)
                singerProfile.getSinger().setOther("");
            // Html.fromHtml(String, int) exists only from API 24; older devices use the
            // one-argument form. Both branches otherwise do the same thing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (singerProfile.getSinger().getOther().length() > 0) {
                    layout_other.setVisibility(View.VISIBLE);
                    tv_other.setText(Html.fromHtml(singerProfile.getSinger().getOther(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    layout_other.setVisibility(View.GONE);
                }
            } else {
                if (singerProfile.getSinger().getOther().length() > 0) {
                    layout_other.setVisibility(View.VISIBLE);
                    tv_other.setText(Html.fromHtml(singerProfile.getSinger().getOther()));
                } else {
                    layout_other.setVisibility(View.GONE);
                }
            }
        } else {
            if (singerProfile.getSinger().getDescription() == null)
                singerProfile.getSinger().setDescription("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (singerProfile.getSinger().getDescription().length() > 0) {
                    layout_other.setVisibility(View.VISIBLE);
                    StringBuilder temp = new StringBuilder("");
                    String description = singerProfile.getSinger().getDescription();
                    // Cut out an embedded HTML comment block
                    if(description.contains("<!--") && description.contains("-->")
                            && description.indexOf("<!--") != 0
                            && description.indexOf("-->") != (description.length() - 3)) {
                        temp.append(description.substring(0, description.indexOf("<!--")))
                                .append(description.substring(description.indexOf("-->") + 3));
                        description = temp.toString();
                    }
                    tv_other.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    layout_other.setVisibility(View.GONE);
                }
            } else {
                if (singerProfile.getSinger().getDescription().length() > 0) {
                    layout_other.setVisibility(View.VISIBLE);
                    StringBuilder temp = new StringBuilder("");
                    String description = singerProfile.getSinger().getDescription();
                    if(description.contains("<!--") && description.contains("-->")
                            && description.indexOf("<!--") != 0
                            && description.indexOf("-->") != (description.length() - 3)) {
                        temp.append(description.substring(0, description.indexOf("<!--")))
                                .append(description.substring(description.indexOf("-->") + 3));
                        description = temp.toString();
                    }
                    tv_other.setText(Html.fromHtml(description));
                } else {
                    layout_other.setVisibility(View.GONE);
                }
            }
        }
        // The count is stored as plain digits because onPostExecuteFollow parses this text back
        // with Integer.parseInt to add or subtract one.
        tv_number_be_follow.setText(String.valueOf(singerProfile.getSinger().getNumberFollower()));
    }

    private void setupListVideo() {
        // Two sections, top videos and all videos. Each URL has placeholders for limit, skip and
        // singer id, and the adapter receives id_singer with them.
        List<ItemListSongs> listSongs = new ArrayList<>();
        ItemSongsAdapter itemSongsAdapter;
        listSongs.add(new ItemListSongs(topVideo, "http://app.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s"));
        listSongs.add(new ItemListSongs(listVideo, "http://app.example/api/Singers/video?limit=%d&skip=%d&id_singer=%s"));
        // The lambda runs when the adapter reports a locked video. With at least one ticket it
        // opens UseTicketFragment for that id and video_id. With no tickets it opens the unlimited
        // dialog, whose first action starts PurchaseActivity and whose second does nothing.
        itemSongsAdapter = new ItemSongsAdapter(this, listSongs, id_singer, "music", (id, video_id) -> {
            if (preferenceHelper.getCountTicket() > 0) {
                UseTicketFragment useTicketFragment = UseTicketFragment.Instance(0, id, video_id, null);
                useTicketFragment.show(getSupportFragmentManager(), useTicketFragment.getTag());
            } else {
                GlobalHelper.showDialogUnlimited(SingerActivity.this, 0,
                        () -> startActivity(new Intent(SingerActivity.this, PurchaseActivity.class)),
                        () -> {
                        });
            }
        });
        recyclerView.setAdapter(itemSongsAdapter);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialogReport() {
        FragmentManager manager = getSupportFragmentManager();
        // The report is filed against the singer id with the type "user_singer" and sends the
        // current token.
        ReportUserDialogFragment reportUserDialogFragment = ReportUserDialogFragment.newInstance(singerProfile.getSinger().getId(), "user_singer", accessToken);
        reportUserDialogFragment.show(manager, reportUserDialogFragment.getTag());
    }

    /**
     * Reached only when isFollow is true, so the confirm button's !isFollow is false and asks for
     * an unfollow. The text is do_unfollow formatted with the singer's name. The window background
     * is made transparent so only the custom layout's own shape shows.
     */
    private void showFollowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        TextView btn_ok = (TextView) v.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        ImageView myImage = (ImageView) v.findViewById(R.id.my_image);
        ImageView userImage = (ImageView) v.findViewById(R.id.user_image);
        Picasso.get().load(my_avatar.length() == 0 ? "abc" : my_avatar).placeholder(R.drawable.avatar_default).into(myImage);
        Picasso.get().load(singerProfile.getSinger().getImage()).placeholder(default_singer).into(userImage);
        tvContent.setText(String.format(do_unfollow, singerProfile.getSinger().getName()));
        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button's action waits until the 0.96 scale animation finishes, so the
                // dialog closes after the press effect plays.
                AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                    @Override
                    public void execute() {
                        doFollow(true, !isFollow, singerProfile.getSinger().getId(), -1);
                        dialog.dismiss();
                    }
                }, 0.96F);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                    @Override
                    public void execute() {
                        dialog.dismiss();
                    }
                }, 0.96F);
            }
        });
        dialog.show();
    }

    /**
     * isSinger, follow and position go to FollowHelper, which hands them back to
     * onPostExecuteFollow. This screen always passes isSinger true. THREAD_POOL_EXECUTOR runs the
     * task in parallel instead of on AsyncTask's default serial queue. The parameters are the
     * token and then the id as a string.
     */
    private void doFollow(boolean isSinger, boolean follow, int id, int position) {
        if (accessToken != null) {
            // Callers pass -1 as position for a singer follow.
            FollowHelper followHelper = new FollowHelper(onPostExecuteFollow, position, isSinger, follow);
            followHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{accessToken, String.valueOf(id)});
        } else {
            // A null token gives the generic error, not the sign-in prompt that onAction shows
            // when the preferences report no sign-in.
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when the follow request finishes. On success it adjusts the count, the "singer-<id>"
     * notification topic, the shared follow lists and the button look. On failure it
     * reports no internet when offline, else a generic error.
     */
    private FollowCallback onPostExecuteFollow = (result, position, is_singer, isFollowed) -> {
        if (result) {
            if(isFollowed) {
                // The follower text is parsed and changed by one; for example "41" becomes "42" on
                // follow and "40" on unfollow. The topic "singer-<id>" is subscribed to or dropped
                // at the same time.
                tv_number_be_follow.setText(String.valueOf(Integer.parseInt(tv_number_be_follow.getText().toString()) + 1));
                FirebaseMessaging.getInstance().subscribeToTopic("singer-" + singerProfile.getSinger().getId());
                // Both static lists change only when listFollowSinger exists; listFollow itself is
                // not null-checked.
                if (MainActivity.listFollowSinger != null) {
                    MainActivity.listFollowSinger.add(singerProfile.getSinger().getId());
                    MainActivity.listFollow.add(singerProfile.getSinger().getId());
                }
            } else {
                tv_number_be_follow.setText(String.valueOf(Integer.parseInt(tv_number_be_follow.getText().toString()) - 1));
                FirebaseMessaging.getInstance().unsubscribeFromTopic("singer-" + singerProfile.getSinger().getId());
                if (MainActivity.listFollowSinger != null) {
                    // Boxing with Integer.valueOf makes List.remove(Object) remove the id value.
                    // With a plain int, remove(int) would treat the id as an index.
                    MainActivity.listFollowSinger.remove(Integer.valueOf(singerProfile.getSinger().getId()));
                    MainActivity.listFollow.remove(Integer.valueOf(singerProfile.getSinger().getId()));
                }
            }
            // The FOLLOW event goes out on the default EventBus so other subscribed screens can
            // refresh. isFollow and the button look change only on success, so a failed request
            // leaves the screen as it was.
            EventBus.getDefault().post(new EventFollowHelper(EventFollowHelper.StateChange.FOLLOW));
            isFollow = isFollowed;
            iv_follow.setImageDrawable(isFollowed ? ic_tick : ic_plus);
            tv_follow.setText(isFollowed ? followedText : followText);
            tv_follow.setTextColor(Color.parseColor(isFollowed ? "#ef8e8e8e" : "#ffffff"));
            btn_follow.setBackground(isFollowed ? bg_followed : bg_follow);
        } else if (!NetworkHelper.isNetWork(getApplicationContext())) {
            Snackbar.make(main_layout_id, no_internet, Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 90 is passed on as this activity's own RESULT_OK to
        // whatever started it; other codes and results are ignored.
        if (requestCode == 90) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onSingerEvent(EventSingerHelper eventSingerHelper) {
        // The RV_VIDEO state hides the whole video list; every event is still passed on to
        // BaseActivity.
        switch (eventSingerHelper.getStateChange()) {
            case RV_VIDEO: {
                recyclerView.setVisibility(View.GONE);
                break;
            }
        }

        super.onSingerEvent(eventSingerHelper);
    }

    @Override
    public void updateContentViewWithBanner(int heightAds) {
        // Reserves a bottom margin equal to the banner height so the content is not covered;
        // REMOVE_ADS sets it back to 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.setMargins(0, 0, 0, heightAds);
    }

    /**
     * ButterKnife sends all three clicks here. Each branch first checks for a singer, because
     * initUI stops early without one and the later calls dereference it. Each action then runs
     * only after its 0.96 scale animation.
     */
    @OnClick({R.id.layout_follower, R.id.btn_follow, R.id.btn_report})
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.layout_follower:
                if (singerProfile.getSinger() == null) {
                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                AnimationHelper.ScaleAnimation(layout_follower, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Opens the follower list with follow=2, the singer id and the type
                        // "user_singer".
                        Intent intent = new Intent(SingerActivity.this, FollowActivity.class);
                        trackerEvent("Clicked", "More follow");
                        intent.putExtra("follow", 2);
                        intent.putExtra("id", singerProfile.getSinger().getId());
                        intent.putExtra("type", "user_singer");
                        startActivity(intent);
                    }
                }, 0.96F);
                break;
            case R.id.btn_follow:
                if (singerProfile.getSinger() == null) {
                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                AnimationHelper.ScaleAnimation(btn_follow, new VoidCallback() {
                    @Override
                    public void execute() {
                        // When signed in, an already-followed singer needs confirmation through
                        // showFollowDialog, while a new follow is sent at once, since !isFollow is
                        // true here. When not signed in, a snackbar offers SigninV2Activity.
                        if (preferenceHelper.getSignin() != 0) {
                            if (isFollow) {
                                showFollowDialog();
                            } else {
                                doFollow(true, !isFollow, singerProfile.getSinger().getId(), -1);
                            }
                        } else {
                            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(SingerActivity.this, SigninV2Activity.class));
                                }
                            }).show();
                        }
                    }
                }, 0.96F);
                break;
            case R.id.btn_report:
                if (singerProfile.getSinger() == null) {
                    Snackbar.make(main_layout_id, something_wrong, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                AnimationHelper.ScaleAnimation(btn_report, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Reporting follows the same sign-in rule as following: signed-in users
                        // get the report dialog and others get the sign-in snackbar.
                        if (preferenceHelper.getSignin() != 0) {
                            showDialogReport();
                        } else {
                            Snackbar.make(main_layout_id, not_logged_in, Snackbar.LENGTH_SHORT).setAction(sign_in, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(SingerActivity.this, SigninV2Activity.class));
                                }
                            }).show();
                        }
                    }
                }, 0.96F);
                break;
        }
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
        super.onAdsmobEvent(adsmobHelper);

        // After BaseActivity handles the event, REMOVE_ADS hides the banner container and clears
        // the reserved margin.
        switch (adsmobHelper.getState()) {
            case REMOVE_ADS: {
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
            }
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper eventSigninHelper) {
        super.onSigninEvent(eventSigninHelper);

        switch (eventSigninHelper.getStateChange()) {
            // After sign-in the token and avatar are read again and initUI runs again, so the
            // follow button reflects listFollow. The video lists are not rebuilt.
            case SIGNIN: {
                checkSigInAndGetAcessToken();
                initUI();
                break;
            }
        }
    }
}
