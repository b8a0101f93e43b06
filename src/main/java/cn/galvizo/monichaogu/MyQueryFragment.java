/*
 * Shows the simulated-trading query page, with one list that switches between deal records and
 * order records. A segment bar in the page and a second one placed in the title bar both run the
 * same three steps on selection: set the adapter's view type, switch the header and visibility
 * state, and ask the host to load data for that tab. The host is an MncgDataStore; RecordAdapter
 * reads its counts and records, and onPageEvent refreshes visibility and the list when event 6 or
 * 12 arrives. The current tab drives the header, the empty view, the session-expired hint and the
 * row layout. Each tab's header and rows share one scroll-listener registry.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.monichaogu.MncgDataStore.BusinessRecord;
import cn.galvizo.monichaogu.MncgDataStore.EntrustRecord;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleViewWrapper;

/**
 * 我的-查询
 */
public class MyQueryFragment extends BasePage {
	// 当前页签
	private int currentTab = 0;

	/**
	 * These values serve as menu item ids, adapter view types and switch cases, so they must stay
	 * 0 and 1: getViewTypeCount returns 2, and a ListView needs each view type within 0 to
	 * count-1.
	 */
	private static final int TAB_BUSINESS = 0;
	private static final int TAB_ENTRUST = 1;

	/**
	 * Parallel to tabTitles by index; both menu adapters read the two arrays together.
	 */
	private static final int[] tabItemIds = { TAB_BUSINESS, TAB_ENTRUST };
	private static final String[] tabTitles = { "成交记录", "委托记录" };

	private SegmentButtonBar segmentBar = null;

	private TabMenuAdapter tabAdapter = null;

	/**
	 * Holds at most one of the two table headers at a time; switchTab swaps them.
	 */
	private FrameLayout tableHeaderWrapper = null;

	/** 数据列表 */
	private ListView listView = null;
	/**
	 * A single adapter serves both tabs; its view type must match currentTab for the rows to show
	 * the right data.
	 */
	private RecordAdapter recordAdapter = null;

	private View businessHeader = null;
	private View entrustHeader = null;

	/**
	 * One registry per tab, passed to the header's scroller and to every row scroller of that tab,
	 * so that all of them report to the same listener object.
	 */
	private ListenerRegistry businessScrollGroup = new ListenerRegistry();
	private ListenerRegistry entrustScrollGroup = new ListenerRegistry();

	/** 空白提示 */
	private View emptyView = null;

	/** -2 session过期提示 */
	private TextView clearHint = null;

	@Override
	protected void onCreate() {
		super.onCreate();

		// Must run before any findView below, since those look up views in this layout.
		this.setContentView(R.layout.cstock_mncg_my_query);

		clearHint = (TextView) findView(R.id.mncg_my_query_clear_hint);
		// The color is resolved once here; views created before a theme change keep the old color.
		clearHint.setTextColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgEmptyHint));

		// 空白
		emptyView = findView(R.id.mncg_empty_page);
		((ImageView) emptyView.findViewById(R.id.mncg_empty_icon)).setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.commonTextEmpty));
		TextView emptyText = (TextView) emptyView.findViewById(R.id.mncg_empty_text);
		emptyText.setText("请先买卖");
		emptyText.setTextColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgEmptyHint));

		// 页签
		View segmentWrapper = findView(R.id.mncg_my_query_segment_wrapper);
		segmentWrapper.setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgSegmentBackground));
		segmentBar = (SegmentButtonBar) segmentWrapper.findViewById(R.id.mncg_my_query_segment_button);
		segmentBar.setSelectedColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgSegmentButton));
		findView(R.id.mncg_my_query_segment_divider).setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgBorder));
		tabAdapter = new TabMenuAdapter();
		// The in-page bar gets its items, and its first item is selected, from TabMenuAdapter.
		segmentBar.setAdapter(tabAdapter);

		// The order matters: the adapter switches data source first, switchTab then fixes the
		// header and visibility, and requestTabData asks the host to load, which later leads to
		// onPageEvent.
		segmentBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
			public void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem menuItem) {
				int id = menuItem.getItemId();
				recordAdapter.setViewType(id);
				switchTab(id);
				requestTabData(id);
			}
		});

		// 列表
		tableHeaderWrapper = (FrameLayout) this.findView(R.id.mncg_my_query_table_header_wrapper);

		listView = (ListView) this.findView(R.id.mncg_my_query_list);
		// 缓存颜色设为透明
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);

		// header
		businessHeader = LayoutInflater.from(this.getStock()).inflate(R.layout.mncg_business_list_header, null);
		View bussiHeaderWrapper = businessHeader.findViewById(R.id.mncg_business_header_wrapper);
		bussiHeaderWrapper.setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgTableHeaderBackground));
		TableHorizotalScrollView scroller = (TableHorizotalScrollView) bussiHeaderWrapper.findViewById(R.id.mncg_business_header_scoller);
		scroller.setScrollListener(businessScrollGroup);
		businessHeader.findViewById(R.id.mncg_business_header_divider).setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgBorder));

		entrustHeader = LayoutInflater.from(this.getStock()).inflate(R.layout.mncg_entrust_list_header, null);
		View entTustWrapper = entrustHeader.findViewById(R.id.mncg_entrust_header_wrapper);
		entTustWrapper.setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgTableHeaderBackground));
		// The local scroller is reused for the order header's scroller.
		scroller = (TableHorizotalScrollView) entTustWrapper.findViewById(R.id.mncg_entrust_header_scoller);
		scroller.setScrollListener(entrustScrollGroup);
		entrustHeader.findViewById(R.id.mncg_entrust_header_divider).setBackgroundColor(ThemeUtil.resolveColor(getStock(),ThemeResources.MncgColorNames.mncgBorder));

		// list
		recordAdapter = new RecordAdapter(this.getStock(), currentTab);
		listView.setAdapter(recordAdapter);

		// Runs last because it needs the headers, hint and empty view that were set up above.
		switchTab(currentTab);
	}

	/**
	 * Sets the tab, detaches the other tab's header, and attaches this one only if it is not
	 * already attached. With no host or an expired session, only the hint shows; otherwise the
	 * header shows and the empty view shows only when that tab's count is 0.
	 */
	private void switchTab(int tab) {
		this.currentTab = tab;
		switch (tab) {
		case TAB_BUSINESS:
			if (entrustHeader.getParent() != null) {
				((ViewGroup) entrustHeader.getParent()).removeView(entrustHeader);
			}
			if (businessHeader.getParent() == null) {
				tableHeaderWrapper.addView(businessHeader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			}
			MncgDataStore dataStore = this.getHost();
			// A missing host is treated like an expired session, so the hint shows instead of the
			// table.
			if (dataStore == null || dataStore.isInvalidSession()) {
				tableHeaderWrapper.setVisibility(View.GONE);
				clearHint.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				// 判断空
				if (dataStore.getBusinessCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				tableHeaderWrapper.setVisibility(View.VISIBLE);
				clearHint.setVisibility(View.GONE);
			}

			break;

		case TAB_ENTRUST:
			if (businessHeader.getParent() != null) {
				((ViewGroup) businessHeader.getParent()).removeView(businessHeader);
			}
			if (entrustHeader.getParent() == null) {
				tableHeaderWrapper.addView(entrustHeader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			}

			// Hides the empty view first and shows it again only when the list is empty, which
			// gives the same result as the explicit if/else in the deal branch.
			dataStore = this.getHost();
			// 先隐藏
			emptyView.setVisibility(View.GONE);

			if (dataStore == null || dataStore.isInvalidSession()) {
				tableHeaderWrapper.setVisibility(View.GONE);
				clearHint.setVisibility(View.VISIBLE);
			} else {
				// 判断空
				if (dataStore.getEntrustCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
				tableHeaderWrapper.setVisibility(View.VISIBLE);
				clearHint.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Codes 6 and 12 match the onDataChanged codes MncgDataStore uses for deal and order
	 * responses; any other id requests nothing.
	 */
	private void requestTabData(int tabId) {
		switch (tabId) {
		case TAB_BUSINESS:
			this.getHost().notifyFragment(6);
			break;
		case TAB_ENTRUST:
			this.getHost().notifyFragment(12);
			break;
		}
	}

	@Override
	public void onPageEvent(int eventType) {
		if (eventType == 6 || eventType == 12) {
			MncgDataStore dataStore = this.getHost();

			if (dataStore.isInvalidSession()) {
				// 隐藏
				emptyView.setVisibility(View.GONE);
				tableHeaderWrapper.setVisibility(View.GONE);
				clearHint.setVisibility(View.VISIBLE);
			} else {
				if (eventType == 6 && currentTab == TAB_BUSINESS) {
					int count = 0;
					if (dataStore != null) {
						count = dataStore.getBusinessCount();
					}
					emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
				} else if (eventType == 12 && currentTab == TAB_ENTRUST) {
					int count = 0;
					if (dataStore != null) {
						count = dataStore.getEntrustCount();
					}
					emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
				}

				tableHeaderWrapper.setVisibility(View.VISIBLE);
				clearHint.setVisibility(View.GONE);
			}
		}

		// The adapter is refreshed for every event type, not just 6 and 12.
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		// Each time the page becomes active, the empty view is hidden until fresh data arrives,
		// and then data for the current tab is requested.
		super.onStart();

		// 切换进来的时候先隐藏
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

		// The title wrapper is created and wired once and reused on later starts; its listener
		// runs the same three steps as the in-page bar.
		if (titleWrapper == null) {
			titleWrapper = new SegmentTitleWrapper();
			titleWrapper.setMenuListener(new CMenuBarView.OnMenuItemSelectedListener() {
				public void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem menuItem) {
					int id = menuItem.getItemId();
					recordAdapter.setViewType(id);
					switchTab(id);
					requestTabData(id);
				}
			});
		}

		// Installed on every start, since another page may have replaced the title view in the
		// meantime.
		this.getTitleBar().setTitleViewWrapper(titleWrapper);

		requestTabData(currentTab);
	}

	private SegmentTitleWrapper titleWrapper;

	/**
	 * 页签类型
	 */
	private static final class TabMenuAdapter extends CMenuBarView.CMenuAdapter {

		@Override
		public int getItemCount() {
			return tabTitles.length;
		}

		@Override
		public void initMenuItem(CMenuBarView adapter, int position, CMenuItem menuItem) {
			menuItem.setItemId(tabItemIds[position]).setTitle(tabTitles[position]);

			if (position == 0)
				menuItem.setSelected(true);
		}
	}

	/**
	 * 自定义标题
	 * 
	 */
	private static final class SegmentTitleWrapper implements CTitleViewWrapper {
		/**
		 * Uses the same arrays as the page, so both bars show the same tabs and ids.
		 */
		private static final String[] titles = tabTitles;
		private static final int[] itemIds = tabItemIds;

		private View view = null;
		private SegmentButtonBar segmentBar = null;
		private CMenuBarView.OnMenuItemSelectedListener menuListener = null;

		public void setTitle(CharSequence title) {
			// nothing to set
		}

		public CharSequence getTitle() {
			return null;
		}

		public void setSubTitle(CharSequence subTitle) {
			// nothing to set
		}

		public CharSequence getSubTitle() {
			return null;
		}

		public View getView() {
			return view;
		}

		public View getTitleView() {
			return null;
		}

		public View getSubTitleView() {
			return null;
		}

		public View getLeftArrowView() {
			return null;
		}

		public void setExpand(boolean expand) {
			// nothing to do
		}

		public void setStyle(int style) {
			// nothing to do
		}

		public View getRightArrowView() {
			return null;
		}

		public View getExpandHandlerView() {
			return null;
		}

		/**
		 * Builds the bar only on the first call; later calls keep the existing view. Width and
		 * margins come from dimension resources, and height fills the title bar.
		 */
		public void setup(Context ctx) {
			if (view == null) {
				segmentBar = new SegmentButtonBar(ctx);
				segmentBar.setAdapter(new SegmentMenuAdapter());

				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ctx.getResources().getDimensionPixelSize(R.dimen.mncg_my_trade_title_width), ViewGroup.LayoutParams.MATCH_PARENT);
				p.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.mncg_my_trade_title_v_margin);
				p.leftMargin = ctx.getResources().getDimensionPixelSize(R.dimen.mncg_my_trade_title_v_margin_left);
				p.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.mncg_my_trade_title_v_margin_right);
				p.bottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.mncg_my_trade_title_v_margin);

				segmentBar.setLayoutParams(p);

				// Forwards each selection to menuListener, which onStart sets right after
				// construction; it must be set before any item is selected.
				segmentBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
					public void onMenuItemSelected(CMenuBarView menuBar, View itemView, CMenuItem menuItem) {
						menuListener.onMenuItemSelected(menuBar, itemView, menuItem);
					}
				});

				view = segmentBar;
			}
		}

		public int getStyle() {
			return 0;
		}

		public boolean isExpand() {
			return false;
		}

		void setMenuListener(CMenuBarView.OnMenuItemSelectedListener menuListener) {
			this.menuListener = menuListener;
		}

		/**
		 * Same items as TabMenuAdapter, with position 0 selected at start.
		 */
		private final class SegmentMenuAdapter extends CMenuBarView.CMenuAdapter {

			@Override
			public int getItemCount() {
				return titles.length;
			}

			@Override
			public void initMenuItem(CMenuBarView adapter, int position, CMenuItem menuItem) {
				menuItem.setTitle(titles[position]).setItemId(itemIds[position]);

				if (position == 0)
					menuItem.setSelected(true);
			}
		}
	}

	/**
	 * Binds rows from the host's deal or order arrays depending on viewType, and inflates and
	 * themes each row layout once, caching its views in a holder stored as the view's tag.
	 */
	private final class RecordAdapter extends BaseAdapter {

		private int viewType;
		private Context context;

		RecordAdapter(Context ctx, int type) {
			this.context = ctx;
			this.viewType = type;
		}

		/**
		 * Refreshes only on an actual change, so selecting the tab that is already shown does not
		 * redraw the list.
		 */
		void setViewType(int type) {
			if (viewType != type) {
				viewType = type;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			int count = 0;

			switch (viewType) {
			case TAB_BUSINESS:
				count = getHost().getBusinessCount();
				break;
			case TAB_ENTRUST:
				count = getHost().getEntrustCount();
				break;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			if (getHost() != null) {
				switch (viewType) {
				case TAB_BUSINESS:
					return getHost().getBusiness(position);
				case TAB_ENTRUST:
					return getHost().getEntrust(position);
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return viewType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			switch (getItemViewType(position)) {
			case TAB_BUSINESS: {
				BusinessHolder holder = null;

				if (v == null) {
					// create holder
					holder = new BusinessHolder();

					v = LayoutInflater.from(context).inflate(R.layout.mncg_business_list_item, null);
					View root = v.findViewById(R.id.mncg_business_list_item_wrapper);
					TableHorizotalScrollView scroller = (TableHorizotalScrollView) root.findViewById(R.id.mncg_business_list_item_scoller);
					scroller.setScrollListener(businessScrollGroup);

					// background
					root.setBackgroundColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgTableItemBackground));


					holder.stockName = (TextView) root.findViewById(R.id.mncg_business_list_item_stock_name);
					holder.stockName.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					holder.stockCode = (TextView) root.findViewById(R.id.mncg_business_list_item_stock_code);
					holder.stockCode.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentTextSecondary));
					holder.price = (TextView) scroller.findViewById(R.id.mncg_business_list_item_price);
					holder.price.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					holder.fee = (TextView) scroller.findViewById(R.id.mncg_business_list_item_fee);
					holder.fee.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					holder.profit = (TextView) scroller.findViewById(R.id.mncg_business_list_item_yl);
					holder.time = (TextView) scroller.findViewById(R.id.mncg_business_list_item_time);
					holder.time.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					holder.quantity = (TextView) scroller.findViewById(R.id.mncg_business_list_item_number);
					holder.quantity.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					holder.state = (TextView) root.findViewById(R.id.mncg_business_list_item_state);
					holder.state.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgSegmentButton));

					View border = v.findViewById(R.id.mncg_business_list_item_border);
					border.setBackgroundColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgBorder));

					v.setTag(holder);
				} else {
					holder = (BusinessHolder) v.getTag();
				}

				// A null record skips binding, so a recycled row keeps the text it had before.
				BusinessRecord business = (BusinessRecord) getItem(position);

				if (business != null) {
					holder.stockName.setText(business.stockName);
					holder.stockCode.setText(business.stockCode);
					holder.price.setText(business.price);
					holder.quantity.setText(business.quantity);
					holder.state.setText(business.directionText);
					holder.fee.setText(business.fee);
					holder.time.setText(business.time);
					
					// Profit is shown only for sell deals; a positive value uses the up color and
					// a negative one the down color, e.g. 5.5 shows "5.50" in the up color. Other
					// directions show "--" in the normal text color.
					if(business.direction.equals("S")){
						holder.profit.setText(business.profitText);
						
						if(business.profit==0){
							//持平
							holder.profit.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
						}else if(business.profit>0){
							//盈利
							holder.profit.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.QuoteColorNames.quoteChartTextUp));
						}else{
							//亏损
							holder.profit.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.QuoteColorNames.quoteChartTextDown));
						}
					}else{
						holder.profit.setText("--");
						holder.profit.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgContentText));
					}
				}
				break;
			}
			case TAB_ENTRUST: {

				EntrustHolder holder = null;

				if (v == null) {
					// create holder
					holder = new EntrustHolder();

					// inflate view
					v = LayoutInflater.from(context).inflate(R.layout.mncg_entrust_list_item, null);
					// background
					View root = v.findViewById(R.id.mncg_entrust_list_item_wrapper);
					root.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgTableItemBackground));
					TableHorizotalScrollView scroller = (TableHorizotalScrollView) v.findViewById(R.id.mncg_entrust_list_item_scoller);
					scroller.setScrollListener(entrustScrollGroup);

					holder.stockName = (TextView) v.findViewById(R.id.mncg_entrust_list_item_stock_name);
					holder.stockName.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					holder.stockCode = (TextView) v.findViewById(R.id.mncg_entrust_list_item_stock_code);
					holder.stockCode.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentTextSecondary));
					holder.price = (TextView) scroller.findViewById(R.id.mncg_entrust_list_item_price);
					holder.price.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					holder.quantity = (TextView) scroller.findViewById(R.id.mncg_entrust_list_item_number);
					holder.quantity.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					holder.tradeState = (TextView) v.findViewById(R.id.mncg_entrust_list_item_trade_state);
					holder.tradeState.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgSegmentButton));

					holder.entrustState = (TextView) v.findViewById(R.id.mncg_entrust_list_item_enstrust_state);
					holder.entrustState.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgSegmentButton));
					holder.time = (TextView) scroller.findViewById(R.id.mncg_entrust_list_item_time);
					holder.time.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));

					View border = v.findViewById(R.id.mncg_entrust_list_item_border);
					border.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgBorder));

					v.setTag(holder);
				} else {
					holder = (EntrustHolder) v.getTag();
				}

				EntrustRecord entrust = (EntrustRecord) getItem(position);

				if (entrust != null) {
					holder.stockName.setText(entrust.stockName);
					holder.stockCode.setText(entrust.stockCode);
					holder.price.setText(entrust.price);
					holder.quantity.setText(entrust.quantity);
					holder.tradeState.setText(entrust.directionText);
					// The order status is hidden when the direction text is null or empty, which
					// happens for direction codes other than B, S, W and C. A "C" order shows the
					// cancel text with an empty status.
					if (TextUtils.isEmpty(entrust.directionText)) {
						holder.entrustState.setVisibility(View.GONE);
					} else {
						holder.entrustState.setVisibility(View.VISIBLE);
						holder.entrustState.setText(entrust.statusText);
					}
					holder.time.setText(entrust.time);
				}

				break;
			}
			}

			return v;
		}
	}

	/**
	 * Cached views of one deal row, filled once when the row is inflated and read back from the
	 * view's tag.
	 */
	private final static class BusinessHolder {
		/** 成交状态 */
		TextView state;
		/** 股票名称 */
		TextView stockName;
		/** 股票代码 */
		TextView stockCode;
		/** 成交价格 */
		TextView price;
		/** 数量 */
		TextView quantity;
		/** 费用 */
		TextView fee;
		/** 盈亏 */
		TextView profit;
		/** 时间 */
		TextView time;

	}

	/**
	 * Cached views of one order row; entrustState is the only field whose visibility changes per
	 * record.
	 */
	private final static class EntrustHolder {
		/** 成交状态 */
		TextView tradeState;
		/** 委托状态 */
		TextView entrustState;
		/** 股票名称 */
		TextView stockName;
		/** 股票代码 */
		TextView stockCode;
		/** 委托价格 */
		TextView price;
		/** 数量 */
		TextView quantity;
		/** 时间 */
		TextView time;
	}

}
