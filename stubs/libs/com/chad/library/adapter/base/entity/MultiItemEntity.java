/* Stand-in for the BaseRecyclerViewAdapterHelper interface of the same name: an item that tells the multi-item adapter its view type. */
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@code BaseMultiItemQuickAdapter}. The returned type picks the layout registered
 * with {@code addItemType(type, layoutResId)}.
 */
public interface MultiItemEntity {

    int getItemType();
}
