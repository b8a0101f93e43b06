/*
 * Draws an intraday minute chart as a custom view with three bands: a price band with the price
 * path, its translucent fill and the average-price line; a volume band of bars colored by tick
 * direction; and, in split mode, a third band with the amount-diff line and four indicator lines.
 * setPiccurData stores the goods, minutes and axis arrays and builds the axis label lists.
 * resetFrameXY turns the view size into the band edges that Pos2X and every value-to-y mapping
 * read, and drawFrame reruns it on each call. drawFrame paints background, border and grid;
 * drawContent paints lines, title row, toggle arrow, time axis, crosshair and legend;
 * drawCoordinate paints the labels. Touches pick a minute through X2Pos into m_nCheckPos, which
 * DrawCheck turns into crosshair lines and pushes to the attached FragQuote, while onTouchEvent
 * handles taps on the toggle arrow, the amount-type rect and the help icon.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galvizo.CollectionUtil;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ResourceIds;
import cn.galvizo.newer.R;
import cn.galvizo.quote.QuotePrefs;

import com.galvizo.data.ColorText;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CTrlPiccurArea extends CTrlPicAreaAbstract {
    /**
     * Flags for resetCoordinateColor: TYPE_PICCUR_PRICE recolors only the middle price label, and
     * any other flag recolors every label in the list.
     */
    private static final int TYPE_PICCUR_PRICE = 0;
    private static final int TYPE_VOL_PRICE = 1;
    private static final int TYPE_ZJBY_PRICE = 2;
    /**
     * Gray that resetCoordinateColor applies to axis labels before each coordinate draw.
     */
    private static final int TEXTCOLOR_GLAY_BY_DALEI = 0xFF3D3D3D;
    /**
     * Padded content rectangle, refreshed by resetFrameXY; resetTogglePos centers the toggle arrow
     * on it vertically and aligns it to its right edge.
     */
    protected Rect m_AllPointRect = new Rect();
    /**
     * When true, resetFrameXY reserves a title row and a third band, and drawAllLine, drawContent,
     * drawFrame and drawCoordinate draw the amount-diff line, the four indicator lines, the title
     * row and the ZJBY labels.
     */
    protected boolean m_bSplit = false;
    /**
     * Number of minute slots across the width; Pos2X and X2Pos divide by it, so it must stay above
     * zero. setPiccurData replaces it with getPageNum.
     */
    protected int m_nPage = 240; // 点数
    protected CGoodsInfo m_rGoodsInfo = null;
    /**
     * drawContent draws nothing while this is false; the code-only constructor sets it directly,
     * and the XML path sets it in onFinishInflate.
     */
    protected boolean m_bFinishInflate = false;
    protected final int g_Time_Color = 0xFF8C8C8C;
    /**
     * Any nonzero value turns on the strength lines drawn from the price band middle in
     * drawAllLine.
     */
    protected byte m_bStrong;
    /**
     * Element 0 is the full-scale value AmtDiff2Y maps to half the price band height.
     */
    protected long[] m_plAmtDiff;
    /**
     * Volume2Y maps element 0 to the top of the volume band and element 2 to its bottom;
     * drawAllLine draws no bars while element 0 is zero.
     */
    protected long[] m_plAxeV;
    /**
     * Element 0 is the full-scale value for index2Y; the first and last elements become the
     * third-band labels.
     */
    protected long[] m_plZJBY;
    protected List<ColorText> m_volumnCoordinate = null;
    protected List<ColorText> m_zjbyCoordinate = null;
    /**
     * Price2Y maps element 0 to the top of the price band and element 4 to its bottom, so it needs
     * at least five entries; the even-indexed entries become price labels.
     */
    protected int[] m_pnAxeP;
    /**
     * Outer top and bottom of the chart; the bottom leaves a text row for the time axis except in
     * simple mode.
     */
    protected float m_nTop;
    protected float m_nBottom;
    /**
     * Volume band edges; the price band edges m_nTopP and m_nBottomP sit above it.
     */
    protected float m_nTopV;
    protected float m_nBottomV;
    /**
     * Third band edges, set only by the split branch of resetFrameXY.
     */
    protected float m_nTopIndex;
    protected float m_nBottomIndex;
    protected float m_nScreenWidth;
    /**
     * Minute samples; an element's index is the slot that Pos2X places on the x axis.
     */
    protected Vector<CGoodsMinute> m_vMinute;
    /**
     * Hides the time axis; DrawTime sets it to true whenever simple mode is on.
     */
    protected boolean hideTime;
    /**
     * Chooses the right-pointing arrow when true; each tap inside toggleClickRect flips it.
     */
    public boolean isToggled = true;
    private Path mPath = new Path();
    private onSMClickListener listener;
    private float checkPosY;
    /**
     * Read from the XML attribute in the two-argument constructor; gates toggle bitmap loading,
     * toggle drawing and its hit rect.
     */
    private boolean isClickable;
    /**
     * Dimension used to offset the amount-type rect and to place the help icon below the third
     * band top.
     */
    private float Padding = getResources().getDimension(R.dimen.klineZoomInPaddingLeft);
    private Bitmap toggleRight;
    private Bitmap toggleLeft;
    private RectF toggleClickRect;//点击区域最大
    private RectF toggleRect;//显示箭头区域

    /**
     * Hit area for switching the amount type; onTouchEvent acts on it only in landscape split
     * mode.
     */
    private RectF zjRect;
    private Bitmap mSMBitmap;
    /**
     * Where the help icon is drawn and tapped; built in setBitmapArea.
     */
    private RectF smRect;
    /**
     * Landscape flag, updated only in setSplit; it picks the icon baseline and skips the
     * third-band frame in landscape.
     */
    private boolean isLand;
    private OnToggleClickListener onToggleClickListener;
    private CCurChart curChart;
    private int mCurrPriceBackgroundColor;
    private int mCurrPriceLineColor;
    private int mAvgLineColor;
    private int mAmtDiffLineColor;
    /**
     * Gates both drawing and tapping of the help icon.
     */
    private boolean shouldDrawIcon;
    /**
     * Receives the selected minute from DrawCheck and hosts navigation from the help icon;
     * drawIcon draws nothing while it is null.
     */
    private FragQuote fragQuote;
    private CGoodsKLineData mKlineData;
    private boolean isSimple = false;
    private Context context;

    /**
     * Code-only construction gets no onFinishInflate call, so the inflate flag is set here;
     * isClickable stays false, so no toggle arrow appears.
     */
    public CTrlPiccurArea(Context context) {
        super(context);
        this.context = context;
        m_bFinishInflate = true;
        init(context);

    }

    public CTrlPiccurArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the clickable attribute is read, defaulting to false, and the TypedArray is
        // recycled right after.
        TypedArray t = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PiccurArea);
        isClickable = t.getBoolean(ResourceIds.Styleable.PiccurArea_isClickable, false);
        t.recycle();
        this.context = context;
        init(context);
    }

    public List<ColorText> getZJBYCoordinate() {
        return m_zjbyCoordinate;
    }

    public List<ColorText> getVolumnCoordinate() {
        return m_volumnCoordinate;
    }

    public void setVolumnCoordinate(List<ColorText> coordinate) {
        m_volumnCoordinate = coordinate;
    }


    /**
     * 重新设置坐标
     *
     */
    public void resetFrameXY() {
        // Called from onLayout when the bounds change and at the start of every drawFrame, so band
        // edges follow size, split and simple changes without another layout pass.
        m_nScreenWidth = getWidth();
        m_AllPointRect.set(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        m_nTop = getPaddingTop() + getTop();

        // One text row is reserved below the bands for the time labels.
        m_nBottom = getTop() + getHeight() - getTextHeight() - getPaddingBottom();

        float delt;
        if (m_bSplit) {
            // Split layout splits the height minus one title row into 8 units: 4 for price, 2 for
            // volume, the rest for the third band after the title row. With m_nTop 0, m_nBottom
            // 820 and text height 20: delt 100, price 2..401, volume 403..602, third band
            // 623..820.
            delt = (m_nBottom - m_nTop - getTextHeight()) / 8.0f;
            m_nTopP = (int) (m_nTop + 2);
            m_nBottomP = (int) (m_nTopP + delt * 4.0f - 1);
            m_nTopV = m_nTopP + delt * 4.0f + 1;
            m_nBottomV = m_nTopV + delt * 2.0f - 1;
            m_nTopIndex = (int) (m_nBottomV + getTextHeight() + 1);
            m_nBottomIndex = (int) m_nBottom;
            m_nRight = getLeft() + getWidth() - getPaddingRight() - 1;

        } else if (isSimple) {
            // Simple layout gives price 4.5 of 6 units and volume the remainder, and reclaims the
            // time-axis row. With m_nTop 0 and m_nBottom 600: delt 100, price 2..449, volume from
            // 451 down to 599 plus one text height.
            delt = (m_nBottom - m_nTop) / 6.0f;
            m_nTopP = (int) (m_nTop + 2);
            m_nBottomP = (int) (m_nTop + delt * 4.5 - 1);
            m_nTopV = ((float) (m_nTop + delt * 4.5 + 1));
            m_nBottom += getTextHeight();
            m_nBottomV = m_nBottom - 1;
            m_nLeft = 0;
            m_nRight = getLeft() + getWidth() - getPaddingRight() - 1;

        } else {
            // Default layout: price takes 4 of 6 units and volume the rest. With m_nTop 0 and
            // m_nBottom 600: price 2..399, volume 401..599.
            delt = (m_nBottom - m_nTop) / 6.0f;
            m_nTopP = (int) (m_nTop + 2);
            m_nBottomP = (int) (m_nTop + delt * 4.0f - 1);
            m_nTopV = (m_nTop + delt * 4.0f + 1);
            m_nBottomV = m_nBottom - 1;
            m_nRight = getLeft() + getWidth() - getPaddingRight() - 1;

        }

        // m_nLeft is forced to 0 in every branch; the horizontal inset comes from getPaddingLeft()
        // inside Pos2X and X2Pos.
        m_nLeft = 0;
        // Must follow the band edges, because the icon rects are anchored to m_nRight, m_nBottomV,
        // m_nBottomIndex and m_nTopIndex.
        setBitmapArea();
    }

    private void resetTogglePos() {
        // Sized from toggleRight for both arrows, so onLayout must load the bitmaps first; the
        // final offset lifts it by half a text row plus one pixel, centering it above the
        // time-axis row.
        toggleRect = new RectF(m_AllPointRect);
        toggleRect.left = m_AllPointRect.right - toggleRight.getWidth();
        toggleRect.top = m_AllPointRect.centerY() - toggleRight.getHeight() / 2;
        toggleRect.bottom = m_AllPointRect.centerY() + toggleRight.getHeight() / 2;
        toggleRect.offset(0, -getTextHeight() / 2f - 1);

        toggleClickRect = new RectF(toggleRect);
        // The click area is the arrow rect widened leftwards by its own width, doubling the touch
        // target.
        toggleClickRect.left = toggleClickRect.left - toggleRect.width();
    }

    private void drawToogle(Canvas canvas) {
        Bitmap bitmap = isToggled ? toggleRight : toggleLeft;
        // Bitmap filtering smooths the arrow when it is scaled into toggleRect.
        mPaint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, null, toggleRect, mPaint);
    }

    public void setDrawSMIcon(boolean isdraw) {
        shouldDrawIcon = isdraw;
    }

    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public void setCurChart(CCurChart curChart) {
        this.curChart = curChart;
    }

    public void setOnSMClickListener(onSMClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined; the toggle check and the amount-type or icon check both
        // run, so one press can hit two areas.
        checkPosY = event.getY();
        boolean clicked = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (toggleClickRect != null && toggleClickRect.contains(event.getX(), checkPosY)) {
                isToggled = !isToggled;

                if (onToggleClickListener != null) {
                    onToggleClickListener.onClick(this);
                }
                invalidate();
                clicked = true;
            }

            if (zjRect != null
                    && zjRect.contains(event.getX(), checkPosY)) {
                // Outside landscape split mode a tap here is not consumed, and the icon branch is
                // not tried because it is the else branch.
                if (isLand && m_bSplit) {
                    // Each tap flips the stored amount_type flag and sets CPicHis.m_indType to the
                    // value paired with the new state: 9 when the flag becomes false, 2 when it
                    // becomes true.
                    if (QuotePrefs.getPrefBoolean(getContext(), "amount_type")) {
                        QuotePrefs.setPrefBoolean(getContext(), "amount_type", false);
                        CPicHis.m_indType = 9;
                    } else {
                        QuotePrefs.setPrefBoolean(getContext(), "amount_type", true);
                        CPicHis.m_indType = 2;
                    }
                    invalidate();
                    clicked = true;
                }
            } else if (smRect != null
                    && smRect.contains(event.getX(), checkPosY)
                    && shouldDrawIcon) {
                // curChart and fragQuote must both be set whenever the icon is shown, since this
                // branch uses them unchecked.
                curChart.singleClick = false;
                Bundle bundle = new Bundle();
                bundle.putString("frag_url", "http://help.example/html/lite/help/index.html?courseId=28&courseType=2");

                // The ind_shuoming3 flag is written before navigating, and the bundle passes the
                // help page address under frag_url.
                QuotePrefs.setPrefBoolean(fragQuote.getAppContext(), "ind_shuoming3", true);
                FragmentRouter.navigate(fragQuote.getActivity(), 1000000, fragQuote, bundle);
                clicked = true;
            }
        }
        // Unhandled events go to the superclass, so presses, scrolls and other gestures keep
        // working.
        if (!clicked) {
            return super.onTouchEvent(event);
        }
        return clicked;
    }

    private void init(Context context) {
        // Theme colors are resolved once here and reused by drawAllLine and drawFlagHint.
        mCurrPriceBackgroundColor = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteCurrPriceBackground);
        mCurrPriceLineColor = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteCurrPriceLine);
        mAvgLineColor = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteCurrAvgLine);
        mAmtDiffLineColor = ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteCurrAmtDiffLine);
        // setBitmapArea reads this bitmap's size during layout, so init must run in both
        // constructors.
        mSMBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cstock_shuoming_icon);
    }

    /**
     * Maps a value onto the price band around its middle, with m_plAmtDiff[0] as full scale,
     * clamped to the band. With band 2..402 and p 1000: 500 gives 102, 3000 clamps to 2, and p of
     * 0 gives the middle 202.
     */
    protected float AmtDiff2Y(long amtdiff) {
        float bottom = m_nBottomP;
        float top = m_nTopP;
        long p = m_plAmtDiff[0];
        float middle = (bottom + top) / 2;
        if (p != 0) {
            float half = (bottom - top) / 2;
            float v = amtdiff * half / p;
            if (v > half) {
                v = half;
            } else if (v < -half) {
                v = -half;
            }
            middle -= v;
        }
        return middle;
    }

    /**
     * Same mapping as AmtDiff2Y, computed line for line the same way on the price band.
     */
    protected float AmtDiff2YLand(long amtdiff) {
        float bottom = m_nBottomP;
        float top = m_nTopP;
        long p = m_plAmtDiff[0];
        float middle = (bottom + top) / 2;
        if (p != 0) {
            float half = (bottom - top) / 2;
            float v = amtdiff * half / p;
            if (v > half) {
                v = half;
            } else if (v < -half) {
                v = -half;
            }
            middle -= v;
        }
        return middle;
    }

    protected void DrawCheck(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int n = m_vMinute.size();
        float x = getLeft() + getPaddingLeft();
        x = m_nLeft;

        // A valid check position publishes that minute (and the sub-indicator value, if any) to
        // fragQuote; any other value, such as -1 from onPointerDown, sends null and 0 so the host
        // clears its display.
        if (m_nCheckPos >= 0 && m_nCheckPos < n) {
            CGoodsMinute minute = m_vMinute.elementAt(m_nCheckPos);
            long amt = 0;
            if (mKlineData != null && mKlineData.subInd != null) {
                // Reads the sub-indicator day at the same index as the minute, so subInd.days must
                // be at least as long as m_vMinute when K-line data is set.
                amt = ((CDayData.CDayInd) mKlineData.subInd.days.get(m_nCheckPos)).values[0];
            }
            if (fragQuote != null) {
                fragQuote.updateMinuteData(minute, amt);
            }
            float px = Pos2X(m_nCheckPos);
            paint.setColor(COLOR_CHECK_LINE);
            paint.setAntiAlias(false);
            // The vertical line is drawn separately in each band, leaving gaps between bands.
            canvas.drawLine(px, m_nTopP, px, m_nBottomP, paint);
            canvas.drawLine(px, m_nTopV, px, m_nBottomV, paint);
            canvas.drawLine(px, m_nTopIndex, px, m_nBottomIndex, paint);

            setTextSize(paint, 12);

        } else {
            if (fragQuote != null) {
                fragQuote.updateMinuteData(null, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Toggle bitmaps load once, on the first layout of a clickable view, before resetTogglePos
        // needs their size.
        super.onLayout(changed, left, top, right, bottom);
        if (isClickable) {
            if (toggleRight == null) {
                toggleRight = ((BitmapDrawable) getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.vTixingRight))).getBitmap();
                toggleLeft = ((BitmapDrawable) getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.vTixingLeft))).getBitmap();
            }
        }
        // Band edges and the toggle position are recomputed only when the bounds change; drawFrame
        // refreshes the edges anyway.
        if (changed) {
            resetFrameXY();
            if (isClickable) {
                resetTogglePos();
            }
        }
    }

    private void setBitmapArea() {
        // The icon rect is the bitmap size anchored at m_nRight, with its bottom on the volume
        // band in landscape and on the third band otherwise.
        float w = mSMBitmap.getWidth();
        float h = mSMBitmap.getHeight();
        if (!isLand) {
            w = mSMBitmap.getWidth();
            h = mSMBitmap.getHeight();
        }
        float right = m_nRight;
        float left = right - w;
        float bottom = isLand ? m_nBottomV : m_nBottomIndex;
        float top = bottom - h;

        RectF tmpRect = new RectF(left, top, right, bottom);
        // The amount-type hit rect is the icon rect moved up and left by Padding at the same size.
        // With a 40x40 bitmap, m_nRight 719, bottom 602 and Padding 10: icon 679,562..719,602
        // gives hit rect 669,552..709,592.
        zjRect = new RectF(tmpRect);
        zjRect.left = tmpRect.left - Padding;
        zjRect.top = zjRect.top - Padding;
        zjRect.right = zjRect.right - Padding;
        zjRect.bottom = zjRect.bottom - Padding;

        // The help icon shares the icon rect's left edge and size but sits half a Padding below
        // the top of the third band.
        smRect = new RectF();
        smRect.left = tmpRect.left;
        smRect.top = m_nTopIndex + Padding / 2;
        smRect.bottom = smRect.top + h;
        smRect.right = smRect.left + w;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Nothing is drawn until inflation has finished and setPiccurData has supplied minutes.
        if (!m_bFinishInflate || m_vMinute == null) {
            return;
        }

        // 画曲线、均价、资金流向
        drawAllLine(canvas);

        // 资金流向的文字
        if (m_bSplit) {
            setTextSize(12);
            // The title row shows the indicator values at the check position, or at the last
            // minute when none is selected; with no minutes the previous title is kept.
            if (m_vMinute.size() > m_nCheckPos && m_nCheckPos >= 0) {
                initIntArrayTitle(m_nCheckPos);
            } else {
                if (m_vMinute.size() > 0) {
                    initIntArrayTitle(m_vMinute.size() - 1);
                }
            }
            // The title baseline sits one text height below the volume band.
            drawTitleArea(canvas, mIndArrayTitle, getPaddingLeft(), m_nBottomV + (mPaint.descent() - mPaint.ascent()));
            mPaint.setColor(COLOR_CHART_BORDER);
            // Two 5-pixel border strips are filled: one just above the volume band top and one
            // just below its bottom.
            drawRect(canvas, getPaddingLeft(), m_nTopV, getLeft() + getWidth() - getPaddingRight() - 1, m_nTopV - 5, Style.FILL, mPaint);
            drawRect(canvas, getPaddingLeft(), m_nBottomV, getLeft() + getWidth() - getPaddingRight() - 1, m_nBottomV + 5, Style.FILL, mPaint);
        }

        if (isClickable) {
            drawToogle(canvas);
        }

        // Drawn after the lines so the crosshair lies over them; the legend comes last so it stays
        // on top.
        DrawTime(canvas);
        DrawCheck(canvas);

        drawFlagHint(canvas, m_nLeft, m_nTopP, m_nRight, m_nBottomP);
    }

    private void drawIcon(Canvas canvas) {
        // zjRect exists only after the first layout, so this also keeps the icon off until the
        // view is laid out.
        if (fragQuote == null || zjRect == null) {
            return;
        }
        if (shouldDrawIcon) {
            canvas.drawBitmap(mSMBitmap, null, smRect, mPaint);
        }
    }

    protected void drawFlagHint(Canvas canvas, int left, int top, int right, int bottom) {
        // Simple mode shows no legend.
        if (isSimple) {
            return;
        }
        // Legend row: a 2dp dot and a label per entry, starting 50dp from the left and 12dp below
        // the band top; it leaves mPaint at 11dp text size with FILL style.
        int assetsDefIndicatorTitleColor = setAlphaForColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartContentText), 0.8f);
        float density = getResources().getDisplayMetrics().density;
        Paint paint = mPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(11 * density);


        float indentStart = 50 * density;
        float padding = 2 * density;
        float lineTextSpace = 4 * density;
        float textBottomPadding = 12 * density;
        float startx = left + indentStart;
        float starty = top + textBottomPadding;
        float circleRadius = 2 * density;

        //绘制价格
        paint.setColor(setAlphaForColor(mCurrPriceLineColor, 0.8f));
        // The dot's vertical center sits half the ascent above the baseline plus 1dp, level with
        // the middle of the glyphs.
        canvas.drawCircle(startx + circleRadius, starty - Math.abs(paint.ascent()) / 2 + density, circleRadius, paint);
        startx += padding + 2 * circleRadius;
        paint.setColor(assetsDefIndicatorTitleColor);
        canvas.drawText("价位", 0, 2, startx, starty, paint);
        // The next entry starts after the label width plus a 4dp gap.
        startx = startx + paint.measureText("价位") + lineTextSpace;

        //绘制均价
        paint.setColor(setAlphaForColor(mAvgLineColor, 0.8f));
        canvas.drawCircle(startx + circleRadius, starty - Math.abs(paint.ascent()) / 2 + density, circleRadius, paint);
        startx += padding + 2 * circleRadius;
        paint.setColor(assetsDefIndicatorTitleColor);
        canvas.drawText("均价", 0, 2, startx, starty, paint);
        startx = startx + paint.measureText("均价") + lineTextSpace;

        //绘制资金
        if (m_bSplit) {
            paint.setColor(setAlphaForColor(mAmtDiffLineColor, 0.8f));
            canvas.drawCircle(startx + circleRadius, starty - Math.abs(paint.ascent()) / 2 + density, circleRadius, paint);
            startx += padding + 2 * circleRadius;
            paint.setColor(assetsDefIndicatorTitleColor);
            canvas.drawText("资金", 0, 2, startx, starty, paint);
        }

    }

    private int setAlphaForColor(int origin, float alpha) {
        // Keeps the RGB bits and scales the alpha byte. Example: 0xFF3D3D3D at 0.8 gives alpha
        // 204, so 0xCC3D3D3D.
        return (origin & 0xFFFFFF) | ((int) (Color.alpha(origin) * alpha) << 24);
    }

    protected void drawAllLine(Canvas canvas) {
        // paint is the same object as mPaint, so colors set through either name apply to the next
        // draw with the other.
        Paint paint = mPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        float x = 0;
        float y = 0;
        float premy = 0;
        float premind[] = new float[4];
        int prepr = 0;
        int n = m_vMinute.size();
        float x0 = 0;
        Paint amtDiffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        amtDiffPaint.setStyle(Paint.Style.FILL);
        amtDiffPaint.setDither(true);
        amtDiffPaint.setAntiAlias(true);
        amtDiffPaint.setStrokeWidth(2);
        float top = Float.MAX_VALUE;
        if (n > 0) {
            //价格走势
            mPath.reset();
            float indentLeft = getPaddingLeft();
            x0 = indentLeft;
            for (int i = 0; i < n; i++) {
                x0 = Pos2X(i);
                CGoodsMinute minute = m_vMinute.elementAt(i);
                int p = minute.price.getValue();
                float v = Price2Y(minute.price.getValue());
                top = Math.min(v, top);
                if (i == 0) {
                    mPath.moveTo(x0, v);
                } else {
                    mPath.lineTo(x0, v);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mCurrPriceLineColor);
            canvas.drawPath(mPath, paint);

            // After stroking, the same path is carried down to the band bottom and back to
            // m_nLeft, then closed, so the fill covers the area under the price line.
            mPath.lineTo(x0, m_nBottomP);
            mPath.lineTo(m_nLeft, m_nBottomP);
            mPath.close();
            paint.setStyle(Paint.Style.FILL);

            // Fixed translucent fill that lets the grid show through.
            paint.setColor(0x59DDEAFB);
            canvas.drawPath(mPath, paint);
            paint.setShader(null);
        }

        int diff;
        int i;
        // The second pass draws per-minute segments, each joining the previous point held in x, y,
        // premy and premind to the current one.
        for (i = 0; i < n; i++) {
            if (m_goods == null) {
                break;
            }
            if (!(i < m_vMinute.size())) {
                break;
            }

            float x1 = Pos2X(i);
            if (i == 0) {
                x = x1;
            }
            CGoodsMinute MinuteData = (CGoodsMinute) m_vMinute.elementAt(i);
            // 画压力主力线
            if (m_bStrong != 0 && MinuteData.strength != 0) {
                int color = MinuteData.strength >= 0 ? StyleConfig.g_rgbRise : StyleConfig.g_rgbFall;
                mPaint.setColor(color);
                float toY = Strong2Y(MinuteData.strength);
                canvas.drawLine(x1, (m_nTopP + m_nBottomP) / 2, x1, toY, mPaint);
            }

            // 这里处理均价线
            mPaint.setColor(mAvgLineColor);
            float new_y = Price2Y(MinuteData.avgPrice);
            // The previous point of the first minute is the point itself, so the first segment has
            // zero length.
            if (i == 0) {
                y = new_y;
            }
            canvas.drawLine(x, y, x1, new_y, mPaint);

            // 画成交量
            if (!(MinuteData.volume <= 0 || m_plAxeV[TYPE_PICCUR_PRICE] == 0)) {
                int close;
                if (i == 0) {
                    if (QuoteFormatter.isFundCode(m_goods.goodsId)) {
                        close = (int) m_goods.fundPreClose;
                    } else {
                        close = m_goods.preClose;
                    }

                } else {
                    close = prepr;
                }
                diff = MinuteData.price.getValue() - close;
                if (diff >= 0) {
                    paint.setColor(StyleConfig.g_rgbRise);
                } else {
                    paint.setColor(StyleConfig.g_rgbFall);
                }
                float new_v = Volume2Y(MinuteData.volume);
                canvas.drawLine(x1, m_nBottomV - 1, x1, new_v, mPaint);
            }
            // Updated even when no bar was drawn, so the next comparison always uses the
            // immediately preceding minute.
            prepr = MinuteData.price.getValue();
            // 画指标图上的线
            // 资金流向
            if (m_bSplit) {
                // A separate paint keeps the amount-diff color from being overwritten by the
                // indicator colors set on mPaint.
                amtDiffPaint.setColor(mAmtDiffLineColor);
                float new_y1 = AmtDiff2Y(MinuteData.amtDiff);
                if (i == 0) {
                    premy = new_y1;
                }
                canvas.drawLine(x, premy, x1, new_y1, amtDiffPaint);
                // diff is reused as the loop counter over the four indicator lines; premind keeps
                // each line's previous y.
                for (diff = 0; diff < 4; diff++) {
                    float new_v1;
                    mPaint.setColor(StyleConfig.g_rgbIndZJBY_T[diff]);
                    new_v1 = index2Y(MinuteData.indValues[diff]);
                    if (i == 0) {
                        premind[diff] = new_v1;
                    }
                    canvas.drawLine(x, premind[diff], x1, new_v1, mPaint);
                    premind[diff] = new_v1;
                }
                premy = new_y1;
            }
            y = new_y;
            x = x1;
        }
        if (n == 0 && m_rGoodsInfo != null) {
            Pos2X(0);
        }

        // The help icon is drawn after all lines so none cover it.
        drawIcon(canvas);
    }

    private RectF getSMRect() {
        float bottom = m_nBottomIndex;
        float top = bottom - (m_nBottomIndex - m_nTopIndex);
        float right = getRight();
        float left = getLeft();
        float padding = Padding;
        RectF rect = new RectF();
        rect.right = right - padding;
        rect.left = right;
        return rect;

    }

    private int setColorAlpha(int origin, float alpha) {
        return (origin & 0xFFFFFF) | ((int) (Color.alpha(origin) * alpha) << 24);
    }

    /**
     * 判断在当前画图的两个时间点之间是否有个股公告
     *
     * @param index   当前点的位置
     * @param minute  前面一个时间点
     * @param minute2 后面一个时间点
     * @return true 表示存在个股公告， false 表示不存在
     */
    private boolean hasInfoStar(int index, CGoodsMinute minute, CGoodsMinute minute2) {
        boolean hasInfo = m_rGoodsInfo != null && ((m_rGoodsInfo.volume >= minute.time && minute2 != null && m_rGoodsInfo.volume < minute2.time) || !hasMinuteData(index - 1, m_vMinute) && m_rGoodsInfo.volume <= minute.time || !hasMinuteData(index + 1, m_vMinute) && m_rGoodsInfo.volume >= minute.time);
        return hasInfo;
    }

    protected boolean hasMinuteData(int index, Vector<CGoodsMinute> minutes) {
        // Returns false for a null or empty list and for any index outside 0..size-1.
        if (minutes == null || minutes.size() == 0) {
            return false;
        }
        int n = minutes.size();
        boolean hasMinute = true;
        if (index < 0 || index >= n) {
            hasMinute = false;
        }
        return hasMinute;
    }

    /**
     * 绘制港期货的时间分界线
     *
     * @param canvas
     * @param paint
     * @param time1      第一条分界线的x坐标
     * @param time2      第二条分界线的x坐标
     * @param bottomTime 第三条分界线的x坐标
     * @param startX     分界线的起始y坐标
     * @param nBottom    分界线的结束y坐标
     */
    private void DrawHKTimeCutLine(Canvas canvas, Paint paint, float time1, float time2, float bottomTime, float startX, float nBottom) {
        // The startX argument is used as the top y of all three lines and nBottom as their bottom
        // y.
        drawLine(canvas, time1, startX, time1, nBottom, paint);
        drawLine(canvas, bottomTime, startX, bottomTime, nBottom, paint);
        drawLine(canvas, time2, startX, time2, nBottom, paint);
    }

    /**
     * 画外框线和稀疏线
     */
    @Override
    protected void drawFrame(Canvas canvas) {
        // Recomputed on every frame, so setSplit and setSimple take effect on the next draw.
        resetFrameXY();
        mPaint.setColor(StyleConfig.g_rgbBorder);

        float left = m_nLeft + getPaddingLeft();
        float top = m_nTop;
        float right = getLeft() + getWidth() - getPaddingRight();
        Paint paint = mPaint;
        paint.setAntiAlias(false);
        paint.setStrokeWidth(1);
        paint.setStyle(Style.FILL);
        paint.setColor(COLOR_CHART_BACKGROUND);
        // The background is filled over price and volume, then over price through the third band.
        drawRect(canvas, getPaddingLeft(), m_nTopP, right - 1, m_nBottomV, paint);
        drawRect(canvas, getPaddingLeft(), m_nTopP, right - 1, m_nBottomIndex, paint);

        paint.setStyle(Style.STROKE);
        mPaint.setColor(COLOR_CHART_BORDER);
        // The outer border runs from m_nTop to one pixel past m_nBottom.
        drawRect(canvas, getPaddingLeft(), top, right - 1, m_nBottom + 1, Style.STROKE, paint);
        // In portrait split mode a background-colored line is drawn over the left border across
        // the title-row gap.
        if (m_bSplit && !isLand) {
            float fifthTop = m_nBottomV;
            mPaint.setColor(COLOR_CHART_BACKGROUND);
            drawLine(canvas, getPaddingLeft(), fifthTop, getPaddingLeft(), m_nTopIndex + 1, paint);
        }
        int i;
        int j;

        mPaint.setColor(COLOR_CHART_BORDER);// 将画笔颜色重置
        // The left axis line is drawn over price and volume, then separately over the third band,
        // leaving the title row open.
        drawLine(canvas, left - 1, top, left - 1, m_nBottomV, paint);
        drawLine(canvas, left - 1, m_nTopIndex + 1, left - 1, m_nBottomIndex, paint);
        // 港期货的分时图时间刻度处理为无间隙
        boolean isDerivative = QuoteFormatter.isDerivative(this.m_goods.goodsId);

        float w;
        // A zero m_nCenterLine leaves out the time dividers and the horizontal grid lines.
        if (m_nCenterLine > 0) {
            if (isDerivative) {
                // Derivatives split at 5/11 of the width, computed in integer math, plus a line
                // midway on each side. With m_nLeft 0 and m_nRight 1100: w is 500, and lines fall
                // at 250, 500 and 800.
                w = (m_nLeft * 6 / 11 + m_nRight * 5 / 11);
                DrawHKTimeCutLine(canvas, paint, (m_nLeft + w) / 2.0F, w, (m_nRight + w) / 2.0F, m_nTop, m_nBottomV - 0.5F);
            } else {
                // Other goods get dividers at a quarter, half and three quarters of the padded
                // width.
                drawLine(canvas, left + (-left + right) / 4, top, left + (-left + right) / 4, m_nBottomV - 0.5F, paint);
                drawLine(canvas, left + 3 * (-left + right) / 4, top, left + 3 * (-left + right) / 4, m_nBottomV - 0.5F, paint);
                drawLine(canvas, (left + right) / 2F, top, (left + right) / 2F, m_nBottomV - 0.5F, paint);
            }

            if (isSimple) {
                // Simple mode replaces the grid with a line through the middle of the price band
                // and one at the volume band top.
                int startY = (m_nTopP + m_nBottomP) / 2;
                drawLine(canvas, left, startY, right, startY, paint);
                drawLine(canvas, left, m_nTopV, right, m_nTopV, paint);
            } else {
                // m_nCenterLine lines split the price and volume height evenly. The line at index
                // m_nCenterLine*2/3 (3 when it is 5) starts at getPaddingLeft(), the same as left
                // while m_nLeft is 0.
                float dh = (m_nBottomV - m_nTopP) / ((m_nCenterLine + 1));
                for (i = 0; i < this.m_nCenterLine; i++) {
                    float startX = i == this.m_nCenterLine * 2 / 3 ? getPaddingLeft() : left;
                    drawLine(canvas, startX, top + ((i + 1) * dh), right, top + ((i + 1) * dh), paint);
                }
            }

        }

        // In portrait split mode the third band gets its own borders, the same dividers as above,
        // and one horizontal line at half its height.
        if (m_bSplit && !isLand) {
            drawLine(canvas, getPaddingLeft(), m_nBottomV, right, m_nBottomV, paint);
            drawLine(canvas, getPaddingLeft(), m_nTopIndex, right, m_nTopIndex, paint);
            if (isDerivative) {
                w = (m_nLeft * 6 / 11 + m_nRight * 5 / 11);
                DrawHKTimeCutLine(canvas, paint, (m_nLeft + w) / 2.0F, w, (m_nRight + w) / 2.0F, m_nTopIndex, m_nBottom - 0.5F);
            } else {
                drawLine(canvas, left + (-left + right) / 4, m_nTopIndex, left + (-left + right) / 4, m_nBottom - 0.5F, paint);
                drawLine(canvas, left + 3 * (-left + right) / 4, m_nTopIndex, left + 3 * (-left + right) / 4, m_nBottom - 0.5F, paint);
                drawLine(canvas, (left + right) / 2F, m_nTopIndex, (left + right) / 2F, m_nBottom - 0.5F, paint);
            }

            float dh = (m_nBottomIndex - m_nTopIndex) / (2);
            // The loop runs once (j = 0), drawing only that midline.
            for (j = 0; j <= 0; j++) {
                drawLine(canvas, left, m_nTopIndex + ((j + 1) * dh), right, m_nTopIndex + ((j + 1) * dh), paint);
            }
        }
    }

    /**
     * 绘制*号
     *
     * @param canvas
     */
    protected void DrawInfo(Canvas canvas, float x, float y) {
        // Draws a centered star whose top is at y, then restores text size 14; CENTER alignment
        // stays on mPaint.
        Paint paint = mPaint;
        setTextSize(paint, 19);
        paint.setColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartTextNormal));
        paint.setTextAlign(Align.CENTER);
        canvas.drawText("*", x, y - paint.ascent(), paint);
        setTextSize(paint, 14);
    }

    /**
     * 画时间轴
     */
    protected void DrawTime(Canvas canvas) {
        if (isSimple) {
            // Once simple mode has drawn, hideTime stays true until setHideTime(false).
            hideTime = true;
        }
        if (!hideTime) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartTextNormal));
            setTextSize(paint, 12);
            paint.setTextAlign(Align.CENTER);

            // The baseline sits just below m_nBottom, so the text fills the row reserved in
            // resetFrameXY.
            float y = m_nBottom - 1 - paint.ascent();
            float xT[] = null;
            String str[] = null;
            float x2 = (m_nLeft + m_nRight) / 2;
            boolean isDerivative = QuoteFormatter.isDerivative(m_goods.goodsId);
            boolean isFund = QuoteFormatter.isFundCode(m_goods.goodsId);
            if (isDerivative) {
                // The derivative session middle label sits at the same 5/11 point as the frame
                // divider.
                xT = new float[]{m_nLeft, (m_nLeft * 6 / 11 + m_nRight * 5 / 11), m_nRight};
                str = new String[]{"9:30", "12:00 13:00", "16:00"};
            } else if (isFund) {
                xT = new float[]{m_nLeft, x2, m_nRight};
                str = new String[]{"9:15", "11:30 13:00", "15:15"};

            } else {
                // Five quarter labels, unless their summed text width (gaps not counted) exceeds
                // m_nScreenWidth minus m_nLeft, in which case only the start, middle and end
                // labels are kept.
                xT = new float[]{m_nLeft, (m_nLeft * 3 + m_nRight) / 4, (x2), (m_nLeft + m_nRight * 3) / 4, m_nRight};
                str = new String[]{"9:30", "10:30", "11:30 13:00", "14:00", "15:00"};
                float w_all = 0;
                for (int i = 0; i < str.length; i++) {
                    w_all += paint.measureText(str[i]);
                }
                if (w_all > m_nScreenWidth - m_nLeft) {
                    xT = new float[]{m_nLeft, x2, m_nRight};
                    str = new String[]{"9:30", "11:30 13:00", "15:00"};
                }
            }

            for (int t = 0, len = xT.length; t < len; t++) {
                if (str[t] != null) {

                    // The first label is left-aligned and the last right-aligned so both stay
                    // inside the chart; the middle ones are centered on their divider.
                    if (t == 0) {
                        paint.setTextAlign(Align.LEFT);
                        canvas.drawText(str[t], xT[t], y, paint);

                    } else if (t == len - 1) {
                        paint.setTextAlign(Align.RIGHT);
                        canvas.drawText(str[t], xT[t], y, paint);

                    } else {
                        paint.setTextAlign(Align.CENTER);
                        canvas.drawText(str[t], xT[t], y, paint);

                    }
                }
            }
        }
    }

    public long[] getAmtDiff() {
        return this.m_plAmtDiff;
    }

    public int[] getAxep() {
        return this.m_pnAxeP;
    }

    public long[] getAxev() {
        return this.m_plAxeV;
    }

    public CGoods getGoods() {
        return this.m_goods;
    }

    public Vector<CGoodsMinute> getPiccurData() {
        return m_vMinute;

    }

    public long[] getZJBY() {
        return m_plZJBY;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lets drawContent start once XML inflation is done.
        m_bFinishInflate = true;
    }

    protected float Pos2X(int pos) {
        // Linear interpolation from the padded left edge at slot 0 to m_nRight at slot m_nPage, in
        // integer arithmetic. With left 10, right 730 and page 240, slot 120 gives (1200 + 87600)
        // / 240 = 370.
        int left = getPaddingLeft() + m_nLeft;
        return (left * (m_nPage - pos) + m_nRight * pos) / m_nPage;
    }

    protected float Price2Y(int price) {
        // Linear map with m_pnAxeP[0] at the top and m_pnAxeP[4] at the bottom, computed in long,
        // truncated and clamped. With top 2, bottom 402 and ends 1100 and 900, price 1000 gives
        // 40400 / 200 = 202; equal ends give the top.
        long n = (long) m_nTopP * (price - m_pnAxeP[4]) + (long) m_nBottomP * (m_pnAxeP[0] - price);
        float y = m_nTopP;
        if (m_pnAxeP[0] - m_pnAxeP[4] != 0) {
            y = (int) (n / (m_pnAxeP[0] - m_pnAxeP[4]));
        }
        if (y < m_nTopP) {
            y = m_nTopP;
        } else if (y > m_nBottomP) {
            y = m_nBottomP;
        }
        return y;
    }

    /**
     * amtdiff
     *
     * @param amtdiff the amtdiff to set
     */
    public void setAmtdiff(long[] amtdiff) {
        m_plAmtDiff = amtdiff;
    }

    /**
     * 设置坐标
     *
     * @param paxep
     */
    public void setAxep(int[] paxep) {
        m_pnAxeP = paxep;
    }

    /**
     * axev
     *
     * @param axev the axev to set
     */
    public void setAxev(long[] axev) {
        m_plAxeV = axev;
    }

    public void setGoods(CGoods cd) {
        // getPageNum, DrawTime, drawFrame and the label builders read goodsId from this, so it
        // must be set before drawing.
        m_goods = cd;
    }

    /**
     * @param hidetime the hidetime to set
     */
    public void setHideTime(boolean hidetime) {
        this.hideTime = hidetime;
    }

    public void setPiccurData(CGoods goods, CGoodsMinuteData md) {
        // Builds price labels with full decimals.
        setPiccurData(goods, md, true);
    }

    public String getMaxStr() {
        // Finds the longest label text across the price, volume and ZJBY lists; all three must be
        // non-null, since longestText iterates each without a check.
        String str = null;
        str = longestText(str, mArrayCoordinate);
        str = longestText(str, m_volumnCoordinate);
        str = longestText(str, m_zjbyCoordinate);
        return str;
    }

    private String longestText(String preMax, List<ColorText> cts) {
        int pre = preMax == null ? 0 : preMax.length();
        for (ColorText ct : cts) {
            if (ct != null && ct.getText() != null) {
                int cur = ct.getText().length();
                // Only a strictly longer text replaces the current one, so on equal lengths the
                // earlier one wins.
                if (pre < 0 || (pre >= 0 ? pre < cur : false)) {
                    pre = cur;
                    preMax = ct.getText();
                }
            }
        }
        return preMax;
    }

    /**
     * Order matters here. setGoods runs first because getPageNum reads m_goods.goodsId, and the
     * arrays are stored before the three coordinate builders read them. The label lists are built
     * only here, so a later setAxep, setAxev or setZJBY changes the scaling but not the labels.
     */
    public void setPiccurData(CGoods goods, CGoodsMinuteData md, boolean isFullNum) {
        setGoods(goods);
        this.m_nPage = getPageNum();
        // Keeps the same Vector object that md holds, not a copy.
        this.m_vMinute = md.minutes;
        this.m_rGoodsInfo = md.goodsInfo;
        this.m_plAmtDiff = md.getAmtDiff();
        this.m_plAxeV = md.getAxeV();
        this.m_plZJBY = md.getZjby();
        m_pnAxeP = md.getAxeP();
        // Only price labels honor isFullNum; volume and ZJBY labels always keep decimals.
        setArrayCoordinate(getCoordinateByAxep(isFullNum));
        setVolumnCoordinate(getCoordinateByAxeV());
        setZJBYCoordinate(getCoordinateByZJBY());// 资金流向
    }

    private void initIntArrayTitle(int index) {
        // Leaves the previous title unchanged when there are no minutes or the index is past the
        // end.
        if (m_vMinute == null || (m_vMinute.size() <= index)) {
            return;
        }

        CGoodsMinute gm = m_vMinute.get(index);
        List<ColorText> colortexts = new ArrayList<ColorText>();
        QuoteFormatter formatter = new QuoteFormatter();
        // The formatter's digits come from the pre-close, the fund pre-close for fund codes.
        formatter.market = m_goods.goodsId;
        if (QuoteFormatter.isFundCode(m_goods.goodsId)) {
            formatter.digits = (int) m_goods.fundPreClose;
        } else {
            formatter.digits = m_goods.preClose;
        }
        formatter.fieldType = (short) 0;
        String title = "";
        int[] color = StyleConfig.g_rgbIndZJBY_T;
        // Builds twelve entries, three per indicator line: its short label, its formatted value in
        // that line's color, and a two-space spacer.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                title = "超:";
            } else if (i == 1) {
                title = "大:";
            } else if (i == 2) {
                title = "中:";
            } else {
                title = "散:";
            }
            colortexts.add(new ColorText(0, title, color[i]));
            // -0x68 equals the -104 type that getCoordinateByZJBY uses for the third-band labels.
            formatter.fieldType = (short) -0x68;
            if (gm != null) {
                formatter.value = gm.indValues[i];
            } else {
                formatter.value = 0;
            }
            title = formatter.formatValue();
            colortexts.add(new ColorText(0, title, color[i]));
            colortexts.add(new ColorText(0, "  ", StyleConfig.g_rgbKlineTitleTextColor));
        }
        setIndArrayTitle(colortexts);
    }

    protected void setZJBYCoordinate(List<ColorText> coordinate) {
        m_zjbyCoordinate = coordinate;
    }


    public int getPageNum() {
        int num = 0;
        // Derivatives are checked first, so a code matching both tests gets 330 slots; funds get
        // 270 and the rest 240.
        boolean isDerivative = QuoteFormatter.isDerivative(this.m_goods.goodsId);
        boolean isFund = QuoteFormatter.isFundCode(this.m_goods.goodsId);
        if (isDerivative) {
            num = 330;
        } else {
            if (isFund) {
                num = 270;
            } else {
                num = 240;
            }

        }
        return num;
    }

    private List<ColorText> getCoordinate(long[] coordinate
            , short type
            , boolean isFullNum
            , int width) {
        List<ColorText> coordinateText;
        // A null array gives a null list, which the drawing code tolerates but getMaxStr does not.
        if (coordinate == null) {
            coordinateText = null;
        } else {
            coordinateText = new ArrayList<ColorText>(width);
            QuoteCell quoteCell = new QuoteCell();
            quoteCell.fontSize = 14;
            quoteCell.setCode(m_goods.goodsId);
            if (QuoteFormatter.isFundCode(m_goods.goodsId)) {
                quoteCell.setPreClose((int) m_goods.fundPreClose);
            } else {
                quoteCell.setPreClose(m_goods.preClose);
            }
            quoteCell.setType(type);
            int len = width;
            // width picks the mode: 1 labels only element 0, 2 labels the first and last elements,
            // anything else labels every element.
            if (len == 1) {
                quoteCell.setType(type);
                quoteCell.setValue(coordinate[0]);
                String str = quoteCell.getText();
                // Without isFullNum the text is cut at its first dot, so "12.34" becomes "12".
                final boolean deleteMark = !isFullNum && str != null && str.contains(".");
                // The color is captured before the type switches to 42, so the percentage text
                // keeps the price's color.
                int color = quoteCell.getColor();
                if (deleteMark) {
                    str = str.substring(0, str.indexOf("."));
                }
                // For price labels the sub text is the change from pre-close in 1/10000 units:
                // pre-close 1000 and value 1100 give 10000 * 100 / 1000 = 1000. A non-positive
                // pre-close gives 0.
                if (type == 2) {
                    quoteCell.setType((short) 42);
                    if (quoteCell.getPreClose() > 0) {
                        quoteCell.setValue((long) (int) (10000 * (coordinate[0] - quoteCell.getPreClose())
                                / quoteCell.getPreClose()));
                    } else {
                        quoteCell.setValue(0L);
                    }
                    coordinateText.add(new ColorText(str, quoteCell.getText(), color));
                } else {
                    coordinateText.add(new ColorText(0, str, quoteCell.getColor()));
                }
            } else if (len == 2) {
                for (int i = 0; i < 2; i++) {
                    quoteCell.setType(type);
                    if (i == 0) {
                        quoteCell.setValue(coordinate[0]);
                    } else {
                        quoteCell.setValue(coordinate[coordinate.length - 1]);
                    }
                    String str = quoteCell.getText();
                    int color = quoteCell.getColor();
                    final boolean deleteMark = !isFullNum && str != null && str.contains(".");
                    if (deleteMark) {
                        str = str.substring(0, str.indexOf("."));
                    }
                    if (type == 2) {
                        quoteCell.setType((short) 42);
                        if (quoteCell.getPreClose() > 0) {
                            if (i == 0) {
                                quoteCell.setValue((long) (int) (10000 * (coordinate[0] - quoteCell.getPreClose())
                                        / quoteCell.getPreClose()));
                            } else {
                                quoteCell.setValue((long) (int) (10000 * (coordinate[coordinate.length - 1] - quoteCell.getPreClose())
                                        / quoteCell.getPreClose()));
                            }
                        } else {
                            quoteCell.setValue(0);
                        }
                        coordinateText.add(new ColorText(str, quoteCell.getText(), color));
                    } else {
                        coordinateText.add(new ColorText(0, str, quoteCell.getColor()));
                    }
                }
            } else {
                for (int i = 0; i < coordinate.length; i++) {
                    quoteCell.setType(type);
                    quoteCell.setValue(coordinate[i]);
                    String str = quoteCell.getText();
                    int color = quoteCell.getColor();
                    final boolean deleteMark = !isFullNum && str != null && str.contains(".");
                    if (deleteMark) {
                        str = str.substring(0, str.indexOf("."));
                    }
                    if (type == 2) {
                        quoteCell.setType((short) 42);
                        if (quoteCell.getPreClose() > 0) {
                            quoteCell.setValue((long) (int) (10000 * (coordinate[i] - quoteCell.getPreClose())
                                    / quoteCell.getPreClose()));
                        } else {
                            quoteCell.setValue(0);
                        }
                        coordinateText.add(new ColorText(str, quoteCell.getText(), color));
                    } else {
                        coordinateText.add(new ColorText(0, str, quoteCell.getColor()));
                    }
                }
            }
        }
        return coordinateText;
    }

    /**
     * 通过zjby数据获取坐标值
     *
     * @return
     */
    protected List<ColorText> getCoordinateByZJBY() {
        // Third-band labels come from the first and last ZJBY values.
        return getCoordinate(m_plZJBY, (short) -104, true, 2);
    }

    /**
     * 通过成交中值获取坐标值
     *
     * @return
     */
    protected List<ColorText> getCoordinateByAxeV() {
        // Volume gets a single label, from element 0 of the scale.
        return getCoordinate(m_plAxeV, (short) 1027, true, 1);
    }

    /**
     * 通过getCoordinateByAxep值获取坐标值
     *
     * @return
     */
    protected List<ColorText> getCoordinateByAxep(boolean isFullNum) {
        // Takes the even-indexed scale entries; a five-entry m_pnAxeP gives elements 0, 2 and 4,
        // which width 3 then labels one by one.
        long[] coordinate = new long[m_pnAxeP.length / 2 + 1];
        int j = 0;
        for (int i = 0; i < m_pnAxeP.length; i += 2) {
            coordinate[j] = m_pnAxeP[i];
            j++;
        }
        return getCoordinate(coordinate, (short) 2, isFullNum, 3);
    }


    @Override
    protected void drawCoordinate(Canvas canvas) {
        // Simple mode shows only the top and bottom price labels, main text on the left and sub
        // text on the right, plus the top volume label.
        if (isSimple) {
            drawSimplePriceAndPecent(canvas, mArrayCoordinate, m_nTopP, getPaddingLeft() + m_nLeft, m_nRight - 2, m_nBottomP - 2);
            drawSimpleVol(canvas, m_volumnCoordinate, m_nTopV, getPaddingLeft() + m_nLeft);
        } else {
            // Colors are reset before every draw, so label colors set elsewhere do not last.
            resetCoordinateColor(mArrayCoordinate, TYPE_PICCUR_PRICE);
            resetCoordinateColor(m_volumnCoordinate, TYPE_VOL_PRICE);
            resetCoordinateColor(m_zjbyCoordinate, TYPE_ZJBY_PRICE);

            drawCoordinate(canvas, mArrayCoordinate, m_nTopP, getPaddingLeft() + m_nLeft, m_nBottomP - 2);
            drawCoordinate(canvas, m_volumnCoordinate, m_nTopV, getPaddingLeft() + m_nLeft, m_nBottomV - 2);
            if (m_bSplit) {
                drawCoordinate(canvas, m_zjbyCoordinate, m_nTopIndex, getPaddingLeft() + m_nLeft, m_nBottomIndex - 2);
            }
        }
    }

    private void resetCoordinateColor(List<ColorText> coordinate, int flag) {
        if (CollectionUtil.isEmpty(coordinate)) {
            return;
        }
        if (flag == TYPE_PICCUR_PRICE) {
            // Only the middle label turns gray: index 1 of three labels.
            coordinate.get(coordinate.size() / 2).setColor(TEXTCOLOR_GLAY_BY_DALEI);
        } else {
            for (ColorText ct : coordinate) {
                ct.setColor(TEXTCOLOR_GLAY_BY_DALEI);
            }
        }
    }

    private void drawSimpleVol(Canvas canvas, List<ColorText> text, float top, float left) {
        // Draws only the first volume label, at the top-left of the volume band.
        if (text != null) {
            Paint textPaint = new Paint();
            setCoordinateTextSize(textPaint);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Align.LEFT);
            float y = -textPaint.ascent();
            textPaint.setColor(text.get(0).getColor());
            canvas.drawText(text.get(0).getText(), left, y + top, textPaint);
        }
    }

    /**
     * Uses the first and last labels at the top and bottom of the price band; each needs sub text
     * for the right side.
     */
    private void drawSimplePriceAndPecent(Canvas canvas, List<ColorText> text, float top, float left, float right, float bottom) {
        if (text != null) {
            Paint textPaint = new Paint();
            setCoordinateTextSize(textPaint);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Align.LEFT);
            float y = -textPaint.ascent();
            textPaint.setColor(text.get(0).getColor());
            canvas.drawText(text.get(0).getText(), left, top + y, textPaint);
            textPaint.setColor(text.get(text.size() - 1).getColor());
            canvas.drawText(text.get(text.size() - 1).getText(), left, bottom - 1, textPaint);

            textPaint.setTextAlign(Align.RIGHT);
            textPaint.setColor(text.get(0).getColor());
            canvas.drawText(text.get(0).getSubText(), right, top + y, textPaint);
            textPaint.setColor(text.get(text.size() - 1).getColor());
            canvas.drawText(text.get(text.size() - 1).getSubText(), right, bottom - 1, textPaint);
        }
    }


    /**
     * 设置资金比
     *
     * @param zjby the zjby to set
     */
    public void setZJBY(long[] zjby) {
        m_plZJBY = zjby;
    }

    /**
     * 压力线的显示
     *
     * @param strong
     * @return int
     */
    protected int Strong2Y(int strong) {
        // Maps strength -10000..10000 from the band bottom to its top, with 0 at the middle and no
        // clamping. With top 2 and bottom 402, 5000 gives (30000 + 2010000) / 20000 = 102.
        long da = (long) m_nTopP * (strong + 10000) + (long) m_nBottomP * (10000 - strong);
        return (int) (da / (2 * 10000));
    }

    protected String Time2String(int time) {
        // Splits an hhmm integer, so 930 gives hour 9 and minute 30 padded to two places.
        return String.valueOf(time / 100) + ":" + QuoteFormatter.padLeft(time % 100, 2);
    }

    protected float Volume2Y(long volume) {
        // Maps m_plAxeV[0] to the volume band top and m_plAxeV[2] to its bottom, then clamps. With
        // top 403, bottom 602 and scale 1000..0, volume 500 gives 502.5; equal ends put any
        // nonzero volume at the top.
        float da = m_nTopV * (volume - m_plAxeV[2]) + m_nBottomV * (m_plAxeV[0] - volume);
        float y;
        if (m_plAxeV[0] - m_plAxeV[2] == 0) {
            y = volume != 0 ? m_nTopV : m_nBottomV;
        } else {
            y = da / (m_plAxeV[0] - m_plAxeV[2]);
        }
        if (y < m_nTopV) {
            y = m_nTopV;
        } else if (y > m_nBottomV) {
            y = m_nBottomV;
        }
        return y;
    }

    protected float index2Y(long val) {
        // Same centered, clamped mapping as AmtDiff2Y, but on the third band with m_plZJBY[0] as
        // full scale.
        float bottom = m_nBottomIndex;
        float top = m_nTopIndex;
        long p = m_plZJBY[0];
        float middle = (bottom + top) / 2;
        if (p != 0) {
            float half = (bottom - top) / 2;
            float v = val * half / p;
            if (v > half) {
                v = half;
            } else if (v < -half) {
                v = -half;
            }
            middle -= v;
        }
        return middle;
    }

    public boolean onPressed(MotionEvent event) {
        // X2Pos never returns less than 0, so this stores a valid slot and returns true.
        m_nCheckPos = (int) X2Pos(event.getX());
        invalidate();
        return m_nCheckPos >= 0;// 得到的数值就是数组里面的索引值。
    }

    protected float X2LoadedPos(float x) {
        // Unlike X2Pos, this measures from m_nLeft without padding and returns -1 instead of
        // clamping when x falls left of the chart or past the loaded minutes. With m_nLeft 0,
        // m_nRight 720 and page 240, x 360 gives slot 120, or -1 if only 100 minutes are loaded.
        if (m_vMinute == null) {
            return 0;
        }

        float pos = 0;
        if (m_nRight > m_nLeft) {
            pos = (x - m_nLeft) * m_nPage / (m_nRight - m_nLeft);
        } else {
            pos = (m_nPage / 2);
        }
        if (pos >= m_nPage) {
            pos = m_nPage - 1;
        }
        if (pos >= m_vMinute.size()) {
            pos = -1;
        } else if (pos < 0) {
            pos = -1;
        }
        return pos;
    }

    /**
     * X坐标转化之为数组中的位置
     *
     * @param x
     * @return returns the position of the x
     */
    protected float X2Pos(float x) { // 坐标在数组中的索引
        // Inverse of Pos2X, capped at m_nPage-1 and clamped to 0..size-1; the caller truncates the
        // float. With left 10, right 730 and page 240, x 370 gives 360 * 240 / 720 = 120.
        if (m_vMinute == null) {
            return 0;
        }
        float pos = 0;
        int left = getPaddingLeft() + m_nLeft;
        if (m_nRight > left) {
            pos = (x - left) * m_nPage / (m_nRight - left);
        } else {
            pos = (m_nPage / 2);
        }

        if (pos >= m_nPage) {
            pos = m_nPage - 1;
        }

        if (pos >= m_vMinute.size()) {
            pos = m_vMinute.size() - 1;
        }
        if (pos < 0) {
            pos = 0;
        }
        return pos;
    }

    public void onTapUp(MotionEvent event) {

    }

    /**
     * 返回鼠标点击的题目的位置
     */
    @Override
    public int getCheckPos() {
        return m_nCheckPos;
    }

    /**
     * @param checkpos the checkpos to set
     */
    public void setCheckPos(int checkpos) {
        // -1 hides the crosshair and makes DrawCheck clear the host's minute display.
        m_nCheckPos = checkpos;
    }

    public void onScrolled(MotionEvent event) {
        // Dragging moves the selection the same way a press does.
        m_nCheckPos = (int) X2Pos(event.getX());
        invalidate();
    }

    public void setPageNum(int pagenum) {
        // The next setPiccurData overwrites this with getPageNum.
        m_nPage = pagenum;
    }

    /**
     * 分隔显示标示
     *
     * @param split
     */
    public void setSplit(boolean split) {
        m_bSplit = split;
        // Orientation is sampled only here, so isLand tracks the configuration at the last
        // setSplit call.
        isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        invalidate();
    }

    public boolean isSplit() {
        return m_bSplit;
    }

    public void setStrong(byte strong) {
        m_bStrong = strong;
    }

    @Override
    protected void onPointerDown(float p, float y) {
        // A second pointer clears any selection and redraws.
        if (m_nCheckPos >= 0) {
            m_nCheckPos = -1;
            invalidate();
        }
        int pos = (int) X2LoadedPos(p);

    }

    @Override
    public int getItemCount() {
        // Reports no items and null for every index; this view reads its samples from m_vMinute.
        return 0;
    }

    @Override
    public CDayData.CDay getItemAt(int index) {
        return null;
    }

    @Override
    protected void resetFirst() {

    }


    /**
     * 在当前画图的第n范围内寻找个股公告
     *
     * @return 个股公告对象
     */
    private CGoodsInfo getClickedNews(int checkpos, int range) {
        if (checkpos < 0 || m_rGoodsInfo == null) {
            return null;
        }
        for (int i = 0; i < range; i++) {
            if (checkpos + i < m_vMinute.size()
                    && checkpos + i >= 0) {
                CGoodsMinute indData1 = m_vMinute.elementAt(checkpos + i);
                CGoodsMinute indData2 = null;
                if (checkpos + i + 1 < m_vMinute.size())
                    indData2 = m_vMinute.get(checkpos + i + 1);
                if (hasInfoStar(checkpos + i, indData1, indData2))
                    return m_rGoodsInfo;

            }
            if (checkpos - i >= 0 && checkpos - i < m_vMinute.size()) {
                CGoodsMinute indData1 = m_vMinute.elementAt(checkpos - i);
                CGoodsMinute indData2 = null;
                if (checkpos - i + 1 < m_vMinute.size()) {
                    indData2 = m_vMinute.get(checkpos - i + 1);
                }
                if (hasInfoStar(checkpos + i, indData1, indData2))
                    return m_rGoodsInfo;
            }
        }
        return null;
    }

    public void setOnToggleClickListener(OnToggleClickListener onToggleClickListener) {
        this.onToggleClickListener = onToggleClickListener;
    }

    public void setQuote(FragQuote quote) {
        // DrawCheck updates, icon drawing and icon navigation all go through this fragment.
        fragQuote = quote;
    }

    public void setKlineData(CGoodsKLineData mKlineData) {
        // When set with sub-indicator data, DrawCheck reads its days at the checked index.
        this.mKlineData = mKlineData;
    }

    @Override
    public int getCheckPos(float x, float y) {
        // Stores the slot under x as the new selection, unlike findCheckPos.
        m_nCheckPos = (int) X2Pos(x);
        return m_nCheckPos;
    }

    @Override
    public int findCheckPos(float x, float y) {
        // Computes the slot under x without changing the selection.
        return (int) X2Pos(x);
    }

    public interface OnToggleClickListener {
        /**
         * Called after isToggled has flipped and before the view redraws.
         */
        void onClick(CTrlPiccurArea area);
    }

    public interface onSMClickListener {
        void onSMClicked();
    }
}
