/*
 * Shows albums as clickable cards in a RecyclerView, each with a cover loaded by Picasso, a title
 * in the app's language and a video count. Rows are inflated from item_album, their views are
 * attached by ButterKnife inside the holder, and each row is filled from the list entry at its
 * position. Tapping a card opens SeenMoreAlbumActivity with the album's title, image, id and a
 * request template as extras. The constructor keeps the caller's list by reference, so the item
 * count follows that list.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing data; its size is the item count and each position indexes into it.
     */
    private ArrayList<AlbumJSONObject.Datum> list_album;
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindString(R.string.language_code)
        String language_code;
        @BindView(R.id.layout_item_album)
        CardView layout_item_album;
        @BindView(R.id.iv_album)
        ImageView iv_album;
        @BindView(R.id.tv_album)
        TextView tv_album;
        @BindView(R.id.tv_count)
        TextView tv_count;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public AlbumAdapter(Context context, ArrayList<AlbumJSONObject.Datum> list_album) {
        this.context = context;
        this.list_album = list_album;
    }

    @NonNull
    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try{
            // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
            // error is only logged and then rethrown, not recovered.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album,parent,false));
        }catch (OutOfMemoryError e) {
            Log.d("error","OutOfMemoryError");
            throw e;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumAdapter.ViewHolder holder, int position) {
        // Guards against a position past the list, in which case the row keeps whatever it showed
        // before.
        if(position < list_album.size()){
            AlbumJSONObject.Datum album = list_album.get(position);
            // A missing or empty image is replaced by a fixed non-empty string on the model
            // itself, so later binds and the IMAGE extra see that value too and Picasso never gets
            // an empty path.
            if(album.getImage() == null || album.getImage().length() == 0){
                album.setImage("abc");
            }
            Picasso.get().load(album.getImage()). into(holder.iv_album);
            // language_code comes from resources; "vn" selects the title field, any other value
            // the English name, with null shown as empty text.
            if(holder.language_code.equals("vn")){
                holder.tv_album.setText(album.getTitle() != null ? album.getTitle() : "");
            }else {
                holder.tv_album.setText(album.getNameEn() != null ? album.getNameEn() : "");
            }
            // Only counts above one get the plural: 2 gives "2 videos", while 1 and 0 give "1
            // video" and "0 video".
            if(album.getCountVideo() > 1){
                holder.tv_count.setText(album.getCountVideo() + " videos");
            }else {
                holder.tv_count.setText(album.getCountVideo() + " video");
            }
            // A new listener is set on every bind, so a recycled card opens the album most
            // recently bound to it.
            holder.layout_item_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                    if(holder.language_code.equals("vn")){
                        // Unlike the other branch, a null title is passed through here as a null
                        // extra.
                        intent.putExtra("TITLE",album.getTitle());
                    }else {
                        intent.putExtra("TITLE", (album.getNameEn() != null ? album.getNameEn() : ""));
                    }
                    // The template's three %d slots are not filled here; the album id travels
                    // separately in PARAM as a decimal string.
                    intent.putExtra("URL","http://media.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d");
                    intent.putExtra("IMAGE",album.getImage());
                    intent.putExtra("PARAM",String.valueOf(album.getId()));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list_album.size();
    }
}
