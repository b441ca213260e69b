/*
 * Lists users from a list of ListFolow entries, showing each avatar through Picasso, a name, and a
 * follow button. The button is hidden when the entry's follow id is already in
 * MainActivity.listFollow. The follow id comes from the singer id fields when the entry's type is
 * non-empty, and from the user id otherwise. Tapping a row animates the avatar and reports the
 * position to the ItemClickListener. Tapping follow checks the sign-in flag and access token, then
 * runs FollowHelper on the thread-pool executor and reports the result through a Snackbar on
 * main_layout_id, posting an EventBus event when the follow succeeds.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.MainActivity;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.listener.FollowCallback;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.eventbus.EventFollowHelper;
import com.belmevex.pikasmart.utils.follow.FollowHelper;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
    private List<UserJSONObject.ListFolow> items;
    private Context context;
    private ItemClickListener listener;
    /**
     * Sent as the first execute argument to FollowHelper, and a null value makes the follow tap
     * show the something_wrong message.
     */
    private String accessToken;
    /**
     * Compared with the first entry of MainActivity.listFollow to choose which follow event is
     * posted.
     */
    private int id_user;
    private PreferenceHelper preferenceHelper;
    /**
     * Anchor view for every Snackbar this adapter shows.
     */
    private LinearLayout main_layout_id;

    public FollowAdapter(int id_user, LinearLayout main_layout_id, Context context, List<UserJSONObject.ListFolow> items, ItemClickListener listener, String accessToken) {
        this.id_user = id_user;
        this.main_layout_id = main_layout_id;
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.accessToken = accessToken;
        // getSignin on this helper drives the follow tap, where 0 means not signed in.
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_follower, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Positions outside the list bind nothing.
        if (position < items.size()) {
            final UserJSONObject.ListFolow item = items.get(position);
            // A null entry binds nothing, so the holder keeps whatever it last displayed.
            if (item != null) {
                Picasso.get().load(item.getAvatar()).placeholder(R.drawable.avatar_default).into(holder.iv_follower);

                holder.tv_name_follower.setText(item.getName());

                // A null type is written back into the item as an empty string, so the length
                // check below and the later equals call never see null.
                if (item.getType() == null) {
                    item.setType("");
                }
                int id_follow;
                // Example: type "user_singer", idSinger null, singerId 7 gives id_follow 7, while
                // an empty type takes idUser.
                if (item.getType().length() > 0) {
                    id_follow = item.getIdSinger() == null ? item.getSingerId() : item.getIdSinger();
                } else {
                    id_follow = item.getIdUser();
                }
                // The int is boxed because contains takes an Object, so the check compares by
                // value and does not use it as an index.
                if (MainActivity.listFollow.contains(id_follow)) {
                    // INVISIBLE keeps the button's space in the row layout.
                    holder.btn_follow.setVisibility(View.INVISIBLE);
                } else {
                    holder.btn_follow.setVisibility(View.VISIBLE);
                }

                // Copied to a final local so the anonymous listeners below can capture it.
                final int id_final_follow = id_follow;
                holder.root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AnimationHelper.ScaleAnimation(holder.iv_follower, new VoidCallback() {
                            @Override
                            public void execute() {
                                // Reports the position captured when this row was bound.
                                listener.itemClicked(position);
                            }
                        }, 0.94f);
                    }
                });

                holder.btn_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AnimationHelper.ScaleAnimation(holder.btn_follow, new VoidCallback() {
                            @Override
                            public void execute() {
                                // A non-zero sign-in value lets the follow go ahead, and 0 goes to
                                // the not-logged-in Snackbar with a sign-in action.
                                if (preferenceHelper.getSignin() != 0) {
                                    if (accessToken != null) {
                                        // The third argument is true only when the type is exactly
                                        // "user_singer", and the token and follow id as text are
                                        // the task parameters. Only success is read in the
                                        // callback.
                                        new FollowHelper(new FollowCallback() {
                                            @Override
                                            public void execute(boolean success, int code, boolean follow_type, boolean is_follow) {

                                                if (success) {
                                                    Snackbar.make(main_layout_id, holder.follow_success, Snackbar.LENGTH_SHORT).show();
                                                    // The event type depends on whether id_user equals
                                                    // the first entry of listFollow, with
                                                    // FOLLOWER_IN_ACTIVITY for a match and
                                                    // FOLLOW_IN_ACTIVITY otherwise.
                                                    if (id_user == MainActivity.listFollow.get(0)) {
                                                        EventBus.getDefault().post(new EventFollowHelper(EventFollowHelper.StateChange.FOLLOWER_IN_ACTIVITY));
                                                    } else {
                                                        EventBus.getDefault().post(new EventFollowHelper(EventFollowHelper.StateChange.FOLLOW_IN_ACTIVITY));
                                                    }
                                                    // Only this holder's button is hidden here, since
                                                    // the adapter itself does not add the id to
                                                    // listFollow.
                                                    holder.btn_follow.setVisibility(View.INVISIBLE);
                                                } else {
                                                    // On failure the message depends on connectivity:
                                                    // no_internet when offline, something_wrong
                                                    // otherwise.
                                                    if (!NetworkHelper.isNetWork(context)) {
                                                        Snackbar.make(main_layout_id, holder.no_internet, Snackbar.LENGTH_SHORT).show();
                                                    } else {
                                                        Snackbar.make(main_layout_id, holder.something_wrong, Snackbar.LENGTH_SHORT).show();
                                                    }
                                                }

                                            }
                                        }, -1, item.getType().equals("user_singer"), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accessToken, String.valueOf(id_final_follow));
                                    } else {
                                        // Signed in but with no token, the follow is not
                                        // attempted.
                                        Snackbar.make(main_layout_id, holder.something_wrong, Snackbar.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // The Snackbar action opens the sign-in screen using the
                                    // adapter's context.
                                    Snackbar.make(main_layout_id, holder.not_logged_in, Snackbar.LENGTH_SHORT).setAction(holder.sign_in, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            context.startActivity(new Intent(context, SigninV2Activity.class));
                                        }
                                    }).show();
                                }
                            }
                        }, 0.94f);
                    }
                });


            }

        }
    }

    @Override
    public int getItemCount() {
        // Row count is the full list size, so null entries are counted too and bind as described
        // above.
        return items.size();
    }

    /**
     * Holds the row views plus the message strings, which the generated binding class fills
     * through ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout root_view;
        @BindView(R.id.iv_follower)
        CircleImageView iv_follower;
        @BindView(R.id.tv_name_follower)
        TextView tv_name_follower;
        @BindView(R.id.btn_follow)
        ImageView btn_follow;

        @BindString(R.string.sign_in)
        String sign_in;
        @BindString(R.string.not_logged_in)
        String not_logged_in;
        @BindString(R.string.something_wrong)
        String something_wrong;
        @BindString(R.string.follow_success)
        String follow_success;
        @BindString(R.string.no_internet)
        String no_internet;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
