/* Stand-in for the BaseRecyclerViewAdapterHelper class of the same name: describes the load-more footer row and shows one of its states. */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Subclasses name a footer layout and the three views inside it (loading, failed, no more data).
 * The adapter inflates the layout as an extra last row and shows exactly one of the three views,
 * depending on its load-more status.
 */
public abstract class LoadMoreView {

    /** Waiting at the end of the list; the next bind of the footer requests a page. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    @LayoutRes
    protected abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    /** Inflates the footer layout for a row of {@code parent}. */
    public final View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the view for {@code status} and hides the two others. The default status shows the
     * loading view too. Views missing from {@code footer} are skipped.
     */
    public final void showStatus(View footer, int status) {
        boolean fail = status == STATUS_FAIL;
        boolean end = status == STATUS_END;
        setVisible(footer, getLoadingViewId(), !fail && !end);
        setVisible(footer, getLoadFailViewId(), fail);
        setVisible(footer, getLoadEndViewId(), end);
    }

    private static void setVisible(View footer, int viewId, boolean visible) {
        View view = footer.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
