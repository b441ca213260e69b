/*
 * View holder hooks for when a drag or swipe picks it up and releases it.
 */
package com.belmevex.pikasmart.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
