/*
 * Lists lyric sentences, each with an editable translation field, and tracks two sets of positions
 * as the user types. One set holds rows whose trimmed text differs from a snapshot of the
 * translations; it drives the send-enabled callback and chooses what is uploaded. The other holds
 * rows with a non-blank translation; it gives a progress percentage. Focusing a row deselects the
 * previous one, reports the item to the listener and highlights the row. sendSubLyrics uploads the
 * pending edits, and on success takes a new snapshot.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.listener.BooleanCallback;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.listener.ItemLyricListener;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.LyricJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.video.AddTranslationHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LyricTranslationAdapter extends RecyclerView.Adapter<LyricTranslationAdapter.ViewHolder> {

    private Context context;
    /**
     * Typed text is written straight into these Datum objects, so the caller's list sees edits at
     * once.
     */
    private List<LyricJSONObject.Datum> items;

    /**
     * Positions whose trimmed translation differs from the trimmed snapshot in listLyric, in the
     * order they were first edited.
     */
    private ArrayList<Integer> listEdited = new ArrayList<>();
    /**
     * Snapshot of each item's translation by position, taken in the constructor and after each
     * successful send.
     */
    private List<String> listLyric;
    /**
     * Positions holding a non-blank translation; its size over the item count gives the progress
     * percentage.
     */
    private ArrayList<Integer> translatedPositions;

    private VoidCallback onPreSend;
    private BooleanCallback onPostSend;

    private ItemLyricListener listener;
    private BooleanCallback checkSend;
    private ItemClickListener checkStatus;

    /**
     * Row that last took focus, or -1 before any row has.
     */
    private int lastPositionSelected = -1;

    public LyricTranslationAdapter(Context context, List<LyricJSONObject.Datum> items, ItemLyricListener listener, BooleanCallback checkSend, ItemClickListener checkStatus, VoidCallback onPreSend, BooleanCallback onPostSend) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.checkSend = checkSend;
        this.checkStatus = checkStatus;
        this.onPreSend = onPreSend;
        this.onPostSend = onPostSend;
        listLyric = new ArrayList<>();
        translatedPositions = new ArrayList<>();
        // Builds the snapshot and the translated set in one pass; text of only spaces counts as
        // untranslated but is stored unchanged in the snapshot.
        for(int i = 0; i < items.size(); i ++){
            LyricJSONObject.Datum item = items.get(i);
            if(item.getSentenceVn().trim().length() > 0){
                translatedPositions.add(i);
            }
            listLyric.add(item.getSentenceVn());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_translation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(position < items.size()) {
            LyricJSONObject.Datum item = items.get(position);
            holder.tv_lyric.setText(item.getSentenceValue());
            // Setting the text runs the holder's TextWatcher, so binding also re-runs the edit and
            // progress checks for this row.
            holder.et_sub.setText(items.get(position).getSentenceVn().trim());
            // Unselected rows hide the replay icon with INVISIBLE, so the row keeps its layout
            // size.
            if (item.isSelected()) {
                holder.iv_replay.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(holder.clBackgroundSelected);
                holder.tv_lyric.setTextColor(holder.clBlack4);
            } else {
                holder.iv_replay.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundColor(holder.clBackgroundUnSelected);
                holder.tv_lyric.setTextColor(holder.clTextGray);
            }

            // Tapping an unselected row moves focus into its field, puts the cursor at the end and
            // asks for the soft keyboard; the focus change then runs the selection logic below.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!item.isSelected()) {
                        holder.et_sub.requestFocus();
                        holder.et_sub.setSelection(items.get(position).getSentenceVn().length());
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.et_sub, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
            // Runs on both gaining and losing focus. lastPositionSelected moves to this position
            // only when it was -1 or the previous row was still selected. That row is deselected
            // and redrawn, while this row is highlighted in place without a rebind.
            holder.et_sub.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!item.isSelected()) {
                        if(lastPositionSelected == -1){
                            lastPositionSelected = position;
                        } else {
                            if (items.get(lastPositionSelected).isSelected()) {
                                items.get(lastPositionSelected).setSelected(false);
                                notifyItemChanged(lastPositionSelected);
                                lastPositionSelected = position;
                            }
                        }
                        listener.onItemClick(item, position);
                        holder.iv_replay.setVisibility(View.VISIBLE);
                        holder.itemView.setBackgroundColor(holder.clBackgroundSelected);
                        holder.tv_lyric.setTextColor(holder.clBlack4);
                    }
                }
            });

            // Replay makes the same listener call as selecting the row.
            holder.iv_replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item, position);
                }
            });
        }
    }

    /**
     * Marks one item selected without redrawing it or clearing any other item; out-of-range
     * positions are ignored.
     */
    public void setSelected(int position){
        if(position < items.size() && position >= 0) {
            items.get(position).setSelected(true);
        }
    }

    /**
     * Pairs each edited row's id with its current text, serializes the list with Gson, and runs
     * AddTranslationHelper on the thread pool with the url, video id, JSON and token as its four
     * string arguments.
     */
    public void sendSubLyrics(String addTranslationUrl, int videoID, String tokenkey){
        ArrayList<DataSub> list = new ArrayList<>();
        for(Integer index: listEdited){
            LyricJSONObject.Datum data = items.get(index);
            DataSub sub = new DataSub(data.getId(), data.getSentenceVn());
            list.add(sub);
        }
        new AddTranslationHelper(new VoidCallback() {
            @Override
            public void execute() {
                onPreSend.execute();
            }
        }, new BooleanCallback() {
            @Override
            public void execute(boolean isSuccess) {
                onPostSend.execute(isSuccess);
                if(isSuccess) {
                    // The current texts become the new snapshot, so no row counts as edited and
                    // checkSend is told false.
                    listEdited.clear();
                    listLyric = new ArrayList<>();
                    translatedPositions = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        LyricJSONObject.Datum item = items.get(i);
                        if (item.getSentenceVn().trim().length() > 0) {
                            translatedPositions.add(i);
                        }
                        listLyric.add(item.getSentenceVn());
                    }
                    checkSend.execute(false);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addTranslationUrl, String.valueOf(videoID), new Gson().toJson(list), tokenkey);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lyric)
        TextView tv_lyric;
        @BindView(R.id.et_sub)
        EditText et_sub;

        @BindView(R.id.iv_replay)
        ImageView iv_replay;


        @BindColor(R.color.colorBlue_2)
        int colorBackgroundSelected;
        @BindColor(R.color.colorWhite)
        int colorBackgroundUnselected;
        @BindColor(R.color.colorBlack_4)
        int colorBlack_4;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindDrawable(R.drawable.bg_button_gray_v2)
        Drawable bg_button_gray_v2;

        /**
         * The colors used when drawing, each resolved from a theme attribute together with the
         * matching bound color.
         */
        int clBackgroundSelected, clBackgroundUnSelected, clBlack4, clTextGray;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding comes first because the lines below read the bound colors, the drawable and
            // et_sub.
            ButterKnife.bind(this, itemView);

            clBackgroundSelected = GlobalHelper.resolveColorByStyle(context, R.attr.clBlue2, colorBackgroundSelected);
            clBackgroundUnSelected = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorBackgroundUnselected);
            // DST_OVER draws the unselected color behind the drawable's own pixels before it
            // becomes the field's background.
            bg_button_gray_v2.setColorFilter(clBackgroundUnSelected, PorterDuff.Mode.DST_OVER);
            et_sub.setBackground(bg_button_gray_v2);
            clBlack4 = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, colorBlack_4);
            clTextGray = GlobalHelper.resolveColorByStyle(context, R.attr.clTextGray, colorTextGray);

            // Registered once per holder, so it reads getAdapterPosition on every change rather
            // than a fixed bound position.
            et_sub.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change is stored in the item, then the trimmed text is compared with
                    // the snapshot. A match removes the position from listEdited, and a difference
                    // adds it once.
                    items.get(getAdapterPosition()).setSentenceVn(et_sub.getText().toString());
                    if(items.get(getAdapterPosition()).getSentenceVn().trim().equals(listLyric.get(getAdapterPosition()).trim())) {
                        if(listEdited.contains(getAdapterPosition()))
                            listEdited.remove((Integer) getAdapterPosition());
                    } else {
                        if(!listEdited.contains(getAdapterPosition()))
                            listEdited.add(getAdapterPosition());
                    }
                    // checkSend gets true while at least one row is pending and false when none
                    // is.
                    if(listEdited.size() == 0){
                        checkSend.execute(false);
                    } else {
                        checkSend.execute(true);
                    }
                    // Adds or removes the position as the trimmed text becomes non-blank or blank.
                    if(items.get(getAdapterPosition()).getSentenceVn().trim().length() > 0 && !translatedPositions.contains(getAdapterPosition())){
                        translatedPositions.add(getAdapterPosition());
                    } else if (items.get(getAdapterPosition()).getSentenceVn().trim().length() == 0 && translatedPositions.contains(getAdapterPosition())) {
                        translatedPositions.remove((Integer) getAdapterPosition());
                    }
                    // Integer division: 3 translated rows out of 8 gives 300/8 = 37.
                    checkStatus.itemClicked((translatedPositions.size() * 100)/items.size());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * One edited row in the send request; Gson writes the field names period_id and sentence_value
     * as the JSON keys.
     */
    public class DataSub {
        private Integer period_id;
        private String sentence_value;

        public Integer getPeriodId() {
            return period_id;
        }

        public void setPeriodId(Integer period_id) {
            this.period_id = period_id;
        }

        public String getSentenceValue() {
            return sentence_value;
        }

        public void setSentenceValue(String sentence_value) {
            this.sentence_value = sentence_value;
        }

        public DataSub(Integer period_id, String sentence_value) {
            this.period_id = period_id;
            this.sentence_value = sentence_value;
        }
    }

}
