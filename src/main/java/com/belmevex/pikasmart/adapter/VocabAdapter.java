/*
 * Shows a list of word and meaning pairs in a RecyclerView, each row inflated from item_vocab with
 * its views bound through ButterKnife. Binding trims the word and meaning text before showing
 * them. Tapping the speaker frame animates the speaker icon and then speaks the word. Tapping the
 * whole row animates it and hands the word to the caller's StringCallback. The adapter keeps the
 * list it was given rather than a copy, so the caller and the adapter share one list.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.video.SpeakTextHelper;

import java.util.ArrayList;

public class VocabAdapter extends RecyclerView.Adapter<VocabAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LyricJSONObject.Listword> listwords;
    private StringCallback callback;

    public VocabAdapter(Context context, ArrayList<LyricJSONObject.Listword> listwords, StringCallback callback) {
        this.context = context;
        this.listwords = listwords;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vocab, parent ,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is skipped for a position past the end of the list, so that row keeps whatever
        // text and listeners it had before.
        if(position < listwords.size()){
            LyricJSONObject.Listword word = listwords.get(position);
            // A null word or meaning is replaced by "" in the model object itself, so later reads,
            // including those in the click handlers, see an empty string instead of null.
            if(word.getComponentValue() == null) word.setComponentValue("");
            holder.tv_word.setText(word.getComponentValue().trim());
            if(word.getMeaning() == null) word.setMeaning("");
            holder.tv_mean.setText(word.getMeaning().trim());

            // The speaking is passed as a VoidCallback to AnimationHelper together with the icon
            // and a scale of 0.9, so when speech starts depends on that helper.
            holder.frame_speak.setOnClickListener(v -> AnimationHelper.ScaleAnimation(holder.btn_speaker, new VoidCallback() {
                @Override
                public void execute() {
                    // Speaks the untrimmed value, while the label shows the trimmed one.
                    SpeakTextHelper.SpeakText(word.getComponentValue());
                }
            }, 0.9f));
            holder.layout_item_vocab.setOnClickListener(v -> AnimationHelper.ScaleAnimation(holder.layout_item_vocab, new VoidCallback() {
                @Override
                public void execute() {
                    // The StringCallback receives the untrimmed word, the same value that is
                    // spoken.
                    callback.execute(word.getComponentValue());
                }
            }, 0.96f));
        }
    }

    @Override
    public int getItemCount() {
        return listwords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_word)
        TextView tv_word;
        @BindView(R.id.tv_mean)
        TextView tv_mean;
        @BindView(R.id.btn_speaker)
        ImageView btn_speaker;
        @BindView(R.id.frame_speak)
        FrameLayout frame_speak;
        @BindView(R.id.layout_item_vocab)
        RelativeLayout layout_item_vocab;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
