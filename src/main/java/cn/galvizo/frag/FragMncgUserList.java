/*
 * Shows a paged, pull-to-refresh list of users from one of two endpoints, chosen by the
 * "user_list_type" argument (1 for the watch list, 2 for the fans list). The arguments set
 * requestType and start the first load. Pull-down and onResume go back to page 1 in mode 1. When
 * the adapter binds the last row, it posts to handler8, which moves to the next page in mode 2.
 * requestList stores the type and calls the inherited loadJsonData; getJsonParam builds the
 * request from the shared page, mode, requestType and accessToken fields. onJsonResult turns each
 * response into WatchItem rows, replacing or appending to items, which the adapter reads directly,
 * and shows or hides the empty view.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgWatchList;
import com.galvizo.data.json.CMncgWatchListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgWatchListTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 高手榜 --> 关注 粉丝
 */
public class FragMncgUserList extends MncgFragBase {
	private ViewGroup rootView3 = null;
	private PullToRefreshListView listView = null;
	private WatchListAdapter adapter = null;
	/**
	 * Rows the adapter shows; null means no data. A mode 1 result replaces it and a mode 2 result
	 * grows it.
	 */
	private WatchItem[] items = null;

	/**
	 * Sent as "Page". Reset to 1 on refresh or resume, and incremented only by handler8.
	 */
	private int page = 1;// 分页机制 页码
	/**
	 * Set from the response's next-page value and cleared by the adapter before it asks for more,
	 * so each page triggers at most one load-more request.
	 */
	private boolean hasMore = false;// 是否有更多
	private int listType = 1;// 关注　或　粉丝
	/**
	 * 16 selects the watch list URL and 19 the fans list. It stays -1 until arguments arrive,
	 * which stops onResume from requesting and makes getJsonParam return null.
	 */
	private int requestType = -1;// 不同接口

	/**
	 * When non-null, sent as an extra "Impersonate-AccessToken" header on every request.
	 */
	private String accessToken;// 代炒伪登录

	private ViewGroup emptyView = null;
	private TextView hintView = null;

	/**
	 * Sent as "mode" and read back from the request in onJsonResult: 1 replaces items, 2 appends.
	 */
	private int mode = 1;// 下拉刷新 上拉加载更多

	/**
	 * Holds one row's views, stored with setTag so recycled rows skip the lookups.
	 */
	private static final class ItemViewHolder {
		TextView username; // 用户名
		TextView fansValue;// 总粉丝数
		TextView zpmValue; // 总模拟排名
		TextView zhsylValue; // 综合收益
		TextView cwValue; // 仓位
		TextView cglValue; // 成功率
		TextView zsylValue; // 总收益率
		ImageView avatar; // 头像
	}

	/**
	 * Each field is a string already formatted for display, except headIcon, which is mapped to a
	 * level icon when bound.
	 */
	private static final class WatchItem {
		// 用户ｉｄ
		String userId;
		// 索引
		String index;
		// 用户名称
		String userName;
		// 头像
		int headIcon;
		// 总模拟排名
		String zpm;
		// 综合收益率
		String zhsyl;
		// 仓位
		String cw;
		// 成功率
		String cgl;
		// 总模拟收益率
		String zsyl;
		// 粉丝
		String fansCount;
	}
	// 分页
	private Handler handler8 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is handled. It comes from the adapter when the last row is bound and
			// more pages exist.
			switch (msg.what) {
			case 1:
				// The page must be advanced before the request, because getJsonParam reads the
				// field.
				page++;
				mode = 2;
				requestList(requestType);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public final void initLayout() {
		super.initLayout();
		inflateContent(R.layout.cstock_mncg_wdgz);

		rootView3 = (ViewGroup) findContentViewById(R.id.mncg_wdgz_root);

		// 空页面
		emptyView = (ViewGroup) findContentViewById(R.id.mncg_empty_page);
		((ImageView) emptyView.findViewById(R.id.mncg_empty_icon)).setImageResource(ThemeUtil
				.resolveId(ThemeResources.McColorNames.commonTextEmpty));
		((TextView) emptyView.findViewById(R.id.mncg_empty_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgEmptyHint));

		// 设置ＵＩ
		listView = (PullToRefreshListView) findContentViewById(R.id.mncg_wdgz_list);
		listView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		// 下拉刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down starts over at page 1 in replace mode, so old rows are dropped when
				// the result arrives.
				page = 1;
				mode = 1;
				requestList(requestType);
				refreshView.setRefreshing();
			}
		});
		final ListView refreshable = listView.getRefreshableView();
		refreshable.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshable.setCacheColorHint(Color.TRANSPARENT);
		refreshable.setDividerHeight(0);
		refreshable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击ｉｔｅｍ
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position counts header views, so the header count is subtracted to
				// index items; with one header, position 1 maps to items[0].
				final WatchItem item = items[position - refreshable.getHeaderViewsCount()];
				if (getCStockActivity() != null && item != null) {
					CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
					// Another user's details open only when a counter account exists; otherwise
					// the login screen opens.
					if (userInfo.getCounterAccount() != null) {
						getCStockActivity().openMncgOthersDetails(FragMncgUserList.this, item.userId);
					} else {
						// 去登陆
						getCStockActivity().openLogin(FragMncgUserList.this);
					}
				}
			}
		});
		adapter = new WatchListAdapter(getActivity().getApplicationContext());
		refreshable.setAdapter(adapter);
	}

	/**
	 * Fragment传递数据
	 */
	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		if (args != null) {
			// Defaults to 1 (watch list) when the key is absent.
			listType = args.getInt("user_list_type", 1);
			// 关注
			if (listType == 1) {
				requestType = 16;
				pageIndex = 130100;
			} else if (listType == 2) {// 粉丝
				requestType = 19;
				pageIndex = 130800;
			}
			accessToken = args.getString("request_token");
			// Any listType other than 1 or 2 leaves requestType unchanged, so at first it stays -1
			// and no URL is built.
			requestList(requestType);
			String title = args.getString("title");
			getTitleActionBar().setTitle(title);
		}
	}

	// 请求接口
	@Override
	public void onResume() {
		super.onResume();
		// requestType is positive only after arguments chose a list, so the first resume before
		// that does nothing.
		if (requestType > 0) {
			page = 1;
			mode = 1;
			requestList(requestType);
		}
	}

	private void requestList(int requestType) {
		// Stored in the field because getJsonParam reads the field, not this parameter.
		this.requestType = requestType;
		loadJsonData();
	}

	// 配置参数
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam param = null;
		String url = null;
		// Any other type leaves url null, and the method then returns null.
		switch (requestType) {
		case 16:
			// 用户关注列表
			url = "https://api.trade-app.example/api/mobile/trade/" + "WatchList";
			break;
		case 19:
			// 用户粉丝列表
			url = "https://api.trade-app.example/api/mobile/trade/" + "FansList";
			break;
		}
		if (url != null) {
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			String userID = null;
			// Without a counter account, "userid" is sent as an empty string.
			if (userInfo.getCounterAccount() != null) {
				userID = userInfo.getCounterAccount().getUserId();
			}
			param = new YMJsonParam(url);
			// The page size is fixed at 20, and the current page and mode go with every request.
			YMHttpRequestParams yMHttpRequestParams = new YMHttpRequestParams().put("Page", page).put("Pagesize",
					20 /* pageSize */).put("zoneid", userInfo.getUserIdValue()).put("mode", mode)
					.put("userid", userID == null ? "" : userID);

			// 设置请求Headers
			if (accessToken == null) {
				param.setHeaders(userInfo.buildAuthHeaders());
			} else {
				// 附加代炒令牌
				Header[] headers = userInfo.buildAuthHeaders();
				// The auth header array is copied into one slot larger, with the token header
				// last; 3 auth headers become 4. If buildAuthHeaders returns null, no headers are
				// set and the token is not sent.
				if (headers != null) {
					Header[] newHeaders = new Header[headers.length + 1];
					System.arraycopy(headers, 0, newHeaders, 0, headers.length);
					newHeaders[headers.length] = new BasicHeader("Impersonate-AccessToken", accessToken);
					headers = newHeaders;
				}
				if (headers != null) {
					param.setHeaders(headers);
				}
			}
			param.params = yMHttpRequestParams;
			param.taskClassName = MncgWatchListTask.class.getName();
		}
		return param;
	}

	// 返回结果配置
	@Override
	public final void onJsonResult(YMJsonParam param, Bundle result) {
		super.onJsonResult(param, result);
		// The class loader must be set before getParcelable so the Bundle can rebuild
		// CMncgWatchList.
		result.setClassLoader(CMncgWatchList.class.getClassLoader());
		CMncgWatchList x_wdgz_list = result.getParcelable("json");
		// With no payload, only the refresh indicator stops; items, hasMore and the empty view
		// stay as they were.
		if (x_wdgz_list == null) {
			listView.onRefreshComplete();
			return;
		}

		// mode comes from the request that produced this result rather than the field, so each
		// response keeps the mode it was asked with. It falls back to 1 when the params are
		// missing.
		int mode = 1;
		if (param.params != null && param.params.getParams() != null) {
			mode = (Integer) param.params.getParams().get("mode");
		}
		hasMore = !TextUtils.isEmpty(x_wdgz_list.getNextPage());

		// 过滤无数据情况
		int count = x_wdgz_list.getItemCount();
		if (count > 0) {
			int start = 0;
			// Mode 1 allocates a fresh array. Mode 2 grows the existing one, or allocates it if
			// items is null; with 20 rows and 20 new ones, start is 20, the array holds 40, and
			// slots 20 to 39 are filled.
			if (mode == 1) {
				this.items = new WatchItem[count];
				start = 0;
			} else if (mode == 2) {
				if (this.items == null) {
					this.items = new WatchItem[count];
					start = 0;
				} else {
					start = this.items.length;
					WatchItem[] newItems = new WatchItem[start + count];
					System.arraycopy(this.items, 0, newItems, 0, this.items.length);
					this.items = newItems;
				}
			}
			for (int i = start; i < start + count; i++) {
				WatchItem item = new WatchItem();
				// i - start maps the array slot back to the response's own index, from 0 to
				// count-1.
				CMncgWatchListItem watchListItem = (CMncgWatchListItem) x_wdgz_list.getItem(i - start);
				item.index = watchListItem.getIndex();
				item.fansCount = watchListItem.getFansCount() + "";
				// Rates are shown with two decimals and a percent sign, so 3.5 becomes "3.50%".
				item.zsyl = String.format("%.2f", watchListItem.getTotalYield()) + "%";
				item.headIcon = watchListItem.getHeadIcon();
				item.userName = watchListItem.getUserName();
				item.zpm = watchListItem.getTotalRank() + "";
				item.userId = watchListItem.getUserId();
				item.cgl = String.format("%.2f", watchListItem.getSuccessRate()) + "%";
				item.zhsyl = String.format("%.2f", watchListItem.getCompositeYield()) + "%";
				item.cw = String.format("%.2f", watchListItem.getPositionRatio()) + "%";
				this.items[i] = item;
			}

			adapter.notifyDataSetChanged();
		} else if (mode == 1) {
			this.items = null;
			adapter.notifyDataSetChanged();
		}
		if (this.items == null || this.items.length == 0) {
			// 处理无数据情况
			emptyView.setVisibility(View.VISIBLE);
			// Only the watch list gets the clickable hint that opens the leaderboard. It is built
			// once and cached in hintView.
			if (listType == 1) {
				if (getActivity() != null && hintView == null) {
					Context context = getActivity();
					hintView = new TextView(context);
					hintView.setText("请到高手榜找关注的人吧:)");
					hintView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgEmptyHint));
					hintView.setTextSize(15);
					float density = context.getResources().getDisplayMetrics().density;
					// 8dp and 4dp converted to pixels; at density 2.0 that is 16 and 8.
					int paddingH = (int) (8 * density), paddingV = (int) (4 * density);
					hintView.setPadding(paddingH, paddingV, paddingH, paddingV);
					hintView.setBackgroundResource(ThemeUtil
							.resolveId(ThemeResources.MncgColorNames.mncgEmptyHintBackground));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.topMargin = paddingV;
					hintView.setLayoutParams(layoutParams);
					hintView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (getCStockActivity() != null) {
								getCStockActivity().openMncgGsb(FragMncgUserList.this);
							}
						}
					});
				}
				// The parent check stops the hint from being added again after later empty
				// results.
				if (hintView != null && hintView.getParent() == null) {
					emptyView.addView(hintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		} else {
			// 有数据
			emptyView.setVisibility(View.GONE);
		}
		// Reached on every path that gets past the null check, so the pull-to-refresh indicator
		// always stops.
		listView.onRefreshComplete();
	}

	@Override
	public final String getBackTag() {
		return "MNCG_WDGZ";
	}

	@Override
	public final void refreshPage() {

		// Reuses onResume's reload of page 1 in replace mode.
		onResume();
	}

	// 适配器
	private final class WatchListAdapter extends BaseAdapter {
		private Context context;

		WatchListAdapter(Context context1) {
			context = context1;
		}

		public int getCount() {
			// A null items array gives zero rows.
			return items != null ? items.length : 0;
		}

		
		public Object getItem(int position) {
			return getItemAt(position);
		}

		private WatchItem getItemAt(int position) {
			// No bounds check is made; positions stay below getCount, which is items.length.
			return items[position];
		}

		
		public long getItemId(int position) {
			return position;
		}

		// 填充item
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder viewHolder;
			if (convertView == null) {
				// 缓存
				viewHolder = new ItemViewHolder();
				// Inflated without a parent; the ListView attaches the row itself.
				convertView = LayoutInflater.from(context).inflate(R.layout.mncg_watch_item, null);
				View contentView = convertView.findViewById(R.id.mncg_watch_item_wrapper);
				contentView.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.MncgColorNames.mncgBlockBackground));
				int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
				contentView.setPadding(padding, padding, padding, padding);
				// 头像
				viewHolder.avatar = (ImageView) contentView.findViewById(R.id.mncg_watch_item_head);
				// 用户名
				viewHolder.username = (TextView) contentView.findViewById(R.id.mncg_watch_item_username);
				viewHolder.username.setTextColor(ThemeUtil
						.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
				((TextView) contentView.findViewById(R.id.mncg_watch_item_fans_label)).setTextColor(ThemeUtil.resolveColor(
						context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 粉丝数
				viewHolder.fansValue = (TextView) contentView.findViewById(R.id.mncg_watch_item_fans_value);
				View statInfoContainer = contentView.findViewById(R.id.mncg_watch_item_stock_info);
				statInfoContainer.setBackgroundResource(ThemeUtil.resolveId(
						ThemeResources.MncgColorNames.mncgGsbListItemDataPanelBackground));
				((TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zhsyl_label)).setTextColor(ThemeUtil
						.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 综合收益
				viewHolder.zhsylValue = (TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zhsyl_value);
				viewHolder.zhsylValue.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgGsbListItemValueText));
				((TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zpm_label)).setTextColor(ThemeUtil
						.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 总排名(模)
				viewHolder.zpmValue = (TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zpm_value);
				viewHolder.zpmValue.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgGsbListItemValueText));
				((TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_cgl_label)).setTextColor(ThemeUtil
						.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 成功率
				viewHolder.cglValue = (TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_cgl_value);
				viewHolder.cglValue.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgGsbListItemValueText));
				((TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zsyl_label)).setTextColor(ThemeUtil
						.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 总收益
				viewHolder.zsylValue = (TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_zsyl_value);
				viewHolder.zsylValue.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgGsbListItemValueText));
				((TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_cw_label)).setTextColor(ThemeUtil.resolveColor(
						context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
				// 仓位
				viewHolder.cwValue = (TextView) statInfoContainer.findViewById(R.id.mncg_watch_item_cw_value);
				viewHolder.cwValue.setTextColor(ThemeUtil.resolveColor(context,
						ThemeResources.MncgColorNames.mncgGsbListItemValueText));
				// The holder is tagged on the new view so the else branch can fetch it on reuse.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}

			// 设置item数据
			WatchItem watchItem = getItemAt(position);
			if (watchItem != null) {
				// 用户名
				viewHolder.username.setText(watchItem.userName);
				// 粉丝总数
				viewHolder.fansValue.setText(watchItem.fansCount);
				viewHolder.cglValue.setText(watchItem.cgl);
				// 仓位
				viewHolder.cwValue.setText(watchItem.cw);
				viewHolder.zhsylValue.setText(watchItem.zhsyl);
				// 总收益率
				viewHolder.zsylValue.setText(watchItem.zsyl);
				// 总排名(模)
				viewHolder.zpmValue.setText(watchItem.zpm);
				// 等级头像
				viewHolder.avatar.setImageResource(TradeUtils.getLevelIconId(context, watchItem.headIcon));
			}

			// 显示到最后一项时加载下一页
			if (position == getCount() - 1) {
				if (hasMore) {
					hasMore = false;
					handler8.sendEmptyMessage(1);
				}
			}
			return convertView;
		}
	}
}
