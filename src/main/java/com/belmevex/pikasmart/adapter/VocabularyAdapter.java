/*
 * Builds an expandable vocabulary list on BaseMultiItemQuickAdapter, where header entries and word
 * entries share one data list and are told apart by item type. The constructor maps type 0 to the
 * header layout and type 2 to the word layout. convert fills a row according to its view type. A
 * header shows its title and an arrow, and a tap expands or collapses its children at its current
 * adapter position. A word row shows the word, reading, meaning and an optional mini-kanji block,
 * and it has two tap targets. Both speaking the word and passing it to the StringCallback run as
 * completions of a scale animation.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.HeaderVocabulary;
import com.belmevex.pikasmart.model.video.ListWordJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.video.SpeakTextHelper;

import java.util.List;

public class VocabularyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The adapter picks a layout from the type each entity reports, so an entity must report 0 or
     * 2 to get one of the layouts registered below. Value 1 is not registered.
     */
    public static final int TYPE_HEADER_VOCABULARY = 0;
    public static final int TYPE_ITEM_VOCABULARY = 2;
    private StringCallback callback;

    public VocabularyAdapter(List<MultiItemEntity> data, StringCallback callback) {
        super(data);
        this.callback = callback;
        addItemType(TYPE_HEADER_VOCABULARY, R.layout.item_header_vocabulary);
        addItemType(TYPE_ITEM_VOCABULARY, R.layout.item_vocabulary_dv);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER_VOCABULARY:
                HeaderVocabulary header = (HeaderVocabulary) item;
                holder.setText(R.id.title, header.title)
                        .setImageResource(R.id.iv, header.isExpanded() ? R.drawable.ic_arrow_right : R.drawable.ic_expand_more);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind time,
                    // because expanding or collapsing other headers shifts the rows below them.
                    int pos = holder.getAdapterPosition();
                    if (header.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case TYPE_ITEM_VOCABULARY:
                // The cast depends on every entity of type 2 being an NLevel.
                ListWordJSONObject.NLevel listWord = (ListWordJSONObject.NLevel) item;
                if(listWord != null){
                    // A null word is written back as "", so the speak and callback handlers below
                    // never receive null.
                    if(listWord.getWordValue() == null) listWord.setWordValue("");
                    holder.setText(R.id.word_tv, listWord.getWordValue());
                    // When the reading or the meaning is null, its TextView is left untouched and
                    // keeps whatever it showed before.
                    if(listWord.getReading() != null) holder.setText(R.id.reading_word_tv, listWord.getReading());
                    // Line breaks are removed, not replaced by spaces: a meaning of "to eat\nfood"
                    // shows as "to eatfood".
                    if(listWord.getMeaning() != null) holder.setText(R.id.meaning_tv, listWord.getMeaning().contains("\n") ?
                            listWord.getMeaning().replace("\n", "") : listWord.getMeaning());
                    // Both branches set visibility because row views are reused. GONE removes the
                    // block from the layout, so a word without mini-kanji leaves no empty space.
                    if(listWord.getMiniKanji() !=null && listWord.getMiniKanji().length() > 0){
                        holder.getView(R.id.layout_minikanji).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_minikanji, listWord.getMiniKanji());
                    }else{
                        holder.getView(R.id.layout_minikanji).setVisibility(View.GONE);
                    }
                    // Here the frame itself is scaled to 0.94, and the word is spoken from the
                    // animation's completion callback.
                    holder.getView(R.id.frame_speak).setOnClickListener(v -> AnimationHelper.ScaleAnimation(holder.getView(R.id.frame_speak), new VoidCallback() {
                        @Override
                        public void execute() {
                            SpeakTextHelper.SpeakText(listWord.getWordValue());
                        }
                    }, 0.94f));
                    // The row is scaled to 0.96 and then reports the possibly empty word value to
                    // the StringCallback.
                    holder.getView(R.id.layout_item_vocabb).setOnClickListener(v -> AnimationHelper.ScaleAnimation(holder.getView(R.id.layout_item_vocabb), new VoidCallback() {
                        @Override
                        public void execute() {
                            callback.execute(listWord.getWordValue());
                        }
                    }, 0.96f));
                }
                break;
            default:
                break;
        }
    }

}
