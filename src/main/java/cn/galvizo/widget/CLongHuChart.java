package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Page "龙虎" of the minute-chart flipper (CPiccurGroup): a vertical container for the list of the
 * largest buyers and sellers. Nothing in the app fills it with data yet, so it stays empty.
 */
public class CLongHuChart extends LinearLayout {

	public CLongHuChart(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CLongHuChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
