/*
 * Shows a scrolling list of songs below a header row: position 0 holds the week/month/all
 * selector, and each later position p shows data.get(p - 1). The constructor picks the starting
 * selector index from url and param. It also installs a scroll listener that asks for more data
 * once the last row is visible; the caller must call setLoaded after appending so that the next
 * request can fire. Tapping a song either hands the song's JSON to the ticket listener or opens
 * DetailVideoActivity. In playlist mode, a delete dialog edits data and writes the playlist back
 * to TypeVideoDB.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.listener.OnLoadMoreListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selected header tab: 0 week, 1 month, 2 all, as matched by setStyleText. It is shared by
     * every header bind and is changed only by the tab click handlers after their animation.
     */
    private int typeHot = 0;

    private Context context;
    private ArrayList<SongsJSONObject.Song> data;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load-more request is sent and cleared only by setLoaded, so reaching the end of
     * the list calls onLoadMore at most once until the caller answers.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private ItemClickListener clickTypeHot;
    private ItemClickUseTicket itemClickUseTicket;
    private PreferenceHelper preferenceHelper;

    private String url;
    /**
     * param must not be null, since it is compared with equals in the constructor, the binds and
     * ViewHolder_2. The value "Playlist" turns on the delete icon and, with url holding the
     * numeric playlist id, the delete dialog.
     */
    private String param;

    public MoreVideoAdapter(Context context, ArrayList<SongsJSONObject.Song> data, RecyclerView recyclerView, String url, String param, ItemClickListener clickTypeHot, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.data = data;
        this.url = url;
        this.param = param;
        this.clickTypeHot = clickTypeHot;
        this.itemClickUseTicket = itemClickUseTicket;

        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");

        Log.d("_PARAM", "MoreVideoAdapter.param = " + param);
        // The initial tab comes from param only for top-view urls, where a one-character param is
        // read as the tab index, e.g. "1" selects month. That character must be a digit or
        // parseInt throws; every other case keeps 0.
        if (!param.equals("Playlist")) {
            if (url.contains("getTopViewVideoPerNew")) {
                if (param.trim().length() == 1) {
                    typeHot = Integer.parseInt(param.trim());
                } else {
                    typeHot = 0;
                }
            }
        } else {
            typeHot = 0;
        }

        // The RecyclerView must already have a LinearLayoutManager, because the cast fails
        // otherwise and findLastVisibleItemPosition is needed below.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The item count includes the header, so with 20 songs totalItemCount is 21 and
                // the request fires when position 20 becomes the last visible one. isLoading
                // blocks repeated requests during further scroll events.
                if (!isLoading && totalItemCount == lastVisibleItem + 1) {
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header type and every other position is a song row, which
        // matches the one extra item in getItemCount.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One more than the song count to make room for the header, so an empty list still shows
        // the header row.
        return data.size()+1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_playall, parent, false));
        }

        return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_song_more, parent, false));
    }

    public void setLoadMore(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The owner must call this after a load-more result arrives; otherwise the scroll listener
     * never requests again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder_1 viewHolder1 = (ViewHolder_1) holder;

                // The tab selector is shown only for top-view lists; other lists show a plain
                // space in its place.
                if (url.contains("getTopViewVideoPerNew")) {
                    viewHolder1.layout_control.setVisibility(View.VISIBLE);
                    viewHolder1.space.setVisibility(View.GONE);
                } else {
                    viewHolder1.layout_control.setVisibility(View.GONE);
                    viewHolder1.space.setVisibility(View.VISIBLE);
                }
                viewHolder1.setStyleText(typeHot);

                // Each tab click does nothing when that tab is already selected. Otherwise the
                // scale animation runs first, and only its callback updates typeHot, tells
                // clickTypeHot the new index and restyles the tabs.
                viewHolder1.tv_week.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (typeHot != 0) {
                            AnimationHelper.ScaleAnimation(viewHolder1.tv_week, new VoidCallback() {
                                @Override
                                public void execute() {
                                    typeHot = 0;
                                    clickTypeHot.itemClicked(0);
                                    viewHolder1.setStyleText(typeHot);
                                }
                            }, 0.94f);
                        }
                    }
                });

                viewHolder1.tv_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (typeHot != 1) {
                            AnimationHelper.ScaleAnimation(viewHolder1.tv_month, new VoidCallback() {
                                @Override
                                public void execute() {
                                    typeHot = 1;
                                    clickTypeHot.itemClicked(1);
                                    viewHolder1.setStyleText(typeHot);
                                }
                            }, 0.94f);
                        }
                    }
                });

                viewHolder1.tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (typeHot != 2) {
                            AnimationHelper.ScaleAnimation(viewHolder1.tv_all, new VoidCallback() {
                                @Override
                                public void execute() {
                                    typeHot = 2;
                                    clickTypeHot.itemClicked(2);
                                    viewHolder1.setStyleText(typeHot);
                                }
                            }, 0.94f);
                        }
                    }
                });

                break;
            case 1:
                ViewHolder_2 holder2 = (ViewHolder_2) holder;
                // Guards against positions past the last song. Because of the header offset,
                // position p maps to index p - 1, so p equal to data.size() is the last valid row.
                if (position <= data.size()) {
                    final SongsJSONObject.Song song = data.get(position - 1);
                    // Picasso's load throws on an empty path string, so a null thumbnail becomes
                    // "" and then a non-empty value. This edits the song object held in data.
                    if (song.getThumbnail() == null) {
                        song.setThumbnail("");
                    }
                    if (song.getThumbnail().length() == 0) {
                        song.setThumbnail("abc");
                    }
                    Picasso.get().load(song.getThumbnail()).placeholder(R.drawable.img_loading).into(holder2.image_video);

                    // A null view count is stored as 0 so that the comparison below never unboxes
                    // null.
                    if (song.getView() == null) {
                        song.setView(0);
                    }

                    String views;
                    // Example: 12345 views gives 12345 / 10 = 1234 by integer division, then 1234
                    // / 100.0 = 12.34 and the text "12,34K". 1500 views gives "1,5K", because
                    // trailing zeros are not printed.
                    if (song.getView() >= 1000) {
                        // Views in thousands with two decimals, comma as separator
                        views = String.valueOf((double) Math.round(song.getView() / 10) / 100).replace(".", ",") + "K";
                    } else {
                        views = String.valueOf(song.getView());
                    }

                    holder2.num_seen_tv.setText(views);
                    holder2.time_tv.setText(song.getVideoLength());
                    holder2.tv_name_song.setText(song.getName());

                    // With the "vn" language code the second title line shows nameVn. Otherwise it
                    // shows nameEn, falls back to nameRo when nameEn is null or blank, and is
                    // empty when nameRo is null too.
                    if (context.getResources().getString(R.string.language_code).equals("vn")) {
                        holder2.tv_name_song_vn.setText(song.getNameVn() != null ? song.getNameVn() : "");
                    } else {
                        if (song.getNameEn() == null || song.getNameEn().trim().length() == 0) {
                            holder2.tv_name_song_vn.setText(song.getNameRo() != null ? song.getNameRo() : "");
                        } else {
                            holder2.tv_name_song_vn.setText(song.getNameEn());
                        }
                    }

                    // Level ids map 11 to easy, 12 to medium and 13 to difficult; any other id is
                    // labelled easy.
                    switch (song.getLevelId()) {
                        case 11:
                            holder2.tag_tv.setText(holder2.easy);
                            holder2.tag_tv.setBackground(holder2.bgTagEasy);
                            break;
                        case 12:
                            holder2.tag_tv.setText(holder2.medium);
                            holder2.tag_tv.setBackground(holder2.bgTagMedium);
                            break;
                        case 13:
                            holder2.tag_tv.setText(holder2.difficult);
                            holder2.tag_tv.setBackground(holder2.bgTagDifficult);
                            break;
                        default:
                            holder2.tag_tv.setText(holder2.easy);
                            holder2.tag_tv.setBackground(holder2.bgTagEasy);
                            break;
                    }

                    // Album and playlist lists (url containing listSongInAlbum, or param
                    // "Playlist") pass enough for the detail screen to rebuild the list: TYPE 1,
                    // url, param and the song's index in data.
                    holder2.layout_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (url.contains("listSongInAlbum") || param.equals("Playlist")) {
                                // A non-premium user goes through the ticket listener unless the
                                // song id already appears in getVideoToday in the form "(id)". The
                                // parentheses keep an id from matching inside a longer one, e.g.
                                // "(12)" is not found in "(123)".
                                if (!preferenceHelper.isPremium() && !preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                                    String type = "music";
                                    if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                                        type = "anime";
                                    }
                                    // The index is position - 1 because position counts the header
                                    // row.
                                    DataToSendVideo data = new DataToSendVideo(type, 1, url, param, position-1);
                                    itemClickUseTicket.excute(new Gson().toJson(data), new Gson().toJson(song));
                                } else {
                                    Intent intent = new Intent(context, DetailVideoActivity.class);
                                    intent.putExtra("TYPE", 1);
                                    intent.putExtra("SONG", new Gson().toJson(song));
                                    intent.putExtra("URL", url);
                                    intent.putExtra("PARAM", param);
                                    intent.putExtra("POSITION", position-1);

                                    if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                                        intent.putExtra("VIDEO_TYPE", "anime");
                                    } else {
                                        intent.putExtra("VIDEO_TYPE", "music");
                                    }
                                    context.startActivity(intent);
                                }
                            } else {
                                // Other lists use the same premium and ticket check but send only
                                // the video type, and the detail screen receives just the song and
                                // VIDEO_TYPE.
                                if (!preferenceHelper.isPremium() && !preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                                    String type = "music";
                                    if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                                        type = "anime";
                                    }
                                    DataToSendVideo data = new DataToSendVideo(type);
                                    itemClickUseTicket.excute(new Gson().toJson(data), new Gson().toJson(song));
                                } else {
                                    Intent intent = new Intent(context, DetailVideoActivity.class);
                                    intent.putExtra("SONG", new Gson().toJson(song));
                                    if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                                        intent.putExtra("VIDEO_TYPE", "anime");
                                    } else {
                                        intent.putExtra("VIDEO_TYPE", "music");
                                    }
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });

                    holder2.iv_delete_song.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting is only allowed in playlist mode; ViewHolder_2 also hides
                            // the icon in every other mode.
                            if (!param.equals("Playlist")) return;

                            showDialogDeleteSong(position);
                        }
                    });
                }

                break;
        }
    }

    /**
     * position is the adapter position, so the song is at position - 1. url must hold the playlist
     * id as an integer here, or parseInt throws before the dialog is built.
     */
    private void showDialogDeleteSong(final int position) {
        final SongsJSONObject.Song song = data.get(position - 1);
        final int playlistID = Integer.parseInt(url);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_signout, null);
        TextView tvWord = v.findViewById(R.id.tv_word);
        TextView tvContent = v.findViewById(R.id.tv_content);
        final TextView btn_ok = v.findViewById(R.id.btn_ok);
        final TextView btn_cancel = v.findViewById(R.id.btn_cancel);

        tvWord.setVisibility(View.VISIBLE);
        tvWord.setText(song.getName());
        tvContent.setText(context.getResources().getString(R.string.delete_video_confirm));
        btn_ok.setText(context.getResources().getString(R.string.yes));
        btn_cancel.setText(context.getResources().getString(R.string.no));

        // Text and background colors are resolved through GlobalHelper from theme attributes, with
        // the fixed color resources passed as the default values.
        int textColor = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, context.getResources().getColor(R.color.colorBlack_4));
        v.setBackgroundColor(GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, context.getResources().getColor(R.color.colorWhite)));
        tvWord.setTextColor(textColor);
        tvContent.setTextColor(textColor);
        btn_cancel.setTextColor(textColor);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deletion runs only after the button's scale animation finishes, inside its
                // callback.
                AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                    @Override
                    public void execute() {
                        // The song is removed by object. Notifying the removal and a range change
                        // from position onward makes the later rows rebind, so their click
                        // handlers capture their new positions.
                        data.remove(song);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());

                        //Refresh editting song to db
                        PlaylistDetailItem playlist = TypeVideoDB.loadDetailPlaylist(playlistID);
                        // The whole remaining list is serialized to JSON again and stored as the
                        // playlist's song data, replacing the previous contents.
                        playlist.setSongsJSONData(new Gson().toJson(data));
                        TypeVideoDB.saveDataPlaylist(playlist);

                        //Update info data playlist in db
                        PlaylistItem playlistItem = TypeVideoDB.loadPlaylist(playlistID);
                        // The stored count follows the list size. The cover image changes only
                        // when position 1, the first song, was removed: it takes the new first
                        // song's thumbnail, or the no_image string if the list is now empty.
                        playlistItem.setVideoCount(data.size());
                        if (position == 1) {
                            String thumbnail = context.getResources().getString(R.string.no_image);
                            if (data.size() > 0) thumbnail = data.get(0).getThumbnail();
                            playlistItem.setImage(thumbnail);
                        }
                        TypeVideoDB.savePlaylist(playlistItem);

                        // An empty playlist shows the placeholder only when the adapter was
                        // created with a SeenMoreAlbumActivity context.
                        if (data.size() == 0 && context instanceof SeenMoreAlbumActivity) {
                            ((SeenMoreAlbumActivity) context).showEmptyPlaylistPLaceHolder();
                        }

                        String message = String.format(context.getResources().getString(R.string.delete_succesfully), song.getName());
                        // The context must be an Activity whose layout contains R.id.content,
                        // because the Snackbar is attached to that view.
                        Snackbar.make(((Activity) context).findViewById(R.id.content), message, Snackbar.LENGTH_SHORT).show();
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
     * Inner, non-static holder for the header row; it reads the adapter's context when it resolves
     * its colors.
     */
    public class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_control)
        LinearLayout layout_control;
        @BindView(R.id.space)
        Space space;
        @BindView(R.id.tv_week)
        TextView tv_week;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_all)
        TextView tv_all;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorBlack_4)
        int colorBlack;

        /**
         * Theme-resolved text colors used by the three tab stylers, computed once per holder.
         */
        int clTextGray, clBlack;

        public ViewHolder_1(View itemView) {
            super(itemView);
            // Binding must come first, because it fills colorTextGray and colorBlack, which are
            // then passed to resolveColorByStyle as default values.
            ButterKnife.bind(this, itemView);

            clTextGray = GlobalHelper.resolveColorByStyle(context, R.attr.clTextGray, colorTextGray);
            clBlack = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, colorBlack);
        }

        /**
         * Highlights exactly one tab for 0, 1 or 2 by passing 1 to that tab's styler and 0 to the
         * other two; any other value leaves the tab styles unchanged.
         */
        private void setStyleText(int type) {
            switch (type) {
                case 0: //Week
                    setTypeWeek(1);
                    setTypeMonth(0);
                    setTypeAll(0);
                    break;
                case 1: //Month
                    setTypeWeek(0);
                    setTypeMonth(1);
                    setTypeAll(0);
                    break;
                case 2: //All
                    setTypeWeek(0);
                    setTypeMonth(0);
                    setTypeAll(1);
                    break;
            }
        }

        /**
         * 0 gives the unselected look (regular, gray, 14sp) and any other value gives the selected
         * look (bold, black, 16sp); setTypeMonth and setTypeAll do the same for their tabs.
         */
        private void setTypeWeek(int type) {
            if (type == 0) {
                tv_week.setTypeface(Typeface.DEFAULT);
                tv_week.setTextColor(clTextGray);
                tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tv_week.setTypeface(Typeface.DEFAULT_BOLD);
                tv_week.setTextColor(clBlack);
                tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

        private void setTypeMonth(int type) {
            if (type == 0) {
                tv_month.setTypeface(Typeface.DEFAULT);
                tv_month.setTextColor(clTextGray);
                tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tv_month.setTypeface(Typeface.DEFAULT_BOLD);
                tv_month.setTextColor(clBlack);
                tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

        private void setTypeAll(int type) {
            if (type == 0) {
                tv_all.setTypeface(Typeface.DEFAULT);
                tv_all.setTextColor(clTextGray);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                tv_all.setTypeface(Typeface.DEFAULT_BOLD);
                tv_all.setTextColor(clBlack);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

    }


    /**
     * Song-row holder. Like the header holder it is inner, so it can read param to decide whether
     * the delete icon is shown.
     */
    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_image)
        CardView layout_image;
        @BindView(R.id.image_video)
        ImageView image_video;
        @BindView(R.id.num_seen_tv)
        TextView num_seen_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.tv_name_song)
        TextView tv_name_song;
        @BindView(R.id.tv_name_song_vn)
        TextView tv_name_song_vn;
        @BindView(R.id.tag_tv)
        TextView tag_tv;
        @BindView(R.id.iv_delete_song)
        ImageView iv_delete_song;

        /**
         * The level colors are used only to tint the three tag backgrounds in the constructor.
         */
        @BindColor(R.color.colorEasy)
        int colorEasy;
        @BindColor(R.color.colorMedium)
        int colorMedium;
        @BindColor(R.color.colorDifficult)
        int colorDifficult;
        /**
         * All three backgrounds come from one resource and differ only after the constructor
         * mutates and tints them.
         */
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagEasy;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagMedium;
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagDifficult;
        @BindString(R.string.easy)
        String easy;
        @BindString(R.string.medium)
        String medium;
        @BindString(R.string.difficult)
        String difficult;

        public ViewHolder_2(@NonNull View itemView) {
            super(itemView);
            // After binding, mutate gives each background its own state, so tinting one does not
            // change other users of background_tag_tv. The cast requires that resource to be a
            // GradientDrawable.
            ButterKnife.bind(this, itemView);

            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);

            // The delete icon is shown only in playlist mode, which matches the check in its click
            // handler.
            if (param.equals("Playlist")) {
                iv_delete_song.setVisibility(View.VISIBLE);
            } else {
                iv_delete_song.setVisibility(View.GONE);
            }
        }
    }

}
