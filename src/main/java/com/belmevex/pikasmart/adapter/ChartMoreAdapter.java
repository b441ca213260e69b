/*
 * Shows a ranked list of songs as rows with a thumbnail, a zero-padded rank, a primary name and a
 * localized secondary name. The first three ranks get their own colors and bold text. The adapter
 * reads the caller's list directly, so the caller must notify it after changing that list. Tapping
 * a row opens DetailVideoActivity straight away when the preferences report premium or the song's
 * id appears in the video-today string. Otherwise it hands the song and its video type, as JSON,
 * to the ItemClickUseTicket callback.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChartMoreAdapter extends RecyclerView.Adapter<ChartMoreAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the same list object the caller passed in, so row count and content follow that
     * list.
     */
    private List<SongsJSONObject.Song> songs;
    private PreferenceHelper preferenceHelper;
    private ItemClickUseTicket itemClickUseTicket;
    public ChartMoreAdapter(Context context, List<SongsJSONObject.Song> songs, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.itemClickUseTicket = itemClickUseTicket;
        // isPremium and getVideoToday are called at click time, not at bind time.
        preferenceHelper = new PreferenceHelper( context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_other, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against positions past the list end; no row content is set in that case.
        if (position < songs.size()) {
            SongsJSONObject.Song song = songs.get(position);
            // Picasso rejects an empty path, so a non-empty value is written back into the song
            // itself, which changes the element in the shared list. The placeholder covers the
            // view while the image loads.
            if (song.getThumbnail() == null || song.getThumbnail().isEmpty()) {
                song.setThumbnail("abc");
            }
            Picasso.get().load(song.getThumbnail()).placeholder(holder.img_loading).into(holder.iv_video);

            // Every branch sets the background, color and typeface, so a recycled holder never
            // keeps a previous rank's style. Only positions 0 to 2 get bold text and their own
            // color; position 5, for example, takes the default branch.
            switch (position) {
                case 0:
                    holder.view.setBackground(holder.bg_item_1);
                    holder.tv_position.setTextColor(holder.item_1);
                    holder.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                case 1:
                    holder.view.setBackground(holder.bg_item_2);
                    holder.tv_position.setTextColor(holder.item_2);
                    holder.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                case 2:
                    holder.view.setBackground(holder.bg_item_3);
                    holder.tv_position.setTextColor(holder.item_3);
                    holder.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                default:
                    holder.view.setBackground(holder.bg_item_other);
                    holder.tv_position.setTextColor(holder.item_other);
                    holder.tv_position.setTypeface(Typeface.DEFAULT);
                    break;
            }

            // Gives two-digit ranks: position 0 shows "01", position 8 shows "09" and position 9
            // shows "10".
            if (position < 9) {
                holder.tv_position.setText("0" + (position + 1));
            } else {
                holder.tv_position.setText(String.valueOf(position + 1));
            }

            holder.tv_name.setText(song.getName() != null ? song.getName() : "");

            // Starts empty so the subtitle is always reset, even when no localized name exists.
            String name = "";

            // For the vn resource only nameVn is used, and the subtitle stays blank if it is null.
            // Otherwise nameEn wins when it has non-blank text, then nameRo, then an empty string.
            if (holder.language_code.equals("vn")) {
                if (song.getNameVn() != null) {
                    name = song.getNameVn();
                }
            } else if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                name = song.getNameEn();
            } else if (song.getNameRo() != null) {
                name = song.getNameRo();
            }

            holder.tv_name_sub.setText(name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Parentheses delimit ids in the stored string, so id 42 matches "(42)" but
                    // not a "(142)" entry. The listener captures this row's song and is replaced
                    // on each bind.
                    if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                        Intent intent = new Intent(context, DetailVideoActivity.class);
                        intent.putExtra("SONG", new Gson().toJson(song));
                        // The video type is compared case-insensitively after trimming; anything
                        // other than anime, including null, is sent as music.
                        if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                            intent.putExtra("VIDEO_TYPE", "anime");
                        } else {
                            intent.putExtra("VIDEO_TYPE", "music");
                        }
                        // Starting an activity from a context that is not an Activity requires a
                        // new task, and this context may not be one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        String type = "music";
                        if (song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")) {
                            type = "anime";
                        }
                        // On this path the activity is never started here; the callback receives
                        // the type wrapper and the song, both serialized with Gson.
                        DataToSendVideo dataToSendVideo = new DataToSendVideo(type);
                        itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(song));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * One instance exists per inflated row, and the constructor binds its views and style
     * resources.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view)
        View view;

        @BindView(R.id.tv_position)
        TextView tv_position;

        @BindView(R.id.iv_video)
        ImageView iv_video;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_name_sub)
        TextView tv_name_sub;

        @BindColor(R.color.colorBlue)
        int item_1;

        @BindColor(R.color.colorEasy)
        int item_2;

        @BindColor(R.color.colorDifficult)
        int item_3;

        @BindColor(R.color.colorTextGray)
        int item_other;

        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        /**
         * All four backgrounds come from one resource. The constructor turns each into an
         * independent copy with mutate, so recoloring one does not recolor the others.
         */
        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_1;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_2;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_3;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_other;

        /**
         * Compared with "vn" in onBindViewHolder to choose the subtitle language.
         */
        @BindString(R.string.language_code)
        String language_code;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before the recoloring below, because the drawable and color fields are
            // null until bound. The casts require the background resource to be a
            // GradientDrawable, or construction throws ClassCastException.
            ButterKnife.bind(this, itemView);

            ((GradientDrawable) bg_item_1.mutate()).setColor(item_1);
            ((GradientDrawable) bg_item_2.mutate()).setColor(item_2);
            ((GradientDrawable) bg_item_3.mutate()).setColor(item_3);
            ((GradientDrawable) bg_item_other.mutate()).setColor(item_other);
        }
    }
}
