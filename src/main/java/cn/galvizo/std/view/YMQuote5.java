/*
 * Draws a quote panel from a map of ColorTextExt cells that QuoteColumns builds from a CGoods.
 * onLayout derives the panel bounds and two half-width title tabs above a grid area, and those
 * rects must exist before onDraw runs. setGoods picks the mode from the goods type and the view's
 * tag. When a quote is present and highlighting is on, onDraw draws a title row with an underline
 * under the selected tab; otherwise the grid fills the whole panel. Buy mode draws bodyCount rows
 * of three cells keyed from 1000, split by a dashed midline; the other mode draws footerCount rows
 * of two cells keyed from 2000.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.galvizo.QuoteColumns;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

import com.galvizo.data.AppUtil;
import com.galvizo.data.ColorTextExt;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.HashMap;

public class YMQuote5 extends View {
    /**
     * Static, so every instance shares it and each constructor overwrites it with its own display
     * density.
     */
    private static float density;
    /**
     * Starts empty, so nothing is drawn until a non-null setGoods supplies a map.
     */
    private HashMap<Integer, ColorTextExt> values = new HashMap<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path dashPath = new Path();
    private RectF boundsRect;
    private RectF rowRect;
    private RectF[] columnRects;
    /**
     * Reused on every draw to hold the selected tab's underline bar.
     */
    private RectF highlightRect = new RectF();
    /**
     * Chooses the grid shape and key range, and which title tab is underlined.
     */
    private boolean isBuyMode = false;
    /**
     * Title row height in dp; at density 3 the row is 96 px tall.
     */
    private int rowHeightDp;
    /**
     * True only for a nonzero, non-index, non-special goods that is not a no-trade type; it gates
     * the title row.
     */
    private boolean hasQuote;
    private boolean highlightEnabled = true;
    /**
     * Once set, it is never cleared. Every later layout then rebuilds the rects, with no title
     * band.
     */
    private boolean titleHidden = false;

    public YMQuote5(Context context) {
        super(context);
        this.initDimensions();
    }

    public YMQuote5(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        this.initDimensions();
    }

    public YMQuote5(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.initDimensions();
    }

    private void initDimensions() {
        this.rowHeightDp = 32;
        // Set per instance but stored in the shared static field.
        density = this.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rects are rebuilt when the bounds change or while the title is hidden, and onDraw reads
        // them once values is non-empty.
        if (changed || this.titleHidden) {
            float titleHeight;
            if (!this.titleHidden) {
                // The title band is one 12 sp text line plus 4 px plus the bottom padding. It is
                // kept free below boundsRect.
                this.paint.setTextSize(12.0F * this.getResources().getDisplayMetrics().scaledDensity);
                titleHeight = this.paint.descent() - this.paint.ascent() + 4.0F + (float) this.getPaddingBottom();
            } else {
                titleHeight = 0.0F;
            }

            // The bottom is the view's height minus the title band. The right edge stops 1 px
            // inside the right padding.
            this.boundsRect = new RectF(0.0F, 0.0F, (float) (this.getWidth() - this.getPaddingRight() - 1), (float) this.getHeight() - titleHeight);
            this.paint.setTextSize(14.0F);
            float rowHeight = (float) this.rowHeightDp * density;
            this.columnRects = new RectF[2];
            this.columnRects[0] = new RectF(this.boundsRect);
            // The left tab is the left half of the bounds and rowHeight tall; the right tab is a
            // copy shifted right by one tab width.
            this.columnRects[0].right = this.columnRects[0].left + this.columnRects[0].width() / 2.0F;
            this.columnRects[0].bottom = rowHeight + this.columnRects[0].top;
            this.columnRects[1] = new RectF(this.columnRects[0]);
            this.columnRects[1].offset(this.columnRects[0].width(), 0.0F);
            this.rowRect = new RectF(this.boundsRect);
            // The grid area starts under the tabs. onDraw moves its top back up when no title row
            // is drawn.
            this.rowRect.top = this.columnRects[0].bottom;
        }

    }

    /**
     * Requesting layout is needed because rects are rebuilt only in onLayout, where titleHidden
     * drops the title band.
     */
    public final void hideTitle() {
        this.titleHidden = true;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Without the highlight, onDraw skips the title row and the grid takes the full height.
     */
    public final void disableHighlight() {
        this.highlightEnabled = false;
        this.invalidate();
    }

    /**
     * A null goods is ignored, so the previous map and mode remain.
     */
    public final void setGoods(CGoods goods) {
        if (goods != null) {
            Context context = this.getContext();
            int configType = this.getResources().getConfiguration().orientation;
            this.values = QuoteColumns.buildColumnMap(context, goods);
            if (goods.goodsId == 0) {
                this.isBuyMode = false;
                this.hasQuote = false;
            } else if (!QuoteFormatter.isIndexType(goods.goodsId) && !goods.isSpecialType()) {
                if (goods.isNoTradeType()) {
                    this.isBuyMode = false;
                    this.hasQuote = false;
                } else {
                    // The view's tag must be a non-null String. "0" selects buy mode, "1" clears
                    // it, and any other tag leaves isBuyMode unchanged while still setting
                    // hasQuote.
                    String tag = (String) this.getTag();
                    if (tag.equals("0")) {
                        this.isBuyMode = true;
                    } else if (tag.equals("1")) {
                        this.isBuyMode = false;
                    }

                    this.hasQuote = true;
                }
            } else {
                this.isBuyMode = false;
                this.hasQuote = false;
            }

            this.invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // rowRect and columnRects come from onLayout. Drawing starts only once values is
        // non-empty.
        if (this.values.size() > 0) {
            canvas.save();
            this.paint.setColor(ThemeUtil.resolveColor(this.getContext(), ThemeResources.QuoteColorNames.quoteChartBackground));
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(this.boundsRect, this.paint);
            this.paint.setColor(ThemeUtil.resolveColor(this.getContext(), ThemeResources.QuoteColorNames.quoteChartBorder));
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(1.0F);
            // Top, right and bottom borders are drawn 1 px inside the edges so the 1 px stroke
            // stays within the bounds; no left border is drawn.
            canvas.drawLine(this.boundsRect.left, 1.0F + this.boundsRect.top, this.boundsRect.right, 1.0F + this.boundsRect.top, this.paint);
            canvas.drawLine(this.boundsRect.right - 1.0F, this.boundsRect.top, this.boundsRect.right - 1.0F, this.boundsRect.bottom, this.paint);
            canvas.drawLine(this.boundsRect.left, this.boundsRect.bottom - 1.0F, this.boundsRect.right, this.boundsRect.bottom - 1.0F, this.paint);
            // These are the two-column defaults. Buy mode replaces them below.
            int rowCount = QuoteColumns.footerCount;
            int columnCount = 2;
            int idOffset = 2000;
            if (this.hasQuote && this.highlightEnabled) {
                this.paint.setAntiAlias(true);
                this.paint.setStyle(Paint.Style.FILL);
                // Restores the top to below the tabs each draw, because the no-title branch moves
                // it up to the bounds top.
                this.rowRect.top = this.columnRects[0].bottom;
                if (this.isBuyMode) {
                    this.highlightRect.set(this.columnRects[0]);
                } else {
                    this.highlightRect.set(this.columnRects[1]);
                }

                // The underline is a 2 dp bar on the selected tab's bottom, inset 5 dp per side.
                // At density 2, for a tab from 0 to 360 ending at 64, the bar spans x 10 to 350
                // and y 60 to 64.
                this.highlightRect.top = this.highlightRect.bottom - 2.0F * density;
                this.highlightRect.left += 5.0F * density;
                this.highlightRect.right -= 5.0F * density;
                this.paint.setColor(StyleConfig.g_rgbWDPKTitleHighlight);
                canvas.drawRect(this.highlightRect, this.paint);
                // The offset uses the paint's descent at whatever text size is current, before the
                // titles set their own sizes.
                float titleY = this.columnRects[0].centerY() + this.paint.descent() * 1.5F;
                ColorTextExt title;
                float textWidth;
                if (this.values.containsKey(2000)) {
                    title = this.values.get(2000);
                    // Entry 2000 is centred in the right tab. It takes the highlight colour when
                    // that tab is selected (not buy mode), and otherwise its own colour; entry
                    // 1000 mirrors this for the left tab.
                    if (!this.isBuyMode) {
                        this.paint.setColor(StyleConfig.g_rgbWDPKTitleHighlight);
                    } else {
                        this.paint.setColor(title.getColor());
                    }

                    AppUtil.setTextSizeDp(this.paint, title.getExtraValue());
                    textWidth = this.paint.measureText(title.getText());
                    canvas.drawText(title.getText(), this.columnRects[1].centerX() - textWidth / 2.0F, titleY, this.paint);
                }

                if (this.values.containsKey(1000)) {
                    title = this.values.get(1000);
                    if (this.isBuyMode) {
                        this.paint.setColor(StyleConfig.g_rgbWDPKTitleHighlight);
                    } else {
                        this.paint.setColor(title.getColor());
                    }

                    AppUtil.setTextSizeDp(this.paint, title.getExtraValue());
                    textWidth = this.paint.measureText(title.getText());
                    canvas.drawText(title.getText(), this.columnRects[0].centerX() - textWidth / 2.0F, titleY, this.paint);
                }

                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(1.0F);
                this.paint.setColor(ThemeUtil.resolveColor(this.getContext(), ThemeResources.QuoteColorNames.quoteChartBorder));
                float inset = 2.0F * density;
                // Separator under the title row, inset 2 dp from each side.
                canvas.drawLine(this.rowRect.left + inset, this.rowRect.top, this.rowRect.right - inset, this.rowRect.top, this.paint);
                this.paint.setStyle(Paint.Style.FILL);
            } else {
                // With no title row, the grid starts at the top of the bounds.
                this.rowRect.top = this.boundsRect.top;
            }

            if (this.isBuyMode) {
                rowCount = QuoteColumns.bodyCount;
                columnCount = 3;
                idOffset = 1000;
            } else {
                columnCount = 2;
                idOffset = 2000;
            }

            RectF cellRect = new RectF(this.rowRect);
            // Rows share the grid height equally; a 300 px grid with 5 rows gives 60 px rows.
            cellRect.bottom = cellRect.top + this.rowRect.height() / (float) rowCount;
            if (this.isBuyMode) {
                // A dotted line (1 px on, 4 px off) splits the grid into upper and lower halves.
                float middleY = this.rowRect.centerY();
                this.dashPath.reset();
                this.dashPath.moveTo(this.rowRect.left, middleY);
                this.dashPath.lineTo(this.rowRect.right, middleY);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(1.0F);
                this.paint.setColor(ThemeUtil.resolveColor(this.getContext(), ThemeResources.QuoteColorNames.quoteChartBorder));
                float[] intervals = new float[]{1.0F, 4.0F, 1.0F, 4.0F};
                this.paint.setPathEffect(new DashPathEffect(intervals, 1.0F));
                canvas.drawPath(this.dashPath, this.paint);
                this.paint.setPathEffect(null);
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(ThemeUtil.resolveColor(this.getContext(), ThemeResources.QuoteColorNames.quoteQuote5BackgroundText));
                // Two large bold characters are drawn as background, one centred horizontally in
                // each half with its baseline at the half's vertical midpoint. Alignment and bold
                // are reset afterwards for the cell text.
                this.paint.setTextSize(48.0F * density);
                this.paint.setFakeBoldText(true);
                this.paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("卖", this.rowRect.centerX(), (this.rowRect.top + middleY) / 2.0F, this.paint);
                canvas.drawText("买", this.rowRect.centerX(), (middleY + this.rowRect.bottom) / 2.0F, this.paint);
                this.paint.setFakeBoldText(false);
                this.paint.setTextAlign(Paint.Align.LEFT);
            }

            float startLeft = cellRect.left;
            float startTop = cellRect.top;
            this.paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < rowCount; i++) {
                float xPos = cellRect.left;
                // Each row starts 4 dp in from the left.
                xPos += 4.0F * this.getResources().getDisplayMetrics().density;

                for (int j = 0; j < columnCount; j++) {
                    // Cell keys are the offset plus row * 10 plus column, both counted from 1
                    int columnId = (i + 1) * 10 + idOffset + (j + 1);
                    if (this.values.containsKey(columnId)) {
                        ColorTextExt text = this.values.get(columnId);
                        // A cell with null text is skipped without moving xPos.
                        if (text.getText() != null) {
                            this.paint.setColor(text.getColor());
                            AppUtil.setTextSizeDp(this.paint, text.getExtraValue());
                            float yPos = cellRect.centerY() + this.paint.descent() * 2.0F;
                            // The last column is right-aligned 4 dp from the right edge. Earlier
                            // columns are placed one after another, each right after the previous
                            // text's width, with no gap.
                            if (j == columnCount - 1) {
                                xPos = cellRect.right - this.paint.measureText(text.getText()) - 4.0F * this.getResources().getDisplayMetrics().density;
                            }

                            canvas.drawText(text.getText(), xPos, yPos, this.paint);
                            xPos += this.paint.measureText(text.getText());
                        }
                    }
                }

                // Moves down one row; the cell height stays fixed for all rows.
                cellRect.offset(0.0F, cellRect.height());
            }

            cellRect.offsetTo(startLeft, startTop);
            canvas.restore();
        }

    }
}
