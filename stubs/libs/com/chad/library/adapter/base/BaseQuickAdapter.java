/* Stand-in for the BaseRecyclerViewAdapterHelper class of the same name: a list-backed RecyclerView adapter with item clicks, a load-more footer row and expandable items. */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows the items of {@link #mData}, one row each, inflated from the layout given to the
 * constructor and filled in by {@link #convert}. The list passed in is kept by reference, so
 * {@link #addData} also grows the caller's list.
 *
 * <p>Load more: once a {@link LoadMoreView} and a {@link RequestLoadMoreListener} are set (and
 * load more is enabled and the list is not empty) an extra last row shows the footer. When that
 * row gets bound, i.e. the user reached the end of the list, the listener is asked once for the
 * next page; {@link #loadMoreComplete}, {@link #loadMoreEnd} and {@link #loadMoreFail} report the
 * outcome. The footer row counts in {@link #getItemCount()}. Tapping the failed footer retries.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the load-more footer row, chosen not to clash with app item types. */
    public static final int LOADING_VIEW = 0x00000222;

    protected List<T> mData;
    private final int layoutResId;

    private OnItemClickListener onItemClickListener;

    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    /** For adapters that pick the layout per view type ({@link #getLayoutId(int)}). */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    /** Layout for a data row of {@code viewType}. */
    @LayoutRes
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** View type of the data row at {@code position}. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Wraps a row view. Adapters with their own holder subclass must override this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at {@code position}, or null for the footer row or a position out of range. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (kept by reference) and resets the load-more status. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** Appends {@code newData} after the current items (before the footer row). */
    public void addData(@NonNull Collection<? extends T> newData) {
        boolean hadFooter = hasLoadMoreRow();
        int start = mData.size();
        mData.addAll(newData);
        if (hadFooter == hasLoadMoreRow()) {
            notifyItemRangeInserted(start, newData.size());
        } else {
            notifyDataSetChanged();
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mData.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(loadMoreView.createView(parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreStatus == LoadMoreView.STATUS_FAIL) {
                    setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                    requestLoadMore();
                }
            });
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMoreRow(holder);
        } else {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        makeLoadMoreRowFullWidth(recyclerView);
    }

    // ---- clicks ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // ---- load more ----

    /** Sets the footer description. Cheap when the footer row already exists (no rebind). */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        boolean hadFooter = hasLoadMoreRow();
        this.loadMoreView = loadMoreView;
        onFooterPresenceChanged(hadFooter);
    }

    /** Enables load more and sets who fetches the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean hadFooter = hasLoadMoreRow();
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        this.recyclerView = recyclerView;
        makeLoadMoreRowFullWidth(recyclerView);
        onFooterPresenceChanged(hadFooter);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean hadFooter = hasLoadMoreRow();
        loadMoreEnabled = enable;
        onFooterPresenceChanged(hadFooter);
    }

    /** The requested page arrived; the next time the footer is bound another page is asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** There is no more data: the footer shows its end view and no more pages are requested. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** The request failed: the footer shows its fail view, and a tap on it retries. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private boolean hasLoadMoreRow() {
        return loadMoreView != null && loadMoreListener != null && loadMoreEnabled && !mData.isEmpty();
    }

    private void onFooterPresenceChanged(boolean hadFooter) {
        boolean hasFooter = hasLoadMoreRow();
        if (hadFooter && !hasFooter) {
            notifyItemRemoved(mData.size());
        } else if (!hadFooter && hasFooter) {
            notifyItemInserted(mData.size());
        }
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (hasLoadMoreRow()) {
            notifyItemChanged(mData.size());
        }
    }

    private void bindLoadMoreRow(K holder) {
        if (loadMoreStatus == LoadMoreView.STATUS_DEFAULT) {
            loadMoreStatus = LoadMoreView.STATUS_LOADING;
            // Posted: the listener may change the adapter, which is not allowed during a bind.
            View host = recyclerView != null ? recyclerView : holder.itemView;
            host.post(this::requestLoadMore);
        }
        loadMoreView.showStatus(holder.itemView, loadMoreStatus);
    }

    private void requestLoadMore() {
        if (loadMoreListener != null && loadMoreStatus == LoadMoreView.STATUS_LOADING) {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** In a grid the footer row spans all columns. */
    private void makeLoadMoreRowFullWidth(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (current instanceof FullWidthFooterLookup) {
            FullWidthFooterLookup ours = (FullWidthFooterLookup) current;
            if (ours.adapter == this) {
                return;
            }
            current = ours.others;
        }
        grid.setSpanSizeLookup(new FullWidthFooterLookup(this, grid, current));
    }

    private static final class FullWidthFooterLookup extends GridLayoutManager.SpanSizeLookup {
        final RecyclerView.Adapter<?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup others;

        FullWidthFooterLookup(RecyclerView.Adapter<?> adapter, GridLayoutManager grid,
                              GridLayoutManager.SpanSizeLookup others) {
            this.adapter = adapter;
            this.grid = grid;
            this.others = others;
        }

        @Override
        public int getSpanSize(int position) {
            return adapter.getItemViewType(position) == LOADING_VIEW ? grid.getSpanCount() : others.getSpanSize(position);
        }
    }

    // ---- expandable items ----

    /**
     * Inserts the sub items of the {@link IExpandable} at {@code position} right after it and
     * marks it expanded. Returns how many rows were added (0 if not expandable or already open).
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable<?>) item).isExpanded()) {
            return 0;
        }
        IExpandable<?> expandable = (IExpandable<?>) item;
        expandable.setExpanded(true);
        notifyItemChanged(position);
        List<T> subItems = (List<T>) expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        mData.addAll(position + 1, subItems);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /**
     * Removes the rows that {@link #expand} inserted after {@code position} and marks the item
     * collapsed. Returns how many rows were removed.
     */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable<?>) item).isExpanded()) {
            return 0;
        }
        IExpandable<?> expandable = (IExpandable<?>) item;
        expandable.setExpanded(false);
        notifyItemChanged(position);
        List<?> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : Math.min(subItems.size(), mData.size() - position - 1);
        if (count == 0) {
            return 0;
        }
        mData.subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }
}
