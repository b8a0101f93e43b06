package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvizo.data.ColorText;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CDayData.CDayInd;
import com.galvizo.data.quote.CDayData.IndData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart areas (minute chart, K-line, indicator panel). It holds the plot bounds
 * (m_nLeft is the width of the axis label column, m_nTopP..m_nBottomP the price band), the axis
 * labels (mArrayCoordinate), the title rows (mArrayTitle, mIndArrayTitle), the crosshair position
 * (m_nCheckPos, -1 for none) and the first visible item (m_nFirst).
 * onDraw paints the background, then drawFrame, drawContent, drawCoordinate and drawTitleArea.
 * A touch reports the press to onPointerDown and a tap (no movement) to onEventClick.
 * Each visible item has a KLineItem with its bounds, which findItemPositionInDataList searches.
 */
public abstract class CTrlPicAreaAbstract extends View {

	/** Bounds of one visible item (bar or minute slot). */
	public static class KLineItem {
		public float left;
		public float top;
		public float right;
		public float bottom;

		public boolean containsX(float x) {
			return x >= left && x < right;
		}
	}

	protected static int COLOR_CHART_BACKGROUND = 0xFFFFFFFF;
	protected static int COLOR_CHART_BORDER = 0xFFDDDDDD;
	protected static int COLOR_CHECK_LINE = 0xFF666666;

	protected Context mContext;
	protected Paint mPaint;
	protected CGoods m_goods;

	protected int m_nLeft;
	protected int m_nRight;
	protected int m_nTopP;
	protected int m_nBottomP;
	/** Number of horizontal lines between top and bottom of the price band. */
	protected int m_nCenterLine = 1;
	protected int m_nCheckPos = -1;
	protected int m_nFirst;
	protected int color_TimeColor = 0xFF8C8C8C;

	protected List<ColorText> mArrayCoordinate;
	protected List<ColorText> mArrayTitle;
	protected List<ColorText> mIndArrayTitle;

	/** Extra space kept under the axis labels (the time row when it is hidden). */
	protected float mTextMargin;
	protected int mIndIndex;

	protected static final int[] LINE_COLORS = { 0xFFF0A020, 0xFF3080E0, 0xFFD040C0, 0xFF40A040, 0xFF808080,
			0xFFE04040 };

	private final List<KLineItem> mKLineItems = new ArrayList<KLineItem>();
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mMoved;

	public CTrlPicAreaAbstract(Context context) {
		this(context, null);
	}

	public CTrlPicAreaAbstract(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/* ----- what subclasses draw and report ----- */

	protected abstract void drawFrame(Canvas canvas);

	protected abstract void drawContent(Canvas canvas);

	/** Number of data items. */
	public abstract int getItemCount();

	public abstract CDayData.CDay getItemAt(int index);

	/** Recomputes the first visible item (and the layout that depends on it). */
	protected abstract void resetFirst();

	public int getCheckPos() {
		return m_nCheckPos;
	}

	/** Sets the crosshair to the item at x and returns it. */
	public int getCheckPos(float x, float y) {
		m_nCheckPos = findCheckPos(x, y);
		invalidate();
		return m_nCheckPos;
	}

	/** The item at x, without moving the crosshair. */
	public int findCheckPos(float x, float y) {
		return findItemPositionInDataList(x, y);
	}

	/** The closing-price entry of the title; areas that show one override this. */
	public ColorText getIndBoolClose() {
		return null;
	}

	/** A finger touched the area at (x, y). */
	protected void onPointerDown(float x, float y) {
	}

	/** A tap (press and release without moving) on the area. */
	protected void onEventClick(MotionEvent ev) {
	}

	/* ----- drawing ----- */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getBackground() == null) {
			canvas.drawColor(COLOR_CHART_BACKGROUND);
		}
		drawFrame(canvas);
		drawContent(canvas);
		drawCoordinate(canvas);
		drawTitleArea(canvas);
	}

	/** Draws the axis labels of the price band at its left edge. */
	protected void drawCoordinate(Canvas canvas) {
		drawCoordinate(canvas, mArrayCoordinate, m_nTopP, getPaddingLeft() + m_nLeft, m_nBottomP);
	}

	/** Spreads labels evenly from top to bottom, starting at x. */
	protected void drawCoordinate(Canvas canvas, List<ColorText> labels, float top, float x, float bottom) {
		drawCoordinate(canvas, labels, top, x, bottom, Align.LEFT);
	}

	/**
	 * Spreads labels evenly from top (first label) to bottom (last label) at x: Align.LEFT puts
	 * them right of x (inside the plot), Align.RIGHT left of x (in the label column).
	 */
	protected void drawCoordinate(Canvas canvas, List<ColorText> labels, float top, float x, float bottom,
			Align align) {
		if (labels == null || labels.isEmpty()) {
			return;
		}
		Paint paint = mPaint;
		paint.setStyle(Style.FILL);
		paint.setTextAlign(align);
		float textX = align == Align.RIGHT ? x - 2 : x + 2;
		float ascent = -paint.ascent();
		float descent = paint.descent();
		int n = labels.size();
		float usableBottom = bottom - mTextMargin;
		for (int i = 0; i < n; i++) {
			ColorText label = labels.get(i);
			if (label == null || label.getText() == null) {
				continue;
			}
			float lineY = n == 1 ? top : top + (usableBottom - top) * i / (n - 1);
			// the first label hangs below its line, the last sits on it, the others are centred
			float y;
			if (i == 0) {
				y = lineY + ascent;
			} else if (i == n - 1) {
				y = lineY - descent;
			} else {
				y = lineY + (ascent - descent) / 2;
			}
			paint.setColor(label.getColor());
			canvas.drawText(label.getText(), textX, y, paint);
		}
		paint.setTextAlign(Align.LEFT);
	}

	/** Draws the title row (mArrayTitle) at the top. */
	protected void drawTitleArea(Canvas canvas) {
		drawTitleArea(canvas, mArrayTitle, getPaddingLeft(), getPaddingTop() - mPaint.ascent());
	}

	/** Draws the texts of list one after the other from (x, y), each in its colour. */
	protected void drawTitleArea(Canvas canvas, List<ColorText> list, float x, float y) {
		if (list == null) {
			return;
		}
		Paint paint = mPaint;
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.LEFT);
		float curX = x;
		for (ColorText text : list) {
			if (text == null || text.getText() == null) {
				continue;
			}
			paint.setColor(text.getColor());
			canvas.drawText(text.getText(), curX, y, paint);
			curX += paint.measureText(text.getText());
		}
	}

	protected void drawLine(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
		canvas.drawLine(x0, y0, x1, y1, paint);
	}

	/** Draws the rectangle between the two corners with paint as it is set. */
	protected void drawRect(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
		canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
	}

	/** Draws a dashed line in color (grid and separator lines). */
	protected void drawPath(Canvas canvas, float x0, float y0, float x1, float y1, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		Path path = new Path();
		path.moveTo(x0, y0);
		path.lineTo(x1, y1);
		canvas.drawPath(path, paint);
	}

	/** Draws a line in color. */
	protected void DrawLine(Canvas canvas, float x0, float y0, float x1, float y1, int color, Paint paint) {
		int old = paint.getColor();
		paint.setColor(color);
		canvas.drawLine(x0, y0, x1, y1, paint);
		paint.setColor(old);
	}

	/** Fills the rectangle between the two corners in color. */
	protected void FillRect(Canvas canvas, float x0, float y0, float x1, float y1, int color, Paint paint) {
		int old = paint.getColor();
		Style oldStyle = paint.getStyle();
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
		paint.setColor(old);
		paint.setStyle(oldStyle);
	}

	/** Draws the rectangle between the two corners (in any order) with style. */
	protected void drawRect(Canvas canvas, float x0, float y0, float x1, float y1, Style style, Paint paint) {
		Style oldStyle = paint.getStyle();
		paint.setStyle(style);
		canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
		paint.setStyle(oldStyle);
	}

	/* ----- text ----- */

	/** Height of one text row of mPaint. */
	public float getTextHeight() {
		return mPaint.descent() - mPaint.ascent();
	}

	/** Sets mPaint's text size in sp. */
	public void setTextSize(int sp) {
		setTextSize(mPaint, sp);
	}

	/** Sets paint's text size in sp. */
	public void setTextSize(Paint paint, float sp) {
		paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Text size of the axis labels. */
	public void setCoordinateTextSize(Paint paint) {
		setTextSize(paint, 12);
	}

	protected void setTextMargin(float margin) {
		mTextMargin = margin;
	}

	/**
	 * Shortens a title entry when the row is too narrow: the letters of the indicator name before
	 * ':' are dropped, so "MA5:12.30" becomes "5:12.30"; texts without a name stay.
	 */
	public String getAbbreviateText(String text) {
		if (text == null) {
			return null;
		}
		int colon = text.indexOf(':');
		if (colon < 0) {
			colon = text.indexOf('：');
		}
		if (colon <= 0) {
			return text;
		}
		int i = 0;
		while (i < colon && Character.isLetter(text.charAt(i))) {
			i++;
		}
		return i > 0 && i < colon ? text.substring(i) : text;
	}

	/* ----- items and crosshair ----- */

	/** Number of item slots from m_nFirst to the last item. */
	public int getKLineItemCount() {
		int count = Math.max(0, getItemCount() - m_nFirst);
		while (mKLineItems.size() < count) {
			mKLineItems.add(new KLineItem());
		}
		return count;
	}

	public KLineItem getKLineItemAt(int pos) {
		if (pos < 0 || pos >= getKLineItemCount()) {
			return null;
		}
		return mKLineItems.get(pos);
	}

	/** Data position (m_nFirst + slot) of the slot that holds x, or -1. */
	public int findItemPositionInDataList(float x, float y) {
		int count = getKLineItemCount();
		for (int pos = 0; pos < count; pos++) {
			KLineItem item = mKLineItems.get(pos);
			if (item.right > item.left && item.containsX(x)) {
				return m_nFirst + pos;
			}
		}
		return -1;
	}

	/* ----- titles ----- */

	/** When true the title shows only the indicator name, no values. */
	protected boolean isNotNeedValueArray(byte type) {
		return false;
	}

	/**
	 * Title of an indicator at day index: its name, then for each line its parameter and value,
	 * e.g. "MA 5:12.34 10:12.10".
	 */
	protected List<ColorText> getColorTextTitleArray(IndData ind, int index) {
		if (ind == null) {
			return null;
		}
		List<ColorText> list = new ArrayList<ColorText>();
		list.add(new ColorText(-1, indName(ind.type) + " ", 0xFF333333));
		if (isNotNeedValueArray(ind.type) || ind.params == null) {
			return list;
		}
		long[] values = null;
		if (ind.days != null && index >= 0 && index < ind.days.size() && ind.days.get(index) instanceof CDayInd) {
			values = ((CDayInd) ind.days.get(index)).values;
		}
		for (int line = 0; line < ind.params.length; line++) {
			if (ind.params[line] < 0) {
				continue;
			}
			String value = values != null && line < values.length ? formatIndValue(ind.type, values[line]) : "--";
			String label = (ind.type == (byte) 1 || ind.type == (byte) 2) ? ind.params[line] + ":" : "";
			list.add(new ColorText(-1, label + value + " ", LINE_COLORS[line % LINE_COLORS.length]));
		}
		return list;
	}

	private String formatIndValue(byte type, long value) {
		QuoteFormatter formatter = new QuoteFormatter();
		if (m_goods != null) {
			formatter.market = m_goods.goodsId;
		}
		formatter.fieldType = getIndFieldInd(type);
		formatter.value = value;
		String text = formatter.formatValue();
		return text != null ? text : String.valueOf(value);
	}

	/** Short name of indicator type. */
	public static String indName(byte type) {
		switch (type) {
		case 1: return "MA";
		case 2: return "VOL";
		case 3: return "MACD";
		case 4: return "KDJ";
		case 5: return "RSI";
		case 6: return "WR";
		case 7: return "VR";
		case 8: return "资金流向";
		case 9: return "资金博弈";
		case 10: return "短线敢死队";
		case 13: return "DMI";
		case 14: return "DMA";
		case 15: return "TRIX";
		case 16: return "BRAR";
		case 17: return "CR";
		case 22: return "CCI";
		case 23: return "ROC";
		case 24: return "MTM";
		case 25: return "BOLL";
		case 26: return "PSY";
		default: return "";
		}
	}

	/* ----- settings ----- */

	public void setM_goods(CGoods goods) {
		m_goods = goods;
	}

	public int getM_nLeft() {
		return m_nLeft;
	}

	/** Width of the axis label column. */
	public void setM_nLeft(float left) {
		m_nLeft = (int) left;
		invalidate();
	}

	public int getM_nFirst() {
		return m_nFirst;
	}

	public void setCenterLine(int centerLine) {
		m_nCenterLine = centerLine;
	}

	public void setCheckPos(int pos) {
		m_nCheckPos = pos;
		invalidate();
	}

	public List<ColorText> getArrayCoordinate() {
		return mArrayCoordinate;
	}

	public void setArrayCoordinate(List<ColorText> coordinate) {
		mArrayCoordinate = coordinate;
		invalidate();
	}

	public void setIndArrayTitle(List<ColorText> title) {
		mIndArrayTitle = title;
	}

	/** Which indicator (CPicHis.KLINE_IND_VALUE entry) the area shows. */
	public void setIndIndex(int index) {
		mIndIndex = index;
	}

	/**
	 * QuoteFormatter field used for the axis labels of indicator indType: prices (1) as prices,
	 * volume (2) and amount (9) as amounts, other indicators as thousandths.
	 */
	public short getIndFieldInd(byte indType) {
		switch (indType) {
		case 1:
			return 2;
		case 2:
		case 9:
			return 5;
		default:
			return -102;
		}
	}

	/* ----- touch ----- */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mMoved = false;
			onPointerDown(mDownX, mDownY);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mMoved = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				onEventClick(event);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
