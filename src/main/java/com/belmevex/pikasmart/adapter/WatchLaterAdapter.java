/*
 * Lists the watch-later songs in a RecyclerView that supports drag reordering and deletion, and
 * highlights the song that is playing. The index of that song is kept in the static
 * WatchLaterHelper.currentWatchLaterPos, which is shared outside this adapter. The methods that
 * delete or move entries adjust that index so it follows the same song. A row tap posts a PLAYNEXT
 * event carrying the song as JSON on the EventBus and moves the highlight to that row. A touch on
 * the handle asks the OnStartDragListener to start a drag, and the resulting moves arrive through
 * onItemMove.
 */
package com.belmevex.pikasmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.helper.ItemTouchHelperAdapter;
import com.belmevex.pikasmart.helper.ItemTouchHelperViewHolder;
import com.belmevex.pikasmart.helper.OnStartDragListener;
import com.belmevex.pikasmart.listener.ItemClickListener;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.WatchLaterHelper;
import com.belmevex.pikasmart.utils.eventbus.EventPlayVideoHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class WatchLaterAdapter extends RecyclerView.Adapter<WatchLaterAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private static final String COLOR_TRANSPARENT = "#00000000";

    /**
     * This is the caller's list itself, so removals and swaps made here also change the caller's
     * data.
     */
    private final ArrayList<RelateSongJSONObject.Song> watchLaterSongs;
    private final OnStartDragListener mDragStartListener;

    private Context context;
    private ItemClickListener onDeleteItemListener;

    public WatchLaterAdapter(Context context, ArrayList<RelateSongJSONObject.Song> watchLaterSongs, OnStartDragListener dragListener, ItemClickListener onDeleteItemListener) {
        this.context = context;
        this.watchLaterSongs = watchLaterSongs;
        this.mDragStartListener = dragListener;
        this.onDeleteItemListener = onDeleteItemListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_watch_later, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(WatchLaterAdapter.ItemViewHolder holder, int position) {
        RelateSongJSONObject.Song song = watchLaterSongs.get(position);
        Picasso.get().load(song.getThumbnail()).placeholder(R.drawable.img_loading).into(holder.iv_thumbnail);
        holder.tv_name_video.setText(song.getName());

        //Show the translated song name for the app language
        boolean isVn = context.getResources().getString(R.string.language_code).equals("vn");
        // In the "vn" language the Vietnamese name is shown, or nothing if it is null. Otherwise
        // the English name is shown, falling back to getNameRo when the English name is null or
        // blank. For example, an English name of "  " with a getNameRo value of "Abc" shows "Abc".
        String name = "";
        if(isVn) {
            if (song.getNameVn() != null) name = song.getNameVn();
        }else{
            if(song.getNameEn() == null || song.getNameEn().trim().length() == 0){
                if(song.getNameRo() != null) name = song.getNameRo();
            }else{
                name = song.getNameEn();
            }
        }
        holder.tv_name_video_vn.setText(name);
        // Only ACTION_DOWN starts the drag, so dragging begins as soon as the finger touches the
        // handle. Returning false leaves the event unconsumed.
        holder.handle.setOnTouchListener((v, event) -> {
            if (MotionEventCompat.getActionMasked(event) ==
                    MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });
        // The lambda keeps the position from bind time. deleteWatchLater's notifyItemRangeChanged
        // rebinds the rows that follow, which refreshes their stored positions.
        holder.iv_delete.setOnClickListener(v -> deleteWatchLater(position));

        //Highlight current playing song
        int blue2 = context.getResources().getColor(R.color.colorBlue_2);
        int white = context.getResources().getColor(R.color.colorWhite);
        // The values returned for the theme attributes clBlue2 and clWhite, with the resource
        // colors passed alongside, are the ones applied to the row.
        int color_highlight = GlobalHelper.resolveColorByStyle(context ,R.attr.clBlue2, blue2);
        int colorWhite = GlobalHelper.resolveColorByStyle(context , R.attr.clWhite, white);
        // Both branches set a background because holders are reused, so a row that was highlighted
        // before has to be reset.
        if (position == WatchLaterHelper.currentWatchLaterPos) {
            holder.itemView.setBackgroundColor(color_highlight);
        } else {
            holder.itemView.setBackgroundColor(colorWhite);
        }

        //Play the selected song and mark it as current
        holder.itemView.setOnClickListener(v -> {
            WatchLaterHelper.playFromWatchLater = true;
            EventBus.getDefault().post(new EventPlayVideoHelper(EventPlayVideoHelper.StateChange.PLAYNEXT
                    , new Gson().toJson(song)));
            // The song is looked up by id at click time instead of using the position from bind
            // time, because drags and deletes may have moved it.
            setCurrentPosition(findPosition(song.getId()));
        });
    }

    /**
     * Linear scan by video id that returns the first matching index, or -1 when the id is not in
     * the list.
     */
    public int findPosition(int idVideo) {
        for (int i = 0; i < watchLaterSongs.size(); i++) {
            if (idVideo == watchLaterSongs.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the old index, stores the new one, then refreshes both rows so the highlight moves.
     * The old row is refreshed only when it was not -1, meaning no song was highlighted.
     */
    public void setCurrentPosition(int position) {
        int temp = WatchLaterHelper.currentWatchLaterPos;
        WatchLaterHelper.currentWatchLaterPos = position;
        if (temp >= 0) notifyItemChanged(temp);
        notifyItemChanged(position);
    }

    /**
     * Clears the shared index and refreshes the row that was highlighted so it loses its color.
     */
    public void removeCurrentPosition() {
        int temp = WatchLaterHelper.currentWatchLaterPos;
        WatchLaterHelper.currentWatchLaterPos = -1;
        notifyItemChanged(temp);
    }

    public int getCurrentPosition() {
        return WatchLaterHelper.currentWatchLaterPos;
    }

    /**
     * Removes the entry and rebinds the rows after it, then shifts the playing index to follow its
     * song. With a playing index of 5, deleting 2 sets it to 4 and refreshes rows 5 and 4,
     * deleting 5 sets it to -1, and deleting 7 leaves it unchanged. The delete listener is told
     * the removed position only after all of this.
     */
    private void deleteWatchLater(int position) {
        watchLaterSongs.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        if (position < WatchLaterHelper.currentWatchLaterPos) {
            setCurrentPosition(WatchLaterHelper.currentWatchLaterPos - 1);
        } else if (position == WatchLaterHelper.currentWatchLaterPos) {
            WatchLaterHelper.currentWatchLaterPos = -1;
        }
        onDeleteItemListener.itemClicked(position);
    }

    @Override
    public void onItemDismiss(int position) {
        watchLaterSongs.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(watchLaterSongs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (WatchLaterHelper.currentWatchLaterPos == fromPosition)
            WatchLaterHelper.currentWatchLaterPos = toPosition;
        else if (WatchLaterHelper.currentWatchLaterPos == toPosition)
            WatchLaterHelper.currentWatchLaterPos = fromPosition;
        return true;
    }

    @Override
    public int getItemCount() {
        return watchLaterSongs.size();
    }

    /**
     * The holder is an inner class so that onItemClear can call notifyItemRangeChanged on the
     * enclosing adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.iv_thumbnail)
        ImageView iv_thumbnail;
        @BindView(R.id.tv_name_video)
        TextView tv_name_video;
        @BindView(R.id.tv_name_video_vn)
        TextView tv_name_video_vn;
        @BindView(R.id.handle)
        ImageView handle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
            // When a drag or swipe ends, every row is rebound, which refreshes the positions
            // captured by click listeners and redraws the highlight after rows have moved.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

}
