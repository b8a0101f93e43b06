/*
 * Inflates the shared placeholder layout and replaces its center image with one resolved from the
 * theme. It also supplies its own back-navigation tag.
 */
package cn.galvizo.frag;

import android.view.View;
import android.widget.ImageView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.StockChooserAdvanceNames;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.newer.R;

/**
 * 模拟操股页
 * 
 */
public class FragMncgGameDemoPage extends MncgFragBase {

	@Override
	public final void initLayout() {
		super.initLayout();

		pageIndex = 130500;

		inflateContent(R.layout.cstock_coming_soon_page);

		View rootView = getRootView();
		ImageView ivCenter = (ImageView) rootView
				.findViewById(R.id.coming_soon_page_center);
		// The image id is resolved once, during setup, from the theme that is active at that time.
		ivCenter.setImageResource(ThemeUtil.resolveId(StockChooserAdvanceNames.hqStockChooserAdvanceCenter));

	}

	@Override
	public final String getBackTag() {
		return "MNCG_GAME_DEMO_PAGE";
	}

	
}
