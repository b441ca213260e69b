/*
 * Shows the saved search history in a RecyclerView as one title row followed by one row per entry,
 * and lets the user clear every entry or remove a single one. Both actions first run a scale
 * animation on the tapped view and open a confirmation dialog only in its callback; confirming
 * edits listHistory, writes the result through PreferenceHelper, notifies the adapter and reports
 * to the click listener. The list passed in is kept by reference, so the caller's list shrinks
 * with each removal. Tapping an entry reports its list index, not its adapter position.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * View type 0 is the title row at position 0 and type 1 is any entry row; onCreateViewHolder and
 * onBindViewHolder cast holders on the strength of that pairing.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller and changed in place; the entry at index i is shown at adapter
     * position i + 1.
     */
    private ArrayList<String> listHistory;
    private ItemClickListener clickListener;
    /**
     * Opened under a fixed preferences name; the history is saved through it as a JSON array of
     * the list, or as an empty string after clearing all.
     */
    private PreferenceHelper preferenceHelper;

    public HistoryAdapter(Context context, ArrayList<String> listHistory, ItemClickListener clickListener) {
        this.context = context;
        this.listHistory = listHistory;
        this.clickListener = clickListener;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.pikasmart");
    }

    /**
     * Holder for the title row; its three strings fill the clear-all dialog.
     */
    public class ViewHolder_1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_remove)
        TextView tv_remove;

        @BindString(R.string.clear_search)
        String clear_search;
        @BindString(R.string.cancel_3)
        String cancel_3;
        @BindString(R.string.clear)
        String clear;

        /**
         * Fills the annotated view and string fields from the row before the adapter reads them.
         */
        public ViewHolder_1(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an entry row; its three strings fill the single-entry removal dialog.
     */
    public class ViewHolder_2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_history)
        TextView tv_history;
        @BindView(R.id.iv_remove)
        ImageView iv_remove;

        @BindString(R.string.clear_item_search)
        String clear_item_search;
        @BindString(R.string.cancel_3)
        String cancel_3;
        @BindString(R.string.clear)
        String clear;

        public ViewHolder_2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets an entry row, which matches getItemViewType returning only 0
        // or 1.
        if (viewType == 0) {
            return new ViewHolder_1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_history, parent, false));
        } else {
            return new ViewHolder_2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((ViewHolder_1) holder).tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.ScaleAnimation(((ViewHolder_1) holder).tv_remove, new VoidCallback() {
                            @Override
                            public void execute() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // The clear-all and single-entry dialogs inflate the same layout
                                // with a content text and two buttons; this one leaves the word
                                // field as the layout has it.
                                final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_signout, null);
                                final TextView tvContent = dialogView.findViewById(R.id.tv_content);
                                final TextView btn_ok = dialogView.findViewById(R.id.btn_ok);
                                final TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                                tvContent.setText(((ViewHolder_1) holder).clear_search);
                                btn_ok.setText(((ViewHolder_1) holder).clear);
                                btn_cancel.setText(((ViewHolder_1) holder).cancel_3);

                                // One color is computed from a theme attribute plus a fallback
                                // color resource and applied to the message and cancel text; the
                                // background gets a second such pair.
                                int colorDefault = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, context.getResources().getColor(R.color.colorBlack_4));

                                dialogView.setBackgroundColor(GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, context.getResources().getColor(R.color.colorWhite)));
                                tvContent.setTextColor(colorDefault);
                                btn_cancel.setTextColor(colorDefault);

                                builder.setView(dialogView);
                                // The dialog is created before the button listeners are set so
                                // both can dismiss it.
                                final AlertDialog dialog = builder.create();
                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                                            @Override
                                            public void execute() {
                                                // Clearing the list, storing an empty string and
                                                // notifying a full data change leaves only the title
                                                // row; the listener then gets -1 instead of an
                                                // index.
                                                listHistory.clear();
                                                preferenceHelper.setSearchHistory("");
                                                notifyDataSetChanged();
                                                clickListener.itemClicked(-1);
                                                dialog.dismiss();
                                            }
                                        }, 0.96f);
                                    }
                                });

                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                                            @Override
                                            public void execute() {
                                                dialog.dismiss();
                                            }
                                        }, 0.96f);
                                    }
                                });
                                dialog.show();
                            }
                        }, 0.96f);
                    }
                });
                break;
            case 1:
                // position is the one at bind time and is captured by every listener below; with 3
                // entries, positions 1 to 3 pass the guard and read indexes 0 to 2.
                final ViewHolder_2 viewHolder = (ViewHolder_2) holder;
                // Row 0 is the title, so history entries are shifted by one
                if (position <= listHistory.size()) {
                    viewHolder.tv_history.setText(listHistory.get(position - 1));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Subtracting one turns the adapter position into the list index, e.g.
                            // position 1 reports entry 0.
                            clickListener.itemClicked(position - 1);
                        }
                    });
                    viewHolder.iv_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnimationHelper.ScaleAnimation(viewHolder.iv_remove, new VoidCallback() {
                                @Override
                                public void execute() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_signout, null);
                                    final TextView tvContent = dialogView.findViewById(R.id.tv_content);
                                    final TextView btn_ok = dialogView.findViewById(R.id.btn_ok);
                                    final TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);
                                    final TextView tvWord = dialogView.findViewById(R.id.tv_word);

                                    // Unlike the clear-all dialog, this one shows the entry being
                                    // removed in its word field.
                                    tvWord.setVisibility(View.VISIBLE);

                                    tvWord.setText(listHistory.get(position - 1));
                                    tvContent.setText(viewHolder.clear_item_search);
                                    btn_ok.setText(viewHolder.clear);
                                    btn_cancel.setText(viewHolder.cancel_3);

                                    int colorDefault = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, context.getResources().getColor(R.color.colorBlack_4));

                                    dialogView.setBackgroundColor(GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, context.getResources().getColor(R.color.colorWhite)));
                                    tvWord.setTextColor(colorDefault);
                                    tvContent.setTextColor(colorDefault);
                                    btn_cancel.setTextColor(colorDefault);

                                    builder.setView(dialogView);
                                    final AlertDialog dialog = builder.create();
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                                                @Override
                                                public void execute() {
                                                    // Example: with entries [a, b, c], confirming on
                                                    // position 2 removes index 1 (b), saves [a, c] as
                                                    // JSON, removes row 2 and rebinds rows from 2 onward
                                                    // so their listeners capture the new positions.
                                                    listHistory.remove(position - 1);
                                                    preferenceHelper.setSearchHistory(new Gson().toJson(listHistory));
                                                    notifyItemRemoved(position);
                                                    notifyItemRangeChanged(position, getItemCount());
                                                    // Only when the last entry goes does the listener
                                                    // get -1, matching the clear-all path; otherwise it
                                                    // is not called.
                                                    if (listHistory.isEmpty()) clickListener.itemClicked(-1);
                                                    dialog.dismiss();
                                                }
                                            }, 0.96f);
                                        }
                                    });

                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                                                @Override
                                                public void execute() {
                                                    dialog.dismiss();
                                                }
                                            }, 0.96f);
                                        }
                                    });
                                    dialog.show();
                                }
                            }, 0.96f);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the title, so an empty history still yields a count of 1 and shows
        // only the title.
        return listHistory.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title; every later position is an entry row.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
