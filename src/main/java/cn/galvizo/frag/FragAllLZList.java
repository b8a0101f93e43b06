/*
 * Shows a pull-to-refresh list page with a header that holds three lead-sector items and three
 * index items, followed by two ranked stock sections, each opened by a section row. buildParams
 * turns a bit mask into up to four grid requests: bit 1 for sectors, 2 for indices, 4 for stocks
 * sorted by field 42 and 8 for stocks sorted by field 20. onDataResult routes each reply by grid
 * type either into the header views or into ggItems/zlItems, then rebuilds displayItems, which
 * LZListAdapter renders. After each reply the refresh task for that kind is posted, and that task
 * re-requests only its own bit. onResume and pull-to-refresh cancel outstanding requests and
 * restart the refresh timer, while onPause only cancels.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.HotStockDaPanItem;
import cn.galvizo.std.view.HotStockLeadItem;
import cn.galvizo.std.view.HotStockSubTitleBar;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.RankColumnConfig;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FragAllLZList extends BaseFragment {

	/**
	 * Goods ids of the three index items, in the same order as dapanItems; the whole array is
	 * passed to openQuote along with the tapped index.
	 */
	static final int[] indexCodes = { 1, 1399001, 1399006 };

	/**
	 * 刷新任务
	 */
	private Runnable ggRefreshTask;
	/**
	 * Each task is built once in onDataPrepared with its own mask bit and is handed to
	 * postRefreshTask after a reply of its kind arrives.
	 */
	private Runnable zlRefreshTask;
	private Runnable bkRefreshTask;
	private Runnable dapanRefreshTask;

	/**
	 * 展示控件相关
	 */
	private VRefreshListView listView = null;
	private View headerView = null;
	/**
	 * Index 0 titles the section of rows sorted by field 42, and index 1 titles the section sorted
	 * by field 20.
	 */
	private String[] sectionTitles = new String[] { "领涨股", "主力领涨股" };
	/**
	 * Column headings, paired by index with sectionTitles; getView reads exactly three entries
	 * from each.
	 */
	private String[][] sectionColumns = {
			new String[] { "名称", "最新", "涨幅" },
			new String[] { "名称", "资金净流入", "涨幅" }
	};
	/**
	 * Holds ggItems followed by zlItems and is rebuilt on every grid-type-0 reply; the adapter and
	 * the item click handler both index into it.
	 */
	ArrayList<Object> displayItems = new ArrayList<>();
	/**
	 * Once filled, holds a SectionItem at index 0 followed by CGoods rows, and zlItems has the
	 * same shape.
	 */
	ArrayList<Object> ggItems = new ArrayList<Object>();
	ArrayList<Object> zlItems = new ArrayList<Object>();
	private LZListAdapter adapter = null;

	/**
	 * 请求控制
	 */
	private int typeMask = 0x0f; // 1 领涨板块，2 指数行情，4 领涨个股，8 主力领涨
	/**
	 * Used only for the sector request's buildGridParam call; nothing in this class changes either
	 * field from 0.
	 */
	protected int sortKey = 0;
	protected int sortOrder = 0;

	/**
	 * 板块
	 */
	private ArrayList<HotStockLeadItem> leadItems = new ArrayList<>(); // 板块领涨item
	/**
	 * Kept in the same order as indexCodes, because onDataResult binds dapanItems.get(i) to
	 * indexCodes[i].
	 */
	private ArrayList<HotStockDaPanItem> dapanItems = new ArrayList<>(); // 大盘item

	/**
	 * 格式化工具类
	 */
	private QuoteCell quoteCell = new QuoteCell();
	/**
	 * One formatter is shared by all rows; getView overwrites market, fieldType, value and digits
	 * before each format call, so no state should be expected to carry over from a previous row.
	 */
	private QuoteFormatter stockFormatter = new QuoteFormatter();
	
	private CTitleBar titleBar = null;

	/**
	 * Opens the sector page (CStock.openBk) for the lead sectors, at the tapped one.
	 */
	private void requestGoodsQuote(Vector<CGoods> sectors, int index) {
		// Copies the goods ids in vector order, so index still points at the tapped sector inside
		// the id array.
		int[] ids = new int[sectors.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = sectors.get(i).goodsId;
		}
		CStock.getInstance().openBk(this, ids, index);
	}

	@Override
	public final void initLayout() {
		this.pageIndex = 240500;
		inflateContent(R.layout.frag_lingzhang_list_layout);

		// 标题栏
		titleBar = (CTitleBar) findViewById(R.id.lingzhang_quote_titlebar);
		// Slot 3 gets the search icon; the listener below maps slot 3 to search and slot 0 to
		// popping back to the tagged popup.
		titleBar.setIcon(3, ThemeUtil.resolveId(ThemeResources.HqColorNames.searchHq));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int id) {
				if (id == 0) {
					CStock.getInstance().popToTag("FRAG_POPUP_KEY_LZBK_QUOTE");
				} else if (id == 3) {
					recordBehavior("alllzlist_search");

					openHomePage();
				}
			}
		});

		// 列表
		leadItems.clear();
		dapanItems.clear();
		headerView = LayoutInflater.from(CStock.getInstance()).inflate(R.layout.frag_lingzhang_list_head_layout, null);
		final HotStockSubTitleBar bankuaiTitle = (HotStockSubTitleBar) headerView.findViewById(R.id.lingzhang_list_head_bankuai_title);
		bankuaiTitle.setOnMoreClickListener(new HotStockSubTitleBar.TitleBarMoreClickListener() {
			@Override
			public void onMoreClick() {
				// 领涨榜-灵犀-板块-查看更多
				recordBehavior("alllzlist_click_lzbk_more");

				// Opens the full list with grid type 18, the same grid type the sector reply uses
				// in onDataResult, ordered by field 42.
				requestQuoteList((short) 18, bankuaiTitle.getTitle(), RankColumnConfig.rankCodesC, RankColumnConfig.rankLabelsC, (short) 42);
			}
		});
		// The order of these adds decides which sector each view shows: goods i of the sector
		// reply is bound to leadItems i.
		leadItems.add((HotStockLeadItem) headerView.findViewById(R.id.lingzhang_list_head_lead_one));
		leadItems.add((HotStockLeadItem) headerView.findViewById(R.id.lingzhang_list_head_lead_two));
		leadItems.add((HotStockLeadItem) headerView.findViewById(R.id.lingzhang_list_head_lead_three));

		dapanItems.add((HotStockDaPanItem) headerView.findViewById(R.id.lingzhang_list_head_dapan_shangz));
		dapanItems.add((HotStockDaPanItem) headerView.findViewById(R.id.lingzhang_list_head_dapan_shenz));
		dapanItems.add((HotStockDaPanItem) headerView.findViewById(R.id.lingzhang_list_head_dapan_chuangz));

		listView = (VRefreshListView) findViewById(R.id.lingzhang_quote_listview);
		listView.addHeaderView(headerView);
		listView.setRefreshListener(new VRefreshListView.RefreshListener() {
			@Override
			public void onScrolled() {
			}

			@Override
			public void onPullRefresh() {
				// A pull-to-refresh runs the same path as page activation: it cancels requests and
				// then restarts the timer.
				onPageActive();
			}

			@Override
			public void onLoadMore() {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				int ggSize = ggItems.size();
				int zlSize = zlItems.size();
				// Two list positions come before displayItems, so pos 2 maps to displayItems index
				// 0.
				int position = pos - 2;

				// Taps above displayItems, past its end or on a section row are ignored.
				if (position < 0 || position >= displayItems.size()) return;
				Object obj = displayItems.get(position);
				if (obj instanceof SectionItem) {
					return;
				}

				//按类型区分指数
				int posIndex = 0;
				boolean isZLGoods = false;
				// Tells the sections apart by raw pos. With ggSize 5 (a title plus four stocks),
				// pos 8 gives position 6 and posIndex 6 - 5 = 1, and the loop below lowers that to
				// 0 for the title, which selects the first stock of the second section.
				if (pos > ggSize  + 2 ) {
					isZLGoods = true;
					posIndex = position - ggSize;
				} else {
					posIndex = position;
				}

				int[] goodsArray = null;
				if (!isZLGoods) {
					// The array leaves out the SectionItem at index 0, so the goods at list index
					// i goes into slot i - 1, and each non-CGoods entry lowers posIndex by one.
					// For example, pos 3 gives position 1, which becomes posIndex 0.
					goodsArray = new int[ggSize - 1];
					for (int i = 0; i < ggItems.size(); i++) {
						Object goods = ggItems.get(i);
						if (goods instanceof CGoods) {
							goodsArray[i - 1] = ((CGoods) goods).goodsId;
						} else {
							 posIndex --;
						}
					}

					// 灵犀页-领涨股-点击个股
					recordBehavior("alllzlist_click_lzgg_item");
				} else {
					goodsArray = new int[zlSize - 1];
					for (int i = 0; i < zlItems.size(); i++) {
						Object goods = zlItems.get(i);
						if (goods instanceof CGoods) {
							goodsArray[i - 1] = ((CGoods) goods).goodsId;
						} else {
							posIndex --;
						}
					}

					// 灵犀页-主力领涨-点击个股
					recordBehavior("alllzlist_click_zllzgg_item");
				}

				((CStock)getActivity()).openQuote(FragAllLZList.this, null, goodsArray, posIndex, null);
			}
		});
		if (adapter == null) {
			adapter = new LZListAdapter(CStock.getInstance());
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected final void onDataPrepared() {
		super.onDataPrepared();

		// 初始化刷新任务
		if (bkRefreshTask == null) bkRefreshTask = createRefreshTask(0x01);
		// The mask bits match buildParams; the null checks keep a single instance of each task, so
		// the task that removes itself is the one that was posted.
		if (dapanRefreshTask == null) dapanRefreshTask = createRefreshTask(0x02);
		if (ggRefreshTask == null) ggRefreshTask = createRefreshTask(0x04);
		if (zlRefreshTask == null) zlRefreshTask = createRefreshTask(0x08);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Outstanding requests are cancelled on pause, and nothing is restarted until onResume.
		cancelAllRequests();
	}

	@Override
	public void onResume() {
		super.onResume();
		cancelAllRequests();
		// Cancels requests again and restarts the refresh timer, so all parts are fetched again
		// after a resume.
		onPageActive();
	}

	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	public final void onPageActive() {
		this.cancelAllRequests();
		restartRefreshTimer();
	}

	@Override
	public final List<YMDataParam> getDataParams() {
		// The full mask 0x0f requests all four parts at once.
		return buildParams(0x0f);
	}

	public final List<YMDataParam> buildParams(int typeMask) {
		// The progress indicator is shown for every build, timer refreshes included; onDataResult
		// and onDataError hide it.
		showProgress();
		this.typeMask = typeMask;

		List<YMDataParam> params = new ArrayList<YMDataParam>();

		if (isFlagSet(0x01)) { // 0、领涨板块
			// Only the sector request takes its sort from the fragment's sortKey and sortOrder
			// fields.
			YMDataParam param = buildGridParam((short) sortKey, sortOrder);
			param.setRequestMode(0x08);
			params.add(param);
		}
		if (isFlagSet(0x02)) { // 1、指数行情(上证指数、深证指数、创业指数)
			YMGridDataParam param = new YMGridDataParam();
			// 0x0b equals 11, the case onDataResult uses to fill the index header, and the count
			// of 3 matches the three indexCodes.
			param.setGridType((byte)0x0b);
			param.setPageName(getPageName());
			param.setSortField((byte)0x2a);
			param.setSortOrder((byte) 0);
			param.setGoodsIds((int[]) null);
			param.setBlockId((short) 0);
			param.setStartIndex(0);
			param.setCount(3); //请求指数个数
			param.setFullQuote(true);
			param.setIncremental(false);
			param.setRequestMode(0x08);
			params.add(param);
		}
		if (isFlagSet(0x04)) { // 2、领涨个股
			YMGridDataParam param = new YMGridDataParam();
			// 0x2a equals 42; this request and the bit-8 one share grid type 0, and onDataResult
			// tells their replies apart only by sort field 42.
			param.setGridType((byte)0x00);
			param.setPageName(getPageName());
			param.setStartIndex(0);
			param.setCount(4);
			param.setSortField((byte)0x2a);
			param.setRequestMode(0x08);
			param.setFilter(YMGridDataParam.FILTER_DEFAULT);
			params.add(param);
		}
		if (isFlagSet(0x08)) { // 3、主力领涨
			YMGridDataParam param = new YMGridDataParam();
			param.setGridType((byte)0x00);
			param.setPageName(getPageName());
			param.setStartIndex(0);
			param.setCount(4);
			// 0x14 equals 20, the value stored in CGoods.sortField for these rows, which makes
			// getView show field 20 in the price column.
			param.setSortField((byte)0x14);
			param.setRequestMode(0x08);
			param.setFilter(YMGridDataParam.FILTER_DEFAULT);
			params.add(param);
		}
		return params;
	}

	private boolean isFlagSet(int flag) {
		// True when any bit of flag is set in the current typeMask.
		return (typeMask & flag) != 0;
	}

	@Override
	public final void onDataResult(YMDataParam requestData, Bundle data) {
		super.onDataResult(requestData, data);

		hideProgress();
		// Progress is hidden and the refresh is ended for every reply, including those discarded
		// below.
		listView.onRefreshComplete();

		//不是查询ID的数据丢弃掉
		if (requestData.getRequestId() != 21431) return;
		//不是标准表格数据丢弃掉
		byte uiType = data.getByte("grid_ui_type");
		// Only standard-UI grid replies get past this point.
		if (uiType != YMGridDataParam.UI_TYPE_STANDARD) return;

		// 解析存放在Bundle中的表格数据
		data.setClassLoader(CGridData.class.getClassLoader());
		CGridData cgd = data.getParcelable("griddata");
		boolean isCache = data.getBoolean("iscache");
		// Drops replies that are missing or empty, and replies whose grid type differs from the
		// request's.
		if (cgd == null || cgd.isEmpty() || cgd.gridType != ((YMGridDataParam) requestData).getGridType())
			return;

		// 对数据进行解析。
		if (cgd != null) {
			cgd.fillNames(getActivity());
		}

		if (requestData instanceof YMGridDataParam) {
			YMGridDataParam param = (YMGridDataParam) requestData;
			switch (param.getGridType()) {
				case 0: // 领涨个股
					// displayItems is cleared for either kind of gainers reply and then rebuilt
					// from both lists, so a reply of one kind keeps the other section's last
					// contents.
					displayItems.clear();
					if (param.getSortField() == 42) {
						ggItems.clear();
						// 添加标题
						SectionItem item = new SectionItem();
						item.title = sectionTitles[0];
						item.columns = sectionColumns[0];
						// sectionType 1 makes the row's "more" button open the field-42 ranking;
						// type 2 opens the flow ranking.
						item.sectionType = 1;
						ggItems.add(item);

						cgd.prepareGoods();
						// Each goods is tagged with sort field 42, which getView checks to choose
						// what the price column shows.
						for (int i = 0; i < cgd.getGoodsList().size(); i++) {
							((CGoods) cgd.getGoodsList().get(i)).sortField = 42;
							ggItems.add(cgd.getGoodsList().get(i));
						}

						// Hands ggRefreshTask, which re-requests only bit 4, to postRefreshTask
						// together with the cache flag.
						postRefreshTask(isCache, ggRefreshTask, getDefaultCount());
					} else {
						zlItems.clear();
						// 添加标题
						SectionItem item = new SectionItem();
						item.title = sectionTitles[1];
						item.columns = sectionColumns[1];
						item.sectionType = 2;
						zlItems.add(item);

						cgd.prepareGoods();
						// These rows are tagged with sort field 20, so getView shows field 20
						// instead of the price.
						for (int i = 0; i < cgd.getGoodsList().size(); i++) {
							((CGoods) cgd.getGoodsList().get(i)).sortField = 20;
							zlItems.add(cgd.getGoodsList().get(i));
						}
						// zlRefreshTask re-requests only bit 8.
						postRefreshTask(isCache, zlRefreshTask, getDefaultCount());
					}

					displayItems.addAll(ggItems);
					displayItems.addAll(zlItems);

					adapter.notifyDataSetChanged();
					break;
				case 11: // 指数行情，上证指数、深证成指、创业板指
					for (int i = 0; i < indexCodes.length; i++) {
						// The index goods are looked up in DataCenter by id rather than taken from
						// cgd, and the three header views are bound in indexCodes order.
						CGoods goods = DataCenter.getInstance().getOrCreateGoods(indexCodes[i]);
						dapanItems.get(i).bindGoods(goods);
						final int index = i;
						dapanItems.get(i).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 领涨榜-灵犀-大盘指数
								recordBehavior("alllzlist_click_zs");

								CStock.getInstance().openQuote(FragAllLZList.this, null, indexCodes, index, null);
							}
						});
					}

					postRefreshTask(isCache, dapanRefreshTask, getDefaultCount());
					break;
				case 18: // 领涨板块
					Vector<CGoods> goodVector = cgd.getGoodsList();
					for (int i = 0; i < leadItems.size(); i++) {
						// If the reply holds fewer than three sectors, the extra views keep their
						// previous binding and click listener.
						if (i < goodVector.size()) {
							// The listener captures this reply's vector, so a tap opens the
							// sectors that were bound at that time.
							final Vector vector = goodVector;
							final int index = i;
							leadItems.get(i).bindGoods(goodVector.get(i));
							leadItems.get(i).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 领涨榜-灵犀-板块
									recordBehavior("alllzlist_click_lzbk");

									requestGoodsQuote(vector, index);
								}
							});
						}
					}

					postRefreshTask(isCache, bkRefreshTask, getDefaultCount());
					break;
			}
		}
	}

	@Override
	public final boolean onDataError(YMDataParam requestData, String data) {
		hideProgress();
		listView.onRefreshComplete();
		// After the progress is hidden, the base class's result decides the return value.
		return super.onDataError(requestData, data);
	}

	/**
	 * 产生刷新任务：按 mask 重新请求数据，完成后移除自身
	 */
	private Runnable createRefreshTask(final int mask) {
		return new Runnable() {
			@Override
			public final void run() {

				// 只要触发了刷新，就需要检查下登陆状态
				checkLogin();

				// The flag is read when the task runs, so a task that fires while cancelled only
				// checks the login and removes itself.
				if (!cancelled) {
					// Rebuilds the parameters for this task's mask alone, which also resets
					// typeMask and shows the progress indicator.
					requestDataParams(buildParams(mask), 8);
				}

				// 自己完成自己
				removePendingTask(this);
			}
		};
	}

	/**
	 * Renders displayItems with one row layout that toggles between a section part (sub-title bar
	 * plus three column headings) and a goods part (name, code, value column and change badge).
	 */
	final class LZListAdapter extends BaseAdapter {
		private Context context = null;
		private CUserOptionalStockInfo optionalInfo = null;

		public LZListAdapter(Context context) {
			this.context = context;
			// The optional-stock info is read once, when the adapter is created; rows whose id it
			// contains get the highlight name colour.
			optionalInfo = DataCenter.getInstance().getUserOptionalStockInfo();
		}

		@Override
		public int getCount() {
			return displayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup v) {
			ItemViewHolder holder = null;
			// Child views are looked up only when a row is first inflated, and recycled rows get
			// them from the tag.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.lingzhang_list_item_layout, null);

				holder.subtitleView = convertView.findViewById(R.id.lingzhang_list_subtitle);
				holder.contentView = convertView.findViewById(R.id.lingzhang_list_content);

				holder.subTitleBar = (HotStockSubTitleBar) convertView.findViewById(R.id.lingzhang_list_sub_title);
				holder.name1 = (TextView) convertView.findViewById(R.id.lingzhang_list_sub_name_tv1);
				holder.name2 = (TextView) convertView.findViewById(R.id.lingzhang_list_sub_name_tv2);
				holder.name3 = (TextView) convertView.findViewById(R.id.lingzhang_list_sub_name_tv3);

				holder.stockName = (TextView) convertView.findViewById(R.id.lingzhang_list_item_stockname_tv);
				holder.stockCode = (TextView) convertView.findViewById(R.id.lingzhang_list_item_stockcode_tv);
				holder.stockPrice = (TextView) convertView.findViewById(R.id.lingzhang_list_item_stockprice_tv);
				holder.stockChange = (TextView) convertView.findViewById(R.id.lingzhang_list_item_stockzdf_tv);
				holder.rzrqIcon = (ImageView) convertView.findViewById(R.id.lingzhang_list_item_stockrzrq_iv);
				holder.divider = convertView.findViewById(R.id.lingzhangh_divider);
				LinearLayout.LayoutParams dlp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
				// The layout's own divider margins are saved once per inflated view, because lp is
				// changed for position 4 and recycled views need the original values back.
				holder.dividerMargins = new int[] { dlp.leftMargin, dlp.topMargin, dlp.rightMargin, dlp.bottomMargin };
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			Object obj = getItem(position);
			if (obj instanceof SectionItem) {
				final SectionItem section = (SectionItem) obj;
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.contentView.setVisibility(View.GONE);
				holder.subTitleBar.setTitle(section.title);
				holder.name1.setText(section.columns[0]);
				holder.name2.setText(section.columns[1]);
				holder.name3.setText(section.columns[2]);
				// The listener is set again on every bind, so a recycled row acts for the section
				// it currently shows.
				holder.subTitleBar.setOnMoreClickListener(new HotStockSubTitleBar.TitleBarMoreClickListener() {
					@Override
					public void onMoreClick() {
						if (section.sectionType == 1) {
							// 领涨榜-灵犀-领涨股票-查看更多
							recordBehavior("alllzlist_click_lzgg_more");

							requestQuoteList((short) 0, section.title, RankColumnConfig.rankCodesD, RankColumnConfig.rankLabelsD, (short) 42);
						} else {
							// 领涨榜-灵犀-主力领涨-查看更多
							recordBehavior("alllzlist_click_zllzgg_more");

							requestQuoteList((short) 0, section.title, RankColumnConfig.flowCodes, RankColumnConfig.flowLabels, (short) 20);
						}
					}
				});
			} else {
				CGoods goods = (CGoods) obj;
				// 第一个字段字段标题
				stockFormatter.market = goods.goodsId;
				stockFormatter.fieldType = -2;
				stockFormatter.value = goods.goodsId;

				holder.subtitleView.setVisibility(View.GONE);
				holder.contentView.setVisibility(View.VISIBLE);

				if (optionalInfo != null && optionalInfo.contains(goods.goodsId)) {
					holder.stockName.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ColorFieldNames.scTabviewTitleZxgColor));
				} else {
					holder.stockName.setTextColor(FragAllLZList.this.getResources().getColor(R.color.lingzhang_listview_item_text_black));
				}
				holder.stockName.setText(goods.name);
				holder.stockCode.setText(stockFormatter.formatDisplay());
				if (!TextUtils.isEmpty(goods.marginFlags)) {
					// The icon shows when marginFlags contains C, S or A; INVISIBLE rather than
					// GONE keeps the row's layout fixed.
					if (goods.marginFlags.contains("C") || goods.marginFlags.contains("S") || goods.marginFlags.contains("A")) {
						holder.rzrqIcon.setVisibility(View.VISIBLE);
					} else {
						holder.rzrqIcon.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.rzrqIcon.setVisibility(View.INVISIBLE);
				}

				// 第二个字段字段标题
				if (QuoteFormatter.isFundCode(goods.goodsId)) {
					stockFormatter.digits = (int) goods.fundPreClose;
				} else {
					stockFormatter.digits = goods.preClose;
				}
				stockFormatter.fieldType = 2;
				stockFormatter.value = goods.getFieldValue(stockFormatter.fieldType);
				// The price colour compares price with preClose, and a zero price counts as level:
				// a price of 0 with a preClose of 10 gets the neutral colour and badge.
				if (goods.price > goods.preClose && goods.price != 0) {
					holder.stockPrice.setTextColor(FragAllLZList.this.getResources().getColor(R.color.txt_rise));
					holder.stockChange.setBackgroundResource(R.drawable.stock_price_up_drawable);
				} else if (goods.price < goods.preClose && goods.price != 0) {
					holder.stockPrice.setTextColor(FragAllLZList.this.getResources().getColor(R.color.txt_fall));
					holder.stockChange.setBackgroundResource(R.drawable.stock_price_down_drawable);
				} else {
					holder.stockPrice.setTextColor(FragAllLZList.this.getResources().getColor(R.color.txt_equal_black));
					holder.stockChange.setBackgroundResource(R.drawable.stock_price_normal_drawable);

				}

				// Rows tagged 20 show field 20 in the price column instead, coloured by the sign
				// of its formatted text; this overrides the colour set above, while the badge
				// background stays based on price.
				if (goods.sortField != 42) {
					stockFormatter.fieldType = 20;
					stockFormatter.value = goods.getFieldValue(stockFormatter.fieldType);
					if (stockFormatter.formatValue().startsWith("-")) {
						holder.stockPrice.setTextColor(FragAllLZList.this.getResources().getColor(R.color.txt_fall));
					} else {
						holder.stockPrice.setTextColor(FragAllLZList.this.getResources().getColor(R.color.txt_rise));
					}
				}
				holder.stockPrice.setText(stockFormatter.formatValue());


				// 第三个字段涨跌幅
				if ((goods != null) && goods.suspended && stockFormatter.fieldType == 2) {
					holder.stockChange.setText("停牌");
				} else {
					stockFormatter.market = goods.goodsId;
					stockFormatter.fieldType = 42;
					stockFormatter.value = goods.getFieldValue(stockFormatter.fieldType);
					holder.stockChange.setText(stockFormatter.formatValue());
				}

			}

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
			// With a title at 0 and four stocks after it, position 4 is the last stock of the
			// first section, and its divider runs full width.
			if (position == 4) {
				lp.setMargins(0, 0, 0, 0);
			} else {
				lp.setMargins(holder.dividerMargins[0], holder.dividerMargins[1], holder.dividerMargins[2], holder.dividerMargins[3]);
			}
			holder.divider.setLayoutParams(lp);

			return convertView;
		}
	}


	/**
	 * Cached child views of one row, stored as the convertView tag; every row holds both the
	 * section views and the goods views.
	 */
	final class ItemViewHolder {
		View subtitleView; // 标题视图
		View contentView; // 内容视图
		HotStockSubTitleBar subTitleBar; // subTitle
		TextView name1; // subTitle 列标题
		TextView name2;
		TextView name3;
		TextView stockName; // 股票名称
		TextView stockCode; // 股票代码
		TextView stockPrice; // 股票价格
		TextView stockChange; // 涨跌幅
		ImageView rzrqIcon; // 融资融券图标
		View divider; // 视图分割线
		int[] dividerMargins; // 分割线原始边距
	}

	/**
	 * A non-goods marker row stored at the head of ggItems and zlItems; its sectionType of 1 or 2
	 * chooses which ranking the "more" button opens.
	 */
	final class SectionItem {
		int sectionType;
		String title;
		String[] columns;
	}
}
