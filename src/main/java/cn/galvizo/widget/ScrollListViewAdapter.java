/*
 * Binds a list of goods ids to two-part quote rows: a fixed header on the left and a horizontally
 * scrollable strip of value columns on the right. getView builds or reuses a horizontal
 * LinearLayout whose child 0 is a RowHeaderCellGroup and whose child 1 wraps a CellGroup. It looks
 * each id up in the goods cache and formats one field per column through a QuoteFormatter that
 * every row shares. CellGroup views collect Cell objects between beginBindCell and finishBindCell
 * and paint them later in onDraw. The caller supplies the ids, the cache and the field ids, and
 * may register a movable layout whose horizontal scroll every row copies.
 */
package cn.galvizo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.ColorFieldNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

import com.galvizo.data.AlertManager;
import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserOptionalStockInfo;

/**
 * Rows are painted cells rather than child TextViews. The formatters and quoteCell are reused by
 * every getView call, so each call overwrites their state before formatting.
 */
public class ScrollListViewAdapter extends BaseAdapter {
    /**
     * Width in pixels of one cell, used by both cell groups. Twice this value also sets the base
     * width of the fixed part of a row.
     */
    public int nWidth = 60;
    public Context context;
    private LinearLayout mAdapterMovable;
    /**
     * Pixels kept beside the header name for the alert bell. The constructor replaces the default
     * of 12 with the alert_bell_width dimension.
     */
    private int mAlertExtraWidth = 12;

    private boolean isLineNumberShow;
    /**
     * Pixel width of the row-number area. It is zero unless line numbers are turned on.
     */
    private int mNumberWidth;
    public int nMoveableLayoutId = R.layout.funds_list_movable_items16;
    /**
     * Field ids per column. Entry 0 feeds the header's value cell; entries 1 onward feed the
     * scrollable cells in order.
     */
    private short[] m_psID;
    private int[] mGoodsArray = null;
    /**
     * Maps a goods id to either a String name or a CGoods; getView handles both kinds.
     */
    private SparseArray<Object> mGoodsCache;
    private QuoteFormatter quoteFormatter = new QuoteFormatter();
    /**
     * Used only for the related goods of field 2001, so the main formatter keeps its field type
     * for the check after the column is built.
     */
    private QuoteFormatter hotQuoteFormatter = new QuoteFormatter();
    private QuoteCell quoteCell = new QuoteCell();

    CUserOptionalStockInfo mOptionalInfo;

    /**
     * Number of scrollable cells per row. Columns that have no field id in m_psID stay empty.
     */
    private int mDataColumn = 12;
    private int mRowHeight = 0;
    /**
     * Field id whose cells get a rise, drop or flat background chosen by the sign of the value.
     */
    short highListColumn;

    /**
     * Reads the bell width and row height from dimensions. It also keeps the user's optional-stock
     * info, which getView uses to mark rows.
     */
    public ScrollListViewAdapter(Context context, int nCellWidth, int moveableLayoutId) {
        this.context = context;
        nWidth = nCellWidth;
        nMoveableLayoutId = moveableLayoutId;
        mAlertExtraWidth = this.context.getResources().getDimensionPixelSize(R.dimen.alert_bell_width);
        quoteCell.fontSize = 14.0F;
        quoteCell.setData(quoteFormatter);
        mRowHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.listrow_height);

        mOptionalInfo = DataCenter.getInstance().getUserOptionalStockInfo();
    }

    /**
     * getView copies this flag into a header view only when it first builds the row, so rows that
     * already exist keep the value they were built with.
     */
    public void setLineNumberShow(boolean isShow) {
        this.isLineNumberShow = isShow;
        if (isLineNumberShow) {
            // The width is loaded when enabling, and turning the flag off clears it.
            mNumberWidth = context.getResources().getDimensionPixelSize(R.dimen.number_width);
        } else {
            mNumberWidth = 0;
        }
    }

    public void setFieldIds(short[] fieldIds) {
        m_psID = fieldIds;
    }


    public void setDataColumn(int mDataColumn) {
        this.mDataColumn = mDataColumn;
    }

    public void setAlertExtraWidth(int w) {
        this.mAlertExtraWidth = w;
    }

    public void setHighLightColumn(short hc) {
        this.highListColumn = hc;
    }

    @Override
    public int getCount() {
        // An unset array counts as an empty list.
        return mGoodsArray == null ? 0 : mGoodsArray.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no array or the position is out of range. Otherwise the value
        // comes from mGoodsCache keyed by goods id, so mGoodsCache must be set whenever an array is.
        return mGoodsArray == null || position < 0 || position >= mGoodsArray.length ? null : mGoodsCache
                .get(mGoodsArray[position]);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Used as the gap between the header's two cells, together with the number width.
        int extra = (mAlertExtraWidth);

        LinearLayout layout = null;
        // A new row gets its child views only when context is an Activity; otherwise the layout is
        // left without children.
        if (convertView == null) {
            layout = new LinearLayout(context);
            layout.setBackgroundColor(ThemeUtil.resolveColor(context, ScColorNames.scItemBg));

            layout.setOrientation(LinearLayout.HORIZONTAL);
            if (context instanceof Activity) {
                //创建固定的布局
                RowHeaderCellGroup fixedItemView = new RowHeaderCellGroup(context);
                fixedItemView.isLineNumberShow = this.isLineNumberShow;
                //创建可移动的布局
                LinearLayout movableItemLayout = new LinearLayout(context);
                CellGroup movableItemView = new CellGroup(context);
                movableItemLayout.setId(R.id.list_movable_view);

                movableItemLayout.addView(movableItemView);
                // The fixed part spans two cells plus the bell and number areas. For example,
                // nWidth 60, extra 12 and no numbers give 60*2+12 = 132 px, the same width
                // finishBindCell computes for the header group with a gap of 12.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        (nWidth) * (1 + 1) + extra + mNumberWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                layout.addView(fixedItemView, param);

                int width = LinearLayout.LayoutParams.FILL_PARENT;
                int h = LinearLayout.LayoutParams.WRAP_CONTENT;

                layout.addView(movableItemLayout, new LinearLayout.LayoutParams(width, h));
                // A new row starts at the registered layout's scroll offset, so its columns line
                // up with the rows already on screen.
                if (mAdapterMovable != null) {
                    int scrollX = mAdapterMovable.getScrollX();
                    int linearLayoutX = movableItemLayout.getScrollX();
                    if (linearLayoutX != scrollX) {
                        movableItemLayout.scrollTo(scrollX, 0);
                    }
                }
            }
        } else {
            layout = (LinearLayout) convertView;
            // A recycled row is re-synced as well, because the header may have scrolled while it
            // was off screen. Child 1 is the movable wrapper added when the row was built.
            if (mAdapterMovable != null) {
                int scrollX = mAdapterMovable.getScrollX();
                View linearLayout = layout.getChildAt(1);
                int linearLayoutX = linearLayout.getScrollX();
                if (linearLayoutX != scrollX) {
                    linearLayout.scrollTo(scrollX, 0);
                }
            }

        }

        // The holder is made once per row view and stored as its tag. Cell sizes and the gap are
        // applied only at that point, so later changes to nWidth or mRowHeight reach only new
        // rows.
        ViewHolder holder = (ViewHolder) layout.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            View fixedView = layout.getChildAt(0);
            if (fixedView != null) {
                holder.mFixedItem = (RowHeaderCellGroup) fixedView;
                holder.mFixedItem.setCellWidth(nWidth).setCellHeight(mRowHeight)
                        .setCellGap(extra + mNumberWidth).setTextSize(17);
            }

            LinearLayout layoutScrollable = (LinearLayout) layout.getChildAt(1);
            if (layoutScrollable != null) {
                holder.mScrollableItem = (CellGroup) layoutScrollable.getChildAt(0);
                holder.mScrollableItem.setCellWidth(nWidth).setCellHeight(mRowHeight)
                        .setTextSize(17);
            }
            layout.setTag(holder);
        }
        RowHeaderCellGroup headerGroup = holder.mFixedItem;
        headerGroup.setPosition(position);
        CellGroup cellGroup = holder.mScrollableItem;
        String name = "";
        int valuecolor = 0;
        CGoods goods = null;
        Object item = getItem(position);
        if (item instanceof CGoods) {
            goods = (CGoods) item;
        }
        String industryPlateName = null;

        // 先显示第一列数据
        quoteFormatter.value = goods == null ? mGoodsArray[position] : goods.goodsId;
        // With fieldType -2 loaded, formatDisplay supplies both the fallback name and the sub-text
        // shown under the name.
        quoteFormatter.fieldType = -2;
        quoteFormatter.value = mGoodsArray[position];
        // Fund codes take their data mode from fundDataMode and other goods from dataMode. A row
        // with no goods uses 0.
        if (goods != null) {
            if (QuoteFormatter.isFundCode((long) goods.goodsId)) {
                quoteFormatter.dataMode = (int) ((goods == null) ? 0L : goods.fundDataMode);
            } else {
                quoteFormatter.dataMode = (goods == null) ? 0 : goods.dataMode;
            }
        } else {
            quoteFormatter.dataMode = 0;
        }
        // For the name, a cached String is used as it is and a CGoods gives its name; otherwise
        // the formatter's display text is used. Blank names become "____".
        if (mGoodsArray == null || position >= mGoodsArray.length || position < 0) {
            name = null;
        } else {
            Object data = null;
            if (mGoodsCache != null) {
                data = mGoodsCache.get(mGoodsArray[position]);
            }
            if (data instanceof String) {
                name = (String) data;
            } else if (data instanceof CGoods) {
                name = ((CGoods) data).name;
            } else {
                name = quoteFormatter.formatDisplay();
            }
            industryPlateName = quoteFormatter.formatDisplay();
            if (TextUtils.isEmpty(name)) {
                name = "____";
            }
        }
        valuecolor = ThemeUtil.resolveColor(context, ScColorNames.scTableViewNameTextColor);
        // Sub-text color is read from quoteCell, which the constructor bound to quoteFormatter.
        int extraColor = quoteCell.getColor();

        // The first field id drives the header's value cell. Field 2 is used when no ids are set.
        if (m_psID != null) {
            quoteFormatter.fieldType = m_psID[0];
        } else {
            quoteFormatter.fieldType = (short) 2;
        }
        // With no goods, the value stays 0 and the text is "--".
        long lValue = goods == null ? 0 : goods.getFieldValue(quoteFormatter.fieldType);
        quoteFormatter.value = lValue;
        String szDisp = goods == null ? "--" : quoteFormatter.formatValue();
        // 特定区域显示ting pai,wu ,无
        if (quoteFormatter.fieldType == 31) {
            szDisp = goods == null ? "无" : goods.typeDesc;
        } else {
            if (goods != null && goods.suspended) {
                if (quoteFormatter.fieldType == 2) {
                    szDisp = "停牌";
                }
            }
        }
        int nValueForeColor = 0;

        // A suspended row, or a row with no goods, uses the suspension text color instead of
        // quoteCell's color.
        if ((goods != null && !goods.suspended)) {
            nValueForeColor = quoteCell.getColor();
        } else {
            nValueForeColor = ThemeUtil.resolveColor(context, ScColorNames.scTabviewTingpaiTextColor);
        }
        Long iType = goods == null ? 0L : goods.infoType;
        // boolean 当前是否 为自选股
        boolean bStatusIcon = false;
        // The row is marked as an optional stock only when the goods and the optional info both
        // exist.
        if (goods != null) {
            if (mOptionalInfo != null) {
                bStatusIcon = mOptionalInfo.contains(goods.goodsId);
            }
        }

        RowHeaderCell rowHeaderCell;
        // The two branches differ only in hasInfo, which adds a "*" after the name, and in the
        // main text size (13 against 13.5).
        if (iType != null && iType > 0 && name != null) {
            rowHeaderCell = new RowHeaderCell(name, valuecolor);
            if (goods != null) {
                rowHeaderCell.m_financing_margin = goods.marginFlags;
            }
            rowHeaderCell.subText = industryPlateName;
            rowHeaderCell.subColor = extraColor;
            rowHeaderCell.subTextSize = 14f;
            rowHeaderCell.hasInfo = true;
            rowHeaderCell.isZXG = bStatusIcon;
            rowHeaderCell.mainTextSize = 13f;
            rowHeaderCell.hasAlert = isInAlertStocks(mGoodsArray[position]);
        } else {
            rowHeaderCell = new RowHeaderCell(name, valuecolor);
            if (goods != null) {
                rowHeaderCell.m_financing_margin = goods.marginFlags;
            }
            rowHeaderCell.subText = industryPlateName;
            rowHeaderCell.isZXG = bStatusIcon;
            rowHeaderCell.subColor = extraColor;
            rowHeaderCell.subTextSize = 14f;
            rowHeaderCell.mainTextSize = 13.5f;
            rowHeaderCell.hasAlert = isInAlertStocks(mGoodsArray[position]);
        }
        // The header group was set to two cells, so exactly these two are bound: the name at
        // position 0 and the first value at position 1.
        Cell valueCell = new Cell(szDisp, nValueForeColor);
        headerGroup.beginBindCell()
                .bindCell(rowHeaderCell)
                .bindCell(valueCell)
                .finishBindCell();

        int cellCount = mDataColumn;
        // setCellCount must come before beginBindCell, because beginBindCell sizes the cell array
        // from the count.
        cellGroup.setCellCount(cellCount).beginBindCell();
        // 未被赋值的列沿用上一列的显示文字
        szDisp = "无";
        // Column i reads field m_psID[i + 1]. With 12 columns and 5 ids, columns 0 to 3 are bound
        // and the rest stay null and are skipped when drawn.
        for (int i = 0; i < cellCount; i++) {
            int fi = i + 1;
            if (m_psID != null && fi < m_psID.length) {
                short fieldId = m_psID[fi];
                quoteFormatter.fieldType = fieldId;
                lValue = goods == null ? 0 : goods.getFieldValue(quoteFormatter.fieldType);
                quoteFormatter.value = lValue;
                if (quoteFormatter.fieldType == 31) {
                    if (goods != null) {
                        szDisp = goods.typeDesc;
                    }
                } else if (quoteFormatter.fieldType == 2
                        && (goods != null && goods.suspended)) {
                    szDisp = "停牌";
                } else if (quoteFormatter.fieldType == 2001) {
                    Cell cell = null;
                    int col1fwColor = ThemeUtil.resolveColor(context,
                            ScColorNames.tabviewTextValueFlat);
                    int col2bsForeColor = ThemeUtil.resolveColor(context,
                            ScColorNames.tabviewTextValueFlat);
                    int col3bsForeColor = ThemeUtil.resolveColor(context,
                            ScColorNames.tabviewTextValueFlat);

                    String col1BsStockName = "--";
                    String col2BsMarket = "--";
                    String col3BsMarket = "--";
                    if (goods != null && goods.relatedGoodsIds != null && goods.relatedGoodsIds.length > 0) {
                        // Only the first related id is shown, looked up or created through
                        // DataCenter.
                        int bsMarket = goods.relatedGoodsIds[0];
                        CGoods relatedGoods = DataCenter.getInstance().getOrCreateGoods(
                                bsMarket);
                        hotQuoteFormatter.fieldType = 2;
                        hotQuoteFormatter.value = relatedGoods.getFieldValue((short) 2);
                        col1BsStockName = relatedGoods == null ? "--" : relatedGoods.name;
                        col2BsMarket = relatedGoods == null ? "--" : hotQuoteFormatter.formatValue();

                        hotQuoteFormatter.fieldType = 42;
                        hotQuoteFormatter.value = relatedGoods.getFieldValue((short) 42);
                        col3BsMarket = goods == null ? "--" : hotQuoteFormatter.formatValue();


                    }
                    // 涨跌幅
                    ROWRDGCell rdgCell = new ROWRDGCell(col1BsStockName, col1fwColor);
                    rdgCell.mainTextSize = 13.5f;
                    rdgCell.subText = col2BsMarket;
                    rdgCell.subColor = col2bsForeColor;
                    rdgCell.subTextSize = 11.5f;
                    rdgCell.subText2 = col3BsMarket;
                    rdgCell.subColor2 = col3bsForeColor;
                    rdgCell.subTextSize2 = 11.5f;

                    cell = rdgCell;

                    // The cell is bound here; the bind after the if chain is skipped for 2001, so
                    // each column binds once.
                    cellGroup.bindCell(cell);
                } else {
                    if (goods == null) {
                        szDisp = "--";
                    } else {
                        // Other fields are formatted from the value loaded above; with no goods
                        // the text is "--".
                        szDisp = quoteFormatter.formatValue();
                    }
                }
                // Read after the branches: for 2001 it is still 2001 because only
                // hotQuoteFormatter was changed.
                int fieldType = quoteFormatter.fieldType;
                Cell cell = null;
                // In the highlight column the cell gets a background; its second constructor
                // argument is the text color and its third the background. With no goods the value
                // is 0, which picks the flat color.
                if (quoteFormatter.fieldType == highListColumn) {
                    if (quoteFormatter.value > 0) {
                        cell = new Cell(szDisp, (goods == null) ? ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorDefaultTextTheme)
                                : ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorHighLightTextTheme), ThemeUtil.resolveColor(context, ScColorNames.tabviewTextValueRise));
                    } else if (quoteFormatter.value < 0L) {
                        cell = new Cell(szDisp,
                                (goods == null) ? StyleConfig.g_rgbText
                                        : ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorHighLightTextTheme),
                                ThemeUtil.resolveColor(context, ScColorNames.tabviewTextValueDrop));
                    } else if (quoteFormatter.value == 0L) {
                        cell = new Cell(szDisp,
                                (goods == null) ? StyleConfig.g_rgbText
                                        : ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorHighLightTextTheme),
                                ThemeUtil.resolveColor(context, ScColorNames.tabviewTextValueFlat));
                    } else {
                        cell = new Cell(szDisp,
                                (goods == null) ? StyleConfig.g_rgbText
                                        : ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorHighLightTextTheme));
                    }
                } else {
                    // Other columns have no background; their text uses quoteCell's color, or the
                    // default theme color when goods is missing.
                    cell = new Cell(szDisp,
                            (goods == null)
                                    ? ThemeUtil.resolveId(ThemeResources.ColorFieldNames.colorDefaultTheme)
                                    : quoteCell.getColor());
                }
                if (fieldType != 2001) {
                    cellGroup.bindCell(cell);
                }
            }
        }
        cellGroup.finishBindCell();
        return layout;
    }


    /**
     * True only when an AlertManager instance exists, the code is positive and findHistory returns
     * a record. Codes of zero or below always give false.
     */
    private boolean isInAlertStocks(int code) {
        AlertManager am = AlertManager.getInstance();
        Object historyRecord = null;
        if (am != null && code > 0)
            historyRecord = am.findHistory(code, false);
        if (historyRecord != null) {
            return true;
        }
        return false;
    }

    /**
     * Registers the layout whose scrollX every row copies into its movable part in getView.
     */
    protected void setLayout(LinearLayout linearLayout) {
        this.mAdapterMovable = linearLayout;
    }

    protected LinearLayout getLayout() {
        return mAdapterMovable;
    }

    public void setGoodsArray(int[] array) {
        this.mGoodsArray = array;
    }

    public int[] getGoodsArray() {
        return this.mGoodsArray;
    }

    /**
     * Must hold an entry for the ids in the goods array, since getItem reads it without a null
     * check.
     */
    public void setGoodsCache(SparseArray<Object> goodsCache) {
        mGoodsCache = goodsCache;
    }

    /**
     * Kept as the row's tag so getView can skip the child lookups and casts on reuse.
     */
    class ViewHolder {
        RowHeaderCellGroup mFixedItem = null;
        CellGroup mScrollableItem = null;
    }


    /**
     * A View that paints a row of fixed-width cells. Callers set width, height, count and gap,
     * then bind cells; the cells are painted in onDraw.
     */
    private static class CellGroup extends View {
        public CellGroup(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.FILL);
            mRDPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mRDPaint.setStyle(Paint.Style.FILL);
            mRDGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mRDGPaint.setStyle(Paint.Style.FILL);
        }

        public CellGroup setCellWidth(int width) {
            mCellWidth = width;
            return this;
        }

        public CellGroup setCellHeight(int height) {
            mCellHeight = height;
            return this;
        }

        public CellGroup setCellCount(int count) {
            mCellCount = count;
            return this;
        }

        public CellGroup setCellGap(int gap) {
            mGap = gap;
            return this;
        }

        private float mTextSize;

        /**
         * The size is in sp, scaled by scaledDensity. For example, 17 at scaledDensity 2 gives 34
         * px for mPaint and (17-2)*2 = 30 px for mRDPaint.
         */
        public CellGroup setTextSize(float textSize) {
            mTextSize = textSize;
            float densityScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
            mPaint.setTextSize(mTextSize * densityScale);

            mRDPaint.setTextSize((mTextSize - 2) * densityScale);

            return this;
        }

        float getTextSize() {
            return this.mTextSize;
        }

        private Cell[] mValues;

        private boolean mBinding = false;
        private int mCurrIndex = -1;

        /**
         * A call made while binding is already in progress is ignored. Otherwise a new array of
         * mCellCount slots replaces the cells from the previous bind.
         */
        public CellGroup beginBindCell() {
            if (!mBinding) {
                mBinding = true;
                mCurrIndex = 0;
                mValues = new Cell[mCellCount];
            }
            return this;
        }

        /**
         * Cells fill the slots in call order; calls outside a bind are dropped.
         */
        public CellGroup bindCell(Cell value) {
            if (mBinding) {
                mValues[mCurrIndex] = value;
                mCurrIndex++;
            }
            return this;
        }

        /**
         * Resizes the view to fit the bound cells. For example, width 60, gap 12 and count 2 give
         * (60+12)*2-12 = 132 px. The size is applied only when the view already has layout params.
         */
        public void finishBindCell() {
            if (mBinding) {
                int w = (mCellWidth + mGap) * mCellCount - mGap;
                int h = mCellHeight;
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params != null) {
                        params.width = w;
                        params.height = h;
                        setLayoutParams(params);
                    }
                }
                mBinding = false;
                mCurrIndex = -1;
            }
        }

        protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Used for text drawn on a background; setTextSize keeps it 2 sp smaller than mPaint.
         */
        protected Paint mRDPaint;
        /**
         * Used for the three lines of a ROWRDGCell; each line sets its own size and color.
         */
        protected Paint mRDGPaint;

        int mCellWidth;
        int mCellHeight;
        int mCellCount;
        int mGap = 0;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            onDrawCells(canvas);
        }

        /**
         * Null slots, such as columns with no field id, are skipped.
         */
        protected void onDrawCells(Canvas canvas) {
            Cell[] cells = mValues;
            if (cells == null || cells.length == 0) {
                return;
            }
            int len = cells.length;
            for (int i = 0; i < len; i++) {
                if (cells[i] != null) {
                    onDrawCell(canvas, cells[i], i);
                }
            }
        }

        //过滤显示字符串，防止第一列的字符【字母或者是汉字】太长
        private String filterText(String mText, float cellTextWidth, float mCellWidth) {
            String oText = null;
            if (cellTextWidth >= mCellWidth) {
                Rect rec = new Rect();
                while (mText.length() > 0 && cellTextWidth >= mCellWidth) {
                    mText = mText.substring(0, mText.length() - 1);
                    oText = mText + "...";
                    mPaint.getTextBounds(oText, 0, oText.length(), rec);
                    cellTextWidth = rec.right - rec.left;
                }
            } else {
                oText = mText;
            }
            return oText;
        }

        protected void onDrawCell(Canvas canvas, Cell cell, int position) {

            // A cell with null or empty text draws nothing, including its background.
            String text = cell.text;
            if (TextUtils.isEmpty(text)) {
                return;
            }
            DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
            float densityScale = dm.scaledDensity;
            if (cell instanceof ROWRDGCell) {
                float rwigetyGap = 10.0F * densityScale;
                float tiptop = rwigetyGap;
                float tiptop2 = rwigetyGap;
                String numcount = TextUtils.isEmpty(text) ? "--" : text;

                boolean noCount = numcount.equals("--") ? true : false;
                // The rise-colored rounded rectangle is drawn unless the name is "--".
                if (!noCount) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setAntiAlias(true);

                    int color_s = ThemeUtil.resolveColor(getContext(), ScColorNames.tabviewTextValueRise);

                    paint.setColor(color_s);
                    paint.setStyle(Paint.Style.FILL);

                    RectF ovalUp = new RectF();
                    // The rectangle is inset 8 px each side and 10 dp top and bottom. For width
                    // 60, gap 0 and position 2, it runs from x 128 to 172.
                    ovalUp.left = (mCellWidth + mGap) * position + 8;
                    ovalUp.top = tiptop;
                    ovalUp.right = ovalUp.left + (mCellWidth - 16);
                    ovalUp.bottom = (int) (mCellHeight - tiptop2);
                    canvas.drawRoundRect(ovalUp, 5, 5, paint);// 绘制一个圆角矩形
                }

                ROWRDGCell rdgCell = (ROWRDGCell) cell;
                float textSize = getTextSize();
                String fixtext = null;
                if ((rdgCell.text.contains("--")) || TextUtils.isEmpty(rdgCell.text)) {
                    fixtext = "--";
                } else {
                    fixtext = rdgCell.text;
                }
                // The name sits on the upper half of the cell, with its baseline 2 px above the
                // middle.
                int cellHeightRDG = mCellHeight / 2;
                mRDGPaint.setTextSize(rdgCell.mainTextSize * densityScale);
                mRDGPaint.setColor(rdgCell.subColor); //SKIN

                Rect rect1 = new Rect();
                mRDGPaint.getTextBounds(fixtext, 0, fixtext.length(), rect1);//杠或数字
                int rdgTextHeightCol1 = rect1.bottom - rect1.top;
                float rdgTextWidthCol1 = rect1.right - rect1.left;
                // A name wider than the cell is shortened with filterText and measured again.
                if (rdgTextWidthCol1 > mCellWidth) {
                    fixtext = filterText(fixtext, rdgTextWidthCol1, mCellWidth);
                    mRDGPaint.getTextBounds(fixtext, 0, fixtext.length(), rect1);
                    rdgTextWidthCol1 = rect1.right - rect1.left;
                }

                canvas.drawText(fixtext, ((mCellWidth - rdgTextWidthCol1) / 2.0F) + (mCellWidth * position), cellHeightRDG - 2, mRDGPaint);

                String col2BsMarketVal = (rdgCell.subText.contains("--")) || TextUtils.isEmpty(rdgCell.subText) ? "--"
                        : rdgCell.subText;

                // When the value is missing, "00" is measured in place of "--" to find the
                // centering offset.
                String str;//空处理
                if (col2BsMarketVal.contains("--")) {
                    str = "00";
                } else {
                    str = col2BsMarketVal;
                }

                mRDGPaint.setTextSize(rdgCell.subTextSize * densityScale);
                mRDGPaint.setColor(rdgCell.subColor); //SKIN

                Rect rect2 = new Rect();
                mRDGPaint.getTextBounds(str, 0, str.length(), rect2);
                int rdgTextHeightCol2 = rect2.bottom - rect2.top;
                float rdgTextWidthCol2 = rect2.right - rect2.left;

                // The cell below the name is split into two halves of (width-10)/2. For width 60
                // that is 25 px; a 15 px value gets (25-15)/2 = 5 px of space on each side.
                int cellWidthRDGone = (mCellWidth - 10) / 2;
                float space = (cellWidthRDGone - rdgTextWidthCol2) / 2f;


                //计算第二列的起点
                float firstLineStart = (mCellWidth * position) + space;
                //计算第一行的终点
                float firstLineY = cellHeightRDG + rdgTextHeightCol2 + 7f;

                // The left value is drawn 5 px further right than its centered position. Its
                // baseline is the text height plus 7 px below the middle.
                canvas.drawText(col2BsMarketVal,
                        firstLineStart + 5,
                        firstLineY, mRDGPaint); //第一行的起点非居中

                //计算涨跌幅 第二列的值

                String col3BsMarketVal = (rdgCell.subText2.contains("--")) || TextUtils.isEmpty(rdgCell.subText2) ? "0.00"
                        : rdgCell.subText2;


                mRDGPaint.setTextSize(densityScale * rdgCell.subTextSize2);
                mRDGPaint.setColor(rdgCell.subColor2); //SKIN

                Rect rect3 = new Rect();
                mRDGPaint.getTextBounds(col3BsMarketVal, 0, col3BsMarketVal.length(), rect3);
                int rdgTextHeightCol3 = rect3.bottom - rect3.top;
                float rdgTextWidthCol3 = rect3.right - rect3.left;
                space = (cellWidthRDGone - rdgTextWidthCol3) / 2f;
                //计算第二列的中心点-Space
                firstLineStart = ((mCellWidth * position) + cellWidthRDGone) + space;

                canvas.drawText(col3BsMarketVal,
                        firstLineStart,
                        firstLineY, mRDGPaint);//第一行最终的值

            } else {

                int background = cell.background;

                Rect rect = new Rect();
                mPaint.getTextBounds(text, 0, text.length(), rect);
                float textHeight = rect.bottom - rect.top;
                float textWidth = rect.right - rect.left;
                // Text is centered in both directions. For width 60, gap 0, position 2 and text 30
                // px wide, x is 120+15 = 135; for height 50 and text 20 px high, the baseline y is
                // 15+20 = 35.
                float x = (mCellWidth + mGap) * position
                        + (mCellWidth - textWidth) / 2.0f;
                float y = ((mCellHeight - textHeight) / 2f) + textHeight;
                //绘制rrect机制
                float roundRectTop = 12.0F * densityScale;
                // A nonzero background draws a rounded rectangle inset 10 px each side and 12 dp
                // top and bottom, with the text in mRDPaint on top.
                if (background != 0) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setAntiAlias(true);

                    paint.setColor(background);
                    paint.setStyle(Paint.Style.FILL);

                    RectF ovalUp = new RectF();
                    ovalUp.left = (mCellWidth + mGap) * position + 10;
                    ovalUp.top = roundRectTop;
                    ovalUp.right = ovalUp.left + (mCellWidth - 20);
                    ovalUp.bottom = (int) (mCellHeight - roundRectTop);
                    canvas.drawRoundRect(ovalUp, 5, 5, paint);// 绘制一个圆角矩形
                    mRDPaint.setColor(cell.color);//SKIN
                    canvas.drawText(text, x, y, mRDPaint);

                } else {
                    // Cells without a background are drawn in bold with mPaint.
                    mPaint.setFakeBoldText(true);
                    mPaint.setColor(cell.color);//SKIN
                    canvas.drawText(text, x, y, mPaint);
                }

            }
        }

    }


    /**
     * Header group with two cells: position 0 holds the RowHeaderCell with name, sub-text and
     * badges, and position 1 holds the first value, drawn by CellGroup.
     */
    private static class RowHeaderCellGroup extends CellGroup {
        public RowHeaderCellGroup(Context context) {
            super(context);
            this.setCellCount(2);
        }

        /**
         * Copied from the adapter when getView builds the row.
         */
        private boolean isLineNumberShow;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private Drawable mAlertIcon = null;

        int lineNumber = 0;

        //过滤显示字符串，防止第一列的字符【字母或者是汉字】太长
        private String filterText(String mText, float cellTextWidth, float mCellWidth) {
            String oText = null;
            if (cellTextWidth >= mCellWidth) {
                Rect rec = new Rect();
                while (mText.length() > 0 && cellTextWidth >= mCellWidth) {
                    mText = mText.substring(0, mText.length() - 1);
                    oText = mText + "...";
                    mPaint.getTextBounds(oText, 0, oText.length(), rec);
                    cellTextWidth = rec.right - rec.left;
                }
            } else {
                oText = mText;
            }
            return oText;
        }

        //单元格绘制
        @Override
        protected void onDrawCell(Canvas canvas, Cell cell, int position) {
            lineNumber++;

            // Only a RowHeaderCell with text is drawn here; every other cell goes to CellGroup's
            // drawing.
            if (cell instanceof RowHeaderCell && !TextUtils.isEmpty(cell.text)) {
                RowHeaderCell headerCell = (RowHeaderCell) cell;
                float textSize = getTextSize();
                mPaint.setFakeBoldText(false);

                // Each text line gets half the cell height. For mRowHeight 100, h is 50: the name
                // baseline is at 44 and the sub-text lies below 56.
                int h = mCellHeight / mCellCount;
                // The text size is changed for each line and restored at the end, so the value
                // cell drawn next uses the group's own size.
                setTextSize(headerCell.mainTextSize + 2);

                //绘制文字
                if (headerCell.isZXG) {
                    mPaint.setColor(ThemeUtil.resolveColor(getContext(),
                            ColorFieldNames.scTabviewTitleZxgColor));
                } else {
                    mPaint.setColor(headerCell.color);
                }
                Rect rect = new Rect();
                mPaint.getTextBounds(headerCell.text, 0, headerCell.text.length(), rect);
                float textHeight = rect.bottom - rect.top;
                float textWidth = rect.right - rect.left;
                //过滤显示字符串，防止第一列的字符【字母或者是汉字】太长
                if (textWidth > mCellWidth) {
                    headerCell.text = filterText(headerCell.text, textWidth, mCellWidth);
                    mPaint.getTextBounds(headerCell.text, 0, headerCell.text.length(), rect);
                    textHeight = rect.bottom - rect.top;
                    textWidth = rect.right - rect.left;
                }
                float x = mCellWidth * position + 20;
                float y = ((h - 6));  //绘制文字
                mPaint.getTextBounds(headerCell.text, 0, headerCell.text.length(), rect);

                // The number is drawn in the left pad. For position 0, x is 20 plus numberWidth,
                // so the number lands at x 10 for counts below 100 and at x 4 from 100 up,
                // whatever numberWidth is.
                if (isLineNumberShow) {
                    float numberWidth = getContext().getResources().getDimension(R.dimen.number_width);

                    x = x + numberWidth;
                    int count = getPosition() + 1;

                    int textColor = ThemeUtil.resolveColor(getContext(), ZxgColorNames.zxgItemNumberTc);
                    mPaint.setColor(textColor);
                    if (count >= 100) {
                        canvas.drawText(count + "", x / 5.0F - numberWidth / 5.0F, y, mPaint);
                    } else {
                        canvas.drawText(count + "", x / 2.0F - numberWidth / 2.0F, y, mPaint);
                    }
                    mPaint.setColor(headerCell.color);
                }

                canvas.drawText(headerCell.text, x, y, mPaint);


                // Rows with info get a "*" 2 px after the name.
                if (headerCell.hasInfo) {
                    mPaint.setColor(ThemeUtil.resolveColor(getContext(),
                            ScColorNames.scTableviewInfoFlagColor));//SKIN
                    canvas.drawText("*", x + textWidth + 2, y, mPaint);
                }

                setTextSize(headerCell.subTextSize);
                mPaint.setColor(headerCell.subColor);//SKIN

                mPaint.getTextBounds(headerCell.subText, 0, headerCell.subText.length(), rect);
                float textHeight1 = rect.bottom - rect.top;
                float textWidth1 = rect.right - rect.left;

                // The sub-text baseline is its own height plus 6 px below the middle of the cell.
                canvas.drawText(headerCell.subText, x, textHeight1 + h + 6.0F, mPaint);
                //判断是否是融资融券标的
                if (!TextUtils.isEmpty(headerCell.m_financing_margin) && (headerCell.m_financing_margin.contains("C") || headerCell.m_financing_margin.contains("S") ||  headerCell.m_financing_margin.contains("A"))) {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rzrq);
                    canvas.drawBitmap(bmp, x + rect.right + 10.0F, h + 6f, mPaint);
                }

                // Restores the size saved at the start of this method.
                setTextSize(textSize);
            } else {
                super.onDrawCell(canvas, cell, position);
            }
        }
    }

    /**
     * The name cell for the header. The sub-text is the formatter display text, and the flags
     * choose the star, the name color and the margin badge.
     */
    private static class RowHeaderCell extends Cell {
        RowHeaderCell(String text, int color) {
            super(text, color);
        }

        float mainTextSize;

        int subColor;
        float subTextSize;

        String subText;
        boolean hasInfo = false;
        boolean hasAlert = false;
        boolean isZXG = false;
        String m_financing_margin;

    }

    /**
     * A cell showing related goods on three lines: the name on top, then subText and subText2 side
     * by side below it.
     */
    private static class ROWRDGCell extends Cell {
        // 涨跌幅 RDG Cell (Rise And Down GRID)
        float mainTextSize;

        int subColor;
        float subTextSize;


        ROWRDGCell(String text, int color) {
            super(text, color);
        }

        String subText;

        int subColor2;
        float subTextSize2;
        String subText2;
    }

    /**
     * A background of 0 means none; only the three-argument constructor sets one.
     */
    private static class Cell {
        Cell(String text, int color) {
            this.text = text;
            this.color = color;
        }

        Cell(String text, int color, int background) {
            this.text = text;
            this.color = color;
            this.background = background;
        }

        String text;
        int color;

        int background;

    }

}
