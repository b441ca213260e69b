/*
 * Lists songs as tiles followed by one see-more tile. getItemCount adds one to the list size, and
 * getItemViewType maps positions inside the list to type 0 and the extra position to type 1.
 * onCreateViewHolder and onBindViewHolder then pick the layout and holder by that type. Tapping a
 * song's image either opens the video screen or hands the song to an ItemClickUseTicket, depending
 * on the premium flag fixed at construction. Tapping the see-more tile opens a paged list of new
 * anime songs.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.DetailVideoActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnimeNew3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on each tap but never changed after construction, so a change in premium status needs a
     * new adapter.
     */
    private boolean isPremium;
    private Context context;
    private List<SongsJSONObject.Song> songs;
    private ItemClickUseTicket itemClickUseTicket;

    /**
     * Package-private, so only classes in this package, such as AnimeNewAdapter, can construct it.
     */
    AnimeNew3Adapter(boolean isPremium, Context context, List<SongsJSONObject.Song> songs, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.isPremium = isPremium;
        this.itemClickUseTicket = itemClickUseTicket;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_anime_new_3, parent, false));
        return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_anime_see_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's type rather than the position, so each cast below matches the
        // holder that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder_1 holder_1 = (ViewHolder_1) holder;
                if (position < songs.size()) {
                    SongsJSONObject.Song song = songs.get(position);
                    Picasso.get().load(song.getThumbnail()).placeholder(holder_1.img_loading).into(holder_1.iv_video);
                    holder_1.tv_name_ja.setText(song.getName() != null ? song.getName() : "");
                    // The language is read from resources on each bind. The vn setting shows the
                    // Vietnamese name; other settings show the English name, or getNameRo when the
                    // English name is null or blank.
                    if (context.getString(R.string.language_code).equals("vn")) {
                        holder_1.tv_name_sub.setText(song.getNameVn() != null ? song.getNameVn() : "");
                    } else {
                        if (song.getNameEn() != null && song.getNameEn().trim().length() != 0)
                            holder_1.tv_name_sub.setText(song.getNameEn());
                        else
                            holder_1.tv_name_sub.setText(song.getNameRo() != null ? song.getNameRo() : "");
                    }
                    // Only the image reacts to taps; the rest of the tile has no click listener.
                    holder_1.iv_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPremium) {
                                Intent intent = new Intent(context, DetailVideoActivity.class);
                                intent.putExtra("SONG", new Gson().toJson(song));
                                intent.putExtra("VIDEO_TYPE", "anime");
                                context.startActivity(intent);
                            } else {
                                // Non-premium taps send two JSON strings to the ticket callback, a
                                // DataToSendVideo tagged anime and the song, and the callback
                                // decides what happens next.
                                DataToSendVideo dataToSendVideo = new DataToSendVideo("anime");
                                itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(song));
                            }
                        }
                    });
                }
                break;
            case 1:
                ViewHolder_2 holder_2 = (ViewHolder_2) holder;
                holder_2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                        // The title is the anime_new string bound into the holder.
                        intent.putExtra("TITLE", holder_2.anime_new);
                        // A template with two %d slots and one %s left unfilled, while the video
                        // type goes separately in VIDEO_TYPE.
                        intent.putExtra("URL", "http://app.example/api/Songs/listnew?limit=%d&skip=%d&video_type=%s");
                        intent.putExtra("VIDEO_TYPE", "PiPop_Anime");
                        // The header image is the first song's thumbnail, and is left out when
                        // there are no songs.
                        if (!songs.isEmpty())
                            intent.putExtra("IMAGE", songs.get(0).getThumbnail());
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < songs.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the see-more tile: 3 songs give 4 items, with positions 0 to 2 of
        // type 0 and position 3 of type 1. An empty list shows only the tile.
        return songs.size() + 1;
    }

    class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_name_ja)
        TextView tv_name_ja;
        @BindView(R.id.tv_name_sub)
        TextView tv_name_sub;
        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        public ViewHolder_1(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindString(R.string.anime_new)
        String anime_new;

        public ViewHolder_2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
