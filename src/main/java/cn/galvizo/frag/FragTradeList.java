/*
 * Shows the trade entry menu as three themed rows; tapping one records a behavior event and opens
 * the online trade app, a routed page, or a routed page given a URL. The title bar comes from
 * outside through setTitleBar and is configured in initLayout only if it was set before that runs.
 * Arguments may carry a goods object and a trade direction, and a direction starts
 * launchTradeIntent as soon as they load.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.quote.CGoods;

/**
 * 交易列表
 */
public class FragTradeList extends BaseFragment implements View.OnClickListener
{
	private LinearLayout onlineLayout;
	private LinearLayout phoneLayout;
	private LinearLayout webLayout;

	/**
	 * Trade direction, -1 until set by the online row or by the arguments.
	 */
	private byte direction = -1;
	private CGoods goods = null;

	private static final String[] tradeModeNames = { "在线委托", "电话委托", "模拟交易",
	};

	private static final int[] tradeModeCodes = { 0,
			0, 2703, };

	private CTitleBar titleBar;

	/**
	 * Must be called before initLayout for the title, icons and search handler to be applied.
	 */
	public void setTitleBar(CTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_group_tradelist);

		findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		if (titleBar != null) {
			titleBar.setTitle("委托交易");
			titleBar.setIcon(1, null);
			titleBar.setIcon(0, null);
			titleBar.setIcon(2, null);
			titleBar.setIcon(3, ThemeUtil.getDrawableByName(getActivity(), ThemeResources.HqColorNames.searchHq));
			// Only button 3, which gets the search icon, reacts by opening the home page.
			titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
				@Override
				public void onTitleButtonClicked(int pos) {
					if (pos == 3) {
						// 搜索
						openHomePage();
					}
				}
			});
		}
		// Each option row gets the theme's alternate white background and uses this fragment as
		// its click handler.
		onlineLayout = (LinearLayout) findContentViewById(R.id.linear_online);
		onlineLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));
		findContentViewById(R.id.linear_bottom).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));
		onlineLayout.setOnClickListener(this);
		phoneLayout = (LinearLayout) findContentViewById(R.id.linear_phone);
		phoneLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));
		phoneLayout.setOnClickListener(this);
		webLayout = (LinearLayout) findContentViewById(R.id.linear_web);
		webLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));
		webLayout.setOnClickListener(this);
		// The first separator uses the title border colour and the rest use the plain border
		// colour.
		findContentViewById(R.id.line_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTitleBorderLine));
		findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_2).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_22).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_3).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_4).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_5).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));

		pageIndex = 60100;
	}

	@Override
	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.linear_online:
			BehaviorTracker.recordEvent("trade_list_online");
			// Online trading sets direction 0 and opens the trade app without a goods object.
			direction = 0;
			openTradeApp((byte) 0,(CGoods) null,(BaseFragment) this);
			break;
		case R.id.linear_web:
			// Both routed options navigate only while an activity is attached.
			if (getActivity() != null) {
				BehaviorTracker.recordEvent("trade_list_mncg");
				FragmentRouter.navigate(CStock.getInstance(),
						130000, this, null);
			}
			break;
		case R.id.linear_phone:
			if (getActivity() != null) {
				BehaviorTracker.recordEvent("trade_list_open_account");
				// The page routed as 60400 receives its URL under key_url.
				b = new Bundle();
				b.putString("key_url", "http://mt.stockapp.example/platform/Kulb/index.html");
				FragmentRouter.navigate(CStock.getInstance(),
						60400, this, b);
			}
			break;
		}
	}

	@Override
	protected void onArgumentsLoaded(Bundle b) {
		if (b != null) {
			// The class loader lets the Bundle unparcel the CGoods value.
			b.setClassLoader(CGoods.class.getClassLoader());
			// Goods is read before direction so launchTradeIntent receives it; a direction with no
			// goods key passes null.
			if (b.containsKey("key_trade_goods")) {
				this.goods = b.getParcelable("key_trade_goods");
			}
			if (b.containsKey("key_trade_direction")) {
				direction = b.getByte("key_trade_direction");
				launchTradeIntent(direction, goods);
			}
		}
	}

}
