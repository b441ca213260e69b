/*
 * Lists the users who translated a song into one language, one row each with avatar, name, a
 * translation percentage and a profile button. Binding a row whose stored percent is zero starts a
 * background lyric fetch for that user, song and language. The callback counts the translated
 * lines and writes the result back into the list item, so later binds reuse it. Tapping the
 * percent area retries the fetch while the percent is still zero. Tapping profile fetches the
 * user's profile and opens UserActivity, and tapping the row hands the item to the
 * TranslatorCallBack.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.account.UserActivity;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.LyricCallback;
import com.belmevex.pikasmart.listener.TranslatorCallBack;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.model.video.UserTranslationJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.video.GetLyricHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserTranslationAdapter extends RecyclerView.Adapter<UserTranslationAdapter.ViewHolder> {

    /**
     * Starts the profile activity, and on the profile error path it is cast to DetailVideoActivity
     * to find the snackbar anchor, so it must be that activity whenever a profile lookup fails.
     */
    private Context context;
    /**
     * Held as given and changed in place: rows store their computed percent in these items.
     */
    private List<UserTranslationJSONObject.Datum> listUsers;
    /**
     * songId and language, together with each item's user id, fill in every lyric request.
     */
    private int songId;
    private String language;
    private TranslatorCallBack translatorListener;

    public UserTranslationAdapter(Context context, List<UserTranslationJSONObject.Datum> listUsers, int songId, String language, TranslatorCallBack translatorListener) {
        this.context = context;
        this.listUsers = listUsers;
        this.songId = songId;
        this.language = language;
        this.translatorListener = translatorListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_translation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A position at or past the end of the list leaves the row unbound.
        if (i < listUsers.size()) {
            UserTranslationJSONObject.Datum item = listUsers.get(i);
            // Picasso rejects an empty path, so a null or empty avatar is replaced with a
            // non-empty string before loading; the item keeps that value.
            if (item.getAvatar() == null || item.getAvatar().length() == 0) item.setAvatar("abc");
            Picasso.get().load(item.getAvatar()).placeholder(viewHolder.avatar_default).into(viewHolder.iv_user);
            viewHolder.tv_user_name.setText(item.getName());
            // Zero stands for not yet loaded, and only then is a request made; otherwise the
            // stored value is shown. A computed 0% therefore starts a new fetch on each bind.
            if (item.getLoadedPercent() == 0) {
                // The first callback swaps the percent text for a spinner; the second receives the
                // parsed response.
                new GetLyricHelper(new VoidCallback() {
                    @Override
                    public void execute() {
                        viewHolder.pb_percent.setVisibility(View.VISIBLE);
                        viewHolder.tv_percent.setVisibility(View.INVISIBLE);
                    }
                }, new LyricCallback() {
                    @Override
                    public void execute(LyricJSONObject res) {
                        // Runs with the response, which may be null. The spinner is hidden
                        // whatever the outcome; the result is shown only while the holder still
                        // shows this item.
                        viewHolder.pb_percent.setVisibility(View.INVISIBLE);
                        viewHolder.tv_percent.setVisibility(View.VISIBLE);
                        int pos = viewHolder.getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while the holder has no current
                        // position, and comparing by identity catches a holder rebound to another
                        // user while the request ran.
                        if (pos == RecyclerView.NO_POSITION || pos >= listUsers.size() || listUsers.get(pos) != item) return;
                        if (res != null) {
                            List<LyricJSONObject.Datum> listAll = res.getData();
                            List<LyricJSONObject.Datum> list = new ArrayList<>();
                            int totals = 0;
                            if (listAll != null) {
                                if (!listAll.isEmpty()) {
                                    // Percentage of non-empty sentences that have a translation
                                    for (int i = 0; i < listAll.size(); i++) {
                                        if ((listAll.get(i).getSentenceValue() != null   && listAll.get(i).getSentenceValue().trim().length() > 0)
                                                || (  listAll.get(i).getSentenceRo() != null  && listAll.get(i).getSentenceRo().trim().length() >0)
                                                || (  listAll.get(i).getSentenceVn() != null   && listAll.get(i).getSentenceVn().trim().length() > 0)) {list.add(listAll.get(i));}
                                        // Only the Vn field counts as translated. Any line with Vn
                                        // text also passes the test above, so totals never exceeds
                                        // list.size() and the result stays within 0 to 100.
                                        if (  listAll.get(i).getSentenceVn() != null   && listAll.get(i).getSentenceVn().trim().length() > 0) totals++;
                                    }
                                    // A null response, null or empty data, or all-blank lines show
                                    // "!" and leave the stored percent at 0, so the row fetches
                                    // again later.
                                    if (!list.isEmpty()) {
                                        // Integer division truncates. For example, 10 lines, 8
                                        // non-blank in some field and 6 with Vn text give 600 / 8
                                        // = 75%.
                                        item.setLoadedPercent((totals*100)/list.size());
                                        viewHolder.tv_percent.setText(item.getLoadedPercent() + "%");
                                    } else viewHolder.tv_percent.setText("!");
                                } else viewHolder.tv_percent.setText("!");
                            } else viewHolder.tv_percent.setText("!");
                        }
                        else viewHolder.tv_percent.setText("!");
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/SongSentences/getListLyricsByUserIdTrangslate_Language?song_id=%d&user_id=%d&language_code=%s", songId, item.getUserId(), language));
            } else viewHolder.tv_percent.setText(item.getLoadedPercent() + "%");
            viewHolder.layout_percent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries only while no percent is stored; once one is set, taps here do
                    // nothing.
                    if (item.getLoadedPercent() == 0) {
                        new GetLyricHelper(new VoidCallback() {
                            @Override
                            public void execute() {
                                viewHolder.pb_percent.setVisibility(View.VISIBLE);
                                viewHolder.tv_percent.setVisibility(View.INVISIBLE);
                            }
                        }, new LyricCallback() {
                            @Override
                            public void execute(LyricJSONObject res) {
                                viewHolder.pb_percent.setVisibility(View.INVISIBLE);
                                viewHolder.tv_percent.setVisibility(View.VISIBLE);
                                if (res != null) {
                                    // As in the count made at bind time, lines blank in all three
                                    // sentence fields are left out of the denominator.
                                    List<LyricJSONObject.Datum> list = res.getData();
                                    if (list != null) {
                                        if (!list.isEmpty()) {
                                            int totals = 0;
                                            int counted = 0;
                                            for (int i = 0; i < list.size(); i++) {
                                                if ((list.get(i).getSentenceValue() != null && list.get(i).getSentenceValue().trim().length() > 0)
                                                        || (list.get(i).getSentenceRo() != null && list.get(i).getSentenceRo().trim().length() > 0)
                                                        || (list.get(i).getSentenceVn() != null && list.get(i).getSentenceVn().trim().length() > 0)) counted++;
                                                if (  list.get(i).getSentenceVn() != null   && list.get(i).getSentenceVn().trim().length() >0) totals++;
                                            }
                                            if (counted > 0) {
                                                // Same formula as at bind time, but it counts the
                                                // qualifying lines instead of collecting them.
                                                item.setLoadedPercent(totals * 100 / counted);
                                                viewHolder.tv_percent.setText(item.getLoadedPercent() + "%");
                                            } else viewHolder.tv_percent.setText("!");
                                        } else viewHolder.tv_percent.setText("!");
                                    } else viewHolder.tv_percent.setText("!");
                                }
                                else viewHolder.tv_percent.setText("!");
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/SongSentences/getListLyricsByUserIdTrangslate_Language?song_id=%d&user_id=%d&language_code=%s", songId, item.getUserId(), language));
                    }
                }
            });
            viewHolder.tv_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile request is launched from the callback passed to
                    // AnimationHelper.ScaleAnimation on the button.
                    AnimationHelper.ScaleAnimation(viewHolder.tv_profile, new VoidCallback() {
                        @Override
                        public void execute() {

                            new GetInfoUserHelper(new VoidCallback() {
                                @Override
                                public void execute() {
                                    // While the request runs, the button is hidden and its
                                    // progress bar is shown; both are restored when the response
                                    // arrives.
                                    viewHolder.tv_profile.setVisibility(View.INVISIBLE);
                                    viewHolder.progress_bar.setVisibility(View.VISIBLE);
                                }
                            }, new AccountCallBack() {
                                @Override
                                public void execute(String res) {
                                    viewHolder.tv_profile.setVisibility(View.VISIBLE);
                                    viewHolder.progress_bar.setVisibility(View.GONE);
                                    // res is dereferenced directly, so the helper must pass a
                                    // non-null string. An empty string, or a profile without a
                                    // user, shows the error snackbar instead.
                                    if (res.length() > 0) {
                                        UserProfile user = new Gson().fromJson(res, UserProfile.class);
                                        if (user.getUser() != null) {
                                            Intent intent = new Intent(context, UserActivity.class);
                                            // The raw JSON string is forwarded under profile_user,
                                            // not the parsed object.
                                            intent.putExtra("profile_user", res);
                                            context.startActivity(intent);
                                        } else Snackbar.make(((DetailVideoActivity) context).findViewById(R.id.main_layout_id), viewHolder.error, Snackbar.LENGTH_SHORT).show();
                                    } else  Snackbar.make(((DetailVideoActivity) context).findViewById(R.id.main_layout_id), viewHolder.error, Snackbar.LENGTH_SHORT).show();
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.getDefault(), "http://api.example/api/Users/profile?user_id=%d", item.getUserId()));
                        }
                    }, 0.94f);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole item, including any stored percent, to the listener.
                    translatorListener.translatorSelect(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, while onBindViewHolder still checks each index against the list size.
        return listUsers.size();
    }

    /**
     * ButterKnife.bind fills the fields in the constructor; the two resource fields supply the
     * avatar placeholder and the snackbar error text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user)
        CircleImageView iv_user;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_profile)
        TextView tv_profile;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;
        @BindView(R.id.layout_percent)
        FrameLayout layout_percent;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.pb_percent)
        ProgressBar pb_percent;
        @BindDrawable(R.drawable.avatar_default)
        Drawable avatar_default;

        @BindString(R.string.error)
        String error;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
