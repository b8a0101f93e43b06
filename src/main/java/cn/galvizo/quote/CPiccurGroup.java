/*
 * Flipper for the quote detail panes: the time-share chart, the 龙虎 chart, the ten-level view and
 * the tick list. A menu bar switches between them, and its item ids 17, 18, 19 and 20 map to
 * flipper children 0, 1, 3 and 4. InitViewGroup looks up the child views and wires the paging
 * buttons, pull-to-refresh and the five-level toggle; the paging controls set pageDirection and
 * then delegate loading to FragQuote through RequestData. Each SetGoods call updates m_goods, and
 * applyTabSettings then resets the chart split mode, reinstalls the menu listener and reselects
 * the current tab. InitViewGroup dereferences quoteFragment, so it must be set before that call.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.std.view.YMQuote5Parent;
import cn.galvizo.widget.CBargainView;
import cn.galvizo.widget.CCurChart;
import cn.galvizo.widget.CEFlipper;
import cn.galvizo.widget.CLongHuChart;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CSignText;
import cn.galvizo.widget.CTenChart;
import cn.galvizo.widget.CTrlPiccurArea;
import cn.galvizo.widget.PullToRefreshListView;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.quote.YMGoodsBargainParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据部分（分时-龙虎-十档-分笔）
 */
public class CPiccurGroup extends CEFlipper {
	private CTrlPiccurArea toggleArea = null;

	private CCurChart curChart = null;// 分时
	private CLongHuChart longHuChart = null;// 龙虎
	private CTenChart tenChart = null;// 十档
	private CBargainView bargainView = null;// 成交
	private YMPriceArea priceArea = null;

	private CMenuBarView menuBar = null;

	/** 行情页面，由它实际请求数据 */
	private FragQuote quoteFragment = null;

	private YMQuote5Parent quote5Area = null;

	private int[] tabIds = null;
	private String[] tabNames = null;

	/** 完整 */
	private static final String[] fullTabNames = { "分时", "龙虎", "十档", "分笔" };
	/**
	 * These ids are the cases handled by selectTab; each reduced set below keeps the same ids and
	 * leaves out some of them.
	 */
	private static final int[] fullTabIds = { 17, 18, 19, 20 };

	private static final String[] stockTabNames = { "分时", "龙虎", "分笔" };
	private static final int[] stockTabIds = { 17, 18, 20 };

	private static final String[] futuresTabNames = { "分时", "龙虎", "分笔" };
	private static final int[] futuresTabIds = { 17, 18, 20 };

	private static final String[] minimalTabNames = { "分时", "分笔" };
	private static final int[] minimalTabIds = { 17, 20 };

	private static final String[] singleTabNames = { "分时" };
	private static final int[] singleTabIds = { 17 };

	/** 默认视图 */
	private static final String[] defaultTabNames = { "分时", "龙虎", "分笔" };
	private static final int[] defaultTabIds = { 17, 18, 20 };

	private BargainAdapter bargainAdapter = null;
	protected ArrayList<HashMap<String, Object>> dataRows = new ArrayList<HashMap<String, Object>>();
	YMGoodsBargainParam bargainParam = null;
	YMGoodsDataParam dataParam = null;
	/**
	 * Starts true; selectTab and StopSocket both clear it.
	 */
	private boolean needsReload = true;

	/** 明细翻页方向：1 下一页，-1 上一页，0 默认 */
	private int pageDirection = 0;
	private ImageView prevButton = null;
	private ImageView nextButton = null;

	public CPiccurGroup(Context context) {
		super(context);
	}

	public CPiccurGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);

		return ret;
	}

	@Override
	public void SetGoods(CGoods curGoods) {
		// Captured before super replaces m_goods, so the old id can be compared with the new one.
		CGoods lastGoods = m_goods;

		super.SetGoods(curGoods);

		int oldv = (lastGoods != null) ? lastGoods.goodsId : -1;
		// With no previous goods the old id counts as -1, so a first call counts as a change.
		boolean isChanged = oldv != m_goods.goodsId;

		if (isChanged) {
			int newv = m_goods.goodsId;
		}

		// Runs after every call, even when the goods did not change.
		applyTabSettings();
	}

	@Override
	public void SetGoods(int setcode, String name) {
		CGoods lastGoods = m_goods;
		super.SetGoods(setcode, name);

		int oldv = (lastGoods != null) ? lastGoods.goodsId : -1;
		boolean isChanged = oldv != m_goods.goodsId;
		if (isChanged) {
			int newv = m_goods.goodsId;
		}

		applyTabSettings();
	}

	private void applyTabSettings() {
		if (m_goods != null) {
			DataCenter.getInstance().getUserInfo();
			String[] names = defaultTabNames;

			// For example, a plain stock that is neither an index nor a derivative gets split
			// true, and an ordinary index that is not an HK or custom SHF index gets false.
			boolean split = QuoteFormatter.isHKIndex(m_goods.goodsId)
					|| QuoteFormatter.isCustomSHFIndex(m_goods.goodsId)
					|| !(QuoteFormatter.isIndexType(m_goods.goodsId) || QuoteFormatter.isDerivative(m_goods.goodsId));
			// Derivatives are always unsplit, overriding the rule above.
			if (QuoteFormatter.isDerivative(m_goods.goodsId)) {
				split = false;
			}

			// Replaces any earlier listener, so repeated SetGoods calls leave exactly one.
			menuBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
				@Override
				public void onMenuItemSelected(CMenuBarView parent, View view, CMenuItem item) {
					int id = item.getItemId();
					// Picking the tab already shown does nothing; only a real change switches the
					// child and notifies the fragment.
					if (selectedTab != id) {
						selectedTab = id;
						selectTab(item.getItemId(), true);
					}
				}
			});

			curChart.setOnDoubleClickedListener(null);
			curChart.setSplit(split);

			// While selectedTab is still -1 this hits the default case, so no child is switched;
			// broadcast is false, so the fragment is not notified.
			selectTab(selectedTab, false);
		}

	}

	@Override
	protected void InitViewGroup() {
		menuBar = (CMenuBarView) findViewById(R.id.quote_tab_bar);
		menuBar
				.setMenuItemDrawableColor(ThemeUtil
						.resolveColor(getContext(),
								QuoteColorNames.quoteMenuBarItemDrawableColor));
		menuBar.setBackgroundResource(ThemeUtil.resolveId(QuoteColorNames.menuBarDefBackground));

		// quoteFragment is dereferenced here to read the tab text colors.
		menuBar.setItemTextColor(quoteFragment.getResources().getColorStateList(
				ThemeUtil.resolveId(QuoteColorNames.quoteTabBarItemText)));

		curChart = (CCurChart) findViewById(R.id.flipper_cur_chart);
		toggleArea = null;
		if (curChart != null) {
			// The toggle control is a child of the time-share chart, not of this group.
			toggleArea = (CTrlPiccurArea) curChart
					.findViewById(R.id.cur_chart_release_view);
			curChart.setSplit(false);
		}

		longHuChart = (CLongHuChart) findViewById(R.id.flipper_two);

		tenChart = (CTenChart) findViewById(R.id.flipper_four);

		bargainView = (CBargainView) findViewById(R.id.flipper_five);
		if (bargainView != null) {
			bargainView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh sets -1 (previous page) before requesting; the fragment
					// performs the actual load.
					pageDirection = -1;
					RequestData();
				}
			});
			bargainView.setOnClickMoreButtonListener(new CBargainView.OnClickMoreButtonListener() {
				@Override
				public void onClickMoreButton(View view) {
					// The more button sets 1 (next page) before requesting.
					pageDirection = 1;
					RequestData();
				}
			});
		}

		prevButton = (ImageView) findViewById(R.id.btn_bargin_prev);
		prevButton.setImageResource(ThemeUtil.resolveId(QuoteColorNames.quoteIconBargainPagePrev));
		prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pageDirection = -1;
				RequestData();
			}
		});
		nextButton = (ImageView) findViewById(R.id.btn_bargin_next);
		nextButton.setImageResource(ThemeUtil.resolveId(QuoteColorNames.quoteIconBargainPageNext));
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pageDirection = 1;
				RequestData();
			}
		});

		quote5Area = (YMQuote5Parent) findViewById(R.id.goods_quote5_diffarea);
		quote5Area.setFragment(quoteFragment);
		// A column count of 0 starts the five-level area hidden.
		toggleArea.isToggled = AppState.getColumnCount() == 0;
		if (toggleArea.isToggled) {
			quote5Area.setVisibility(View.GONE);
		} else {
			quote5Area.setVisibility(View.VISIBLE);
		}
		toggleArea.setOnToggleClickListener(new CTrlPiccurArea.OnToggleClickListener() {

			@Override
			public void onClick(CTrlPiccurArea view) {
				// isOpen is the opposite of the state the view reports, so a toggled view hides
				// the area; each action records its own behavior event.
				boolean isOpen = view.isToggled ? false : true;
				if (isOpen == false) {
					quoteFragment.recordBehavior("quote_close_5d");
					quote5Area.setVisibility(View.GONE);
				} else {
					quoteFragment.recordBehavior("quote_open_5d");
					quote5Area.setVisibility(View.VISIBLE);
				}
			}
		});


		if (quote5Area != null) {
			// m_goods is null here if no goods has been set before initialization.
			quote5Area.setGoods(m_goods);
		}
	}

	@Override
	protected void InitSubtitle() {
	}

	/**
	 * -1 means no tab chosen yet.
	 */
	private int selectedTab = -1;
	private boolean pendingSwitch = false;

	/**
	 * Every known id clears multi-day mode, shows its flipper child and clears needsReload; child
	 * 2 is never used, because 19 maps to 3 and 20 to 4; an unknown id changes nothing apart from
	 * the optional broadcast.
	 */
	private void selectTab(int id, boolean broadcast) {
		switch (id) {
		case 17:// 分时
			if (m_goods != null) {
				m_goods.isMultiDay = false;
			}
			SetDisplayChild(0, false);
			needsReload = false;
			break;
		case 18:// 龙虎
			if (m_goods != null) {
				m_goods.isMultiDay = false;
			}
			SetDisplayChild(1,false);
			needsReload = false;
			break;
		case 19:// 十档
			if (m_goods != null) {
				m_goods.isMultiDay = false;
			}
			SetDisplayChild(3,false);
			needsReload = false;
			break;
		case 20:// 分笔
			if (m_goods != null) {
				m_goods.isMultiDay = false;
			}

			SetDisplayChild(4,false);
			needsReload = false;
			break;
		default:
			break;
		}
		// Only a menu selection passes true, so the fragment is told about the new page only when
		// the user switches tabs.
		if (broadcast) {
			quoteFragment.onPageActive();
		}
	}

	@Override
	public void RequestData() {
		// Does nothing when no fragment is attached.
		if (quoteFragment!=null)
		quoteFragment.requestData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		return ret;
	}

	@Override
	public void StopSocket() {
		super.StopSocket();
		// Dropping dataParam makes the next request build a new one.
		dataParam = null;
		needsReload = false;
	}

	/**
	 * Binds tick rows from string fields in each map; the signs come from "ZD1" for price and from
	 * "ZD2" for amount and the other3 column.
	 */
	final class BargainAdapter extends CBargainView.CBargainAdapter {
		private List<HashMap<String, Object>> rows;

		protected BargainAdapter() {
			super(null, 0);
		}

		@Override
		public final int getCount() {
			return rows.size();
		}

		@Override
		public final Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final void bindTimeAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("time"));
		}

		@Override
		public final void bindPriceAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("m_lValue"));
			String zd = (String) rows.get(index).get("ZD1");
			if (zd != null) {
				applySignColor(zd, target);
			}
			// The text color is set after the sign, from "pricecolor", which must be present as an
			// Integer.
			target.setTextColor((Integer) rows.get(index).get("pricecolor"));
		}

		@Override
		public final void bindAmountAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("m_amount"));
			String zd = (String) rows.get(index).get("ZD2");
			if (zd != null) {
				applySignColor(zd, target);
			}
		}

		@Override
		public final void bindBiAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("few"));
		}

		@Override
		public final void bindKaiAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("other1"));
		}

		@Override
		public final void bindPingAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("other2"));
		}

		@Override
		public final void bindXzAt(int index, TextView target, ViewGroup parent) {
			target.setText((String) rows.get(index).get("other3"));
			String zd = (String) rows.get(index).get("ZD2");
			if (zd != null) {
				applySignColor(zd, target);
			}
		}

		/**
		 * "-1" maps to -1 and "1" to 1, and any other string to 0; only CSignText views are
		 * changed, and a plain TextView is left as is.
		 */
		private void applySignColor(String zd, TextView target) {
			if (target instanceof CSignText) {
				if (zd.equals("-1")) {
					((CSignText) target).setSign(-1);
				} else if (zd.equals("1")) {
					((CSignText) target).setSign(1);
				} else {
					((CSignText) target).setSign(0);
				}
			}
		}

	}
}
