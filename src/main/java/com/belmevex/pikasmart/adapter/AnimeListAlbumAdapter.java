/*
 * Shows a list of albums, each row with a cover image, a localized name and a video count, and
 * opens an album screen on tap. The constructor adds a scroll listener to the given RecyclerView.
 * When the last row comes into view, that listener sets isLoading and calls the registered
 * OnLoadMoreListener once. The caller appends to the shared albums list and must call setLoaded
 * before another request can fire, so setLoadMore, the list and setLoaded work as one paging loop.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.listener.OnLoadMoreListener;
import com.belmevex.pikasmart.model.video.AlbumJSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnimeListAlbumAdapter extends RecyclerView.Adapter<AnimeListAlbumAdapter.ViewHolder> {
    private Context context;
    private ArrayList<AlbumJSONObject.Datum> albums;
    /**
     * Refreshed on every scroll event and kept as fields only for the end-of-list check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded clears it, so repeated requests are
     * blocked while the user keeps scrolling at the end.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    public AnimeListAlbumAdapter(Context context, RecyclerView recyclerView, ArrayList<AlbumJSONObject.Datum> albums) {
        this.context = context;
        this.albums = albums;
        // The RecyclerView must already have a LinearLayoutManager, since the cast and the later
        // scroll calls depend on it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is the final item: with 20 items, a last
                // visible position of 19 gives 19 + 1 == 20.
                if (!isLoading && totalItemCount == lastVisibleItem + 1) {
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_album_anime_more, parent, false);
        return new ViewHolder(view);
    }

    public void setLoadMore(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < albums.size()) {
            AlbumJSONObject.Datum album = albums.get(position);
            // Picasso rejects an empty path, so a blank image address is replaced by a non-empty
            // string before loading.
            Picasso.get().load(album.getImage().trim().length() > 0 ? album.getImage() : "abc").placeholder(holder.img_loading).into(holder.iv_album);

            // The language_code resource picks the name: the title for the vn setting, otherwise
            // the English name, and a null name shows as empty text.
            if (holder.language_code.equals("vn")) {
                holder.tv_name.setText(album.getTitle() != null ? album.getTitle() : "");
            } else {
                holder.tv_name.setText(album.getNameEn() != null ? album.getNameEn() : "");
            }

            // Only counts above one take the plural, so 0 shows "0 video" and 1 shows "1 video".
            if (album.getCountVideo() > 1)
                holder.tv_count.setText(album.getCountVideo() + " videos");
            else
                holder.tv_count.setText(album.getCountVideo() + " video");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                    if (holder.language_code.equals("vn")) {
                        intent.putExtra("TITLE", album.getTitle());
                    } else {
                        intent.putExtra("TITLE", album.getNameEn() != null ? album.getNameEn() : "");
                    }
                    // The URL is passed as a template with three %d slots left unfilled, and the
                    // album id travels separately as a string in PARAM.
                    intent.putExtra("URL", "http://app.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d");
                    intent.putExtra("IMAGE", album.getImage());
                    intent.putExtra("PARAM", String.valueOf(album.getId()));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list end would get type 1, but getItemCount equals the list
        // size, so bound rows receive 0.
        return position < albums.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void setLoaded() {
        isLoading = false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_album)
        ImageView iv_album;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindDrawable(R.drawable.img_loading)
        Drawable img_loading;
        @BindString(R.string.language_code)
        String language_code;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
