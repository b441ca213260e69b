package com.belmevex.pikasmart.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Like DropDownAnim, but for the width: down grows the view from 0 to targetWidth (in px),
 * otherwise it shrinks from its current width (targetWidth when it has none yet) to 0.
 */
public class DropDownWidthAnim extends Animation {

    private final View view;
    private final int targetWidth;
    private final boolean down;
    private int startWidth;

    public DropDownWidthAnim(View view, int targetWidth, boolean down) {
        this.view = view;
        this.targetWidth = targetWidth;
        this.down = down;
        this.startWidth = targetWidth;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startWidth = width > 0 ? width : targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newWidth = down
                ? (int) (targetWidth * interpolatedTime)
                : (int) (startWidth * (1 - interpolatedTime));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        params.width = newWidth;
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
