/*
 * Listener asked to start a drag of the given view holder.
 */
package com.belmevex.pikasmart.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
