/*
 * Shows verbs as a table, one row per VerbObj, with its name and word in two text views. Binding
 * only copies those two strings into the row.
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
import com.belmevex.pikasmart.model.word.VerbObj;

import java.util.List;

public class VerbAdapter extends RecyclerView.Adapter<VerbAdapter.ViewHolder> {

    private List<VerbObj> items;
    private Context context;

    /**
     * Package-private, so only classes in this package can build it; the list is stored as given.
     */
    VerbAdapter(List<VerbObj> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's own context rather than the parent's, so that context's
        // theme applies.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verb_table, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A position past the end of the list leaves the row's previous text in place.
        if (items.size() > i) {
            VerbObj item = items.get(i);
            viewHolder.nameTv.setText(item.getName());
            viewHolder.wordTv.setText(item.getWord());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.word_tv)
        TextView wordTv;
        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
