/* Stand-in for the DiscreteScrollView library class of the same name: a horizontal list that snaps one item to the centre and reports it as the current item. */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on a horizontal {@link LinearLayoutManager} and a {@link PagerSnapHelper}. The current
 * item is the snapped (centred) one; listeners hear about it when scrolling settles on a new item
 * and after the first layout. An {@link InfiniteScrollAdapter} starts in its middle so it can be
 * scrolled both ways.
 */
public class DiscreteScrollView extends RecyclerView {

    private static final int DEFAULT_TRANSITION_MILLIS = 150;

    /** Centres the nearest item after a drag or fling, taking the item transition time. */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Nullable
        @Override
        protected SmoothScroller createScroller(LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    action.update(distance[0], distance[1], transitionMillis, new DecelerateInterpolator());
                }
            };
        }
    };
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionMillis = DEFAULT_TRANSITION_MILLIS;
    private int reportedPosition = NO_POSITION;
    private int pendingCenterPosition = NO_POSITION;
    private boolean afterLayoutPosted;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) notifyIfCurrentItemChanged();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        reportedPosition = NO_POSITION;
        if (adapter instanceof InfiniteScrollAdapter) {
            int start = ((InfiniteScrollAdapter<?>) adapter).getStartPosition();
            scrollToPosition(start);
        } else if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(0);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        pendingCenterPosition = position;
    }

    /** Scrolls so that the given position ends up centred. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return DiscreteScrollView.this.getWidth() / 2 - (view.getLeft() + view.getRight()) / 2;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionMillis = Math.max(1, millis);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        @SuppressWarnings("unchecked")
        OnItemChangedListener<ViewHolder> cast = (OnItemChangedListener<ViewHolder>) listener;
        itemChangedListeners.add(cast);
    }

    /** The adapter position of the centred item, or NO_POSITION when there is none. */
    public int getCurrentItem() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return NO_POSITION;
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? NO_POSITION : layoutManager.getPosition(snapView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centring, scaling and listeners run after the layout pass, not inside it.
        if (!afterLayoutPosted) {
            afterLayoutPosted = true;
            post(this::afterLayout);
        }
    }

    private void afterLayout() {
        afterLayoutPosted = false;
        if (pendingCenterPosition != NO_POSITION) {
            int position = pendingCenterPosition;
            pendingCenterPosition = NO_POSITION;
            centerOn(position);
        }
        applyItemTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) notifyIfCurrentItemChanged();
    }

    /** Moves the list (without animation) so that the given position sits in the centre. */
    private void centerOn(int position) {
        LayoutManager layoutManager = getLayoutManager();
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (view != null) {
            int dx = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
            if (dx != 0) scrollBy(dx, 0);
        }
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getWidth();
            if (width == 0) continue;
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, (childCenter - center) / width);
        }
    }

    private void notifyIfCurrentItemChanged() {
        int current = getCurrentItem();
        if (current == NO_POSITION || current == reportedPosition) return;
        reportedPosition = current;
        ViewHolder holder = findViewHolderForAdapterPosition(current);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, current);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
