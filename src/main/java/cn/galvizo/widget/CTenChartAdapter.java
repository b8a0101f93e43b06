package cn.galvizo.widget;

/**
 * Data source of the 10-level order book (CTenChart). type is CTenChart.TYPE_BUY or TYPE_SELL,
 * level 0..9 (CTenChart.LEVEL_1..LEVEL_10). Each getter that fills a CChartTextWrapper starts
 * from an empty cell; subclasses call super and then fill it.
 */
public abstract class CTenChartAdapter extends CChartAdapter {

	public static final int LEVEL_COUNT = 10;
	public static final int DEFAULT_COLUMN_COUNT = 4;

	/** Levels per side. */
	@Override
	public int getDataCount() {
		return LEVEL_COUNT;
	}

	@Override
	public void getData(int dataIndex, CChartTextWrapper txt) {
		txt.reset();
	}

	/** Columns of the per-order amount grid. */
	public int getColumnCount() {
		return DEFAULT_COLUMN_COUNT;
	}

	/** Largest amount (volume) of the side, which scales the bars. */
	public abstract float getAmountMax(int type);

	/** Number of single orders listed in the grid of the side. */
	public abstract int getAmountCount(int type);

	/** Amount of order position of the side. */
	public void getAmountAtPosition(int position, int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Average amount per order of the side. */
	public void getAmountOfPerDeal(int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Number of orders of the side (summary row). */
	public void getDealForInfo(int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Average price of the side (summary row). */
	public void getPriceForInfo(int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Total amount of the side (summary row). */
	public void getAmountForInfo(int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Amount at price level of the side. */
	public void getAmountAtLevel(int level, int type, CChartTextWrapper output) {
		output.reset();
	}

	/** Price of level of the side. */
	public void getPriceAtLevel(int level, int type, CChartTextWrapper output) {
		output.reset();
	}
}
