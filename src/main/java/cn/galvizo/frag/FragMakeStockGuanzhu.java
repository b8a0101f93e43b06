/*
 * Lists either the users an account follows or its fans in a pull-to-refresh list with paging;
 * tabIndex, read from the arguments, chooses which list and which title. updateRequestUrl builds
 * the first-page URL for the current counter account, and loadJsonData gets its request from
 * getJsonParam, which adds an impersonation header when a post token was passed. onJsonResult
 * clears items on page index 0, appends the rows of the received page, stores the next-page URL
 * and switches the empty-state texts. The adapter asks for the next page when the last row is
 * drawn, and tapping a row opens that user's details.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgWatchList;
import com.galvizo.data.json.CMncgWatchListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgWatchListTask;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 交易关注
 */
public class FragMakeStockGuanzhu extends BaseFragment {
	private GuanzhuAdapter adapter = null;
	private CTitleBar titleBar = null;
	private PullToRefreshListView listView = null;

	/**
	 * Holds one row's text views, so a recycled row skips the findViewById lookups; getView
	 * creates it and stores it as the row view's tag.
	 */
	private static final class ViewHolder {
		
		TextView zhongpaimingValueText;
		TextView zhoushouyulvValueText;
		TextView chenggonglvValueText;
		TextView changweiValueText;//仓位
		TextView nameText;
		TextView valueText;
		
		TextView fansValueText;
		ImageLoader2 imageLoader;
	}

	/**
	 * Shared by the adapter, the row click handler and onJsonResult. Rows from later pages are
	 * appended, and the list is cleared only when a response with page index 0 arrives.
	 */
	ArrayList<CMncgWatchListItem> items = new ArrayList<CMncgWatchListItem>();

	private TextView emptyTextView;
	private TextView emptyTextView2;
	
	/**
	 * 关注还是粉丝 0：关注 1：粉丝
	 */
	private int tabIndex = 0;
	
	private String[] tabTitles = {"炒股关注","炒股粉丝"};
	
	/**
	 * Both are set from each response. The adapter compares requestUrl with nextUrl so the same
	 * next page is not requested twice.
	 */
	private String nextUrl = "";
	private boolean hasMore;
	/**
	 * When non-empty, it is sent as an Impersonate-AccessToken header together with the user's
	 * auth headers.
	 */
	private String postToken = "";
	
	/**
	 * Default endpoint with no query parameters; it stays in use until updateRequestUrl finds a
	 * counter account.
	 */
	private String requestUrl = "https://"+"t.tradeapp.example"+"/api/mobile/trade/WatchList";

	@Override
	public final void initLayout() {
		inflateContent(R.layout.makestockguanzhu_out_line);
		findContentViewById(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgBackground));
		listView = (PullToRefreshListView) findContentViewById(R.id.gsrt_list);
		View view = findContentViewById(R.id.emptyview);

		emptyTextView = (TextView) findContentViewById(R.id.sq_empty_text);
		emptyTextView2 = (TextView) findContentViewById(R.id.sq_empty_text_2);

		listView.setEmptyView(view);

		listView.getLoadingLayoutProxy().setLoadingDrawable(
				ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> s) {
				// Rebuilding the first-page URL before loading makes a refresh start again from
				// page 1 instead of continuing from nextUrl.
				updateRequestUrl();
				s.setRefreshing();
				loadJsonData();
			}
		});
		ListView xlistView = (ListView) listView.getRefreshableView();
		if (xlistView != null && getActivity() != null) {
			xlistView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			xlistView.setCacheColorHint(Color.TRANSPARENT);
			xlistView.setDividerHeight(0);
			xlistView.setDivider(null);
			xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					
					// Click positions are offset by one from items, so position 1 maps to
					// items.get(0).
					if (position - 1 < items.size()) {
						CStock activity = (CStock) getActivity();
						CMncgWatchListItem item = items.get(position - 1);
						activity.openMncgOthersDetails(FragMakeStockGuanzhu.this,item.getWatchedUserId());// 进入他人详情界面
					}
				}
			});
			adapter = new GuanzhuAdapter(getActivity());
			xlistView.setAdapter(adapter);
		}

		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);

		titleBar.setIcon(0,
				ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		titleBar.setTitle(tabTitles[tabIndex]);

		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonId) {

				switch (buttonId) {
				case 0:
					if (getActivity()!=null) {
						CStock activity = (CStock) getActivity();
						activity.popToTag("FRAG_POPUP_KEY_SHEQU_MYSTOCKGUANZHUORFANS");
					}
					
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Always asks for page 1 with a page size of 10, for the counter account's user id and zone
	 * id. If there is no counter account, requestUrl keeps its previous value. For example,
	 * tabIndex 1 with user id "u1" and zone 3 gives the FansList URL ending in
	 * "userid=u1&page=1&pagesize=10&zoneid=3".
	 */
	final void updateRequestUrl() {

		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

		CMncgCounterAccount curAccount = userInfo.getCounterAccount();
		if (curAccount != null) {
			String userid = curAccount.getUserId();
			int zoneid = curAccount.getZoneId();
			if (tabIndex == 0) {
				requestUrl = "https://"+"t.tradeapp.example"+"/api/mobile/trade/WatchList?"
						+ "userid=" + userid + "&page=1&pagesize=10" + "&zoneid=" + zoneid;
			} else {
				requestUrl = "https://"+"t.tradeapp.example"+"/api/mobile/trade/FansList?"
						+ "userid=" + userid + "&page=1&pagesize=10" + "&zoneid=" + zoneid;
			}
		}

	}

	@Override
	protected final void onArgumentsLoaded(Bundle arg) {
		super.onArgumentsLoaded(arg);
		if (arg != null) {
			if (arg.containsKey("guanzhuorfans")) {
				tabIndex = arg.getInt("guanzhuorfans");
			}
			if (arg.containsKey("posttoken")) {
				postToken = arg.getString("posttoken");
			}
			// Relies on initLayout having run before this, since titleBar is assigned there.
			titleBar.setTitle(tabTitles[tabIndex]);
			updateRequestUrl();
		}
		// The load also runs when arg is null, and then uses the default requestUrl.
		loadJsonData();
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle msgData) {
		super.onJsonResult(param, msgData);

		if (listView != null) {
			// Stops the refresh indicator for every response, including responses to page loads
			// started by the adapter.
			listView.onRefreshComplete();
		}
		CJsonData mJsonResult = msgData.getParcelable("json");
		if (mJsonResult != null) {
			if(mJsonResult instanceof CMncgWatchList){
				int pageCount = ((CMncgWatchList)mJsonResult).getPageIndex();
				// Page index 0 is a fresh first page, so earlier rows are dropped; any other page
				// is appended to the rows already loaded.
				if(pageCount==0){
					items.clear();
				}
				int itemCount = ((CMncgWatchList)mJsonResult).getItemCount();
				if(itemCount>0){
					for (int i = 0; i < itemCount; i++) {
						CMncgWatchListItem item = (CMncgWatchListItem)((CMncgWatchList)mJsonResult).getItem(i);
						items.add(item);
					}
				}
				hasMore = ((CMncgWatchList)mJsonResult).hasNextPage();
				// Clearing nextUrl when there are no more pages stops the adapter's last-row check
				// from loading again.
				if(hasMore){
					nextUrl = ((CMncgWatchList)mJsonResult).getNextPage();
				}else{
					nextUrl="";
				}
			}	
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Visibility is switched only between VISIBLE and INVISIBLE, so an empty-state text
			// that is GONE stays GONE.
			if (items.size() <= 0) {
				if (emptyTextView.getVisibility() == View.INVISIBLE) {
					emptyTextView.setVisibility(View.VISIBLE);
				}
				if (emptyTextView2.getVisibility() == View.INVISIBLE) {
					emptyTextView2.setVisibility(View.VISIBLE);
					
				}
			} else {
				if (emptyTextView.getVisibility() == View.VISIBLE) {
					emptyTextView.setVisibility(View.INVISIBLE);
				}
				if (emptyTextView2.getVisibility() == View.VISIBLE) {
					emptyTextView2.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * On failure the refresh indicator is stopped and the list is redrawn with the rows it already
	 * has; items is not cleared.
	 */
	@Override
	public final boolean onJsonError(YMJsonParam param, String error) {
		if (listView != null) {
			listView.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		return super.onJsonError(param, error);
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam jsonParam = null;
		final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null) {
			return jsonParam;
		}
		jsonParam = new YMJsonParam(requestUrl);
		if (!TextUtils.isEmpty(postToken)) {
			Header[] oldHeaders = userInfo.buildAuthHeaders();
			Header[] headers = null;
			if (oldHeaders != null) {
				headers = new Header[oldHeaders.length + 1];
				System.arraycopy(oldHeaders, 0, headers, 0, oldHeaders.length);
				headers[oldHeaders.length] = new BasicHeader("Impersonate-AccessToken", postToken);
			}
			if (headers != null) {
				jsonParam.setHeaders(headers);
			}
		} else {
			jsonParam.setHeaders(userInfo.buildAuthHeaders());
		}		
		jsonParam.taskClassName = MncgWatchListTask.class.getName();
		return jsonParam;
	}

	private final class GuanzhuAdapter extends BaseAdapter {

		private Context context;

		GuanzhuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		private CMncgWatchListItem getItemAt(int position) {
			CMncgWatchListItem item = items.get(position);
			return item;
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position, because rows have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and themed only once; a recycled row takes its holder back from
			// the view tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.makestock_guanzhu, null);
				if (convertView != null) {
					convertView.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgBackground));
					View itemWrapper = convertView.findViewById(R.id.mncg_watch_item_wrapper);
					itemWrapper.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgBlockBackground));
					float density = context.getResources().getDisplayMetrics().density;
					// Converts 8 dp of padding to pixels; for example, a density of 2.0 gives 16
					// px on each side.
					int p8 = (int)(8 * density); 
					itemWrapper.setPadding(p8, p8, p8, p8);
					
					convertView.findViewById(R.id.below_line)
							.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgGsbListItemDataPanelBackground));
					
					holder.nameText = (TextView) convertView.findViewById(R.id.talks_name_txt);
					holder.nameText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					
					holder.valueText = (TextView) convertView.findViewById(R.id.tiezi_values_txt);
					
					holder.changweiValueText = (TextView) convertView.findViewById(R.id.changwei_value_txt);
					holder.changweiValueText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					TextView t = (TextView) convertView.findViewById(R.id.changwei_txt);
					t.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentTextSecondary));
					
					holder.zhongpaimingValueText = (TextView) convertView.findViewById(R.id.zhongpaiming_value_s_txt);
					holder.zhongpaimingValueText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					
					t = (TextView) convertView.findViewById(R.id.zhongpaiming_txt);
					t.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentTextSecondary));
					
					holder.zhoushouyulvValueText = (TextView) convertView.findViewById(R.id.zhoushouyulv_value_txt);
					holder.zhoushouyulvValueText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					
					holder.chenggonglvValueText = (TextView) convertView.findViewById(R.id.chenggonglv_val_txt);
					holder.chenggonglvValueText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					
					t = (TextView) convertView.findViewById(R.id.chenggonglv_txt);
					t.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentTextSecondary));
					
					holder.fansValueText = (TextView) convertView.findViewById(R.id.fans_value_s_txt);
					
					holder.imageLoader = new ImageLoader2();					
					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CMncgWatchListItem item = getItemAt(position);
			if(item!=null){
				holder.nameText.setText(item.getName());	
				holder.valueText.setText(item.getYieldRate()+"%");
				// The sign of the yield chooses the down colour, the up colour, or the neutral
				// content colour for exactly zero.
				if (item.getYieldRate() < 0) {
					holder.valueText
							.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.QuoteColorNames.quoteChartTextDown));
				} else if (item.getYieldRate() > 0) {
					holder.valueText
							.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.QuoteColorNames.quoteChartTextUp));
				} else {
					holder.valueText
							.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgContentText));
				}
				holder.changweiValueText.setText(item.getPositionRatio()+"%");
				holder.zhongpaimingValueText.setText(""+item.getTotalRank());
				holder.zhoushouyulvValueText.setText(item.getWeeklyYield()+"%");
				
				// The success rate text is cut to its first four characters before "%" is added.
				// For example, 66.6667 shows as "66.6%", while 5.0 stays "5.0%".
				String chenggongLv = item.getSuccessRate()+"%";
				String rateText = ("" + item.getSuccessRate());
				if (rateText.length() > 4) {
					chenggongLv = rateText.substring(0, 4) + "%";
				}
				holder.chenggonglvValueText.setText(chenggongLv);
				holder.fansValueText.setText(""+item.getFansCount());
			}
			
			// Drawing the last row loads the next page when the last response reported more pages
			// and that URL is not already requestUrl. Setting requestUrl to nextUrl first means
			// that redrawing the same row does not start the load again, and getJsonParam then
			// reads this URL.
			if (items.size() - 1 == position && hasMore && !requestUrl.equals(nextUrl)) {
				requestUrl = nextUrl;
				if (!TextUtils.isEmpty(requestUrl))
					loadJsonData();
			}
			return convertView;
		}
	}
}
