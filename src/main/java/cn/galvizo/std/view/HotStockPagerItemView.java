/*
 * Inflates the pager item layout into this view and keeps references to its five text views.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

public class HotStockPagerItemView extends RelativeLayout {
	
	private Context context = null;
	private TextView stockNameView = null;
	private TextView stockCodeView = null;
	private TextView aboutView = null;
	private TextView dadanView = null;
	private TextView pingjiView = null;

	/**
	 * Only AttributeSet constructors exist, so the view must be created from XML or given an
	 * attribute set.
	 */
	public HotStockPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public HotStockPagerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * The layout is inflated with this view as the root, so its children become children of this
	 * view.
	 */
	private void initViews() {
		View root = LayoutInflater.from(this.context).inflate(
				R.layout.hotstock_pageritem_layout, this);
		stockNameView = (TextView) root
				.findViewById(R.id.pager_item_stock_name_tv);
		stockCodeView = (TextView) root
				.findViewById(R.id.pager_item_stock_code_tv);
		aboutView = (TextView) root
				.findViewById(R.id.pager_item_stock_about_tv);
		dadanView = (TextView) root.findViewById(R.id.pager_item_dadan_tv);
		pingjiView = (TextView) root
				.findViewById(R.id.pager_item_pingji_tv);
	}
}
