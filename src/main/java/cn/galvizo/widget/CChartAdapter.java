package cn.galvizo.widget;

/**
 * Data source of a CChart: a number of entries, each handed out as a CChartTextWrapper.
 */
public abstract class CChartAdapter {

	public abstract int getDataCount();

	/** Fills txt with entry dataIndex. */
	public abstract void getData(int dataIndex, CChartTextWrapper txt);
}
