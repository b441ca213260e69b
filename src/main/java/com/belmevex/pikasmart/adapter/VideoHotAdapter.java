/*
 * Shows a list of contributed videos. Each row has a thumbnail built from the video id, the
 * contributor's avatar and the title. Tapping a row serializes the item to JSON and opens
 * WatchVideoActivity with it. The constructor reads the signed-in profile from preferences to fill
 * accessToken.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.WatchVideoActivity;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.ContributeJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ContributeJSONObject.Datum> items;
    /**
     * Format template for a YouTube thumbnail; %s takes the video id.
     */
    private String url_thumbnail = "https://img.youtube.com/vi/%s/mqdefault.jpg";

    /**
     * Stays empty when the sign-in value is 0, when the stored profile has no user or token, or
     * when it fails to parse.
     */
    private String accessToken = "";
    private PreferenceHelper preferenceHelper;

    VideoHotAdapter(Context context, ArrayList<ContributeJSONObject.Datum> items) {
        this.context = context;
        this.items = items;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
        checkSigInAndGetAcessToken();
    }


    private void checkSigInAndGetAcessToken() {
        // Any nonzero sign-in value leads to parsing the stored profile JSON.
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null  && userProfile.getUser().getAccessToken() != null)
                    accessToken = userProfile.getUser().getAccessToken();
            } catch (JsonSyntaxException j) {
                // Malformed profile JSON is only logged, leaving the token empty.
                j.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public VideoHotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VideoHotAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHotAdapter.ViewHolder viewHolder, int i) {
        if (i < items.size()) {
            final ContributeJSONObject.Datum item = items.get(i);
            // The avatar must be non-null here. An empty one is replaced with a non-empty string
            // because Picasso rejects empty paths.
            if (item.getAvatar().length() == 0)
                item.setAvatar("abc");
            // An id containing "undefined" is rebuilt from the link through StringHelper, and the
            // new id is written back to the item.
            if (item.getIdVideo().contains("undefined") && item.getLink() != null)
                item.setIdVideo(StringHelper.extractYoutubeId(item.getLink()));
            // Each load catches OutOfMemoryError on its own, so a failed thumbnail still lets the
            // avatar load and the title bind.
            try {
                Picasso.get().load(String.format(url_thumbnail, item.getIdVideo())).placeholder(R.drawable.img_loading).into(viewHolder.iv_video);
            } catch (OutOfMemoryError e) {
                Log.e("error", "OutOfMemoryError");
            }
            try {
                Picasso.get().load(item.getAvatar()).placeholder(R.drawable.avatar_default).into(viewHolder.iv_user);
            } catch (OutOfMemoryError e) {
                Log.e("error", "OutOfMemoryError");
            }
            viewHolder.tv_name_video.setText(item.getName());
            viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built in the callback given to AnimationHelper.ScaleAnimation
                    // on the thumbnail, not directly in onClick.
                    AnimationHelper.ScaleAnimation(viewHolder.iv_video, new VoidCallback() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent(context, WatchVideoActivity.class);
                            // The item travels as Gson JSON under VIDEO, so the receiving activity
                            // must parse it back into the same type.
                            intent.putExtra("VIDEO", new Gson().toJson(item));
                            context.startActivity(intent);
                        }
                    }, 0.94f);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item)
        LinearLayout layout_item;
        @BindView(R.id.iv_video)
        CircleImageView iv_video;
        @BindView(R.id.iv_user)
        CircleImageView iv_user;
        @BindView(R.id.tv_name_video)
        TextView tv_name_video;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
