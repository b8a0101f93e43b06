/*
 * Shows a pull-to-refresh, paged list of simulated stock trades fetched as JSON: a general
 * tracking feed, or the user's watched trades when the is_my_watch argument is true. Each request
 * carries the page and mode fields, and onJsonResult reads the mode back from that request to
 * decide whether to replace the rows (1), append only entries with an unseen itemKey (2), or fill
 * the list only when it is empty (default -1). The adapter reads the shared items array directly.
 * Binding the last row while hasMore is set posts a message that advances the page and loads the
 * next batch. Tapping a row opens quotes across all listed codes, and each row's follow button
 * opens trade entry, login or the open-account dialog.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgBusinessTrakingList;
import com.galvizo.data.json.CMncgBusinessTrakingListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgBusinessTrakingListTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 交易跟踪
 */
public class FragMncgJYGZ extends MncgFragBase {
	/**
	 * Root view of the inflated content layout.
	 */
	private ViewGroup contentRoot = null;
	private PullToRefreshListView pullRefreshList = null;
	private ListView listView = null;

	private StockAdapter adapter = null;
	/**
	 * Rows read by the adapter. Each result that changes the list builds a new array. Null means
	 * nothing has loaded yet, or the last full refresh returned no rows.
	 */
	private WatchItem[] items = null;

	/**
	 * One-based page number sent as "Page". A pull refresh resets it to 1, and loadMoreHandler
	 * increments it.
	 */
	private int page = 1;
	// -1: 默认, 1: 刷新全部, 2: 加载更多.
	private int mode = -1;
	/**
	 * Set from the response's next-page value. getView clears it once it has asked for the next
	 * page, so binding the same last row again sends no further request.
	 */
	private boolean hasMore = false;

	private View emptyView = null;

	// 被设置参数, 标记此frag是否为我的跟踪的交易跟踪.
	private boolean isMyWatch = false;

	/**
	 * Runs on the main looper, so a message posted from getView changes page and reloads only
	 * after the current bind has returned, not inside the adapter call.
	 */
	private Handler loadMoreHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1: {
				// For example, after page 1 shows 20 rows, binding row 19 leads here. The page
				// becomes 2 and mode becomes 2, so the result is appended.
				page++;

				mode = 2;
				onPageActive();
			}
				break;
			}
		}
	};

	@Override
	public final void initLayout() {
		super.initLayout();

		pageIndex = 130200;

		inflateContent(R.layout.cstock_mncg_jygz);

		contentRoot = (ViewGroup) findContentViewById(R.id.mncg_jygz_root);

		// 空布局.
		emptyView = findContentViewById(R.id.mncg_empty_page);
		((ImageView) emptyView.findViewById(R.id.mncg_empty_icon)).setImageResource(ThemeUtil
				.resolveId(ThemeResources.McColorNames.commonTextEmpty));
		((TextView) emptyView.findViewById(R.id.mncg_empty_text)).setTextColor(ThemeUtil.resolveColor(getActivity(),
				ThemeResources.MncgColorNames.mncgEmptyHint));

		pullRefreshList = (PullToRefreshListView) findContentViewById(R.id.mncg_jygz_list);
		pullRefreshList.setShowIndicator(false);
		pullRefreshList.getLoadingLayoutProxy().setLoadingDrawable(
				ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull always restarts from page 1 in replace mode. onJsonResult stops the
				// refresh animation when the answer arrives.
				page = 1;
				mode = 1;
				onPageActive();

				refreshView.setRefreshing();
			}
		});

		listView = (ListView) pullRefreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		// setOverScrollMode exists from API level 9, so older devices skip the call.
		if (Build.VERSION.SDK_INT > 8) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A click can arrive before any data has loaded; with no items nothing opens.
				if (items != null) {
					int codeCount = items.length;
					if (codeCount > 0) {
						// Every listed code is passed so the quote screen can move between stocks.
						// The index subtracts header rows, so with one header a tap at position 3
						// selects codes[2].
						int[] codes = new int[codeCount];
						for (int i = 0; i < codeCount; i++) {
							codes[i] = items[i].stockCode;
						}

						((CStock) getActivity()).openQuote(FragMncgJYGZ.this, null, codes, position
								- listView.getHeaderViewsCount(), null);
					}
				}
			}
		});

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new StockAdapter(getActivity().getApplicationContext());
		listView.setAdapter(adapter);

		getTitleActionBar().setTitle("交易跟踪");
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		super.onArgumentsLoaded(args);

		// Only an explicit argument changes isMyWatch; otherwise it keeps false. The load that
		// follows uses the current page and mode, which start at 1 and -1.
		if (args.containsKey("is_my_watch")) {
			isMyWatch = args.getBoolean("is_my_watch", false);
		}

		loadJsonData();
	}

	@Override
	public final String getBackTag() {
		return "MNCG_JYGZ";
	}

	@Override
	public final void onPageActive() {
		// Reloads with the current page and mode. The load-more handler also reaches this method
		// after raising page, and refreshPage likewise reloads whatever page was last requested.
		loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

		// The flag chooses which endpoint is queried; both receive the same paging fields.
		String url = isMyWatch ? "https://t.stockapp.example/api/mobile/trade/WatchBusiness"
				: "https://t.stockapp.example/api/mobile/trade/GetBusinessTracking";
		YMJsonParam param = new YMJsonParam(url);
		// Pages hold 20 rows. Mode is sent along so the result handler can read it back from this
		// request.
		YMHttpRequestParams httpParams = new YMHttpRequestParams().put("zoneid",
				Integer.valueOf(userInfo.getUserIdValue()))
				.put("Page", Integer.valueOf(page)).put("Pagesize", Integer.valueOf(20))
				.put("mode", Integer.valueOf(mode));
		param.params = httpParams;

		// Only the watched list sends an account id, and only when the user has a simulated
		// trading account.
		if (isMyWatch && userInfo.getCounterAccount() != null) {
			param.params.put("UserId", userInfo.getCounterAccount().getAccountId());
		}

		// 添加http请求headers.
		param.setHeaders(userInfo.buildAuthHeaders());

		param.taskClassName = MncgBusinessTrakingListTask.class.getName();
		return param;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle bundle) {
		super.onJsonResult(param, bundle);

		// The class loader must be set before getParcelable so the list type can be rebuilt from
		// the bundle.
		bundle.setClassLoader(CMncgBusinessTrakingList.class.getClassLoader());

		CMncgBusinessTrakingList result;
		if ((result = (CMncgBusinessTrakingList) bundle.getParcelable("json")) != null) {
			int mode;
			// Mode is taken from the request that produced this response, not from the field,
			// which may have changed since. With no params, the result is treated as an append.
			if (param.params != null && param.params.getParams() != null) {
				mode = (Integer) param.params.getParams().get("mode");
			} else {
				mode = 2;
			}

			// An empty or missing next-page value means no further pages are requested.
			hasMore = !TextUtils.isEmpty(result.getNextPage());

			int count = result.getItemCount();
			if (count > 0) {
				// The list is replaced on a full refresh, or in any mode while nothing is loaded
				// yet. A default-mode result that arrives when items already exist changes
				// nothing.
				if (mode == 1 || items == null) {
					items = new WatchItem[count];

					for (int i = 0; i < count; i++) {
						CMncgBusinessTrakingListItem item = (CMncgBusinessTrakingListItem) result.getItem(i);

						WatchItem entry = new WatchItem();

						entry.userId = item.getUserId();
						entry.userName = item.getUserName();
						// Price is shown with two decimals, so 12.5 becomes "12.50".
						entry.price = String.format("%.2f", item.getPrice());
						// If the code is not numeric, stockCode stays at 0.
						try {
							entry.stockCode = TradeUtils.toFullCode(Integer.parseInt(item.getStockCode()));
						} catch (NumberFormatException e) {
						}
						entry.stockName = item.getStockName();
						// Trade time is the date as month/day, a space, then the first two parts
						// of the time.
						entry.tradeTime = TradeUtils.formatDate(item.getTradeDate(), "MM/dd") + " "
								+ TradeUtils.keepFirstTwoParts(item.getTradeTime());
						// The profit rate is set to "0.00%" for every row here and in the append
						// branch.
						entry.profitRate = String.format("%.2f", Float.valueOf(0)) + "%";
						entry.tradeFlag = TradeUtils.sideToCode(item.getTradeSide());
						entry.remark = item.getRemark();
						entry.itemKey = item.getItemKey();
						items[i] = entry;
					}
				} else if (mode == 2) {
					// 新数据中去掉已有记录.
					WatchItem[] old = items;
					// For example, 20 old rows plus a response of 20 where 3 keys are already
					// present gives 17 new rows, so items grows to 37.
					List<CMncgBusinessTrakingListItem> newItems = new LinkedList<CMncgBusinessTrakingListItem>();
					for (int i = 0, oldCount = old.length; i < count; i++) {
						CMncgBusinessTrakingListItem item = (CMncgBusinessTrakingListItem) result.getItem(i);

						boolean contains = false;
						for (int j = 0; j < oldCount; j++) {
							// Each new row is scanned against every old key, so the cost is old
							// count times response count.
							if (item.getItemKey().equals(old[j].itemKey)) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							newItems.add(item);
						}
					}

					// When every returned row is already known, items keeps the same array.
					if (!newItems.isEmpty()) {
						int oldCnt = old.length;
						// Old rows keep their positions at the front, and new rows follow in
						// response order.
						items = new WatchItem[oldCnt + newItems.size()];
						// 原有数据.
						System.arraycopy(old, 0, items, 0, oldCnt);

						// 将新数据添加到listdata里.
						int newCount = items.length;
						for (int i = oldCnt; i < newCount; i++) {
							CMncgBusinessTrakingListItem item = newItems.get(i - oldCnt);

							WatchItem entry = new WatchItem();

							entry.userId = item.getUserId();
							entry.userName = item.getUserName();
							entry.price = String.format("%.2f", item.getPrice());
							try {
								entry.stockCode = TradeUtils.toFullCode(Integer.parseInt(item.getStockCode()));
							} catch (NumberFormatException e) {
							}
							entry.stockName = item.getStockName();
							entry.tradeTime = TradeUtils.formatDate(item.getTradeDate(), "MM/dd") + " "
									+ TradeUtils.keepFirstTwoParts(item.getTradeTime());
							entry.profitRate = String.format("%.2f", Float.valueOf(0)) + "%";
							entry.tradeFlag = TradeUtils.sideToCode(item.getTradeSide());
							entry.remark = item.getRemark();
							entry.itemKey = item.getItemKey();
							items[i] = entry;
						}
					}
				}
			} else {
				// An empty full refresh clears the list, while an empty append leaves the existing
				// rows.
				if (mode == 1) {
					items = null;
				}
			}

			// 刷新界面.
			adapter.notifyDataSetChanged();
			// 更新空布局.
			if (items == null || items.length == 0) {
				// The empty placeholder shows when no rows remain after this result.
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}

		// This runs whether or not the bundle held a result, so a pull refresh stops spinning even
		// when nothing was parsed.
		if (pullRefreshList != null && pullRefreshList.isRefreshing()) {
			pullRefreshList.onRefreshComplete();
		}
	}

	@Override
	public final void refreshPage() {
		loadJsonData();
	}

	/**
	 * Reads the fragment's items field on every call, so calling notifyDataSetChanged after the
	 * array is replaced is enough to redraw.
	 */
	private final class StockAdapter extends BaseAdapter {
		private Context context;

		StockAdapter(Context c) {
			this.context = c;
		}

		@Override
		public final int getCount() {
			return items != null ? items.length : 0;
		}

		@Override
		public final Object getItem(int position) {
			return getEntry(position);
		}

		private WatchItem getEntry(int position) {
			// Callers must pass a position below getCount; there is no null or range check here.
			return items[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			View contentView = convertView;
			ViewHolder holder;
			// Theme colours and padding are applied only when a row is first inflated. Recycled
			// rows reuse the holder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				contentView = LayoutInflater.from(context).inflate(R.layout.mncg_jygz_item, null);
				// padding: 8dp;
				View wrapperLayout = contentView.findViewById(R.id.mncg_jygz_item_wrapper);
				wrapperLayout.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.MncgColorNames.mncgBlockBackground));

				// Converts 8dp to pixels, so a density of 2.0 gives 16 px on each side.
				int padding = (int) (context.getResources().getDisplayMetrics().density * 8.0f);
				wrapperLayout.setPadding(padding, padding, padding, padding);

				holder.userNameView = (TextView) contentView.findViewById(R.id.mncg_jygz_item_username);
				holder.userNameView.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgJygzListItemUsername));
				// 交易跟踪item股票内容
				View stockLayout = contentView.findViewById(R.id.mncg_jygz_item_stock_info);
				((TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrgp_label))
						.setTextColor(ThemeUtil.resolveColor(context,
								ThemeResources.MncgColorNames.mncgJygzListItemLabelText));
				holder.mrgpView = (TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrgp_value);
				holder.mrgpView.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgForeground));
				// 成交时间
				((TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrsj_label))
						.setTextColor(ThemeUtil.resolveColor(context,
								ThemeResources.MncgColorNames.mncgJygzListItemLabelText));
				holder.mrsjView = (TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrsj_value);
				holder.mrsjView.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgJygzListItemValueText));
				((TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrjg_label))
						.setTextColor(ThemeUtil.resolveColor(context,
								ThemeResources.MncgColorNames.mncgJygzListItemLabelText));
				holder.mrjgView = (TextView) stockLayout.findViewById(R.id.mncg_jygz_item_mrjg_value);
				holder.mrjgView.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgJygzListItemValueText));
				// 跟随
				holder.followButton = (Button) contentView.findViewById(R.id.mncg_jygz_item_follow);
				// 买卖flag
				holder.tradeFlagView = (ImageView) stockLayout.findViewById(R.id.mncg_jygz_item_trade_flag);

				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			WatchItem item = getEntry(position);
			holder.userNameView.setText(item.userName);
			holder.mrgpView.setText(item.stockName);
			holder.mrsjView.setText(item.tradeTime);
			holder.mrjgView.setText(item.price);

			// 跟踪事件.
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					if (getCStockActivity() != null) {
						CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
						// Users with a counter account go to the details page on tab 2 with this
						// row's stock. Guests are sent to login, and other users get the
						// open-account dialog.
						if (userInfo.getCounterAccount() != null) {// 已开通模拟炒股服务.
							// 跳转到添加交易框.
							Bundle args = new Bundle();
							args.putInt("my_details_page", 2);

							if (items != null && position < items.length) {
								int stockCode = items[position].stockCode;
								args.putInt("stock_code", stockCode);
								args.putString("stock_name", items[position].stockName);
							}

							getCStockActivity().openMncgMyDetails(FragMncgJYGZ.this, args);
						} else {// 将要跳转到开户界面.
							// 弹框提示开户.
							if (userInfo.isGuest()) {// 游客
								getCStockActivity().openLogin(FragMncgJYGZ.this);
							} else {
								showOpenAccountDialog();
							}
						}
					}
				}
			});

			// Codes come from sideToCode: 1 shows the buy flag and 2 the sell flag.
			switch (item.tradeFlag) {
			case 1:
				holder.tradeFlagView.setImageResource(R.drawable.mncg_flag_buy);
				break;

			case 2:
				holder.tradeFlagView.setImageResource(R.drawable.mncg_flag_sell);
				break;
			}

			// 拉到底部, 自动增页.
			if (position == getCount() - 1 && hasMore) {
				hasMore = false;
				loadMoreHandler.sendEmptyMessage(1);
			}

			return contentView;
		}
	}

	/**
	 * Caches row views so findViewById runs only when a row is first inflated.
	 */
	private static final class ViewHolder {
		TextView userNameView;
		TextView mrgpView;
		TextView mrsjView;
		TextView mrjgView;
		Button followButton;
		ImageView tradeFlagView;
	}

	/**
	 * Display-ready copy of one response row. The strings are already formatted, and itemKey is
	 * the value compared by append-mode dedupe.
	 */
	private static final class WatchItem {
		int userId;
		String userName;
		String stockName;
		int stockCode;
		String price;
		String tradeTime;
		String profitRate;
		int tradeFlag;
		String remark;
		String itemKey;
	}

}
