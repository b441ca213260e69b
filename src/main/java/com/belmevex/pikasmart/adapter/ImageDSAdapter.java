package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.pikasmart.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of images found for a word, one image URL per item, loaded with Picasso. Each image keeps
 * its aspect ratio at the column's width, so the staggered grid's rows differ in height.
 */
public class ImageDSAdapter extends RecyclerView.Adapter<ImageDSAdapter.ViewHolder> {

    private Context context;
    private List<String> items;
    /**
     * Width in pixels images are scaled down to: half the screen, the width of one of the two
     * columns.
     */
    private int targetWidth;

    public ImageDSAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
        this.targetWidth = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_ds, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = items.get(position);
        if (url == null || url.trim().isEmpty()) {
            // Picasso rejects an empty path, so the error image is shown directly.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.hg_error);
            return;
        }
        Picasso.get()
                .load(url.trim())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.hg_error)
                .resize(targetWidth, 0)
                .onlyScaleDown()
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces every item; null empties the grid.
     */
    public void setNewDataList(List<String> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_iv);
        }
    }
}
