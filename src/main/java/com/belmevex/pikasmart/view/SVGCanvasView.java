package com.belmevex.pikasmart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.utils.GlobalHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws a kanji's strokes from its stroke-order SVG document (the text HandlerThreadSVG
 * downloads), one stroke after the other in document order. All strokes are first shown faintly
 * as a guide; init then writes them over it, each stroke drawn from its start to its end.
 *
 * Only the {@code <path d="...">} elements are read (commands M, L, H, V, C, S, Q, T, A and Z,
 * absolute and relative), scaled from the document's viewBox (or width and height) to fit the
 * view, centred.
 */
public class SVGCanvasView extends View {

    private static final Pattern PATH_TAG = Pattern.compile("<path\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern D_ATTR = Pattern.compile("\\sd\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern SVG_TAG = Pattern.compile("<svg\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern WIDTH = Pattern.compile("\\swidth\\s*=\\s*[\"']\\s*([0-9.]+)");
    private static final Pattern HEIGHT = Pattern.compile("\\sheight\\s*=\\s*[\"']\\s*([0-9.]+)");

    /** Time to draw one stroke, in milliseconds. */
    private static final long STROKE_DURATION = 450;
    /** Stroke width in document units (stroke-order data uses a 109-unit square and width 3). */
    private static final float STROKE_WIDTH = 3f;
    /** Size used when the layout leaves the view's size open, in dp. */
    private static final int DEFAULT_SIZE_DP = 120;

    private final List<Path> strokes = new ArrayList<>();
    private final List<Float> lengths = new ArrayList<>();
    private final RectF viewBox = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path partial = new Path();
    private final Matrix matrix = new Matrix();

    /** Strokes drawn so far: the whole part is the number of finished strokes. */
    private float progress = 0f;
    private ValueAnimator animator;

    public SVGCanvasView(Context context) {
        super(context);
        setupPaints(context);
    }

    public SVGCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupPaints(context);
    }

    public SVGCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaints(context);
    }

    private void setupPaints(Context context) {
        // Theme colours, so the strokes show on both the day and the night background.
        int strokeColor = GlobalHelper.resolveColorByStyle(context, R.attr.clTextBlack, Color.BLACK);
        int guideColor = GlobalHelper.resolveColorByStyle(context, R.attr.clTextHint, Color.LTGRAY);
        for (Paint paint : new Paint[]{strokePaint, guidePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        strokePaint.setColor(strokeColor);
        guidePaint.setColor(guideColor);
    }

    /**
     * Reads the strokes of the SVG document and draws them again from the first stroke. Null or
     * a document without paths leaves the view empty.
     */
    public void init(String svg) {
        stopAnimation();
        strokes.clear();
        lengths.clear();
        progress = 0f;
        if (svg != null) {
            parse(svg);
        }
        invalidate();
        if (!strokes.isEmpty()) {
            animator = ValueAnimator.ofFloat(0f, strokes.size());
            animator.setDuration(STROKE_DURATION * strokes.size());
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    /**
     * Removes the strokes and stops drawing them.
     */
    public void clear() {
        stopAnimation();
        strokes.clear();
        lengths.clear();
        progress = 0f;
        invalidate();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row may be detached while drawing: it is shown complete when it comes back.
        if (animator != null) {
            stopAnimation();
            progress = strokes.size();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // Square to the given width.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = resolveSize(width, heightMeasureSpec);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = resolveSize(height, widthMeasureSpec);
        } else {
            width = resolveSize(defaultSize, widthMeasureSpec);
            height = resolveSize(defaultSize, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes.isEmpty() || viewBox.width() <= 0 || viewBox.height() <= 0) return;

        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) return;
        float scale = Math.min(availableWidth / viewBox.width(), availableHeight / viewBox.height());
        float dx = getPaddingLeft() + (availableWidth - viewBox.width() * scale) / 2f;
        float dy = getPaddingTop() + (availableHeight - viewBox.height() * scale) / 2f;

        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        canvas.translate(-viewBox.left, -viewBox.top);
        // The width is in document units, for a 109-unit document; larger documents get
        // proportionally wider strokes.
        float strokeWidth = STROKE_WIDTH * Math.max(viewBox.width(), viewBox.height()) / 109f;
        strokePaint.setStrokeWidth(strokeWidth);
        guidePaint.setStrokeWidth(strokeWidth);

        for (Path stroke : strokes) {
            canvas.drawPath(stroke, guidePaint);
        }
        int done = (int) Math.floor(progress);
        for (int i = 0; i < strokes.size() && i < done; i++) {
            canvas.drawPath(strokes.get(i), strokePaint);
        }
        if (done < strokes.size()) {
            float fraction = progress - done;
            if (fraction > 0f) {
                partial.reset();
                PathMeasure measure = new PathMeasure(strokes.get(done), false);
                float drawn = lengths.get(done) * fraction;
                // A stroke made of several contours is drawn contour by contour.
                do {
                    float length = measure.getLength();
                    float part = Math.min(drawn, length);
                    if (part > 0) measure.getSegment(0, part, partial, true);
                    drawn -= part;
                } while (drawn > 0 && measure.nextContour());
                canvas.drawPath(partial, strokePaint);
            }
        }
        canvas.restore();
    }

    // ---------------------------------------------------------------- SVG reading

    private void parse(String svg) {
        Matcher tags = PATH_TAG.matcher(svg);
        while (tags.find()) {
            Matcher d = D_ATTR.matcher(tags.group());
            if (!d.find()) continue;
            String data = d.group(2) != null ? d.group(2) : d.group(3);
            Path path = parsePathData(data);
            if (path == null || path.isEmpty()) continue;
            strokes.add(path);
            lengths.add(totalLength(path));
        }
        readViewBox(svg);
    }

    private static float totalLength(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0f;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        return length;
    }

    /**
     * The viewBox of the svg element; else its width and height; else the strokes' own bounds.
     */
    private void readViewBox(String svg) {
        Matcher tag = SVG_TAG.matcher(svg);
        String svgTag = tag.find() ? tag.group() : "";
        Matcher box = VIEW_BOX.matcher(svgTag);
        if (box.find()) {
            float[] values = parseNumbers(box.group(1));
            if (values.length == 4 && values[2] > 0 && values[3] > 0) {
                viewBox.set(values[0], values[1], values[0] + values[2], values[1] + values[3]);
                return;
            }
        }
        Matcher width = WIDTH.matcher(svgTag);
        Matcher height = HEIGHT.matcher(svgTag);
        if (width.find() && height.find()) {
            try {
                float w = Float.parseFloat(width.group(1));
                float h = Float.parseFloat(height.group(1));
                if (w > 0 && h > 0) {
                    viewBox.set(0, 0, w, h);
                    return;
                }
            } catch (NumberFormatException ignored) {
                // Falls through to the strokes' bounds.
            }
        }
        viewBox.setEmpty();
        RectF bounds = new RectF();
        for (Path stroke : strokes) {
            stroke.computeBounds(bounds, true);
            if (stroke == strokes.get(0)) viewBox.set(bounds);
            else {
                viewBox.union(bounds.left, bounds.top);
                viewBox.union(bounds.right, bounds.bottom);
            }
        }
        // Room for the stroke width around the outermost strokes.
        viewBox.inset(-STROKE_WIDTH, -STROKE_WIDTH);
    }

    private static float[] parseNumbers(String text) {
        PathTokenizer tokenizer = new PathTokenizer(text);
        List<Float> numbers = new ArrayList<>();
        while (tokenizer.hasNumber()) {
            numbers.add(tokenizer.nextNumber());
        }
        float[] out = new float[numbers.size()];
        for (int i = 0; i < out.length; i++) out[i] = numbers.get(i);
        return out;
    }

    /**
     * Builds a Path from SVG path data. Data that breaks off keeps what was read before the
     * break; null gives null.
     */
    static Path parsePathData(String data) {
        if (data == null) return null;
        Path path = new Path();
        PathTokenizer t = new PathTokenizer(data);
        float x = 0, y = 0;             // current point
        float startX = 0, startY = 0;   // start of the current sub-path
        float ctrlX = 0, ctrlY = 0;     // last control point, for S and T
        char previous = ' ';
        char command = ' ';
        try {
            while (t.skipSeparators()) {
                if (t.atCommand()) {
                    command = t.nextCommand();
                } else if (command == ' ') {
                    // Numbers without a command (at the start, or after Z): the rest is dropped.
                    return path;
                } else if (command == 'M') {
                    // Numbers after a moveto are linetos.
                    command = 'L';
                } else if (command == 'm') {
                    command = 'l';
                }
                boolean relative = Character.isLowerCase(command);
                float ox = relative ? x : 0;
                float oy = relative ? y : 0;
                switch (Character.toUpperCase(command)) {
                    case 'M':
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.moveTo(x, y);
                        startX = x;
                        startY = y;
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    case 'L':
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.lineTo(x, y);
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    case 'H':
                        x = ox + t.nextNumber();
                        path.lineTo(x, y);
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    case 'V':
                        y = oy + t.nextNumber();
                        path.lineTo(x, y);
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    case 'C': {
                        float x1 = ox + t.nextNumber(), y1 = oy + t.nextNumber();
                        float x2 = ox + t.nextNumber(), y2 = oy + t.nextNumber();
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.cubicTo(x1, y1, x2, y2, x, y);
                        ctrlX = x2;
                        ctrlY = y2;
                        break;
                    }
                    case 'S': {
                        // The first control point mirrors the previous curve's second one.
                        boolean smooth = "CcSs".indexOf(previous) >= 0;
                        float x1 = smooth ? 2 * x - ctrlX : x;
                        float y1 = smooth ? 2 * y - ctrlY : y;
                        float x2 = ox + t.nextNumber(), y2 = oy + t.nextNumber();
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.cubicTo(x1, y1, x2, y2, x, y);
                        ctrlX = x2;
                        ctrlY = y2;
                        break;
                    }
                    case 'Q': {
                        float x1 = ox + t.nextNumber(), y1 = oy + t.nextNumber();
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.quadTo(x1, y1, x, y);
                        ctrlX = x1;
                        ctrlY = y1;
                        break;
                    }
                    case 'T': {
                        boolean smooth = "QqTt".indexOf(previous) >= 0;
                        float x1 = smooth ? 2 * x - ctrlX : x;
                        float y1 = smooth ? 2 * y - ctrlY : y;
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.quadTo(x1, y1, x, y);
                        ctrlX = x1;
                        ctrlY = y1;
                        break;
                    }
                    case 'A':
                        // Arcs do not occur in stroke data; the arc is replaced by a line to its
                        // end point.
                        t.nextNumber();
                        t.nextNumber();
                        t.nextNumber();
                        t.nextFlag();
                        t.nextFlag();
                        x = ox + t.nextNumber();
                        y = oy + t.nextNumber();
                        path.lineTo(x, y);
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    case 'Z':
                        path.close();
                        x = startX;
                        y = startY;
                        ctrlX = x;
                        ctrlY = y;
                        break;
                    default:
                        return path;
                }
                previous = command;
                if (Character.toUpperCase(command) == 'Z') {
                    // Z takes no numbers; whatever follows must start with a command.
                    command = ' ';
                }
            }
        } catch (NumberFormatException e) {
            // Broken data: the part read so far is kept.
        }
        return path;
    }

    /**
     * Reads commands and numbers from SVG path data. Numbers may be separated by spaces, commas,
     * a sign ("10-5") or a second decimal point ("1.5.5" is 1.5 and .5).
     */
    private static class PathTokenizer {
        private final String s;
        private int i = 0;

        PathTokenizer(String s) {
            this.s = s;
        }

        /** Skips spaces and commas; false at the end. */
        boolean skipSeparators() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == ' ' || c == ',' || c == '\t' || c == '\n' || c == '\r' || c == '\f') i++;
                else return true;
            }
            return false;
        }

        boolean atCommand() {
            char c = s.charAt(i);
            return Character.isLetter(c) && c != 'e' && c != 'E';
        }

        char nextCommand() {
            return s.charAt(i++);
        }

        boolean hasNumber() {
            if (!skipSeparators()) return false;
            char c = s.charAt(i);
            return Character.isDigit(c) || c == '-' || c == '+' || c == '.';
        }

        /** An arc flag: a single 0 or 1, which may be written without a separator. */
        float nextFlag() {
            if (!skipSeparators()) throw new NumberFormatException("missing flag");
            char c = s.charAt(i);
            if (c != '0' && c != '1') throw new NumberFormatException("bad flag");
            i++;
            return c - '0';
        }

        float nextNumber() {
            if (!skipSeparators()) throw new NumberFormatException("missing number");
            int start = i;
            if (s.charAt(i) == '-' || s.charAt(i) == '+') i++;
            boolean dot = false;
            boolean digits = false;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isDigit(c)) {
                    digits = true;
                    i++;
                } else if (c == '.' && !dot) {
                    dot = true;
                    i++;
                } else {
                    break;
                }
            }
            if (digits && i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                int mark = i;
                i++;
                if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
                int expStart = i;
                while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
                if (i == expStart) i = mark; // an "e" without digits is not part of the number
            }
            if (!digits) throw new NumberFormatException("bad number at " + start);
            return Float.parseFloat(s.substring(start, i));
        }
    }
}
