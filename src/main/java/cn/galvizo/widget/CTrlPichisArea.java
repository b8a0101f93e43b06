package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvizo.data.ColorText;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CDayData.CDay;
import com.galvizo.data.quote.CDayData.CDayInd;
import com.galvizo.data.quote.CDayData.CDayValue;
import com.galvizo.data.quote.CDayData.IndData;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.List;
import java.util.Vector;

/**
 * Base of the K-line areas. It draws candles (or a close line when the K-line type is 1) of the
 * days m_nFirst .. m_nFirst + m_nPage of m_klineData over the price band m_nTopP..m_nBottomP
 * (scaled by m_pnAxeP, highest first), the moving averages of the main indicator, an indicator
 * or the volume in the lower band (scaled by m_pnIndAxeP), month separators with dates and the
 * crosshair. Each day is m_nWidthPerDay wide; the page is the number of whole days that fit.
 */
public class CTrlPichisArea extends CTrlPicAreaAbstract {

	public interface OnOverDateClickListener {
		void onClick(CTrlPichisArea controler);
	}

	public interface OnZoomListener {
		void onZoonIn(CTrlPichisArea controler);

		void onZoonOut(CTrlPichisArea controler);
	}

	/** Told when the area has new K-line data to show. */
	public interface OnDataInflaterListener {
		void onDataInflated(CTrlPichisArea controler);
	}

	/** Indicator type of the volume and of the two-area QSDD view. */
	public static final byte IND_VOLUME = 2;
	public static final byte IND_QSDD = 127;

	/** 0 candles, 1 close line; shared by every K-line area. */
	protected static int m_nKLineType = 0;

	protected CGoodsKLineData m_klineData;
	protected Vector<CDay> m_vDay;
	protected int m_nPage;
	protected float m_nWidthPerDay = 6;
	protected int[] m_pnAxeP = new int[5];
	protected long[] m_pnVolumnAxeP;
	protected long[] m_pnIndAxeP;
	protected List<ColorText> mVolumnCoordinate;
	protected String[] m_strOutOfServiceText;
	protected boolean m_nFrameShow;
	protected int g_rgbRise = 0xffe63b14;
	protected int g_rgbPicFall = 0xff5095ee;
	protected float Padding;
	protected View mCheckArea;
	protected int overDateVisibility = View.GONE;
	protected OnOverDateClickListener overDateClickListener;
	protected OnZoomListener mZoomListener;

	public CTrlPichisArea(Context context) {
		this(context, null);
	}

	public CTrlPichisArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		Padding = 4 * getResources().getDisplayMetrics().density;
	}

	public static int getKLineType() {
		return m_nKLineType;
	}

	public static void setKLineType(int type) {
		m_nKLineType = type;
	}

	/* ----- data ----- */

	public void setGoodsKLineData(CGoodsKLineData data) {
		m_klineData = data;
		m_vDay = data != null ? data.dayList : null;
		resetFirst();
		invalidate();
	}

	public Vector<CDay> getDayData() {
		return m_vDay;
	}

	/** Period of the data (K-line type of the request): below 100 days and longer, else minutes. */
	public int getDataType() {
		return m_klineData != null ? m_klineData.type : 0;
	}

	/**
	 * Time after which B/S signals and indicators are no longer served (the paid service ran out);
	 * 0 when there is no such limit. The server sends it as the page size of the K-line data.
	 */
	public int getBSOverdueTime() {
		return m_klineData != null ? m_klineData.pageSize : 0;
	}

	@Override
	public int getItemCount() {
		return m_vDay != null ? m_vDay.size() : 0;
	}

	@Override
	public CDay getItemAt(int index) {
		return m_vDay != null && index >= 0 && index < m_vDay.size() ? m_vDay.get(index) : null;
	}

	/* ----- geometry ----- */

	public float getWidthPerDay() {
		return m_nWidthPerDay;
	}

	public void setWidthPerDay(float width) {
		if (width > 0) {
			m_nWidthPerDay = width;
			resetFirst();
			invalidate();
		}
	}

	public int getM_nPage() {
		return m_nPage;
	}

	/** The page is the number of whole days that fit; it shows the newest days. */
	@Override
	public void resetFirst() {
		m_nTopP = (int) (getPaddingTop() + getTextHeight());
		m_nBottomP = (int) (getHeight() - getPaddingBottom() - getTextHeight());
		m_nRight = getWidth() - getPaddingRight();
		m_nPage = (int) ((getWidth() - getPaddingLeft() - getPaddingRight() - m_nLeft) / m_nWidthPerDay);
		m_nFirst = Math.max(0, getItemCount() - m_nPage);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetFirst();
	}

	/** Centre x of visible slot pos. */
	protected float Pos2X(int pos) {
		return getPaddingLeft() + m_nLeft + pos * m_nWidthPerDay + m_nWidthPerDay / 2;
	}

	/** Data position of x (clamped to the visible days), -1 without data. */
	protected int X2Pos(float x) {
		int count = getItemCount();
		if (count == 0) {
			return -1;
		}
		int pos = m_nFirst + (int) ((x - getPaddingLeft() - m_nLeft) / m_nWidthPerDay);
		int last = Math.min(count, m_nFirst + Math.max(m_nPage, 1)) - 1;
		return Math.max(m_nFirst, Math.min(pos, last));
	}

	@Override
	public int findItemPositionInDataList(float x, float y) {
		return X2Pos(x);
	}

	public void setAxeP(int[] axeP) {
		m_pnAxeP = axeP;
	}

	public void setVolumnAxeP(long[] axeP) {
		m_pnVolumnAxeP = axeP;
	}

	public void setIndAxeP(long[] axeP) {
		m_pnIndAxeP = axeP;
	}

	public void setVolumnCoordinate(List<ColorText> coordinate) {
		mVolumnCoordinate = coordinate;
	}

	public void setCheckArea(View checkArea) {
		mCheckArea = checkArea;
	}

	public void setOutOfServiceText(String[] text) {
		m_strOutOfServiceText = text;
	}

	/** y of price in the price band (m_pnAxeP[0] at the top, its last value at the bottom). */
	protected float Price2Y(long price) {
		if (m_pnAxeP == null || m_pnAxeP.length < 2) {
			return m_nBottomP;
		}
		return valueToY(price, m_pnAxeP[0], m_pnAxeP[m_pnAxeP.length - 1], m_nTopP, m_nBottomP);
	}

	/** Same scale as Price2Y (used for the axis lines). */
	protected float Value2Y(long value) {
		return Price2Y(value);
	}

	/** y of an indicator value, on m_pnIndAxeP, in the price band. */
	protected float indValue2Y(long value) {
		if (m_pnIndAxeP == null || m_pnIndAxeP.length < 2) {
			return m_nBottomP;
		}
		return valueToY(value, m_pnIndAxeP[0], m_pnIndAxeP[m_pnIndAxeP.length - 1], m_nTopP, m_nBottomP);
	}

	protected static float valueToY(long value, long high, long low, float top, float bottom) {
		if (high == low) {
			return value != 0 ? top : bottom;
		}
		float y = top + (bottom - top) * (high - value) / (float) (high - low);
		return Math.max(top, Math.min(bottom, y));
	}

	/* ----- crosshair and gestures (forwarded by CPicHis) ----- */

	@Override
	public int getCheckPos() {
		return m_nCheckPos;
	}

	@Override
	public int getCheckPos(float x, float y) {
		m_nCheckPos = X2Pos(x);
		invalidate();
		return m_nCheckPos;
	}

	@Override
	public int findCheckPos(float x, float y) {
		return X2Pos(x);
	}

	/** A long press: shows the crosshair at the press. */
	public boolean onPressed(MotionEvent e) {
		if (getItemCount() == 0) {
			return false;
		}
		getCheckPos(e.getX(), e.getY());
		return true;
	}

	/** The finger moves with the crosshair shown. */
	public void onScrolled(MotionEvent e) {
		getCheckPos(e.getX(), e.getY());
	}

	/** A finger went down: the crosshair goes away. */
	public void onTapDown() {
		if (m_nCheckPos >= 0) {
			m_nCheckPos = -1;
			invalidate();
		}
	}

	public void onTapUp(MotionEvent e) {
	}

	/** A tap; subclasses look for their icons. */
	public void onClickEvent(MotionEvent e) {
	}

	public void setOnOverDateClickListener(OnOverDateClickListener listener) {
		overDateClickListener = listener;
	}

	public void setOnZoomListener(OnZoomListener listener) {
		mZoomListener = listener;
	}

	/** Shows or hides the "service expired" badge (View.VISIBLE / GONE). */
	public void setOverDateVisibility(int visibility) {
		overDateVisibility = visibility;
		invalidate();
	}

	/* ----- drawing ----- */

	@Override
	protected void drawFrame(Canvas canvas) {
		resetFirst();
		if (m_nCenterLine + 1 > 0) {
			drawFrame(canvas, m_nTopP, m_nBottomP, false, (m_nBottomP - m_nTopP) / (float) (m_nCenterLine + 1),
					m_nCenterLine, getTextHeight());
		}
	}

	/**
	 * Draws the border of the band fTop..fBottom and vStep dashed lines fHorStep apart inside it
	 * (plus a solid centre line when bDrawCenter).
	 */
	protected void drawFrame(Canvas canvas, float fTop, float fBottom, boolean bDrawCenter, float fHorStep,
			int vStep, float space) {
		Paint paint = mPaint;
		paint.setColor(COLOR_CHART_BORDER);
		float left = getPaddingLeft() + m_nLeft;
		float right = getWidth() - getPaddingRight() - 1;
		drawRect(canvas, left, fTop, right, fBottom, Style.STROKE, paint);
		paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
		for (int i = 1; i <= vStep; i++) {
			float y = fTop + i * fHorStep;
			if (y < fBottom) {
				drawLine(canvas, left, y, right, y, paint);
			}
		}
		paint.setPathEffect(null);
		if (bDrawCenter) {
			float y = (fTop + fBottom) / 2;
			drawLine(canvas, left, y, right, y, paint);
		}
	}

	@Override
	protected void drawContent(Canvas canvas) {
		setTextSize(12);
		int last = Math.min(m_nFirst + m_nPage, getItemCount());
		drawPath(canvas, getPaddingLeft() + m_nLeft, getHeight() - getPaddingBottom());
		drawKlineArea(canvas, m_nFirst, last);
		DrawAverageLine(canvas, m_nFirst, last);
		drawPositionLine(canvas, m_nFirst, last);
		if (getBSOverdueTime() > 0) {
			DrawOutServices(canvas, getPaddingLeft() + m_nLeft);
		}
		DrawCheck(canvas);
	}

	/** Candles of the days first..last-1 (a close line when the K-line type is 1). */
	protected void drawKlineArea(Canvas canvas, int first, int last) {
		if (m_vDay == null) {
			return;
		}
		Paint paint = mPaint;
		paint.setStrokeWidth(1);
		float half = Math.max(1, m_nWidthPerDay / 2 - 1);
		float prevX = -1, prevY = -1;
		for (int i = first; i < last && i < m_vDay.size(); i++) {
			CDay day = m_vDay.get(i);
			if (!(day instanceof CDayValue)) {
				continue;
			}
			CDayValue v = (CDayValue) day;
			float x = Pos2X(i - first);
			float yClose = Price2Y(v.close);
			if (m_nKLineType == 1) {
				if (prevX >= 0) {
					DrawLine(canvas, prevX, prevY, x, yClose, g_rgbRise, paint);
				}
				prevX = x;
				prevY = yClose;
				continue;
			}
			float yOpen = Price2Y(v.open);
			float yHigh = Price2Y(v.high);
			float yLow = Price2Y(v.low);
			boolean rise = v.close >= v.open;
			int color = rise ? g_rgbRise : g_rgbPicFall;
			DrawLine(canvas, x, yHigh, x, Math.min(yOpen, yClose), color, paint);
			DrawLine(canvas, x, Math.max(yOpen, yClose), x, yLow, color, paint);
			if (rise) {
				paint.setColor(color);
				drawRect(canvas, x - half, yClose, x + half, Math.max(yOpen, yClose + 1), Style.STROKE, paint);
			} else {
				FillRect(canvas, x - half, yOpen, x + half, Math.max(yClose, yOpen + 1), color, paint);
			}
		}
	}

	/** Lines of the main indicator (moving averages) over the candles. */
	protected void DrawAverageLine(Canvas canvas, int first, int last) {
		if (m_klineData == null || m_klineData.mainInd == null || getBSOverdueTime() > 0) {
			return;
		}
		drawIndLines(canvas, m_klineData.mainInd, first, last, true);
	}

	/** Draws each line of ind for days first..last-1, on the price scale or the indicator scale. */
	protected void drawIndLines(Canvas canvas, IndData ind, int first, int last, boolean priceScale) {
		if (ind == null || ind.days == null || ind.params == null) {
			return;
		}
		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(2);
		for (int line = 0; line < ind.params.length; line++) {
			if (ind.params[line] < 0) {
				continue;
			}
			pen.setColor(LINE_COLORS[line % LINE_COLORS.length]);
			float ox = -1, oy = -1;
			for (int i = first; i < last && i < ind.days.size(); i++) {
				if (i < ind.params[line]) {
					continue;
				}
				CDay day = ind.days.get(i);
				if (!(day instanceof CDayInd) || ((CDayInd) day).values == null
						|| line >= ((CDayInd) day).values.length) {
					continue;
				}
				long value = ((CDayInd) day).values[line];
				float x = Pos2X(i - first);
				float y = priceScale ? Price2Y(value) : indValue2Y(value);
				if (ox >= 0) {
					canvas.drawLine(ox, oy, x, y, pen);
				}
				ox = x;
				oy = y;
			}
		}
	}

	/**
	 * The lower band: the volume (type 2), the QSDD view (type 127) or the lines of the indicator
	 * of that type, for days first..last-1.
	 */
	protected void drawIndArea(Canvas canvas, int first, int last, int indType) {
		if (m_klineData == null || getBSOverdueTime() > 0 && indType != IND_VOLUME) {
			return;
		}
		if (indType == IND_VOLUME) {
			DrawVolumn(canvas, first, last);
		} else if (indType == IND_QSDD) {
			DrawQSDDArea(canvas, m_klineData.extraInd, first, last);
		} else {
			IndData ind = findInd((byte) indType);
			drawIndLines(canvas, ind, first, last, false);
		}
	}

	/** The indicator data of type among the main, sub and extra indicators, or null. */
	protected IndData findInd(byte type) {
		if (m_klineData == null) {
			return null;
		}
		IndData[] all = { m_klineData.extraInd, m_klineData.subInd, m_klineData.mainInd };
		for (IndData ind : all) {
			if (ind != null && ind.type == type) {
				return ind;
			}
		}
		return null;
	}

	/** Volume bars (first value of the volume indicator), rising days red, falling days blue. */
	protected void DrawVolumn(Canvas canvas, int first, int last) {
		IndData vol = findInd(IND_VOLUME);
		if (vol == null || vol.days == null || m_vDay == null) {
			return;
		}
		float half = Math.max(1, m_nWidthPerDay / 2 - 1);
		float y0 = indValue2Y(0);
		for (int i = first; i < last && i < vol.days.size() && i < m_vDay.size(); i++) {
			CDay day = vol.days.get(i);
			if (!(day instanceof CDayInd) || ((CDayInd) day).values == null || ((CDayInd) day).values.length == 0) {
				continue;
			}
			float x = Pos2X(i - first);
			float y = indValue2Y(((CDayInd) day).values[0]);
			CDay k = m_vDay.get(i);
			boolean rise = !(k instanceof CDayValue) || ((CDayValue) k).close >= ((CDayValue) k).open;
			FillRect(canvas, x - half, y, x + half, y0, rise ? g_rgbRise : g_rgbPicFall, mPaint);
		}
	}

	/** The two-area QSDD view; drawn by the areas that offer it. */
	protected void DrawQSDDArea(Canvas canvas, IndData qsddData, int nB, int nE) {
	}

	/** Round markers (SAR); drawn by the areas that offer them. */
	void DrawRound(Canvas canvas, int nIndexBegin, int nFirst, int nLast) {
	}

	/** Position lines; drawn by the areas that offer them. */
	void drawPositionLine(Canvas canvas, int st, int ed) {
	}

	/** Month separators and dates of the visible days, from x = left down to bottom. */
	protected void drawPath(Canvas canvas, float left, float bottom) {
		DrawPathAndTime(canvas, new Paint(), Math.min(m_nFirst + m_nPage, getItemCount()), left, getPaddingTop(),
				bottom);
	}

	protected void DrawPathAndTime(Canvas canvas, int nIndexTime) {
		DrawPathAndTime(canvas, new Paint(), nIndexTime, getPaddingLeft() + m_nLeft, getPaddingTop(),
				getHeight() - getPaddingBottom());
	}

	/**
	 * Draws a dashed vertical line where the month changes (the year for monthly data) between
	 * m_nFirst and nIndexTime, and the date (yyyy-MM) under it.
	 */
	protected void DrawPathAndTime(Canvas canvas, Paint paint, int nIndexTime, float left, float top, float bottom) {
		if (m_vDay == null) {
			return;
		}
		paint.setColor(COLOR_CHART_BORDER);
		paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		int last = Math.min(nIndexTime, m_vDay.size());
		int prevKey = -1;
		float lastTextRight = -1;
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setTextSize(textPaint, 11);
		textPaint.setColor(color_TimeColor);
		for (int i = m_nFirst; i < last; i++) {
			int date = dateOf(m_vDay.get(i));
			int key = getDataType() >= 100 ? date / 10000 : (getDataType() == 2 ? date / 10000 : date / 100);
			if (prevKey >= 0 && key != prevKey) {
				float x = Pos2X(i - m_nFirst);
				DrawHisPath(canvas, x, top, x, bottom, paint);
				String text = formatDate(date);
				float w = textPaint.measureText(text);
				if (x - w / 2 > lastTextRight && x + w / 2 < getWidth() - getPaddingRight()) {
					canvas.drawText(text, x - w / 2, bottom - textPaint.descent(), textPaint);
					lastTextRight = x + w / 2;
				}
			}
			prevKey = key;
		}
		paint.setPathEffect(null);
	}

	/** Date (yyyyMMdd, or yyMMddHHmm for minute data) of a day. */
	protected static int dateOf(CDay day) {
		return day != null ? day.date : 0;
	}

	private String formatDate(int date) {
		if (getDataType() >= 100) {
			return QuoteFormatter.padLeft(date / 1000000 % 100, 2) + "-" + QuoteFormatter.padLeft(date / 10000 % 100, 2);
		}
		return (date / 10000) + "-" + QuoteFormatter.padLeft(date / 100 % 100, 2);
	}

	/** One vertical separator line. */
	protected void DrawHisPath(Canvas canvas, float fX, float fY1, float fX2, float fY2, Paint paint) {
		drawLine(canvas, fX, fY1, fX2, fY2, paint);
	}

	/** Dates of the first and the last visible day under the chart. */
	public void drawTime(Canvas canvas, float left) {
		drawTime(canvas, left, getHeight() - getPaddingBottom() - mPaint.descent());
	}

	protected void drawTime(Canvas canvas, float left, float y) {
		if (m_vDay == null || m_vDay.isEmpty()) {
			return;
		}
		int last = Math.min(m_nFirst + m_nPage, m_vDay.size()) - 1;
		Paint paint = mPaint;
		paint.setColor(color_TimeColor);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(formatDate(dateOf(m_vDay.get(m_nFirst))), left, y, paint);
		String end = formatDate(dateOf(m_vDay.get(last)));
		canvas.drawText(end, getWidth() - getPaddingRight() - paint.measureText(end), y, paint);
	}

	/** The "out of service" texts over the price band. */
	protected void DrawOutServices(Canvas canvas, float x) {
		if (m_strOutOfServiceText != null) {
			DrawOutOfServicesText(canvas, m_strOutOfServiceText, x, m_nTopP, getWidth() - getPaddingRight(),
					m_nBottomP);
		}
	}

	/** Draws the lines of texts centred in the box x0,y0 - x1,y1. */
	protected void DrawOutOfServicesText(Canvas canvas, String[] texts, float x0, float y0, float x1, float y1) {
		if (texts == null || texts.length == 0) {
			return;
		}
		Paint paint = mPaint;
		paint.setColor(0xFF999999);
		paint.setTextAlign(Align.CENTER);
		float lineHeight = getTextHeight();
		float y = (y0 + y1) / 2 - lineHeight * texts.length / 2 - paint.ascent();
		for (String text : texts) {
			canvas.drawText(text, (x0 + x1) / 2, y, paint);
			y += lineHeight;
		}
		paint.setTextAlign(Align.LEFT);
	}

	/** The crosshair: a vertical line through the checked day and a horizontal one at its close. */
	protected void DrawCheck(Canvas canvas) {
		if (m_nCheckPos < m_nFirst || m_nCheckPos >= getItemCount()) {
			return;
		}
		Paint paint = mPaint;
		paint.setColor(COLOR_CHECK_LINE);
		float x = Pos2X(m_nCheckPos - m_nFirst);
		drawLine(canvas, x, m_nTopP, x, m_nBottomP, paint);
		CDay day = m_vDay.get(m_nCheckPos);
		if (day instanceof CDayValue) {
			float y = Price2Y(((CDayValue) day).close);
			drawLine(canvas, getPaddingLeft() + m_nLeft, y, m_nRight, y, paint);
		}
	}

	/** Element index of list, or null when out of range. */
	protected static CDay getListElementAt(Vector<CDay> list, int index) {
		return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
	}
}
