/*
 * Draws a ten-level order-book panel: sell levels fill the top half and buy levels the bottom
 * half, split by a middle line. Right of a vertical separator, each half lists ten rows of label,
 * price and volume. Left of it, a large 卖/买 caption sits behind a grid of per-order amounts, and a
 * one-line best-price summary lies between each dashed line and the middle. All drawing goes
 * through one shared Paint, so each helper saves and restores the style, color, size or typeface
 * it changes. Data comes from the adapter chosen by getAdapter: either the one passed to
 * setAdapter, or a DefaultAdapter that updateBy fills from the numbered fields and quote-10 data
 * of a CGoods.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsQuote10Data;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

public class CTenChart extends CChart<CTenChartAdapter> {

	/**
	 * Level indexes handed to the adapter. On both sides LEVEL_1 maps to the first entry of the
	 * field-id tables below (61 for buy, 60 for sell), which are the same ids the best-price
	 * summary uses.
	 */
	public static final int LEVEL_1 = 0;
	public static final int LEVEL_2 = 1;
	public static final int LEVEL_3 = 2;
	public static final int LEVEL_4 = 3;
	public static final int LEVEL_5 = 4;
	public static final int LEVEL_6 = 5;
	public static final int LEVEL_7 = 6;
	public static final int LEVEL_8 = 7;
	public static final int LEVEL_9 = 8;
	public static final int LEVEL_10 = 9;

	public static final int TYPE_BUY = 0;
	public static final int TYPE_SELL = 1;

	/**
	 * STALL_COUNT is the number of rows per half. PADDING is used as raw pixels in the grid and
	 * summary, but is multiplied by density for the label column.
	 */
	private static final int STALL_COUNT = 10;
	private static final int PADDING = 10;

	/**
	 * Row labels run top to bottom. The sell half counts down to 1, so its first level sits
	 * against the middle line, while the buy half counts up from it.
	 */
	private static final String[] SELL_STALL_LABEL = { "10", "9", "8", "7",
			"6", "5", "4", "3", "2", "1" };
	private static final String[] BUY_STALL_LABEL = { "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10" };

	/**
	 * Indexed by level: sell price ids run from 60 down to 51 and buy from 61 up to 70, and the
	 * volume tables run likewise from 80/81 outward. So ids 51..70 are prices and 71..90 are
	 * volumes, the ranges DefaultAdapter checks.
	 */
	private static final short[] PSELL_ID = { 60, 59, 58, 57, 56, 55, 54, 53,
			52, 51 };

	private static final short[] VSELL_ID = { 80, 79, 78, 77, 76, 75, 74, 73,
			72, 71 };

	private static final short[] PBUY_ID = { 61, 62, 63, 64, 65, 66, 67, 68,
			69, 70 };
	private static final short[] VBUY_ID = { 81, 82, 83, 84, 85, 86, 87, 88,
			89, 90 };

	private CTenChartAdapter mAdapter = null;
	private DefaultAdapter mDefaultAdapter = null;
	/**
	 * True after updateBy, which makes getAdapter return mDefaultAdapter; setAdapter and the
	 * public notifyDataSetChanged set it back to false.
	 */
	private boolean mUpdateByDefault = false;

	private Paint mPaint;
	private int mBorderColor;
	private int mContentTextColor;
	private int mContentTextSecondaryColor;

	public CTenChart(Context context) {
		super(context);
		init();
	}

	public CTenChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CTenChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(getRawTextSize());
		final Context ctx = getContext();
		mBorderColor = ThemeUtil.resolveColor(ctx,
				ThemeResources.QuoteColorNames.quoteChartBorder);
		mContentTextColor = ThemeUtil.resolveColor(ctx,
				ThemeResources.QuoteColorNames.quoteChartContentText);
		mContentTextSecondaryColor = ThemeUtil.resolveColor(ctx,
				ThemeResources.QuoteColorNames.quoteChartContentTextSecondary);
		setBackgroundColor(ThemeUtil.resolveColor(ctx,
				ThemeResources.QuoteColorNames.quoteChartBackground));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public void setAdapter(CTenChartAdapter adapter) {
		mAdapter = adapter;
		notifyDataSetChanged(false);
	}

	@Override
	public CTenChartAdapter getAdapter() {
		return mUpdateByDefault ? mDefaultAdapter : mAdapter;
	}

	@Override
	protected void onDrawChart(Canvas canvas) {

		CTenChartAdapter adapter = getAdapter();

		// Nothing, not even the border, is drawn until the adapter reports data.
		if (adapter != null && adapter.getDataCount() > 0) {
			// One less than the measured size, so lines drawn at viewWidth and viewHeight land on
			// the last pixel column and row instead of just outside.
			int viewWidth = getMeasuredWidth() - 1;
			int viewHeight = getMeasuredHeight() - 1;

			// Integer division happens before widening: a measured height of 301 gives viewHeight
			// 300 and halfH0 150.
			float halfH0 = (viewHeight + 1) / 2;
			// x of the vertical separator. Everything right of it (one label column plus the price
			// and volume columns) holds the ten-row lists, and the left part holds the grids and
			// summaries.
			float sep = viewWidth
					- (getStallListNumberColumnWidth() + getStallListPriceColumnWidth())
					- getStallListLabelColumnWidth();

			final float labelHeight = mPaint.descent() - mPaint.ascent();
			// The dashed lines sit 1.4 text heights either side of the middle, leaving a band for
			// each one-line summary drawn by drawTenStallInfo.
			float hLine1 = halfH0 - 1.4f * labelHeight;
			float hLine2 = halfH0 + 1.4f * labelHeight;

			mPaint.setColor(mBorderColor);

			// Six segments of four coordinates each: the four borders, the middle line and the
			// separator.
			canvas.drawLines(new float[] {
					0,
					0,
					0,
					viewHeight,
					// |

					0,
					0,
					viewWidth,
					0,
					// --

					viewWidth,
					0,
					viewWidth,
					viewHeight,
					// |

					0,
					viewHeight,
					viewWidth,
					viewHeight,
					// --

					0,
					halfH0,
					viewWidth,
					halfH0,
					// --

					sep,
					0,
					sep,
					viewHeight
					// |
			}, mPaint);

			mPaint.setPathEffect(new DashPathEffect(
					new float[] { 4, 4, 4, 4 }, 1.0f));
			Path h1 = new Path();
			h1.moveTo(0, hLine1);
			h1.lineTo(viewWidth, hLine1);
			canvas.drawPath(h1, mPaint);
			Path h2 = new Path();
			h2.moveTo(0, hLine2);
			h2.lineTo(viewWidth, hLine2);
			canvas.drawPath(h2, mPaint);
			// Cleared so later strokes with the shared Paint are solid again.
			mPaint.setPathEffect(null);

			// sell stall list
			drawTenStallList(canvas, sep, 0, viewWidth, halfH0, labelHeight,
					TYPE_SELL);
			// buy stall list
			drawTenStallList(canvas, sep, halfH0, viewWidth, viewHeight,
					labelHeight, TYPE_BUY);

			// Grids get the space above the top dashed line and below the bottom one, while the
			// summaries fill the two bands next to the middle line.
			drawTenStallGrid(canvas, 0, 0, sep, hLine1, labelHeight, TYPE_SELL);
			drawTenStallGrid(canvas, 0, hLine2, sep, viewHeight, labelHeight,
					TYPE_BUY);

			drawTenStallInfo(canvas, 0, hLine1, sep, halfH0, labelHeight,
					TYPE_SELL);
			drawTenStallInfo(canvas, 0, halfH0, sep, hLine2, labelHeight,
					TYPE_BUY);
		}
	}

	/**
	 * Because this passes false, it also drops back from the default adapter to the one from
	 * setAdapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		notifyDataSetChanged(false);
	}

	private void notifyDataSetChanged(boolean updateByDefault) {
		mUpdateByDefault = updateByDefault;
		invalidate();
	}

	@Override
	public void notifyDataSetInvalidate() {
		invalidate();
	}

	/**
	 * Width of the widest sell label ("10") plus PADDING dp.
	 */
	private float getStallListLabelColumnWidth() {
		float w = mPaint.measureText(SELL_STALL_LABEL[0]);
		w += PADDING * getResources().getDisplayMetrics().density;
		return w;
	}

	/**
	 * Column widths come from sample strings at the current text size, so they scale with
	 * getRawTextSize; the volume column adds 24 dp on top.
	 */
	private float getStallListPriceColumnWidth() {
		return mPaint.measureText("999.99");
	}

	private float getStallListNumberColumnWidth() {
		float w = mPaint.measureText("99.99万");
		w += 24 * getResources().getDisplayMetrics().density;
		return w;
	}

	private void drawTenStallList(Canvas canvas, float left, float top,
			float right, float bottom, float labelHeight, int type) {

		final Style oldStyle = mPaint.getStyle();

		final CTenChartAdapter adapter = getAdapter();
		// Each of the ten rows is (bottom - top) / 10 high. The list starts 2 dp below top, and
		// every baseline sits 8 dp above its row's bottom.
		final float stallHeight = (bottom - top) / STALL_COUNT;
		final float pColW = getStallListPriceColumnWidth();
		final float vColW = getStallListNumberColumnWidth();
		adapter.getAmountMax(type);
		final float density = getResources().getDisplayMetrics().density;

		final float padding = 4 * 2 * density;

		final CChartTextWrapper textWrapper = getPaintTextWrapper();

		float stallTop = top + 2 * density;
		float stallBottom;
		final String[] STALL_LABEL = (type == TYPE_BUY) ? BUY_STALL_LABEL
				: SELL_STALL_LABEL;

		mPaint.setStyle(Style.FILL);

		stallBottom = stallTop + stallHeight;
		for (int i = 0; i < STALL_COUNT; i++) {
			// now draw the level label
			final int level = LEVEL_1 + i;
			final float baseY = stallBottom - padding;
			mPaint.setColor(mContentTextSecondaryColor);
			float x = left + 5 * density;
			canvas.drawText(STALL_LABEL[level], x, baseY, mPaint);

			// draw price column
			final float pColRight = right - (vColW + pColW);
			final float pColLeft = pColRight + 5;
			// Sell rows ask for level LEVEL_10 - i. So the top row (label 10) reads PSELL_ID[9] =
			// 51 and the bottom row (label 1) reads PSELL_ID[0] = 60, while buy rows use i
			// directly.
			adapter.getPriceAtLevel(
					(type == TYPE_BUY) ? level : (LEVEL_10 - level), type,
					textWrapper);
			// Color and width are read now because getAmountAtLevel refills the same wrapper
			// below.
			final int color = textWrapper.color;
			final float textWidth = mPaint.measureText(textWrapper.text);

			// Right-aligns the price so its right edge is at pColLeft + pColW.
			x = pColLeft + (pColW - textWidth);
			mPaint.setColor(color);
			canvas.drawText(textWrapper.text, x, baseY, mPaint);

			// draw volume column
			final float vColLeft = pColLeft + pColW - textWidth;
			adapter.getAmountAtLevel((type == TYPE_BUY) ? level
					: (LEVEL_10 - level), type, textWrapper);
			final float vColTextWidth = mPaint.measureText(textWrapper.text);
			x = vColLeft + textWidth + (vColW - vColTextWidth);
			x -= padding;

			mPaint.setColor(textWrapper.color);
			canvas.drawText(textWrapper.text, x, baseY, mPaint);

			stallTop = stallBottom;
			stallBottom += stallHeight;
		}

		mPaint.setStyle(oldStyle);
	}

	private void drawTenStallGrid(Canvas canvas, float left, float top,
			float right, float bottom, float labelHeight, int type) {

		final String mainLabel = (type == TYPE_SELL) ? "卖" : "买";

		final int oldColor = mPaint.getColor();
		final float oldTextSize = mPaint.getTextSize();
		final Typeface oldTypeface = mPaint.getTypeface();
		final Style oldStyle = mPaint.getStyle();
		mPaint.setStyle(Style.FILL);
		mPaint.setTextSize(60 * getResources().getDisplayMetrics().density);

		final Context ctx = getContext();

		mPaint.setColor(ThemeUtil.resolveColor(ctx,
				ThemeResources.QuoteColorNames.quoteQuote5BackgroundText));
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Measured after the 60 dp bold setup, so the caption is centered using the large font's
		// height.
		final float mlHeight = mPaint.descent() - mPaint.ascent();
		canvas.drawText(mainLabel, left + (right - left - mPaint.measureText(mainLabel)) / 2,
				top + (bottom - top + mlHeight) / 2, mPaint);
		// Restored here because the grid text below must use the normal size; the final restore
		// repeats this and also resets style and color.
		mPaint.setTypeface(oldTypeface);
		mPaint.setTextSize(oldTextSize);

		final CTenChartAdapter adapter = getAdapter();
		final int columnMax = 32;
		// At most 32 cells are drawn, and DefaultAdapter turns the last of them (position 31) into
		// an ellipsis.
		final int count = Math.min(columnMax, adapter.getAmountCount(type));
		final int columnCount;
		final float gridLeft = left + PADDING;
		float dealX = gridLeft;
		float dealY;
		final int gridWidth;
		int gridHeight;
		final int columnWidth;
		final int rowHeight;
		// The grid height is split into 7 rows.
		final int maxRowCount = 8 - 1;

		// With no amounts, only the caption is drawn.
		if (count > 0) {
			// The per-order line sits at the outer edge of the panel: the view top for sell, the
			// view bottom for buy.
			dealY = (type == TYPE_SELL) ? (top + labelHeight + PADDING)
					: (bottom - PADDING);

			// Laid out right to left: "手/单" is right-aligned PADDING px from the separator, and
			// the per-order average goes 4 px to its left.
			dealX = right - PADDING;
			String dealsInfo = "手/单";
			dealX -= mPaint.measureText(dealsInfo);
			mPaint.setColor(mContentTextColor);
			canvas.drawText(dealsInfo, dealX, dealY, mPaint);

			CChartTextWrapper textWrapper = getPaintTextWrapper();
			// getAmountOfPerDeal divides by getAmountCount, which count > 0 guarantees is nonzero
			// here.
			adapter.getAmountOfPerDeal(type, textWrapper);
			dealX -= mPaint.measureText(textWrapper.text) + 4;
			mPaint.setColor(mContentTextColor);
			canvas.drawText(textWrapper.text, dealX, dealY, mPaint);

			gridWidth = (int) (right - left - 2 * PADDING);
			gridHeight = (int) ((type == TYPE_SELL) ? (bottom - dealY - PADDING)
					: (dealY - top - PADDING));
			columnCount = adapter.getColumnCount();
			// Integer division, so getColumnCount must be positive; a grid 400 px wide with 4
			// columns gives 100 px cells.
			columnWidth = gridWidth / columnCount;
			rowHeight = gridHeight / maxRowCount;
			dealX = left + PADDING;

			for (int i = 0; i < count; i++) {
				// Every columnCount items start a new row: with 4 columns, item 5 is row 1, column
				// 1. Both sides start next to their dashed line, with sell rows stacking upward
				// and buy rows downward.
				if (i % columnCount == 0) {
					dealX = left + PADDING;
					if (type == TYPE_SELL) {
						// 填成交明细(下到上)
						dealY = (bottom - PADDING) - (i / columnCount)
								* rowHeight;
					} else {
						// 填成交明细(上到下)
						dealY = (top + PADDING) + (i / columnCount) * rowHeight
								+ labelHeight;
					}
				} else {
					dealX += columnWidth;
				}

				adapter.getAmountAtPosition(i, type, textWrapper);

				final String text = textWrapper.text;
				mPaint.setColor(textWrapper.color);
				// Each amount is right-aligned within its cell.
				canvas.drawText(text, dealX + columnWidth
						- mPaint.measureText(text), dealY, mPaint);
			}
		}

		mPaint.setColor(oldColor);
		mPaint.setTextSize(oldTextSize);
		mPaint.setTypeface(oldTypeface);
		mPaint.setStyle(oldStyle);
	}

	private void drawTenStallInfo(Canvas canvas, float left, float top,
			float right, float bottom, float labelHeight, int type) {

		final Style oldStyle = mPaint.getStyle();
		final int oldColor = mPaint.getColor();
		// One baseline a text height below top; pieces are laid left to right, each x advanced by
		// the width just drawn plus a small gap.
		final float baseY = top + labelHeight;
		float x;

		final String label = (type == TYPE_SELL) ? "卖一" : "买一";
		x = left + PADDING;
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(mContentTextColor);
		canvas.drawText(label, x, baseY, mPaint);
		x += mPaint.measureText(label) + 5;

		CChartTextWrapper wrapper = getPaintTextWrapper();
		final CTenChartAdapter adapter = getAdapter();
		adapter.getPriceForInfo(type, wrapper);
		mPaint.setColor(wrapper.color);
		canvas.drawText(wrapper.text, x, baseY, mPaint);
		x += mPaint.measureText(wrapper.text) + 10;
		adapter.getAmountForInfo(type, wrapper);
		mPaint.setColor(mContentTextColor);
		canvas.drawText(wrapper.text, x, baseY, mPaint);
		x += mPaint.measureText(wrapper.text);
		mPaint.setColor(mContentTextColor);
		canvas.drawText("手", x, baseY, mPaint);
		x += mPaint.measureText("手") + 10;
		adapter.getDealForInfo(type, wrapper);
		mPaint.setColor(mContentTextColor);
		canvas.drawText(wrapper.text, x, baseY, mPaint);
		x += mPaint.measureText(wrapper.text);
		mPaint.setColor(mContentTextColor);
		canvas.drawText("单", x, baseY, mPaint);

		// restore text color
		mPaint.setColor(oldColor);
		mPaint.setStyle(oldStyle);
	}

	/**
	 * Switches the chart to the built-in adapter reading from g. Counts and price arrays come from
	 * g's quote-10 data, with zero counts and empty arrays when that data or an array is null.
	 */
	public void updateBy(CGoods g, final int sellCount, final int[] sellPrices,
			final int buyCount, final int[] buyPrices) {
		if (mDefaultAdapter == null) {
			mDefaultAdapter = new DefaultAdapter(getContext());
		}

		g.quote10Requested = true;

		mDefaultAdapter.setGoods(g);
		CGoodsQuote10Data q10 = g.getQuote10Data();
		mDefaultAdapter.mBuyCount = q10 == null ? 0 : q10.buyCount;
		mDefaultAdapter.mBuyPrices = (q10 == null || q10.buyPrices == null) ? new int[0]
				: q10.buyPrices;
		mDefaultAdapter.mSellCount = q10 == null ? 0 : q10.sellCount;
		mDefaultAdapter.mSellPrices = (q10 == null || q10.sellPrices == null) ? new int[0]
				: q10.sellPrices;

		// Passing true makes getAdapter return mDefaultAdapter from the next draw on.
		notifyDataSetChanged(true);
	}

	/**
	 * Adapter backed by one CGoods. Level rows read its numbered fields through getFieldValue,
	 * while the grid, summary and per-order figures read its quote-10 data and the arrays copied
	 * in by updateBy.
	 */
	private static class DefaultAdapter extends CTenChartAdapter {

		/**
		 * One formatter is reused by every getter: each sets fieldType, value and digits before
		 * formatValue, and getAmountAtLevel reads the value that getValueAtLevel left behind.
		 */
		private QuoteFormatter mField = null;
		private CGoods mGoods = null;

		private int mBuyCount = 0;
		private int[] mBuyPrices = null;
		private int mSellCount = 0;
		private int[] mSellPrices = null;
		private Context mContext = null;
		private int mColorVolumn = 0;

		DefaultAdapter(Context context) {
			mContext = context;

			mField = new QuoteFormatter();
			mColorVolumn = ThemeUtil.resolveColor(
							context,
							ThemeResources.QuoteColorNames.quoteChartContentText);
		}

		public void setGoods(CGoods g) {
			mGoods = g;
			mField.market = g.goodsId;
		}

		/**
		 * Ignores type and returns the largest value over both sides' volume ids 71..90.
		 */
		@Override
		public float getAmountMax(int type) {
			long v = 0;
			// volume fields of both sides, 71..90
			for (short sid = 71; sid <= 90; sid++) {
				v = Math.max(v, mGoods.getFieldValue(sid));
			}
			return (float) v;
		}

		@Override
		public int getAmountCount(int type) {
			int count = 0;
			switch (type) {
			case TYPE_BUY:
				count = mBuyCount;
				break;
			case TYPE_SELL:
				count = mSellCount;
				break;
			}
			return count;
		}

		@Override
		public void getAmountAtPosition(int position, int type,
				CChartTextWrapper output) {
			super.getAmountAtPosition(position, type, output);
			// Positions 0..30 show a number, while position 31, the last of the 32 cells the grid
			// draws, shows an ellipsis. The arrays must hold at least getAmountCount entries.
			if (position < 31) {
				final int[] prices = (type == TYPE_BUY) ? mBuyPrices
						: mSellPrices;
				// Values of 10000 and up are rounded to a whole number, so 12345 gives (12345 +
				// 50) / 100 = 123. Smaller ones keep the decimals they need, so 1250 gives "12.5".
				if (prices[position] / 100 >= 100) {
					output.text = String.valueOf((prices[position] + 50) / 100);
				} else {
					output.text = formatWithDigitNum((long) prices[position],
							100L);
				}
				output.color = (type == TYPE_BUY) ? ThemeUtil.resolveColor(
						mContext,
						ThemeResources.QuoteColorNames.quoteChartTextUp)
						: ThemeUtil.resolveColor(
								mContext,
								ThemeResources.QuoteColorNames.quoteChartTextDown);
			} else {
				output.text = "…";
				output.color = mColorVolumn;
			}
		}

		/**
		 * Writes value / divisor with only as many decimals as needed. The loop tries steps
		 * divisor/10, divisor/100, and so on, stopping at the first that divides value while
		 * counting digits. For 1203 with divisor 100, step 10 fails and step 1 succeeds with
		 * digitCount 2, giving "12." plus padLeft(1203 % 100 = 3, 2).
		 */
		public static String formatWithDigitNum(long value, long divisor) {
			// A zero divisor yields an empty string, zero yields "0", and negatives get a leading
			// minus.
			if (divisor == 0L) {
				return "";
			} else if (value == 0L) {
				return "0";
			} else {
				String result = new String();
				if (value < 0L) {
					value = -value;
					result = result + "-";
				}

				if (value % divisor == 0L) {
					result = result + String.valueOf(value / divisor);
				} else {
					int digitCount = 1;
					long step = divisor / 10L;

					while (step > 0L) {
						if (value % step == 0L) {
							result = result
									+ String.valueOf(value / divisor)
									+ "."
									+ QuoteFormatter
											.padLeft((int) (value / step
													% (divisor / step)), digitCount);
							break;
						}

						step /= 10L;
						++digitCount;
					}
				}

				return result;
			}
		}

		@Override
		public void getAmountOfPerDeal(int type, CChartTextWrapper output) {
			super.getAmountOfPerDeal(type, output);
			// Index 10 of the quote-10 stat arrays is used for sell and 9 for buy, here and in the
			// two summary getters.
			final short fieldType = (type == TYPE_SELL) ? (short) 10
					: (short) 9;

			if (mGoods != null && mGoods.getQuote10Data() != null
					&& mGoods.getQuote10Data().statVolumes[fieldType] != null) {
				// Average per order, shown with one decimal rounded on the tens digit: 1234 gives
				// "12.3", while 1296 has a zero tenth and gives 1301 / 100 = "13". When the goods
				// or its data is missing, the text keeps whatever the superclass set.
				final long volume = mGoods.getQuote10Data().statVolumes[fieldType].decode()
						/ getAmountCount(type);
				String value;
				if ((volume + 5L) / 10L % 10L != 0L) {
					final String volInteger = String.valueOf((int) volume
							/ 100) + ".";
					value = volInteger
							+ String.valueOf((int) ((volume + 5L) / 10L % 10L));
				} else {
					value = String.valueOf((int) ((volume + 5L) / 100L));
				}
				output.text = value;
			}
		}

		@Override
		public void getDealForInfo(int type, CChartTextWrapper output) {
			super.getDealForInfo(type, output);
			// Shows how many grid entries each side has.
			output.text = (type == TYPE_BUY) ? ("" + mBuyCount)
					: ("" + mSellCount);
			output.color = mColorVolumn;
		}

		@Override
		public void getPriceForInfo(int type, CChartTextWrapper output) {
			super.getPriceForInfo(type, output);
			final short sid1 = 61;
			final short sid2 = 60;

			// fieldType 60/61 is the first sell/buy price field. Its value, not the stat price,
			// picks the color through QuoteCell.compareColor.
			mField.fieldType = (type == TYPE_SELL) ? sid2 : sid1;
			final short fieldType = (short) ((type == TYPE_SELL) ? 10 : 9);

			mField.value = mGoods.getQuote10Data().statPrices[fieldType];
			if (QuoteFormatter.isFundCode(mGoods.goodsId)) {
				mField.digits = (int) mGoods.fundDecimalDigits;
			} else {
				mField.digits = mGoods.digits;
			}
			output.text = mField.formatValue();
			output.color = QuoteCell.compareColor((int) mGoods
					.getFieldValue((short) mField.fieldType), mField.digits);
		}

		@Override
		public void getAmountForInfo(int type, CChartTextWrapper output) {
			super.getAmountForInfo(type, output);
			final short sid1 = 81;
			final short sid2 = 80;

			// A missing quote-10 record or volume array shows as 0.
			mField.fieldType = (type == TYPE_SELL) ? sid2 : sid1;
			final short fieldType = (short) ((type == TYPE_SELL) ? 10 : 9);
			final XInt32 volume = (mGoods.getQuote10Data() != null && mGoods.getQuote10Data().statVolumes != null) ?

			mGoods.getQuote10Data().statVolumes[fieldType]
					: null;
			mField.value = (volume != null) ? volume.decode() : 0;
			output.text = mField.formatValue();
			output.color = mColorVolumn;
		}

		@Override
		public void getAmountAtLevel(int level, int type,
				CChartTextWrapper wrapper) {
			super.getAmountAtLevel(level, type, wrapper);
			final short[] ids = (type == TYPE_BUY) ? VBUY_ID : VSELL_ID;
			getValueAtLevel(ids[level], wrapper);
			// Copies the raw volume so callers get the number as well as its text.
			wrapper.value = mField.value;
		}

		@Override
		public void getPriceAtLevel(int level, int type,
				CChartTextWrapper wrapper) {
			super.getPriceAtLevel(level, type, wrapper);
			final short[] ids = (type == TYPE_BUY) ? PBUY_ID : PSELL_ID;
			getValueAtLevel(ids[level], wrapper);
		}

		/**
		 * Loads one field into mField with the goods' digit count, using fund decimals for fund
		 * codes.
		 */
		private void getValueAtLevel(short fieldType, CChartTextWrapper output) {
			mField.fieldType = fieldType;
			mField.value = mGoods.getFieldValue((short) mField.fieldType);
			if (QuoteFormatter.isFundCode(mGoods.goodsId)) {
				mField.digits = (int) mGoods.fundDecimalDigits;
			} else {
				mField.digits = mGoods.digits;
			}

			// A zero field shows "--". Otherwise prices (ids 51..70) are colored by
			// QuoteCell.compareColor and volumes take the plain content color.
			if (mField.value != 0) {
				int color = mColorVolumn;
				if (mField.fieldType >= 51 && mField.fieldType <= 70) {
					color = QuoteCell.compareColor((int) mField.value,
							mField.digits);
				}

				output.text = mField.formatValue();
				output.color = color;
			} else {
				output.text = "--";
				output.color = mColorVolumn;
			}
		}
	}

}
