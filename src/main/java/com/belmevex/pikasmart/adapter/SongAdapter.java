/*
 * Shows a list of songs or videos as rows with thumbnail, length, view count, name, translated
 * name and a difficulty tag. Tapping a row either opens DetailVideoActivity with the song
 * serialised as JSON or, when the user has no access, hands the song to an ItemClickUseTicket
 * callback. Access is decided from PreferenceHelper: premium status or the song's id recorded in
 * today's video list. addDataToContinue moves or inserts a song at the top of a list capped at a
 * caller-given length, and setNewData swaps the whole list.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    private Activity activity;
    private List<SongsJSONObject.Song> items;

    /**
     * Called when addDataToContinue drops the last song to stay within the cap; null when the
     * three-argument constructor is used.
     */
    private VoidCallback listenAdd;

    private ItemClickUseTicket itemClickUseTicket;

    private PreferenceHelper preferenceHelper;

    public SongAdapter(Activity activity, List<SongsJSONObject.Song> items, ItemClickUseTicket itemClickUseTicket) {
        this.activity = activity;
        this.items = items;
        this.itemClickUseTicket = itemClickUseTicket;

        // Preferences are read from the named preference store on each click, so access changes
        // apply without rebuilding the adapter.
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.pikasmart");
    }

    public SongAdapter(Activity activity, List<SongsJSONObject.Song> items, VoidCallback listenAdd, ItemClickUseTicket itemClickUseTicket) {
        this.activity = activity;
        this.items = items;
        this.listenAdd = listenAdd;
        this.itemClickUseTicket = itemClickUseTicket;

        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public SongAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongAdapter.ViewHolder holder, int position) {

        if (position < items.size()) {
            SongsJSONObject.Song item = items.get(position);

            try {
                // An OutOfMemoryError while starting the thumbnail load is logged and the rest of
                // the row still binds.
                Picasso.get().load(item.getThumbnail()).placeholder(R.drawable.img_loading).into(holder.imageVideo);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            holder.timeTV.setText(item.getVideoLength());

            String viewStr;
            // A missing view count is stored back as 0 so the comparison below can unbox it.
            if (item.getView() == null) item.setView(0);

            // Counts of 1000 and up are shown in thousands with two decimals and a comma: 12345
            // becomes 1234 after integer division by 10, then 12.34, giving "12,34K"; 1500 gives
            // "1,5K".
            if (item.getView() >= 1000) {
                viewStr = String.valueOf((double) Math.round(item.getView() / 10) / 100).replace(".", ",");
                viewStr += "K";

            } else {
                viewStr = String.valueOf(item.getView());
            }

            holder.num_seen_tv.setText(viewStr);
            holder.nameTV.setText(item.getName());

            // Level ids 11, 12 and 13 map to easy, medium and difficult; any other id is shown as
            // easy.
            switch (item.getLevelId()) {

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

            }

            // The second name follows the app's language_code resource: "vn" shows the Vietnamese
            // name, otherwise the English name, falling back to the romanised name when the
            // English one is null or blank, and empty text when the chosen name is null.
            boolean isVN = activity.getResources().getString(R.string.language_code).equals("vn");
            String nameView = "";
            if (isVN) {
                if (item.getNameVn() != null) {
                    nameView = item.getNameVn();
                }
            } else {
                if (item.getNameEn() == null || item.getNameEn().trim().length() == 0) {
                    if (item.getNameRo() != null) {
                        nameView = item.getNameRo();
                    }
                } else  {
                    nameView = item.getNameEn();
                }
            }
            holder.nameVN.setText(nameView);

            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//check ticket
                    // Access is granted when the user is premium or today's video string holds the
                    // id wrapped in parentheses, for example "(42)".
                    if (preferenceHelper.isPremium() || preferenceHelper.getVideoToday().contains("(" + item.getId() + ")")) {
                        Intent intentDetail = new Intent(activity, DetailVideoActivity.class);
                        intentDetail.putExtra("SONG", new Gson().toJson(item));
                        // A video type of "anime", ignoring case and surrounding spaces, is passed
                        // as anime; anything else, null included, is passed as music.
                        if (item.getVideoType() != null && item.getVideoType().toLowerCase().trim().equals("anime")) {
                            intentDetail.putExtra("VIDEO_TYPE", "anime");
                        } else intentDetail.putExtra("VIDEO_TYPE", "music");
                        activity.startActivity(intentDetail);
                    } else {
                        // Without access the same anime or music rule is packed into a
                        // DataToSendVideo, and both it and the song go to the ticket callback as
                        // JSON.
                        String type = "music";
                        if (item.getVideoType() != null && item.getVideoType().toLowerCase().trim().equals("anime"))
                            type = "anime";
                        DataToSendVideo obj = new DataToSendVideo(type);
                        itemClickUseTicket.excute(new Gson().toJson(obj), new Gson().toJson(item));
                    }

                }
            });
        }
    }

    /**
     * Puts item at the top of the list: an existing entry with the same id is removed first;
     * otherwise, if the list already holds FILE_OBJECT_SONG_LENGTH songs, the last one is dropped
     * and listenAdd is notified. With a cap of 10 and ten songs and no match, the song at index 9
     * is removed and the new one inserted at 0, keeping ten.
     */
    public void addDataToContinue(SongsJSONObject.Song item, int FILE_OBJECT_SONG_LENGTH) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == item.getId()) {
                items.remove(i);
                break;
            } else if (i == items.size() - 1 && items.size() == FILE_OBJECT_SONG_LENGTH) {
                items.remove(i);
                if (listenAdd!=null)
                    listenAdd.execute();
            }
        }

        // Runs in every case, including an empty list, where the loop does nothing.
        items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference rather than copying, so the caller's list becomes the adapter's
     * data.
     */
    public void setNewData(List<SongsJSONObject.Song> songs) {
        this.items = songs;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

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

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagEasy;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagMedium;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bgTagDifficult;

        @BindColor(R.color.colorEasy) int colorEasy;
        @BindColor(R.color.colorMedium) int colorMedium;
        @BindColor(R.color.colorDifficult) int colorDifficult;

        @BindString(R.string.easy) String easy;
        @BindString(R.string.difficult) String difficult;
        @BindString(R.string.medium) String medium;

        /**
         * The three tag drawables come from one resource, and mutate gives each its own state so
         * setting one colour does not recolour the others; the cast requires that resource to be a
         * GradientDrawable.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ((GradientDrawable) bgTagEasy.mutate()).setColor(colorEasy);
            ((GradientDrawable) bgTagMedium.mutate()).setColor(colorMedium);
            ((GradientDrawable) bgTagDifficult.mutate()).setColor(colorDifficult);
        }
    }
}
