/*
 * Shows the lines of one lyric set in a RecyclerView. onBindViewHolder first cleans up each
 * Datum's texts. It then uses the stored preferences to decide whether to show furigana, a
 * translated subtitle, romaji and a vocabulary icon. When a furigana conversion or translation is
 * missing, the request is queued on a handler thread along with the ViewHolder; setItemConvert and
 * setMean then write results onto the holder's current Datum. Selection is a flag on each Datum,
 * toggled by row clicks, setSelected and unSelected. getCurrentLyricSelected maps a player
 * position to a row index by binary search over start and end times.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.database.TranslateDB;
import com.belmevex.pikasmart.fragment.BsVocabFragment;
import com.belmevex.pikasmart.listener.ItemLyricListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.utils.video.HandlerThreadGoogleTranslate;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;
import com.google.gson.Gson;

import java.util.List;

public class LyricAdapter extends RecyclerView.Adapter<LyricAdapter.ViewHolder> {
    private Context context;
    private ItemLyricListener listener;
    private VoidCallback callback;
    /**
     * Lyric-set id used as the first part of the TranslateDB key built in onBindViewHolder.
     */
    private int id;
    private List<LyricJSONObject.Datum> items;
    private PreferenceHelper preferenceHelper;
    private int pre_position = 0;
    /**
     * Paint handed to FuriganaView.text_set when an already converted sentence is drawn.
     */
    private TextPaint tp;
    private HandlerThreadFurigana<ViewHolder> mHandlerFurigana;
    private HandlerThreadGoogleTranslate<ViewHolder> handlerThreadGoogleTranslate;
    /**
     * Executed each time a translation is found in TranslateDB during a bind.
     */
    private VoidCallback auto_trans;

    public LyricAdapter(Context context, int id, ItemLyricListener listener, VoidCallback callback, List<LyricJSONObject.Datum> items,
                        HandlerThreadFurigana<ViewHolder> handlerThreadFurigana, TextPaint textPaint,
                        HandlerThreadGoogleTranslate<ViewHolder> handlerThreadGoogleTranslate, VoidCallback callbackHandlerTranslate) {
        this.context = context;
        this.id = id;
        this.items = items;
        this.tp = textPaint;
        this.mHandlerFurigana = handlerThreadFurigana;
        this.listener = listener;
        this.callback = callback;
        this.handlerThreadGoogleTranslate = handlerThreadGoogleTranslate;
        this.auto_trans = callbackHandlerTranslate;
        // The preferences are read again on every bind, so changed display settings show up on the
        // next rebind.
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public LyricAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lyric, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LyricAdapter.ViewHolder holder, int position) {

        // Positions past the end of the list bind nothing, which leaves the holder showing
        // whatever it showed before.
        if (position < items.size()) {
            LyricJSONObject.Datum item = items.get(position);
            // Null texts become "" so the contains, length and isEmpty calls below cannot throw.
            if (item.getSentenceValue() == null) {
                item.setSentenceValue("");
            }
            if (item.getSentenceHira() == null) {
                item.setSentenceHira("");
            }
            // Correct known reading errors in the lyric data
            if (item.getSentenceHira().length() > 0) {
                String reading = item.getSentenceHira().trim();
                // Each replacement reassigns reading, so later checks see the updated text; for
                // example "そ-" becomes "そう". The trimmed reading is stored only if one of these
                // replacements happens.
                if (reading.contains("そ-")) {
                    item.setSentenceHira(reading = reading.replace("そ-", "そう"));
                }
                if (reading.contains("ど-")) {
                    item.setSentenceHira(reading = reading.replace("ど-", "どう"));
                }
                if (reading.contains("と-")) {
                    item.setSentenceHira(reading = reading.replace("と-", "とう"));
                }
                // getSentenceHira() here returns the reading as already changed by the
                // replacements above.
                if (item.getSentenceValue().contains("らはどこへゆ") && item.getSentenceHira().contains("らわどこえゆ")) {
                    item.setSentenceHira(item.getSentenceHira().replace("らわどこえゆ", "らはどこへゆ"));
                }

                if (item.getSentenceValue().contains("誇る明日(みらい)は")) {
                    item.setSentenceValue(item.getSentenceValue().replace("明日(みらい)", "明日"));
                }

                if (item.getSentenceValue().contains("人陰(かげ)") && item.getSentenceHira().contains("かげ(かげ)")) {
                    item.setSentenceValue(item.getSentenceValue().replace("人陰(かげ)", "人陰"));
                    item.setSentenceHira(item.getSentenceHira().replace("かげ(かげ)", "かげ"));
                }
            }
            // The holder gets its Datum before any request is queued, so a result that arrives
            // later through setItemConvert or setMean is stored on this item.
            holder.onBindData(item);
            if (preferenceHelper.isShowLyricJa()) {
                if (!item.getSentenceValue().isEmpty() || !item.getSentenceHira().isEmpty()) {
                    holder.furiganaView.setVisibility(View.VISIBLE);
                    if (item.getConvert() == null || item.getConvert().isEmpty()) {
                        Log.d("get_convert", "++must convert");
                        // The request joins text and reading with "|". Once getConvert is
                        // non-empty, later binds take the else branch and draw the stored
                        // conversion directly.
                        mHandlerFurigana.queueConvertFurigana(holder, item.getSentenceValue() + "|" + item.getSentenceHira());
                    } else {
                        Log.d("get_convert", "++set");
                        holder.furiganaView.text_set(tp, item.getConvert(), -1, -1);
                    }

                } else {
                    holder.furiganaView.setVisibility(View.GONE);

                }
                // This only makes the icon visible. The selection block below sets it INVISIBLE
                // for every unselected row.
                if (item.getListword() != null && !item.getListword().isEmpty())
                    holder.iv_vocab.setVisibility(View.VISIBLE);

            } else {
                holder.furiganaView.setVisibility(View.GONE);
                holder.iv_vocab.setVisibility(View.INVISIBLE);

            }

            if (preferenceHelper.isShowLyricSub()) {
                if (item.getSentenceVn() == null || item.getSentenceVn().trim().length() == 0) {

                    // The cache key combines the lyric-set id, the current language code and the
                    // line id, so each language has its own translations.
                    String idLyric = GlobalHelper.makeIdLyric(this.id, preferenceHelper.getLanguageCode(), item.getId(), 0);
                    String lyric_trans = "";

                    // A cached translation is copied into the Datum, so later binds use the branch
                    // that shows getSentenceVn without another lookup.
                    if (TranslateDB.checkExistLyricTranslate(idLyric))
                        lyric_trans = TranslateDB.loadLyricTranslate(idLyric);
                    if (!lyric_trans.trim().isEmpty()) {

                        holder.lyricSubTV.setVisibility(View.VISIBLE);
                        holder.lyricSubTV.setText(lyric_trans.trim());
                        item.setSentenceVn(lyric_trans.trim());
                        auto_trans.execute();
                    } else {
                        // With nothing cached, the line is queued for translation and the subtitle
                        // stays hidden until setMean receives a non-blank result.
                        handlerThreadGoogleTranslate.queueTranslate(holder, item.getSentenceValue(), preferenceHelper.getLanguageCode());
                        Log.d("get_language", preferenceHelper.getLanguageCode());
                        holder.lyricSubTV.setVisibility(View.GONE);
                    }
                } else {
                    holder.lyricSubTV.setVisibility(View.VISIBLE);
                    holder.lyricSubTV.setText(item.getSentenceVn().trim());
                }

            } else {
                holder.lyricSubTV.setVisibility(View.GONE);
            }

            if (preferenceHelper.isShowRomaji()) {
                holder.romajiTV.setVisibility(View.VISIBLE);
                holder.romajiTV.setText(item.getSentenceRo().trim());
                // The romaji row is hidden when the romaji text is blank.
                if (item.getSentenceRo().trim().length() == 0) {
                    holder.romajiTV.setVisibility(View.GONE);
                }
            } else {
                holder.romajiTV.setVisibility(View.GONE);
            }

            // Selected rows get an accent tint on the play button and the theme-resolved selected
            // background; unselected rows have the tint removed.
            if (item.isSelected()) {
                holder.icPlayBtn.setColorFilter(holder.colorAccent);
                holder.rootView.setBackgroundColor(holder.clBackgroundSelected);
                if (item.getListword() != null && !item.getListword().isEmpty() && preferenceHelper.isShowLyricJa())
                    holder.iv_vocab.setVisibility(View.VISIBLE);

            } else {
                holder.icPlayBtn.setColorFilter(null);
                holder.rootView.setBackgroundColor(holder.clBackgroundUnSeleted);
                holder.iv_vocab.setVisibility(View.INVISIBLE);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only lines that have a start time react to a click. This handler marks the
                    // line selected and rebinds it but does not clear any other selection;
                    // unSelected does that.
                    if (items.get(position).getStartTime() != null && !items.get(position).getStartTime().isEmpty()) {
                        items.get(position).setSelected(true);
                        notifyItemChanged(position);
                        listener.onItemClick(item, position);

                    }

                }
            });

            // The icon plays a scale animation, then a vocabulary sheet opens with the sentence
            // and its word list serialized to JSON by Gson. The sheet's callback starts
            // SigninV2Activity. The cast requires context to be a FragmentActivity.
            holder.iv_vocab.setOnClickListener(view -> {
                AnimationHelper.ScaleAnimation(holder.iv_vocab, new VoidCallback() {
                    @Override
                    public void execute() {
                        BsVocabFragment bsVocabFragment = BsVocabFragment.newInstance(item.getSentenceValue(), new Gson().toJson(item.getListword()), new VoidCallback() {
                            @Override
                            public void execute() {
                                context.startActivity(new Intent(context, SigninV2Activity.class));
                            }
                        });
                        bsVocabFragment.show(((FragmentActivity) context).getSupportFragmentManager(), bsVocabFragment.getTag());
                        callback.execute();
                    }
                }, 0.94f);

            });
        }

    }

    /**
     * Indexes at or past the end return null; only the upper bound is checked.
     */
    public LyricJSONObject.Datum getItem(int position) {
        if (position < items.size())
            return items.get(position);
        return null;
    }

    /**
     * Does nothing when the index is out of range or the line is not selected, so no needless
     * rebind is triggered.
     */
    public void unSelected(int pre_position) {
        if (pre_position < items.size() && pre_position >= 0) {
            if (items.get(pre_position).isSelected()) {
                items.get(pre_position).setSelected(false);
                notifyItemChanged(pre_position);
            }

        }
    }

    public void setSelected(int pre_position) {
        if (pre_position < items.size() && pre_position >= 0) {
            items.get(pre_position).setSelected(true);
            notifyItemChanged(pre_position);
        }
    }

    /**
     * Stores the text as the line's translation and rebinds it. If subtitles are enabled, the bind
     * then shows it through the non-empty getSentenceVn branch.
     */
    public void setItemData(int pre_position, String s) {
        if (pre_position < items.size() && pre_position >= 0) {
            items.get(pre_position).setSentenceVn(s);
            notifyItemChanged(pre_position);
        }
    }


    /**
     * This is an inner class, so its constructor can use the adapter's context for theme lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorAccent)
        int colorAccent;
        @BindColor(R.color.colorBlue_2)
        int colorBackgroundSelected;
        @BindColor(R.color.colorWhite)
        int colorBackgroundUnselected;
        @BindColor(R.color.colorBlack_4)
        int colorFurigana;
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.furigana_view)
        FuriganaView furiganaView;
        @BindView(R.id.ic_play)
        ImageButton icPlayBtn;
        @BindView(R.id.romaji_tv)
        TextView romajiTV;
        @BindView(R.id.lyric_sub_tv)
        TextView lyricSubTV;
        @BindView(R.id.iv_vocab)
        ImageView iv_vocab;
        /**
         * These are the colors the adapter actually draws with. Each comes from
         * GlobalHelper.resolveColorByStyle with a theme attribute, and the bound resource color is
         * passed as the third argument.
         */
        int clBackgroundSelected, clBackgroundUnSeleted, clFurigana;

        public LyricJSONObject.Datum item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            clBackgroundSelected = GlobalHelper.resolveColorByStyle(context, R.attr.clBlue2, colorBackgroundSelected);
            clBackgroundUnSeleted = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorBackgroundUnselected);
            clFurigana = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, colorFurigana);
            furiganaView.setTextFuriganaColor(clFurigana);
            furiganaView.setTextNormalColor(clFurigana);

        }

        public FuriganaView getTitleFuriganaView() {
            return furiganaView;
        }

        /**
         * onBindData must have run first; otherwise item is null.
         */
        public void setItemConvert(String convertSentence) {
            item.setConvert(convertSentence);
        }

        void onBindData(LyricJSONObject.Datum item) {
            this.item = item;
        }

        /**
         * A blank translation is ignored, which leaves the subtitle hidden and the Datum
         * unchanged.
         */
        public void setMean(String mean) {
            if (!mean.trim().isEmpty()) {
                lyricSubTV.setVisibility(View.VISIBLE);
                lyricSubTV.setText(mean.trim());
                item.setSentenceVn(mean.trim());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Binary search for the lyric whose time range contains the player position
    public int getCurrentLyricSelected(int currentPlayerPosition) {
        int low = 0;
        int high = items.size() - 1;
        int mid = (high + low) / 2;
        while (low <= high) {
            int begin = StringHelper.ConvertStringToMillis(items.get(mid).getStartTime());
            int end = StringHelper.ConvertStringToMillis(items.get(mid).getEndTime());
            if (currentPlayerPosition >= begin && currentPlayerPosition <= end) {
                return mid;
            }
            if (currentPlayerPosition > end) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
            mid = (high + low) / 2;

        }
        return -1;
    }

    /**
     * This empties the same list object that was passed to the constructor or setNewData, so the
     * caller's list is cleared too.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The list is stored by reference, and the whole view is refreshed.
     */
    public void setNewData(List<LyricJSONObject.Datum> data) {
        this.items = data;
        notifyDataSetChanged();
    }

}
