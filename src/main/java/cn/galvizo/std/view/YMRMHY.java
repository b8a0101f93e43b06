/*
 * A LinearLayout that the framework can inflate from XML, carrying a nine-entry colour table, a
 * QuoteCell, a QuoteFormatter and a view list.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;

/**
 * 热门行业
 */
public class YMRMHY extends LinearLayout {
	/**
	 * The StyleConfig values in this table are copied at construction, so later StyleConfig
	 * changes do not reach this instance.
	 */
	private int colors[] = { 0xFF000000,
			StyleConfig.g_rgbRise, StyleConfig.g_rgbFall_alert, 0xFFCCCCCC,
			StyleConfig.g_rgbText, 
			0xFF000000, 0xFF000000,
			0xFF000000, StyleConfig.g_rgbMemo };
	
	private QuoteCell valueFormatter = new QuoteCell();
	private QuoteFormatter formatter = new QuoteFormatter();
	private ArrayList<View> views = new ArrayList<View>();

	public YMRMHY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
