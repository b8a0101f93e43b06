/*
 * Draws the secondary indicator panel under a K-line chart onto a Canvas: volume bars, indicator
 * curves, sticks, circles, optional candles, shaded pattern bands, the date grid and a crosshair.
 * resetFirst, called from drawFrame, derives the plot bounds m_nTopP and m_nBottomP, the visible
 * slot count m_nPage and the first visible index m_nFirst. drawContent then draws indices from
 * m_nFirst up to m_nFirst + m_nPage, clamped to the data. Every drawer maps an index to x with
 * pos2X and a value to y with indValue2Y, so they all share m_nWidthPerDay, m_nLeft and the axis
 * range in m_pnIndAxeP. The extraInd type chooses both the item count and the drawing style, and
 * touch handling needs onLayout to have built the icon hit rectangles.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galvizo.CollectionUtil;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.quote.QuotePrefs;

import com.galvizo.data.ColorText;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CDayData.CDay;
import com.galvizo.data.quote.CDayData.CDayInd;
import com.galvizo.data.quote.CDayData.CDayValue;
import com.galvizo.data.quote.CDayData.IndData;
import com.galvizo.data.quote.CDayData.IndParam;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.List;
import java.util.Vector;

/**
 * K 线图 附图绘制
 *
 */
public class CTrlPicIndArea extends CTrlPicAreaAbstract {
	
	/**
	 * Fixed color that resetCoordinateColor gives every coordinate label, replacing whatever color
	 * the caller set.
	 */
	private static final int TEXTCOLOR_GLAY_BY_DALEI=0xFF3D3D3D;
	int g_rgbFall = 0;
	int g_rgbPicFall = 0;
	int g_rgbHighlight = 0;
	int g_rgbRise = 0;

    /**
     * Static, so each construction overwrites these from its own theme, and all instances then
     * draw with the colors resolved last.
     */
    private static int COLOR_CHART_BACKGROUND;
    private static int COLOR_CHART_BORDER;

	int g_rgbText = 0;

	protected int m_bOpenFund = 0;

	protected int m_nPage;

	protected float m_fontSize;

	protected String[] m_strOutOfServiceText;

	/**
	 * Pixel width of one bar slot. pos2X, x2Pos and resetFirst multiply or divide by it, so it
	 * must not be zero.
	 */
	protected float m_nWidthPerDay = 6;

	private static final int SHORT_TERM = 0;
	private static final int MID_TERM = 1;
	private static final int LONG_TERM = 2;

	/**
	 * Added to m_nFirst in resetFirst; a negative value moves the visible window back from the
	 * newest item by that many slots.
	 */
	protected int m_nFirstOffset = 0;

	/**
	 * Axis range read by indValue2Y. Index 0 is the top (max) and index 1 the bottom (min); with a
	 * single entry the bottom is 0. drawFrame draws a grid line for each entry from index 1 up to
	 * length - 2.
	 */
	protected long[] m_pnIndAxeP = new long[2];
	protected CGoodsKLineData m_klineData = null;
	protected List<ColorText> mIndCoordinate = null;
	private Bitmap mAmountBitmap;
    private FragQuote mBlock;
	/**
	 * Hit areas for the two icons. setBitmapArea builds them from onLayout, and onEventClick reads
	 * them, so they are null until the first layout.
	 */
	private RectF zjRect;
	private RectF smRect;
	/**
	 * Field initializers run after the superclass constructor, so getResources is already usable
	 * here.
	 */
	private float Padding =getResources().getDimension(R.dimen.klineZoomInPaddingLeft);

	/**
	 * true:展示里面数字 time
	 * false: line
	 */
	private boolean showTime =true;
	private boolean showZJ=true;
	private Bitmap mZJBitmap;
	private Bitmap mSMBitmap;
	private boolean isLand;

	/**
	 * @param context
	 */
	public CTrlPicIndArea(Context context) {
		super(context);
		init(context,null);
	}

	public CTrlPicIndArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private Context ctx;
	/**
	 * Resolves the theme colors and decodes the icon bitmaps once per instance. setBitmapArea
	 * needs the bitmap sizes, so they must be loaded before the first layout. isLand is taken here
	 * and refreshed again by drawIcon on every draw.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.ctx = context;
		g_rgbFall = StyleConfig.g_rgbFall;
		g_rgbHighlight = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartTextNormal);
		g_rgbPicFall = 0xff5095ee;
		g_rgbRise = 0xffe63b14;
		g_rgbText = StyleConfig.g_rgbMemo;

        COLOR_CHART_BACKGROUND = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBackground);
        COLOR_CHART_BORDER = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBorder);

		mAmountBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cstock_quote_amount_icon);
		mZJBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.cstock_quote_zj_icon);
		mSMBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.cstock_shuoming_icon);
		isLand=getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Wraps a_sTip into lines no wider than a_nWidth - 2 pixels and appends them to a_vecTip. CR
	 * and LF end a line and are dropped. nConstWrap estimates the characters per line from the
	 * average glyph width of a three-character sample: a 302 px width with a 36 px sample gives
	 * 300 / 12 = 25. Only when a run reaches that count is its real width measured. A null or
	 * empty tip adds nothing.
	 */
	public void createTipArray(String a_sTip, Vector<String> a_vecTip,
			float a_nWidth) {
		char[] szLineTip;
		int nConstWrap;
		int LastWrap = -1;
		String sLine;

		if (a_sTip == null || a_sTip.length() == 0)
			return;
		Paint paint = mPaint;
		// 按单个汉字的平均宽度估算每行字数
		nConstWrap = (int) ((a_nWidth - 2) / (paint.measureText("操盘手") / 3));
		szLineTip = a_sTip.toCharArray();
		for (int i = 0, j = szLineTip.length; i < j; i++) {
			if (szLineTip[i] == '\r' || szLineTip[i] == '\n') {
				// LastWrap is -1 while no line is open, so consecutive line breaks add no empty
				// lines.
				if (LastWrap >= 0 && i > LastWrap) {
					a_vecTip.addElement(new String(szLineTip, LastWrap, i
							- LastWrap));
					LastWrap = -1;
				}
			} else {
				if (LastWrap < 0)
					LastWrap = i;
				// If the candidate that includes char i is too wide, the line is cut before i and
				// a new line starts at i. A last character that is not a line break flushes
				// whatever line is still open.
				if (i - LastWrap >= nConstWrap || i == j - 1) {
					sLine = new String(szLineTip, LastWrap, i - LastWrap + 1);
					if (paint.measureText(sLine) > a_nWidth - 2) {
						a_vecTip.addElement(new String(szLineTip, LastWrap, i
								- LastWrap));
						LastWrap = i;
					}
					if (i == j - 1)
						a_vecTip.addElement(new String(szLineTip, LastWrap, i
								- LastWrap + 1));
				}
			}
		}
	}

	@Override
	protected void drawCoordinate(Canvas a_oC, List<ColorText> a_arrTxt,
			float a_nLeft, float a_nTop, float a_nRight) {
		// Labels are recolored in place, so the caller's list is changed too.
		resetCoordinateColor(a_arrTxt);

		// Cycle types other than the first entry of CPicHis.S_CYCLEVALUE get right-aligned labels.
		// The first type, or no data at all, uses the parent's layout.
		if (m_klineData != null
				&& m_klineData.type != CPicHis.S_CYCLEVALUE[0]) {
			drawCoordinate(a_oC, a_arrTxt, a_nLeft, a_nTop, a_nRight,
					Align.RIGHT);
		} else {
			super.drawCoordinate(a_oC, a_arrTxt, a_nLeft, a_nTop, a_nRight);
		}

	}

	private void resetCoordinateColor(List<ColorText> a_arrTxt) {
		if (!CollectionUtil.isEmpty(a_arrTxt)) {
			for (ColorText txt : a_arrTxt) {
				txt.setColor(TEXTCOLOR_GLAY_BY_DALEI);
			}
		}
	}

	/**
	 * 绘制成交额 柱状图
	 *
	 */
	private void drawAmtStick(Canvas oC, CDayData.IndData oIndData,
			int a_nWhich, int a_nFrom, int a_nTo, int a_nUpColor, int a_nDnColor) {
		int[] arrPara = oIndData.params;
		float nCnt;

		if (arrPara == null || a_nWhich >= arrPara.length)
			return;
		if (arrPara[a_nWhich] < 0)
			return; // No this ind

		// Half the bar width less one pixel. With 6 px per day this gives 2, so a bar spans x - 2
		// to x + 3.
		nCnt = m_nWidthPerDay / 2 - 1;

		// Zero line. Positive bars rise from it and negative bars hang below it. indValue2Y clamps
		// it to the plot, so an axis range that excludes 0 puts it at an edge.
		float y0 = indValue2Y(0);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Vector<CDay> vecPtr = oIndData.days;
		int defaultTime = getBSOverdueTime();
		for (int i = a_nFrom; i < a_nTo; ++i) {
			CDayInd pInd = (CDayInd) vecPtr.get(i);
			long nVal = pInd.values[a_nWhich];
			// A zero value is skipped only for days after the overdue time, and only when that
			// time is positive. Non-zero values and earlier days are drawn.
			if (nVal != 0 || pInd.time <= defaultTime || defaultTime <= 0) // 若过期 则强制显示
			{
				float x = pos2X(i - a_nFrom);
				float y = indValue2Y(nVal);
				if (nVal > 0) {
					AppUtil.fillRectColor(oC, x - nCnt, y, x + nCnt + 1, y0 + 1,
							a_nUpColor, paint);
				} else if (nVal < 0) {
					AppUtil.fillRectColor(oC, x - nCnt, y0, x + nCnt + 1, y + 1,
							a_nDnColor, paint);
				} else {
					// Zero values are drawn as a flat line without anti-aliasing so it stays one
					// crisp pixel. The flag is switched back on for the fills that follow.
					paint.setColor(StyleConfig.g_rgbEqual);
					paint.setAntiAlias(false);
					oC.drawLine(x - nCnt, y0, x + nCnt, y0, paint);
					paint.setAntiAlias(true);
				}
			}
		}
	}

	/**
	 * Draws the crosshair only when m_nCheckPos lies between m_nFirst and the last extraInd day.
	 * onTapDown sets it to -1, which is below m_nFirst whenever m_nFirst is not negative, as
	 * resetFirst ensures. The line spans the height inset by one text row at the top and one at
	 * the bottom.
	 */
	protected void drawCheck(Canvas c) {
		Paint paint = new Paint();
		CDayData.IndData pData = null;

		if (m_klineData != null)
			pData = m_klineData.extraInd;
		int nSize = 0;
		if (pData != null && pData.days != null)
			nSize = pData.days.size();

		if (m_nCheckPos < m_nFirst || m_nCheckPos >= nSize)
			return;
		float x = pos2X(m_nCheckPos - m_nFirst);
		float y0 = getPaddingTop() + getTextHeight() + 1;
		float y1 = getHeight() - getPaddingBottom() - getTextHeight() - 1;
		paint.setColor(COLOR_CHECK_LINE);
		paint.setAntiAlias(false);
		c.drawLine(x, y0, x, y1, paint);
	}

	@Override
	public ColorText getIndBoolClose() {
		String sTemp;
		int nICol;

		// In portrait, or without day data, the dashed placeholder is returned. Otherwise the
		// label shows the checked bar, or the last bar when m_nCheckPos is out of range.
		if (m_klineData == null || m_klineData.dayList == null||!isLand) {
			nICol = -7829368;
			sTemp = "收盘价----";
		} else {
			Vector<CDay> list = m_klineData.dayList;
			int nCheckPos = 0;
			if (m_nCheckPos >= 0 && m_nCheckPos < list.size()) {
				nCheckPos = m_nCheckPos;
			} else {
				nCheckPos = list.size() - 1;
			}
			CDayValue cv = null;
			if (nCheckPos >= 0 && nCheckPos < list.size()) {
				cv = (CDayValue) list.get(nCheckPos);
			}
			if (cv != null) {
				QuoteFormatter formatter = new QuoteFormatter();
				QuoteCell qc = new QuoteCell(formatter);
				formatter.value = cv.close;
				sTemp = "收盘价" + formatter.formatValue();
				nICol = qc.getColor();
			} else {
				nICol = -7829368;
				sTemp = "收盘价----";
			}
		}
		return new ColorText(0, sTemp, nICol);
	}

	@Override
	public int getItemCount() {
		// Counts items through getCountByType for the extraInd type, the same count that
		// drawContent and resetFirst use.
		if (m_klineData == null || m_klineData.extraInd == null)
			return 0;
		byte type= m_klineData.extraInd.type;
		return m_klineData.getCountByType(type) ;

	}

	@Override
	public CDayData.CDay getItemAt(int position) {
		if (m_klineData == null || m_klineData.extraInd == null)
			return null;
		// Type 1 reads the candle list, type 2 the subInd series, and any other type the extraInd
		// series. No data, or an index past the chosen list, gives null.
		byte indType = m_klineData.extraInd.type;
		if (indType == 1) {
			if (m_klineData.dayList != null
					&& position < m_klineData.dayList.size()) {
				return m_klineData.dayList.elementAt(position);
			}
		} else if (indType == 2) {
			if (m_klineData.subInd != null && m_klineData.subInd.days != null
					&& position < m_klineData.subInd.days.size()) {
				return m_klineData.subInd.days.elementAt(position);
			}
		} else {
			if (m_klineData.extraInd.days == null
					|| position >= m_klineData.extraInd.days.size())
				return null;
			return m_klineData.extraInd.days.elementAt(position);
		}
		return null;
	}

	@Override
	protected void drawTitleArea(Canvas c) {
		// Title entries are rebuilt from extraInd at m_nFirst on every draw. Without data, the
		// previous mArrayTitle is drawn, which clearData may have emptied. The baseline sits one
		// ascent below the top padding.
		if(m_klineData!=null){
			mArrayTitle = getColorTextTitleArray(m_klineData.extraInd, m_nFirst);
		}
		float tY = -mPaint.ascent();
		float tX = getPaddingLeft() + 3;
		float realY = tY + getPaddingTop();
		drawTitleArea(c, mArrayTitle, tX, realY);

	}

	@Override
	protected void drawTitleArea(Canvas c, List<ColorText> list, float tX,
			float ty) {
		if (list == null) {
			return;
		}

		Paint paint = mPaint;
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		int count = list.size();
		paint.setTextAlign(Align.LEFT);
		//此处是解决标题栏超出区域画宽的问题
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			ColorText text = list.get(i);
			sb.append(text.getText());
		}
		//采用缩写显示标题栏
		boolean maybeAbbreviateShow = tX + paint.measureText(sb.toString()) > getWidth();

		float curX = tX;
		// Entries are laid out left to right, each starting where the previous one's measured
		// width ended.
		for (int i = 0; i < count; i++) {
			paint.setTextAlign(Align.LEFT);
			String val = list.get(i).getText();
			//屏幕过窄缩写
			if (maybeAbbreviateShow && !TextUtils.isEmpty(val)) {
				val = getAbbreviateText(val);
			}
			paint.setColor(list.get(i).getColor());
			c.drawText(val, curX, ty, paint);
			curX += paint.measureText(val);
		}

	}

	/**
	 * Returns early when the axis array is empty or its range is (a single entry, as VOL's, is the
	 * top over 0, as indValue2Y reads it), which clearData produces by zeroing it. Later steps paint over earlier ones: grid and time first,
	 * then candles, indicator, and crosshair.
	 */
	@Override
	protected void drawContent(Canvas c) {
		setTextSize(12);
		if ((m_pnIndAxeP == null) || (m_pnIndAxeP.length == 0)
				|| (m_pnIndAxeP[0] == (m_pnIndAxeP.length > 1 ? m_pnIndAxeP[1] : 0)))
			return;

		m_nRight = getWidth() - getPaddingRight();

		byte indType=-1;
		int nCount =0 ;
		if (m_klineData != null && m_klineData.extraInd != null) {
			indType= m_klineData.extraInd.type;
			nCount = m_klineData.getCountByType(indType) ;
		}
	    // The end index is clamped to the data: first 140, page 60 and 190 items give 190.
	    int nEnd = Math.min(m_nFirst + m_nPage, nCount);
		//画线路线和时间轴
		drawPathAndTime(c, nEnd);
		int itemCount = getKLineItemCount();
		float left = getPaddingLeft() + m_nLeft;
		// Each KLineItem gets the rectangle of its slot over the full plot height. With 6 px per
		// day, pos 2 spans left + 12 to left + 18.
		for(int pos = 0; pos < itemCount; pos++){
			KLineItem item = getKLineItemAt(pos);
			if(item == null){
				continue;
			}
			item.left = pos * m_nWidthPerDay + left;
			item.top = m_nTopP;
			item.right = (pos + 1) * m_nWidthPerDay + left;
			item.bottom = m_nBottomP;
		}

		// For type 25, candles are drawn before the indicator, so the indicator lines end up on
		// top of them.
		if (indType == 25) {// 走势绘制
			drawKlineArea(c, m_nFirst, nEnd);
		}
		
		drawIndArea(c,m_nFirst,nEnd,indType);
		drawCheck(c);
		drawIcon(c);
	}

	private void drawIcon(Canvas c) {
		// isLand is refreshed from the current configuration on each draw, and onEventClick uses
		// it to choose which hit area to test.
		isLand=getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE;
		if(m_klineData!=null && m_klineData.extraInd!=null){
			byte indType=m_klineData.extraInd.type;
		}
	}


	public void setBlock(FragQuote block){
		this.mBlock =block;
	}



	/**
	 * 设置是否显示时间轴
	 * @param showTime
	 */
	public void setShowTimeArea(boolean showTime){
		// Hiding the axis reserves one text height as margin in the parent. resetFirst also reads
		// showTime and then moves the plot bottom down to the padding edge.
		this.showTime=showTime;
		if(!this.showTime){
			super.setTextMargin(getTextHeight());
		}else{
			super.setTextMargin(0);
		}
	}




	private boolean shouldDrawIcon;
	/**
	 * Gates the portrait icon tap in onEventClick: the listener is called only while this flag is
	 * true.
	 */
	public void setDrawSMIcon(boolean drawFlag){
		this.shouldDrawIcon=drawFlag;
	}

	public void setShowZJ(boolean flag){
		this.showZJ=flag;
	}

	public QuoteSMIconClickListener smClickListener;


	/**
	 * Callback for a tap inside smRect in portrait.
	 */
	public static interface QuoteSMIconClickListener{
		public void onClicked();
	}
	public void setSMIconClickListener(QuoteSMIconClickListener l){
		this.smClickListener=l;
	}
	/**
	 * Receives 2 or 3 from onEventClick. The code depends on the stored amount_type preference
	 * before it is toggled.
	 */
	public static interface QuoteIndExchagedClickListener{
		public void onEvent(int which);
	}



	private QuoteIndExchagedClickListener indExchangedListener;
	public void setIndExChangedListener(QuoteIndExchagedClickListener l){
		this.indExchangedListener=l;
	}

	@Override
	protected void onEventClick(MotionEvent ev) {
		super.onEventClick(ev);
		float x=ev.getX();
		float y=ev.getY();
		// In landscape, a tap inside zjRect reports the stored amount_type flag and then flips it:
		// a stored true sends 2 and stores false, otherwise it sends 3 and stores true. The
		// preference changes only when a listener is set. In portrait, only smRect is tested.
		if(isLand){
			if(zjRect.contains(x,y)&&indExchangedListener!=null){
				if(QuotePrefs.getPrefBoolean(getContext(),"amount_type")){
					indExchangedListener.onEvent(2);
					QuotePrefs.setPrefBoolean(getContext(),"amount_type",false);
				}else {
					indExchangedListener.onEvent(3);
					QuotePrefs.setPrefBoolean(getContext(),"amount_type",true);

				}

			}

		}else{
			if(smRect.contains(ev.getX(),ev.getY())){
				byte indType=0;
				if(m_klineData!=null && m_klineData.extraInd!=null){
					indType=m_klineData.extraInd.type;
				}
				if(smClickListener!=null&&shouldDrawIcon){
					smClickListener.onClicked();
                }
			}
		}
	}



	/**
	 * Places both hit areas from the view size and the icon bitmaps. The amount icon's box,
	 * anchored at the bottom-right, moves left by Padding and up by three Padding while keeping
	 * its size. Example: a 400x200 view, a 40x40 icon and Padding 10 give zjRect from (350,130) to
	 * (390,170). The SM box sits Padding from the right edge and two Padding from the top.
	 */
	private void setBitmapArea() {
		float right =getWidth();
		float left =getWidth()-mAmountBitmap.getWidth();
		float top=getHeight()-mAmountBitmap.getHeight();
		float bottom =getHeight();
		RectF rectF =new RectF(left,top,right,bottom);
		zjRect=new RectF(rectF);
		zjRect.left=rectF.left-Padding;
		zjRect.top=zjRect.top-Padding*3;
		zjRect.right=zjRect.right-Padding;
		zjRect.bottom=zjRect.bottom-Padding*3;

		smRect =new RectF(rectF);
		smRect.left=getWidth()-mSMBitmap.getWidth()-Padding;
		smRect.top=Padding*2;
		smRect.right=getWidth()-Padding;
		smRect.bottom=mSMBitmap.getHeight()+Padding*2;

	}
	

	/**
	 * 绘制曲线型
	 * 
	 * @param c
	 * @param nFrom
	 * @param nTo
	 * @param nIndtype
	 */
	private void drawCurveShape(Canvas c, int nFrom, int nTo, int nIndtype) {
		// Draws every line of the type, from index 0 to lineCount - 1, in the colors from
		// getIndColors. A type missing from indParams draws nothing.
		IndParam pInd = CDayData.indParams.get(nIndtype);
		if (pInd == null)
			return;

		drawIndLine(c, nFrom, nTo, 0, pInd.lineCount);
	}

	/**
	 * 绘制曲线形，带有上下限
	 * 
	 * @param c
	 * @param nFrom
	 * @param nTo
	 * @param nIndtype
	 */
	private void drawCurveShapeWidthTopAndBottom(Canvas c, int nFrom, int nTo,
			int nIndtype) {
		// Fixed palette for this style. Indexing it by line number needs lineCount to be at most
		// seven.
		int[] arrColor = { 0xff8c8a8c, 0xffffff00, 0xffff009c, 0xff3165ce,
				0xff00ff00, 0xff9c659c, 0xffff659c };
		IndParam pInd = CDayData.indParams.get(nIndtype);
		if (pInd == null)
			return;
		int nCount = pInd.lineCount;
		for (int pi = 0; pi < nCount; ++pi)
			drawIndLine(c, m_klineData.extraInd, pi, nFrom, nTo, arrColor[pi]);
		// The bands are drawn after the lines, so they cover the lines wherever they overlap.
		drawQSDDArea(c, m_klineData.extraInd, nFrom, nTo);
	}

	/**
	 * 绘制量柱型
	 * 
	 * @param c
	 * @param nFrom
	 * @param nTo
	 * @param nIndtype
	 */
	private void drawCylinder(Canvas c, int nFrom, int nTo, int nIndtype) {
		IndParam pInd = CDayData.indParams.get(nIndtype);
		if (pInd == null)
			return;

		// Series 0 is drawn as bars colored by sign, and the series from 1 onward as curves over
		// those bars.
		int nRise = StyleConfig.g_rgbRiseAmtBY;
		int nFall = StyleConfig.g_rgbFallAmtBY;
		drawAmtStick(c, m_klineData.extraInd, 0, nFrom, nTo, nRise, nFall);

		drawIndLine(c, nFrom, nTo, 1, pInd.lineCount);
	}

	/**
	 * 画柱形
	 * 
	 * @param c
	 * @param nFrom
	 * @param nTo
	 * @param nIndtype
	 */
	private void drawFoldingShape(Canvas c, int nFrom, int nTo, int nIndtype) {
		IndParam pInd = CDayData.indParams.get(nIndtype);
		if (pInd == null)
			return;
		// The last series is drawn as sticks and the ones before it as curves. For example,
		// lineCount 3 gives two curves plus sticks for index 2.
		drawStick(c, m_klineData.extraInd, pInd.lineCount - 1, nFrom, nTo);
		drawIndLine(c, nFrom, nTo, 0, pInd.lineCount - 1);
	}

	@Override
	protected void drawFrame(Canvas c) {
		// The bounds that pos2X and indValue2Y depend on, and m_nFirst, are recomputed here before
		// anything else in the frame reads them.
		resetFirst();
		boolean naxeed = false;
		float hTextHeight = getTextHeight();

		// The fifth argument splits the height left after the paddings and one text row into
		// m_nCenterLine + 1 rows. naxeed false skips the extra top and bottom rules.
		drawFrame(c, getPaddingTop(), m_nBottomP, naxeed,
				(getHeight() - getPaddingBottom() - getPaddingTop() - hTextHeight)
						/ (m_nCenterLine + 1), m_nCenterLine);

	}

	/**
	 * 绘制K线图边框
	 * 
	 * @param c
	 * @param top
	 * @param nBottomP
	 * @param naxeed
	 * @param fCountHoriLine
	 * @param nCenterLine
	 */
	protected void drawFrame(Canvas c, float top, float nBottomP,
			boolean naxeed, float fCountHoriLine, int nCenterLine) {
		float left = getPaddingLeft();
		float axisX = left + m_nLeft;
		float TextHeight = getTextHeight();
		float right = getWidth() - getPaddingRight();
		float yTop = top + TextHeight / 2;

		/* 先画背景色，后画网格线 */
		Paint paint = mPaint;
		paint.setAntiAlias(false);

		/* 画K线背景 */

		paint.setColor(COLOR_CHART_BACKGROUND);
		// The background is filled first, then the border and the vertical axis at m_nLeft are
		// drawn, so the lines stay on top.
		drawRect(c, left + 0, top + 0, right - 0, nBottomP - 0, Style.FILL,
				paint);
		/* 画界线 */
		paint.setColor(COLOR_CHART_BORDER);

		drawRect(c, left + 0, top + 0, right - 0, nBottomP - 0, Style.STROKE,
				paint);
		drawLine(c, axisX + 0, top + 0, axisX + 0, nBottomP - 0, paint);

		if (naxeed) {
			float yBottom = nBottomP - TextHeight / 2;
			drawLine(c, axisX, yTop, right, yTop, paint);
			drawLine(c, axisX, yBottom, right, yBottom, paint);
		}
		/* 画X轴方向分隔线 */
		if (nCenterLine > 0) {

			// Grid lines sit at axis values, not at even steps. Only entries 1 through length - 2
			// are used, so a four-entry axis gives lines at entries 1 and 2.
			for (int iLoopI = 0; iLoopI < nCenterLine; iLoopI++) {

				if (iLoopI + 1 < m_pnIndAxeP.length - 1) {
					float y = indValue2Y(m_pnIndAxeP[1 + iLoopI]) + 1;
					drawLine(c, axisX, y, right, y, paint);
				}
			}
		}
	}

	protected void drawHisPath(Canvas c, float x, float top, float right,
			float nBottomP, int nPathInterval) {
		// Draws a single vertical border-colored line at x, from top to nBottomP.
		drawPath(c, x, top, x, nBottomP, StyleConfig.g_rgbBorder);
	}

	/**
	 * 画指标
	 * 
	 * @param c
	 * @param a_nFrom
	 * @param a_nTo
	 * @param a_nIndtype
	 */
	protected void drawIndArea(Canvas c, int a_nFrom, int a_nTo, int a_nIndtype) {
		// Dispatches on the extraInd type. Type 2 draws volume; 8, 10, 11, 12, 32 and 33 draw bars
		// plus curves; 3 draws sticks plus curves; 31 draws curves with bands; 21 draws circles;
		// any other type draws plain curves.
		if (a_nIndtype == 2)
			drawVolumn(c, a_nFrom, a_nTo);
		else if (isCylinder(a_nIndtype))
			drawCylinder(c, a_nFrom, a_nTo, a_nIndtype); //Vol量
		else if (isFoldingShape(a_nIndtype))
			drawFoldingShape(c, a_nFrom, a_nTo, a_nIndtype);
		else if (isCurveShapeWidthTopAndBottom(a_nIndtype))
			drawCurveShapeWidthTopAndBottom(c, a_nFrom, a_nTo, a_nIndtype);
		else if (isRoundShape(a_nIndtype))
			drawRound(c, 0, a_nFrom, a_nTo);
		else
			drawCurveShape(c, m_nFirst, a_nTo, a_nIndtype);
	}

	/**
	 * 绘制指标 曲线
	 * 
	 * @param c
	 * @param oIndData
	 * @param sNo
	 * @param a_nFrom
	 * @param a_nTo
	 */
	void drawIndLine(Canvas c, IndData oIndData, int sNo, int a_nFrom,
			int a_nTo, int a_color) {
		// Connects the visible points of series sNo with 2 px anti-aliased segments. params[sNo]
		// is the first index that has a value, and a negative value means the series is absent. ox
		// and oy start at -1, which marks that no point has been drawn yet.
		int nTime;
		float x = -1, y = -1;
		int[] arrParam = null;
		Vector<CDay> list = null;

		Paint pen = new Paint();
		arrParam = oIndData.params;
		if (arrParam == null || sNo >= arrParam.length)
			return;
		nTime = arrParam[sNo];
		if (nTime < 0)
			return; // No this ind
		list = oIndData.days;
		pen.setAntiAlias(true);
		pen.setColor(a_color);
		pen.setStrokeWidth(2);
		float ox = x;
		float oy = y;
		int defaultTime = getBSOverdueTime();
		for (int i = a_nFrom; i < a_nTo; ++i) {
			if (i < nTime)
				continue;
			x = pos2X(i - a_nFrom);
			CDayInd oDay = (CDayInd) list.get(i);
			long val = oDay.values[sNo];
			// Zero values past a positive overdue time are skipped without resetting ox and oy, so
			// the line bridges the gap to the next drawn point.
			if (val == 0 && oDay.time > defaultTime && defaultTime > 0)
				continue;
			y = indValue2Y(val);
			// For the first drawn point, if an earlier valid day is still inside the window, the
			// segment starts at that day's point. Otherwise a zero-length segment is drawn.
			if (ox < 0 || oy < 0) {
				if (i - a_nFrom > 0 && i > nTime) {
					int ii = i - a_nFrom - 1;
					ox = pos2X(ii);
					oDay = (CDayInd) list.get(i - 1);
					val = oDay.values[sNo];
					oy = indValue2Y(val);
				} else {
					ox = x;
					oy = y;
				}
			}
			c.drawLine(ox, oy, x, y, pen);
			ox = x;
			oy = y;
		}

		pen.setAntiAlias(false);
		pen.setStrokeWidth(1);

	}

	/**
	 * 画指标 曲线
	 * 
	 * @param c
	 * @param a_nFrom
	 * @param a_nTo
	 * @param a_nWhich
	 * @param a_nCount
	 */
	protected void drawIndLine(Canvas c, int a_nFrom, int a_nTo, int a_nWhich,
			int a_nCount) {
		// 画所有线
		int[] arrColor = getIndColors();

		// Draws extraInd series a_nWhich through a_nCount - 1, each in the color at its own index
		// in getIndColors.
		for (int pi = a_nWhich; pi < a_nCount; ++pi)
			drawIndLine(c, m_klineData.extraInd, pi, a_nFrom, a_nTo,
					arrColor[pi]);
	}

	/**
	 * 绘制暂停服务状态
	 * 
	 * @param c
	 * @param a_arrTxt
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 */
	protected void drawOutOfServicesText(Canvas c, String[] a_arrTxt,
			float x0, float y0, float x1, float y1) {
		if (a_arrTxt == null || a_arrTxt.length == 0)
			return;
		Paint paint = mPaint;
		paint.setColor(StyleConfig.g_rgbOutOfServices);
		setTextSize(paint, m_fontSize);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		// Line height is the text ascent plus one pixel.
		float nInc = -paint.ascent() + 1;

		Vector<String> vecText = new Vector<String>();
		// Tries each message in order and keeps the first whose wrapped lines fit the box height;
		// a 100 px box with 21 px lines fits 4 lines. If no message fits, the last attempt is
		// cleared as well, and only the background box is drawn.
		for (int iLoopI = 0; iLoopI < a_arrTxt.length; ++iLoopI) {
			createTipArray(a_arrTxt[iLoopI], vecText, getWidth()
					- getPaddingRight() - x0);
			if (vecText.size() <= (int) ((y1 - y0) / nInc))
				break;
			vecText.removeAllElements();
		}
		int nCount = vecText.size();

		// The box is filled in the out-of-service color before the paint switches to the text
		// color.
		c.drawRect(x0, y0, x1, y1, paint);

		paint.setColor(g_rgbHighlight);
		paint.setTextAlign(Align.LEFT);
		for (int iLoopI = 0; iLoopI < nCount; ++iLoopI) {
			// The first baseline centers the whole block vertically in the box. Each line is then
			// centered between x0 and the right padding edge.
			float ny = (y0 + y1) / 2 - nCount * nInc / 2 - paint.ascent() + 1
					+ iLoopI * nInc;
			String str = vecText.elementAt(iLoopI);
			if (str != null) {
				float strw = paint.measureText(str);
				c.drawText(vecText.elementAt(iLoopI), (getWidth() + x0
						- getPaddingRight() - strw) / 2, ny, paint);
			}
		}
	}

	/**
	 * 绘制暂停服务提示
	 * 
	 * @param canvas
	 * @param nFrom
	 */
	protected void drawOutServices(Canvas canvas, float nFrom) {
		float height = getTextHeight();
		// The box spans from nFrom to the right padding. It starts half a text row below the top
		// and ends one and a half rows above the bottom. With no text set, nothing is drawn.
		if (m_strOutOfServiceText != null) {
			drawOutOfServicesText(canvas, m_strOutOfServiceText, nFrom,
					getPaddingTop() + height / 2 + 0.5f, getWidth()
							- getPaddingRight(), getHeight() - getPaddingBottom()
							- (height * 3 / 2 + 0.5f));
		}
	}

	/**
	 * 绘制X轴 和 时间轴
	 */
	protected void drawPathAndTime(Canvas canvas, int nEnd) {// 添加左侧空格
		Paint pen = new Paint();
		// The grid starts at the axis x, which is the left padding plus m_nLeft.
		float fLeft = getPaddingLeft() + getM_nLeft();
		float fTop = getPaddingTop();
		float fBottom = getHeight() - getPaddingBottom() - getTextHeight();

		drawPathAndTime(canvas, pen, nEnd, fLeft, fTop, fBottom);
	}

	/**
	 * 绘制X轴 和 时间轴
	 */
	protected void drawPathAndTime(Canvas c, Paint pen, int nEnd, float nFrom,
			float nCutoff, float nBottomP) {

		// Grid lines are always drawn; date labels only when showTime is set.
		float bottom=getHeight()-getPaddingBottom();
		drawPath(c, nFrom, bottom);
		if(showTime){
			drawTime(c,nFrom);
		}

	}
	
	/**
	 * 绘制QSDD指标的背景区域
	 * 
	 * @param canvas
	 * @param extraInd
	 * @param nFirst
	 * @param nSeekPos
	 */
    protected void drawQSDDArea(Canvas canvas, IndData extraInd, int nFirst,
	            int nSeekPos) {
	        // Scans days nFirst to nSeekPos - 1. Using thresholds on values 0 to 2 of each day and
	        // of the one or two days before it, it tracks four runs of matching days by their
	        // first and last index, with -1 meaning no run is open. A run closes once two or more
	        // days have passed since its last match, or at the last element, and its shape is
	        // drawn then. QS and BaoPo become filled bands, DXXJ a 2 px outlined box at the top,
	        // and DD a 2 px bar at the bottom.
	        float bottomP = m_nBottomP;
	        float topP = m_nTopP;
	        int nDD_EstTop = -1;
	        int nDD_EstBottom = -1;

	        int nDXXJ_EstTop = -1;
	        int nDXXJ_LastLine = -1;

	        int nQS_EstTop = -1;
	        int nQS_EstBottom = -1;

	        int nBaoPo_EstTop = -1;
	        int nBaoPo_EstBottom = -1;

	        Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
	        Vector<CDay> vecInd = extraInd.days;
	        // Minimum band height; a QS band thinner than this is grown to this height.
	        final float cap = getResources().getDimension(
	                R.dimen.goods_his_qsdd_space);

	        for (int i = nFirst; i < nSeekPos; ++i) {
	            CDayInd nowDay = (CDayInd) vecInd.elementAt(i);
	            int nIdx_Check = i - 1;
	            if (nIdx_Check > 0 && nIdx_Check < vecInd.size()) {
	                CDayInd lastDay = (CDayInd) vecInd.elementAt(nIdx_Check);
	                if ((nowDay.values[2] < 12000 && nowDay.values[1] < 8000 && (nowDay.values[0] < 7200 || lastDay.values[0] < 5000)
	                        && (nowDay.values[1] > lastDay.values[1] || nowDay.values[0] > lastDay.values[0])) // 三重线
	                        || (nowDay.values[2] < 8000 && nowDay.values[1] < 7000 && nowDay.values[0] < 15000 && nowDay.values[0] > lastDay.values[0]) // 慢周线
	                        || (nowDay.values[2] < 10000 && nowDay.values[1] < 7000 && nowDay.values[0] < 1000)) // 底分型
	                {
	                    if (nQS_EstTop < 0) {
	                        nQS_EstTop = i;
	                    }
	                    nQS_EstBottom = i;
	                } else {
	                    // Example: matches on days 10 and 11, none on 12 or 13. At day 13, 13 - 11
	                    // = 2, so one band is drawn from the center of the slot before day 10 to
	                    // the center of the slot after day 11, and the run resets.
	                    if (nQS_EstTop >= 0 && (i - nQS_EstBottom >= 2 || i == vecInd.size() -1)) {
	                        float x0 = pos2X(nQS_EstTop - nFirst - 1);
	                        // The QS band runs from 8000 above the axis minimum down to the plot
	                        // bottom.
	                        float y0 = indValue2Y(m_pnIndAxeP[1] + 8000) + 1;
	                        float x1 = pos2X((nQS_EstBottom - nFirst) + 1);
	                        float y1 = bottomP;
	                        if (Math.abs(y1 - y0) < cap) {
	                            if (y1 > y0)
	                                y0 = y1 - cap;
	                            else
	                                y1 = y0 - cap;
	                        }
	                        AppUtil.fillRectColor(canvas, x0, y0, x1 , y1, StyleConfig.g_rgbFall, pen);
	                        nQS_EstTop = -1;
	                        nQS_EstBottom = -1;
	                    }
	                }
	                
	                // A DD match needs all three previous values above their thresholds, and
	                // series 2 and 0 crossing between the two days.
	                if (lastDay.values[1] > 85000 && lastDay.values[0] > 85000 && lastDay.values[2] > 65000 && cross(lastDay, nowDay, 2, 0))
	                {
	                    if (nDD_EstTop < 0) {
	                        nDD_EstTop = i;
	                    }
	                    nDD_EstBottom = i;
	                }
	               
	                
	                if (i - 2 > 0 && i - 2 < vecInd.size()) {
	                    CDayInd ld2 = (CDayInd) vecInd.elementAt(i - 2);
	                    if (ld2 != null && lastDay !=null && nowDay!=null) {
                        if (((nowDay.values[2] < 15000 && lastDay.values[2] < 15000 && nowDay.values[1] < 18000 && nowDay.values[0] > lastDay.values[0] && cross(
	                            nowDay, lastDay, 0, 2) && nowDay.values[0] > nowDay.values[1] && ((lastDay.values[0] < 5000) || ld2.values[0] < 5000) && (nowDay.values[1] >= nowDay.values[2] || lastDay.values[0] < 1000))))
	                        {
	                            nBaoPo_EstBottom = i;
	                            if (nBaoPo_EstTop < 0) {
	                                nBaoPo_EstTop = i;
	                            }
	                        } else {
	                            // BaoPo bands extend half a slot beyond the first and last match,
	                            // from 8000 above the axis minimum down to the zero line.
	                            int nSpace = (int) (m_nWidthPerDay / 2);
	                            if (nBaoPo_EstTop >= 0 && (i - nBaoPo_EstBottom >= 2 || i == vecInd.size() - 1)) {
	                                float x0 = pos2X((nBaoPo_EstTop - nFirst));
	                                x0 += -nSpace;
	                                float y0 = indValue2Y(m_pnIndAxeP[1] + 8000);
	                                float x1 = pos2X((nBaoPo_EstBottom - nFirst));
	                                x1 += +nSpace;
	                                float y1 = indValue2Y(0) + 1;
	                                if (Math.abs(y1 - y0) < 1) {
	                                    if (y1 > y0)
	                                        y0 =  (y1  - cap);
	                                    else
	                                        y1 =  (y0  - cap);
	                                }
	                                AppUtil.fillRectColor(canvas, x0, y0, x1, y1 ,StyleConfig.g_rgbRise, pen);
	                                nBaoPo_EstBottom = -1;
	                                nBaoPo_EstTop = -1;
	                            }

	                        }
	                    }
	                    
	                  
	                    // DXXJ also checks the day two back, not only the previous day.
	                    if (nowDay.values[1] < lastDay.values[1] && lastDay.values[1] > 80000 && 
	                    		(lastDay.values[0] > 95000|| ld2.values[0] > 95000) 
	                    		&& nowDay.values[2] > 60000
	                    		&& nowDay.values[0] < 83500 
	                    		&& nowDay.values[0] < nowDay.values[1] 
	                    		&& nowDay.values[0] < (nowDay.values[2] + 4000)
	                    )
	                    {
	                        nDXXJ_LastLine = i;
	                        if (nDXXJ_EstTop < 0) {
	                            nDXXJ_EstTop = i;
	                        }
	                    }
	                    else
	                    {
	                        if (nDXXJ_EstTop >= 0 && (i - nDXXJ_LastLine >= 2 || i == vecInd.size() - 1)) {
	                            float x0 = pos2X(nDXXJ_EstTop - nFirst  - 1);
	                            float x1 = pos2X((nDXXJ_LastLine - nFirst) + 1);
	                            // The box runs from the plot top down to 5000 below the axis
	                            // maximum. It is drawn with a 2 px stroke, and the stroke is set
	                            // back to 1 afterwards.
	                            float y0 = indValue2Y(m_pnIndAxeP[0] - 5000);
	                            float y1 = topP;
	                            pen.setStrokeWidth(2);
	                            if (Math.abs(y0 - y1) < 1) {
	                                if (y0 > y1)
	                                    y1 =  (y0  - cap);
	                                else
	                                    y0 =  (y1 - cap) ;
	                            }
	                            AppUtil.strokeRectColor(canvas, x0, y1, x1, y0, StyleConfig.g_rgbRise, pen);
	                            pen.setStrokeWidth(1);
	                            
	                        }
	                    }
	                    // DD closes before the DXXJ reset below, so it can still see a DXXJ run
	                    // that ended on this same day. Its bar is drawn only when the two runs
	                    // overlap, and the DD run resets either way.
	                    if (nDD_EstTop >= 0 && (i - nDD_EstBottom >= 2 || i == vecInd.size() - 1)) {
	                        if (nDXXJ_EstTop >= 0 && (nDXXJ_EstTop <= nDD_EstBottom || nDXXJ_LastLine > nDD_EstTop))
	                        {
	                            int nSpace = (int) (m_nWidthPerDay / 2);
	                            float x0 = pos2X((nDD_EstTop - nFirst));
	                            x0 += -nSpace;
	                            float y0 = bottomP - 2;
	                            float x1 = pos2X((nDD_EstBottom - nFirst));
	                            x1 += +nSpace;
	                            float y1 = bottomP;
	                            AppUtil.fillRectColor(canvas,x0,y0,x1, y1, 0xFF888888,pen);
	                        }
	                    
	                        nDD_EstTop = -1;
	                        nDD_EstBottom = -1;
	                    }
	                    if (nDXXJ_EstTop >= 0 && (i - nDXXJ_LastLine >= 2 || i == vecInd.size() -1)) {
	                        nDXXJ_EstTop = -1;
	                        nDXXJ_LastLine = -1;
	                    }
	                }
	                
	            }
	        }
	    }

	    /**
	     * True when the order of series iIdx1 and iIdx2 flips from first to second, e.g. 5 over 3
	     * and then 2 under 4. A tie on either day gives false, and so does a null day.
	     */
	    private boolean cross(CDayInd first, CDayInd second, int iIdx1, int iIdx2)
	    {
	        boolean iRet = false;
	        if (first != null && second != null){
	            long v1 =  first.values[iIdx1];
	            long v2 =  second.values[iIdx1];
	            long f1 =  first.values[iIdx2];
	            long f2 =  second.values[iIdx2];
	            if ((v1 > f1 && v2 < f2) || (v1 < f1 && v2 > f2))
	                iRet = true;
	        }
	        return iRet;
	    }
	/**
	 * 绘制圆圈
	 * @param canvas
	 * @param nWhich
	 * @param nFrom
	 * @param nTo
	 */
	protected void drawRound(Canvas canvas, int nWhich, int nFrom, int nTo) {
		// Draws one outlined circle per visible day for series nWhich, colored by the sign of
		// series nWhich + 1. Days before params[nWhich], and zero values past a positive overdue
		// time, are skipped.
		IndData oIndData = m_klineData.extraInd;
		if (oIndData == null)
			return;

		int[] arrPara = oIndData.params;
		int nCnt;

		if (arrPara == null || nWhich >= arrPara.length)
			return;
		if (arrPara[nWhich] < 0)
			return; // No this ind

		Vector<CDay> vecPtr = oIndData.days;
		float topP = m_nTopP;
		float bottomP = m_nBottomP;
		float top = bottomP;

		Paint pen = new Paint();
		pen.setAntiAlias(false);
		float x = -1;
		float y = -1;
		pen.setStyle(Style.STROKE);
		int defaultTime = getBSOverdueTime();
		for (int i = nFrom; i < nTo; ++i) {
			if (i < arrPara[nWhich])
				continue;
			CDayInd oInd = (CDayInd) vecPtr.get(i);
			float curX = pos2X(i - nFrom);
			long nVal = oInd.values[nWhich];
			long nCol = oInd.values[nWhich + 1];
			int nIcol = 0;
			if (nCol > 0)
				nIcol = StyleConfig.g_rgbRise;
			else if (nCol < 0)
				nIcol = StyleConfig.g_rgbFall;
			else
				nIcol = StyleConfig.g_rgbText;
			if (nVal == 0 && oInd.time > defaultTime && defaultTime > 0) // 若过期
																		// 则强制显示
				continue;
			float curY = indValue2Y(nVal);
			if ((x < 0 || y < 0) && i - nFrom > 0 && i > arrPara[nWhich]) {
				pos2X(i - nFrom - 1);
				indValue2Y(((CDayInd) vecPtr.get(i - 1)).values[nWhich]);
			}

			// The radius is half the slot less one, at least 1 px; 6 px slots give 2.
			nCnt = (int) ((m_nWidthPerDay / 2) - 1);
			if (nCnt <= 0)
				nCnt = 1;

			// Values near the top pin y at topP + nCnt and values near the bottom at bottomP -
			// nCnt. The circle's center is then placed nCnt above y.
			if ((curY - nCnt) < topP)
				y = topP + nCnt;
			else if ((curY + nCnt) > bottomP)
				y = top - nCnt;
			else
				y = curY;

			pen.setColor(nIcol);
			canvas.drawCircle(curX, y - nCnt, nCnt, pen);
			x = curX;

		}
		pen.setStyle(Style.FILL);

	}

	/**
	 * 画柱形指标
	 * 
	 * @param canvas
	 * @param indData
	 * @param i
	 * @param nFrom
	 * @param nTo
	 */
	protected void drawStick(Canvas canvas, IndData indData, int i, int nFrom,
			int nTo) {
		// Draws a 1 px vertical stick from the zero line to each value of series i, in the rise
		// color for zero and above and the fall color below. It draws every index from nFrom and
		// does not skip the leading days before params[i] as the curves do.
		int nTime;
		float x, y;
		int[] arrParam = null;
		Vector<CDay> list = null;

		Paint pen = new Paint();
		arrParam = indData.params;
		if (arrParam == null || i >= arrParam.length)
			return;
		nTime = arrParam[i];
		if (nTime < 0)
			return; // No this ind

		float y0 = indValue2Y(0);

		list = indData.days;
		for (int pi = nFrom; pi < nTo; ++pi) {
			CDayInd oDay = (CDayInd) list.get(pi);
			long val = oDay.values[i];

			x = pos2X(pi - nFrom);
			y = indValue2Y(val);

			if (val >= 0) {
				pen.setColor(StyleConfig.g_rgbRise);
			} else {
				pen.setColor(StyleConfig.g_rgbFall);
			}
			canvas.drawLine(x, y0, x, y, pen);
		}
	}






	public void drawTime(Canvas c, float nStart){
		// Labels are placed against the view bottom, inside the padding.
		drawTime(c,nStart,getHeight()-getPaddingBottom());
	}

	/**
	 * 画下面路线 和 时间线
	 * 
	 * @param c
	 * @param nStart
	 * @param nEnd
	 */
	public void drawPath(Canvas c, float nStart, float nEnd) {
		// Walks days from m_nFirst and starts a new group each time the key z changes. z is time /
		// 100 for data types below 100 and time / 10000 otherwise. A vertical grid line is drawn
		// only when it is at least minI past the last drawn line, where minI is the width of a
		// sample label at 14 px plus one, so dense groups are thinned.
		IndData pData = null;
		if (m_klineData != null)
			pData = m_klineData.extraInd;
		int nSize = 0;
		if (pData != null && pData.days != null)
			nSize = pData.days.size();
		Paint paint = new Paint();
		int nCurDate = 0;
		int nIntervalDate = 0;

		CDay oDay = null;
		setTextSize(paint, 14.0f); // to test the minimum interval...
		int minI = (int) paint.measureText("08/20") + 1;
		float fLast = pos2X(0);

		short nDataType = getDataType();

		int z = 0;
		for (int i = m_nFirst; i < nSize; ++i) {
			oDay = pData.days.elementAt(i);
			float x = pos2X(i - m_nFirst);
			if (nDataType < 100)
				z = (int) oDay.time / 100;
			else
				z = (int) oDay.time / 10000;
			if (nCurDate != z && x >= nStart) {
				paint.setColor(color_TimeColor);
				paint.setAntiAlias(false);
				float t2X = x + 1;
				nCurDate = (int) z;
				int nInterval = (z / 100);
				String nOut = null;
				// The higher part appears only when it changes: z 1234 gives 12/34, and a
				// following 1235 gives just 35.
				if (nIntervalDate != nInterval) {
					nOut = String.valueOf(nInterval) + "/"
							+ QuoteFormatter.padLeft(z % 100, 2);
					nIntervalDate = nInterval;
				} else {
					nOut = QuoteFormatter.padLeft(z % 100, 2);
				}
				int endWid = (int) paint.measureText(nOut) + 1;

				paint.setAntiAlias(true);
				paint.setColor(COLOR_CHART_BORDER);
				paint.setTextAlign(Align.CENTER);

				if (x - fLast >= minI) {
					drawLine(c, x, m_nTopP, x, m_nBottomP, paint);
					fLast = x;
				}
				// The next group must start past where this group's label would end. A group whose
				// first day falls before nStart is not recorded, so a later day of the same group
				// can still mark it.
				nStart = t2X + endWid;
			}
		}
	}
	/**
	 * 绘制时间
	 * @param c
	 * @param nStart
	 * @param nEnd
	 */
	public void drawTime(Canvas c, float nStart, float nEnd) {
		IndData pData = null;
		if (m_klineData != null)
			pData = m_klineData.extraInd;
		int nSize = 0;
		if (pData != null && pData.days != null)
			nSize = pData.days.size();
		Paint paint = new Paint();
		int nCurDate = 0;
		int nIntervalDate = 0;

		CDay oDay = null;
		// Uses the same grouping as drawPath with a 12 px sample. Each label is centered just
		// right of the slot center and drawn only if it is at least minI from the last label and
		// ends before getRight().
		setTextSize(paint, 12.0f); // to test the minimum interval...
		int minI = (int) paint.measureText("08/20") + 1;
		float fLast = pos2X(0);

		short nDataType = getDataType();
		int z = 0;
		for (int i = m_nFirst; i < nSize; ++i) {
			oDay = pData.days.elementAt(i);
			float x = pos2X(i - m_nFirst);
			if (nDataType < 100)
				z = (int) oDay.time / 100;
			else
				z = (int) oDay.time / 10000;
			if (nCurDate != z && x >= nStart) {
				paint.setColor(color_TimeColor);
				paint.setAntiAlias(false);
				float t2X = x + 1;
				nCurDate = (int) z;
				int nInterval = (z / 100);
				String nOut = null;
				if (nIntervalDate != nInterval) {
					nOut = String.valueOf(nInterval) + "/"
							+ QuoteFormatter.padLeft(z % 100, 2);
					nIntervalDate = nInterval;
				} else {
					nOut = QuoteFormatter.padLeft(z % 100, 2);
				}
				int endWid = (int) paint.measureText(nOut) + 1;


				paint.setAntiAlias(true);
				paint.setColor(color_TimeColor);
				paint.setTextAlign(Align.CENTER);

				// The baseline centers the text in the last text row above nEnd.
				float y = nEnd - (paint.ascent() + getTextHeight()) / 2;
				if (x - fLast >= minI && t2X + endWid < getRight()) {
					c.drawText(nOut, t2X, y, paint);
					fLast = x;
				}
				nStart = t2X + endWid;
			}
		}
	}

	/**
	 * 绘制成交量
	 * @param canvas
	 * @param nStart
	 * @param nEnd
	 */
	protected void drawVolumn(Canvas canvas, int nStart, int nEnd) {
		// Bar heights come from subInd series 0, and bar colors from the matching candle in
		// dayList: close at or above open gives the rise color, otherwise the fall color. nEnd is
		// clamped to the candle count, and days without a candle are skipped.
		if (m_klineData == null || m_klineData.subInd == null || m_klineData.subInd.params == null)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// 默认是成交量
		if (m_klineData.subInd.params[0] < 0)
			return;

		Vector<CDay> vecInd = m_klineData.subInd.days;
		Vector<CDay> vecDay = m_klineData.dayList;
		if (vecDay != null) {
			int nSize = vecDay.size();
			if (nSize < nEnd)
				nEnd = nSize;
		}
		int i;
		float nCnt = m_nWidthPerDay / 2 - 1;
		float y0 = indValue2Y(0) + 1;
		for (i = nStart; i < nEnd; ++i) {
			CDayValue oDay = null;
			CDayInd oInd;
			if (vecDay != null && i < vecDay.size()) {
				oDay = (CDayValue) vecDay.elementAt(i);
			}
			if (oDay == null)
				continue;

			float x = pos2X(i - nStart);
			oInd = (CDayInd) vecInd.get(i);
			long nVal = oInd.values[0];

			float y = indValue2Y(nVal);
			if (oDay.close >= oDay.open) {
				// A bar less than 1 px tall is drawn as a flat line so a zero value stays visible.
				if(Math.abs(y-y0)<1){
					AppUtil.drawLineColor(canvas,x-nCnt,y0,x+nCnt,y0,g_rgbRise,paint);
				}else{
					AppUtil.fillRectColor(canvas, x - nCnt - 0.5f, y, x + nCnt,
							y0, g_rgbRise, paint);
				}
			} else {
				if(Math.abs(y-y0)<1){
					AppUtil.drawLineColor(canvas,x-nCnt,y0,x+1+nCnt,y0,g_rgbPicFall,paint);
				}else{
					AppUtil.fillRectColor(canvas, x - nCnt - 1, y + 1, (x + nCnt
						), y0, g_rgbPicFall, paint);
				}

			}
		}

		// 画指标线
		IndData data = m_klineData.subInd;
		// subInd series 1 onward are drawn as curves over the bars, colored by index from
		// g_rgbInd.
		int len = data.params.length;
		int[] colors = StyleConfig.g_rgbInd;
		for (int j = 1; j < len; ++j) {
			drawIndLine(canvas, m_klineData.subInd, j, nStart, nEnd,
					colors[j]);
		}

	}


	
	public int getBSIndTime() {
		return (m_klineData == null) ? 0 : m_klineData.offset;
	}

	protected int getBSOverdueTime() {
		// The overdue cutoff comes from pageSize. The drawers that read it treat 0 or less as no
		// cutoff.
		return (m_klineData == null) ? 0 : m_klineData.pageSize;
	}

	protected short getDataType() {
		// Without data this is 0, which drawPath, drawTime and time2String treat as below 100.
		return (m_klineData == null) ? 0 : m_klineData.type;
	}

	public int getFirst() {
		return m_nFirst;
	}

	public float getFontSize() {
		return m_fontSize;
	}

	public long[] getIndAxeP() {
		return m_pnIndAxeP;
	}

	public List<ColorText> getIndCoordinate() {
		return mIndCoordinate;
	}

	protected int getIndOverdueTime() {
		return (m_klineData == null) ? 0 : m_klineData.offset;
	}

	public CGoods getM_goods() {
		return m_goods;
	}

	public int getM_nFirst() {
		return m_nFirst;
	}

	public String[] getOutOfServiceText() {
		return m_strOutOfServiceText;
	}

	public float getWidthPerDay() {
		return m_nWidthPerDay;
	}

	/**
	 * Maps a value linearly to y, with max at m_nTopP and min at m_nBottomP. Example: axis {1000,
	 * 0}, top 10, bottom 110 and value 500 give (10*500 + 110*500) / 1000 = 60. The result is
	 * clamped to m_nTopP through m_nBottomP - 2. A zero range puts non-zero values at the top and
	 * zero at the bottom limit.
	 */
	protected float indValue2Y(long nVal) {
		long min, max;
		float nHeight = 0.f;

		if (m_pnIndAxeP.length == 1) {
			min = 0;
			max = m_pnIndAxeP[0];
		} else {
			min = m_pnIndAxeP[1];
			max = m_pnIndAxeP[0];
		}

		nHeight = (m_nTopP * (nVal - min) + m_nBottomP * (max - nVal));
		long nDelta = max - min;

		if (max - min == 0) {
			if (nVal != 0)
				nHeight = m_nTopP;
			else
				nHeight = m_nBottomP - 2;
		} else {
			nHeight /= nDelta;
		}
		if (nHeight < m_nTopP) {
			nHeight = m_nTopP;
		} else if (nHeight > m_nBottomP - 2) {
			nHeight = m_nBottomP - 2;
		}
		return nHeight;
	}


	/**
	 * 是否为带上下限的曲线
	 * 
	 * @param a_nIndtype
	 * @return
	 */
	private boolean isCurveShapeWidthTopAndBottom(int a_nIndtype) {
		return a_nIndtype == 31;
	}

	private boolean isCylinder(int a_nIndtype) {
		return a_nIndtype == 10
				|| a_nIndtype == 12
				|| a_nIndtype == 32
				|| a_nIndtype == 11
				|| a_nIndtype == 8
				|| a_nIndtype == 33;
	}


	/**
	 * 画柱形指标
	 * 
	 * @param a_nIndtype
	 * @return
	 */
	private boolean isFoldingShape(int a_nIndtype) {
		return a_nIndtype == 3;
	}

	public boolean isLevel1OutofTest() {
		return getBSOverdueTime() > 0; // 过期
	}

	public boolean isLevel2OutofTest() {
		return getIndOverdueTime() > 0; // 过期
	}




	/**
	 * 画圆圈指标
	 * @param a_nIndtype
	 * @return
	 */
	private boolean isRoundShape(int a_nIndtype) {
		return a_nIndtype == 21;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The hit rectangles depend on the final size, so they are rebuilt after every layout.
		setBitmapArea();
	}

	public void onPressed(MotionEvent e) {
		// Nothing to do
	}

	public void onScrolled(MotionEvent e) {
		// Moves the crosshair to the item under the touch and redraws; drawCheck hides it if the
		// position is outside the data.
		m_nCheckPos = findItemPositionInDataList(e.getX(), e.getY());
		invalidate();
	}

	public void onTapUp(MotionEvent e) {
		invalidate();
	}





	/**
	 * Returns the center of slot pos, counted from m_nFirst. With no padding, m_nLeft 50, 6 px per
	 * day and pos 3, it gives 50 + 18 + 3 = 71.
	 */
	protected float pos2X(int pos) {
		return getPaddingLeft() + m_nLeft + m_nWidthPerDay * pos
				+ m_nWidthPerDay / 2;
	}

	@Override
	public void resetFirst() {
		// Counts items by extraInd type, or by type 2 when no extraInd is set. The page is the
		// number of whole slots right of the axis, and the window ends at the newest item shifted
		// by m_nFirstOffset. Example: width 400, no padding, m_nLeft 40 and 6 px slots give 60
		// slots, so 200 items with offset 0 give m_nFirst 140. Having fewer items than slots
		// clamps it to 0.
		int nDayCount = 0;
		if (m_klineData != null) {
			byte indType;
			if (m_klineData.extraInd != null){
				indType =m_klineData.extraInd.type;
			}else{
				indType= 2;
			}
			nDayCount = m_klineData.getCountByType(indType);
		}
		m_nRight = getWidth() - getPaddingRight();
		m_nTopP = (int) (getPaddingTop() + getTextHeight());

		// The plot bottom leaves room for the time row only while that row is shown.
		if(showTime){
			m_nBottomP =(int)(getHeight()- getPaddingBottom()-getTextHeight());
		}else{
			m_nBottomP =(int)(getHeight()-getPaddingBottom());
		}
		m_nPage = (int) ((getWidth() - getPaddingRight() - getPaddingLeft() - m_nLeft) / m_nWidthPerDay);
		m_nFirst = nDayCount - m_nPage + m_nFirstOffset;
		if (m_nFirst < 0)
			m_nFirst = 0;

	}


	public void setCheckPos(int a_nPos) {
		m_nCheckPos = a_nPos;
	}

	public void setFirst(int first) {
		this.m_nFirst = first;
	}

	public void setFontSize(float fontSize) {
		this.m_fontSize = fontSize;
	}

	public void setGoodsKLineData(CGoodsKLineData goodsKlineData) {
		this.m_klineData = goodsKlineData;
	}

	public void setIndAxeP(long[] indAxeP) {
		// The array is stored as given, and clearData zeroes it in place, so the caller's array
		// changes too.
		this.m_pnIndAxeP = indAxeP;
	}

	public void setIndCoordinate(List<ColorText> indCoordinate) {
		this.mIndCoordinate = indCoordinate;
	}

	public void setM_goods(CGoods goods) {
		this.m_goods = goods;
	}

	public void setIsLand(boolean flag){
		this.isLand=flag;
	}



	public void setM_nFirst(int first) {
		this.m_nFirst = first;
	}

	public void setOutOfServiceText(String[] outOfServiceText) {
		this.m_strOutOfServiceText = outOfServiceText;
	}

	public void setWidthPerDay(float widthPerDay) {
		this.m_nWidthPerDay = widthPerDay;
	}

	/**
	 * 
	 * @param firstOffset
	 */
	public void setFirstOffset(int firstOffset) {
		m_nFirstOffset = firstOffset;
	}

	protected String time2String(int time) {
		// Splits off the last two digits: 1234 gives 12/34 for types below 100 and 12:34
		// otherwise.
		if (getDataType() < 100) {
			return String.valueOf(time / 100) + "/"
					+ QuoteFormatter.padLeft(time % 100, 2);
		} else {
			return String.valueOf(time / 100) + ":"
					+ QuoteFormatter.padLeft(time % 100, 2);
		}
	}



	protected float x2Pos(float x) {
		// Inverse of pos2X, returning a fractional slot counted from m_nFirst and clamped between
		// 0 and the last extraInd day. Example: x 71 with m_nLeft 50 and 6 px slots gives (71 - 3
		// - 50) / 6 = 3.
		float fRet = (x - m_nWidthPerDay / 2 - m_nLeft - getPaddingLeft()) / m_nWidthPerDay;

		int size =0;
		CDayData.IndData pData = null;

		if (m_klineData != null)
			pData = m_klineData.extraInd;
		if (pData != null && pData.days != null)
			size =  pData.days.size();

		if(fRet < 0){
			fRet = 0;
		}else if(fRet + m_nFirst >= size - 1){
			fRet = size - m_nFirst - 1;
		}
		return fRet;
	}

	public void clearData() {
		// Drops the data and empties the label lists. Zeroing the axis makes drawContent return
		// early until a new range is set.
		this.m_klineData = null;
		if (mArrayCoordinate != null) {
			mArrayCoordinate.clear();
		}
		if (mArrayTitle != null) {
			mArrayTitle.clear();
		}
		if (m_pnIndAxeP != null) {
			for (int i = 0; i < m_pnIndAxeP.length; i++) {
				m_pnIndAxeP[i] = 0;
			}
		}
	}

	/**
	 * 获取index指定 指标的颜色
	 * 
	 * @return
	 */
	public int[] getIndColors() {
		// Uses the default palette g_rgbInd unless the extraInd type has its own; types 13 and 17
		// share one.
		int[] indColors = StyleConfig.g_rgbInd;
		if (m_klineData != null && m_klineData.extraInd != null) {
			byte indType = m_klineData.extraInd.type;
			switch (indType) {
			case 22:
				indColors = StyleConfig.g_rgbIndCCI;
				break;
			case 32:
				indColors = StyleConfig.g_rgbIndSHZJ;
				break;
			case 31:
				indColors = StyleConfig.g_rgbIndQSDD;
				break;
			case 30:
				indColors = StyleConfig.g_rgbIndLTSH;
				break;
			case 29:
				indColors = StyleConfig.g_rgbIndABJB;
				break;
			case 13:
			case 17:
				indColors = StyleConfig.g_rgbIndDMI_K;
				break;
			case 33:
				indColors = StyleConfig.g_rgbIndDHZJ;
				break;
			case 12:
				indColors = StyleConfig.g_rgbIndCJZJ;
				break;
			case 9:
				indColors = StyleConfig.g_rgbIndZJBY_K;
				break;
			}
		}

		return indColors;
	}

	/**
	 * 绘制日k线
	 *
	 * @param canvas
	 * @param nFrom
	 * @param nTo
	 * @return 首个过期数据的位置，没有则为0
	 */
	protected int drawKlineArea(Canvas canvas, int nFrom, int nTo) {
		// Clamps nTo to the candle count and draws candles starting at m_nFirst. A rising candle
		// gets a body between close and open plus wicks from high and low, in the rise color;
		// falling candles use g_rgbPicFall. When open equals close, a flat line is drawn. The
		// return value is the first index past a positive overdue time.
		Vector<CDay> vecDay = null;
		int indexEndByKLine = 0;
		if (m_klineData != null) {
			vecDay = m_klineData.dayList;
			if (vecDay != null) {
				int nSize = vecDay.size();
				if (nSize < nTo)
					nTo = nSize;
			}
		}
		if (vecDay == null)
			return 0;
		Paint pen = new Paint();
		// The body is inset one pixel from the half width on each side, so 6 px slots give a body
		// from x - 1 to x + 1.
		float nHalf = m_nWidthPerDay / 2 - 1;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setTextSize(paint, 17);

		int defAge = getBSOverdueTime();
		float x = 0, y, y1, y2, y3;
		for (int i = m_nFirst; i < nTo; ++i) {

			CDayValue oDay = (CDayValue) vecDay.elementAt(i);
			x = Pos2X(i - m_nFirst);
			if (indexEndByKLine == 0 && oDay.time > defAge && defAge > 0)
				indexEndByKLine = i;

			y = indValue2Y(oDay.open);
			y1 = indValue2Y(oDay.high);
			y2 = indValue2Y(oDay.low);
			y3 = indValue2Y(oDay.close);
			pen.setAntiAlias(false);

			if (oDay.close >= oDay.open) {
				if (y3 == y) {
					DrawLine(canvas, x - nHalf + 1, y3, x + nHalf - 1, y3,
							g_rgbRise, pen);
				} else {
					FillRect(canvas, x - nHalf + 1, y3, x + nHalf - 1, y,
							g_rgbRise, pen);
				}
				DrawLine(canvas, x, y1, x, y3, g_rgbRise, pen);
				DrawLine(canvas, x, y2, x, y, g_rgbRise, pen);

			} else {
				if (y3 == y) {
					DrawLine(canvas, x - nHalf + 1, y3, x + nHalf - 1, y3,
							g_rgbPicFall, pen);
				} else {
					FillRect(canvas, x - nHalf + 1, y, x + nHalf - 1, y3 + 1,
							g_rgbPicFall, pen);
				}
				DrawLine(canvas, x, y1, x, y, g_rgbPicFall, pen);
				DrawLine(canvas, x, y2, x, y3, g_rgbPicFall, pen);
			}
		}
		return indexEndByKLine;
	}

	/**
	 * Same mapping as pos2X.
	 */
	protected float Pos2X(int pos) {
		return getPaddingLeft() + m_nLeft + m_nWidthPerDay * pos
				+ m_nWidthPerDay / 2;
	}


	public void onTapDown() {
		// -1 removes the crosshair and makes getIndBoolClose fall back to the last bar.
		m_nCheckPos = -1;
		invalidate();
	}


}
