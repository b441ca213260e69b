/*
 * Lists kanji example entries from a plain list, one row per entry. Each row shows the entry's w
 * text, followed by its p text in corner brackets when p is present, with m below. A tap runs a
 * scale animation whose callback hands w to SpeakTextHelper.SpeakText. The constructor is
 * package-private, so only code in this package creates the adapter.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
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
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.word.KanjiJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.video.SpeakTextHelper;

import java.util.List;

public class ExampleKanjiDSAdapter extends RecyclerView.Adapter<ExampleKanjiDSAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference rather than copied, and getItemCount reads its size directly.
     */
    private List<KanjiJSONObject.Example> items;

    ExampleKanjiDSAdapter(Context context, List<KanjiJSONObject.Example> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_example_kanji_detail_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Positions past the list end bind nothing.
        if (position < items.size()) {
            final KanjiJSONObject.Example item = items.get(position);

            // With w "A" and p "B" the row reads "A  「B」", with two spaces before the opening
            // bracket, and a null p shows just "A".
            if (item.getP() != null) {
                holder.sentenceTv.setText(item.getW() + "  「" + item.getP() + "」");
            } else {
                holder.sentenceTv.setText(item.getW());
            }
            holder.meanExampleTv.setText(item.getM());

            // Replaced on each bind so a recycled row speaks the word of its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The callback speaks w, and 0.9f is passed as the animation's float argument.
                    AnimationHelper.ScaleAnimation(view, new VoidCallback() {
                        @Override
                        public void execute() {
                            SpeakTextHelper.SpeakText(item.getW());
                        }
                    }, 0.9f);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read on every layout pass.
        return items.size();
    }

    /**
     * Inner holder; its fields are package-private so the generated binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sentence_tv)
        TextView sentenceTv;
        @BindView(R.id.mean_example_tv)
        TextView meanExampleTv;

        @BindColor(R.color.colorKindMatches)
        int colorTextAccent;
        @BindColor(R.color.colorWordMatchesNight)
        int colorTextAccentNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextWhite)
        int colorTextGrayNight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
