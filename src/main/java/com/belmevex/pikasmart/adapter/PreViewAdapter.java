/*
 * Lists lyric lines, each shown as a row with a furigana view and an optional romaji line. Binding
 * a row queues the holder, together with the line's two sentence texts, on the shared
 * HandlerThreadFurigana instead of filling the furigana view directly. Each holder's day or night
 * colors are fixed when it is built, from the isNight flag given to the constructor. showRomaji
 * decides for every row whether the romaji line is shown.
 */
package com.belmevex.pikasmart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

import java.util.List;

public class PreViewAdapter extends RecyclerView.Adapter<PreViewAdapter.ViewHolder> {

    private List<LyricJSONObject.Datum> datumList;

    /**
     * Receives each bound holder and its text through queueConvertFurigana; the same holder can be
     * queued again when it is reused for another line.
     */
    private HandlerThreadFurigana<ViewHolder> mHandlerFurigana;
    private boolean showRomaji;
    private boolean isNight;

    public PreViewAdapter(boolean isNight, List<LyricJSONObject.Datum> datumList, HandlerThreadFurigana<ViewHolder> mHandlerFurigana, boolean showRomaji){
        this.datumList = datumList;
        this.mHandlerFurigana = mHandlerFurigana;
        this.showRomaji = showRomaji;
        this.isNight = isNight;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions beyond the list are ignored and leave the row as it was.
        if(position < datumList.size()){
            LyricJSONObject.Datum item = datumList.get(position);
            // When both texts are empty, the furigana view is hidden and nothing is queued.
            if (item.getSentenceValue().isEmpty() && item.getSentenceHira().isEmpty()){
                holder.furigana_view.setVisibility(View.GONE);
            }else {
                holder.furigana_view.setVisibility(View.VISIBLE);
                // Both texts are sent as one string joined by "|", so "A" and "a" become "A|a".
                mHandlerFurigana.queueConvertFurigana(holder, item.getSentenceValue() + "|" + item.getSentenceHira());
            }

            // A null romaji is replaced by "" in the item itself, so the trim below cannot fail on
            // it.
            if(item.getSentenceRo() == null){
                item.setSentenceRo("");
            }

            // showRomaji applies to every row, and the text is trimmed before it is displayed.
            if(showRomaji){
                holder.tv_romanji.setVisibility(View.VISIBLE);
                holder.tv_romanji.setText(item.getSentenceRo().trim());
            }else {
                holder.tv_romanji.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.furigana_view) FuriganaView furigana_view;
        @BindView(R.id.tv_romanji) TextView tv_romanji;
        @BindView(R.id.view_preview) View preview;

        @BindColor(R.color.colorWhite) int colorWhite;
        @BindColor(R.color.colorBlack) int colorBlack;
        @BindColor(R.color.colorGray) int colorGray;

        /**
         * isNight is read from the enclosing adapter, so colors are fixed per holder and never
         * change on rebind: white text at night and black by day, with the preview area white at
         * night and gray by day.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            furigana_view.setTextFuriganaColor(isNight ? colorWhite : colorBlack);
            furigana_view.setTextNormalColor(isNight ? colorWhite : colorBlack);
            tv_romanji.setTextColor(isNight ? colorWhite : colorBlack);
            preview.setBackgroundColor(isNight ? colorWhite : colorGray);
        }

        public FuriganaView getTitleFuriganaView() {
            return furigana_view;
        }
    }
}
