/*
 * Shows a shared placeholder layout after the base-class setup and supplies its own
 * back-navigation tag.
 */
package cn.galvizo.frag;

import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.newer.R;

/**
 * 模拟操股页
 * 
 */
public class FragMncgBSHD extends MncgFragBase {

	@Override
	public final void initLayout() {
		super.initLayout();

		pageIndex = 130400;

		inflateContent(R.layout.cstock_coming_soon_page);
	}

	@Override
	public final String getBackTag() {
		return "MNCG_BSHD";
	}

}
