/*
 * Feeds a RecyclerView with a list of songs followed by one extra footer row. Each song row shows
 * a thumbnail, the length, a shortened view count, a difficulty tag chosen by level id and a
 * localized subtitle. Tapping a song either opens DetailVideoActivity or, for a non-premium user
 * whose today list lacks the song's id, passes the video type and the song as JSON to the
 * ItemClickUseTicket listener. The footer opens SeenMoreAlbumActivity for the full list.
 * addDataToContinue edits the shared list in place, setNewData swaps it, and both redraw every
 * row.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnimeContinueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SongsJSONObject.Song> songs;
    private PreferenceHelper mPreferenceHelper;
    private String accessToken;
    private ItemClickUseTicket itemClickUseTicket;

    public AnimeContinueAdapter(Context context, List<SongsJSONObject.Song> songs, String accessToken, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.accessToken = accessToken;
        this.itemClickUseTicket = itemClickUseTicket;
        // Queried on each tap for premium status and the list of videos opened today.
        this.mPreferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 inflates a song row; any other type, which is 1 for the trailing position,
        // inflates the footer row.
        switch (viewType) {
            case 0:
                holder = new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_song_more, parent, false));
                break;
            default:
                holder = new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_anime_see_more_2, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                ViewHolder_1 holder = (ViewHolder_1) viewHolder;

                // If the position is past the end of the list, nothing is bound and the row keeps
                // what it showed before.
                if (pos < songs.size()) {
                    SongsJSONObject.Song song = songs.get(pos);

                    // An OutOfMemoryError from the image request is caught and logged, so the rest
                    // of the row still binds.
                    try{
                        Picasso.get().load(song.getThumbnail()).placeholder(R.drawable.img_loading).into(holder.imageVideo);
                    }catch (OutOfMemoryError e){
                        Log.e("error", "OutOfMemoryError");
                    }

                    holder.timeTV.setText(song.getVideoLength());

                    // A missing count is written back into the song as 0, so the comparison below
                    // never unboxes null.
                    if(song.getView() == null){
                        song.setView(0);
                    }
                    String numberSeen;
                    // Counts of 1000 or more are shown in thousands with two decimals and a comma.
                    // For example, 12345 becomes 1234 after integer division by 10, then 12.34,
                    // shown as "12,34K"; 1500 gives 1.5 and "1,5K". Smaller counts are shown as
                    // they are.
                    if(song.getView() >= 1000){
                        double number = Math.round(song.getView()/10);
                        number = number/100;
                        numberSeen = String.valueOf(number).replace(".", ",") + "K";
                    }else{
                        numberSeen = String.valueOf(song.getView());
                    }
                    holder.num_seen_tv.setText(numberSeen);

                    holder.nameTV.setText(song.getName());

                    // Level ids 11, 12 and 13 pick the easy, medium and difficult label and
                    // background; any other id falls back to easy.
                    switch (song.getLevelId()) {
                        case 11:
                            holder.tagTV.setText(holder.easy);
                            holder.tagTV.setBackground(holder.bgTagEasy);
                            break;
                        case 12:
                            holder.tagTV.setText(holder.medium);
                            holder.tagTV.setBackground(holder.bgTagMedium);
                            break;
                        case 13:
                            holder.tagTV.setText(holder.difficult);
                            holder.tagTV.setBackground(holder.bgTagDifficult);
                            break;
                        default:
                            holder.tagTV.setText(holder.easy);
                            holder.tagTV.setBackground(holder.bgTagEasy);
                            break;
                    }

                    // When the language_code string resource is "vn", the Vietnamese name is used.
                    // Otherwise the English name is used if it is not blank, or else the value of
                    // getNameRo. When none is available, the subtitle stays empty.
                    String subName = "";
                    boolean isVietnamese = context.getResources().getString(R.string.language_code).equals("vn");
                    if (isVietnamese) {
                        if (song.getNameVn() != null) {
                            subName = song.getNameVn();
                        }
                    } else {
                        if (song.getNameEn() != null && song.getNameEn().trim().length() != 0) {
                            subName = song.getNameEn();
                        } else if (song.getNameRo() != null) {
                            subName = song.getNameRo();
                        }
                    }

                    holder.nameVN.setText(subName);

                    // A new listener is set on each bind and captures this position's song, so a
                    // recycled row opens the song it currently shows.
                    holder.layout_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A non-premium user goes through the listener unless the song's id,
                            // wrapped in parentheses, already appears in the today string; the
                            // parentheses keep id 1 from matching inside "(12)". Premium users and
                            // songs already listed open the detail screen directly.
                            if (!mPreferenceHelper.isPremium() && !mPreferenceHelper.getVideoToday().contains("(" + song.getId() + ")")) {
                                String sendTypeVideo = "music";
                                // The type is "anime" only when the song's type, lower-cased and
                                // trimmed, equals it; a null or any other type counts as "music".
                                if(song.getVideoType() != null && song.getVideoType().toLowerCase().trim().equals("anime")){
                                    sendTypeVideo = "anime";
                                }

                                DataToSendVideo dataToSendVideo = new DataToSendVideo(sendTypeVideo);
                                itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(song));
                            }else{
                                Intent intent = new Intent(context, DetailVideoActivity.class);
                                intent.putExtra("SONG", new Gson().toJson(song));
                                if(song.getVideoType() != null &&  song.getVideoType().toLowerCase().trim().equals("anime")){
                                    intent.putExtra("VIDEO_TYPE", "anime");
                                }else{
                                    intent.putExtra("VIDEO_TYPE", "music");
                                }
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 1:
                ViewHolder_2 holder_2 = (ViewHolder_2) viewHolder;
                holder_2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The footer sends the section title, a URL template with four format
                        // placeholders (limit, skip, video type, access token) and the access
                        // token as a separate extra.
                        Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                        intent.putExtra("TITLE", holder_2.anime_continue);
                        intent.putExtra("URL", "https://videos.example/api/Songs/continue?limit=%d&skip=%d&video_type=%s&access_token=%s");
                        intent.putExtra("PARAM", accessToken);

                        // The footer's video type follows the first song: an empty list or a
                        // non-anime first song gives the music value. The image extra is sent only
                        // when a first song exists.
                        if(songs.size() > 0){
                            if(songs.get(0).getVideoType() != null && songs.get(0).getVideoType().toLowerCase().trim().equals("anime")){
                                intent.putExtra("VIDEO_TYPE", "PiPop_Anime");
                            }else{
                                intent.putExtra("VIDEO_TYPE", "PiPop_Music");
                            }
                        }else{
                            intent.putExtra("VIDEO_TYPE", "PiPop_Music");
                        }

                        if(songs.size() > 0){
                            intent.putExtra("IMAGE", songs.get(0).getThumbnail());
                        }
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Puts song at the front, keeping at most maxSize entries. An entry with the same id is
     * removed first; otherwise, when the loop reaches the last index of a full list, that last
     * entry is dropped. With [A,B,C] and maxSize 3, adding D gives [D,A,B] and adding B again
     * gives [B,A,C]. An empty list simply gets the song, and a list already longer than maxSize is
     * not trimmed.
     */
    public void addDataToContinue(SongsJSONObject.Song song, int maxSize){
        for(int i = 0; i < songs.size(); i++){
            if(songs.get(i).getId() == song.getId()){
                songs.remove(i);
                break;
            }else if(i == songs.size() - 1){
                if(songs.size() == maxSize){
                    songs.remove(i);
                }
            }
        }
        songs.add(0, song);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the song list are song rows (0); the one position after them is the
        // footer (1).
        return position < songs.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One more than the song count for the footer, so an empty list still shows the footer.
        return songs.size() + 1;
    }

    class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item_relate)
        LinearLayout layout_item;

        @BindView(R.id.image_video)
        ImageView imageVideo;

        @BindView(R.id.time_tv)
        TextView timeTV;

        @BindView(R.id.tv_name_song)
        TextView nameTV;

        @BindView(R.id.tv_name_song_vn)
        TextView nameVN;

        @BindView(R.id.tag_tv)
        TextView tagTV;

        @BindView(R.id.num_seen_tv)
        TextView num_seen_tv;

        @BindColor(R.color.colorEasy)
        int colorEasy;

        @BindColor(R.color.colorMedium)
        int colorMedium;

        @BindColor(R.color.colorDifficult)
        int colorDifficult;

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

        public ViewHolder_1(@NonNull View itemView) {
            super(itemView);
            // Binding must run first, because it fills the colors and drawables used next. Each
            // tag background is mutated before its color is set, so the three copies of one
            // drawable resource keep separate colors.
            ButterKnife.bind(this, itemView);

            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }

    class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindString(R.string.anime_continue)
        String anime_continue;


        public ViewHolder_2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so later addDataToContinue calls edit the list
     * passed in here.
     */
    public void setNewData(List<SongsJSONObject.Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }
}
