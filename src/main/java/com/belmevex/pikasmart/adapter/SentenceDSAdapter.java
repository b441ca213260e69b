/*
 * Lists the example sentences of one ExampleJSONObject in a RecyclerView, one row per result.
 * Binding replaces missing text fields with empty strings and decides once per result which of
 * content and mean is drawn as furigana and which as plain text. The furigana text is queued with
 * the shared HandlerThreadFurigana together with the holder, and the other text is set directly as
 * HTML. Each ViewHolder tints its rounded background and furigana colours from the theme when it
 * is created.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.model.word.ExampleJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class SentenceDSAdapter extends RecyclerView.Adapter<SentenceDSAdapter.ViewHolder> {
    private Context context;
    private HandlerThreadFurigana<ViewHolder> mHandlerFurigana;
    private ExampleJSONObject exampleObject;

    public SentenceDSAdapter(Context context, HandlerThreadFurigana<ViewHolder> mHandlerFurigana, ExampleJSONObject exampleObject) {
        this.context = context;
        this.mHandlerFurigana = mHandlerFurigana;
        this.exampleObject = exampleObject;
    }

    @NonNull
    @Override
    public SentenceDSAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_sentence_detail_search, parent, false);
        return new SentenceDSAdapter.ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Guards against a position past the end of the results list; such a row is left as it
        // was.
        if (position < exampleObject.getResults().size()) {
            // Missing fields are replaced with empty strings on the result itself, so the trims,
            // splits and concatenation below never see null and later binds find them already
            // filled.
            ExampleJSONObject.Result exampleCurr = exampleObject.getResults().get(position);
            //null checking
            if (exampleCurr.getContent() == null) {
                exampleCurr.setContent("");
            }
            if (exampleCurr.getTranscription() == null) {
                exampleCurr.setTranscription("");
            }
            if (exampleCurr.getMean() == null) {
                exampleCurr.setMean("");
            }
            // Type 0 means not yet decided: the text with fewer space-separated words becomes type
            // 1, otherwise type 2, and the choice is saved on the result so later binds skip it.
            // For example, content of one word against a mean of three words gives 1 < 3, so type
            // 1; equal counts give type 2.
            if (exampleCurr.getType() == 0) {
                int typeDisplay = exampleCurr.getContent().trim().split(" ").length < exampleCurr.getMean().trim().split(" ").length ? 1 : 2;
                exampleCurr.setType(typeDisplay);
            }

            //convert Furigana to sentence content
            mHandlerFurigana.queueConvertFurigana(holder,
                    (exampleCurr.getType() == 1 ? exampleCurr.getContent() : exampleCurr.getMean()).trim() + "|" + exampleCurr.getTranscription().trim());
            //set text mean of sentence
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Type 1 sends content as "text|transcription" to the furigana handler and shows
                // mean here as HTML; type 2 swaps the two. FROM_HTML_MODE_COMPACT exists only from
                // Android N, so older versions use the single-argument fromHtml.
                holder.exampleMeanTV.setText(Html.fromHtml((exampleCurr.getType() == 1 ? exampleCurr.getMean() : exampleCurr.getContent()).trim(), Html.FROM_HTML_MODE_COMPACT));
            } else holder.exampleMeanTV.setText(Html.fromHtml((exampleCurr.getType() == 1 ? exampleCurr.getMean() : exampleCurr.getContent()).trim()));
        }

    }

    @Override
    public int getItemCount() {

        return exampleObject.getResults().size();
    }


    /**
     * Inner rather than static, so the constructor can read the adapter's context for the theme
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        RelativeLayout rootView;

        @BindView(R.id.example_fv)
        FuriganaView exampleFuriganaView;

        @BindView(R.id.example_mean)
        TextView exampleMeanTV;

        @BindColor(R.color.colorTextGray) int colorTextGray;
        @BindColor(R.color.colorTextWhite) int colorTextGrayNight;
        @BindColor(R.color.colorWordMatchesNight)
        int colorTextAccentNight;
        @BindColor(R.color.colorKindMatches) int colorTextAccent;
        @BindColor(R.color.colorBlack_4) int colorFurigana;
        @BindColor(R.color.colorWhite) int colorWhite;

        @BindDrawable(R.drawable.bg_round_rect) Drawable bg_round_rect;

        int clBackground;
        int clFurigana;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The theme attribute colour is looked up with the bound resource colour passed as the
            // fallback; SRC_ATOP then keeps the drawable's rounded shape while replacing its
            // colour.
            clBackground = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorWhite);
            bg_round_rect.setColorFilter(clBackground, PorterDuff.Mode.SRC_ATOP);
            rootView.setBackground(bg_round_rect);

            clFurigana = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, colorFurigana);

            // Furigana and base text share one colour.
            exampleFuriganaView.setTextFuriganaColor(clFurigana);
            exampleFuriganaView.setTextNormalColor(clFurigana);
        }

        /**
         * Exposes the bound furigana view to code outside this class.
         */
        public FuriganaView getExampleFuriganaView() {
            return exampleFuriganaView;
        }
    }
}
