/*
 * Declares a listener that reports a clicked item by its int position.
 */
package com.belmevex.pikasmart.listener;

public interface ItemClickListener {
    void itemClicked(int position);
}
