/*
 * Shows a paged ranking list of simulated-trading users for the ranking type passed in the
 * arguments, and lets a tap on a row open that user's details. onArgumentsLoaded stores
 * master_type, sets the title and starts a load. Requests go out through the inherited
 * loadJsonData, and getJsonParam describes each one from masterType, page and mode. onJsonResult
 * turns each returned entry into a preformatted ItemData and either replaces or appends to items,
 * depending on the mode echoed in the request. GsbAdapter renders items, and the click handler
 * indexes the same list, so both depend on items staying in list order.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgMasterList;
import com.galvizo.data.json.CMncgMasterListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgMasterListTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragMncgGsbList extends MncgFragBase {
	
    /**
     * Made visible only when items is empty after a result arrives; hidden otherwise.
     */
    private View           emptyView;
    private GsbAdapter     adapter;
	private VRefreshListView listView;
	/**
	 * Backing list shared by the adapter and the click handler; row position minus headers is its
	 * index.
	 */
	private ArrayList<ItemData> items;
	

	/**
	 * Stays -1 until master_type arrives; 2, 3 and 7 select the weekly, monthly and total
	 * rankings, matching the titles set below.
	 */
	private int masterType = -1;
	/**
	 * One-based page number sent as Page; pull refresh resets it to 1 and load more increments it.
	 */
	private int page = 1;
	/**
	 * 1 makes the next result replace items; 2 makes it append.
	 */
	private int mode = 1;
	
	public FragMncgGsbList() {
		
		listView = null;
		adapter = null;
		items = new ArrayList<ItemData>();
		emptyView = null;
		
		masterType = -1;
		page = 1;
		mode = 1;

	}
	
	@Override
	public void initLayout() {
		super.initLayout();
		
		pageIndex = 131300;
		
		this.inflateContent(R.layout.cstock_mncg_gsb_list);
		
        this.emptyView = this.findContentViewById(R.id.mncg_empty_page);
        
	    ImageView emptyIcon = (ImageView) this.emptyView.findViewById(R.id.mncg_empty_icon);
	    emptyIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.commonTextEmpty));
        TextView emptyText = (TextView)this.emptyView.findViewById(R.id.mncg_empty_text);
        emptyText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.MncgColorNames.mncgEmptyHint));

		listView = (VRefreshListView) this.findContentViewById(R.id.lv_gsb_month);

		// Load more bumps page and switches to append mode before loading, so page 2 lands after
		// page 1's rows.
		listView.setRefreshListener(new VRefreshListView.RefreshListener() {
			@Override
			public void onLoadMore() {
				page++;
				mode = 2;
				loadJsonData();
			}

			@Override
			public void onPullRefresh() {
				page = 1;
				mode = 1;
				loadJsonData();
			}

			@Override
			public void onScrolled() {
			}
		});
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				// Only users with a counter account can open details; guests are sent to login,
				// and other users see the open-account dialog.
				if(userInfo.getCounterAccount() != null)
				{
					// ListView positions count header rows, so with one header a tap at pos 1 maps
					// to items index 0.
					int position = pos - listView.getHeaderViewsCount();
					FragMncgGsbList.ItemData item = items.get(position);
					if(item != null && !TextUtils.isEmpty(item.stockCode))
					{
	                	CStock.getInstance().openMncgOthersDetails(FragMncgGsbList.this, item.stockCode);	                	
					}
				}
				else
				{
					if (userInfo.isGuest()) {
						CStock.getInstance().openLogin(FragMncgGsbList.this);
					} else {
						showOpenAccountDialog();
					}
				}
			}
		});
		adapter = new GsbAdapter(this.getActivity().getApplicationContext());
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onArgumentsLoaded(Bundle args) {
		// Loading starts only when master_type is supplied; without it masterType stays -1 and no
		// request is made here.
		if(args != null && args.containsKey("master_type"))
		{
			masterType = args.getInt("master_type");
			loadJsonData();
		}
		String title = null;
		// Any type other than 2, 3 or 7 leaves the title null.
		switch(masterType)
		{
		case 2:
			title = "周收益排行榜";
			break;
		case 3:
			title = "月收益排行榜";
			break;
		case 7:
			title = "总收益排行榜";
			break;
		}
		getTitleActionBar().setTitle(title);
	}

	@Override
	public String getBackTag() {
		return "MNCG_GSB_LIST";
	}

	@Override
	public void onPageActive() {
		// Reloads using whatever page and mode were last set by the refresh listener.
		loadJsonData();
	}

	@Override
	public YMJsonParam getJsonParam() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		
		YMJsonParam info = new YMJsonParam("https://t.stockapp.example/api/mobile/trade/Master");
		// Pages hold 20 entries; mode is carried in the request so the result handler can read it
		// back.
		info.params = new YMHttpRequestParams()
		.put("masterType", masterType).put("zoneid", userInfo.getUserIdValue()).put("Page", page)
		.put("Pagesize", 20).put("mode", mode);
		info.taskClassName = MncgMasterListTask.class.getName();
		info.setHeaders(userInfo.buildAuthHeaders());
		return info;
	}

	@Override
	public void onJsonResult(YMJsonParam json, Bundle result) {
		super.onJsonResult(json, result);
		if (result != null) {
			// The bundle needs the model's class loader before getParcelable can rebuild the
			// CMncgMasterList.
			result.setClassLoader(CMncgMasterList.class.getClassLoader());
			CMncgMasterList model = (CMncgMasterList) result.getParcelable("json");
			if (model != null) {

				YMHttpRequestParams info = json.params;
				// Mode is read from the request that produced this result rather than from the
				// field, and defaults to append when the params are missing.
				int mode = 2;
				if (info != null && info.getParams() != null) {
					mode = (Integer) info.getParams().get("mode");
				}

				boolean hasMore = model.hasNextPage();
				int cnt = model.getItemCount();
				// A page with no entries leaves items untouched, even in replace mode.
				if (cnt > 0) {
					if (mode == 1)
						items.clear();
					for(int i = 0; i < cnt; ++i)
					{
						CMncgMasterListItem histItem = (CMncgMasterListItem) model.getItem(i);
						ItemData dataItem = new ItemData();
						dataItem.userId = histItem.getUserId();
						dataItem.userName = histItem.getUserName();
						dataItem.rank = histItem.getRank();
						dataItem.totalProfit = formatPercent(histItem.getTotalProfitRate());
						// For types other than 2, 3 or 7, profitLabel stays null and profitRate
						// stays 0.
						switch(masterType)
						{
						case 2:
							dataItem.profitLabel = "周收益率:";
							break;
						case 3:
							dataItem.profitLabel = "月收益率:";
							break;
						case 7:
							dataItem.profitLabel = "总收益率:";
							break;
						}
						switch(masterType)
						{
						case 2:
							dataItem.profitRate = histItem.getWeekProfitRate();
							break;
						case 3:
							dataItem.profitRate = histItem.getMonthProfitRate();
							break;
						case 7:
							dataItem.profitRate = histItem.getTotalProfitRate();
							break;
						}
						dataItem.profitRateText = formatPercent(dataItem.profitRate);
						// The total ranking already shows the total rate, so this column shows the monthly rate
						if(masterType == 7)
							dataItem.totalProfit = formatPercent(histItem.getMonthProfitRate());
						// totalAssets and marketValue go through the same two-decimal percent
						// formatting as the rates.
						dataItem.totalAssets = formatPercent(histItem.getTotalAssets());
						dataItem.marketValue = formatPercent(histItem.getMarketValue());
						dataItem.tradeCount = "" + histItem.getTradeCount();
						dataItem.holdCount = "" + histItem.getHoldCount();
						dataItem.stockCode = histItem.getStockCode();
						// For example, a win rate of 12.345 becomes "12.35%".
						dataItem.winRateText = String.format("%.2f", histItem.getWinRate()) + "%";
						items.add(dataItem);
					}
				}
				
				// Notified on every non-null result, even when no rows were added.
				adapter.notifyDataSetChanged();
				
				if (items == null || items.size() == 0) {
					this.emptyView.setVisibility(View.VISIBLE);
				} else {
					this.emptyView.setVisibility(View.GONE);
					// The footer that triggers load more is shown only while the server reports
					// another page.
					if (hasMore) {
						listView.setFooterView();
					} else {
						listView.removeFooterView();
					}
				}

				// Reached only when a model was parsed; a null result or model leaves the refresh
				// indicator untouched.
				this.listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Two decimals plus a percent sign, so -3.5 gives "-3.50%"; String.format uses the default
	 * locale's decimal separator.
	 */
	private static String formatPercent(float val) {
		return String.format("%.2f", val) + "%";
	}
	
	@Override
	public void refreshPage() {
		loadJsonData();
	}

	/**
	 * Heading for the rank column; returns null for any other type.
	 */
	private static final String getTitleText(int masterType)
	{
		String titleText = null;
		switch(masterType)
		{
		case 2:
			titleText = "周排名";
			break;
		case 3:
			titleText = "月排名";
			break;
		case 7:
			titleText = "总排名";
			break;
		}
		return titleText;		
	}
	
	/**
	 * Holds display-ready strings built in onJsonResult, so getView only assigns text; profitRate
	 * stays numeric for the sign check.
	 */
	private static final class ItemData {
		
		String userId;
		String userName;
		int rank;
		String profitLabel;
		float profitRate;
		String profitRateText;
		String totalProfit;
		String totalAssets;
		String marketValue;
		String tradeCount;
		String holdCount;
		String stockCode;
		String winRateText;
		
		private ItemData()
		{
		}
	}

	/**
	 * Cached row views stored in the row's tag, so a recycled row skips the lookups and theming.
	 */
	private static final class ItemHolder {

		TextView userName;
		TextView sylLabel;
		TextView sylValue;
		TextView cwValue;
		TextView zpmValue;
		TextView zyllValue;
		TextView cglValue;

	}

	private final class GsbAdapter extends BaseAdapter {

		private Context context;

		GsbAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			if (items != null)
				return items.size();
			else
				return 0;
		}

		private ItemData getEntry(int idx) {
			return items.get(idx);
		}

		@Override
		public Object getItem(int intPositon) {
			return getEntry(intPositon);
		}
		
		@Override
		public long getItemId(int intPositon) {
			// Ids are just positions, so they change when rows are inserted or cleared.
			return intPositon;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ItemHolder holder;
			
			// Labels and colours are applied only when a row is first inflated, using the
			// masterType current at that moment.
			if (view == null) {
				holder = new ItemHolder();
				view = LayoutInflater.from(context).inflate(R.layout.mncg_gsb_item, null);
				if (view != null) {
					
					
					View contentBlock = view.findViewById(R.id.mncg_gsb_item_wrapper);
					contentBlock.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgBlockBackground));
					
					// Converts 8dp to pixels, e.g. density 2.0 gives 16px padding.
					final int itemMargin = (int) (context.getResources().getDisplayMetrics().density * 8.0F);
					contentBlock.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
					holder.userName = (TextView) view.findViewById(R.id.mncg_gsb_item_username);
					holder.userName.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
					holder.sylLabel = (TextView) contentBlock.findViewById(R.id.mncg_gsb_item_syl_label);
					holder.sylLabel.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
					holder.sylValue = (TextView) view.findViewById(R.id.mncg_gsb_item_syl_value);
					
					View averageStatBlock = contentBlock.findViewById(R.id.mncg_gsb_item_stock_info);
					averageStatBlock.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgGsbListItemDataPanelBackground));
					TextView zylLabel = (TextView) averageStatBlock.findViewById(R.id.mncg_gsb_item_cw_label);
					zylLabel.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
					holder.cwValue = (TextView) view.findViewById(R.id.mncg_gsb_item_cw_value);
					holder.cwValue.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemValueText));
					TextView zpmLabel = (TextView) averageStatBlock.findViewById(R.id.mncg_gsb_item_zpm_label);
					zpmLabel.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
					zpmLabel.setText(getTitleText(masterType));
					holder.zpmValue = (TextView) view.findViewById(R.id.mncg_gsb_item_zpm_value);
					holder.zpmValue.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemValueText));
					TextView zyllLabel = (TextView) view.findViewById(R.id.mncg_gsb_item_zyll_label);
					zyllLabel.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
					holder.zyllValue = (TextView) view.findViewById(R.id.mncg_gsb_item_zyll_value);
					holder.zyllValue.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemValueText));
					// The total ranking shows the monthly rate in this column, matching the value
					// onJsonResult puts in totalProfit for type 7.
					if(masterType == 7)
						zyllLabel.setText("月收益率:");
					TextView cglLabel = (TextView) averageStatBlock.findViewById(R.id.mncg_gsb_item_cgl_label);
					cglLabel.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemLabelText));
					holder.cglValue = (TextView) view.findViewById(R.id.mncg_gsb_item_cgl_value);
					holder.cglValue.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgGsbListItemValueText));
					
					view.setTag(holder);
				}
			} else {
				holder = (ItemHolder) view.getTag();
			}

			ItemData entry = getEntry(position);
			// An empty name leaves whatever text a recycled row already showed.
			if(entry.userName != null && entry.userName.length() > 0)
				holder.userName.setText(entry.userName);
			holder.sylLabel.setText(entry.profitLabel);
			holder.sylValue.setText(entry.profitRateText);
			// Negative rates get the down background; zero and positive rates get the up
			// background.
			if(entry.profitRate < 0)
				holder.sylValue.setBackgroundResource(R.drawable.mncg_gsb_list_item_zyll_value_down_background);
			else
				holder.sylValue.setBackgroundResource(R.drawable.mncg_gsb_list_item_zyll_value_up_background);
			holder.cwValue.setText(entry.winRateText);
			holder.zpmValue.setText(String.valueOf(entry.rank));
			// Shows totalProfit, which holds the monthly rate for the total ranking and the total
			// rate otherwise.
			holder.zyllValue.setText(entry.totalProfit);
			holder.cglValue.setText(entry.marketValue);
			
			return view;
		}
	}

}
