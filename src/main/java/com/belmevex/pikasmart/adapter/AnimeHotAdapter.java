/*
 * Shows songs as thumbnail-only rows in a RecyclerView, one row per song and no footer. Each tap
 * treats the song as anime. A non-premium user whose today list lacks the song's id is sent to the
 * ItemClickUseTicket listener with JSON of the type and the song. Everyone else goes straight to
 * DetailVideoActivity. Holders get their image view and placeholder through ButterKnife at
 * creation, and each bind loads the thumbnail with Picasso and sets a new click listener.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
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

public class AnimeHotAdapter extends RecyclerView.Adapter<AnimeHotAdapter.ViewHolder> {
    private Context context;
    private List<SongsJSONObject.Song> songs;

    private PreferenceHelper preferenceHelper;
    private ItemClickUseTicket itemClickUseTicket;

    public AnimeHotAdapter(Context context, List<SongsJSONObject.Song> songs, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.itemClickUseTicket = itemClickUseTicket;
        // Queried on each tap rather than when the row is bound.
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anime_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        if (pos < songs.size()) {
            SongsJSONObject.Song song = songs.get(pos);
            // The placeholder is the holder's bound drawable, shown until Picasso finishes loading
            // the thumbnail.
            Picasso.get().load(song.getThumbnail()).placeholder(holder.img_loading).into(holder.iv_video);

            // Set again on every bind, so a recycled row opens the song at its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is matched in parentheses, so id 1 does not match inside "(12)";
                    // unlike AnimeContinueAdapter, the type sent here is always anime.
                    if (!preferenceHelper.isPremium() && !preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                        DataToSendVideo dataToSendVideo = new DataToSendVideo("anime");
                        itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(song));
                    } else {
                        Intent intent = new Intent(context, DetailVideoActivity.class);
                        intent.putExtra("SONG", new Gson().toJson(song));
                        intent.putExtra("VIDEO_TYPE", "anime");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per song; an empty list shows no rows.
        return songs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;

        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills iv_video and img_loading through the generated binding class before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
