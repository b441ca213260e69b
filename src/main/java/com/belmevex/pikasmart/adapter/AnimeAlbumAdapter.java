/*
 * Lists anime albums in a RecyclerView followed by one extra trailing row that opens the full
 * album list. getItemViewType maps every position below the list size to type 0 and the position
 * after it to type 1; onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder by that same type. Album rows load the cover with Picasso, show a localized name and
 * a video count, and open SeenMoreAlbumActivity on tap, while the trailing row opens
 * SeeMoreListAlbumActivity. setNewData swaps in a new list and redraws all rows.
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
import com.belmevex.pikasmart.activity.SeeMoreListAlbumActivity;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnimeAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Album data; the adapter always shows one more row than this holds.
     */
    private ArrayList<AlbumJSONObject.Datum> albums;
    private Context context;
    /**
     * Holder for an album row, with the loading drawable and language code injected along with its
     * views.
     */
    class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindString(R.string.language_code)
        String language_code;
        @BindView(R.id.iv_album)
        ImageView iv_album;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;
        public ViewHolder_1(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for the trailing see-more row; it declares no bound fields of its own.
     */
    class ViewHolder_2 extends RecyclerView.ViewHolder {

        public ViewHolder_2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AnimeAlbumAdapter(Context context, ArrayList<AlbumJSONObject.Datum> albums) {
        this.context = context;
        this.albums = albums;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            // Type 0 gets the album row layout; every other type falls through to the see-more
            // layout.
            return new ViewHolder_1(LayoutInflater.from(context).inflate(R.layout.layout_item_album_anime,parent,false));
        }else {
            return new ViewHolder_2(LayoutInflater.from(context).inflate(R.layout.item_anime_album_see_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's type rather than recomputing it from position, so each cast
        // matches the class created for that type.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder_1 viewHolder1 = (ViewHolder_1) holder;
                if (position < albums.size()) {
                    AlbumJSONObject.Datum album = albums.get(position);
                    // A blank or whitespace-only image string is replaced by a fixed non-empty
                    // string before loading, and img_loading is shown in the ImageView while the
                    // load runs.
                    Picasso.get().load(album.getImage().trim().length() > 0 ? album.getImage() : "abc")
                            .placeholder(viewHolder1.img_loading)
                            .into(viewHolder1.iv_album);
                    if (viewHolder1.language_code.equals("vn")) {
                        viewHolder1.tv_name.setText(album.getTitle() != null ? album.getTitle() : "");
                    } else {
                        viewHolder1.tv_name.setText(album.getNameEn() != null ? album.getNameEn() : "");
                    }
                    // Plural only above one: 5 gives "5 videos", while 1 gives "1 video" and 0
                    // gives "0 video".
                    if(album.getCountVideo() > 1){
                        viewHolder1.tv_count.setText(album.getCountVideo() + " videos");
                    }else {
                        viewHolder1.tv_count.setText(album.getCountVideo() + " video");
                    }
                    // The listener covers the whole row and is replaced on each bind, so a
                    // recycled row opens the album currently bound to it.
                    viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                            if(viewHolder1.language_code.equals("vn")){
                                intent.putExtra("TITLE",album.getTitle());
                            }else {
                                intent.putExtra("TITLE", (album.getNameEn() != null ? album.getNameEn() : ""));
                            }
                            // The three %d slots are left unfilled here; the album id goes
                            // separately as PARAM.
                            intent.putExtra("URL","http://media.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d");
                            intent.putExtra("IMAGE",album.getImage());
                            intent.putExtra("PARAM",String.valueOf(album.getId()));
                            context.startActivity(intent);
                        }
                    });
                }
                break;

            case 1:
                ViewHolder_2 viewHolder2 = (ViewHolder_2) holder;
                // The see-more row needs no data, only a tap handler.
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeeMoreListAlbumActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 albums, positions 0 to 2 are type 0 and position 3, the extra row, is type 1.
        if (position < albums.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Plus one for the trailing see-more row, so an empty list still shows that row.
        return albums.size() + 1;
    }

    public void setNewData(ArrayList<AlbumJSONObject.Datum> albums){
        // notifyDataSetChanged rebinds every row, including the trailing one, since both the count
        // and the view types can change.
        this.albums = albums;
        notifyDataSetChanged();
    }
}
