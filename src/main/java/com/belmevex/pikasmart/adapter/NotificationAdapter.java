/*
 * Binds notification rows for BaseQuickAdapter, giving each one a time label, content text, a
 * thumbnail and an avatar. Rows of type singer show their content as given, while rows of type
 * system have their HTML content flattened to plain text. When an item still has the default
 * singer avatar and a non-zero id, the row starts a background song lookup. Its callback stores
 * the singer name, image and singer id on the item itself, so later binds reuse them instead of
 * asking again. Once an item is marked loaded, taps on the avatar or title fetch the singer
 * profile and open SingerActivity with it.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.SingerActivity;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.DetailSongCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.NotificationJSONObject;
import com.belmevex.pikasmart.model.users.SingerJSONObject;
import com.belmevex.pikasmart.model.video.DetailSongJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.account.GetInfoUserHelper;
import com.belmevex.pikasmart.utils.video.GetDetailSongHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationAdapter extends BaseQuickAdapter<NotificationJSONObject.Datum, BaseViewHolder> {

    /**
     * Appended to the song lookup URL.
     */
    private String accessToken;
    private Context context;

    public NotificationAdapter(@Nullable List<NotificationJSONObject.Datum> data, String accessToken, Context context) {

        // Every row is inflated from the item_notification layout.
        super(R.layout.item_notification, data);

        this.accessToken = accessToken;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final NotificationJSONObject.Datum item) {
        // Records which item this row shows, so a late song lookup only writes into its own row.
        helper.itemView.setTag(R.id.avatar_civ, item);
        // Items of any other type leave time and content as the recycled row last showed them.
        if (item.getType().equals("singer")) {
            helper.setText(R.id.time_tv, getTime(item.getCreatedAt()));
            helper.setText(R.id.content_noti_tv, item.getContent());
        } else if (item.getType().equals("system")) {
            String strContent;
            // From API 24 (N) the mode flag is passed, while earlier releases use the one-argument
            // fromHtml. String.valueOf drops the spans and keeps plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                strContent = String.valueOf(Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                strContent = String.valueOf(Html.fromHtml(item.getContent()));
            }

            helper.setText(R.id.time_tv, getTime(item.getCreatedAt()));
            helper.setText(R.id.content_noti_tv, strContent);
        }

        // An empty thumbnail is replaced by a non-empty path because Picasso rejects an empty one.
        // The placeholder shows while it loads.
        Picasso.get().load(item.getThumbnail().isEmpty() ? "abc" : item.getThumbnail()).placeholder(R.drawable.img_loading).into((ImageView) helper.getView(R.id.image_notification));


        // A null avatar is written back to the item as the default marker, so the test below
        // treats it like an unloaded avatar.
        if (item.getAvatar() == null)item.setAvatar("default_singer");
        // An id of 0 marks an item whose lookup found no song, so it is not looked up again. After
        // a successful lookup the avatar holds the song image, so unless that text contains the
        // marker, later binds load the image directly in the else branch.
        if (item.getAvatar().contains("default_singer") && item.getId() != 0) {

            // The song id, not the item id, selects the song. The access token from the
            // constructor is appended.
            String urlDetailSong = String.format(Locale.getDefault(), "https://app.example/api/Songs/song?song_id=%d&access_token=%s", item.getSongId(), accessToken);

            GetDetailSongHelper getDetailSongHelper = new GetDetailSongHelper(new VoidCallback() {
                @Override
                public void execute() {
                }
            }, new DetailSongCallback() {
                @Override
                public void execute(DetailSongJSONObject detailSongJSONObject) {
                    // A null result changes nothing, so the item keeps its marker avatar and id
                    // and is looked up again on its next bind.
                    if (detailSongJSONObject != null){
                        if (detailSongJSONObject.getSong()==null){
                            // With no song, the id becomes 0 to stop further lookups, and the
                            // marker avatar is loaded into the row.
                            item.setId(0);
                            if (helper.itemView.getTag(R.id.avatar_civ) == item) {
                                Picasso.get().load(item.getAvatar().length() == 0 ? "abc" : item.getAvatar()).placeholder(R.drawable.img_loading).into((CircleImageView) helper.getView(R.id.avatar_civ));
                            }

                        }else if (detailSongJSONObject.getSong().getImage() != null) {
                            // The loaded data is kept on the item, so a later bind shows it from
                            // the loadSuccess branch without a second request. The id now holds
                            // the singer id used by the profile request.
                            item.setLoadSuccess(true);
                            item.setSinger(detailSongJSONObject.getSong().getSingerName()!=null?detailSongJSONObject.getSong().getSingerName():"");
                            item.setAvatar(detailSongJSONObject.getSong().getImage());
                            item.setId(detailSongJSONObject.getSong().getSingerId());
                            if (helper.itemView.getTag(R.id.avatar_civ) == item) {
                                // This bind already hid the play icon and title because
                                // loadSuccess was false, so they are shown here directly.
                                helper.getView(R.id.iv_play_video).setVisibility(View.VISIBLE);
                                helper.getView(R.id.layout_title_noti).setVisibility(View.VISIBLE);
                                helper.setText(R.id.title_noti_tv, item.getSinger());
                                Picasso.get().load(item.getAvatar().length() == 0 ? "abc" : item.getAvatar()).placeholder(R.drawable.img_loading).into((CircleImageView) helper.getView(R.id.avatar_civ));
                            }

                        }
                    }

                }
            });
            // Runs on the shared thread pool, so lookups for several rows can be in flight at
            // once.
            getDetailSongHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlDetailSong);

        } else {
            Picasso.get().load(item.getAvatar().isEmpty() ? "abc" : item.getAvatar()).placeholder(R.drawable.img_loading).into((CircleImageView) helper.getView(R.id.avatar_civ));
        }
        // The play icon and title row are set on every bind, because a recycled row may still show
        // another item's state.
        if (item.getLoadSuccess()) {
            helper.getView(R.id.iv_play_video).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_title_noti).setVisibility(View.VISIBLE);
            helper.setText(R.id.title_noti_tv, item.getSinger());
        } else {
            helper.getView(R.id.iv_play_video).setVisibility(View.GONE);
            helper.getView(R.id.layout_title_noti).setVisibility(View.GONE);
        }
        helper.getView(R.id.iv_play_video).setClickable(false);
        // The click reads loadSuccess at tap time, not at bind time, so a lookup that finishes
        // after binding enables it without a rebind.
        helper.setOnClickListener(R.id.avatar_civ, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getLoadSuccess()) {
                    AnimationHelper.ScaleAnimation(helper.getView(R.id.avatar_civ), new VoidCallback() {
                        @Override
                        public void execute() {

                            // item.getId() is the singer id stored by the song lookup.
                            String urlInfUser = String.format(Locale.getDefault(), "http://app.example/api/Singers/infor?id_singer=%d", item.getId());
                            GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                                @Override
                                public void execute() {
                                }
                            }, new AccountCallBack() {
                                @Override
                                public void execute(String result) {
                                    // An empty response is ignored, and a profile with no singer
                                    // object does not open the screen.
                                    if (result.length() > 0) {
                                        SingerJSONObject singerJSONObject = new Gson().fromJson(result, SingerJSONObject.class);
                                        if (singerJSONObject.getSinger() != null) {
                                            // The follower count is taken from the list size
                                            // before the list is replaced with an empty one. The
                                            // JSON in the intent therefore carries the count but
                                            // not the list.
                                            singerJSONObject.getSinger().setNumberFollower(singerJSONObject.getSinger().getListFolow().size());
                                            singerJSONObject.getSinger().setListFolow(new ArrayList<>());
                                            Intent intent = new Intent(context, SingerActivity.class);
                                            intent.putExtra("profile_singer", new Gson().toJson(singerJSONObject));
                                            NotificationAdapter.this.context.startActivity(intent);
                                        }
                                    }

                                }

                            });
                            getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlInfUser);
                        }
                    }, 0.94f);
                }
            }
        });
        // Same flow as the avatar tap, and the animation still plays on the avatar view.
        helper.setOnClickListener(R.id.title_noti_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getLoadSuccess()) {
                    AnimationHelper.ScaleAnimation(helper.getView(R.id.avatar_civ), new VoidCallback() {
                        @Override
                        public void execute() {

                            String urlInfUser = String.format(Locale.getDefault(), "http://app.example/api/Singers/infor?id_singer=%d", item.getId());
                            GetInfoUserHelper getInfoUserHelper = new GetInfoUserHelper(new VoidCallback() {
                                @Override
                                public void execute() {
                                }
                            }, new AccountCallBack() {
                                @Override
                                public void execute(String result) {
                                    if (result.length() > 0) {
                                        SingerJSONObject singerJSONObject = new Gson().fromJson(result, SingerJSONObject.class);
                                        if (singerJSONObject.getSinger() != null) {
                                            singerJSONObject.getSinger().setNumberFollower(singerJSONObject.getSinger().getListFolow().size());
                                            singerJSONObject.getSinger().setListFolow(new ArrayList<>());
                                            Intent intent = new Intent(context, SingerActivity.class);
                                            intent.putExtra("profile_singer", new Gson().toJson(singerJSONObject));
                                            NotificationAdapter.this.context.startActivity(intent);
                                        }
                                    }

                                }

                            });
                            getInfoUserHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlInfUser);

                        }
                    }, 0.94f);
                }
            }
        });
    }

    /**
     * Turns a timestamp in the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form into a relative label, using
     * 365-day years and 30-day months. Each unit switches to its plural string from two units
     * upward and divides with truncation. Example: 25 hours is 90,000,000 ms, which is above one
     * day but under two, so 90,000,000 / 86,400,000 = 1 and the result is 1 followed by day_ago.
     */
    @SuppressWarnings("deprecation")
    private String getTime(String dateTime) {
        Date past;
        try {
            // The trailing Z is matched as a literal, so the formatter is set to read the time as
            // UTC.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A string that does not match the pattern throws ParseException and ends as an empty
            // result.
            past = formatter.parse(dateTime);
            Date present = new Date();
            long diffTime = present.getTime() - past.getTime();
            // The tests use strict greater-than, so exactly one year (31,536,000,000 ms) falls to
            // the month branch. It reads as 12 months ago, because 31,536,000,000 / 2,592,000,000
            // truncates to 12.
            if (diffTime > 31536000000L) { //year
                // From two years (63,072,000,000 ms) the plural years_ago string is used.
                if (diffTime >= 63072000000L) {
                    return String.valueOf(diffTime / 31536000000L) + " " + context.getString(R.string.years_ago);
                } else {
                    return String.valueOf(diffTime / 31536000000L) + " " + context.getString(R.string.year_ago);
                }
            } else if (diffTime > 2592000000L) { //month
                if (diffTime >= 5184000000L) {
                    return String.valueOf(diffTime / 2592000000L) + " " + context.getString(R.string.months_ago);
                } else {
                    return String.valueOf(diffTime / 2592000000L) + " " + context.getString(R.string.month_ago);
                }
            } else if (diffTime > 86400000L) { //day
                if (diffTime >= 172800000L) {
                    return String.valueOf(diffTime / 86400000L) + " " + context.getString(R.string.days_ago);
                } else {
                    return String.valueOf(diffTime / 86400000L) + " " + context.getString(R.string.day_ago);
                }
            } else if (diffTime > 3600000L) { //hour
                if (diffTime >= 7200000L) {
                    return String.valueOf(diffTime / 3600000L) + " " + context.getString(R.string.hours_ago);
                } else {
                    return String.valueOf(diffTime / 3600000L) + " " + context.getString(R.string.hour_ago);
                }
            } else if (diffTime > 60000L) { //minute
                if (diffTime >= 120000L) {
                    return String.valueOf(diffTime / 60000L) + " " + context.getString(R.string.minutes_ago);
                } else {
                    return String.valueOf(diffTime / 60000L) + " " + context.getString(R.string.minute_ago);
                }
            } else if (diffTime > 1000L) { //second
                if (diffTime >= 2000L) {
                    return String.valueOf(diffTime / 1000L) + " " + context.getString(R.string.seconds_ago);
                } else {
                    return String.valueOf(diffTime / 1000L) + " " + context.getString(R.string.second_ago);
                }
            } else if ((diffTime >= 0L)) {
                return context.getString(R.string.just_now);
            }
        } catch (ParseException e) {
            Log.e("error", "ParseException");
        }
        return "";
    }
}
