/* Stand-in for the BaseRecyclerViewAdapterHelper interface of the same name: an item whose sub items the adapter can show or hide. */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item that owns sub items. {@code BaseQuickAdapter.expand(position)} inserts the sub items
 * right after it in the adapter's list, and {@code collapse(position)} removes them again.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
