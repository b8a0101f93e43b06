/*
 * Draws a buy/sell amount breakdown: a ring-bordered pie whose slices come from the adapter's data
 * values, with leader lines and title/ratio labels beside each slice and an optional total in the
 * pie centre. Below the pie it draws a five-row table of marker, title, amount and ratio. Data
 * comes either from an adapter given to setAdapter or from the nested DefaultAdapter filled by
 * updateBy, and mUpdateByDefault picks which one getAdapter returns. Every data change goes
 * through notifyDataSetChanged(boolean), which rebuilds mTotal, the slice denominator, before
 * invalidating. Each draw paints the pie first, then sizes the table from the pie height, sets
 * column and row geometry in initCellArgs, and draws the frame and cells.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.text.DecimalFormat;

/**
 * 价格金额比例结构展示图
 * 
 */
public class CZJChart extends CChart<CZJChartAdapter> {

	/**
	 * Side selectors passed to the adapter. In drawContentItems the sell side reverses the marker
	 * colour index.
	 */
	public static final int TYPE_BUY = 0;
	public static final int TYPE_SELL = 1;

	/**
	 * Divisor giving a baseline offset of lineSpace / 1.2 below a cell top; drawContent also
	 * leaves 1.2 extra line heights of gap above the table.
	 */
	private static final float DEFAULT_LINE_HEIGHT = 1.2f;
	
	/**
	 * Inset in dp before each row marker; it is multiplied by density where used.
	 */
	private static final int PADDING = 10;
	/**
	 * Static, so init on any instance overwrites the colour that all instances use.
	 */
	private static int FONT_COLOR = Color.WHITE;
	
	/**
	 * Column weights of the table width. The three add up to 1.0, so the second divider lands at
	 * 80% of the width.
	 */
	private static final float LEFT_CELL_WEIGHT = 0.3f;
	private static final float CENTER_CELL_WEIGHT = 0.5f;
	private static final float RIGHT_CELL_WEIGHT = 0.2f;
	
	private CZJChartAdapter mAdapter = null;
	private int mGravity = Gravity.NO_GRAVITY;
	private float density ;
	private float firstDividerX,sencondDividerX;
	/**
	 * Height of one table row, set by initCellArgs before any cell is drawn.
	 */
	float rowHeight;

	public CZJChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CZJChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CZJChart(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Marker square edge. It starts at 8 and is scaled to pixels in init, so init must run only
	 * once per instance.
	 */
	private float ICON_SIZE = 8;
	private float mPieBorderWidth, mRadius;
	/**
	 * Sum of all adapter data values, used as the denominator for each slice's share of the pie.
	 */
	private float mTotal = 0;
	private int mPieBorderColor, mBorderColor = Color.RED;
	private Paint mPaint = null, mTextPaint = null;
	/**
	 * Pixel sizes come from the display density, so on a density-2 screen the pie radius is 112px
	 * and its border 12px. The ring, font, background and border colours are resolved once here.
	 */
	private void init() {
		density = getResources().getDisplayMetrics().density;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(getRawTextSize());
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		mTextPaint.setStyle(Paint.Style.STROKE);
		// This 24px size stays until drawPie sets 13dp. Labels that drawDirectorLine draws before
		// that call in the first frame use 24px.
		mTextPaint.setTextSize(24);//设置字体大小

		
		mPieBorderWidth = 6 * density;
		mPieBorderWidth = 6 * density;
		mRadius = 56 * density;
		ICON_SIZE *= density;
		mPieBorderColor = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteLonghuChartPieBorder);
		FONT_COLOR = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartContentText);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int background = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBackground);
		setBackgroundColor(background);
		int bordercolor = ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBorder);
		setBorderColor(bordercolor);
	}
	
	/**
	 * 设置适配器
	 * **/
	@Override
	public void setAdapter(CZJChartAdapter adapter) {
		// The adapter must be non-null, because its data count is read at once.
		mAdapter = adapter;
		int icount = mAdapter.getDataCount();
		CChartTextWrapper txtWrapper = getPaintTextWrapper();
		for (int i = 0; i < icount; i++) {
			mAdapter.getData(i, txtWrapper);
			mTotal += txtWrapper.value;
		}
		// Resets mTotal and sums it again, and switches getAdapter back to this adapter even after
		// an earlier updateBy.
		notifyDataSetChanged(false);
	}

	@Override
	protected void onDrawChart(Canvas vas) {
		drawContent(vas);
	}
	
	/**
	 * 绘制主内容
	 * **/
	private void drawContent(Canvas canvas) {
		drawPie(canvas);
		
		CZJChartAdapter adapter = getAdapter();
		if(adapter != null) {
			// Uses the smaller of the canvas size and the measured size, as drawPie does.
			int width = Math.min(canvas.getWidth(), getMeasuredWidth());
			int height = Math.min(canvas.getHeight(), getMeasuredHeight());
			
			CZJChartAdapter zjAdapter = (CZJChartAdapter) adapter;
			
			// The table top starts under the pie's full height. With density 2, radius 112, border
			// 12 and no top padding this is 248 - 30 = 218px.
			float topHeight = (int)(getRadius() * 2 + getPieBorderWidth() * 2 + getPaddingTop()) - 15 * getResources().getDisplayMetrics().density;
			
			// The table is inset 30px from the left, right and bottom edges.
			float left = 30, top = topHeight, 
					right = width - 30, bottom = height - 30;
			float lineSpace = (mPaint.descent() - mPaint.ascent());
			int cursor = zjAdapter.getItemTitleBarWidth();
			
			// Adds one line plus 1.2 lines of gap. With lineSpace 20 the top border moves 44px
			// lower.
			top += lineSpace + lineSpace * DEFAULT_LINE_HEIGHT;
			initCellArgs(left, right, top, bottom);
			drawFrame(canvas,left, top, right, bottom, cursor);
			// Only the buy side is drawn. The row content starts past the title bar width that
			// drawFrame marks with its own vertical line.
			drawContent(canvas, left + cursor, top, right, bottom, lineSpace, CZJChart.TYPE_BUY);
		}
	
	}

	/**
	 * With left 30 and right 690 the width is 660, so the dividers sit at x 228 and 558. Dividing
	 * by five gives one header row and four data rows of equal height.
	 */
	private void initCellArgs(float left, float right, float top, float bottom) {
		float width = right - left;
		firstDividerX = width * LEFT_CELL_WEIGHT + left;
		sencondDividerX = width * CENTER_CELL_WEIGHT + firstDividerX;
		
		rowHeight = (float) ((bottom - top) / 5.0f);
	}

	private void drawFrame(Canvas canvas, float left, float top, float right, float bottom, int cursor){
		mPaint.setColor(getBorderColor());
		// Each group of four floats is one segment (x0, y0, x1, y1) for drawLines. The last
		// segment separates the header row from the data rows.
		float[] pts = new float[] {
				//头框
				left, top, right, top, 
				//左框
				left, top, left, bottom, 
				//底框
				left, bottom,  right, bottom,
				//右框
				right, top, right, bottom,
				//价格区域竖框
				left + cursor, top, left + cursor, bottom,
				//价格(金额)区域竖框
				firstDividerX, top, firstDividerX, bottom,
				//金额(比例)区域竖框
				sencondDividerX, top, sencondDividerX, bottom,
				//头部横框
				left, top + rowHeight,  right, top + rowHeight,
		};
		canvas.drawLines(pts, mPaint);
	}
	
	/**
	 * 在框内绘制文字
	 * **/
	private void drawTextOnFrame(Canvas canvas, float left, float top, float right,  float bottom,  float lineSpace, String text, Paint.Align align) {
		//设置字体颜色
		mPaint.setColor(FONT_COLOR);
		// CENTER stacks the characters vertically, one per line, horizontally centred on the
		// widest character. Each step is 2·lineSpace − lineSpace/1.2, for example 14px when
		// lineSpace is 12.
		switch (align) {
		case CENTER:
			float centerX = (left + right) / 2.0f;
			float centerY = (top + bottom) / 2.0f;

			int length = text.length();
			float allLineHeight = lineSpace * length;
			float maxCharWidth = 0;
			for(int i = 0;i < length; i ++) {
				maxCharWidth = Math.max(mPaint.measureText(text, i, i + 1), maxCharWidth);
			}
			float startX = centerX - maxCharWidth / 2;
			float startY = centerY - allLineHeight / 2 + lineSpace/DEFAULT_LINE_HEIGHT;
			
			for(int i = 0;i < length; i ++) {
				canvas.drawText(text, i, i + 1, startX, startY, mPaint);
				startY = startY + 2 * lineSpace - lineSpace/DEFAULT_LINE_HEIGHT;
			}
			
			break;
		// RIGHT and the default case draw one line with its baseline lineSpace/1.2 below top.
		// RIGHT makes the text end exactly at right.
		case RIGHT:
			float x = right - mPaint.measureText(text);
			canvas.drawText(text, x, top + lineSpace / DEFAULT_LINE_HEIGHT, mPaint);
			break;
		default:
			// left
			canvas.drawText(text, left, top + lineSpace / DEFAULT_LINE_HEIGHT, mPaint);
			break;
		}
	}
	
	/**
	 * The header row sits at top and the data rows start one rowHeight below it.
	 */
	private void drawContent(Canvas canvas, float left, float top, float right, float bottom, float lineSpace, int type) {
		//头标题
		drawContentTitle(canvas, left, top, right, lineSpace, lineSpace, type);
		//内容展示
		drawContentItems(canvas, left, top + rowHeight, right, bottom, lineSpace, type);
	}
	private void drawContentTitle(Canvas canvas, float left, float top, float right, float lineSpace, float lineSpaceNoWeight, int type) {
		CZJChartAdapter adapter = getAdapter();
		float density = getResources().getDisplayMetrics().density;
		
		CChartTextWrapper txtWrapper= getPaintTextWrapper();
		
		// Header labels are centred in the middle and right columns. Adding half the line height
		// to the row centre puts the baseline roughly mid-row.
		float centerX = (firstDividerX + (sencondDividerX - firstDividerX) / 2);
		float centerY = rowHeight / 2 + top;
		float sencenterX = sencondDividerX + (right - sencondDividerX) / 2;
		mPaint.setColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteZjTitleText));
		canvas.drawText("金额", centerX - mPaint.measureText("金额") / 2, centerY + (mPaint.descent() - mPaint.ascent()) /2, mPaint);
		canvas.drawText("比例", sencenterX - mPaint.measureText("比例") / 2,  centerY + (mPaint.descent() - mPaint.ascent()) / 2, mPaint);
		
	}
	/**
	 * Draws getTotalPriceCount(type) rows, moving cellRectF down one rowHeight each time.
	 * rowHeight leaves room for four data rows under the header.
	 */
	private void drawContentItems(Canvas canvas, float left, float top, float right, float bottom, float lineSpace, int type) {
		RectF cellRectF = new RectF(left, top, right, top + rowHeight);
		CZJChartAdapter adapter = getAdapter();	
		int icount =  adapter.getTotalPriceCount(type);
		int dcount = adapter.getDataCount();
		float centerX;

		CChartTextWrapper txtWrapper= getPaintTextWrapper();
		
		float density = getResources().getDisplayMetrics().density;
		
		for(int i = 0; i < icount; i ++) {
			//从下至上
			int index = (type == CZJChart.TYPE_BUY) ? i : (dcount - i - 1);
			float baseLineX = left + PADDING * getResources().getDisplayMetrics().density;

			//绘制颜色标志
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(adapter.getColorAt(index));
			// The marker is an ICON_SIZE square, vertically centred in the row and shifted 4px
			// down.
			canvas.drawRect(baseLineX, cellRectF.centerY() - ICON_SIZE / 2 + 4, baseLineX + ICON_SIZE, cellRectF.centerY() + ICON_SIZE / 2 + 4, mPaint);
			
			baseLineX += ICON_SIZE + 5;
			adapter.getTotalPriceTitle(i, type, txtWrapper);
			mPaint.setColor(txtWrapper.color);
			//文本的基线
			float baseLineY = cellRectF.centerY() - mPaint.ascent() / 2;
			canvas.drawText( txtWrapper.text, baseLineX, baseLineY, mPaint);

			baseLineX = sencondDividerX;
			//计算金额
			adapter.getTotalPrice(i, type, txtWrapper);
			{
				mPaint.setColor(txtWrapper.color);
				// The amount ends 3dp left of the second divider, which right-aligns it in the
				// middle column.
				centerX = baseLineX - mPaint.measureText(txtWrapper.text) -  3 * getResources().getDisplayMetrics().density;
				canvas.drawText( txtWrapper.text, centerX, baseLineY, mPaint);
			}
			
			baseLineX = right;
			//计算比例
			adapter.getRadio(i, type, txtWrapper);
			{
				mPaint.setColor(txtWrapper.color);
				// The ratio is right-aligned 3dp inside the table's right edge.
				centerX = baseLineX - mPaint.measureText(txtWrapper.text) -  3 * getResources().getDisplayMetrics().density;
				canvas.drawText( txtWrapper.text, centerX, baseLineY, mPaint);
			}
			cellRectF.offset(0, rowHeight);
		}
	}
	public float getRadius(){
		return mRadius;
	}
	public float getPieBorderWidth() {
		return mPieBorderWidth;
	}
	/**
	 * Sum of buy amounts from the last updateBy. While it is zero, drawPie skips the centre total.
	 */
	private long mSumAmt = 0;
	/**
	 * Quote source for the centre total. setGoods sets it and each draw reads it.
	 */
	private CGoods goods;
	
	/**
	 * 绘制圆
	 * **/
	private void drawPie(Canvas canvas) {
		
		// The pie centre comes from the gravity helpers, using half-size radius + border. With
		// CENTER_HORIZONTAL and a width of 720 the centre x is 360. The ring is stroked first and
		// the slices are filled over it. Then a disc of half the radius, in the ring colour,
		// covers the middle to leave a donut.
		QuoteFormatter qf = new QuoteFormatter();
		CZJChartAdapter adapter = getAdapter();
		if(adapter == null) {
			return;
		}
		
		int icount = adapter.getDataCount();
		if (icount <= 0) {
			return;
		}
		int dwidth = Math.min(canvas.getWidth(), getMeasuredWidth());
		int dheight = Math.min(canvas.getHeight(), getMeasuredHeight());
		
		float radius = getRadius();
		float centerX = computeCenterX(radius + getPieBorderWidth(), dwidth);
		float centerY = computeCenterY(radius + getPieBorderWidth(), dheight) + getPaddingTop();
		
		// rectFBorder includes the border width, rectF is the slice area and rect is the inner
		// half-radius disc.
		RectF rectFBorder = new RectF(centerX - radius - getPieBorderWidth(), centerY - radius	- getPieBorderWidth(), centerX + radius + getPieBorderWidth(),centerY + radius + getPieBorderWidth());
		RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		RectF rect = new RectF(centerX - radius + radius/2, centerY - radius + radius/2, centerX + radius - radius/2, centerY + radius - radius/2);
		RectF rect2 = new RectF(centerX - radius + getPieBorderWidth() + radius/2, centerY - radius + getPieBorderWidth() + radius/2,centerX + radius - getPieBorderWidth() - radius/2,  centerY + radius - getPieBorderWidth() - radius/2);
		mPaint.setColor(mPieBorderColor);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawOval(rectFBorder, mPaint);
		
		mPaint.setStyle(Paint.Style.FILL);
		// -90 degrees starts the first slice at 12 o'clock, and Canvas angles run clockwise.
		float startAngle = -90;
		float sum = mTotal;
		// A zero total draws a full light-grey disc as the empty state.
		if(sum == 0) {
			mPaint.setColor(Color.parseColor("#f0f0f0"));
			canvas.drawArc(rectF, 0, 360, true, mPaint);
		}
		CChartTextWrapper txtWrapper = getPaintTextWrapper();
		for (int i = 0; i < icount; i++) {
			
			//根据主力排序 补齐流入流出排序
			switch (i) {
			case 0:
				adapter.getData(0, txtWrapper); 
				break;
			case 1:
				adapter.getData(1, txtWrapper); 
				break;
			case 2:
				adapter.getData(3, txtWrapper); 
				break;
			case 3:
				adapter.getData(2, txtWrapper); 
				break;
			}
			// Example: values 30, 20, 25 and 25 give a total of 100, so slot 0 sweeps 108 degrees,
			// from -90 to 18.
			float percent = (float) (txtWrapper.value / sum);
			float sweepAngle = 360 * percent;
			mPaint.setColor(txtWrapper.color);
			canvas.drawArc(rectF, startAngle, sweepAngle, true, mPaint);
			
			// Called after the slice colour is set, so the leader lines are drawn in that slice's
			// colour on mPaint.
			drawDirectorLine(i,sweepAngle,centerX,centerY,canvas);
			
			startAngle+=sweepAngle;
		}
		
		// Fills the half-radius centre disc over the slices.
		mPaint.setColor(mPieBorderColor);
		canvas.drawOval(rect, mPaint);
		
		mPaint.setColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartBackground));
		mTextPaint.setColor(0xffff3b30);
		mTextPaint.setTextSize(13*density);
		mPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStyle(Paint.Style.FILL);
		
		if (goods == null) {
			return;
		}
		// QuoteFormatter formats field 20 of goods. The same formatter then gives the number
		// colour through QuoteCell.
		qf.value = goods.getFieldValue((short)20);		//成交金额
		qf.fieldType = 20;
		String sumAmtStr = qf.formatValue();
		if(mSumAmt != 0){
			String txtsumString = sumAmtStr + "元";
			// Splits the formatted total. "12.34亿" becomes "12.34亿元", and the number "12.34" is
			// drawn above the centre with the unit "亿元" below it.
			String numStr = txtsumString.replaceAll("[万亿元]", "");
			String labelStr = txtsumString.replaceAll("[0-9-]", "").replace(".", "");
			
			QuoteCell qcell = new QuoteCell(qf);
			mTextPaint.setColor(qcell.getColor());
			canvas.drawText(numStr, centerX -  mTextPaint.measureText(numStr)/2,  centerY - 2, mTextPaint);
			mTextPaint.setColor(ThemeUtil.resolveColor(getContext(), ThemeResources.QuoteColorNames.quoteChartContentText));
			canvas.drawText(labelStr, centerX -  mTextPaint.measureText(labelStr)/2,  centerY + mTextPaint.descent() - mTextPaint.ascent() + 2, mTextPaint);
		}
	}
	
	/**
	 * Leader lines for slots 0 to 3 sit top-right, bottom-right, bottom-left and top-left. Each
	 * starts 1.5 radius from the centre, level with the pie's top or bottom edge, and runs
	 * radius/5 outward. A second line runs back to x = centre ± radius, shifted vertically by
	 * offsetY.
	 */
	private void drawDirectorLine(int i,float sweepAngle,float centerX,float centerY,Canvas canvas){
		float startY = 0;
		float moveX = 0;
		float moveY = 0;
		float radius = getRadius();
		// With radius 112 this is 22.4px. It is both the length of the outward segment and the gap
		// to the label.
		float unionDistance = radius / 5;
		// 扇形半角对应的纵向偏移
		double offsetY = Math.abs(radius * (1 - Math.cos(Math.toRadians(Double.parseDouble(String.valueOf(sweepAngle / 2))))));
		// 判断文字左右显示计算用
		float textLineLength = mTextPaint.measureText("主力买入");
		float endY;
		float endX;
		float startX;
		float textX;
		switch (i) {
		case 0:
			startX = centerX + radius + radius / 2;
			moveY = centerY - radius;
			moveX = startX + unionDistance;
			textX = moveX + unionDistance;
			endY = (float) (moveY + offsetY);
			endX = centerX + radius;
			startY = moveY;
			break;
		case 1:
			startX = centerX + radius + radius / 2;
			moveY = centerY + radius;
			moveX = startX + unionDistance;
			textX = moveX + unionDistance;
			endY = (float) (moveY - offsetY);
			endX = centerX + radius;
			startY = moveY;
			break;
		case 2:
			startX = centerX - (radius / 2 + radius);
			moveY = centerY + radius;
			moveX = startX - unionDistance;
			textX = moveX - textLineLength - unionDistance;
			endY = (float) (moveY - offsetY);
			endX = centerX - radius;
			startY = moveY;
			break;
		case 3:
			startX = centerX - (radius / 2 + radius);
			moveY = centerY - radius;
			moveX = startX - unionDistance;
			textX = moveX - textLineLength - unionDistance;
			endY = (float) (moveY + offsetY);
			endX = centerX - radius;
			startY = moveY;
			break;
		// Other slots draw zero-length lines at the origin.
		default:
			endY = 0;
			endX = 0;
			startX = 0;
			textX = 0;
			break;
		}
		canvas.drawLine(startX, startY, moveX, moveY, mPaint);
		canvas.drawLine(startX, startY, endX, endY, mPaint);
		
		final int FLOW_TEXT_COLOR = 0xff3d3d3d;
		mTextPaint.setColor(FLOW_TEXT_COLOR);
		CChartTextWrapper txtWrapper = getPaintTextWrapper();
		CZJChartAdapter adapter = getAdapter();
		// The title sits at the line's y and the ratio one text line below it. Slots 2 and 3 read
		// adapter rows 3 and 2 to match drawPie's slice order.
		switch (i) {
		case 0: {
			adapter.getTotalPriceTitle(0, CZJChart.TYPE_BUY, txtWrapper);
			canvas.drawText(txtWrapper.text, textX, startY, mTextPaint);
			adapter.getRadio(0, CZJChart.TYPE_BUY, txtWrapper);
			float ratioY = mTextPaint.descent() - mTextPaint.ascent() + startY;
			canvas.drawText(txtWrapper.text, textX, ratioY, mTextPaint);
			break;
		}
		case 1: {
			adapter.getTotalPriceTitle(1, CZJChart.TYPE_BUY, txtWrapper);
			canvas.drawText(txtWrapper.text, textX, startY, mTextPaint);
			adapter.getRadio(1, CZJChart.TYPE_BUY, txtWrapper);
			float ratioY = mTextPaint.descent() - mTextPaint.ascent() + startY;
			canvas.drawText(txtWrapper.text, textX, ratioY, mTextPaint);
			break;
		}
		case 2: {
			adapter.getTotalPriceTitle(3, CZJChart.TYPE_BUY, txtWrapper);
			canvas.drawText(txtWrapper.text, textX, startY, mTextPaint);
			adapter.getRadio(3, CZJChart.TYPE_BUY, txtWrapper);
			float ratioY = mTextPaint.descent() - mTextPaint.ascent() + startY;
			canvas.drawText(txtWrapper.text, textX, ratioY, mTextPaint);
			break;
		}
		case 3: {
			adapter.getTotalPriceTitle(2, CZJChart.TYPE_BUY, txtWrapper);
			canvas.drawText(txtWrapper.text, textX, startY, mTextPaint);
			adapter.getRadio(2, CZJChart.TYPE_BUY, txtWrapper);
			float ratioY = mTextPaint.descent() - mTextPaint.ascent() + startY;
			canvas.drawText(txtWrapper.text, textX, ratioY, mTextPaint);
			break;
		}
		default:break;
		}
	}
	
	private float computeCenterX(float width, int dwidth) {
		// Mask 7 keeps the horizontal gravity bits. RIGHT (5) contains the CENTER_HORIZONTAL bit
		// (1), so it is tested first, or right gravity would centre. The result is dwidth − width,
		// dwidth/2 with int division, or width from the left.
		int gravity = getGravity() & 7;
		if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
			return dwidth - width;
		} else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
			return dwidth / 2;
		} else {
			return width;
		}
	}

	private float computeCenterY(float height, int dwidth) {
		// BOTTOM (0x50) contains the CENTER_VERTICAL bit (0x10), so it is tested first. getGravity
		// already masks with 7, so this value is zero here and the method returns height, placing
		// the centre height below the top.
		int gravity = getGravity() & 0x70;
		if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
			return dwidth - height;
		} else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
			return dwidth / 2;
		} else {
			return height;
		}
	}
	
	private boolean mUpdateByDefault = false;
	@Override
	public CZJChartAdapter getAdapter() {
		// Every draw path reads this. updateBy switches it to the internal adapter, and the notify
		// methods switch it back.
		return mUpdateByDefault ? mDefaultAdapter : mAdapter;
	}

	/**
	 * Both public notify methods pass false, so they return the chart to the adapter from
	 * setAdapter even after updateBy.
	 */
	@Override
	public void notifyDataSetChanged() {
		notifyDataSetChanged(false);
	}

	@Override
	public void notifyDataSetInvalidate() {
		notifyDataSetChanged(false);
	}
	
	/**
	 * Sets the data source, then rebuilds mTotal from zero by summing the getData values. The
	 * chosen adapter must be non-null.
	 */
	private void notifyDataSetChanged(boolean flag) {
		mUpdateByDefault = flag;
		CZJChartAdapter adapter = getAdapter();
		int icount = adapter.getDataCount();
		mTotal = 0;
		CChartTextWrapper wrapper = getPaintTextWrapper();
		for (int i = 0; i < icount; i++) {
			adapter.getData(i, wrapper);
			mTotal += wrapper.value;
		}

		invalidate();
	}

	/**
	 * Stores the full value, but getGravity exposes only the horizontal bits.
	 */
	public void setGravity(int gravity) {
		if (mGravity != gravity) {
			mGravity = gravity;
			invalidate();
		}
	}

	public int getGravity() {
		return mGravity & 7;
	}
	
	public void setBorderColor(int color) {
		if (mBorderColor != color) {
			mBorderColor = color;
			invalidate();
		}
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	private DefaultAdapter mDefaultAdapter = null;
	public void updateBy(long sumBuyOrder, long sumBuyAmt, long[] buyAmt,
			long sumSellOrder, long sumSellAmt, long[] sellAmt) {
		// The internal adapter is created once and reused. The arrays below are stored by
		// reference, so later changes to them show on the next draw.
		if(mDefaultAdapter == null) {
			mDefaultAdapter = new DefaultAdapter(getContext());
		}
		mDefaultAdapter.mSumBuyOrder = sumBuyOrder;
		mDefaultAdapter.mSumBuyAmt = sumBuyAmt;
		mDefaultAdapter.mBuyAmt = buyAmt;

		mDefaultAdapter.mSumSellOrder = sumSellOrder;
		mDefaultAdapter.mSumSellAmt = sumSellAmt;
		mDefaultAdapter.mSellAmt = sellAmt;
		
		caluSumAmt(buyAmt,sellAmt);
		notifyDataSetChanged(true);
	}

	/**
	 * Only buy amounts are summed. A null array gives 0, which hides the centre total.
	 */
	private void caluSumAmt(long[] buyamt,long[] sellamt) {
		long buySum = 0;
		if(buyamt != null){
			int iBSize = buyamt.length;
			for (int j = 0; j < iBSize; j++) {
				buySum += buyamt[j];
			}
		} 
		mSumAmt = buySum;
		
	}
	public void setGoods(CGoods goods){
		this.goods = goods;
	}
	
	/**
	 * The four levels per side are grouped in pairs: position 0 is buy levels 2+3, 1 is buy 0+1, 2
	 * is sell 2+3 and 3 is sell 0+1. Every lookup method uses this same mapping.
	 */
	private static class DefaultAdapter extends CZJChartAdapter {
		private long mSumBuyOrder = 0;// 总买单笔数
		private long mSumBuyAmt = 0;// 总买金额
		private long[] mBuyAmt = new long[4];// 各级别买金额

		private long mSumSellOrder = 0;// 总卖单笔数
		private long mSumSellAmt = 0;// 总卖金额
		private long[] mSellAmt = new long[4];// 各级别卖金额
		private QuoteFormatter mField = null;
		private float mRadius = 0;
		private Context mContext;
		private int mContentTextColor;

		public DefaultAdapter(Context context) {
			mContext = context;
			mField = new QuoteFormatter();
			mRadius = 80;
			mContentTextColor = ThemeUtil.resolveColor(mContext, ThemeResources.QuoteColorNames.quoteChartContentText);

		}

		/**
		 * Returns the pair's share of its side total in whole percent, rounded half up. 333 of
		 * 1000 gives 33.3 + 0.5, which is 33, and 335 gives 34. Unknown positions use amount 0 and
		 * the buy total.
		 */
		@Override
		public float getValueAt(int position) {
			long amount = 0;
			boolean isSell = false;
			switch (position) {
			case 0:
				amount = mBuyAmt[2] + mBuyAmt[3];
				break;
			case 1:
				amount = mBuyAmt[0] + mBuyAmt[1];
				break;
			case 2:
				amount = mSellAmt[2] + mSellAmt[3];
				isSell = true;
				break;
			case 3:
				amount = mSellAmt[0] + mSellAmt[1];
				isSell = true;
				break;
			}

			// 计算占比：买对应总买金额，卖对应总卖金额
			double value = (double) amount / (isSell ? mSumSellAmt : mSumBuyAmt);
			value = value * 100;
			return (int) (value + 0.5);
		}

		@Override
		public void getTotalPriceTitle(int position, int type, CChartTextWrapper pWrapper) {
			// The base class supplies the text, and only the colour is replaced with the theme
			// content colour.
			super.getTotalPriceTitle(position, type, pWrapper);
			pWrapper.color = mContentTextColor;
		}

		@Override
		public void getTotalBid(int type, CChartTextWrapper pWrapper) {
			// Order count of the requested side.
			pWrapper.text = String.valueOf(CZJChart.TYPE_BUY == type ? mSumBuyOrder
					: mSumSellOrder);
			pWrapper.color = mContentTextColor;
		}

		@Override
		public void getPricePreBid(int type, CChartTextWrapper pWrapper) {
			long average = 0;
			try {
				// The average per order is computed only when both sides have orders, otherwise
				// the text is "0". Long division truncates, so 10000 over 3 orders gives 3333.
				if (0 != mSumBuyOrder && 0 != mSumSellOrder) {
					average = CZJChart.TYPE_BUY == type ? (long) (mSumBuyAmt / mSumBuyOrder)
							: (long) (mSumSellAmt / mSumSellOrder);
				}
			} catch (Exception e) {
			}
			pWrapper.text = String.valueOf(average);
			pWrapper.color = mContentTextColor;
		}

		@Override
		public void getTotalPrice(int position, int type, CChartTextWrapper pWrapper) {
			long amount = 0;
			switch (position) {
			case 0:
				amount = mBuyAmt[2] + mBuyAmt[3];
				break;
			case 1:
				amount = mBuyAmt[0] + mBuyAmt[1];
				break;
			case 2:
				amount = mSellAmt[2] + mSellAmt[3];
				break;
			case 3:
				amount = mSellAmt[0] + mSellAmt[1];
				break;
			}
			// The pair sum is multiplied by 1000 and formatted with field type 6, then "元" is
			// appended.
			mField.value = amount * 1000;
			mField.fieldType = 6;
			pWrapper.text = mField.formatValue() + "元";
			pWrapper.color = mContentTextColor;
		}

		@Override
		public void getRadio(int position, int type, CChartTextWrapper pWrapper) {
			long total = 0;
			long amount = 0;
			switch (position) {
			case 0:
				amount = mBuyAmt[2] + mBuyAmt[3];
				total = mSumBuyAmt;
				break;
			case 1:
				amount = mBuyAmt[0] + mBuyAmt[1];
				total = mSumBuyAmt;
				break;
			case 2:
				amount = mSellAmt[2] + mSellAmt[3];
				total = mSumSellAmt;
				break;
			case 3:
				amount = mSellAmt[0] + mSellAmt[1];
				total = mSumSellAmt;
				break;
			}
			// Two-decimal percentage of the side total: 250 of 1000 gives "25.00%". A zero amount
			// shows "0%" without dividing.
			if (amount != 0) {
				pWrapper.text = new DecimalFormat("0.00").format((double) amount / total * 100) + "%";
			} else {
				pWrapper.text = "0%";
			}
			pWrapper.color = mContentTextColor;
		}
	}

	/**
	 * Empty override, so nothing is positioned during layout.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
}
