package cn.galvizo.widget;

/**
 * One cell of a chart as an adapter hands it out: the text to draw, its colour and the raw value
 * (used for bar lengths and pie shares).
 */
public class CChartTextWrapper {
	public String text = "";
	public int color = 0xFF000000;
	public float value;

	/** Empties the cell before an adapter fills it. */
	public void reset() {
		text = "";
		color = 0xFF000000;
		value = 0;
	}
}
