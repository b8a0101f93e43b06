/*
 * Shows a user's alert history in a list, fetched from a JSON endpoint in pages and kept in step
 * with the shared alert manager. Refreshes start through the host's onPageActive. getJsonParam
 * builds either a registration request or a history request, and onJsonReceived turns the reply
 * into rows through appendAlerts. With no goods argument, the reply is merged into AlertManager
 * and the whole list is rebuilt from the merged history. With goods set, rows for that stock build
 * up across pages and are sorted by alert id. The items list, the shownIds and shownDates sets and
 * the maxIdx and minIdx bounds are state shared by these steps, and onHide resets the bounds.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import android.content.Context;

import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.newer.R;
import cn.galvizo.widget.ToolBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullHisList;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullHisListParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlertHistoryFragment extends AlertFragmentBase {
	ListView listView;
	/**
	 * Backs the adapter: one map per row, keyed by entries of keys. The last key, "data", holds
	 * the CAlertHisElement that clicks, sorting and the id scans read back.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private View emptyView;
	private View footerView;
	private AlertAdapter adapter;
	private CGoods goods;
	boolean hasMore;
	// 已显示过的日期
	private ArrayList<String> shownDates = new ArrayList<String>();
	// 已显示过的预警ID
	private ArrayList<Integer> shownIds = new ArrayList<Integer>();
	/**
	 * Bound to keys by position; keys has one more entry than viewIds, so the trailing "data"
	 * entry carries the alert object without a view.
	 */
	private final int[] viewIds = new int[] { R.id.alert_lvi_date, R.id.alert_lvi_title,
			R.id.alert_lvi_abstract, R.id.alert_lvi_title_time, R.id.alert_lvi_bkname, R.id.alert_lvi_goodsname };
	private final String[] keys = new String[] {
			"alert_lvi_date",
			"alert_lvi_title", "alert_lvi_abstract", "alert_lvi_title_time",
			"alert_lvi_bkname", "alert_lvi_goodsname",
			"data", };
	private ToolBar toolBar = null;
	private int selectedIndex = 0; // 当前所在的标签

	/**
	 * Both formats use the default locale and time zone. The formatted date also serves as the key
	 * that decides which rows get a date header, and "H:mm" turns 9:05 into "9:05".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");

	/**
	 * Set by a scroll to the bottom or a footer click, then read and cleared once by getJsonParam
	 * so that request asks for older alerts.
	 */
	boolean loadMore = false;

	private boolean loaded = false;

	/**
	 * -1 means no bound is known; getJsonParam sends a bound only when it is above 0.
	 */
	protected int maxIdx = -1;
	protected int minIdx = -1;

	public AlertHistoryFragment(BaseFragment parent) {
		super(parent);
	}

	@Override
	public void initView() {
		super.initView();
		inflateLayout(R.layout.cstock_alert);
		// Views are only looked up and wired while the fragment is attached to an activity.
		if (getActivity() != null) {
			emptyView = findView(R.id.alert_tip);
			listView = (ListView) findView(R.id.alert_lv);
			listView.setEmptyView(emptyView);
			adapter = new AlertAdapter(getActivity(), items, keys, viewIds);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The footer row sits at position items.size(), so this check keeps footer
					// clicks out of the row handling.
					if (position >= 0 && position < items.size()
							&& items.size() > 0) {
						Map<String, Object> item = items.get(position);
						CAlertHisElement entity = item != null ? (CAlertHisElement) item
								.get("data") : null;
						if (entity != null) {
							String addr = entity.getUrl();
							// 判断有没有链接地址
							if (entity.isNews()
									&& !TextUtils.isEmpty(addr)) {
								// 打开预警详情
								String cookie = DataCenter.getInstance().getUserInfo().getDoubleInfoUrl();
								FragWebPage frag = new FragWebPage(addr + "?"
										+ cookie, "预警详情");
								if (CStock.getInstance() != null) {
									FragmentManager fm = CStock.getInstance()
											.getSupportFragmentManager();
									// commitAllowingStateLoss lets the commit run after the
									// activity has saved its state, and executePendingTransactions
									// applies it at once.
									fm.beginTransaction()
											.add(R.id.container, frag)
											.addToBackStack(null)
											.commitAllowingStateLoss();
									fm.executePendingTransactions();
								}
							}
							// 进入个股模块
							else {
								int goodsid = entity.getGoodsId();
								entity.getMarket();
								if (getHost() != null) {
									int[] goodsIds = { goodsid };
									ArrayList<Integer> goods = null;
									((CStock) getActivity()).openQuote(getHost(), goods, goodsIds, 0, null);
								}
							}
						}

					}
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				int totalCount;
				int lastVisibleEnd = 0;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Work happens only when scrolling stops. Fast scroll is turned on past 50
					// rows. A further page is asked for when the last visible position equals the
					// total count, which includes the footer, and the server reported more.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (items.size() > 50) {
							listView.setFastScrollEnabled(true);
						}
						if (lastVisibleEnd == totalCount && hasMore) {
							loadMore = true;
							if (getHost() != null) {
								getHost().onPageActive();
							}
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Example: first visible 10 plus 8 visible gives 18; with 18 items in total,
					// the bottom has been reached.
					lastVisibleEnd = firstVisibleItem + visibleItemCount;
					totalCount = totalItemCount;
				}
			});
			// The footer starts hidden, and setFooterVisible shows it later. A click on it asks
			// for the next page in the same way a scroll to the bottom does.
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.cstock_alert_lv_foot, null);
			footerView.findViewById(R.id.alert_home_lv_headerView).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertAddLvBgc));
			((TextView) footerView.findViewById(R.id.alert_home_lv_head)).setTextColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertQuotelistStockname));
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore = true;
					if (getHost() != null) {
						getHost().onPageActive();
					}
				}
			});
			listView.setAdapter(adapter);
		}
		if (getActivity() != null) {
			findView(R.id.yicai_search).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertBgCommon));
			ListView lv = (ListView) findView(R.id.alert_lv);
			lv.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertAddLvBgc));
			if (getActivity() != null) {
				lv.setDivider(getActivity().getResources().getDrawable(ThemeUtil.resolveId(AlertColorNames.publicHomesetAlertManager)));
			}
		}
	}

	// 触发一次异步数据刷新
	@Override
	public void onShow() {
		super.onShow();
		if (getHost() != null) {
			getHost().onPageActive();
		}
		if (toolBar != null) {
			toolBar.setSelectItem(selectedIndex);
		}
	}
	
	/**
	 * The footer shows only when the server reported more and the caller asks for it; in every
	 * other case it is hidden and its divider is turned off.
	 */
	private void setFooterVisible(boolean show) {
		if (hasMore && show) {
			// 底部显示全部按钮
			if (footerView != null) {
				footerView.setVisibility(View.VISIBLE);
			}
			if (listView != null) {
				listView.setFooterDividersEnabled(true);
			}
		}
		// 隐藏底部按钮
		else {
			if (footerView != null) {
				footerView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setFooterDividersEnabled(false);
			}
		}
	}

	@Override
	protected void onLayoutInflated() {
	}

	/**
	 * A non-null goods switches the fragment to per-stock mode for both requests and row building.
	 */
	public void readArguments(Bundle bundle) {
		if (bundle != null) {
			goods = bundle.getParcelable("goods");
		}
	}

	@Override
	public YMJsonParam getJsonParam() {
		// There are three outcomes: a registration request, a history request, or null after a
		// toast when the user is not logged in.
		YMJsonParam p = null;
		// 检查用户信息
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		if (user.isLoggedInUser()) {
			String authUserId = user.authUserId;
			// Without a valid alert user id, a registration request is built instead. Its reply
			// goes to onRegisterResult, and onRegisterDone then starts a history pull.
			if (!user.hasValidAuthUid()) {
				p = buildRegisterParam();
			} else {
				if (getHost() != null) {
					getHost().showProgress();
				}

				p = new YMJsonParam(UrlConfig.getAlarmLogUrl());
				YMHttpRequestParams params = new YMHttpRequestParams();
				params.put("idx", authUserId);
				if (goods != null) {
					params.put("stock", goods.goodsId);
				}
				AlertManager.getInstance();

				// A load-more asks for alerts older than minIdx and clears the flag; otherwise
				// maxIdx asks for newer ones. The first load sends neither bound, because both are
				// -1. Example: after loading ids 120 down to 101, a load-more sends minIdx=101.
				if (loadMore) {
					loadMore = false;
					if (minIdx > 0)
						params.put("minIdx", minIdx);
				} else if (maxIdx > 0) {
					params.put("maxIdx", maxIdx);
				}

				p.taskClassName = AlertPullHisListParser.class.getName();
				p.params = params;
			}
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), "请实名登录后再试", Toast.LENGTH_LONG).show();
		}
		return p;
	}

	@Override
	public void onJsonReceived(YMJsonParam p, Bundle bundle) {
		if (getHost() != null) {
			getHost().hideProgress();
		}

		Parcelable parcel = bundle.getParcelable("json");
		// The type of the parsed reply decides the branch; any other type is ignored apart from
		// the page-config write below.
		if (parcel instanceof CAlertRegist) {
			// 注册处理
			super.onRegisterResult(bundle);
		}

		else if (parcel instanceof CAlertPullHisList) {
			CAlertPullHisList pull = (CAlertPullHisList) parcel;
			bundle.setClassLoader(CAlertPullHisList.class.getClassLoader());
			String alertID = pull.getAlertIdx();
			// 检查预警ID
			if (!CUserInfo.isValidUid(alertID)) {
				showError(
						"取预警历史失败：",
						pull.getMessage());
			} else {
				// 记录获取到的预警编号
				DataCenter.getInstance().getUserInfo().authUserId = alertID;
				// 保存预警
				List<CAlertHisElement> list = pull.getAlertList();
				hasMore = pull.hasMore();
				// All-alerts mode: the page is merged into the manager and saved. The latest times
				// are handed to the push service, the bounds come from the manager, and the list
				// is rebuilt from the full merged history.
				if (goods == null) {
					// 获取预警管理器
					AlertManager mgr = AlertManager.getInstance();
					if (mgr != null) {
						mgr.mergeHistory(list);
						// Kept in the cache as the other merges do, since the manager page reloads it.
						AppPrefs.saveCache(mgr);
						// 记录到预警推送器
						if (getActivity() != null) {
							getActivity();
							YMAlertPush.saveLatestTimes(mgr.getHistoryList());
						}
						// 记录下最大、最小ID，用来增量获取
						maxIdx = mgr.getMaxId();
						minIdx = mgr.getMinId();
					}
					appendAlerts(mgr.getHistoryList());
				} else {
					// Per-stock mode: rows build up across pages, so both bounds are rescanned
					// over every row. The first id seeds each bound, and later ids count only if
					// above 0. Example: ids 105, 0, 98 give max 105 and min 98.
					appendAlerts(list);
					int max = -1;
					for (Map<String, Object> map1 : items) {
						int id = ((CAlertHisElement) map1.get(keys[keys.length - 1]))
								.getAlertId();
						if (max == -1) {
							max = id;
						}
						if (id > 0 && id > max) {
							max = id;
						}
					}
					maxIdx = max;
					
					int min = -1;
					for (Map<String, Object> map1 : items) {
						int id = ((CAlertHisElement) map1.get(keys[keys.length - 1]))
								.getAlertId();
						if (min == -1) {
							min = id;
						}
						if (id > 0 && id < min) {
							min = id;
						}
					}
					minIdx = min;
				}

			}
			// Stores "false" under the user's alert_state key after every history reply, valid or
			// not.
			CUserInfo cp = CUserInfo.getCurrent();
			if(getActivity() !=null){
				((CStock) getActivity()).setPageConfig(
						"alert_state" + cp.userId, "false");//存储当前的状态
			}
		}
	}

	@Override
	protected void onRegisterDone() {
		super.onRegisterDone();
		// 立即触发一次拉预警
		if (getHost() != null) {
			getHost().onPageActive();
		}
	}

	/**
	 * 添加预警到表中
	 * 
	 * @param entities
	 */
	private void appendAlerts(List<CAlertHisElement> entities) {
		// In all-alerts mode the input is the full merged history, so rows and both sets start
		// over. In per-stock mode they persist, so ids from earlier pages stay excluded.
		if (goods == null)
			items.clear();
		if (goods == null)
			shownIds.clear();
		if (goods == null)
			shownDates.clear();
		if (entities != null && entities.size() > 0) {
			for (int idx = 0; idx < entities.size(); idx++) {
				CAlertHisElement entity = entities.get(idx);
				if (entity == null) {
					continue;
				}
				// 设置为已读取
				entity.setRead(true);
				// 跳过类型为3的预警
				if (entity.getAlertType() == 3) {
					continue;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				String date = "";
				String ttime = "";
				String abstracts = "";
				
				String title = entity.getTitle();
				if (entity.hasContent()) {
					abstracts = entity.getAbstract();
				}
				
				// 时间处理
				long millis = entity.getTime();
				// A time of 0 or less leaves both date and time empty, so the row gets no date
				// header and no time.
				if (millis > 0) {
					java.util.Date d = new java.util.Date(millis);
					ttime = timeFormat.format(d);

					d = new java.util.Date(millis);
					date = dateFormat.format(d);
				}

				int alertId = entity.getAlertId();

				// 防止重复显示
				if (shownIds.contains(alertId)) {
					continue;
				}

				// 必须要有标题或概要
				if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(abstracts)) {
					shownIds.add(alertId);
				} else {
					continue;
				}

				boolean take = false;

				// 处理日期栏
				if (!shownDates.contains(date) && !TextUtils.isEmpty(date)
						&& date != null) {
					shownDates.add(date);
					// 存日期
					map.put(keys[0], date);
					take = true;
				}

				if (!TextUtils.isEmpty(title) && date != null) {
					map.put(keys[1], title.trim());
					take = true;
				}

				if (!TextUtils.isEmpty(abstracts) && date != null) {
					map.put(keys[2], abstracts.trim());
					take = true;
				}
				// The time and the board name appear only for alerts that have content.
				if (entity.hasContent() && !TextUtils.isEmpty(ttime) && date != null) {
					map.put(keys[3], ttime);
					take = true;
				}
				if (entity.hasContent()
						&& !TextUtils.isEmpty(entity.getBkName())) {
					map.put(keys[4], entity.getBkName());
					take = true;
				}

				if (take) {
					// 存数据，用来做跳转
					map.put(keys[keys.length - 1], entity);
					items.add(map);
				}
			}

			// 排序，按预警ID降序排列
			if (goods != null && items.size() > 0) {
				Collections.sort(items, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						@SuppressWarnings("unchecked")
						Map<String, Object> map1 = (Map<String, Object>) lhs;
						@SuppressWarnings("unchecked")
						Map<String, Object> map2 = (Map<String, Object>) rhs;
						CAlertHisElement alert1 = (CAlertHisElement) map1
								.get(keys[keys.length - 1]);
						CAlertHisElement alert2 = (CAlertHisElement) map2
								.get(keys[keys.length - 1]);

						if (alert1 != null && alert2 != null) {
							long time1 = alert1.getAlertId();
							long time2 = alert2.getAlertId();
							if (time1 < time2)
								return 1;
							else if (time1 == time2)
								return 0;
							else
								return -1;
						}
						return 0;
					}
				});
			}

			// Passing true still shows the footer only when the server reported more.
			setFooterVisible(true);
		} else {
			// 没有数据，则删除所有展示
			if (goods == null) {
				items.clear();
				setFooterVisible(false);
			} else {
				setFooterVisible(true);
			}
		}
		// 更新表视图
		@SuppressWarnings("unused")
		int cnt = AlertManager.getInstance().getAlertList().size();
		if (items != null && items.size() > 0 || emptyView != null) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onHide() {
		super.onHide();
		maxIdx = -1;
		minIdx = -1;
	}

	/**
	 * Text binding is left to SimpleAdapter. This subclass adds theme colours and shows or hides
	 * parts of each row according to which keys its map holds.
	 */
	final class AlertAdapter extends SimpleAdapter {

		public AlertAdapter(Context context,
				List<? extends Map<String, ?>> data, String[] from,
				int[] ids) {
			super(context, data, R.layout.listitem_alert, from, ids);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The base class rebinds the date text on every call, with an empty string when the
			// key is missing, so the two-space prefix after the bullet icon is added once per
			// bind.
			View view = super.getView(position, convertView, parent);
		
			if (view != null) {
				view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertAddLvBgc));
				Map<String, Object> map = (Map<String, Object>) items
						.get(position);
				// 日期栏
				TextView dateText = (TextView) view.findViewById(viewIds[0]);
				dateText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertAddLvBgc));
				dateText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(AlertColorNames.yuandian), 0, 0, 0);
				String date = dateText.getText().toString();
				date = "  " + date;
				dateText.setText(date);
				// 如果没有日期数据，则隐藏日期栏
				if (map.containsKey(keys[0])) {
					dateText.setVisibility(View.VISIBLE);
				} else if (dateText != null) {
					dateText.setVisibility(View.GONE);
				}
				// 标题栏
				TextView text = (TextView) view.findViewById(viewIds[1]);
				text.setTextColor(ThemeUtil.resolveColor(getActivity(), AlertColorNames.alertQuotelistStockname));
				if (map.containsKey(keys[1])) {
					text.setVisibility(View.VISIBLE);
				} else if (dateText != null) {
					text.setVisibility(View.GONE);
				}
				// 图标
				ImageView icon = (ImageView) view.findViewById(R.id.alert_lvi_icon);
				CAlertHisElement entity = (CAlertHisElement) map
						.get(keys[keys.length - 1]);
				if (entity != null) {
					// The icon is picked by the alert kind: stock or news.
					if (entity.isStock()) {
						icon.setImageResource(ThemeUtil.resolveId(AlertColorNames.gupiao));
					} else if (entity.isNews()) {
						icon.setImageResource(ThemeUtil.resolveId(AlertColorNames.zixun));
					}
				}

				// 概要栏
				text = (TextView) view.findViewById(viewIds[2]);
				if (map.containsKey(keys[2])) {
					text.setVisibility(View.VISIBLE);
				} else if (dateText != null) {
					text.setVisibility(View.GONE);
				}

				// The board-name and goods-name views appear only for news rows, and only when the
				// row map holds their keys.
				View bkName = view.findViewById(viewIds[4]);
				View goodsName = view.findViewById(viewIds[5]);
				if (entity.isNews()) {
					if (map.containsKey(keys[4])) {
						bkName.setVisibility(View.VISIBLE);
					} else {
						bkName.setVisibility(View.GONE);
					}
					if (map.containsKey(keys[5])) {
						goodsName.setVisibility(View.VISIBLE);
					} else {
						goodsName.setVisibility(View.GONE);
					}
				} else {
					bkName.setVisibility(View.GONE);
					goodsName.setVisibility(View.GONE);
				}
			}
			return view;
		}
	}
}
