package com.belmevex.pikasmart.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens or closes a view by animating its height: down grows it from 0 to targetHeight (in px),
 * otherwise it shrinks from its current height (targetHeight when it has none yet) to 0. The
 * duration is set by the caller; start it with view.startAnimation.
 */
public class DropDownAnim extends Animation {

    private final View view;
    private final int targetHeight;
    private final boolean down;
    private int startHeight;

    public DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
        this.startHeight = targetHeight;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startHeight = height > 0 ? height : targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight = down
                ? (int) (targetHeight * interpolatedTime)
                : (int) (startHeight * (1 - interpolatedTime));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        params.height = newHeight;
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
