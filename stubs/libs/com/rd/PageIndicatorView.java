/* Stand-in for the PageIndicatorView library class of the same name: a row of plain dots, one of them selected. */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws {@code count} dots centred in the view; the dot at {@code selection} uses the selected
 * colour. The count can be given in XML as an integer attribute named {@code piv_count} and the
 * colours as {@code piv_selectedColor} / {@code piv_unselectedColor} (read by name, any namespace;
 * the app must declare these attrs), or through the setters.
 */
public class PageIndicatorView extends View {

    private static final int DEFAULT_RADIUS_DP = 3;
    private static final int DEFAULT_PADDING_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int selectedColor = Color.parseColor("#33B5E5");
    private int unselectedColor = Color.parseColor("#80CCCCCC");
    private float radius;
    private float spacing;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = DEFAULT_RADIUS_DP * density;
        spacing = DEFAULT_PADDING_DP * density;
        paint.setStyle(Paint.Style.FILL);
        readAttributes(attrs);
    }

    /**
     * Only the count and the two colours are read here; radius and spacing stay at the fixed dp
     * defaults, unlike the library, which also reads piv_radius and piv_padding.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("piv_count".equals(name)) {
                count = Math.max(0, attrs.getAttributeIntValue(i, 0));
            } else if ("piv_selectedColor".equals(name)) {
                selectedColor = readColor(attrs, i, selectedColor);
            } else if ("piv_unselectedColor".equals(name)) {
                unselectedColor = readColor(attrs, i, unselectedColor);
            }
        }
    }

    private int readColor(AttributeSet attrs, int index, int fallback) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0) {
            try {
                return getContext().getResources().getColor(resId, getContext().getTheme());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        return attrs.getAttributeIntValue(index, fallback);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selection = clamp(selection);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        selection = clamp(position);
        invalidate();
    }

    /** Same as {@link #setSelection(int)}; this int overload sits next to View.setSelected(boolean). */
    public void setSelected(int position) {
        setSelection(position);
    }

    public int getSelection() {
        return selection;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    private int clamp(int position) {
        if (count <= 0) return 0;
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing);
        int width = resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        float total = count * 2 * radius + (count - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (innerWidth - total) / 2f + radius;
        float y = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
