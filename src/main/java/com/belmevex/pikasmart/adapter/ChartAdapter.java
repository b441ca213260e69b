/*
 * Shows a song chart in a RecyclerView: the first song as a large card, the following songs as
 * ranked rows, and a final tile that opens the full chart. getItemViewType maps each position to
 * one of three layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it from the shared songs list. Tapping a song opens the video screen directly when the
 * user is premium or the song's id is in today's video record. Otherwise the song goes to the
 * ItemClickUseTicket listener. setNewData swaps the list and redraws every row.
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
import androidx.cardview.widget.CardView;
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
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.DataToSendVideo;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; binding also writes placeholder thumbnails back into these
     * Song objects.
     */
    private List<SongsJSONObject.Song> songs;
    private ItemClickUseTicket itemClickUseTicket;

    /**
     * Read inside each click handler, so premium status and today's video record are checked at
     * tap time, not at bind time.
     */
    private PreferenceHelper preferenceHelper;


    public ChartAdapter(Context context, List<SongsJSONObject.Song> songs, ItemClickUseTicket itemClickUseTicket) {
        this.context = context;
        this.songs = songs;
        this.itemClickUseTicket = itemClickUseTicket;
        this.preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types match getItemViewType: 0 is the first-place card, 2 is the trailing see-more
        // tile, and any other value is an ordinary ranked row.
        if (viewType == 0) {
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.item_chart_first, parent, false));
        } else if (viewType == 2) {
            return new ViewHolder_3(LayoutInflater.from(context).inflate(R.layout.item_seen_more, parent, false));
        } else {
            return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_chart_other, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0: {
                ViewHolder_1 viewHolder1 = (ViewHolder_1) holder;

                // The card always shows index 0, so the list must not be empty when this row
                // binds.
                final SongsJSONObject.Song songFirst = songs.get(0);

                // A null or empty thumbnail is replaced in the Song itself, so Picasso gets a
                // non-empty path. Later JSON copies and the see-more IMAGE extra carry the
                // replacement.
                if (songFirst.getThumbnail() == null || songFirst.getThumbnail().isEmpty())
                    songFirst.setThumbnail("abc");

                // The same image fills both the background and the video thumbnail, each showing
                // img_loading until the image arrives.
                Picasso.get()
                        .load(songFirst.getThumbnail())
                        .placeholder(viewHolder1.img_loading)
                        .into(viewHolder1.iv_background);

                Picasso.get()
                        .load(songFirst.getThumbnail())
                        .placeholder(viewHolder1.img_loading)
                        .into(viewHolder1.iv_video);

                viewHolder1.view.setBackground(viewHolder1.bg_item_1);
                viewHolder1.tv_position.setText("01");
                viewHolder1.tv_name.setText(songFirst.getName() != null ? songFirst.getName() : "");

                String subName = "";

                // With language code "vn" the sub-name is the Vietnamese name, or empty. Otherwise
                // it is the English name, falling back to nameRo when English is null or only
                // spaces; for example, nameEn "  " with nameRo "Sakura" gives "Sakura".
                if (viewHolder1.language_code.equals("vn")) {
                    if (songFirst.getNameVn() != null) subName = songFirst.getNameVn();
                } else {
                    if (songFirst.getNameEn() == null || songFirst.getNameEn().trim().length() == 0)
                        subName = songFirst.getNameRo() != null ? songFirst.getNameRo() : "";
                    else subName = songFirst.getNameEn() != null ? songFirst.getNameEn() : "";
                }

                viewHolder1.tv_name_sub.setText(subName);

                // The listener is replaced on every bind, so a recycled card never keeps the
                // previous song.
                viewHolder1.layout_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video record is matched on the id wrapped in parentheses, so id 12
                        // matches "(12)" but not "(123)".
                        if (preferenceHelper.isPremium()
                                || preferenceHelper.getVideoToday().contains("(" + songFirst.getId() + ")")
                        ) {
                            Intent intent = new Intent(context, DetailVideoActivity.class);
                            intent.putExtra("SONG", new Gson().toJson(songFirst));
                            // VIDEO_TYPE is "anime" only when the type, lowercased and trimmed,
                            // equals "anime", such as " Anime "; null or any other value gives
                            // "music".
                            if (!(songFirst.getVideoType() == null)
                                    && songFirst.getVideoType().toLowerCase().trim().equals("anime")) {
                                intent.putExtra("VIDEO_TYPE", "anime");
                            } else {
                                intent.putExtra("VIDEO_TYPE", "music");
                            }
                            context.startActivity(intent);
                        } else {
                            String type = "music";
                            if (!(songFirst.getVideoType() == null)
                                    && songFirst.getVideoType().toLowerCase().trim().equals("anime")) {
                                type = "anime";
                            }
                            // Without access, the choice is handed to the listener, which receives
                            // the video type and the song, each as JSON.
                            DataToSendVideo dataToSendVideo = new DataToSendVideo(type);
                            itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(songFirst));
                        }
                    }
                });
                break;
            }
            case 1: {
                final ViewHolder_2 viewHolder2 = (ViewHolder_2) holder;

                // The guard keeps songs.get in range; given getItemViewType, type 1 rows sit at
                // positions 1 to size minus 1.
                if (position < songs.size()) {
                    final SongsJSONObject.Song songOther = songs.get(position);

                    if (songOther.getThumbnail() == null || songOther.getThumbnail().isEmpty())
                        songOther.setThumbnail("abc");

                    Picasso.get()
                            .load(songOther.getThumbnail())
                            .placeholder(viewHolder2.img_loading)
                            .into(viewHolder2.iv_video);

                    // Positions 1 and 2 are second and third place and get bold, colored tags;
                    // lower ranks get the regular typeface and clTextGray. Each branch sets color,
                    // typeface and background, because a recycled holder may still carry the
                    // previous rank's style.
                    switch (position) {
                        case 1:
                            viewHolder2.view.setBackground(viewHolder2.bg_item_2);
                            viewHolder2.tv_position.setTextColor(viewHolder2.item_2);
                            viewHolder2.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                            break;
                        case 2:
                            viewHolder2.view.setBackground(viewHolder2.bg_item_3);
                            viewHolder2.tv_position.setTextColor(viewHolder2.item_3);
                            viewHolder2.tv_position.setTypeface(Typeface.DEFAULT_BOLD);
                            break;
                        default:
                            viewHolder2.view.setBackground(viewHolder2.bg_item_other);
                            viewHolder2.tv_position.setTextColor(viewHolder2.clTextGray);
                            viewHolder2.tv_position.setTypeface(Typeface.DEFAULT);
                            break;
                    }

                    // The rank is the position plus one, with a leading "0" below 10, for example
                    // position 4 shows "05".
                    viewHolder2.tv_position.setText((position + 1 < 10 ? "0" : "") + (position + 1));
                    viewHolder2.tv_name.setText(songOther.getName() != null ? songOther.getName() : "");

                    String subName = "";

                    if (viewHolder2.language_code.equals("vn")) {
                        if (songOther.getNameVn() != null) subName = songOther.getNameVn();
                    } else {
                        if (songOther.getNameEn() == null || songOther.getNameEn().trim().length() == 0)
                            subName = songOther.getNameRo() != null ? songOther.getNameRo() : "";
                        else subName = songOther.getNameEn() != null ? songOther.getNameEn() : "";
                    }

                    viewHolder2.tv_name_sub.setText(subName);

                    // Ranked rows listen on the whole itemView, while the first card listens on
                    // layout_card; the access check and video type choice are the same as the
                    // first card's.
                    viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (preferenceHelper.isPremium()
                                    || preferenceHelper.getVideoToday().contains("(" + songOther.getId() + ")")
                            ) {
                                Intent intent = new Intent(context, DetailVideoActivity.class);
                                intent.putExtra("SONG", new Gson().toJson(songOther));
                                if (!(songOther.getVideoType() == null)
                                        && songOther.getVideoType().toLowerCase().trim().equals("anime")) {
                                    intent.putExtra("VIDEO_TYPE", "anime");
                                } else {
                                    intent.putExtra("VIDEO_TYPE", "music");
                                }
                                context.startActivity(intent);
                            } else {
                                String type = "music";
                                if (!(songOther.getVideoType() == null)
                                        && songOther.getVideoType().toLowerCase().trim().equals("anime")) {
                                    type = "anime";
                                }
                                DataToSendVideo dataToSendVideo = new DataToSendVideo(type);
                                itemClickUseTicket.excute(new Gson().toJson(dataToSendVideo), new Gson().toJson(songOther));
                            }
                        }
                    });
                }
                break;
            }
            case 2: {
                final ViewHolder_3 viewHolder3 = (ViewHolder_3) holder;
                // The press plays a 0.96 scale animation through AnimationHelper and passes the
                // launch of SeenMoreAlbumActivity as its callback.
                viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.ScaleAnimation(viewHolder3.itemView, new VoidCallback() {
                            @Override
                            public void execute() {
                                Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                                intent.putExtra("TITLE", viewHolder3.pi_chart);
                                // Passed unformatted, with placeholders for video_type, limit,
                                // type and skip.
                                intent.putExtra("URL", "http://songs.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d");
                                // Reads the first song's thumbnail at tap time, which may be the
                                // replacement written when the first card bound.
                                intent.putExtra("IMAGE", songs.get(0).getThumbnail());
                                intent.putExtra("PARAM", "chart");
                                context.startActivity(intent);
                            }
                        }, 0.96f);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the songs, for the see-more tile; for example, 5 songs give 6 items.
        return songs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, then the last slot. With 5 songs, 0 gives 0, 1 to 4 give 1,
        // and 5 gives 2. With an empty list, position 0 still maps to 0.
        return position == 0 ? 0 : position == songs.size() ? 2 : 1;
    }

    /**
     * Keeps the given list itself and redraws every row, since the size, and with it the see-more
     * position, may change.
     */
    public void setNewData(List<SongsJSONObject.Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * First-place card. The constructor binds the annotated fields and then tints the tag
     * background white.
     */
    public class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_card)
        CardView layout_card;
        @BindView(R.id.iv_background)
        ImageView iv_background;
        @BindView(R.id.tv_position)
        TextView tv_position;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_name_sub)
        TextView tv_name_sub;
        @BindView(R.id.view)
        View view;

        @BindColor(R.color.colorWhite)
        int item_1;
        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_1;

        @BindString(R.string.language_code)
        String language_code;

        public ViewHolder_1(View view) {
            super(view);
            // The bind must run first because the next step tints bg_item_1. mutate gives this
            // holder its own drawable state, so the tint does not spread to other users of the
            // resource. The cast needs background_tag_tv to be a GradientDrawable.
            ButterKnife.bind(this, view);

            ((GradientDrawable) bg_item_1.mutate()).setColor(item_1);
        }
    }

    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tv_position;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_name_sub)
        TextView tv_name_sub;
        @BindView(R.id.view)
        View view;

        @BindColor(R.color.colorEasy)
        int item_2;
        @BindColor(R.color.colorDifficult)
        int item_3;
        @BindColor(R.color.colorTextGray)
        int item_other;
        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;

        @BindDrawable(R.drawable.background_tag_tv)
        Drawable bg_item_2,
                bg_item_3,
                bg_item_other;

        @BindString(R.string.language_code)
        String language_code;

        /**
         * Not bound; set in the constructor, and it colors lower-rank positions and their tag
         * background.
         */
        int clTextGray;

        public ViewHolder_2(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Needs item_other already bound, so it must follow ButterKnife.bind. The three mutate
            // calls give each tag its own state, so the three tints stay separate.
            clTextGray = GlobalHelper.resolveColorByStyle(context, R.attr.clTextGray, item_other);

            ((GradientDrawable) bg_item_2.mutate()).setColor(item_2);
            ((GradientDrawable) bg_item_3.mutate()).setColor(item_3);
            ((GradientDrawable) bg_item_other.mutate()).setColor(clTextGray);
        }
    }

    public class ViewHolder_3 extends RecyclerView.ViewHolder {
        @BindString(R.string.pi_chart)
        String pi_chart;

        public ViewHolder_3(View view) {
            super(view);
            // Binds only pi_chart, which becomes the TITLE extra of the see-more screen.
            ButterKnife.bind(this, view);
        }
    }
}
