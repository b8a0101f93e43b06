/*
 * Draws a line chart of values supplied by a ChartAdapter: a bordered grid, value labels down the
 * left, optional markers with text along the bottom, and a gradient-filled area under the curve.
 * The adapter pushes changes through a DataSetObservable, and the view's observer rebuilds the
 * Point array from the adapter's values and invalidates. onDraw then derives a padded value range
 * and each point's x and y, and sizes the left label column from the widest label. It walks the
 * points from newest to oldest to build one Path, which is stroked in lineColor and then closed
 * down to the grid bottom and filled. textPaint, path and the Rect fields are scratch state reused
 * on every draw.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 收益统计
 */
public class YieldChart extends View {


    /**
     * Subclasses supply the count, the per-index values, the label texts and the colors. They must
     * call notifyChanged after the data changes so that registered charts rebuild their points.
     */
    public static abstract class ChartAdapter {
        private DataSetObservable observable = new DataSetObservable();

        public final void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public final void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        public final void notifyChanged() {
            observable.notifyChanged();
        }

        public abstract int getCount();

        public abstract boolean shouldShowLabel(int index);

        public abstract float getValue(int index);

        public abstract String getLabel(float value);

        public abstract String getLabelText(int index);

        public int getLabelColor() {
            return 0xff8e8e8e;
        }

        public int getColorForValue(float value) {
            return 0xff3d3d3d;
        }
    }

    /**
     * value is copied from the adapter when data changes; x and y are recomputed on every onDraw.
     */
    private static final class Point {
        float x;
        float y;
        float value;
    }

    private float leftMargin;

    private float bottomMargin;

    private float textSize;

    private float labelTextSize;

    private int gridCount;

    private float pointSpacing;

    private int lineColor = 0xffff0000;

    private int gradientStartColor = 0;

    private int gradientEndColor = 0;

    private int gridColor = 0xff444444;

    private int backgroundColor = 0xffffffff;

    private Point[] points = null;

    private ChartAdapter adapter = null;

    private Rect textBounds = new Rect();

    private Rect labelBounds = new Rect();

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Path path = new Path();

    private LinearGradient gradient = null;


    public YieldChart(Context context) {
        super(context);
        init();
    }


    public YieldChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public YieldChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Rebuilds points in adapter index order from getValue only; coordinates stay zero until the
     * next onDraw computes them.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();

            if (adapter == null || adapter.getCount() <= 0) {
                points = null;
                invalidate();
            }

            int count = adapter.getCount();
            points = new Point[count];
            for (int i = 0; i < count; ++i) {
                Point p = new Point();
                p.value = adapter.getValue(i);
                points[i] = p;
            }

            invalidate();
        }
    };

    /**
     * The observer is unregistered from the previous adapter so that it no longer triggers
     * redraws. Calling notifyChanged right after registering makes the observer load the new
     * adapter's data at once.
     */
    public final void setAdapter(ChartAdapter a) {
        if (adapter != null) {
            adapter.unregisterObserver(dataObserver);
        }
        adapter = a;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
            adapter.notifyChanged();
        } else {
            points = null;
            invalidate();
        }
    }

    /**
     * Margins and spacing scale with density, and text size with scaledDensity; at density 2,
     * leftMargin is 84 px, bottomMargin 36 px and pointSpacing 10 px. textBounds holds the bounds
     * of one "0", and onDraw uses its height as a floor for the bottom strip.
     */
    private void init() {
        float dpi = this.getResources().getDisplayMetrics().density;
        leftMargin = 42.0f * dpi;
        bottomMargin = 18.0f * dpi;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        textSize = 11.0f * scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds("0", 0, 1, textBounds);

        gridCount = 5;

        pointSpacing = 5.0f * dpi;

        textPaint.setStrokeWidth(1.0f);
    }

    /**
     * labelTextSize stays 0 until this is called, and it is the size used for the per-point texts
     * along the bottom.
     */
    public final void updateLabelTextSize() {
        labelTextSize = 11.0f * getResources().getDisplayMetrics().scaledDensity;
    }

    public final void setLineColor(int c) {
        lineColor = c;
        invalidate();
    }

    public final void setGradientColors(int start, int end) {
        gradientStartColor = start;
        gradientEndColor = end;
        invalidate();
    }

    public final void setGridColor(int c) {
        gridColor = c;
        invalidate();
    }

    public final void setBackdropColor(int c) {
        backgroundColor = c;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(textSize);

        final int w = getMeasuredWidth(), h = getMeasuredHeight();
        // The strip below the grid, where per-point texts go, is the larger of the digit height
        // and bottomMargin.
        final float bottom = Math.max(textBounds.height(), bottomMargin);
        final float dpi = this.getResources().getDisplayMetrics().density;
        final float gridRight = w - 1, gridBottom = h - 1 - bottom;

        // Draw the background.
        textPaint.setColor(backgroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(1, 1, gridRight, gridBottom, textPaint);

        // Draw the border.
        textPaint.setColor(gridColor);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(1, 1, gridRight, gridBottom, textPaint);

        final float gridHeight = gridBottom - 1;


        // Draw the points.
        path.reset();

        float left = leftMargin;
        final String[] labels = new String[gridCount];
        final int[] colors = new int[labels.length];

        int length = 0;
        // Horizontal shift applied to the points so that the newest one stays at the right edge.
        float offset = 0;
        // The range and the label column are computed only when there is data; otherwise every
        // label stays null and the grid's vertical line sits at leftMargin.
        if (points != null && points.length > 0) {

            length = points.length;
            // canvasWidth is the horizontal span from the oldest point to the newest: 11 points at
            // 10 px spacing span 100 px.
            final float canvasWidth = pointSpacing * (length - 1);

            float maxValue = -Float.MAX_VALUE, minValue = Float.MAX_VALUE;
            for (int i = 0; i < length; ++i) {
                Point p = points[i];
                float value = p.value;
                maxValue = Math.max(maxValue, value);
                minValue = Math.min(minValue, value);
            }

            // Flat data is widened by 20% of each bound's magnitude; all values of 50 give min 40
            // and max 60. If all values are 0 the range stays zero, and the y computation below
            // falls back to 0.
            if (maxValue == minValue) {
                maxValue += 0.2f * Math.abs(maxValue);
                minValue -= 0.2f * Math.abs(minValue);
            }

            final float centerValue = (maxValue + minValue) / 2.0f;
            // The range is stretched by 1.2 around its center, which leaves a 10% margin above and
            // below the curve. With min 40 and max 60: center 50, scaled range 24, maxPrice 62,
            // minPrice 38, and with gridCount 5 each label step is 6.
            final float scaledPricerange = (maxValue - minValue) * 1.2f;

            final float scaledDiff = scaledPricerange / (float) (gridCount - 1);
            final float maxPrice = centerValue + scaledPricerange / 2.0f, minPrice =
                    centerValue - scaledPricerange / 2.0f;

            // Calculate the coordinates for every point.
            for (int i = length - 1; i >= 0; --i) {
                Point p = points[i];
                // y is linear, with maxPrice at 0 and minPrice at gridHeight. Value 56, with
                // maxPrice 62, minPrice 38 and gridHeight 240, gives y = 6 / 24 * 240 = 60.
                if (maxPrice - minPrice != 0)
                    p.y = (maxPrice - p.value) / (maxPrice - minPrice) * gridHeight;
                else
                    p.y = 0;
                // The newest point sits at gridRight, and each older one sits pointSpacing further
                // left, so old points can fall left of the grid.
                p.x = gridRight - pointSpacing * (length - 1 - i);
            }

            float width = 0;
            // Label slots go top to bottom: maxPrice, then values stepping down by scaledDiff,
            // then minPrice. width tracks the widest label so that the column can fit it.
            String l = adapter.getLabel(maxPrice);
            labels[0] = l;
            colors[0] = adapter.getColorForValue(maxPrice);
            if (l != null) {
                textPaint.getTextBounds(l, 0, l.length(), labelBounds);
                width = labelBounds.width();
            }

            for (int i = 1; i < gridCount - 1; ++i) {
                l = adapter.getLabel(maxPrice - i * scaledDiff);
                labels[i] = l;
                colors[i] = adapter.getColorForValue(maxPrice - i * scaledDiff);
                if (l != null) {
                    textPaint.getTextBounds(l, 0, l.length(), labelBounds);
                    width = Math.max(width, labelBounds.width());
                }
            }

            l = adapter.getLabel(minPrice);
            if (l != null) {
                int li = gridCount - 1;
                labels[li] = l;
                colors[li] = adapter.getColorForValue(minPrice);
                textPaint.getTextBounds(l, 0, l.length(), labelBounds);
                width = Math.max(width, labelBounds.width());
            }

            // The label column is at least leftMargin wide, plus 8 dp of padding.
            left = Math.max(left, width) + (8.0f * dpi);

            // offset is positive only when every point fits right of the label column. Subtracting
            // it below puts the oldest point at left + 1: with w 400, left 100 and canvasWidth
            // 100, offset is 198 and the newest point lands at 201.
            offset = Math.max(0, w - 2 - left - canvasWidth);
        }


        // Draw the grid.
        textPaint.setColor(gridColor);
        canvas.drawLine(left + 1, 1, left + 1, gridBottom, textPaint);
        // Inner grid lines use the grid color at half its alpha, made by replacing the top byte.
        textPaint.setColor((gridColor & 0x00ffffff) | ((int) (Color.alpha(gridColor) * 0.5f) << 24));

        float topRightX = left + 1;
        // Only the inner lines are drawn here because the border rectangle already forms the top
        // and bottom edges; gridCount 5 gives three lines.
        float step = gridHeight / (gridCount - 1);
        for (int i = 1; i < gridCount - 1; ++i) {
            canvas.drawLine(topRightX, i * step, gridRight, i * step, textPaint);
        }


        // Draw the labels.
        textPaint.setStyle(Paint.Style.FILL);
        final int numTexts = labels.length;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < numTexts; ++i) {
            if (labels[i] == null) {
                continue;
            }

            textPaint.getTextBounds(labels[i], 0, labels[i].length(), labelBounds);
            float x, y;
            // Labels end 2 dp left of the grid's vertical line. The top one hangs just below the
            // top edge, the bottom one sits just above gridBottom, and the others are centered on
            // their grid lines.
            x = left - 2.0f * dpi - labelBounds.width();
            if (i == 0) {
                y = 2.0f * dpi + labelBounds.height();
            } else if (i == numTexts - 1) {
                y = gridBottom - 2.0f * dpi;
            } else {
                y = i * step + labelBounds.height() / 2;
            }
            textPaint.setColor(colors[i]);
            canvas.drawText(labels[i], 0, labels[i].length(), x, y, textPaint);
        }

        float minPointY = Float.MAX_VALUE;
        if (points != null && points.length > 0) {
            length = points.length;
            float firstPointX = 0, lastPointX = 0;
            boolean firstDrawnPoint = true;
            float left2 = 1 + left;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Walks from newest to oldest, so the path starts at the right end. A point is added
            // only if it lies no more than one spacing past gridRight.
            for (int i = length - 1; i >= 0; --i) {
                Point p = points[i];
                float x = p.x - offset, y = p.y;
                minPointY = Math.min(y, minPointY);

                // Draw the lines.
                if (x - pointSpacing <= gridRight) {
                    if (firstDrawnPoint) {
                        firstPointX = x;
                        firstDrawnPoint = false;
                        path.moveTo(x, y);
                    } else {
                        // A point at or left of left2 ends the walk, with the path clamped to
                        // left2 at that point's y so that the line stops at the label column.
                        if (x <= left2 || i == 0) {
                            path.lineTo(left2, y);
                            if (i > 0 || x <= left2) {
                                lastPointX = left2;
                                break;
                            }
                        }
                        path.lineTo(x, y);
                    }
                }
                lastPointX = x;

                // A point lying a full spacing or more left of left2 stops the walk before its
                // marker is drawn, unless it is the oldest point.
                if (x + pointSpacing <= left2 || i == 0) {
                    if (i > 0) {
                        break;
                    }
                }
                // For indices the adapter marks, a vertical grid line spans the grid and the
                // adapter's text is centered below it. The text is moved left when it would run
                // past the view's right edge.
                if (adapter.shouldShowLabel(i)) {
                    textPaint.setStyle(Paint.Style.STROKE);
                    textPaint.setColor(gridColor);
                    canvas.drawLine(x, 1, x, gridBottom, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);

                    textPaint.setTextSize(labelTextSize);
                    // the value is queried but not used
                    adapter.getValue(i);
                    textPaint.setColor(adapter.getLabelColor());
                    adapter.getValue(i);
                    String text = adapter.getLabelText(i);
                    if (!TextUtils.isEmpty(text)) {
                        float textWidth = textPaint.measureText(text);
                        if (x + textWidth / 2.0f > w) {
                            x = w - textWidth / 2.0f;
                        }
                        // Setting the baseline at gridBottom minus ascent puts the top of the text
                        // at the grid bottom.
                        canvas.drawText(text, x, gridBottom - textPaint.ascent(), textPaint);
                    }
                }
            }

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(lineColor);
            // The curve is stroked first, and only then is the same path extended down to
            // gridBottom at both ends and closed, so the fill covers the area under the curve.
            canvas.drawPath(path, textPaint);

            path.lineTo(lastPointX, gridBottom);
            path.lineTo(firstPointX, gridBottom);
            path.close();

            int startColor = fadeColor(gradientStartColor);
            int endColor = fadeColor(gradientEndColor);
            // The gradient runs from the highest drawn point down to the grid bottom, with both
            // colors faded to 30% of their alpha.
            textPaint.setShader(new LinearGradient(0, minPointY, 0, gridBottom, startColor,
                    endColor, Shader.TileMode.CLAMP));
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, textPaint);
            textPaint.setShader(null);
        }
    }

    /**
     * Keeps the RGB bits and scales alpha to 30%, truncated; alpha 255 becomes 76.
     */
    private static int fadeColor(int color) {
        int alpha = Color.alpha(color);
        return (((((int) (alpha * 0.3f)) & 0xff) << 24) | (color & 0x00ffffff));
    }
}
