/*
 * Shows another user's trade records for one stock: a header with summary figures above a
 * pull-to-refresh list of individual trades. Arguments supply the impersonation token, user id,
 * stock code and an optional quote code. A request is then made with requestType set to 6, and
 * getJsonParam turns that type into a paged POST-style parameter set carrying the auth headers
 * plus the token. onJsonResult converts the returned business list into preformatted TradeItem
 * rows read by TradeAdapter, and fills the header views. Both the pull gesture and argument
 * loading follow the same set-6, load, reset-to--1 sequence.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.TradeUtils;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.YMPullToRefreshNestedScrollView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgBusinessListItem;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgPagableDataList;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgBusinessListTask;
import com.galvizo.pack.json.MncgScoreTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 他人炒股信息--交易明细页
 * 
 */
public class FragMncgOthersSuccTradeDetails extends BaseFragment {
	
	// the token of the request
	private String requestToken = null;

	/**
	 * Sent as the "userid" request value; the counter account's id, when one exists, replaces the
	 * value taken from the arguments.
	 */
	private String userId = null;

	private String stockCode = null;
	
	// the type of the request
	private int requestType = -1;

	// the title bar
	public CTitleBar titleBar = null;
	
	private PullToRefreshListView pullListView;

	private ListView listView;
	
	private View headerView;
	
	/**
	 * Header view for the stock name; tapping it opens a quote only when stockCodeExtend was
	 * supplied.
	 */
	private TextView ccykNameView;
	private TextView ccykView;
	private TextView ccszView;
	private TextView zjjeView;
	
	private TradeAdapter adapter;
	
	/**
	 * Rows shown by TradeAdapter, rebuilt as a whole on each non-empty business-list result; null
	 * until the first such result, which makes the adapter report zero rows.
	 */
	private TradeItem[] tradeItems;

	/**
	 * Taken from the result info's secuCode each time a business list arrives.
	 */
	private String pageToken = "";

	/**
	 * -1 means no quote code was passed in the arguments, so the name click does nothing.
	 */
	int stockCodeExtend = -1 ;

	/**
	 * Builds the views once: themed background and refresh header, a list with no selector
	 * highlight or dividers, the summary header view, the adapter and the title bar.
	 */
	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_mncg_others_succ_trade_details);

		View root = findContentViewById(R.id.gsrt_root);
		root.setBackgroundColor(ThemeUtil.resolveColor(CStock.getInstance(),ThemeResources.MncgColorNames.zscqBgRef));
		
		pullListView = (PullToRefreshListView) findContentViewById(R.id.gsrt_list);
		// The request type is 6 only for the duration of loadJsonData and is reset right after, so
		// getJsonParam yields a request only when it is consulted inside that call.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestType = 6;// query trade details of others
				loadJsonData();
				requestType = -1;
			}
		});
		YMPullToRefreshNestedScrollView.setHeaderBackgroundColor(pullListView, ThemeUtil.resolveColor(CStock.getInstance(),ThemeResources.ZxgColorNames.bottomRed));
		pullListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(CStock.getInstance(),ThemeResources.ScColorNames.animWhiteNiu));
		YMPullToRefreshNestedScrollView.setHeaderTextColor(pullListView, ThemeUtil.resolveColor(CStock.getInstance(),ThemeResources.ZxgColorNames.white));

		// The refresh widget wraps a plain ListView; the header view and adapter are attached to
		// that inner list.
		listView = pullListView.getRefreshableView();
		if(listView != null) {
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(0);
			listView.setDivider(null);
		}
		
		// The header is added before setAdapter, so it scrolls with the trades and takes list
		// position 0 ahead of the adapter rows.
		headerView = getInflater().inflate(R.layout.cstock_mncg_others_succ_trade_details_top, null);
		if(headerView != null) {
			listView.addHeaderView(headerView);
			
			View view = headerView;
			TextView tv = (TextView)view.findViewById(R.id.mncg_others_trade_recode_title);
			tv.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgContentText));
			ccykNameView = (TextView)view.findViewById(R.id.mncg_others_details_ccyk_name_value);
			ccykNameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The quote screen is opened with a one-element code list, e.g. a
					// stockCodeExtend of 600000 gives {600000}.
					if(stockCodeExtend != -1 ){
						int[] quoteList = new int[]{stockCodeExtend};
						CStock.getInstance().openQuote(FragMncgOthersSuccTradeDetails.this, null, quoteList, 0, null);
					}
				}
			});

			ccykView = (TextView)view.findViewById(R.id.mncg_others_details_ccyk_value);
			ccszView = (TextView)view.findViewById(R.id.mncg_others_details_ccsz_value);
			zjjeView = (TextView)view.findViewById(R.id.mncg_others_details_zjje_value);
			
		}
		
		// The adapter is created only once and only while attached to an activity, so re-running
		// initLayout reuses the same adapter and its data.
		if(adapter == null && getActivity() != null) {
			adapter = new TradeAdapter(getActivity());
		}
		
		if(listView != null) {
			listView.setAdapter(adapter);
		}
		
		if(null == titleBar) {
			titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		}
		// Icon slot 0 is the back button, handled by case 0 below, which pops the back stack to
		// this fragment's popup tag.
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));

		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			public void onTitleButtonClicked(int id) {
				switch (id) {
				case 0:
					if (getActivity() != null) {
						((CStock) getActivity())
								.popToTag("FRAG_POPUP_KEY_MNCGOTHERSSUCCTRADEDETAILS");
					}
					break;
				}
			}

		});
	}
	
	@Override
	public CTitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	protected void onDataPrepared() {
		super.onDataPrepared();
		loadJsonData();
	}
	
	@Override
	protected void onArgumentsLoaded(Bundle args) {
		super.onArgumentsLoaded(args);
		
		// Each key is read only if present, so a missing key keeps the field's previous value or
		// default.
		if(args != null) {
			if(args.containsKey("request_token")) {
				requestToken = args.getString("request_token");
			}
			if(args.containsKey("user_id")) {
				userId = args.getString("user_id");
			}
			if(args.containsKey("stock_code")) {
				stockCode = args.getString("stock_code");
			}
			if (args.containsKey("stock_code_extends")) {
				stockCodeExtend = args.getInt("stock_code_extends");
			}
		}

		// A counter account, when available, takes priority over any "user_id" argument.
		CMncgCounterAccount account = DataCenter.getInstance().getUserInfo().getCounterAccount();
		if (account != null) {
			userId = account.getUserId();
		}

		// Same set, load, reset sequence as the pull-to-refresh listener.
		requestType = 6;// query trade details of others
		loadJsonData();
		requestType  = -1;
	}
	
	/**
	 * The progress indicator is shown before each load and hidden again by onJsonResult or
	 * onJsonError.
	 */
	@Override
	public void loadJsonData() {
		showProgress();
		super.loadJsonData();
	}

	/**
	 * Builds the request for requestType 6 only; any other value, including the resting -1, gives
	 * null.
	 */
	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam params = null;

		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		Header[] _headers = userInfo.buildAuthHeaders();
		
		switch(requestType) {
		case 6:// query trade details of others
			params = new YMJsonParam("https://t.trade-service.example/api/mobile/trade/GetGroupBusinessDetails");
			YMHttpRequestParams requestParams = new YMHttpRequestParams();
			
			// A null user id is sent as an empty string, while a null stock code is passed through
			// as it is.
			requestParams.put("userid", userId != null ? userId : "");
			requestParams.put("zoneid", userInfo.getUserIdValue());
			// Only the first page of up to 100 trades is requested; no later page is ever asked
			// for.
			requestParams.put("Page", 1);
			requestParams.put("Pagesize", 100);
			requestParams.put("code", stockCode);
			
			params.params = requestParams;
			
			Header[] headers = null;
			// The auth headers are copied into an array one slot longer and the token goes last: 2
			// auth headers give 3, the third being Impersonate-AccessToken. With no auth headers
			// at all, no headers are set and the token is not sent either.
			if(_headers != null) {
				headers = new Header[_headers.length + 1];
				System.arraycopy(_headers, 0, headers, 0, _headers.length);
				headers[_headers.length] = new BasicHeader("Impersonate-AccessToken", requestToken);
			}
			
			if(headers != null) {
				params.setHeaders(headers);
			}
			
			// The task class name is the key onJsonResult uses to tell which parser produced the
			// bundle.
			params.taskClassName = MncgBusinessListTask.class.getName();
			break;
		default:
			break;
		}
		
		return params;
	}

	@Override
	public void onJsonResult(YMJsonParam params, Bundle bundle) {
		super.onJsonResult(params, bundle);
		// The progress and refresh indicators are stopped first, so they end even when the bundle
		// holds nothing usable.
		hideProgress();
		if(pullListView != null) {
			pullListView.onRefreshComplete();
		}
		if(params != null && bundle != null) {
			if(params.taskClassName.equals(MncgBusinessListTask.class.getName())) {
				// The class loader must be set before getParcelable so the bundle can rebuild the
				// parcelled result type.
				bundle.setClassLoader(CMncgBusinessList.class.getClassLoader());
				CMncgBusinessList businessList = (CMncgBusinessList) bundle.getParcelable("json");
				if(businessList != null) {
					int count = businessList.getItemCount();
					// An empty list leaves tradeItems and the shown rows as they were, and only
					// the header is updated.
					if(count > 0) {
						tradeItems = new TradeItem[count];

						for(int i = 0; i < count; i++) {
							CMncgBusinessListItem item = businessList.getItem(i);
							
							TradeItem tradeItem = new TradeItem();
							tradeItem.direction = TradeUtils.directionToCode(item.getDirection());
							tradeItem.secuName = item.getSecuName();
							// A code that is not a plain integer leaves secuCode at its default of
							// 0 and the row is still added.
							try {
								tradeItem.secuCode = TradeUtils.toFullCode(Integer.parseInt(item.getSecuCode()));
							} catch (NumberFormatException e) {
							}

							// Prices and fees are fixed to two decimals, e.g. 8.5 becomes "8.50";
							// the volume is shown as a plain integer string.
							tradeItem.price = String.format("%.2f", item.getPrice());
							tradeItem.volume = item.getVolume() + "";
							tradeItem.fee = String.format("%.2f", item.getFee());

							// Joins the date, formatted as year/month/day, with a space and the
							// time prefix from TradeUtils.
							tradeItem.time = TradeUtils.formatDate(item.getDate(),
									"yyyy/MM/dd")
									+ " "
									+ TradeUtils.getTimePrefix(item.getTime());
							tradeItem.side = TradeUtils.sideToCode(item.getDirection());

							tradeItem.profit = item.getProfit();

							// 对实盈值格式化
							tradeItem.profitText = String.format("%.2f", tradeItem.profit);

							tradeItems[i] = tradeItem;
						}
						if(adapter != null) {
							adapter.notifyDataSetChanged();	
						}
					}
					// Header figures come from the list's info block, which is read whether or not
					// the list had items.
					CMncgPagableDataList.Info info = businessList.getInfo();
					if (info != null) {
						pageToken = info.secuCode;
					}
					// The activity is needed to resolve theme colours, so the header is left
					// untouched when the fragment is detached.
					if(getActivity() != null) {
						if (info != null) {
							ccykNameView.setText(info.secuName);
							ccykView.setText(String.format("%.2f", info.profitLoss));
							if (info.profitLoss < 0) {
								// A loss uses the down colour; zero and gains both use the up
								// colour.
								ccykView.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.QuoteColorNames.quoteChartTextDown));
							} else {
								ccykView.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.QuoteColorNames.quoteChartTextUp));
							}
							// On this path the yield gets a "%" suffix; the score path
							// below shows the holding value without one.
							ccszView.setText(String.format("%.2f", info.yieldRate) + "%");
							zjjeView.setText(String.format("%.2f", info.dealAmount));
						}
					}
					
				}
			}else if(params.taskClassName.equals(MncgScoreTask.class.getName())) {
				// The score result fills the same four header views with different figures, using
				// the same negative-is-down colouring.
				bundle.setClassLoader(CMncgScoreData.class.getClassLoader());
				CMncgScoreData scoreData = (CMncgScoreData)bundle.getParcelable("json");
				if(scoreData != null) {
					if(getActivity()!=null){
						ccykNameView.setText(scoreData.getName());
						ccykView.setText(String.format("%.2f", scoreData.getSecuShareGlpl()));
						if (scoreData.getSecuShareGlpl() < 0) {
							ccykView.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.QuoteColorNames.quoteChartTextDown));
						} else {
							ccykView.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.QuoteColorNames.quoteChartTextUp));
						}
						ccszView.setText(String.format("%.2f", scoreData.getTotalMarketValue()));
						zjjeView.setText(String.format("%.2f", scoreData.getProfit()));
					}
				}
			}
		}
	}
	
	@Override
	public boolean onJsonError(YMJsonParam params, String json) {
		// Failure clears the progress and refresh indicators, then defers to the base class for
		// what the return value means.
		hideProgress();
		if(pullListView != null) {
			pullListView.onRefreshComplete();
		}
		return super.onJsonError(params, json);
	}
	
	/**
	 * Adapter
	 */
	private final class TradeAdapter extends BaseAdapter {
		private Context context;
		
		/**
		 * The context is used to inflate rows and resolve the theme colours for each new row.
		 */
		TradeAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			// Zero rows while tradeItems is null, so the list can show only its header before data
			// arrives.
			return (tradeItems != null) ? tradeItems.length : 0;
		}

		@Override
		public Object getItem(int position) {
			// Indexes tradeItems directly, with none of the guards getView applies.
			return tradeItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Views and colours are looked up only when a row is first inflated; recycled rows get
			// them back from the tag.
			if(convertView == null) {
				// initial holder
				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.mncg_succ_trade_item, null);

				holder.rowView = convertView.findViewById(R.id.rel_out_succ_det);
				holder.rowView.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgSecushareListBlockBackground));

				holder.flagView = (ImageView) convertView.findViewById(R.id.mncg_trade_recode_item_trade_flag);

				holder.priceLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_price_label);
				holder.priceLabel.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemLabelText));

				holder.priceValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_price_value);
				holder.priceValue.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemValueText));

				holder.numberLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_number_label);
				holder.numberLabel.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemLabelText));

				holder.numberValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_number_value);
				holder.numberValue.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemValueText));

				holder.timeLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_time_label);
				holder.timeLabel.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemLabelText));

				holder.timeValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_time_value);
				holder.timeValue.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemValueText));

				TextView sxfLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_sxf_label);
				sxfLabel.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemLabelText));

				holder.feeValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_sxf_value);
				holder.feeValue.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemValueText));

				holder.yieldLabel = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_yl_label);
				holder.yieldLabel.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemLabelText));

				holder.yieldValue = (TextView) convertView.findViewById(R.id.mncg_trade_recode_item_yl_value);
				holder.yieldValue.setTextColor(ThemeUtil.resolveColor(context,ThemeResources.MncgColorNames.mncgOthersListItemValueText));

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// The bounds check keeps a stale position from indexing past a shorter array, leaving
			// such a row unfilled.
			TradeItem item = null;
			if(tradeItems != null && tradeItems.length > position) {
				item = tradeItems[position];
			}
			
			if(item != null) {
				// Direction 1 is shown as a buy, any other value as a sell; both branches set the
				// yield visibility because recycled rows may come from the other kind.
				if(item.direction == 1) {
					holder.flagView.setImageResource(R.drawable.mncg_flag_buy);
					holder.priceLabel.setText("买入价格:");
					holder.numberLabel.setText("买入数量:");
					holder.timeLabel.setText("买入时间:");
					
					holder.yieldLabel.setVisibility(View.GONE);
					holder.yieldValue.setVisibility(View.GONE);
				}else{
					holder.flagView.setImageResource(R.drawable.mncg_flag_sell);
					holder.priceLabel.setText("卖出价格:");
					holder.numberLabel.setText("卖出数量:");
					holder.timeLabel.setText("卖出时间:");
					
					holder.yieldLabel.setVisibility(View.VISIBLE);
					holder.yieldValue.setVisibility(View.VISIBLE);
				}
				
				holder.priceValue.setText(item.price);
				holder.numberValue.setText(item.volume);
				holder.timeValue.setText(item.time);
				holder.feeValue.setText(item.fee);
				holder.yieldValue.setText(item.profitText);
				// Profit decides the colour: above 0 uses up, below 0 uses down, exactly 0 uses
				// normal.
				holder.yieldValue.setTextColor(item.profit > 0 ? ThemeUtil.resolveColor(context,ThemeResources.QuoteColorNames.quoteChartTextUp) : (item.profit < 0 ? ThemeUtil.resolveColor(context,ThemeResources.QuoteColorNames.quoteChartTextDown) : ThemeUtil.resolveColor(context,ThemeResources.QuoteColorNames.quoteChartTextNormal)));
			}
			
			return convertView;
		}
		
	}
	
	/**
	 * ViewHolder
	 */
	private static final class ViewHolder {
		/**
		 * Views of one row, found once at inflation and kept in the row's tag.
		 */
		View rowView;
		ImageView flagView;
		TextView priceLabel;
		TextView priceValue;
		TextView numberLabel;
		TextView numberValue;
		TextView timeLabel;
		TextView timeValue;
		TextView feeValue;
		TextView yieldLabel;
		TextView yieldValue;
	}
	
	/**
	 * TradeItem
	 */
	private final static class TradeItem {
		/**
		 * Values converted at parse time so getView only copies strings; direction chooses the buy
		 * or sell layout, and profit, kept beside its text, picks the colour.
		 */
		int direction;
		String secuName;
		int secuCode;
		String price;
		String volume;
		String time;
		String fee;
		int side;
		float profit;
		String profitText;
	}
}
