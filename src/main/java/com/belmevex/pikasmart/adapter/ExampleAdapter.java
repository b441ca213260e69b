/*
 * Shows the results of one ExampleJSONObject as list rows, each with a furigana view and a plain
 * text line. For each row, binding queues the holder with its mean text on a
 * HandlerThreadFurigana, which owns filling the furigana view, and sets the content text directly.
 * A tap on a row runs a scale animation and passes the mean text, after
 * StringHelper.disableFurigana, to the StringCallback.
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
import com.belmevex.pikasmart.listener.StringCallback;
import com.belmevex.pikasmart.model.word.ExampleJSONObject;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.video.HandlerThreadFurigana;
import com.belmevex.pikasmart.view.furiganaview.FuriganaView;

public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ViewHolder> {
    private ExampleJSONObject exampleObject;
    private Context context;
    /**
     * Worker that takes a holder plus text to convert, and getExampleFuriganaView on the holder
     * exposes the view it targets.
     */
    private HandlerThreadFurigana<ViewHolder> mHandlerFurigana;
    private StringCallback onClickListener;

    public ExampleAdapter(Context context, HandlerThreadFurigana<ViewHolder> mHandlerFurigana, ExampleJSONObject exampleObject, StringCallback onClickListener) {
        this.context = context;
        this.mHandlerFurigana = mHandlerFurigana;
        this.exampleObject = exampleObject;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_example, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Skips binding for a position past the results list, which getItemCount sizes from the
        // same list.
        if (position < exampleObject.getResults().size()) {
            final ExampleJSONObject.Result item = exampleObject.getResults().get(position);

            // The mean field feeds the furigana view and the content field feeds exampleMeanTV.
            mHandlerFurigana.queueConvertFurigana(holder, item.getMean());
            holder.exampleMeanTV.setText(item.getContent());

            // The listener is set again on every bind, so a recycled holder acts on the item it
            // now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The text is worked out at tap time from the item captured at bind time.
                    String mean = StringHelper.disableFurigana(item.getMean());
                    AnimationHelper.ScaleAnimation(v, onClickListener, mean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the results list size, so an empty list gives an empty view.
        return exampleObject.getResults().size();
    }

    /**
     * Non-static inner holder whose package-private fields are filled by the generated ViewBinding
     * class through ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.example_fv)
        FuriganaView exampleFuriganaView;
        @BindView(R.id.example_mean)
        TextView exampleMeanTV;

        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextWhite)
        int colorTextGrayNight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public FuriganaView getExampleFuriganaView() {
            return exampleFuriganaView;
        }
    }
}
