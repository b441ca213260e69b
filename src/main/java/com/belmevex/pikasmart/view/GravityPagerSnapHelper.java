package com.belmevex.pikasmart.view;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a list's items to one of its edges, one item per fling, like pages. With Gravity.START
 * (TOP for a vertical list) the first visible item is lined up with the start of the list once a
 * scroll ends; with Gravity.END (BOTTOM) the last visible item is lined up with the end.
 *
 * A list already scrolled to its far end is left there, so its last items stay in view. Only
 * LinearLayoutManager lists are snapped.
 */
public class GravityPagerSnapHelper extends SnapHelper {

    private final int gravity;
    private RecyclerView recyclerView;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravityPagerSnapHelper(int gravity) {
        this.gravity = gravity;
    }

    /**
     * A GravityPagerSnapHelper already attached to the list is detached first, so a list can be
     * given a new helper each time its data is set (the base class would throw).
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null && recyclerView != this.recyclerView) {
            RecyclerView.OnFlingListener current = recyclerView.getOnFlingListener();
            if (current instanceof GravityPagerSnapHelper && current != this) {
                ((GravityPagerSnapHelper) current).attachToRecyclerView(null);
            }
        }
        this.recyclerView = recyclerView;
        horizontalHelper = null;
        verticalHelper = null;
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        int distance = distanceToEdge(targetView, getHelper(layoutManager), alignToStart(layoutManager));
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else if (layoutManager.canScrollVertically()) {
            out[1] = distance;
        }
        return out;
    }

    /**
     * The child nearest to the snapping edge, or null when the list can not move further that
     * way (scrolled to its far end) or is not a linear list.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        boolean toStart = alignToStart(layoutManager);
        if (recyclerView != null && !canScroll(layoutManager, toStart ? 1 : -1)) {
            return null;
        }
        OrientationHelper helper = getHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            int distance = Math.abs(distanceToEdge(child, helper, toStart));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    /**
     * One item per fling: toward the right (down), the first item beyond the edge; toward the
     * left (up), the first item before it. When no shown item lies that way, the item next to
     * the last one shown that way is taken.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LinearLayoutManager)) return RecyclerView.NO_POSITION;
        int itemCount = layoutManager.getItemCount();
        int childCount = layoutManager.getChildCount();
        if (itemCount == 0 || childCount == 0) return RecyclerView.NO_POSITION;

        boolean toStart = alignToStart(layoutManager);
        OrientationHelper helper = getHelper(layoutManager);
        boolean forward = (layoutManager.canScrollHorizontally() ? velocityX : velocityY) > 0;

        View nearestAfter = null;   // smallest distance > 0
        View nearestBefore = null;  // largest distance < 0
        View nearestNotAfter = null; // largest distance <= 0
        View nearestNotBefore = null;  // smallest distance >= 0
        int after = Integer.MAX_VALUE, before = Integer.MIN_VALUE;
        int maxNotAfter = Integer.MIN_VALUE, minNotBefore = Integer.MAX_VALUE;
        View first = null, last = null; // by screen position
        int firstStart = Integer.MAX_VALUE, lastStart = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;
            int d = distanceToEdge(child, helper, toStart);
            if (d > 0 && d < after) { after = d; nearestAfter = child; }
            if (d < 0 && d > before) { before = d; nearestBefore = child; }
            if (d <= 0 && d > maxNotAfter) { maxNotAfter = d; nearestNotAfter = child; }
            if (d >= 0 && d < minNotBefore) { minNotBefore = d; nearestNotBefore = child; }
            int start = helper.getDecoratedStart(child);
            if (start < firstStart) { firstStart = start; first = child; }
            if (start > lastStart) { lastStart = start; last = child; }
        }

        // +1 when adapter positions grow toward the right (down) of the screen.
        int step;
        if (first != null && last != null && first != last) {
            step = layoutManager.getPosition(last) > layoutManager.getPosition(first) ? 1 : -1;
        } else {
            step = isFirstAtLeft((LinearLayoutManager) layoutManager) ? 1 : -1;
        }

        int target;
        if (forward) {
            if (nearestAfter != null) target = layoutManager.getPosition(nearestAfter);
            else if (nearestNotAfter != null) target = layoutManager.getPosition(nearestNotAfter) + step;
            else return RecyclerView.NO_POSITION;
        } else {
            if (nearestBefore != null) target = layoutManager.getPosition(nearestBefore);
            else if (nearestNotBefore != null) target = layoutManager.getPosition(nearestNotBefore) - step;
            else return RecyclerView.NO_POSITION;
        }
        return Math.max(0, Math.min(itemCount - 1, target));
    }

    /**
     * Signed distance from the view's snapping edge to the list's edge: positive when the view
     * lies to the right of (below) it.
     */
    private int distanceToEdge(View view, OrientationHelper helper, boolean toStart) {
        if (toStart) {
            return helper.getDecoratedStart(view) - helper.getStartAfterPadding();
        }
        return helper.getDecoratedEnd(view) - helper.getEndAfterPadding();
    }

    private boolean canScroll(RecyclerView.LayoutManager layoutManager, int direction) {
        return layoutManager.canScrollHorizontally()
                ? recyclerView.canScrollHorizontally(direction)
                : recyclerView.canScrollVertically(direction);
    }

    /**
     * Whether items are lined up with the left (top) edge, resolving START and END against the
     * layout direction of a horizontal list.
     */
    private boolean alignToStart(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            int direction = isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            int absolute = Gravity.getAbsoluteGravity(gravity, direction);
            return (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT;
        }
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM;
    }

    private boolean isFirstAtLeft(LinearLayoutManager linear) {
        boolean rtl = linear.canScrollHorizontally() && isRtl();
        return linear.getReverseLayout() == rtl;
    }

    private boolean isRtl() {
        return recyclerView != null
                && ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
