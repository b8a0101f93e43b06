/*
 * Draws a one-line landscape quote strip in one of three layouts: a goods summary with name, code,
 * price, two change fields, a close icon and the current clock; a day-bar row; or a minute row.
 * setMinuteData and setDayData choose the mode and store the record that onDraw reads. setGoods
 * and setStockInfo supply what the summary shows. onLayout builds the paint, the shared QuoteCell
 * formatter and the icon, so drawing needs a layout pass first.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.galvizo.newer.R;
import cn.galvizo.widget.CPicCurHisGroup;
import cn.galvizo.widget.CPicHis;

import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YMQuoteLandArea extends View {
	
	public interface LandAreaCallback {
		
		/** The strip asks for fresh data. */
		void onRefreshClicked();
	}
	
	/**
	 * 横屏显示区域的关闭按钮点击回调
	 */
	public interface CloseLandListener {
		
		/**
		 * 关闭按钮点击了
		 */
		void onCloseLandClicked();
	}
	
	public YMQuoteLandArea(Context context) {
		super(context);
		this.context = context;
	}

	public YMQuoteLandArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public YMQuoteLandArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	private LandAreaCallback callback;
	
	/**
	 * 回调事件
	 */
	public final void setCallback(LandAreaCallback callback) {
		this.callback = callback;
	}
	
	private CloseLandListener closeListener;
	
	/**
	 * 关闭按钮点击监听
	 */
	public final void setCloseListener(CloseLandListener l) {
		closeListener = l;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The paint, density, vertical centre, icon bitmap and a new formatter are rebuilt on
		// every layout, and onDraw reads all of them.
		bounds = new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getMeasuredHeight() - getPaddingTop());
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		density = context.getResources().getDisplayMetrics().density;
		centerY = bounds.centerY();
		closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cstock_quote_land_close);
		valueFormatter = new QuoteCell(paint);
		// setGoods may have run before any formatter existed, so the stored goods code is applied
		// to the new formatter here.
		if (goods != null) {
			valueFormatter.setCode(goods.goodsId);
		}
		viewWidth = getMeasuredWidth();
	}
	
	/**
	 * 显示的时候需要股票
	 */
	public final void setGoods(CGoods g) {
		goods = g;
		// Before the first layout only the goods is stored. Clearing goods still redraws, so the
		// name and code from setStockInfo show instead.
		if (valueFormatter != null && goods != null) {
			valueFormatter.setCode(goods.goodsId);
			invalidate();
		} else if (goods == null) {
			invalidate();
		}
	}
	
	/**
	 * 没有商品时显示的名称和代码
	 */
	public final void setStockInfo(String name, String code) {
		this.name = name;
		this.code = code;
		invalidate();
	}
	
	/**
	 * 绘制分时图数据区域入口
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// With no goods the strip shows the setStockInfo name and code. With goods, displayMode
		// picks the row.
		if (goods != null) {
			if (displayMode == MODE_WEEK_STAT) {
				drawQuote(canvas, false);
			} else if (displayMode == MODE_DAY) {
				setTextSizeSp(paint, 12);
				// The baseline is centerY plus half the text height. For example, centerY 40 with
				// a 32 px text height puts it at 56.
				float  h = paint.descent() - paint.ascent();
				float startHor = 9.5f * density;
				float startVer = centerY + h / 2;
				valueFormatter.setPreClose(dayValue.close);
				// Each call returns the width it used plus one margin, so the pairs run left to
				// right from 9.5 dp.
				startHor += drawLabelValue(canvas, "开:", (short) 0, dayValue.open, startHor, startVer);
				startHor += drawLabelValue(canvas, "收:", (short) 0, dayValue.close, startHor, startVer);
				startHor += drawLabelValue(canvas, "高:", (short) 0, dayValue.high, startHor, startVer);
				startHor += drawLabelValue(canvas, "低:", (short) 0, dayValue.low, startHor, startVer);
				// The last field follows the shared CPicHis.m_indType: net inflow when it equals
				// WEEK_INS_MODE, otherwise the volume given to setDayData.
				if (CPicHis.m_indType == WEEK_INS_MODE) {
					startHor += drawLabelValue(canvas, "净流:", (short) 6, dayValue.netInflow, startHor, startVer);
				} else {
					startHor += drawLabelValue(canvas, "量:", (short) 5, volume, startHor, startVer);
				}
				String date;
				date = formatMonthDay(dayValue.date, "-");
				// For the periods at indexes 4 and 5 of CPicCurHisGroup.S_CYCLEVALUE, the two date
				// parts are joined with a colon instead of a dash.
				if ((CPicHis.SYNC_PERIOD == CPicCurHisGroup.S_CYCLEVALUE[4]) ||
						CPicHis.SYNC_PERIOD == CPicCurHisGroup.S_CYCLEVALUE[5] ) {
					date = formatMonthDay(dayValue.date, ":");
				}			
				canvas.drawText(date, viewWidth - paint.measureText(date) - 10, startVer, paint);
			} else {
				// 分时：价格，均价，涨跌，量，净流，时间
				setTextSizeSp(paint, 12);
				float  h = paint.descent() - paint.ascent();
				float startHor = 9.5f * density;
				float startVer = centerY + h / 2;
				valueFormatter.setPreClose(goods.preClose);
				startHor += drawLabelValue(canvas, "价格:", (short) 0, minuteData.price.getValue(), startHor, startVer);
				startHor += drawLabelValue(canvas, "均价:", (short) 0, minuteData.avgPrice, startHor, startVer);
				// The 0 here is only a placeholder, because drawLabelValue recomputes type 42 from
				// the minute price and the preClose set above.
				startHor += drawLabelValue(canvas, "涨跌:", (short) 42, 0, startHor, startVer);
				startHor += drawLabelValue(canvas, "量:", (short) 5, minuteData.volume, startHor, startVer);
				startHor += drawLabelValue(canvas, "净流:", (short) -105, minuteData.netInflow, startHor, startVer);
				// The time is split into two two-digit parts, so 930 gives 09:30.
				String time = formatPair(minuteData.time, ":");
				canvas.drawText(time, viewWidth - paint.measureText(time) - 10, startVer, paint);
			}
		} else {
			drawQuote(canvas, true);
		}
	}
	
	/**
	 * Every event is consumed. The close callback fires once per tap, on the up event inside
	 * touchRect.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int x = (int) event.getX();
		int y = (int) event.getY();
		// touchRect is set only when the goods summary is drawn, so taps before that never reach
		// the close listener.
		if (event.getAction() == MotionEvent.ACTION_UP && touchRect != null && touchRect.contains(x, y) && closeListener != null) {
			closeListener.onCloseLandClicked();
		}
		return true;
	}
	
	private boolean highlight;
	
	private void drawQuote(Canvas canvas, boolean auto) {
		setTextSizeSp(paint, 17);
		paint.setColor(0xFF4E4E50);
		String nameText = null;
		String codeText = null;
		if (auto) {
			nameText = name;
			codeText = code;
		} else {
			nameText = goods.name.trim().replaceAll(" ", "").replaceAll("　", "");
			int market = goods.goodsId;
			if (null == goods) {
				codeText = null;
			} else {
				QuoteFormatter format = new QuoteFormatter();
				format.market = market;
				format.value = (long)goods.goodsId;
				format.fieldType = -2;
				codeText = format.formatDisplay();
			}
		}
		float nameLength = paint.measureText(nameText);
		float h = paint.descent() - paint.ascent();
		float tmpSpanWidth;
		// Items advance by their measured width plus MARGIN_HOR dp. For example, at density 2 a
		// 100 px name that starts at 38 px puts the code at 176 px.
		float startHor = MARGIN_HOR * density;
		float startVer = centerY + h / 2;
		canvas.drawText(nameText, startHor, startVer, paint);
		startHor = startHor + nameLength + MARGIN_HOR * density;
		setTextSizeSp(paint, 13);
		paint.setColor(0xFF8E8E8E);
		float codeLength = paint.measureText(codeText);
		canvas.drawText(codeText, startHor, startVer, paint);
		startHor = startHor + codeLength + MARGIN_HOR * density;
		if (!auto) {
			valueFormatter.setType((short) 2);
			// Fund codes take fundPreClose as the formatter's reference and other codes take
			// preClose. The reference is set before the value whose colour and text are then read.
			if (QuoteFormatter.isFundCode(goods.goodsId)) {
				valueFormatter.setPreClose((int)goods.fundPreClose);
			} else {
				valueFormatter.setPreClose(goods.preClose);
			}
			valueFormatter.setValue(goods.getFieldValue((short) 2));
			paint.setColor(valueFormatter.getColor());
			setTextSizeSp(paint, 20);
			String s = String.valueOf(valueFormatter.getText());
			float priceWidth = paint.measureText(s);
			canvas.drawText(s, startHor, startVer, paint);
			startHor = startHor + priceWidth + MARGIN_HOR * density;
			setTextSizeSp(paint, 16);
			valueFormatter.setType((short) 41);
			valueFormatter.setValue(goods.getFieldValue((short) 41));
			paint.setColor(valueFormatter.getColor());
			String priceRiseStr = valueFormatter.getText();
			// A plus sign is added only when the raw field value is positive.
			if (goods.getFieldValue((short) 41) > 0) {
				priceRiseStr = "+" + priceRiseStr;
			}
			float riseWidth = paint.measureText(priceRiseStr);
			canvas.drawText(priceRiseStr, startHor, startVer, paint);
			startHor = startHor + riseWidth + MARGIN_HOR * density;
			valueFormatter.setType((short) 42);
			valueFormatter.setValue(goods.getFieldValue((short) 42));
			paint.setColor(valueFormatter.getColor());
			String priceRisePreStr = valueFormatter.getText();
			if (goods.getFieldValue((short) 42) > 0) {
				priceRisePreStr = "+" + priceRisePreStr;
			}
			float risepreWidth = paint.measureText(priceRisePreStr);
			canvas.drawText(priceRisePreStr, startHor, startVer, paint);
			tmpSpanWidth = MARGIN_HOR * density;
			// The icon sits at the right edge, inset by the right padding and one margin, with its
			// bottom on the text baseline.
			int left = (int)(getMeasuredWidth() - getPaddingRight() - closeIcon.getWidth() - tmpSpanWidth);
			int top = (int)(startVer - closeIcon.getHeight());
			int right = left + closeIcon.getWidth();
			int bottom = (int)(startVer);
			closeRect = new Rect(left, top, right, bottom);
			// The hit area keeps the icon's left edge. Top, right and bottom are the view's own
			// top, width and height.
			touchRect = new Rect(closeRect);
			touchRect.top = 0;
			touchRect.right = getWidth();
			touchRect.bottom = getHeight();
			canvas.drawBitmap(closeIcon, null, closeRect, paint);
			// 添加时间
			left = (int) (left - tmpSpanWidth);
			int gid = goods.groupId;
			// The time shown is the device's current clock, formatted again on every draw.
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
			String strTime = formatter.format(new Date());
			String timeText = "时间 " + strTime;
			float tmpPriceRiseWidth = 9.5f;
			startHor = left - tmpPriceRiseWidth - paint.measureText(timeText) - 18;
			paint.setColor(0xFF8E8E8E);
			canvas.drawText("时间 ", startHor, startVer, paint);
			// The label and the time are drawn as two pieces with an extra 8 px between them, so
			// the pair runs 8 px past the width measured above.
			startHor = startHor + paint.measureText("时间 ") + 8;
			paint.setColor(0xFF3D3D3D);
			canvas.drawText(strTime, startHor, startVer, paint);
		}
	}
	
	private Context context;
	private int displayMode = MODE_WEEK_STAT;

	private long volume; // 成交量
	
	/**
	 * Uses SP units, so the user's font scale applies. For example, 12 at density
	 * 2 and font scale 1 gives 24 px. The size is set only when it changes, and system resources
	 * are used when there is no context.
	 */
	private void setTextSizeSp(Paint paint, float size) {
        Context c = getContext();
        Resources r;
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());
        if (px != paint.getTextSize()) {
        	paint.setTextSize(px);
        }
	}
	
	/**
	 * 分时图的情况下，显示的分钟数据，如果跟按键数据的话还要跟着重绘
	 * @param md 为null表示本区域显示商品信息
	 * @param volume 成交量
	 */
	public final void setMinuteData(CGoodsMinute md, long volume) {
		highlight = false;
		// 成交量
		this.volume = volume;
		
		// A non-null record switches to minute mode and redraws. Null returns to the goods
		// summary, redraws only if the mode changed, and keeps the old minuteData.
		if (md != null) {
			if (displayMode != MODE_MINUTE) {
				displayMode = MODE_MINUTE;
			}
			minuteData = md;
			invalidate();
		} else {
			if (displayMode != MODE_WEEK_STAT) {
				displayMode = MODE_WEEK_STAT;
				invalidate();
			}
		}
	}
	
	/**
	 * K线图的情况下，显示的日数据，如果跟按键数据的话还要跟着重绘
	 * @param dv 为null表示本区域显示商品信息
	 * @param volume 成交量
	 */
	public final void setDayData(CDayData.CDayValue dv, long volume, boolean highlight) {
		this.highlight = highlight;
		this.volume = volume;
		
		// This switches the same way as setMinuteData but into day mode. volume is stored either
		// way and is read only by the day row.
		if (dv != null) {
			if (displayMode != MODE_DAY) {
				displayMode = MODE_DAY;
			}
			dayValue = dv;
			invalidate();
		} else {
			if (displayMode != MODE_WEEK_STAT) {
				displayMode = MODE_WEEK_STAT;
				invalidate();
			}
		}
	}
	
	/**
	 * 绘制标签和值
	 * @param canvas
	 * @param label 标签名称
	 * @param type 要显示的值的类型
	 * @param val 值
	 * @param x 起点x坐标
	 * @param y 起点y坐标
	 * @return 标签、值与间距的总宽度
	 */
	private float drawLabelValue(Canvas canvas, String label, short type, long val, float x, float y) {
		float padding = MARGIN_HOR * density;
		int tsColor = 0xFF8E8E8E;
		float fs = 14;
		float width = AppUtil.drawTextAligned(canvas, label, x, y, Paint.Align.LEFT, tsColor, fs, paint);
		
		// Code, type and value are set again for every pair, so only the preClose set by the
		// caller carries over between fields.
		valueFormatter.fontSize = 14;
		valueFormatter.setCode(goods.goodsId);
		valueFormatter.setType(type);
		valueFormatter.setValue(val);
		// 涨跌幅按分时价格和昨收计算
		if (type == 42) {
			if (valueFormatter.getPreClose() > 0) {
				int rise = (int)(minuteData.price.getValue() - valueFormatter.getPreClose());
				// 10000L keeps the product in long arithmetic, so a difference above about 214,748
				// does not overflow int before the division.
				int riseScale = (int)(rise * 10000L / valueFormatter.getPreClose());
				valueFormatter.setValue(riseScale);
			} else {
				valueFormatter.setValue(0);
			}
		}
		valueFormatter.draw(canvas, x + width, y, Paint.Align.LEFT);
		
		// The width is the label plus the value measured with the formatter's own paint, plus one
		// margin for the caller to advance x.
		return width + valueFormatter.paint.measureText(valueFormatter.getText()) + padding;
	}
	
	private RectF bounds;
	
	private Paint paint;
	private float density;
	private float centerY;
	private String code = "";
	private String name = "";
	private QuoteCell valueFormatter;
	private CGoodsMinute minuteData;
	private CDayData.CDayValue dayValue;
	private CGoods goods;
	private Bitmap closeIcon;
	private Rect closeRect;
	private Rect touchRect;
	private float viewWidth;
	
	/**
	 * Only the last four digits are kept, so a value ending in 0305 gives 03-05 with a dash.
	 */
	private static String formatMonthDay(int yyyyMMdd, String sep) {
		int MMdd = yyyyMMdd % 10000;
		return formatPair(MMdd, sep);
	}
	
	private static String formatPair(int MMdd, String sep) {
		int month = MMdd / 100;
		int day = MMdd % 100;
		return QuoteFormatter.padLeft(month, 2) + sep + QuoteFormatter.padLeft(day, 2);
	}
	
	private static final int MARGIN_HOR = 19;
	/**
	 * Mode 0 is the initial mode and shows the goods summary; only setMinuteData and setDayData
	 * change it.
	 */
	private static final int MODE_WEEK_STAT = 0;
	private static final int MODE_MINUTE = 2;
	private static final int MODE_DAY = 1;
	private static final int WEEK_INS_MODE = 9;
}
