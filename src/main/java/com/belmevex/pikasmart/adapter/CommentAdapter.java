/*
 * Displays a video's comments, with the caller pushing changes in through addData and removeData,
 * which keep the comment list and an id list in step. Binding fills in the name, the content, a
 * relative age from secondsToString and an avatar loaded by Picasso. Tapping the avatar fetches
 * the poster's profile on a background executor, then opens UserActivity or shows a snackbar.
 * Long-pressing a comment, for permitted accounts, opens a copy, edit, delete and cancel menu.
 * Delete removes the comment from Firebase Realtime Database, and edit opens BsEditFragment.
 */
package com.belmevex.pikasmart.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.fragment.BsEditFragment;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.Comment;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;

    /**
     * Rows in display order. id_comments holds each comment's id at the same index, and removeData
     * depends on that.
     */
    private List<Comment> comments = new ArrayList<>();
    private List<String> id_comments = new ArrayList<>();

    private int video_id;
    private int id_account;
    /**
     * A value of 0 selects the dark text colors in each ViewHolder; any other value selects the
     * light ones.
     */
    private int theme;
    /**
     * Anchor for every snackbar this adapter shows.
     */
    private CoordinatorLayout main_layout_id;

    public CommentAdapter(Context context, CoordinatorLayout main_layout_id, int video_id, int id_account, int theme) {
        this.context = context;
        this.main_layout_id = main_layout_id;
        this.video_id = video_id;
        this.id_account = id_account;
        this.theme = theme;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < comments.size()) {
            Comment comment = comments.get(position);
            if (comment.getContent() != null) { holder.tv_content.setText(comment.getContent()); }
            if (comment.getName() != null) { holder.tv_name.setText(comment.getName()); }
            // The date is in seconds since the epoch and is turned into text such as "3" plus
            // hours_ago, relative to the current time.
            if (comment.getDate()  != null) {
                holder.tv_create.setText(holder.secondsToString(comment.getDate().doubleValue()));
            }
            // Picasso is only given a non-empty avatar URL, since it rejects empty paths.
            if (comment.getAvatar() != null && comment.getAvatar().length() > 0) {
                Picasso.get().load(comment.getAvatar()).placeholder(holder.avatar_default).into(holder.iv_user);
            }

            holder.iv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scale animation runs first with factor 0.94, and the profile request
                    // starts only from its completion callback.
                    AnimationHelper.ScaleAnimation(holder.iv_user, new VoidCallback() {
                        @Override
                        public void execute() {
                            // The first callback does nothing. The second receives the profile
                            // text and branches on it. The request runs on the shared thread-pool
                            // executor, with the comment's user id formatted into the query.
                            new GetInfoUserHelper(new VoidCallback() {
                                @Override
                                public void execute() {
                                }
                            }, new AccountCallBack() {
                                @Override
                                public void execute(String profileJson) {
                                    // Non-empty text is parsed, and a profile without a user
                                    // object counts as an error. Empty text is reported as no
                                    // internet only when NetworkHelper sees no connection.
                                    if (profileJson.length() > 0) {
                                        UserProfile userProfile = new Gson().fromJson(profileJson, UserProfile.class);
                                        if (userProfile.getUser() != null) {
                                            Intent intent = new Intent(context, UserActivity.class);
                                            intent.putExtra("profile_user", profileJson);
                                            context.startActivity(intent);
                                        } else {
                                            Snackbar.make(main_layout_id, holder.something_wrong, Snackbar.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (!NetworkHelper.isNetWork(context)) {
                                            Snackbar.make(main_layout_id, holder.no_internet, Snackbar.LENGTH_SHORT).show();
                                        } else {
                                            Snackbar.make(main_layout_id, holder.something_wrong, Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR
                                    , String.format(Locale.getDefault(), "http://profile.example/api/Users/profile?user_id=%d", comment.getIdUser()));
                        }
                    },0.94f);
                }
            });

            holder.layout_item_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // only the author and the two moderator accounts may manage a comment
                    if (comment.getIdUser() != null && (comment.getIdUser() == id_account || id_account == 10665 || id_account == 10551)) {
                        PopupMenu popupMenu_del = new PopupMenu(context, holder.layout_item_comment);
                        popupMenu_del.getMenuInflater().inflate(R.menu.context_comment_menu, popupMenu_del.getMenu());
                        popupMenu_del.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int itemId = item.getItemId();
                                // Copies the content as a plain-text clip and confirms with a
                                // snackbar.
                                if (itemId == R.id.action_copy) {
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("text", comment.getContent());
                                    clipboard.setPrimaryClip(clip);
                                    Snackbar.make(main_layout_id, holder.copied, Snackbar.LENGTH_SHORT).show();
                                    return true;
                                }
                                if (itemId == R.id.action_delete) {
                                    // Deletes the node comment/<video_id>/<comment id>. The local
                                    // list is not touched, so the row stays until removeData is
                                    // called.
                                    FirebaseDatabase.getInstance().getReference().child("comment").child(String.valueOf(video_id)).child(comment.getIdComment()).removeValue();
                                    return true;
                                }
                                if (itemId == R.id.action_edit) {
                                    BsEditFragment bsEditFragment = BsEditFragment.newInstance(comment.getAvatar(), comment.getContent(), video_id, comment.getIdComment());
                                    // The cast requires context to be a FragmentActivity, whose
                                    // fragment manager shows the edit sheet.
                                    bsEditFragment.show(((FragmentActivity) context).getSupportFragmentManager(), bsEditFragment.getTag());
                                    return true;
                                }
                                if (itemId == R.id.action_cancel) {
                                    // Cancel only closes the menu.
                                    return true;
                                }
                                return onMenuItemClick(item);
                            }
                        });
                        popupMenu_del.show();
                    }
                    // Returning false leaves the long click unconsumed, whether or not the menu
                    // was shown.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * As an inner class, its constructor reads the adapter's theme. Colors are fixed at creation,
     * so a later theme change does not recolor existing holders.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_create)
        TextView tv_create;

        @BindView(R.id.dot)
        TextView dot;

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_user)
        CircleImageView iv_user;

        @BindView(R.id.layout_item_comment)
        LinearLayout layout_item_comment;

        @BindColor(R.color.colorBlack_4)
        int colorBlack_4;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;

        @BindColor(R.color.colorWhite)
        int colorWhite;

        @BindColor(R.color.colorTextHint)
        int colorTextHint;

        @BindDrawable(R.drawable.avatar_default)
        Drawable avatar_default;

        @BindString(R.string.something_wrong)
        String something_wrong;

        @BindString(R.string.no_internet)
        String no_internet;

        @BindString(R.string.copied)
        String copied;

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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Theme 0 uses colorBlack_4 for content and colorTextGray for the name, date and dot;
            // any other theme uses white and colorTextHint.
            tv_content.setTextColor(theme == 0 ? colorBlack_4 : colorWhite);

            tv_name.setTextColor(theme == 0 ? colorTextGray : colorTextHint);
            tv_create.setTextColor(theme == 0 ? colorTextGray : colorTextHint);
            dot.setTextColor(theme == 0 ? colorTextGray : colorTextHint);

        }

        /**
         * Converts a seconds timestamp to milliseconds and picks the largest unit the age exceeds:
         * 365-day years, 30-day months, days, hours, minutes or seconds. Counts are floored, and
         * the plural string is used from two units upward.
         */
        private String secondsToString(double time){
            Date date = new Date((long) time * 1000);
            long now = new Date().getTime();
            long during = now - date.getTime();

            String timeText;

            // Exactly 365 days is not more than a year, so it falls through and reads as 12 plus
            // months_ago (365 / 30, floored).
            if (during > 365L * 24 * 60 * 60 * 1000) {
                if (during >= 365L * 24 * 60 * 60 * 1000 * 2) {
                    timeText = (during / (365L * 24 * 60 * 60 * 1000) + " " + years_ago);
                } else {
                    timeText = (during / (365L * 24 * 60 * 60 * 1000) + " " + year_ago);
                }
            } else {
                // For example, 45 days is past 30 but under 60, giving 45 / 30 = 1 with month_ago.
                if (during > 30L * 24 * 60 * 60 * 1000) {
                    if (during >= 2L * 30 * 24 * 60 * 60 * 1000) {
                        timeText = (during / (30L * 24 * 60 * 60 * 1000) + " " + months_ago);
                    } else {
                        timeText = (during / (30L * 24 * 60 * 60 * 1000) + " " + month_ago);
                    }
                } else {
                    if (during > 24 * 60 * 60 * 1000) {
                        if (during >= 2 * 24 * 60 * 60 * 1000) {
                            timeText = (during / (24 * 60 * 60 * 1000) + " " + days_ago);
                        } else {
                            timeText = (during / (24 * 60 * 60 * 1000) + " " + day_ago);
                        }
                    } else {
                        // For example, 90 minutes gives 1 with hour_ago, and 3 hours gives 3 with
                        // hours_ago.
                        if (during > 60 * 60 * 1000) {
                            if (during >= 2 * 60 * 60 * 1000) {
                                timeText = (during / (60 * 60 * 1000) + " " + hours_ago);
                            } else {
                                timeText = (during / (60 * 60 * 1000) + " " + hour_ago);
                            }
                        } else {
                            if (during > 60 * 1000) {
                                if (during >= 2 * 60 * 1000) {
                                    timeText = (during / (60 * 1000) + " " + minutes_ago);
                                } else {
                                    timeText = (during / (60 * 1000) + " " + minute_ago);
                                }
                            } else {
                                if (during > 1000) {
                                    if (during >= 2 * 1000) {
                                        timeText = (during / (1000) + " " + seconds_ago);
                                    } else {
                                        timeText = (during / (1000) + " " + second_ago);
                                    }
                                } else {
                                    // Ages up to one second, including exactly 1000 ms, read as
                                    // just now; a timestamp in the future gives an empty string.
                                    if (during >= 0) {
                                        timeText = just_now;
                                    } else {
                                        timeText = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return timeText;
        }

    }

    /**
     * Appends a new comment, or replaces the one with the same id in place, so repeated events for
     * one comment never duplicate a row.
     */
    public void addData(final Comment comment){
        if (id_comments.contains(comment.getIdComment())) {
            for (int i = 0; i < comments.size(); i++) {
                // A linear search finds the position, and only that row is rebound.
                if (comments.get(i).getIdComment().equals(comment.getIdComment())) {
                    comments.set(i, comment);
                    notifyItemChanged(i);
                    return;
                }
            }
        } else {
            id_comments.add(comment.getIdComment());
            // The index equals the current size, so this appends. With 3 rows, for example, the
            // comment goes to index 3 and row 3 is announced as inserted.
            comments.add(getItemCount(), comment);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Removes the first comment with this id from both lists; an unknown id changes nothing.
     */
    public void removeData(final String id) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getIdComment().equals(id)) {
                // The index is the same in both lists, because addData appends to each together
                // and replacements keep the same id.
                id_comments.remove(i);
                comments.remove(i);
                notifyItemRemoved(i);
                // Rebinds rows from i onward after they shift up.
                notifyItemRangeChanged(i, getItemCount());
                break;
            }
        }
    }
}
