package com.belmevex.pikasmart.view.furiganaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.belmevex.pikasmart.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws Japanese text with furigana: in the markup {@code {漢字;かんじ}} (made by FuriganaHelper)
 * the reading is drawn small and centred above its kanji, unless the Furigana switch is off, and
 * the rest of the text is drawn as it is. Lines wrap to the view's width (between any two characters, but not inside a reading group
 * or a word of Latin letters or digits; "\n" starts a new line), and the height follows the number
 * of lines. Every line keeps room for furigana, so lines with and without readings line up.
 *
 * The characters from markStart to markEnd (counted in the text without the readings, end
 * excluded) are drawn on a highlight. The horizontal part of android:gravity places the lines
 * (left by default).
 */
public class FuriganaView extends View {

    private static final Pattern GROUP = Pattern.compile("\\{([^{};]*);([^{}]*)\\}");
    /** Furigana text size as a share of the normal text size. */
    private static final float FURIGANA_SCALE = 0.5f;
    /** Alpha of the highlight drawn behind marked text (in the normal text colour). */
    private static final int MARK_ALPHA = 0x40;

    private TextPaint normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint furiganaPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Colours set by the owner; null means the colour of the paint given to text_set. */
    private Integer normalColor = null;
    private Integer furiganaColor = null;

    private final List<Token> tokens = new ArrayList<>();
    private final List<List<Token>> lines = new ArrayList<>();
    private final List<Float> lineWidths = new ArrayList<>();
    /** Content width the lines were made for; -1 when they must be made again. */
    private float linesWidth = -1;

    private int markStart = -1;
    private int markEnd = -1;
    /** The Furigana switch, read at each text_set: off leaves the readings out. */
    private boolean showReadings = true;
    private int gravity = Gravity.START;

    /**
     * A piece of text that is never split: a reading group, a character, a Latin word, a space
     * or a line break.
     */
    private static class Token {
        final String base;
        /** Null when the token has no furigana. */
        final String reading;
        /** Index of base in the text without readings. */
        final int plainStart;
        final boolean space;
        final boolean lineBreak;
        float baseWidth;
        float readingWidth;
        float width;

        Token(String base, String reading, int plainStart) {
            this.base = base;
            this.reading = reading;
            this.plainStart = plainStart;
            this.space = base.equals(" ") || base.equals("\t") || base.equals("\u3000");
            this.lineBreak = base.equals("\n");
        }
    }

    public FuriganaView(Context context) {
        super(context);
        init(context, null);
    }

    public FuriganaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FuriganaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        float defaultSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(defaultSize);
        normalPaint.setColor(Color.BLACK);
        furiganaPaint.setTextSize(defaultSize * FURIGANA_SCALE);
        furiganaPaint.setColor(Color.BLACK);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
            gravity = a.getInt(0, Gravity.START);
            a.recycle();
        }
    }

    /**
     * Colour of the text itself, used from now on instead of the paint's colour.
     */
    public void setTextNormalColor(int color) {
        normalColor = color;
        normalPaint.setColor(color);
        invalidate();
    }

    /**
     * Colour of the furigana, used from now on instead of the paint's colour.
     */
    public void setTextFuriganaColor(int color) {
        furiganaColor = color;
        furiganaPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows text in the furigana markup, drawn with a copy of the paint (its size, typeface and,
     * unless set on this view, colour); the furigana get half its size. markStart and markEnd
     * select the characters to highlight, or -1 for none.
     */
    public void text_set(TextPaint tp, String text, int markStart, int markEnd) {
        if (tp != null) {
            normalPaint = copyOf(tp, 1f);
            furiganaPaint = copyOf(tp, FURIGANA_SCALE);
        }
        normalPaint.setStyle(Paint.Style.FILL);
        furiganaPaint.setStyle(Paint.Style.FILL);
        if (normalColor != null) normalPaint.setColor(normalColor);
        if (furiganaColor != null) furiganaPaint.setColor(furiganaColor);
        this.markStart = markStart;
        this.markEnd = markEnd;
        showReadings = new PreferenceHelper(getContext(), "eup.mobi.pikasmart").isShowFurigana();

        parse(text != null ? text : "");
        linesWidth = -1;
        requestLayout();
        invalidate();
    }

    private static TextPaint copyOf(TextPaint tp, float scale) {
        TextPaint paint = new TextPaint(tp);
        // The main attributes are set again in case the copy left any out.
        paint.setTextSize(tp.getTextSize() * scale);
        paint.setColor(tp.getColor());
        paint.setTypeface(tp.getTypeface());
        paint.setAntiAlias(tp.isAntiAlias());
        return paint;
    }

    private void parse(String text) {
        tokens.clear();
        int plain = 0;
        int end = 0;
        Matcher group = GROUP.matcher(text);
        while (group.find()) {
            plain = addPlain(text.substring(end, group.start()), plain);
            String base = group.group(1);
            String reading = group.group(2).trim();
            tokens.add(new Token(base, reading.isEmpty() || !showReadings ? null : reading, plain));
            plain += base.length();
            end = group.end();
        }
        addPlain(text.substring(end), plain);

        for (Token token : tokens) {
            token.baseWidth = token.lineBreak ? 0 : normalPaint.measureText(token.base);
            token.readingWidth = token.reading != null ? furiganaPaint.measureText(token.reading) : 0;
            token.width = Math.max(token.baseWidth, token.readingWidth);
        }
    }

    /**
     * Splits text without readings into characters, keeping runs of Latin letters and digits
     * together as words. Returns the plain index after the text.
     */
    private int addPlain(String text, int plain) {
        int i = 0;
        String normalized = text.replace("\r\n", "\n").replace('\r', '\n');
        while (i < normalized.length()) {
            int j = i + Character.charCount(normalized.codePointAt(i));
            if (isWordChar(normalized.charAt(i))) {
                while (j < normalized.length() && isWordChar(normalized.charAt(j))) j++;
            }
            tokens.add(new Token(normalized.substring(i, j), null, plain + i));
            i = j;
        }
        return plain + normalized.length();
    }

    private static boolean isWordChar(char c) {
        return (c < 0x2000 && Character.isLetterOrDigit(c)) || c == '\'' || c == '-';
    }

    /**
     * Splits the tokens into lines no wider than width (a single token wider than that gets a
     * line of its own). Spaces at the start of a wrapped line are dropped.
     */
    private void makeLines(float width) {
        lines.clear();
        lineWidths.clear();
        List<Token> line = new ArrayList<>();
        float x = 0;
        for (Token token : tokens) {
            if (token.lineBreak) {
                lines.add(line);
                lineWidths.add(x);
                line = new ArrayList<>();
                x = 0;
                continue;
            }
            if (!line.isEmpty() && x + token.width > width) {
                lines.add(line);
                lineWidths.add(x);
                line = new ArrayList<>();
                x = 0;
                if (token.space) continue;
            }
            line.add(token);
            x += token.width;
        }
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(x);
        }
        linesWidth = width;
    }

    private float furiganaHeight() {
        return textHeight(furiganaPaint);
    }

    private float normalHeight() {
        return textHeight(normalPaint);
    }

    /**
     * Height of a line of text; the text size when the font reports no metrics.
     */
    private static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        return height > 0 ? height : paint.getTextSize();
    }

    /**
     * Distance from the top of a line of text to its baseline.
     */
    private static float ascent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent > 0 ? -fm.ascent : paint.getTextSize() * 0.8f;
    }

    private float lineHeight() {
        return furiganaHeight() + normalHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();

        float available = widthMode == MeasureSpec.UNSPECIFIED
                ? Float.MAX_VALUE
                : Math.max(0, widthSize - horizontalPadding);
        makeLines(available);

        float widest = 0;
        for (float lineWidth : lineWidths) widest = Math.max(widest, lineWidth);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (int) Math.ceil(widest) + horizontalPadding;
            if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        }
        width = Math.max(width, getSuggestedMinimumWidth());

        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tokens.isEmpty()) return;

        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (linesWidth != contentWidth) {
            // Laid out at another width than measured for: the lines are made again.
            makeLines(contentWidth);
        }

        float furiganaHeight = furiganaHeight();
        float furiganaAscent = ascent(furiganaPaint);
        float normalAscent = ascent(normalPaint);
        float lineHeight = lineHeight();
        markPaint.setColor(normalPaint.getColor());
        markPaint.setAlpha(MARK_ALPHA * Color.alpha(normalPaint.getColor()) / 255);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;

        float top = getPaddingTop();
        for (int l = 0; l < lines.size(); l++) {
            List<Token> line = lines.get(l);
            float lineWidth = lineWidths.get(l);
            float x = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x += (contentWidth - lineWidth) / 2f;
            } else if (horizontal == Gravity.RIGHT) {
                x += contentWidth - lineWidth;
            }
            float furiganaBaseline = top + furiganaAscent;
            float normalBaseline = top + furiganaHeight + normalAscent;

            for (Token token : line) {
                if (isMarked(token)) {
                    canvas.drawRect(x, top, x + token.width, top + lineHeight, markPaint);
                }
                canvas.drawText(token.base, x + (token.width - token.baseWidth) / 2f, normalBaseline, normalPaint);
                if (token.reading != null) {
                    canvas.drawText(token.reading, x + (token.width - token.readingWidth) / 2f, furiganaBaseline, furiganaPaint);
                }
                x += token.width;
            }
            top += lineHeight;
        }
    }

    private boolean isMarked(Token token) {
        if (markStart < 0 || markEnd < 0 || markEnd <= markStart || token.space) return false;
        int start = token.plainStart;
        int end = token.plainStart + token.base.length();
        return start < markEnd && end > markStart;
    }
}
