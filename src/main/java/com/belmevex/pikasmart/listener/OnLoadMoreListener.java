/*
 * Declares a parameterless listener invoked when more items should be loaded.
 */
package com.belmevex.pikasmart.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
