/*
 * Draws a candlestick chart whose height is split into a main price band and an optional lower
 * band for volume or an indicator. resetFirst computes the band edges (maTop/maBottom,
 * m_nTopIndex/m_nBottomIndex, volTop/volBottom) and the visible day window (m_nFirst, m_nPage),
 * and drawFrame calls it at the start of its work. The drawing methods then map values into those
 * bands through Volume2Y and indValue2Y. m_preferredDisplayForm selects subInd or extraInd for the
 * lower band, and isShowVol turns that band on or off. Scrolling is kept in mFirstOffset, and the
 * crosshair index m_nCheckPos is set by onScrolled and cleared on touch down.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvizo.CollectionUtil;
import cn.galvizo.newer.R;
import cn.galvizo.quote.QuotePrefs;

import com.galvizo.data.AppUtil;
import com.galvizo.data.ColorText;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CDayData.CDay;
import com.galvizo.data.quote.CDayData.CDayInd;
import com.galvizo.data.quote.CDayData.CDayValue;

import java.util.List;
import java.util.Vector;

/**
 * K线图（下方带量/指标区域）
 */
public class CTrlPichisWithVolumn extends CTrlPichisArea {



	/**
	 * onOverDataTouchEvent clears this once a move passes its small threshold, so the gesture
	 * counts as a drag and not a tap.
	 */
	public boolean isOverDateClick;
	public boolean isOverDateEvent;

	public static final byte VISUAL_PRIORITY_TO_VOLUMN = 0;// 量优先
	public static final byte VISUAL_PRIORITY_TO_IND = 1;// 指标优先
	/**
	 * drawTitleArea, drawContent and getIndType use subInd for VISUAL_PRIORITY_TO_VOLUMN and
	 * extraInd for any other value; isNotNeedValueArray checks only for VISUAL_PRIORITY_TO_IND.
	 */
	private byte m_preferredDisplayForm = VISUAL_PRIORITY_TO_VOLUMN;// 优先显示内容


	/**
	 * initRes gives this paint an orange color and the over-date text size. drawPositionLine
	 * changes its color and restores it, and sets its text size to 17.
	 */
	private Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	/**
	 * While false, resetFirst collapses the lower band, and drawContent, drawCoordinate and
	 * drawFrame skip the volume or indicator drawing, its axis labels and its frame.
	 */
	private boolean isShowVol = false;

	/*** 用于展示缩放图标 **/
	private float zoominsWidth = getResources().getDimension(R.dimen.klineZoomInWight);
	/**
	 * Zoom button sizes and paddings are read once from dimension resources when the view is
	 * built; resetZoomPosition places the zoom-in button at the right end of the row and the
	 * zoom-out button to its left.
	 */
	private float zoominsHight = getResources().getDimension(R.dimen.klineZoomInHeight);
	private float zoominsPaddingLeft =getResources().getDimension(R.dimen.klineZoomInPaddingLeft);
	private float zoominsPaddingTop =getResources().getDimension(R.dimen.klineZoomInPaddingTop);
	private float zoominsPaddingRight = getResources().getDimension(R.dimen.klineZoomInPaddingRight);
	private float zoominsPaddingBottom =getResources().getDimension(R.dimen.klineZoomInPaddingBottom);

	private float zoomOutsWidth=getResources().getDimension(R.dimen.klineZoomOutWight);
	private float zoomOutsHight=getResources().getDimension(R.dimen.klineZoomOutHeight);
	private float zoomOutsPaddingLeft= getResources().getDimension(R.dimen.klineZoomOutPaddingLeft);
	private float zoomOutsPaddingTop = getResources().getDimension(R.dimen.klineZoomOutPaddingTop);
	private float zoomOutsPaddingRight = getResources().getDimension(R.dimen.klineZoomOutPaddingRight);
	private float zoomOutsPaddingBottom= getResources().getDimension(R.dimen.klineZoomOutPaddingBottom);

	/**
	 * Bounds of the movable over-date marker. initRes sizes it from the label text, resetFirst
	 * places it, and updateOverDatePostition keeps it inside overDateMaxRange.
	 */
	public RectF rectOverDate = new RectF();
	/**
	 * resetFirst replaces this on each call with the main price band inset by 2 px, so the marker
	 * limits follow the current layout.
	 */
	private RectF overDateMaxRange = new RectF();
	private String overdateStr = "当前决策?";
	/**
	 * While true, resetFirst pins the marker to the top-right corner of its range on every layout.
	 * The first drag clears it, so the position the user chose is kept.
	 */
	public boolean isOverdateGeniusEnable = true;

	private RectF parent;

	/**
	 * resetZoomPosition fills this; index 0 is the zoom-out area and index 1 the zoom-in area.
	 */
	private RectF[] rect;

	private ViewPager vp;


	/**
	 * resetCoordinateColor applies this gray to every axis label before drawing.
	 */
	private static final int TEXTCOLOR_GLAY_BY_DALEI = 0xff3d3d3d;
	/**
	 * DrawCheck recomputes this on each draw. It is true only when the crosshair index lies in
	 * [m_nFirst, day count).
	 */
	protected boolean shouldDrawCheck;




	public CTrlPichisWithVolumn(Context context) {
		super(context);

		// Both constructors call initRes, so the bitmaps and the marker size exist before the
		// first draw.
		initRes();
	}

	public CTrlPichisWithVolumn(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRes();
	}

	/**
	 * DrawCheck calls this only when crosshair visibility changes, not on every frame.
	 */
	public interface OnCheckPanelVisibilityChangedListener {
		void onCheckPanelVisibilityChanged(View view, boolean visibility);
	}

	private OnCheckPanelVisibilityChangedListener mCheckPanelVisibilityChangedListener = null;

	public void setOnCheckPanelVisibilityChangedListener(OnCheckPanelVisibilityChangedListener lsn) {
		this.mCheckPanelVisibilityChangedListener = lsn;
	}

	/**
	 * Does not invalidate; the new form applies from the next draw.
	 */
	public void setPreferredDisplayForm(byte form) {
		this.m_preferredDisplayForm = form;
	}

	public byte getPreferredDisplayForm() {
		return this.m_preferredDisplayForm;
	}

	/**
	 * Help icon bitmap, drawn scaled into bsRect by drawBSIcon.
	 */
	private Bitmap mBSBitmap;
	private NinePatch overdate;


	/**
	 * Runs from the constructor, before layout, when getRight() and getTop() are normally 0. The
	 * marker therefore starts at the left edge, and resetFirst moves it later.
	 */
	private void initRes() {
		mBSBitmap = BitmapFactory.decodeResource(
				this.getResources(),
				R.drawable.cstock_shuoming_icon);

		Bitmap bmp = BitmapFactory.decodeResource(
				this.getResources(),
				R.drawable.overdate_btn);

		overdate = new NinePatch(bmp, bmp.getNinePatchChunk(), null);

		int color = getResources().getColor(R.color.orange);
		float textSize=getResources().getDimension(R.dimen.klineOverdateTextSize);
		m_paint.setColor(color);
		m_paint.setTextSize(textSize);

		float widthOfDateRect = m_paint.measureText(overdateStr) + 10;
		// ascent() is negative, so the height is the descent plus twice the ascent's size. For
		// example, ascent -20 and descent 5 give 45 px; the width is the text width plus 10.
		float heightOfOverDateRect = m_paint.descent() - m_paint.ascent() * 2;
		rectOverDate.set(this.getRight() - widthOfDateRect, this.getTop(), this.getRight(), heightOfOverDateRect+this.getTop());
	}

	/**
	 * Forwards to the base implementation with right alignment, so axis labels end at the given x.
	 */
	@Override
	protected void drawCoordinate(Canvas canvas, List<ColorText> mArray,
								  float top, float left, float scaling_left) {
		drawCoordinate(canvas, mArray, top, left, scaling_left , Paint.Align.RIGHT);
	}

	/**
	 * onClickEvent calls onClick with 0 when the help icon is tapped.
	 */
	public interface QuoteKLineSMClickListener {
		void onClick(int n);
	}

	private QuoteKLineSMClickListener	clickListener	= null;

	public void setOnKLineSMClickListener(QuoteKLineSMClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * On ACTION_DOWN a visible crosshair is hidden and redrawn. Every event still goes to super,
	 * so the base gesture handling keeps running.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float y = e.getY();
		float x = e.getX();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 触碰屏幕时，隐藏十字线。
				if (m_nCheckPos >= 0) {
					m_nCheckPos = -1;
					invalidate();
				}

				break;

			default:
				break;
		}

		return super.onTouchEvent(e);
	}

	/**
	 * Starts empty, so contains() is false until setBSBitmapArea runs (only in portrait).
	 */
	private RectF bsRect = new RectF();
	@Override
	public void onClickEvent(MotionEvent e){
		final float x = e.getX();
		final float y = e.getY();
		// The same "kline_shuoming" preference that hides the icon in drawBSIcon also disables its
		// tap area, so a hidden icon never fires clickListener.
		if(!QuotePrefs.getPrefBoolean(mContext.getApplicationContext(), "kline_shuoming") && bsRect!=null && bsRect.contains(x,y) ){
			if(clickListener!=null)clickListener.onClick(0);
		}
	}

	/**
	 * 移动过期策略图标
	 * @param event
	 */
	private boolean onOverDataTouchEvent(MotionEvent event) {

		// Clearing this stops resetFirst from snapping the marker back to its default corner after
		// the user has moved it.
		isOverdateGeniusEnable = false;

		float xOffset = event.getRawX() - offsetX;
		float yOffset = event.getRawY() - offsetY;

		// The movement is measured in raw screen coordinates from offsetX/offsetY. While neither
		// difference exceeds 10 the event is consumed and the marker stays put.
		if (xOffset <= 10 && yOffset <= 10) {
			return true;
		}

		isOverDateClick = false;

		// Centers the marker on the touch point in view coordinates, then clamps it into the
		// allowed range.
		rectOverDate.offsetTo(event.getX() - rectOverDate.width() / 2, event.getY() - rectOverDate.height() / 2);

		updateOverDatePostition();

		invalidate();
		return true;
	}
	/**
	 * Clamps each axis on its own. Example: with range left 40 and right 400, a 60 px wide marker
	 * at left 380 has right 440, so it moves to left 340. If the marker is wider than the range,
	 * the left check wins.
	 */
	public void updateOverDatePostition() {
		if (rectOverDate.left < overDateMaxRange.left) {
			rectOverDate.offsetTo(overDateMaxRange.left, rectOverDate.top);
		} else if (rectOverDate.right > overDateMaxRange.right) {
			rectOverDate.offsetTo(overDateMaxRange.right - rectOverDate.width(), rectOverDate.top);
		}

		if (rectOverDate.top < overDateMaxRange.top) {
			rectOverDate.offsetTo(rectOverDate.left, overDateMaxRange.top);
		} else if (rectOverDate.bottom > overDateMaxRange.bottom) {
			rectOverDate.offsetTo(rectOverDate.left, overDateMaxRange.bottom - rectOverDate.height());
		}
	}

	/**
	 * Snaps the marker horizontally to the nearer side of its range by comparing centers and
	 * leaves the vertical position alone. Example: range 40..400 has center 220, so a marker
	 * centered at 250 moves to right-aligned.
	 */
	public void resetOverDatePosition() {
		if (rectOverDate.centerX() >= overDateMaxRange.centerX()) {
			rectOverDate.offsetTo(overDateMaxRange.right - rectOverDate.width(), rectOverDate.top);
		} else {
			rectOverDate.offsetTo(overDateMaxRange.left, rectOverDate.top);
		}
	}

	/**
	 * Days that the window is shifted back from the newest bar. 0 shows the latest data, and
	 * moveRight never raises it above 0. resetFirst adds it to the default first index.
	 */
	private int mFirstOffset = 0;

	@Override
	public void resetFirst() {

		// Day count of the main series, 0 when there is no data; it sizes the visible window
		// below.
		int count = (m_vDay == null) ? 0 : m_vDay.size();

		float top = this.getPaddingTop();
		float bottom = this.getPaddingBottom();
		// Indicator type 127 gets a one-third lower band and reserves 1.3 text heights for its
		// title row. Example: height 600, text height 20, no padding gives row 534, unit 178, gap
		// 356, m_nTopP 30, m_nBottomP 386, maBottom 396, m_nBottomIndex 600, volTop 422, volBottom
		// 578.
		if(m_klineData != null && m_klineData.extraInd != null && m_klineData.extraInd.type == 127){
			float row = this.getHeight() - this.getTextHeight()*2 - this.getTextHeight() * 1.3f - top - bottom;

			float unit = row * 1.0f / 3;
			float gap = row - unit;
			this.m_nTopP = (int) (this.getTextHeight()+top+this.getTextHeight()/2);
			this.m_nBottomP = (int) (this.m_nTopP + gap);

			// 主图区域
			this.maTop = top;
			this.maBottom = top + gap + this.getTextHeight()*2;

			// 副图区域
			this.m_nTopIndex = (long)this.maBottom;
			this.m_nBottomIndex = (long)(this.m_nTopIndex + unit + this.getTextHeight() * 1.3f);

			// 量/指标绘制区域
			this.volTop = m_nTopIndex + this.getTextHeight() * 1.3f;
			this.volBottom = this.getHeight() - this.getPaddingBottom() - (int) this.getTextHeight() - 2;

		}else{
			// Splits the plot 3:1. Example: height 600, text height 20, no padding gives row 540,
			// unit 135, gap 405, m_nTopP 30, m_nBottomP 435, maBottom 445, m_nTopIndex 445, volTop
			// 465, volBottom 600.
			if (isShowVol) {
				// 主图与副图按3:1分配
				float row = this.getHeight() - this.getTextHeight() * 3
						- top - bottom;
				float unit = row / 4;
				float gap = row - unit;
				this.m_nTopP = (int) (this.getTextHeight()+top+this.getTextHeight()/2);
				this.m_nBottomP =  (int) (this.m_nTopP + gap);

				// 主图区域
				this.maTop = top;
				this.maBottom =  top+gap + this.getTextHeight() * 2;

				// 副图区域
				this.m_nTopIndex = (long)this.maBottom;
				this.m_nBottomIndex =  (long)(this.m_nTopIndex + unit + this.getTextHeight());

				// 量/指标绘制区域
				this.volTop = m_nTopIndex + this.getTextHeight();
				this.volBottom = (int) this.m_nBottomIndex;

			} else {
				// With the lower band hidden, the whole row goes to the price band. volTop and
				// volBottom end at 0, while m_nTopIndex and m_nBottomIndex keep their computed
				// values.
				float row = this.getHeight() - this.getTextHeight() * 2
						- top - bottom;
				this.m_nTopP = (int) (this.getTextHeight()+top+this.getTextHeight()/2);
				this.m_nBottomP = (int) (this.m_nTopP + row);

				// 主图区域
				this.maTop = top;
				this.maBottom = top+row+this.getTextHeight() * 2;

				// 副图区域
				this.m_nTopIndex = (long)this.maBottom;
				this.m_nBottomIndex = (long)(this.m_nTopIndex + row / 3 + this.getTextHeight());

				// 量/指标绘制区域
				this.volTop = m_nTopIndex + this.getTextHeight();
				this.volBottom = (int) m_nBottomIndex;

				this.volTop = 0;
				this.volBottom = 0;
			}
		}

		// m_nPage is the number of whole days that fit the plot width. Example: width 400, m_nLeft
		// 40, 9 px per day gives 40. With 100 days and offset -10, m_nFirst is 50; an offset of
		// -70 would give -10, which is clamped to 0.
		m_nPage = (int) ((getWidth() - getPaddingRight() - getPaddingLeft() - m_nLeft) / m_nWidthPerDay);
		m_nFirst = (count - m_nPage) + mFirstOffset;
		if (m_nFirst < 0)
			m_nFirst = 0;

		float left = m_nLeft + 2;
		float right = getRight() - getPaddingRight() - 2;

		// The top limit is moved down by half the marker height, so the marker's top sits at least
		// that far below the band.
		top = maTop + 2 + rectOverDate.height()/2;
		bottom = maBottom - 2;
		overDateMaxRange = new RectF(left, top, right,bottom);

		if (isOverdateGeniusEnable) {
			rectOverDate.offsetTo(overDateMaxRange.right - rectOverDate.width(), overDateMaxRange.top);
		}
		// The help icon area is only recomputed in portrait; in landscape bsRect keeps its last
		// value, which starts empty.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setBSBitmapArea();
		}
	}

	/**
	 * Places the help icon at the top-right at its native bitmap size, Padding from the right edge
	 * and half a Padding below the top padding.
	 */
	private void setBSBitmapArea() {

		float right = this.getWidth() - Padding;
		float left = right - mBSBitmap.getWidth();
		float top = this.getPaddingTop() + Padding / 2.0f;
		float bottom = top + mBSBitmap.getHeight();
		RectF area = new RectF(left, top, right, bottom);
		bsRect = new RectF(area);
	}

	/**
	 * Lays out both zoom buttons in one row ending at the right edge, with its bottom on maBottom.
	 * The zoom-out button is on the left and the zoom-in button on the right, each shrunk by its
	 * paddings.
	 */
	private void resetZoomPosition() {
		float right = this.getRight();
		float left = right - zoominsWidth - zoomOutsWidth;
		float top = this.maBottom - zoominsHight;
		float bottom = this.maBottom;
		parent = new RectF(left, top, right, bottom);

		RectF zoomOutRect = new RectF(parent);
		zoomOutRect.left = parent.left + zoomOutsPaddingLeft;
		zoomOutRect.top = zoomOutRect.top + zoomOutsPaddingTop;
		zoomOutRect.right = parent.left + zoomOutsWidth - zoomOutsPaddingRight;
		zoomOutRect.bottom = zoomOutRect.bottom - zoomOutsPaddingBottom;



		RectF zoomInRect = new RectF(parent);
		zoomInRect.left = parent.right - zoominsWidth + zoominsPaddingLeft;
		zoomInRect.top = zoomInRect.top + zoominsPaddingTop;
		zoomInRect.right = zoomInRect.right - zoominsPaddingRight;
		zoomInRect.bottom = zoomInRect.bottom - zoominsPaddingBottom;

		rect = new RectF[] { zoomOutRect, zoomInRect };
	}

	/**
	 * Raw-screen reference point that onOverDataTouchEvent subtracts from each event's raw
	 * coordinates.
	 */
	private float offsetX;
	private float offsetY;

	/**
	 * Passes the full height between paddings and a left edge past the axis labels; a new Paint is
	 * made on every call.
	 */
	@Override
	protected void DrawPathAndTime(Canvas canvas, int nIndexTime) {
		DrawPathAndTime(canvas, new Paint(), nIndexTime, this.getPaddingLeft()
				+ this.getM_nLeft(), this.getPaddingTop(), this.getHeight()
				- this.getPaddingBottom());
	}

	@Override
	public void drawTime(Canvas canvas, float left) {
		// Time labels sit one text height below the bottom of the lower band.
		drawTime(canvas, left, this.volBottom + this.getTextHeight());
	}

	/**
	 * resetFirst sets all of these band edges; every value-to-y mapping in this view reads them.
	 */
	private float m_nTopIndex;// 指标的上边界坐标
	private float m_nBottomIndex;// 指标的下边界坐标
	float maTop;
	float maBottom;
	// vol
	float volTop;
	int volBottom;

	private static final int SHORT_TERM = 0;
	private static final int MID_TERM = 1;
	private static final int LONG_TERM = 2;

	/**
	 * Type 127 draws no titles here. Otherwise the title values start at the extra indicator's
	 * count minus the page, clamped to 0 (120 entries and a 40-day page give 80). If m_klineData
	 * is null, the previous title arrays are drawn again.
	 */
	@Override
	protected void drawTitleArea(Canvas canvas) {
		int index = 0;

		if (m_klineData != null && m_klineData.extraInd != null
				&& m_klineData.extraInd.type == 127) {

		} else {

			// 从数据源中如果能找到当前指标的类型
			if (m_klineData != null) {
				if (m_klineData.extraInd != null) {
					byte bType = m_klineData.extraInd.type;
					index = m_klineData.getCountByType(bType)
							- m_nPage;
					if (index < 0)
						index = 0;
				}

				mArrayTitle = getColorTextTitleArray(m_klineData.mainInd,
						index);

				if (m_preferredDisplayForm == VISUAL_PRIORITY_TO_VOLUMN)
					mIndArrayTitle = getColorTextTitleArray(m_klineData.subInd, index);
				else
					mIndArrayTitle = getColorTextTitleArray(m_klineData.extraInd, index);
			}

			Paint paint = mPaint;
			paint.setAntiAlias(true);
			float fontAbove = -paint.ascent();

			float x = this.getPaddingLeft();
			float y = this.getPaddingTop() + fontAbove;
			if (mArrayTitle != null) {
				drawTitleArea(canvas, mArrayTitle, x, y);
			}
			if (mIndArrayTitle != null) {
				// The lower-band title baseline is the band's top plus the font ascent, so the
				// text sits just inside m_nTopIndex.
				drawTitleArea(canvas, mIndArrayTitle, x, m_nTopIndex + fontAbove);
			}
		}
	}

	/**
	 * 显示K线标题信息
	 */
	@Override
	protected void drawTitleArea(Canvas canvas, List<ColorText> array,
			float x, float y) {
		if (array == null) {
			return;
		}
		Paint paint = mPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		int n = array.size();
		paint.setTextAlign(Paint.Align.LEFT);

		String abpreviate = "";
		for (int i = 0; i < n; ++i) {
			abpreviate += array.get(i).getText();
		}
		float len = paint.measureText(abpreviate);
		boolean abpreviationenable = (x + len) > this.getWidth();

		for (int i = 0; i < n; ++i) {
			paint.setTextAlign(Paint.Align.LEFT);

			String text = array.get(i).getText();

			// 超出宽度时才缩写，否则不做变化
			if (abpreviationenable && !TextUtils.isEmpty(text)) {
				text = getAbbreviateText(text);
			}

			paint.setColor(array.get(i).getColor());
			canvas.drawText(text, x, y, paint);
			x += paint.measureText(text);
		}

	}

	/**
	 * 指标优先显示时（类型127除外）不需要数值数组
	 */
	@Override
	protected boolean isNotNeedValueArray(byte type) {
		if ((m_preferredDisplayForm == VISUAL_PRIORITY_TO_IND)
				&& (type != 127)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The given endpoints are ignored; the line spans the price band below its title row and then
	 * the lower band.
	 */
	@Override
	protected void DrawHisPath(Canvas canvas, float fX, float fY1, float fX2,
			float fY2, Paint paint) {
		drawLine(canvas, fX, this.maTop + this.getTextHeight(), fX,
				this.maBottom, paint);
		drawLine(canvas, fX, this.volTop, fX, this.volBottom, paint);
	}

	/**
	 * Draw order: time labels (type 127 only), grid path, candles, lower indicator, average lines,
	 * and help icon last so it is on top. last stops the window at the day count.
	 */
	@Override
	protected void drawContent(Canvas canvas) {
		this.setTextSize(12);

		int count = (m_vDay == null) ? 0 : m_vDay.size();
		int last = Math.min(m_nFirst + m_nPage, count);
		m_nRight = getWidth() - getPaddingRight();
		byte ind = -1;

		if (m_klineData != null && m_klineData.extraInd != null
				&& m_klineData.extraInd.type == 127) {
			drawTime(canvas, this.getPaddingLeft());
		}
		drawPath(canvas, this.getPaddingLeft() + this.getM_nLeft(),
				this.getHeight() - getPaddingBottom());

		/************************************************************/

		// 最上区域的图形绘制
		drawKlineArea(canvas, m_nFirst, last);

		/************************************************************/

		// 底部区域指标绘制
		if (m_preferredDisplayForm == VISUAL_PRIORITY_TO_VOLUMN) {
			if (m_klineData != null && m_klineData.subInd != null) {
				ind = m_klineData.subInd.type;
			}
		} else {
			if (m_klineData != null && m_klineData.extraInd != null) {
				ind = m_klineData.extraInd.type;
			}
		}
		// The lower series starts at its own count minus the page, clamped to 0; the drawIndArea
		// override then adds mFirstOffset. Example: 100 entries and a 40-day page give 60, or 55
		// with offset -5.
		if (m_klineData != null && isShowVol) {
			int nPos = m_klineData.getCountByType(ind);
			int startPos = 0;
			startPos = nPos - m_nPage;
			if (startPos < 0) {
				startPos = 0;
			}

			drawIndArea(canvas, startPos, nPos, ind);
		}
		DrawAverageLine(canvas, m_nFirst, last);

		drawBSIcon(canvas);
	}

	/**
	 * Shown only while the "kline_shuoming" preference is false, matching the tap check in
	 * onClickEvent.
	 */
	private void drawBSIcon(Canvas canvas) {
		if(!QuotePrefs.getPrefBoolean(mContext.getApplicationContext(),"kline_shuoming"))
			canvas.drawBitmap(mBSBitmap, null, bsRect, mPaint);

	}

	/**
	 * 过期策略
	 * @param canvas
	 */
	public void drawOverDate(Canvas canvas) {
	}

	/**
	 * 仓位线
	 * @param canvas
	 */
	@Override
	void drawPositionLine(Canvas canvas, int st, int ed) {
		if (m_klineData != null && m_klineData.extraInd != null) {
			CDayData.IndData qsddData = m_klineData.extraInd;

			if (qsddData.days == null)
				return;

			Paint paint = new Paint();
			RectF rf = new RectF(getPaddingLeft() + 2, m_nTopIndex + 1 , this.getWidth() - getPaddingRight(), volTop - 1);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			int c = 0xff1b1b1b;
			paint.setColor(c);
			canvas.drawRect(rf, paint);

			paint.setColor(m_paint.getColor());
			int oldColor = m_paint.getColor();
			c = 0xffe6810c;
			m_paint.setColor(c);
			m_paint.setTextSize(17);
			canvas.drawText("仓位线", rf.left + 2, rf.centerY() + m_paint.descent(), m_paint);
			Vector<CDay> vDay = qsddData.days;

			m_paint.setColor(oldColor);

			int bottom = this.getHeight() - this.getPaddingBottom() - 1;

			int startColor = 0x7fff8b00;
			int endColor = 0x2f1b140c;
			final int [] colors = new int[]{startColor,endColor};


			Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL);
			Path path = new Path();
			int nCount = vDay.size();

			Paint pp = new Paint(Paint.ANTI_ALIAS_FLAG);
			pp.setStrokeWidth(2);
			pp.setColor(0xffff8b00);

			float sx = getPaddingLeft() + m_nLeft;
			float sy = bottom;
			float lastx = sx;
			float lasty = 0.0f;

			// The fill path starts at the bottom-left corner. Each later day adds the previous
			// point, so the polygon follows the line and then closes along the bottom edge.
			path.moveTo(sx, sy);
			for (int s = st; s < nCount; ++s) {

				CDayData.CDayInd dayY = (CDayData.CDayInd) vDay.get(s);
				// Null days are skipped, and the last y carries over to the next drawn segment.
				if (dayY != null) {
					long y = dayY.values[0];

					float cy = indValue2Y(y);
					if (s != st) {
						float cx = Pos2X(s-m_nFirst);
						canvas.drawLine(lastx, lasty, cx, cy, pp);
						path.lineTo(lastx, lasty);
						lastx = cx;
					}
					lasty = cy;
				}
			}
			// 折线终点后沿底边闭合，形成渐变填充区域
			path.lineTo(lastx, lasty);
			path.lineTo(lastx, sy);
			path.lineTo(sx, sy);
			path.close();


			fillPaint.setShader(new LinearGradient(m_nLeft, m_nTopIndex , m_nLeft, this.volBottom,
					colors, null, Shader.TileMode.CLAMP));
			canvas.drawPath(path, fillPaint);
		}
	}

	/**
	 * Scans days nB..nE and tracks up to four runs of days (a start and an end index) that meet
	 * threshold rules on values[0..2] of the current and earlier days. A run is drawn and reset
	 * once it has been broken for at least two days, or when the vector's last day is reached.
	 * Example: area one matches days 10–12; day 13 fails (gap 1, still open); day 14 fails (gap
	 * 2), so it fills from Pos2X(9-nB) to Pos2X(13-nB).
	 */
	@Override
	protected void DrawQSDDArea(Canvas canvas, CDayData.IndData qsddData,
			int nB, int nE) {

		float fBottom = volBottom;
		float fTop = volTop;

		int nColor = -1;
		int nColorDuo = -1;
		int nColorDuoEnd = -1;
		int nColorKong = -1;
		int nColorKongEnd = -1;
		int nColorCCEnd = -1;
		int nColorCC = -1;
		int nColorEnd = -1;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Vector<CDay> vDay = qsddData.days;
		for (int i = nB; i < nE; i++) {
			CDayInd dayInd0 = (CDayInd) vDay.elementAt(i);
			// i - 1 > 0 means the first two days never start area one or area two; the nested
			// block for areas three and four needs i >= 3.
			if (i - 1 > 0 && i - 1 < vDay.size()) {
				CDayInd dayInd1 = (CDayInd) vDay.elementAt(i - 1);
				// 区域一：下跌色填充
				if ((dayInd0.values[2] < 12000
						&& dayInd0.values[1] < 8000
						&& (dayInd0.values[0] < 7200 || dayInd1.values[0] < 5000) && (dayInd0.values[1] > dayInd1.values[1] || dayInd0.values[0] > dayInd1.values[0]))
						|| (dayInd0.values[2] < 8000 && dayInd0.values[1] < 7000 && dayInd0.values[0] < 15000 && (dayInd0.values[0] > dayInd1.values[0]))
						|| (dayInd0.values[2] < 10000 && dayInd0.values[1] < 7000 && dayInd0.values[0] < 1000))
				{
					if (nColor < 0)
					{
						nColor = i;

					}
					nColorEnd = i;
				} else {
					if (nColor >= 0 && (i - nColorEnd >= 2 || i == vDay.size() - 1)) {
						float x1 = 0.0f;
						float y1 = 0.0f;
						float x2 = 0.0f;
						float y2 = 0.0f;

						x1 = Pos2X(nColor - nB - 1);
						y1 = indValue2Y(0) + 1;
						x2 = Pos2X(nColorEnd - nB + 1);

						// When zero maps within 1 px of the band bottom, the bar is given the
						// goods_his_qsdd_space height, so a run is never drawn flat.
						if (Math.abs(fBottom - y1) < 1) {
							if (fBottom > y1) {
								y1 = fBottom - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
								y2 = fBottom;
							} else {
								y2 = y1 - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
							}
						} else {
							y2 = fBottom;
						}
						AppUtil.fillRectColor(canvas, x1, y1, x2, y2,
								StyleConfig.g_rgbPicFall, paint);
						nColor = -1;
						nColorEnd = -1;
					}
				}

				// 区域二：蓝色填充，起止点
				if (dayInd1.values[1] > 85000 && dayInd1.values[0] > 85000
						&& dayInd1.values[2] > 65000
						&& cross(dayInd1, dayInd0, 2, 0)) {
					if (nColorDuo < 0) {
						nColorDuo = i;
					}
					nColorDuoEnd = i;
				}

				if (i - 2 > 0 && i - 2 < vDay.size()) {
					CDayInd dayInd2 = (CDayInd) vDay.elementAt(i - 2);

					if (dayInd0 != null && dayInd1 != null && dayInd2 != null)
					{
						// 区域三：上涨色填充
						if (
								(dayInd0.values[2] < 15000
										&& dayInd1.values[2] < 15000
										&& dayInd0.values[1] < 18000
										&& (dayInd0.values[0] > dayInd1.values[0])
										&& cross(dayInd0, dayInd1, 0, 2) && (dayInd0.values[0] > dayInd0.values[1])
										&& (dayInd1.values[0] < 5000 || dayInd2.values[0] < 5000) && (dayInd0.values[1] >= dayInd0.values[2] || dayInd1.values[0] < 1000))
								)
						{
							nColorKongEnd = i;
							if (nColorKong < 0) {
								nColorKong = i;
							}
						} else {
							// Areas two and three widen by half a day on each side, while areas
							// one and four extend one full day past each end.
							int e = (int) (m_nWidthPerDay/2);
							if (nColorKong >= 0 && (i - nColorKongEnd >= 2 || i == vDay.size() - 1)) {
								float x1 = 0.0f;
								float y1 = 0.0f;
								float x2 = 0.0f;
								float y2 = 0.0f;
								x1 = Pos2X(nColorKong - nB) - e;
								y1 = indValue2Y(8000);
								x2 = Pos2X(nColorKongEnd - nB) + e;
								y2 = indValue2Y(0) + 1;

								// Keeps a visible height when the 8000 level and zero map to
								// almost the same y.
								if (Math.abs(y2 - y1) < 1) {
									if(y2 > y1){
										y1 = y2 - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
									}else{
										y2 = y1 - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
									}
								}
								AppUtil.fillRectColor(canvas, x1, y1, x2, y2,
										StyleConfig.g_rgbRise, paint);
								nColorKong = -1;
								nColorKongEnd = -1;
							}
						}
					}

					// 区域四：上涨色边框
					if (dayInd0.values[1] < dayInd1.values[1] && dayInd1.values[1] > 80000
							&& (dayInd1.values[0] > 95000 || dayInd2.values[0] > 95000)
							&& dayInd0.values[2] > 60000 && dayInd0.values[0] < 83500
							&& dayInd0.values[0] < dayInd0.values[1] && dayInd0.values[0] < dayInd0.values[2] + 4000)
					{
						if (nColorCC < 0)
						{
							nColorCC = i;
						}
						nColorCCEnd = i;
					} else {
						if (nColorCC >= 0 && (i - nColorCCEnd >= 2 || i == vDay.size() - 1)) {
							float x1 = 0.0f;
							float y1 = 0.0f;
							float x2 = 0.0f;
							float y2 = 0.0f;
							x1 = Pos2X(nColorCC - nB - 1);
							x2 = Pos2X(nColorCCEnd - nB + 1);
							y1 = indValue2Y(95000);
							paint.setStrokeWidth(2);

							// Near the band top the outline is pushed to a minimum height so it
							// stays visible.
							if (Math.abs(y1 - fTop) < 1) {

								if (y1 > fTop) {
									y2 = y1 - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
								} else {
									y1 = fTop - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
									y2 = fTop;
								}
							} else {
								y2 = fTop;
							}

							AppUtil.strokeRectColor(canvas, x1, y2, x2, y1,
									StyleConfig.g_rgbRise, paint);
							paint.setStrokeWidth(1);

						}
					}

					// An area-two run is drawn, in blue from the 95000 level to the band top, only
					// when this test on the area-four indices passes. The run is reset whether it
					// is drawn or not.
					if (nColorDuo >= 0
							&& (i - nColorDuoEnd >= 2 || i == vDay.size() - 1))
					{
						if ((nColorCC <= nColorDuoEnd || nColorCCEnd > nColorDuo)) {
							int e = (int) (m_nWidthPerDay/2);
							float x1 = 0.0f;
							float y1 = 0.0f;
							float x2 = 0.0f;
							float y2 = 0.0f;
							x1 = Pos2X(nColorDuo - nB) - e;
							x2 = Pos2X(nColorDuoEnd - nB) + e;
							y1 = indValue2Y(95000);

							if (Math.abs(y1 - fTop) < 1) {
								if (y1 > fTop) {
									y2 = y1 - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
								} else {
									y1 = fTop - this.getResources().getDimension(R.dimen.goods_his_qsdd_space);
									y2 = fTop;
								}
							} else {
								y2 = fTop;
							}
							AppUtil.fillRectColor(canvas, x1, y2, x2, y1,
									0xff0000ff, paint);
						}
						nColorDuo = -1;
						nColorDuoEnd = -1;
					}
					if (nColorCC >= 0
							&& (i - nColorCCEnd >= 2 || i == vDay.size() - 1)) {
						nColorCC = -1;
						nColorCCEnd = -1;
					}
				}
			}
		}

	}

	/**
	 * True when the sign of values[nOffset0] - values[nOffset1] flips between the two days.
	 * Example: 5 > 3 on dayInd0 and 2 < 4 on dayInd1 gives true; equality on either day gives
	 * false.
	 */
	private boolean cross(CDayData.CDayInd dayInd0, CDayData.CDayInd dayInd1,
			int nOffset0, int nOffset1) {
		boolean bCross = false;

		if (dayInd0 == null || dayInd1 == null)
			return false;
		if ((dayInd0.values[nOffset0] > dayInd0.values[nOffset1] && dayInd1.values[nOffset0] < dayInd1.values[nOffset1])
				|| (dayInd0.values[nOffset0] < dayInd0.values[nOffset1] && dayInd1.values[nOffset0] > dayInd1.values[nOffset1]))
		{
			bCross = true;
		}
		return bCross;
	}

	/**
	 * Draws hollow circles for values[nIndexBegin], colored by the sign of values[nIndexBegin+1].
	 * Days before beginIndexes[nIndexBegin] are skipped, and so are zero values dated after a
	 * positive getBSOverdueTime.
	 */
	@Override
	void DrawRound(Canvas canvas, int nIndexBegin, int nFirst, int nLast) {
		// 圆点
		CDayData.IndData indData = m_klineData.extraInd;
		if (indData == null)
			return;
		if (indData.beginIndexes == null || nIndexBegin >= indData.beginIndexes.length)
			return;

		int nCount = indData.beginIndexes[nIndexBegin];
		if (nCount < 0)
			return;

		Vector<CDay> vDay = indData.days;
		int nPoint = 0;
		float lastx = -1;
		float lasty = -1;

		float y;
		float fX;

		float bottom = volBottom;
		float zero = volBottom;
		float fY = this.volTop;

		Paint paint = new Paint();// 画线的笔
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);//设置空心

		int e = getBSOverdueTime();

		for (int i = nFirst; i < nLast; i++) {

			if (i < nCount) {
				continue;
			}
			CDayInd dayLong = (CDayInd) vDay.get(i);
			nPoint = i;
			fX = Pos2X(nPoint - nFirst);
			long vY = dayLong.values[nIndexBegin];

			long value = dayLong.values[nIndexBegin + 1];
			int color = value > 0 ? StyleConfig.g_rgbRise
					: value < 0 ? StyleConfig.g_rgbPicFall : StyleConfig.g_rgbText;

			// 过期时间有效、值为0且当前点晚于过期时间点时，跳过
			if(vY == 0 && m_vDay.elementAt(i).time > e && e > 0){
				continue;
			}
			y = indValue2Y(vY);

			if (lastx < 0 || lasty < 0) {
				if (nPoint - nFirst > 0) {
					if(i > nCount) {
						Pos2X(nPoint - nFirst - 1);
						indValue2Y(((CDayData.CDayInd) vDay.get(i - 1)).values[nIndexBegin]);
					}
				}
			}

			// The radius is half a day width minus 1, at least 1; 9 px per day gives 3.
			int d = (int) (m_nWidthPerDay/2-1);
			if(d <= 0){
				 d = 1;
			}

			// Moves the anchor so the circle, drawn centered d above it, stays within the lower
			// band near its edges.
			if( y-d < fY ){
				lastx = fX;
				lasty = d + fY ;
			}else if( d + y> bottom ){
				lastx = fX;
				lasty = zero - d;
			}else{
				lastx = fX;
				lasty = y;
			}

			paint.setColor(color);
			canvas.drawCircle(lastx, lasty-d, d, paint);
		}
		paint.setStyle(Paint.Style.FILL);//恢复实心

	}

	/**
	 * Centers the out-of-service text over the price band, stretched half a text height beyond
	 * m_nTopP and m_nBottomP.
	 */
	@Override
	protected void DrawOutServices(Canvas canvas, float y) {
		// 暂停服务文字
		float fontHeight = this.getTextHeight();
		if (m_strOutOfServiceText != null) {
			DrawOutOfServicesText(canvas, m_strOutOfServiceText, y, m_nTopP
					- fontHeight / 2 + 1, this.getWidth() - getPaddingRight(),
					m_nBottomP + fontHeight / 2 - 1);
		}
	}

	@Override
	protected void drawCoordinate(Canvas canvas) {
		// Both label lists are recolored on every draw, so colors set elsewhere are replaced with
		// the fixed gray.
		resetCoordinateColor(mArrayCoordinate);
		resetCoordinateColor(mVolumnCoordinate);
		drawCoordinate(canvas, mArrayCoordinate, m_nTopP, m_nLeft
				+ this.getPaddingLeft(), m_nBottomP);

		if (isShowVol && mVolumnCoordinate != null)
			drawCoordinate(canvas, mVolumnCoordinate, volTop, m_nLeft
					+ this.getPaddingLeft(), volBottom);
	}

	/**
	 * Lists that CollectionUtil.isEmpty reports empty are skipped.
	 */
	private void resetCoordinateColor(List<ColorText> data) {
		if (CollectionUtil.isEmpty(data))
			return;
		for (ColorText ct : data) {
			ct.setColor(TEXTCOLOR_GLAY_BY_DALEI);
		}
	}

	/**
	 * 画边框和水平坐标线。
	 */
	@Override
	protected void drawFrame(Canvas canvas) {
		resetFirst();

		// m_nCenterLine + 1 > 0 keeps the step divisor positive. The lower frame gets a step of
		// half its height and one grid line.
		if (m_nCenterLine + 1 > 0)
			this.drawFrame(canvas, maTop, maBottom, false,
					((m_nBottomP - m_nTopP)) / (m_nCenterLine + 1),
					m_nCenterLine, getTextHeight() * 2);
		if (isShowVol) {
			this.drawVolumnFrame(canvas, m_nTopIndex, volBottom, false,
					(this.volBottom - m_nTopIndex) / 2.0f, 1);
		}


	}

	/**
	 * 主图边框和水平坐标线
	 */
	@Override
	protected void drawFrame(Canvas canvas, float fTop, float fBottom,
			boolean bDrawCenter, float fHorStep, int vStep, float space) {

		float left = this.getPaddingLeft() + this.m_nLeft;
		float fRight = this.getWidth() - this.getPaddingRight();
		float textHeight = this.getTextHeight() / 2;
		float midY = fTop + this.getTextHeight() / 2;

		Paint paint = mPaint;

		float y = 0;
		paint.setAntiAlias(false);
		// 画边框
		paint.setColor(COLOR_CHART_BACKGROUND);
		drawRect(canvas,  this.getPaddingLeft() + 0, fTop + 0, fRight - 0,
				fBottom - 0, Paint.Style.FILL, paint);
		paint.setColor(COLOR_CHART_BORDER);

		drawRect(canvas, this.getPaddingLeft() + 0, fTop + 0, fRight - 0,
				fBottom - 0, Paint.Style.STROKE, paint);
		// 画左侧竖线
		drawLine(canvas, left + 0, fTop + 0, left + 0, fBottom - 0, paint);
		// 画水平坐标线
		if (bDrawCenter) {
			drawLine(canvas, left, midY, fRight, midY, paint);
			drawLine(canvas, left, fBottom - textHeight, fRight, fBottom
					- textHeight, paint);
		}

		if (vStep > 0) {
			for (int i = 0; i < vStep; ++i)
			{
				if (i + 1 < m_pnAxeP.length - 1) {
					y = Value2Y(m_pnAxeP[i + 1]) + 1;
					drawLine(canvas, left, y, fRight, y, paint);
				}
			}
		}
	}

	/**
	 * Same as the main frame except that the axis line sits at the left padding and grid positions
	 * come from Volume2Y plus 2. An unset m_pnVolumnAxeP draws no grid.
	 */
	protected void drawVolumnFrame(Canvas canvas, float fTop, float fBottom,
			boolean bDrawCenter, float fHorStep, int vStep) {

		float left = this.getPaddingLeft();
		float aCenterLine = this.getPaddingLeft();
		float textHeight = this.getTextHeight() / 2;
		float fRight = this.getWidth() - this.getPaddingRight();
		float midY = fTop + this.getTextHeight() / 2;

		Paint paint = this.mPaint;
		paint.setAntiAlias(false);
		// 画边框
		paint.setColor(COLOR_CHART_BACKGROUND);
		drawRect(canvas, left + 0, fTop + 0, fRight - 0, fBottom - 0,
				Paint.Style.FILL, paint);
		paint.setColor(COLOR_CHART_BORDER);

		drawRect(canvas, left + 0, fTop + 0, fRight - 0, fBottom - 0,
				Paint.Style.STROKE, paint);
		// 画左侧竖线
		drawLine(canvas, aCenterLine + 0, fTop + 0, aCenterLine + 0, fBottom
				- 0, paint);
		// 画水平坐标线
		if (bDrawCenter) {
			drawLine(canvas, aCenterLine, midY, fRight, midY, paint);
			drawLine(canvas, aCenterLine, fBottom - textHeight, fRight,
					fBottom - textHeight, paint);
		}

		if (vStep > 0)

		{
			for (int i = 0; i < vStep; ++i) {
				if (m_pnVolumnAxeP != null && i + 1 < m_pnVolumnAxeP.length - 1) {
					float y = Volume2Y(m_pnVolumnAxeP[i + 1]) + 2;
					drawLine(canvas, aCenterLine, y, fRight, y, paint);
				}
			}
		}
	}

	/**
	 * Draws values[nIndexBegin] as a 2 px polyline scaled by Volume2Y, starting at
	 * beginIndexes[nIndexBegin]. The first drawn day joins from the previous day only when that
	 * day is also past the begin index; otherwise it starts with a zero-length segment.
	 */
	protected void DrawVolumnLine(Canvas canvas, CDayData.IndData indData,
								  int nIndexBegin, int nFirst, int nLast, int dwColor) {
		if (indData.beginIndexes == null || nIndexBegin >= indData.beginIndexes.length)
			return;
		int nCount = indData.beginIndexes[nIndexBegin];
		if (nCount < 0)
			return;
		Paint paint = new Paint();
		Vector<CDay> vDay = indData.days;
		int nPoint;
		float lastx = -1;
		float lasty = -1;
		long vY = 0;
		float y;
		float fX;

		paint.setAntiAlias(true);
		paint.setColor(dwColor);

		paint.setStrokeWidth(2);

		for (int i = nFirst; i < nLast; i++) {
			if (i < nCount) {
				continue;
			}
			nPoint = i;
			fX = Pos2X(nPoint - nFirst);
			CDayInd dayLong = (CDayInd) vDay.get(i);
			vY = dayLong.values[nIndexBegin];
			y = Volume2Y(vY);

			if (lastx < 0 || lasty < 0) {
				if (nPoint - nFirst > 0 && i > nCount) {
					lastx = Pos2X(nPoint - nFirst - 1);
					long e = ((CDayData.CDayInd) vDay.get(i - 1)).values[nIndexBegin];
					lasty = Volume2Y(e);
				}else{
					lastx = fX;
					lasty = y;
				}
			}

			canvas.drawLine(lastx, lasty, fX, y, paint);
			lastx = fX;
			lasty = y;
		}
		paint.setAntiAlias(false);
		paint.setStrokeWidth(1);
	}

	/**
	 * Draws one bar per day, hollow in the rise color when close >= open and filled in the fall
	 * color otherwise. A bar under 1 px tall becomes a line at the base. Half-width is half a day
	 * minus 1 (3.5 for 9 px).
	 */
	@Override
	protected void DrawVolumn(Canvas canvas, int nFirst, int nLast) {
		if (this.m_klineData != null && m_klineData.subInd != null && m_klineData.subInd.beginIndexes != null)
		{
			float fY = 0;
			float fX = 0;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			Vector<CDay> vDay = m_klineData.subInd.days;

			float up = m_nWidthPerDay / 2 - 1;
			float value = Volume2Y(0) + 1;

			for (int i = nFirst; i < nLast; i++)
			{
				CDayValue day = (CDayValue) m_vDay.elementAt(i);

				fX = Pos2X(i - nFirst);
				CDayData.CDayInd dayInd = (CDayData.CDayInd) vDay.get(i);
				fY = Volume2Y(dayInd.values[0]);
				if (day.close >= day.open)
				{
					if (1 > Math.abs(fY - value)) {
						AppUtil.drawLineColor(canvas, fX - up, value, fX + up, value, g_rgbRise, paint);
					} else {
						AppUtil.strokeRectColor(canvas, fX - up - 0.5f, fY, fX + up, value, g_rgbRise, paint);
					}
				} else {
					if (1 > Math.abs(fY - value)) {
						AppUtil.drawLineColor(canvas, fX - up, value, fX + up + 1, value, g_rgbPicFall, paint);
					} else {
						AppUtil.fillRectColor(canvas, fX - up - 1f, fY + 1, fX + up, value, g_rgbPicFall, paint);
					}
				}
			}

			int nCount = CDayData.indParams.get(2).lineCount;
			int[] aclr = StyleConfig.g_rgbInd;

			for (int j = 1; j < nCount; ++j) {
				DrawVolumnLine(canvas, m_klineData.subInd, j, nFirst, nLast,
						aclr[j]);
			}
		}
	}

	@Override
	protected void drawIndArea(Canvas canvas, int nFirst, int nIndexBegin,
			int dwIndex) {

		// Adds the scroll offset, so the lower band scrolls with the candles.
		super.drawIndArea(canvas, nFirst + mFirstOffset, nIndexBegin, dwIndex);
	}

	/**
	 * Maps a value linearly from m_pnVolumnAxeP[0] (band top) down to m_pnVolumnAxeP[2] (band
	 * bottom). Example: range 0..1000 with volTop 400 and volBottom 600 maps 250 to 550. In a flat
	 * range, non-zero values go to the top and zero to 2 px above the bottom. Results are clamped
	 * to [volTop, volBottom-2].
	 */
	protected float Volume2Y(long low) {
		float sy = (m_pnVolumnAxeP[0] - low)
				* volBottom + (low - m_pnVolumnAxeP[2])
				* this.volTop;
		if ((m_pnVolumnAxeP[0] - m_pnVolumnAxeP[2]) == 0) {
			if (low != 0) {
				sy = this.volTop;
			} else {
				sy = volBottom - 2;
			}
		} else {
			sy = sy / ((m_pnVolumnAxeP[0] - m_pnVolumnAxeP[2]));
		}
		//=====  画线时溢出了，更改y轴坐标 ===== //
		if(sy < this.volTop){
			sy = this.volTop;
		}else if(sy > volBottom - 2){
			sy = volBottom - 2;
		}
		//=====  画线时溢出了，更改y轴坐标 ===== //
		return sy;
	}

	/**
	 * Same mapping and clamping as Volume2Y, using the indicator axis m_pnIndAxeP.
	 */
	@Override
	protected float indValue2Y(long low) {
		float sy = (m_pnIndAxeP[0] - low) * volBottom + (low - m_pnIndAxeP[2])
				* volTop;
		if ((m_pnIndAxeP[0] - m_pnIndAxeP[2]) == 0) {
			if (low != 0) {
				sy = volTop;
			} else {
				sy = volBottom - 2;
			}
		} else {
			sy = sy / ((m_pnIndAxeP[0] - m_pnIndAxeP[2]));
		}
		//=====  画线时溢出了，更改y轴坐标 ===== //
		if(sy < volTop){
			sy = volTop;
		}else if(sy > volBottom - 2){
			sy = volBottom - 2;
		}
		//=====  画线时溢出了，更改y轴坐标 ===== //

		return sy;
	}

	@Override
	protected void DrawCheck(Canvas canvas) {
		this.DrawCheck(canvas, this.mCheckArea.getTop() + 1, this.mCheckArea
				.getBottom() - 1);
	}

	private boolean mOnDrawingCheck = false;

	protected void DrawCheck(Canvas canvas, float top, float bottom) {
		Paint paint = new Paint();
		int cycleCount = (m_vDay == null) ? 0 : m_vDay.size();

		// Example: with m_nFirst 60 and 100 days, index 59 or 100 hides the crosshair and 60..99
		// shows it.
		this.shouldDrawCheck = m_nCheckPos >= m_nFirst && (m_nCheckPos < cycleCount);

		if (shouldDrawCheck != mOnDrawingCheck) {
			if (mCheckPanelVisibilityChangedListener != null)
				mCheckPanelVisibilityChangedListener
						.onCheckPanelVisibilityChanged(this, shouldDrawCheck);
			mOnDrawingCheck = shouldDrawCheck;
		}

		if (!shouldDrawCheck)
			return;

		float fX = Pos2X(m_nCheckPos - m_nFirst);
		// 绘画纵轴
		paint.setColor(COLOR_CHECK_LINE);
		paint.setAntiAlias(false);
		float fY = this.maTop;
		canvas.drawLine(fX, fY + this.getTextHeight(), fX, this.maBottom, paint);
		fY = this.volTop;
		canvas.drawLine(fX, fY, fX, this.volBottom, paint);

		// 绘画横轴
		CDayValue checkedDay = (CDayValue) m_vDay.get(m_nCheckPos);
		float fDy = 0;
		if (checkedDay != null) {
			fDy = Price2Y(checkedDay.close);
		}

		fY = fDy;
		canvas.drawLine(m_nLeft, fY, m_nRight, fY, paint);
		setTextSize(paint, 12);
		paint.measureText("成效量d");
	}

	/**
	 * 设置量区域是否可见
	 *
	 * @param isShowVol
	 */
	public void setVolVisibility(boolean isShowVol) {
		this.isShowVol = isShowVol;
		this.invalidate();
	}

	/**
	 * 量是否可见
	 *
	 * @return
	 */
	public boolean getVolVisibility() {
		return this.isShowVol;
	}

	/**
	 * 获取指标的类型
	 *
	 * @return
	 */
	public int getIndType() {
		int ind = -1;
		if (m_preferredDisplayForm == VISUAL_PRIORITY_TO_VOLUMN) {
			if (m_klineData != null && m_klineData.subInd != null) {
				ind = m_klineData.subInd.type;
			}
		} else {
			if (m_klineData != null && m_klineData.extraInd != null) {
				ind = m_klineData.extraInd.type;
			}
		}
		return ind;
	}

	/**
	 * 是否没有数据
	 *
	 * @return
	 */
	public boolean isEmpty() {
		return m_klineData == null || m_klineData.getCount() <= 0;
	}

	@Override
	public void onScrolled(MotionEvent mCheckData) {
		// Maps the touch position to a day index for the crosshair, and the redraw shows it.
		m_nCheckPos = findItemPositionInDataList(mCheckData.getX(),
				mCheckData.getY());
		invalidate();
	}

	/**
	 * 向左移动
	 *
	 * @param offset
	 * @return 是否到达临界点
	 */

	public boolean moveLeft(int offset) {
		if (m_nFirst <= 0) {
			return true;
		}

		mFirstOffset--;
		mFirstOffset -= offset / m_nWidthPerDay;
		this.invalidate();
		return false;
	}

	/**
	 * 向右移动
	 *
	 * @param offset
	 * @return 是否到达临界点
	 */
	public boolean moveRight(int offset) {

		int count = m_vDay == null ? 0 : m_vDay.size();

		// True when the window already reaches the last day, so nothing changes.
		if (m_nPage + m_nFirst >= count) {
			return true;
		}

		int m = (int) (offset / m_nWidthPerDay);
		// Snaps to 0 (the latest data) instead of going past it. Example: 9 px per day and offset
		// 20 give m 2; from -5 the offset becomes -2, and from -2 it becomes 0.
		if (mFirstOffset + 1 + m >= 0) {
			mFirstOffset = 0;
		} else {

			mFirstOffset++;
			mFirstOffset += m;
		}
		this.invalidate();
		return false;
	}

	public int getFirstOffset() {
		return mFirstOffset;
	}
}
