/*
 * Gives fixed layout and styling for a four-entry chart of main-force and retail buy and sell
 * amounts. Every count is the constant 4, and each entry's colour and title come by index from
 * matching arrays. Subclasses supply only the values, through getValueAt, and getData copies the
 * value and colour into the wrapper.
 */
package cn.galvizo.widget;

import android.graphics.Color;

public abstract class CZJChartAdapter extends CChartAdapter {
	private static final float DEFAULT_RADIUS = 120.0f;

	public static final int[] DATA_PIE_COLOR = new int[] {
		0xFFFF3B30,
		0xFFFD5B52,
		0xFF1FA737,
		0xFF1DBF60 };

	/**
	 * Indices match DATA_PIE_COLOR: the two buy entries use the first two colours and the two sell
	 * entries use the last two.
	 */
	public static final String[] PRICE_TYPE_TITLE = new String[] { "主力买入", "散户买入",
			"主力卖出", "散户卖出", };

	private static final int DEFAULT_DATA_COUNT = 4;

	private static final int DEFAULT_AMT_COUNT = 4;
	private static final int DEFAULT_ITEM_TITLE_BAR_WIDTH = 0;
	
	@Override
	public int getDataCount() {
		return DEFAULT_DATA_COUNT;
	}

	public int getItemTitleBarWidth() {
		return DEFAULT_ITEM_TITLE_BAR_WIDTH;
	}

	public int getTotalPriceCount(int pageIndex) {
		return DEFAULT_AMT_COUNT;
	}

	@Override
	public void getData(int dataIndex, CChartTextWrapper txt) {
		txt.value = getValueAt(dataIndex);
		txt.color = getColorAt(dataIndex);
	}

	public void getTotalBid(int nIdx, CChartTextWrapper txt) {
		txt.color = Color.CYAN;
	}

	public void getPricePreBid(int nIdx, CChartTextWrapper txt) {
		txt.color = Color.YELLOW;

	}

	public void getRadio(int nIdx, int dataIndex, CChartTextWrapper txt) {
		txt.color = Color.YELLOW;
	}

	public void getTotalPrice(int nIdx, int dataIndex, CChartTextWrapper txt) {
		txt.color = Color.YELLOW;
	}

	public void getTotalPriceTitle(int nIdx, int dataIndex, CChartTextWrapper txt) {
		txt.color = Color.WHITE;
		// nIdx must be between 0 and 3, and dataIndex is not used.
		txt.text = PRICE_TYPE_TITLE[nIdx];
	}

	public int getColorAt(int position) {
		// A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return DATA_PIE_COLOR[position];
	}

	public abstract float getValueAt(int position);

}
