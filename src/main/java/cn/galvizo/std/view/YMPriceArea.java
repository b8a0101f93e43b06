/*
 * Draws a quote header from a map of ColorTextExt entries that QuoteTextFactory builds from a
 * CGoods. onLayout splits the padded area into a header band and a body, measures text heights,
 * and triggers the first setGoods, which fills the map. Later calls with a real goods rebuild the
 * map and redraw. onDraw paints either a single text (entry 5555) at the header's left, or up to
 * four labels: entry 1111 and a fund line from 232 on the left, and 2222 and 3333 right-aligned.
 * onMeasure derives the height from text metrics and rowCount when the parent gives only an upper
 * limit.
 */
package cn.galvizo.std.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import cn.galvizo.QuoteTextFactory;
import cn.galvizo.ResourceIds;

import com.galvizo.data.AppUtil;
import com.galvizo.data.ColorTextExt;
import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserOptionalStockInfo;

import java.util.HashMap;

public class YMPriceArea extends View {
    /**
     * Integer-keyed texts to draw, replaced wholesale by setGoods. It may become null if the
     * factory returns null, so onDraw checks for both null and empty before drawing.
     */
    private HashMap<Integer, ColorTextExt> values = new HashMap<>();
    private float rowRatio = 0.32F;
    private float marginRatio = 0.1F;
    /**
     * The header's bottom edge is set to this fraction of the padded height, measured from the
     * view's top rather than from bounds.top. With a 100 px content height and 10 px top padding,
     * the header spans 10 to 82.
     */
    private float headerRatio = 0.82F;
    private int cellCount = 2;
    /**
     * Only onMeasure reads this, as the number of text rows in the AT_MOST height. It defaults to
     * 3 and can be overridden by the row attribute.
     */
    private int rowCount = 3;
    private float fontRatio = 0.539F;
    private float scaleRatio = 0.9F;
    /**
     * Recomputed from the user's optional list by each non-null setGoods; setOptional can override
     * it until the next such call.
     */
    private boolean optional = false;
    private RectF bounds;
    private RectF bodyRect;
    private RectF headerRect;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float suspendedTextWidth;
    private float secondTextHeight;
    private float textHeight;
    /**
     * Copied from map entries 1111 and 3333 (text and colour) each time setGoods gets a non-null
     * map.
     */
    public String leftText;
    public int leftColor;
    public String rightText;
    /**
     * True until the first setGoods runs, so the null goods passed from onLayout builds the map
     * only once.
     */
    private boolean needsLoad = true;
    private boolean showFundText = true;
    private OnPriceAreaListener listener;
    /**
     * Extra gap added to each line in the AT_MOST height, read from the hdiffspace dimension (0 if
     * absent).
     */
    private float textPadding;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public YMPriceArea(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        this.readAttributes(context, attributes);
    }

    public YMPriceArea(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.readAttributes(context, attributes);
    }

    /**
     * Skips readAttributes, so the field defaults stay and adjustTextSizes is not called from
     * here.
     */
    public YMPriceArea(Context context) {
        super(context);
    }

    /**
     * Attribute names map onto fields as they stand: left_weight fills rowRatio and center_weight
     * fills fontRatio. The context must be an Activity, since it is cast before adjustTextSizes
     * runs.
     */
    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray array = context.obtainStyledAttributes(attributes, ResourceIds.Styleable.PriceDiffArea);
        if (array != null) {
            this.textPadding = array.getDimension(ResourceIds.Styleable.PriceDiffArea_hdiffspace, 0.0F);
            this.cellCount = array.getInteger(ResourceIds.Styleable.PriceDiffArea_col, this.cellCount);
            this.rowCount = array.getInteger(ResourceIds.Styleable.PriceDiffArea_row, this.rowCount);
            this.rowRatio = array.getFloat(ResourceIds.Styleable.PriceDiffArea_left_weight, this.rowRatio);
            this.fontRatio = array.getFloat(ResourceIds.Styleable.PriceDiffArea_center_weight, this.fontRatio);
            array.recycle();
            // Runs only when a TypedArray was obtained, after it has been recycled.
            QuoteTextFactory.adjustTextSizes((Activity) context);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Content area inside the padding, based on the measured size rather than the layout
        // arguments.
        this.bounds = new RectF((float) this.getPaddingLeft(), (float) this.getPaddingTop(), (float) (this.getMeasuredWidth() - this.getPaddingRight()), (float) (this.getMeasuredHeight() - this.getPaddingBottom()));
        this.headerRect = new RectF(this.bounds);
        this.headerRect.bottom = this.headerRect.height() * this.headerRatio;
        // Measures the price-size line height and the width of the suspended label, then switches
        // the paint to the change size. The paint is left at that size when onLayout returns.
        AppUtil.setTextSizeDp(this.textPaint, QuoteTextFactory.textSizePrice);
        this.suspendedTextWidth = this.textPaint.measureText("停  牌");
        this.textHeight = this.textPaint.descent() - this.textPaint.ascent();
        AppUtil.setTextSizeDp(this.textPaint, QuoteTextFactory.textSizeChange);
        this.secondTextHeight = this.textPaint.descent() - this.textPaint.ascent();
        this.bodyRect = new RectF(this.bounds);
        // The body starts one more top-padding gap below the header's bottom.
        this.bodyRect.top = this.headerRect.bottom + (float) this.getPaddingTop();
        // Every layout passes null here. Only the first layout builds the map, from a null goods;
        // later layouts keep whatever values already holds.
        this.setGoods(null);
    }

    /**
     * A null goods is ignored once the first load has run. A non-null goods recomputes the
     * optional flag from the user's optional list. showFundText is recomputed here from each
     * non-null goods, so the fund line is hidden only for convertible goodsIds.
     */
    public final void setGoods(CGoods goods) {
        // The block runs for any non-null goods, or once for null while needsLoad is still true.
        if (goods != null || this.needsLoad) {
            this.needsLoad = false;
            if (goods != null) {
                this.showFundText = !QuoteFormatter.isConvertible(goods.goodsId);

                CUserOptionalStockInfo hsUserOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
                if (hsUserOptionalStockInfo != null && hsUserOptionalStockInfo.contains(goods.goodsId)) {
                    this.optional = true;
                } else {
                    this.optional = false;
                }
            }

            // The map is rebuilt even for a null goods on the first load, so the header can draw
            // before any goods arrives.
            this.values = QuoteTextFactory.buildQuoteTextMap(this.getContext(), goods);
            if (this.values != null) {
                // A non-null map is expected to hold keys 1111 and 3333, since their entries are
                // dereferenced without a containsKey check.
                ColorTextExt text = this.values.get(1111);
                this.leftText = text.getText();
                this.leftColor = text.getColor();
                text = this.values.get(3333);
                this.rightText = text.getText();
            }

            this.invalidate();
        }

    }

    /**
     * Reads headerRect, which exists only after onLayout, so drawing assumes layout has already
     * run. The save/restore pair brackets all drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (this.values != null && this.values.size() > 0) {
            float density = this.getResources().getDisplayMetrics().density;
            // Left inset of 16 dp; at density 2 this is 32 px.
            float leftMargin = 16.0F * density;
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setFakeBoldText(true);
            Paint.Style style = this.textPaint.getStyle();
            AppUtil.setTextSizeDp(this.textPaint, 12.0F);
            // Height of a 12 dp line, used as the step from a first line down to the line beneath
            // it.
            float textLineHeightDp = this.textPaint.descent() - this.textPaint.ascent();
            float textColor;
            float position;
            ColorTextExt font;
            // The presence of entry 5555 switches to single-text mode, which replaces the
            // four-label layout.
            if (!this.values.containsKey(5555)) {
                // textColor holds a baseline y here. It starts at the header's vertical centre and
                // moves down only if entry 1111 is drawn.
                textColor = this.headerRect.centerY();
                position = leftMargin + this.headerRect.left;
                String labelText;
                if (this.values.containsKey(1111)) {
                    this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    font = this.values.get(1111);
                    this.textPaint.setFakeBoldText(true);
                    this.textPaint.setColor(StyleConfig.g_rgb_white_text);
                    AppUtil.setTextSizeDp(this.textPaint, font.getExtraValue());
                    labelText = font.getText();
                    Rect textBounds = new Rect();
                    this.textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
                    // Moves the baseline down by half the text's bounding height, using integer
                    // division, so the glyphs sit centred. With centre 50 and bounds 31 px tall,
                    // the baseline is 65.
                    textColor += (textBounds.bottom - textBounds.top) / 2;
                    canvas.drawText(labelText, position, textColor, this.textPaint);
                }

                // Shown only while showFundText is true. It sits one 12 dp line plus 5 dp below
                // the left baseline, at that baseline's x.
                if (this.values.containsKey(232) && this.showFundText) {
                    this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    font = this.values.get(232);
                    this.textPaint.setFakeBoldText(true);
                    this.textPaint.setColor(StyleConfig.g_rgb_white_text);
                    AppUtil.setTextSizeDp(this.textPaint, font.getExtraValue());
                    labelText = "资金  " + font.getText();
                    Rect fundBounds = new Rect();
                    this.textPaint.getTextBounds(labelText, 0, labelText.length(), fundBounds);
                    float fundY = textColor + textLineHeightDp + 5.0F * density;
                    canvas.drawText(labelText, position, fundY, this.textPaint);
                }

                // The right column keeps the baseline shifted by the first label
                position = this.headerRect.right;
                float xPos;
                if (this.values.containsKey(2222)) {
                    position = this.headerRect.right;
                    font = this.values.get(2222);
                    this.textPaint.setColor(StyleConfig.g_rgb_white_text);
                    AppUtil.setTextSizeDp(this.textPaint, font.getExtraValue());
                    // Right-aligned with an 8 dp gap: x = right − (8 dp + text width). With right
                    // 720, density 2 and width 100, x is 604. This label is drawn 5 dp above the
                    // shared baseline.
                    xPos = position - (8.0F * density + this.textPaint.measureText(font.getText()));
                    canvas.drawText(font.getText(), xPos, textColor - 5.0F * density, this.textPaint);
                }

                if (this.values.containsKey(3333)) {
                    font = this.values.get(3333);
                    this.textPaint.setColor(StyleConfig.g_rgb_white_text);
                    AppUtil.setTextSizeDp(this.textPaint, font.getExtraValue());
                    // Same right alignment as 2222, but placed one 12 dp line plus 5 dp below the
                    // baseline, level with the fund line.
                    xPos = position - (8.0F * density + this.textPaint.measureText(font.getText()));
                    canvas.drawText(font.getText(), xPos, textColor + textLineHeightDp + density * 5.0F, this.textPaint);
                }
            } else {
                // Single-text mode: FILL style and a baseline two descents below the header
                // centre, then the paint style saved at the start of onDraw is restored.
                this.textPaint.setStyle(Paint.Style.FILL);
                font = this.values.get(5555);
                this.textPaint.setColor(StyleConfig.g_rgb_white_text);
                AppUtil.setTextSizeDp(this.textPaint, font.getExtraValue());
                position = this.headerRect.centerY() + this.textPaint.descent() * 2.0F;
                float startX = leftMargin + this.headerRect.left;
                canvas.drawText(font.getText(), startX, position, this.textPaint);
                this.textPaint.setStyle(style);
            }

        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every mode branch below assigns both sizes, so these starting values are replaced.
        int measuredWidth = 100;
        int measuredHeight = 100;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
            // UNSPECIFIED takes the parent's current size, which needs the parent to be a View and
            // is 0 before the parent has been laid out.
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = ((View) this.getParent()).getWidth();
                break;
        }

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = ((View) this.getParent()).getHeight();
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST ignores the offered size. cellHeight is a text size in dp, not a pixel
                // height.
                float cellHeight = QuoteTextFactory.textSizeSmall;
                // Narrow screens use a slightly smaller text size
                if (AppUtil.getScreenWidth((Activity) this.getContext()) < 540) {
                    cellHeight = cellHeight - 2.0F;
                }

                AppUtil.setTextSizeDp(this.textPaint, cellHeight);
                float lineHeightDp = -this.textPaint.ascent() + this.textPadding;
                int paddingTop = this.getPaddingTop();
                int paddingBottom = this.getPaddingBottom();
                // Only rowCount − 1 line heights are counted, each rounded up first, plus padding
                // and 5 px per gap. With a rounded line height of 30 px (ascent 24 plus padding
                // 6), rowCount 3 and no padding, the result is 60 + 20 = 80.
                measuredHeight = (int) FloatMath.ceil(lineHeightDp) * (this.rowCount - 1) + paddingTop + paddingBottom;
                measuredHeight += (this.rowCount + 1) * 5;
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public final void setListener(OnPriceAreaListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws immediately; the next non-null setGoods replaces the value from the user's list.
     */
    public final void setOptional(boolean optional) {
        this.optional = optional;
        this.invalidate();
    }

    /** Left/right arrow handler of the price area (the screen overrides what it needs). */
    public static class Marker {
        public void clickLeft() {
        }

        public void clickRight() {
        }
    }

    /** The price area's tabs (bottom row), passed to the tab callbacks. */
    public static class Tab {
        public int id;
        public String title;
    }

    /** Taps on the price area's corners, bottom tabs and options; every callback is optional. */
    public interface OnPriceAreaListener {
        default void onLeftTopClick(View view) {
        }

        default void onLeftBottomClick(View view) {
        }

        default void onRightTopClick(View view) {
        }

        default void onRightBottomClick(View view) {
        }

        default void onBottomClick(View view, Tab tab) {
        }

        default void onClick(View view) {
        }

        default void onSwitch(View view, Tab tab) {
        }

        default void onOther(View view, Tab tab, boolean checked) {
        }

        default void onSelect(YMPriceArea src, int option, int value) {
        }
    }
}
