/* Stand-in for the RipplePulseBackground library class of the same name: a RelativeLayout that draws rings growing and fading out from its centre behind its children. */
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * The pulse runs from {@link #startRippleAnimation()} until the view leaves the window. The ring
 * colour can be set in XML with an attribute named {@code rippleColor} (read by name; the app must
 * declare it).
 */
public class RipplePulseLayout extends RelativeLayout {

    private static final long PULSE_MILLIS = 2000L;
    private static final int RING_COUNT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleColor = Color.parseColor("#66FFFFFF");
    private ValueAnimator animator;
    private float progress;
    private boolean running;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("rippleColor".equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    rippleColor = resId != 0
                            ? context.getResources().getColor(resId, context.getTheme())
                            : attrs.getAttributeIntValue(i, rippleColor);
                }
            }
        }
    }

    public void startRippleAnimation() {
        running = true;
        if (isAttachedToWindow()) runAnimator();
    }

    private void runAnimator() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PULSE_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) runAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps "running" so the pulse resumes if the view is attached again.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = Color.alpha(rippleColor);
        for (int i = 0; i < RING_COUNT; i++) {
            // Rings are spread evenly over one pulse; each grows from nothing to the edge.
            float phase = (progress + (float) i / RING_COUNT) % 1f;
            paint.setColor(rippleColor);
            paint.setAlpha((int) (baseAlpha * (1f - phase)));
            canvas.drawCircle(cx, cy, maxRadius * phase, paint);
        }
    }
}
