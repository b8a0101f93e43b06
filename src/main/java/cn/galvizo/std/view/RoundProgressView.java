/*
 * Draws a ring progress gauge: a thin outer circle, an inner track circle, optional centred text
 * and a progress arc whose sweep is progress/max of a full turn. readAttributes loads the style
 * once at construction. onDraw derives all geometry from the view width on every draw and reuses
 * one Paint, restyling it before each shape, so the order of the setter calls inside onDraw
 * matters. setProgress clamps and schedules a redraw, and the static computePercent turns a part
 * and total into a whole percentage.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.galvizo.ResourceIds;

public class RoundProgressView extends View {
    private Context context;
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * Fixed 1 px width of the outer circle; five times this value is also the inset of the inner
     * track.
     */
    private float ringWidth = 1.0F;

    /**
     * 圆环的颜色
     */
    private int circleColor;

    /**
     * 当前进度的颜色
     */
    private int progressColor;

    /**
     * 当前进度的宽度
     */
    private float strokeWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 内圈中显示的文字
     */
    private String text;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 进度的风格，实心或者空心
     */
    private int progressStyle;

    private boolean showText;

    private float density;

    public RoundProgressView(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ResourceIds.Styleable.RoundProgressView);
        if (typedArray != null) {
            //第一个参数为styleable中的属性的下标，第二个值为没有取到值时的返回值
            circleColor = typedArray.getColor(ResourceIds.Styleable.RoundProgressView_roundColor, Color.GRAY);
            progressColor = typedArray.getColor(ResourceIds.Styleable.RoundProgressView_roundProgressColor, Color.RED);
            // The fallbacks 5 and 15 (for textSize) are taken as pixels, not scaled by density.
            strokeWidth = typedArray
                    .getDimension(ResourceIds.Styleable.RoundProgressView_roundWitdh, 5);
            max = typedArray.getInteger(ResourceIds.Styleable.RoundProgressView_roundMax, 100);
            // 0 draws a stroked arc and 1 a filled wedge; any other value draws no progress at
            // all.
            progressStyle = typedArray.getInt(ResourceIds.Styleable.RoundProgressView_roundstyle, 0);
            progress = typedArray.getInteger(ResourceIds.Styleable.RoundProgressView_roundProgress, 0);
            text = typedArray.getString(ResourceIds.Styleable.RoundProgressView_roundText);
            // An empty string stands in for missing text so that measureText and drawText always
            // get a value.
            if (text == null) text = "";
            textColor = typedArray.getColor(ResourceIds.Styleable.RoundProgressView_roundTextColor, Color.GRAY);
            textSize = typedArray.getDimension(ResourceIds.Styleable.RoundProgressView_roundTextSize, 15);
            showText = typedArray.getBoolean(ResourceIds.Styleable.RoundProgressView_roundTextAvailable, true);
            typedArray.recycle();
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取中心点x,y坐标
        int radius = (int) (centre - ringWidth); // 得到半径

        /**
         * 画内圈最大圆环
         */
        int bidRadius = (int) (centre - strokeWidth / 2f - ringWidth*5); // 得到半径

        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centre, centre, bidRadius, paint); // 画出圆环

        /**
         * 画中间的文字
         */

        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置实心
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        float textWidth = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        if (showText) {
            // The baseline sits a third of the line height below the centre, using integer
            // division, to centre the text roughly: a line height of 20 puts it 6 px down.
            canvas.drawText(text, centre - textWidth / 2f, centre + textHeight / 3, paint); // 画出文字
        }

        /**
         * 画圆弧 ，画圆环的进度
         */

        // 设置进度是实心还是空心
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setColor(progressColor); // 设置进度的颜色
        // The arc bounds match the inner track, so the progress arc overlays it exactly.
        RectF oval = new RectF(centre - bidRadius, centre - bidRadius, centre
                + bidRadius, centre + bidRadius); // 用于定义的圆弧的形状和大小的界限

        // Integer math that multiplies before dividing: progress 25 of 100 gives 90 degrees. max
        // must be nonzero, because integer division by zero throws.
        int sweepAngle = progress * 360 / max;
        switch (progressStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);// 设置画笔的锯齿效果
                // Arcs start 80 degrees clockwise from the 3 o'clock direction.
                canvas.drawArc(oval, 80, sweepAngle, false, paint); // 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setAntiAlias(true);// 设置画笔的锯齿效果
                // useCenter=true makes the arc a pie wedge. Zero progress skips the draw.
                if (progress != 0)
                    canvas.drawArc(oval, 80, sweepAngle, true, paint); // 根据进度画圆弧
                break;
        }

    }

    public final void setProgress(int progress) {
        // Out-of-range values are clamped, so 120 with max 100 is stored as 100 and -5 as 0.
        // postInvalidate allows this to be called from a non-UI thread.
        this.progress = progress;
        if (this.progress > max) {
            this.progress = max;
        }
        if (this.progress < 0) {
            this.progress = 0;
        }
        postInvalidate();
    }
    public static int computePercent(double part, double total) {
        // The cast truncates toward zero, so 1 of 3 gives 33. A total of 0 produces Infinity or
        // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        double p = part * 1.0 / (1.0 * total);
        return (int) (p * 100);
    }
}
