/*
 * Shows a word's meanings as a list in which each row holds a nested list of example sentences.
 * MeanAdapter binds a meaning row, gives its holder a fresh furigana worker, and hands that worker
 * to an ExampleAdapter built for that meaning's examples. Each example row queues its sentence
 * with the worker. It later receives the converted text through the listener that the meaning
 * holder installed, which draws it into the row's FuriganaView with the holder's TextPaint.
 * Tapping an example row runs a scale animation that passes the sentence content to the speak
 * callback.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.model.word.WordJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

import java.util.ArrayList;

public class MeanAdapter extends RecyclerView.Adapter<MeanAdapter.ViewHolder> {
    private Context context;
    private ArrayList<WordJSONObject.Mean> means;
    private StringCallback speakClickListener;

    MeanAdapter(Context context, ArrayList<WordJSONObject.Mean> means, StringCallback speakClickListener){
        this.context = context;
        this.means = means;
        this.speakClickListener = speakClickListener;
    }

    @NonNull
    @Override
    public  ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.layout_item_mean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position){
        Log.d("DuyLog", "onBindViewHolder MeanAdapter");
        // Positions past the end of means leave the row untouched instead of reading out of range.
        if(position < means.size()) {
            final WordJSONObject.Mean mean = means.get(position);
            // The meaning gets a fixed blue colour and a leading symbol, built as HTML and set as
            // spannable text.
            holder.tv_mean.setText(Html.fromHtml(String.format("<font color = '%s'>%s</font>",
                    "#4E9BFF", "\u25C6" + " " + mean.getMean())),
                    TextView.BufferType.SPANNABLE);

            // The label text comes from the examples string resource, with fixed symbols on each
            // side.
            holder.tv_example.setText(Html.fromHtml(String.format("\uD83C\uDDEF\uD83C\uDDF5 %s \uD83D\uDDE3", holder.examples)),
                    TextView.BufferType.SPANNABLE);

            // This runs on every bind, so a recycled holder replaces its old furigana worker
            // before the nested list receives the new one.
            holder.setupHandlerFurigana();

            // A null or empty example list hides both the label and the nested list.
            if (mean.getExamples() != null && !mean.getExamples().isEmpty()) {
                // Tạo adapter
                ExampleAdapter adapter = new ExampleAdapter(context, mean.getExamples(), holder.mHandlerFurigana, speakClickListener);
                // Tạo layoutmanager
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

                // Set layoutmanager
                holder.rv_example.setLayoutManager(linearLayoutManager);
                // Any change on the content in the adapter shouldn't change the layout size of the RecyclerView
                holder.rv_example.setHasFixedSize(true);
                // Turn off Nested Scrolling to let parent RecyclerView scrolls
                holder.rv_example.setNestedScrollingEnabled(false);
                // Set adapter
                holder.rv_example.setAdapter(adapter);

                // Visibility is set in both branches because a recycled holder may still show the
                // state of the meaning it held before.
                holder.rv_example.setVisibility(View.VISIBLE);
                holder.tv_example.setVisibility(View.VISIBLE);
            } else {
                holder.rv_example.setVisibility(View.GONE);
                holder.tv_example.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return means.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_mean)
        TextView tv_mean;

        @BindView(R.id.tv_example)
        TextView tv_example;

        @BindView(R.id.rv_example)
        RecyclerView rv_example;

        @BindColor(R.color.colorKindMatches)
        int colorKindMatches;

        @BindColor(R.color.colorBlack_4)
        int colorBlack4;

        @BindString(R.string.examples)
        String examples;


        /**
         * setupHandlerFurigana replaces this on each bind. The current ExampleAdapter shares the
         * same instance and queues all of its rows on it.
         */
        private HandlerThreadFurigana<ExampleAdapter.ViewHolder> mHandlerFurigana;
        /**
         * Rebuilt on each bind and read by the furigana listener whenever a conversion result
         * arrives.
         */
        private TextPaint tp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setupHandlerFurigana(){
            createTextPaint();
            Handler uiHandler = new Handler();
            // Quits the worker from this holder's previous bind before the field points to a new
            // one.
            if (mHandlerFurigana != null) {
                mHandlerFurigana.quit();
            }
            mHandlerFurigana = new HandlerThreadFurigana<>(uiHandler, context);

            mHandlerFurigana.setHandlerFuriganaListener(new HandlerThreadFurigana.HandlerFuriganaListener<ExampleAdapter.ViewHolder>() {
                @Override
                public void onFuriganaConverted(ExampleAdapter.ViewHolder token, String contentFuri) {
                    // Results for a missing holder, or with no converted text, are dropped.
                    if (token == null) return;
                    if (contentFuri == null) return;

                    FuriganaView furiganaView = token.getExampleFuriganaView();
                    furiganaView.text_set(tp, contentFuri, -1, -1);
                }
            });
            // The worker is started after its listener is attached. The ExampleAdapter queues work
            // on it only later, when its rows bind.
            mHandlerFurigana.start();
            mHandlerFurigana.getLooper();

            // The label colour comes from the clBlack4 theme attribute, with the bound colour
            // resource as the fallback.
            int colorBlack4 = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, this.colorBlack4);
            tv_example.setTextColor(colorBlack4);
        }

        /**
         * Create text paint
         */
        private void createTextPaint() {
            // Text size comes from the textSize16 dimension in pixels and the colour from
            // colorKindMatches. Every furigana result for this holder is drawn with this paint.
            tp = new TextPaint();
            tp.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textSize16));
            tp.setAntiAlias(true);
            tp.setColor(colorKindMatches);
            tp.setDither(true);
            tp.setStyle(Paint.Style.FILL);
            tp.setStrokeJoin(Paint.Join.ROUND);
        }

    }

    /**
     * An inner adapter is built for each meaning. It owns no worker and uses the one passed in
     * from the meaning holder.
     */
    public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {
        private Context context;
        private ArrayList<WordJSONObject.Example> examples;
        private HandlerThreadFurigana<ViewHolder> mHandlerFurigana;
        private StringCallback speakClickListener;

        ExampleAdapter(Context context, ArrayList<WordJSONObject.Example> examples,  HandlerThreadFurigana<ViewHolder> mHandlerFurigana, StringCallback speakClickListener){
            this.context = context;
            this.examples = examples;
            this.mHandlerFurigana = mHandlerFurigana;
            this.speakClickListener = speakClickListener;
        }

        @NonNull
        @Override
        public ExampleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
            LayoutInflater inflater = LayoutInflater.from(context);
            return new ExampleAdapter.ViewHolder(inflater.inflate(R.layout.item_example, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ExampleAdapter.ViewHolder holder, final int position){
            Log.d("DuyLog", "onBindViewHolder ExampleAdapter");
            // The same range guard as in the outer adapter.
            if(position < examples.size()) {
                final WordJSONObject.Example example = examples.get(position);
                holder.example_mean.setText(example.getMean());
                // Content and transcription are joined with a vertical bar into one string. The
                // holder serves as the token that comes back with the converted text.
                mHandlerFurigana.queueConvertFurigana(holder,
                        example.getContent() + "|" + example.getTranscription());

                // The click captures this position's example, so a re-bound row replaces the
                // listener with one for its new sentence.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.ScaleAnimation(v, speakClickListener, example.getContent());

                    }
                });
            }
        }

        @Override
        public int getItemCount(){
            return examples.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.example_fv)
            FuriganaView example_fv;

            @BindView(R.id.example_mean)
            TextView example_mean;

            @BindColor(R.color.colorBlack_4)
            int colorFurigana;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Resolves clBlack4 from the theme through ExampleAdapter's context, falling back
                // to the bound colour, and applies it to both the furigana and the main text.
                int colorBlack4 = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, this.colorFurigana);
                example_fv.setTextFuriganaColor(colorBlack4);
                example_fv.setTextNormalColor(colorBlack4);
            }

            /**
             * Lets the furigana listener in MeanAdapter reach this row's view when its token comes
             * back.
             */
            public FuriganaView getExampleFuriganaView() {
                return example_fv;
            }
        }
    }
}
