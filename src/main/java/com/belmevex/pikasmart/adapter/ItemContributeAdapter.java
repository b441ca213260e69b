/*
 * Feeds a RecyclerView whose row 0 is a list of hot videos and whose remaining rows are
 * contributed videos, one per element of items_contrib, so row n shows element n - 1. Row 0 uses
 * ViewHolder_1 and every other row uses ViewHolder_2. Binding a contribution row fills missing
 * fields of the item in place and loads images with Picasso. It also attaches click handlers that
 * fetch user profiles, send votes or open the video screen, and registers Firebase listeners that
 * keep the comment count current. All vote clicks share one access token read from preferences,
 * and hideAdmod turns off the in-list ads by flagging the first contribution.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.WatchVideoActivity;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.google.admod.AdsmodBanner;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.ContributeJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.video.VoteHelper;
import com.google.android.material.snackbar.Snackbar;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ItemContributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * items_contrib supplies rows 1..n, while items_video_hot is handed whole to the header row's
     * nested adapter. Both lists are kept by reference, not copied.
     */
    private ArrayList<ContributeJSONObject.Datum> items_contrib, items_video_hot;
    /**
     * Used to inflate rows, start activities and check the network. ViewHolder_2 casts it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Parent view for every Snackbar this adapter shows.
     */
    private FrameLayout main_layout_id;
    /**
     * Stays empty until a signed-in profile with a token is parsed; it is sent as the first
     * argument of each vote request.
     */
    private String accessToken = "";
    private PreferenceHelper preferenceHelper;
    /**
     * Called from the Snackbar's sign-in action when a vote is tapped while signed out.
     */
    private VoidCallback loginListener;
    /**
     * Format template with one %s for the video id; it builds the thumbnail URL loaded into each
     * contribution row.
     */
    private String url_thumbnail = "https://img.youtube.com/vi/%s/hqdefault.jpg";
    private String url_youtube = "https://www.youtube.com/watch?v=%s";

    public ItemContributeAdapter(FrameLayout main_layout_id, Context context, VoidCallback loginListener, ArrayList<ContributeJSONObject.Datum> items_contrib, ArrayList<ContributeJSONObject.Datum> items_video_hot) {
        this.main_layout_id = main_layout_id;
        this.context = context;
        this.items_contrib = items_contrib;
        this.items_video_hot = items_video_hot;
        this.loginListener = loginListener;

        // Preferences holding the sign-in flag and the stored profile JSON that
        // checkSigInAndGetAcessToken reads.
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
        // The token is read here, and the vote handler reads it again before each request.
        checkSigInAndGetAcessToken();
    }

    /**
     * Copies the access token from the stored profile when the sign-in flag is non-zero. If the
     * flag is zero, the JSON does not parse, or the profile, user or token is null, accessToken
     * keeps whatever value it already had.
     */
    private void checkSigInAndGetAcessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                // Gson returns null for a null or empty stored string, and the null check below
                // covers that case.
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);

                if (profile != null && profile.getUser() != null && profile.getUser().getAccessToken() != null)
                    this.accessToken = profile.getUser().getAccessToken();

            } catch (JsonSyntaxException e) {
                // Malformed profile JSON is only logged, and no token is taken from it.
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from position 0 (see getItemViewType), so only the header row is
        // inflated from item_hot_video.
        if (viewType == 0) {
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_hot_video, parent, false));
        }

        return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_contribute, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type, which getItemViewType derives from the position
        // alone.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder_1 viewHolder_1 = (ViewHolder_1) holder;

                // Each bind of the header creates a fresh VideoHotAdapter. When there are no hot
                // videos, the header row is hidden instead.
                if (items_video_hot.size() > 0) {
                    viewHolder_1.rv_list_video.setAdapter(new VideoHotAdapter(context, items_video_hot));
                } else
                    viewHolder_1.itemView.setVisibility(View.GONE);
                break;
            case 1:
                ViewHolder_2 viewHolder_2 = (ViewHolder_2) holder;
                // getItemCount is items_contrib.size() + 1, so contribution rows have positions
                // 1..size and this test holds for each of them. For example, with 3 items,
                // positions 1, 2 and 3 read indexes 0, 1 and 2.
                if (position <= items_contrib.size()) {
                    // position 0 is the hot-video header, so items are shifted by one
                    ContributeJSONObject.Datum item = items_contrib.get(position - 1);

                    // The ad container shows on every fifth position (5, 10, 15, ...) while the
                    // first contribution's showAdmod flag is false. hideAdmod sets that flag,
                    // which hides all of them.
                    if (position % 5 == 0 && !items_contrib.get(0).getShowAdmod()) {
                        viewHolder_2.containerAdViewMedium.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder_2.containerAdViewMedium.setVisibility(View.GONE);
                    }

                    // Missing fields are filled in on the shared item itself. Later binds, the
                    // vote handler and the JSON sent to WatchVideoActivity therefore all see the
                    // filled values.
                    if (item.getUserId() == null)
                        item.setUserId(0);

                    if (item.getIdVideo() == null)
                        item.setIdVideo("undefined");

                    // An id that was null (now "undefined") or that contains "undefined" is
                    // replaced by the id extracted from the link when a link exists. Without a
                    // link, the "undefined" text stays and ends up in the thumbnail URL.
                    if (item.getIdVideo().contains("undefined") && item.getLink() != null)
                        item.setIdVideo(StringHelper.extractYoutubeId(item.getLink()));

                    // Items without an avatar get one fetched from the profile service. The result
                    // is stored on the item, so the fetch repeats on later binds only until a
                    // non-null avatar has been set.
                    if (item.getAvatar() == null) {
                        GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                            @Override
                            public void execute() {

                            }
                        }, new AccountCallBack() {
                            @Override
                            public void execute(String json) {
                                // An empty response leaves the item without an avatar, so the next
                                // bind of this row fetches again.
                                if (json.length() > 0) {
                                    UserProfile userProfile;
                                    try {
                                        userProfile = new Gson().fromJson(json, UserProfile.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    if (userProfile == null || userProfile.getUser() == null)
                                        return;
                                    // A null or empty avatar is turned into a fixed non-empty text
                                    // before it is stored. That makes the avatar non-null, so
                                    // later binds load it directly instead of fetching again.
                                    if (userProfile.getUser().getAvatar() == null)
                                        userProfile.getUser().setAvatar("");

                                    if (userProfile.getUser().getAvatar().length() == 0)
                                        userProfile.getUser().setAvatar("abc");

                                    item.setAvatar(userProfile.getUser().getAvatar());

                                    // The holder may have been recycled for another row while the
                                    // request ran. The image is loaded only if the holder still
                                    // shows this position, but the avatar is saved on the item
                                    // either way.
                                    if (viewHolder_2.getAdapterPosition() == position)
                                    Picasso.get()
                                            .load(item.getAvatar())
                                            .placeholder(R.drawable.avatar_default)
                                            .into(viewHolder_2.iv_user);
                                }
                            }
                        });

                        Log.d("getinfor", String.valueOf(item.getUserId()));
                        Log.d("getinfor", String.valueOf(item.getUserName()));
                        // Runs on the shared thread pool so that several rows can fetch profiles
                        // at once. The default user id of 0 set above keeps a number in the
                        // request URL.
                        getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://videoapp.example/api/Users/profile?user_id=%d", item.getUserId()));


                    } else
                        Picasso.get()
                                .load(item.getAvatar())
                                .placeholder(R.drawable.avatar_default)
                                .into(viewHolder_2.iv_user);

                    if (item.getUserName() == null)
                        item.setUserName("");
                    viewHolder_2.tv_user_name.setText(item.getUserName());

                    viewHolder_2.tx_share.setVisibility(View.VISIBLE);
                    // getTime turns the UTC timestamp into a relative text, or into an empty
                    // string when parsing fails.
                    viewHolder_2.tv_create.setText(viewHolder_2.getTime(item.getCreatedAt()));

                    // The thumbnail URL is built from the video id, which may still be the
                    // "undefined" text when neither an id nor a link was known.
                    Picasso.get()
                            .load(String.format(url_thumbnail,item.getIdVideo()))
                            .placeholder(R.drawable.img_loading)
                            .into(viewHolder_2.iv_video);

                    if (item.getName() == null)
                        item.setName("");
                    viewHolder_2.tv_name_video.setText(item.getName());

                    if (item.getSinger() == null) {
                        item.setSinger("");
                    }
                    viewHolder_2.tv_name_singer.setText(item.getSinger());

                    // Action 0 shows the not-liked icon with a plain count, and action 1 shows the
                    // liked icon with a text that counts the user. With a null action or any other
                    // value, the text and icon are left as the holder last had them.
                    if (item.getAction() != null)
                        switch (item.getAction()) {
                            case 0:
                                 // Counts below 2 (0 or 1) use the singular word, as in "1 " +
                                 // like_; counts of 2 and more use likes.
                                 if (item.getVotes() < 2) {
                                    viewHolder_2.tv_number_vote.setText(item.getVotes() + " " + viewHolder_2.like_);
                                } else {
                                    viewHolder_2.tv_number_vote.setText(item.getVotes() + " " + viewHolder_2.likes);
                                }
                                viewHolder_2.iv_votes.setImageDrawable(viewHolder_2.unlike);
                                break;
                            case 1:
                                // The vote count includes the user: 1 gives you_like_this_video, 2
                                // formats you_and_other with 1, and 5 formats you_and_others with
                                // 4.
                                if (item.getVotes() == 1) {
                                    viewHolder_2.tv_number_vote.setText(viewHolder_2.you_like_this_video);
                                } else if (item.getVotes() == 2) {
                                    viewHolder_2.tv_number_vote.setText(String.format(viewHolder_2.you_and_other, (item.getVotes() - 1)));
                                } else {
                                    viewHolder_2.tv_number_vote.setText(String.format(viewHolder_2.you_and_others, (item.getVotes() - 1)));
                                }
                                viewHolder_2.iv_votes.setImageDrawable(viewHolder_2.like);
                                break;
                        }


                    // The vote click is attached only when the item has an action. Otherwise the
                    // listener is cleared, so a recycled holder does not keep the previous item's
                    // handler.
                    if (item.getAction() != null)
                        viewHolder_2.layout_votes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The vote logic runs in the callback passed to the scale
                                // animation on the vote icon.
                                AnimationHelper.ScaleAnimation(viewHolder_2.iv_votes, new VoidCallback() {
                                    @Override
                                    public void execute() {
                                        // Sign-in is checked at click time, not at bind time, so
                                        // signing in after the row was bound is picked up.
                                        if (preferenceHelper.getSignin() != 0) {
                                            VoteHelper voteHelper = new VoteHelper(new BooleanCallback() {
                                                @Override
                                                public void execute(boolean r) {
                                                    // On success the local state is flipped without
                                                    // reloading: action 0 with 4 votes becomes action 1
                                                    // with 5, and action 1 with 5 becomes action 0 with
                                                    // 4. The votes are updated before the action because
                                                    // the new count depends on the old action.
                                                    if (r) {
                                                        item.setVotes(item.getAction() == 0 ? (item.getVotes() + 1) : (item.getVotes() - 1));
                                                        item.setAction(item.getAction() == 0 ? 1 : 0);

                                                        // Sets the same texts and icons as at bind time,
                                                        // recomputed from the flipped values.
                                                        switch (item.getAction()) {
                                                            case 0:
                                                                if (item.getVotes() < 2) {
                                                                    viewHolder_2.tv_number_vote.setText(item.getVotes() + " " + viewHolder_2.like_);
                                                                } else {
                                                                    viewHolder_2.tv_number_vote.setText(item.getVotes() + " " + viewHolder_2.likes);
                                                                }

                                                                viewHolder_2.iv_votes.setImageDrawable(viewHolder_2.unlike);
                                                                break;
                                                            case 1:
                                                                if (item.getVotes() == 1) {
                                                                    viewHolder_2.tv_number_vote.setText(viewHolder_2.you_like_this_video);
                                                                } else if (item.getVotes() == 2) {
                                                                    viewHolder_2.tv_number_vote.setText(String.format(viewHolder_2.you_and_other, (item.getVotes() - 1)));
                                                                } else {
                                                                    viewHolder_2.tv_number_vote.setText(String.format(viewHolder_2.you_and_others, (item.getVotes() - 1)));
                                                                }

                                                                viewHolder_2.iv_votes.setImageDrawable(viewHolder_2.like);
                                                                break;
                                                        }
                                                    } else {
                                                        // A failed vote is reported as no connection when
                                                        // the network check fails, and as a general error
                                                        // otherwise.
                                                        if (!NetworkHelper.isNetWork(context)) {
                                                            Snackbar.make(main_layout_id, viewHolder_2.no_internet, Snackbar.LENGTH_SHORT).show();
                                                        } else {
                                                            Snackbar.make(main_layout_id, viewHolder_2.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            });

                                            // Reads the current token again and sends it together
                                            // with the contribution id.
                                            checkSigInAndGetAcessToken();
                                            voteHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(item.getId()));
                                        } else {
                                            // When signed out, no vote is sent; the Snackbar's
                                            // action hands control to loginListener instead.
                                            Snackbar.make(main_layout_id, viewHolder_2.not_logged_in, Snackbar.LENGTH_SHORT).setAction(viewHolder_2.sign_in, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    loginListener.execute();
                                                }
                                            }).show();
                                        }
                                    }
                                }, .10f);
                            }
                        });
                    else
                        viewHolder_2.layout_votes.setOnClickListener(null);

                    // Listens on the whole "comment" node to find out whether this item has an
                    // entry there. Only then is a second listener added on that entry to count its
                    // comments. The listeners of the item this holder showed before are removed.
                    if (viewHolder_2.commentListener != null)
                        FirebaseDatabase.getInstance().getReference().child("comment").removeEventListener(viewHolder_2.commentListener);
                    // countReference is always set together with countListener, so it is non-null
                    // whenever this removal runs.
                    if (viewHolder_2.countListener != null)
                        viewHolder_2.countReference.removeEventListener(viewHolder_2.countListener);
                    // Cleared so that the new item's first snapshot can register its own count
                    // listener.
                    viewHolder_2.countListener = null;
                    // The returned listener is kept on the holder so that the next bind of this
                    // holder can remove it.
                    viewHolder_2.commentListener = FirebaseDatabase.getInstance().getReference().child("comment").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Children of the comment node are keyed by the item id written as
                            // text.
                            if (dataSnapshot.hasChild(String.valueOf(item.getId()))) {
                                // This listener fires on every change anywhere under the comment
                                // node. Once the count listener exists, later snapshots return
                                // here so it is not added twice.
                                if (viewHolder_2.countListener != null) return;
                                viewHolder_2.countReference = FirebaseDatabase.getInstance().getReference().child("comment").child(String.valueOf(item.getId()));
                                viewHolder_2.countListener = viewHolder_2.countReference.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // Comments are counted as the direct children of this
                                        // item's entry.
                                        long numberComments = dataSnapshot.getChildrenCount();
                                        // Counts above one use the plural format and 0 or 1 use
                                        // the singular one; for example, 3 formats comments with
                                        // 3.
                                        if (numberComments > 1)
                                            viewHolder_2.tv_number_comment.setText(String.format(viewHolder_2.comments, numberComments));
                                        else
                                            viewHolder_2.tv_number_comment.setText(String.format(viewHolder_2.comment_, numberComments));
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            } else
                                viewHolder_2.tv_number_comment.setText(String.format(viewHolder_2.comment_, 0));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

                    // Tapping the avatar fetches the author's profile by user id and opens
                    // UserActivity, passing the raw JSON as the profile_user extra.
                    viewHolder_2.iv_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnimationHelper.ScaleAnimation(viewHolder_2.iv_user, new VoidCallback() {
                                @Override
                                public void execute() {

                                    GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                                        @Override
                                        public void execute() {

                                        }
                                    }, new AccountCallBack() {
                                        @Override
                                        public void execute(String json) {
                                            // A non-empty response is opened only if it holds a
                                            // user. An empty one is reported as no connection or
                                            // as a general error, depending on the network check.
                                            if (json.length() > 0) {
                                            UserProfile userProfile = new Gson().fromJson(json, UserProfile.class);

                                                if (userProfile.getUser() != null) {
                                                    Intent intent = new Intent(context, UserActivity.class);
                                                    intent.putExtra("profile_user", json);
                                                    context.startActivity(intent);
                                                } else {
                                                    Snackbar.make(main_layout_id, viewHolder_2.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (!NetworkHelper.isNetWork(context))
                                                    Snackbar.make(main_layout_id, viewHolder_2.no_internet, Snackbar.LENGTH_SHORT).show();
                                                else {
                                                    Snackbar.make(main_layout_id, viewHolder_2.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });

                                    getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://videoapp.example/api/Users/profile?user_id=%d", item.getUserId()));

                                }
                            }, .90f);
                        }
                    });

                    // Tapping the user name runs the same profile lookup and navigation as tapping
                    // the avatar.
                    viewHolder_2.tv_user_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnimationHelper.ScaleAnimation(viewHolder_2.tv_user_name, new VoidCallback() {
                                @Override
                                public void execute() {

                                    GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                                        @Override
                                        public void execute() {

                                        }
                                    }, new AccountCallBack() {
                                        @Override
                                        public void execute(String json) {
                                            if (json.length() > 0) {
                                            UserProfile userProfile = new Gson().fromJson(json, UserProfile.class);

                                                if (userProfile.getUser() != null) {
                                                    Intent intent = new Intent(context, UserActivity.class);
                                                    intent.putExtra("profile_user", json);
                                                    context.startActivity(intent);
                                                } else {
                                                    Snackbar.make(main_layout_id, viewHolder_2.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                if (!NetworkHelper.isNetWork(context))
                                                    Snackbar.make(main_layout_id, viewHolder_2.no_internet, Snackbar.LENGTH_SHORT).show();
                                                else {
                                                    Snackbar.make(main_layout_id, viewHolder_2.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });

                                    getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://videoapp.example/api/Users/profile?user_id=%d", item.getUserId()));
                                }
                            }, .94f);
                        }
                    });

                    // The translated badge shows only when status is 99 and the link contains one
                    // of two fixed texts. Every other row hides it, which also resets recycled
                    // holders.
                    if (item.getStatus() == 99 && item.getLink() != null && (item.getLink().contains("pipop") || item.getLink().contains("pikasmart"))) {
                        viewHolder_2.layout_translated.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder_2.layout_translated.setVisibility(View.GONE);
                    }

                    // Opens WatchVideoActivity with the whole item serialised to JSON under the
                    // VIDEO extra, including the fields filled in above.
                    viewHolder_2.play_video_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnimationHelper.ScaleAnimation(viewHolder_2.play_video_btn, new VoidCallback() {
                                @Override
                                public void execute() {
                                    Intent intent = new Intent(context, WatchVideoActivity.class);
                                    intent.putExtra("VIDEO", new Gson().toJson(item));
                                    context.startActivity(intent);
                                }
                            }, .94f);
                        }
                    });

                    // The comment area opens the same screen with the same extra as the play
                    // button.
                    viewHolder_2.layout_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnimationHelper.ScaleAnimation(viewHolder_2.layout_comment, new VoidCallback() {
                                @Override
                                public void execute() {
                                    Intent intent = new Intent(context, WatchVideoActivity.class);
                                    intent.putExtra("VIDEO", new Gson().toJson(item));
                                    context.startActivity(intent);
                                }
                            }, .94f);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the flag on the first contribution, which the ad check in onBindViewHolder reads for
     * every row, then rebinds all rows. items_contrib must hold at least one element.
     */
    public void hideAdmod() {
        items_contrib.get(0).setShowAdmod(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the hot-video header, so an empty items_contrib still gives a count of
        // 1.
        return items_contrib.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type and every other position is the contribution type.
        return position == 0 ? 0 : 1;
    }

    /**
     * Header row holding the nested hot-video list; its field is filled when ButterKnife.bind
     * runs.
     */
    public class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_list_video)
        RecyclerView rv_list_video;

        ViewHolder_1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Contribution row whose views, icons and texts are injected by ButterKnife and whose Firebase
     * fields track listeners across rebinds.
     */
    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        /**
         * Firebase listeners from the last bind, kept so that the next bind of this holder can
         * detach them.
         */
        ValueEventListener commentListener, countListener;
        /**
         * The per-item entry that countListener is attached to, needed later to remove that
         * listener.
         */
        DatabaseReference countReference;
        @BindView(R.id.ln_item_contribute)
        LinearLayout ln_item_contribute;
        @BindView(R.id.linear_item_contribute)
        LinearLayout linear_item_contribute;
        @BindView(R.id.iv_user)
        CircleImageView iv_user;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tx_share)
        TextView tx_share;
        @BindView(R.id.tv_create)
        TextView tv_create;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.play_video_btn)
        ImageView play_video_btn;
        @BindView(R.id.layout_votes)
        LinearLayout layout_votes;
        @BindView(R.id.iv_votes)
        ImageView iv_votes;
        @BindView(R.id.tv_number_vote)
        TextView tv_number_vote;
        @BindView(R.id.layout_comment)
        LinearLayout layout_comment;
        @BindView(R.id.tv_number_comment)
        TextView tv_number_comment;
        @BindView(R.id.tv_name_video)
        TextView tv_name_video;
        @BindView(R.id.tv_name_singer)
        TextView tv_name_singer;
        @BindView(R.id.layout_translated)
        LinearLayout layout_translated;
        /**
         * Vote icons: like is shown for action 1 and unlike for action 0.
         */
        @BindDrawable(R.drawable.ic_like)
        Drawable like;
        @BindDrawable(R.drawable.ic_unlike)
        Drawable unlike;
        /**
         * Ad container shown on every fifth row; the constructor creates its banner once per
         * holder.
         */
        @BindView(R.id.adViewMedium)
        LinearLayout containerAdViewMedium;

        @BindString(R.string.sign_in)
        String sign_in;
        @BindString(R.string.not_logged_in)
        String not_logged_in;
        @BindString(R.string.something_wrong)
        String something_wrong;
        @BindString(R.string.no_internet)
        String no_internet;
        @BindString(R.string.you_like_this_video)
        String you_like_this_video;
        /**
         * Singular count word, used while votes are below 2.
         */
        @BindString(R.string.like)
        String like_;
        @BindString(R.string.likes)
        String likes;
        /**
         * Format strings that receive the number of other voters, which is votes minus one.
         */
        @BindString(R.string.you_and_other)
        String you_and_other;
        @BindString(R.string.you_and_others)
        String you_and_others;
        /**
         * Format strings that receive the comment count as a long.
         */
        @BindString(R.string.comments)
        String comments;
        @BindString(R.string.comment_)
        String comment_;

        /**
         * Unit words that getTime appends after the number; the singular forms are chosen when the
         * quotient is 1.
         */
        @BindString(R.string.year_ago)
        String year_ago;
        @BindString(R.string.years_ago)
        String years_ago;
        @BindString(R.string.month_ago)
        String month_ago;
        @BindString(R.string.months_ago)
        String months_ago;
        @BindString(R.string.day_ago)
        String day_ago;
        @BindString(R.string.days_ago)
        String days_ago;
        @BindString(R.string.hour_ago)
        String hour_ago;
        @BindString(R.string.hours_ago)
        String hours_ago;
        @BindString(R.string.minute_ago)
        String minute_ago;
        @BindString(R.string.minutes_ago)
        String minutes_ago;
        @BindString(R.string.second_ago)
        String second_ago;
        @BindString(R.string.seconds_ago)
        String seconds_ago;
        @BindString(R.string.just_now)
        String just_now;

        /**
         * ButterKnife.bind must run before the banner is created, because the banner is placed
         * into containerAdViewMedium.
         */
        ViewHolder_2(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The adapter's context is cast to Activity here, so the adapter must be built with an
            // Activity context.
            AdsmodBanner adsModBanner = new AdsmodBanner((Activity) context);
            adsModBanner.createBanner(containerAdViewMedium, true);
        }

        /**
         * Turns a UTC timestamp into the elapsed time in the largest fitting unit, using 365-day
         * years and 30-day months. Returns an empty string when parsing fails or when the time
         * lies in the future.
         */
        private String getTime(String time) {
            try {
                Date now = new Date();

                // 'Z' is matched as a literal, so the format is set to UTC and the time is read
                // as UTC.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date oldDate = simpleDateFormat.parse(time);

                // Milliseconds from the parsed time until now. This is negative for future times,
                // which match no branch.
                long diff = now.getTime() - oldDate.getTime();

                // A unit is chosen only when diff is strictly above one unit, so exactly 365 days
                // falls through to months: 31536000000 / 2592000000 = 12, giving "12 " +
                // months_ago.
                if (diff > 31536000000L) {
                    // Two or more units take the plural word. Between one and two units, the
                    // integer quotient is 1 and takes the singular word.
                    if (diff >= 63072000000L) {
                        return String.valueOf(diff/31536000000L) + " " + years_ago;
                    } else {
                        return String.valueOf(diff/31536000000L) + " " + year_ago;
                    }
                } else if (diff > 2592000000L) {
                    if (diff >= 5184000000L) {
                        return String.valueOf(diff/2592000000L) + " " + months_ago;
                    } else {
                        return String.valueOf(diff/2592000000L) + " " + month_ago;
                    }
                } else if (diff > 86400000L) {
                    if (diff >= 172800000L) {
                        return String.valueOf(diff/86400000L) + " " + days_ago;
                    } else {
                        return String.valueOf(diff/86400000L) + " " + day_ago;
                    }
                } else if (diff > 3600000L) {
                    // For example, 90 minutes is 5400000 ms: above 3600000 but below 7200000, so
                    // the result is "1 " + hour_ago.
                    if (diff >= 7200000L) {
                        return String.valueOf(diff/3600000L) + " " + hours_ago;
                    } else {
                        return String.valueOf(diff/3600000L) + " " + hour_ago;
                    }
                } else if (diff > 60000L) {
                    if (diff >= 120000L) {
                        return String.valueOf(diff/60000L) + " " + minutes_ago;
                    } else {
                        return String.valueOf(diff/60000L) + " " + minute_ago;
                    }
                } else if (diff > 1000L) {
                    if (diff >= 2000L) {
                        return String.valueOf(diff/1000L) + " " + seconds_ago;
                    } else {
                        return String.valueOf(diff/1000L) + " " + second_ago;
                    }
                } else if (diff >= 0) {
                    return just_now;
                }

            } catch (ParseException e) {
                // An unparsable timestamp is only logged, and the row then shows an empty time
                // text.
                e.printStackTrace();
            }

            return "";
        }
    }
}
