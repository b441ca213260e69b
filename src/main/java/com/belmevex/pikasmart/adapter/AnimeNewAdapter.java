/*
 * Builds a two-row section from one song list: row 0 features the first song, and row 1 holds a
 * nested RecyclerView whose AnimeNew3Adapter shows the remaining songs plus a see-more tile.
 * getItemCount is fixed at two, and getItemViewType maps position 0 to type 0 and every other
 * position to type 1. setDataNew swaps the list and rebinds both rows, which rebuilds the nested
 * adapter from a fresh copy. Taps on songs either open the video screen or go to the shared
 * ItemClickUseTicket.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

public class AnimeNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SongsJSONObject.Song> songs;
    /**
     * Opened once here and read on every tap of the featured song, so changes to premium status or
     * to today's videos apply without rebinding.
     */
    private PreferenceHelper preferenceHelper;
    private ItemClickUseTicket itemClickUseTicket;

    public AnimeNewAdapter(Context context, List<SongsJSONObject.Song> songs, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.itemClickUseTicket = itemClickUseTicket;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the featured-song layout, and any other type inflates the row holding
        // the nested list.
        if (viewType == 0)
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_anime_new_1, parent, false));
        else
            return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_anime_new_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder_1 holder_1 = (ViewHolder_1) holder;
                // Row 0 needs at least one song, because an empty list makes this get throw.
                SongsJSONObject.Song song = songs.get(0);
                // The placeholder is given as a drawable resource id, because this holder binds no
                // drawable.
                Picasso.get().load(song.getThumbnail()).placeholder(R.drawable.img_loading).into(holder_1.iv_video);
                holder_1.tv_name_ja.setText(song.getName() != null ? song.getName() : "");
                if (context.getString(R.string.language_code).equals("vn")) {
                    holder_1.tv_name_sub.setText(song.getNameVn() != null ? song.getNameVn() : "");
                } else {
                    if (song.getNameEn() != null && song.getNameEn().trim().length() != 0)
                        holder_1.tv_name_sub.setText(song.getNameEn());
                    else
                        holder_1.tv_name_sub.setText(song.getNameRo() != null ? song.getNameRo() : "");
                }
                holder_1.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens directly when the user is premium or when today's video record
                        // contains the song id in parentheses, for example id 42 matches "(42)";
                        // otherwise the ticket callback handles the tap.
                        if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                            Intent intent = new Intent(context, DetailVideoActivity.class);
                            intent.putExtra("SONG", new Gson().toJson(song));
                            intent.putExtra("VIDEO_TYPE", "anime");
                            context.startActivity(intent);
                        } else {
                            DataToSendVideo dataToSendVideo = new DataToSendVideo("anime");
                            itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(song));
                        }
                    }
                });
                break;
            case 1:
                ViewHolder_2 holder_2 = (ViewHolder_2) holder;
                // Copy so that rebinding does not drop further songs from the shared list
                List<SongsJSONObject.Song> songs1 = new ArrayList<>(this.songs);
                // Drops the featured song, so 5 songs leave 4 in the nested list, which then shows
                // 5 items counting its see-more tile.
                songs1.remove(0);
                // A new child adapter is created on each bind and gets only the premium flag read
                // now, not today's video record.
                holder_2.rv_anime_new_2.setAdapter(new AnimeNew3Adapter(preferenceHelper.isPremium(), context, songs1, itemClickUseTicket));
                break;
        }
    }

    /**
     * The list is replaced by reference, not copied, and the full refresh rebinds both rows.
     */
    public void setDataNew(List<SongsJSONObject.Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the list size.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_name_ja)
        TextView tv_name_ja;
        @BindView(R.id.tv_name_sub)
        TextView tv_name_sub;

        public ViewHolder_1(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_anime_new_2)
        RecyclerView rv_anime_new_2;

        public ViewHolder_2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
