/*
 * Draws a two-row portrait readout of one minute record or one day bar at six fixed grid
 * positions. onLayout splits the view into a six-by-four cell grid and places each item by
 * measuring sample strings. It also builds the paint and the shared formatter used by onDraw and
 * drawItem. setData picks minute or day mode from whichever record is non-null, and setGoods
 * supplies the code and reference price. Nothing is drawn until setData sets a mode.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.HashMap;
import java.util.Vector;

/**
 * 竖屏时候的时间显示区域
 *
 */
public class YMQuotePortraitArea extends View {
	
	private HashMap<Integer, ItemPosition> positions;
	
	public YMQuotePortraitArea(Context context) {
		super(context);
		this.context = context;
	}

	public YMQuotePortraitArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YMQuotePortraitArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Items are centred on columns 1, 3 and 5 of six and on rows 1 and 3 of four. For example,
		// a 600 × 200 view gives 100 × 50 cells, so the first row's baseline is near y 50 plus
		// half the text height.
		int cellWidth = getWidth() / 6;
		int cellHeight = getHeight() / 4;
		
		positions = new HashMap<Integer, ItemPosition>();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		setTextSizeDp(paint, 12);
		valueFormatter = new QuoteCell(paint);
		valueFormatter.fontSize = 12;
		// This re-applies the stored goods to the new formatter, which did not exist when setGoods
		// was first called.
		setGoods(goods);
		
		// 第一排
		positions.put(1, new ItemPosition((int)(cellWidth - paint.measureText("时 20151127") / 2), (int)(cellHeight + (paint.descent() - paint.ascent()) / 2))); // 时
		
		// 第二排
		positions.put(4, new ItemPosition((int)(cellWidth - paint.measureText("时 20151127") / 2), (int)(3 * cellHeight + (paint.descent() - paint.ascent()) / 2))); // 涨幅
		
		// 第一排
		positions.put(2, new ItemPosition((int)(3 * cellWidth - paint.measureText("开 37.25") / 2), (int)(cellHeight + (paint.descent() - paint.ascent()) / 2))); // 开
		
		// 第二排
		positions.put(5, new ItemPosition((int)(3 * cellWidth - paint.measureText("开 37.25") / 2), (int)(3 * cellHeight + (paint.descent() - paint.ascent()) / 2))); // 收
		
		// 第一排
		positions.put(3, new ItemPosition((int)(5 * cellWidth - 2 * paint.measureText("开 37.250") / 3), (int)(cellHeight + (paint.descent() - paint.ascent()) / 2))); // 高
		
		// 第二排
		positions.put(6, new ItemPosition((int)(5 * cellWidth - 2 * paint.measureText("开 37.250") / 3), (int)(3 * cellHeight + (paint.descent() - paint.ascent()) / 2))); // 低
	}
	
	private void setTextSizeDp(Paint paint, float size) {
		if (paint != null) {
			Context c = getContext();
			Resources r;
			if (c == null)
				r = Resources.getSystem();
			else
				r = c.getResources();
			// The size is converted as SP, so the user's font scale applies, and it is set only
			// when it differs.
			float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());
			if (dp != paint.getTextSize()) {
				paint.setTextSize(dp);
			}
		}
	}
	
	/**
	 * 绘制分时图数据区域入口
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Mode 0, the initial value, draws nothing beyond the base view.
		if (displayMode == MODE_DAY) {
			float x = positions.get(1).x;
			float y = positions.get(1).y;
			String tmpPrice = "时 " + dayValue.date;
			paint.setColor(0xFF3D3D3D);
			canvas.drawText(tmpPrice, x, y, paint);
			
			drawItem(canvas, "开 ", (short) 0, dayValue.open, positions.get(2).x, positions.get(2).y);
			drawItem(canvas, "高 ", (short) 0, dayValue.high, positions.get(3).x, positions.get(3).y);
			// drawItem recomputes type 42 from the previous bar's close, so the close passed here
			// is replaced.
			drawItem(canvas, "幅 ", (short) 42, dayValue.close, positions.get(4).x, positions.get(4).y);
			drawItem(canvas, "收 ", (short) 0, dayValue.close, positions.get(5).x, positions.get(5).y);
			drawItem(canvas, "低 ", (short) 4, dayValue.low, positions.get(6).x, positions.get(6).y);
		} else if (displayMode == MODE_MINUTE) {
			// 第一排：时 价格 量
			float x = positions.get(1).x;
			float y = positions.get(1).y;
			// time is split into hour and minute, so 930 gives 09:30.
			int value = minuteData.time;
			String hour = QuoteFormatter.padLeft(value / 100, 2);
			String minute = QuoteFormatter.padLeft(value % 100, 2);
			String porjectTime = hour + ":" + minute;
			String tmpPrice = "时 " + porjectTime;
			paint.setColor(0xFF3D3D3D);
			canvas.drawText(tmpPrice, x, y, paint);
			
			drawItem(canvas, "价格 ", (short) 0, minuteData.price.getValue(), positions.get(2).x, positions.get(2).y);
			drawItem(canvas, "成交量 ", (short) 5, minuteData.volume, positions.get(3).x, positions.get(3).y);
			// The 0 is a placeholder, because drawItem computes the change from the minute price.
			drawItem(canvas, "幅 ", (short) 42, 0, positions.get(4).x, positions.get(4).y);
			
			// 第二排：均价，净流入
			drawItem(canvas, "均价 ", (short) 0, minuteData.avgPrice, positions.get(5).x, positions.get(5).y);
			drawItem(canvas, "净流入 ", (short) -105, minuteData.netInflow, positions.get(6).x, positions.get(6).y);
		}
	}
	
	private CGoods goods;
	public final void setGoods(CGoods goods) {
		this.goods = goods;
		// Before layout, valueFormatter is null and only the goods is stored. Fund codes use
		// fundPreClose as the reference, and other codes use preClose.
		if (valueFormatter != null && goods != null) {
			valueFormatter.setCode(this.goods.goodsId);
			if (QuoteFormatter.isFundCode(this.goods.goodsId)) {
				valueFormatter.setPreClose((int)this.goods.fundPreClose);
			} else {
				valueFormatter.setPreClose(this.goods.preClose);
			}
			invalidate();
		}
	}
	
	private long time;
	
	private CDayData.CDayValue dayValue = null;
	private CGoodsMinute minuteData = null;
	private Vector<CDayData.CDay> dayList = null;
	private int dayIndex = -1;
	
	private Paint paint;
	
	private QuoteCell valueFormatter;
	
	/**
	 * 设置显示的数据，分时数据优先于日数据
	 * @param data 日数据列表，用于取前一日收盘价
	 * @param index 当前日数据在列表中的位置
	 */
	public final void setData(CGoodsMinute minuteData, CDayData.CDayValue dayData, long time, Vector<CDayData.CDay> data, int index) {
		// Minute data wins when both records are given, and if both are null only the time is
		// stored. Entering minute mode re-runs setGoods so the formatter's preClose goes back to
		// the goods' reference and replaces any bar close set for the day-mode change.
		this.time = time;
		if (minuteData != null) {
			this.minuteData = minuteData;
			displayMode = MODE_MINUTE;
			setGoods(this.goods);
			invalidate();
		} else if (dayData != null) {
			this.dayValue = dayData;
			displayMode = MODE_DAY;
			this.dayList = data;
			this.dayIndex = index;
			invalidate();
		}
	}
	
	/**
	 * 绘制每一个项目
	 * @return 标签与值的总宽度
	 */
	private float drawItem(Canvas canvas, String label, short type, long value, float x, float y) {
		int tsColor = 0xFF3D3D3D;
		
		float labelWidth = AppUtil.drawTextAligned(canvas, label, x, y, Paint.Align.LEFT, tsColor, 12, paint);
		
		valueFormatter.setCode(goods.goodsId);
		
		valueFormatter.setType(type);
		valueFormatter.setValue(value);
		if (type == 42) {
			// The reference is the previous bar's close in dayList, or this bar's open for the
			// first bar or an index of -1.
			if (displayMode == MODE_DAY) {
				int preClose = -1;
				if (dayIndex > 0) {
					preClose = ((CDayData.CDayValue) dayList.elementAt(dayIndex - 1)).close;
				} else {
					preClose = dayValue.open;
				}
				
				valueFormatter.setPreClose(preClose);
				if (preClose > 0) {
					// The result is rounded half away from zero before truncation. For example,
					// close 3002 against 3000 gives 6.67 + 0.5, so 7, and close 2998 gives -7.
					float tmpRise = (dayValue.close - preClose) * 10000f / preClose;
					if (tmpRise < 0) {
						tmpRise -= 0.5f;
					} else if (tmpRise > 0) {
						tmpRise += 0.5f;
					}
					valueFormatter.setValue((int) tmpRise);
				} else {
					valueFormatter.setValue(0);
				}
			} else {
				// The minute change is truncated without rounding, using the same formula as the
				// landscape strip.
				if (valueFormatter.getPreClose() > 0) {
					int rise = (int)(minuteData.price.getValue() - valueFormatter.getPreClose());
					int riseScale = (int)(rise * 10000L / valueFormatter.getPreClose());
					valueFormatter.setValue(riseScale);
				} else {
					valueFormatter.setValue(0);
				}
			}
		}

		valueFormatter.draw(canvas, x + labelWidth, y, Paint.Align.LEFT);
		
		return labelWidth + valueFormatter.paint.measureText(valueFormatter.getText());
	}
	
	/**
	 * 显示模式
	 */
	private int displayMode;
	
	private Context context;
	
	private static final int MODE_MINUTE = 2;
	
	private static final int MODE_DAY = 1;
	
	/**
	 * Holds one item's left x and text baseline y in pixels.
	 */
	private final class ItemPosition {
		private int x;
		private int y;
		
		public ItemPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
