/*
 * Shows a stock's community bar: a header with the stock's price panel and small intraday chart,
 * above a pull-to-refresh list of pinned and normal topics loaded as JSON. The arguments set barId
 * and barName, which drive both the quote requests built in buildParams and the bar JSON request
 * built in getJsonParam; results come back through onDataResult and onJsonResult. The shared
 * fields requestType and loadMoreMode choose which JSON request is built (bar page, praise or
 * follow) and whether a bar page replaces or extends topicBarData, so every caller sets them
 * before calling loadData. Two poll tasks request quote or minute data again while the goods still
 * reports it incomplete, and the adapter asks for the next page when it draws the last row.
 */
package cn.galvizo.community;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.BkColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqSfcColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.ViewUtils.AnimationCallback;
import cn.galvizo.community.data.AuthorData;
import cn.galvizo.community.data.MessageBoxData;
import cn.galvizo.community.data.TopicBarDataTask;
import cn.galvizo.community.data.TopicBarJsonData;
import cn.galvizo.community.data.TopicTocListData;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.widget.CCurSmall;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;

import com.galvizo.data.CPageArguments;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragStocksHome extends FragSQBase {

	private View topicHeaderView;
	private TextView lookupTextView;
	private TextView topicTextView;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private YMPriceArea priceArea;
	CCurSmall curChart = null;
	private CGoods goods;
	/**
	 * Bit mask read by hasFlag: bit 1 asks for quote data and bit 2 for minute data, so the
	 * default 3 asks for both; buildParams overwrites it on each call.
	 */
	private int requestFlags = 3;	// 1: 行情, 2: 分时
	/**
	 * Built by createPollTask(1), so each run asks only for quote data; onDataResult posts it
	 * again after a 21117 result whose quote is still incomplete.
	 */
	private Runnable focusPollTask = null;
	/**
	 * Built by createPollTask(2), so each run asks only for minute data; onDataResult posts it
	 * again after a 21319 result whose minute data is still incomplete.
	 */
	private Runnable praisePollTask = null;
	SparseArray<Object> viewCache = new SparseArray<Object>(); 
	public int[] emptyIds = new int[0];
	/**
	 * 0 means the next bar result replaces topicBarData; 1 means the request carries lastid and
	 * the result is appended. Pull-to-refresh and onResume reset it to 0, and the adapter sets it
	 * to 1 at the last row.
	 */
	int loadMoreMode = 0;
	/**
	 * Selects the JSON request in getJsonParam and the result branch in onJsonResult: 0 bar page,
	 * 1 praise, 2 follow. The follow and praise click handlers set it before calling loadData.
	 */
	int requestType = 0;
	/**
	 * Topic id sent with the praise request (requestType 1); the praise click handler sets it from
	 * the tapped row.
	 */
	String praiseTopicId = "";
	/**
	 * Value sent with the follow request (requestType 2) and passed to toggleFollowByTopicId when
	 * that request succeeds.
	 */
	String userId = "";
	/**
	 * Current bar page data; it feeds the adapter, the header counts, canPost and hasTitle. It
	 * stays null until the first bar result with code "0", and until then the adapter reports zero
	 * rows.
	 */
	TopicBarJsonData topicBarData = null;
	int barId = 0;
	String barName = "";
	/**
	 * Last id from the latest bar result, sent as lastid only when loadMoreMode is 1.
	 */
	private String lastId = "";
	/**
	 * Non-null only while the empty-page footer is attached to the list; it is set back to null
	 * when the footer is removed.
	 */
	private View emptyFooterView;
	private TextView emptyText;
	private ImageView emptyImage;
	/**
	 * Taken from each successful bar result; getView starts a load-more only while it is true.
	 */
	private boolean hasMore;
	private View replyLayout;
	boolean hasTitle;
	boolean canPost;
	/**
	 * When true, tapping the chart and the quote menu item are both left out, since the page was
	 * opened from a quote page.
	 */
	boolean fromQuote;	//是否从行情页进入
	
	/**
	 * Builds the fragment with the goods id and name under the keys that onArgumentsLoaded reads,
	 * always marking it as not opened from a quote page.
	 */
	public static FragStocksHome newInstance(int goodId, String goodName) {
		Bundle args = new Bundle();
		args.putInt("KEY_GOOD_ID", goodId);
		args.putString("KEY_GOOD_NAME", goodName);
		args.putBoolean("key_from_quote", false);
		FragStocksHome fragment = new FragStocksHome();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public final void initLayout() {
		super.initLayout();
		inflateContent(R.layout.cstock_stocks_home);
		findContentViewById(R.id.stocks_root_view).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ScColorNames.scSystemBg));

		///////////////////////////////////////////////////////////////////////////////////
		// 列表...
		refreshListView = (PullToRefreshListView)findContentViewById(R.id.sq_bar_home_view);
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
		// A pull restarts from the first bar page: requestType 0 and loadMoreMode 0 make
		// getJsonParam build a bar request without lastid, and onJsonResult then replaces
		// topicBarData.
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestType = 0;
				loadMoreMode = 0;
				loadData();
				refreshView.setRefreshing();
			}
		});
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter stays unset here; onJsonResult attaches topicAdapter after the first
		// successful bar result.
		listView.setAdapter(null);
		View header = getActivity().getLayoutInflater().inflate(R.layout.cstock_stock_bar_header,null);
		
		
		topicHeaderView = header.findViewById(R.id.topicHeader);
		lookupTextView = (TextView)topicHeaderView.findViewById(R.id.lookupText);
		topicTextView = (TextView)topicHeaderView.findViewById(R.id.topicText);
		topicHeaderView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeHeaderBg));
		lookupTextView.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqSubTitleTextColor));
		topicTextView.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqSubTitleTextColor));
		// The header is added to the list, so it sits above all topic rows and is counted as list
		// position 0 by ListView.
		listView.addHeaderView(header);

		priceArea = (YMPriceArea) header.findViewById(R.id.priceArea);
		int bgColor = ThemeUtil.resolveColor(getActivity(), BkColorNames.bkPricePanelBackground);
		priceArea.setBackgroundColor(bgColor);

		// 分时图
		curChart = (CCurSmall) header.findViewById(R.id.home_cur_chart);
		curChart.setShoudShowPoint(true);
	
		if ( curChart != null ) {
			curChart.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), BkColorNames.bkBackground));
			curChart.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The quote page opens only when this page was not itself opened from a quote
					// page and the chart already has goods, which onArgumentsLoaded supplies.
					if ( !fromQuote ) {
						if ( curChart.GetGoods() != null ) {
							((CStock) getActivity()).openQuote(FragStocksHome.this , null, new int[] {barId}, 0, null );
						}
					}
				}
			});
		}
		replyLayout = findContentViewById(R.id.reply_layout);
		View replyBtn = replyLayout;
		replyBtn.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBackground));
		replyBtn.findViewById(R.id.view_one_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		replyBtn.findViewById(R.id.view_three_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		replyBtn.findViewById(R.id.view_two_horiz).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		replyBtn.findViewById(R.id.gray_one_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder1));
		replyBtn.findViewById(R.id.white_two_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder2));
		// Gives both labels of the post button the same theme colour as normal item titles.
		for (int id : new int[] { R.id.gray_one_txt, R.id.white_two_txt }) // its words
			((TextView) replyBtn.findViewById(id)).setTextColor(ThemeUtil.resolveColor(getAppContext(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
		
		// Guests are sent to the login page; signed-in users reach the post editor only when the
		// last bar result allowed posting (canPost).
		replyBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				if ( userInfo.isGuest() ) {
					FragmentActivity activity = getActivity();
					((CStock) (activity == null ? CStock.instance : activity)).openLogin(FragStocksHome.this);
				}else{
					if ( canPost ) {
						// Falls back to a 140-character limit when no bar data has arrived yet;
						// otherwise the bar's own content limit is used.
						int max = 140;
						if ( topicBarData != null ) {
							max = topicBarData.getContentLimit();
						}
						Bundle bundle = new Bundle();
						bundle.putString("barId",String.valueOf(barId));
						bundle.putBoolean("hasTitle", hasTitle);
						bundle.putInt("contentLimit", max);
						bundle.putString("barType", "1");
						bundle.putString("title","发帖");
						FragmentRouter.navigate(getActivity(), 2000001, FragStocksHome.this, bundle);
					}
				}
			}

		});
	}

	/**
	 * Back pops the activity's stack to the entry tagged "STOCKS_HOME" instead of closing only
	 * this page.
	 */
	@Override
	public final void onBackButtonClick() {
		((CStock) getActivity()).popToTag("STOCKS_HOME");
	}

	@Override
	public final boolean buildMenu(CMenu menu) {
		// The quote menu item (id 1) is added only when the page was not opened from a quote page;
		// its icon is a theme background on a TextView with 4dp side padding scaled by screen
		// density.
		if (!fromQuote) {
			CMenuItem item = menu.add("");
			int icon = ThemeUtil.resolveId(SqHomeColorNames.barsQuoteIcon);
			TextView txt = new TextView(getActivity().getApplicationContext());
			txt.setBackgroundResource(icon);		
			int padding = (int)(4* getResources().getDisplayMetrics().density);
			txt.setPadding(padding, 0, padding, 0);
			item.setCustomView(txt).setItemId(1);
		}
		return true;
	}
	
	@Override
	public final void handleMenuItem(CMenuItem item) {
		// Item id 1 is the quote shortcut added in buildMenu; it opens the quote page for barId.
		// Every item is then passed on to the base class.
		switch (item.getItemId()) {
			case 1:			
				((CStock) getActivity()).openQuote(FragStocksHome.this ,null,new int[] {barId}, 0, null );
			break;
		}
		super.handleMenuItem(item);
	}

	@Override
	public void onResume() {
		// On each resume the list state is reset to the first bar page, pending quote requests are
		// cancelled, the refresh timer restarts and the bar JSON is fetched again.
		super.onResume();

		loadMoreMode = 0;
		requestType = 0;
		cancelAllRequests();
		restartRefreshTimer();
		
		loadJsonData();
	}

	@Override
	protected final void onArgumentsLoaded(Bundle arguments) {
		if (arguments != null) {
			// The class loader is set before the Bundle is read so that any custom Parcelable
			// values it holds can be unparcelled.
			arguments.setClassLoader(CPageArguments.class.getClassLoader());
			if (arguments.containsKey("key_from_quote")) {
				fromQuote = arguments.getBoolean("key_from_quote");
			}
			if (arguments.containsKey("KEY_GOOD_ID")) {
				barId = arguments.getInt("KEY_GOOD_ID");
			}
			if (arguments.containsKey("KEY_GOOD_NAME")) {
				barName = arguments.getString("KEY_GOOD_NAME");
			}
			loadJsonData();
		}

		refreshOptionsMenu();

		// 把代码转为商品...
		int id = barId;
		// The goods starts with an empty name, so the branch below looks the name up from the
		// local cache database.
		goods = new CGoods(id, "");

		if (viewCache != null) {
			viewCache.clear();
		}

		emptyIds = new int[0];

		// 格式化现价...
		QuoteFormatter fmt = new QuoteFormatter();
		fmt.market = goods.goodsId;
		fmt.value = goods.goodsId;
		fmt.fieldType = -2;
		
		//添加到自选
		if (goods.name==null || goods.name.length()==0) {
			if (getActivity() != null) {
				//没有名称时，先根据代码查出名称，再加到自选股数据中
					CacheDatabase db = new CacheDatabase(getActivity());
					String code = String.valueOf(goods.goodsId);
					// A six-digit id gets a leading "0" for the lookup key, so id 600000 is looked
					// up as "0600000"; ids of other lengths are used unchanged.
					if (code.length()==6) {
						code = "0"+code;
					}
					goods.name = db.queryGoodsName(code);
					DataCenter.getInstance().getUserOptionalStockInfo().addGoods(goods.goodsId);
			}
		}else {
			DataCenter.getInstance().getUserOptionalStockInfo().addGoods(goods.goodsId);
		}

		// The chart first gets an empty minute data object; real minute data replaces it in
		// onDataResult.
		if (curChart != null) {
			CGoodsMinuteData d = new CGoodsMinuteData();
			curChart.setRequestData(goods, d);
		}

		priceArea.setGoods(goods);

	}

	@Override
	public final List<YMDataParam> getDataParams() {
		return buildParams(3);
	}

	/**
	 * Builds the quote requests for the bits in flags, adding a request only for the parts the
	 * goods reports incomplete. For example, flags 1 with an incomplete quote yields one 21117
	 * request, and flags 3 with both parts complete yields an empty list. Returns null before
	 * onArgumentsLoaded has created goods.
	 */
	public final List<YMDataParam> buildParams(int flags) {
		if (goods == null) {
			return null;
		}

		requestFlags = flags;
		List<YMDataParam> result = new ArrayList<YMDataParam>();

		// 分时
		if (hasFlag(2)) {
			if (!goods.isMinuteComplete()) {
				result.add(new YMGoodsMinuteParam(goods.goodsId));
			}
		}

		// 行情
		if (hasFlag(1)) {
			if (!goods.isQuoteComplete()) {
				result.add(new YMGoodsDataParam(21117,
						goods.goodsId));
			}
		}

		return result;
	}

	@Override
	public final void onDataResult(YMDataParam req, Bundle data) {
		super.onDataResult(req, data);
		if (req.getDataType() == 21319) {
			data.setClassLoader(CGoods.class.getClassLoader());
			CGoods g = data.getParcelable("goods");
			boolean iscache = data.getBoolean("iscache");
			// Results for a different goods id, or with no goods, are dropped before goods is
			// replaced, so late answers for another stock cannot overwrite this one.
			if (g == null || g.goodsId != goods.goodsId) {
				return;
			}
			goods = g;// use this new goods

			data.setClassLoader(CGoodsMinuteData.class.getClassLoader());
			CGoodsMinuteData d = data.getParcelable("minutedata");
			if (curChart != null) {
				curChart.setRequestData(goods, d);
			}
			// While minute data is still incomplete the poll task for flag 2 is posted again,
			// passing the cache flag and the default count.
			if (g != null && !g.isMinuteComplete()) {
				postRefreshTask(iscache,praisePollTask,getDefaultCount());
			}
		} else if (req.getDataType() == 21117) {
			data.setClassLoader(CGoods.class.getClassLoader());
			CGoods g = data.getParcelable("goods");
			boolean iscache = data.getBoolean("iscache");
			if (g == null || g.goodsId != goods.goodsId) {
				return;
			}
			goods = g;// use this new goods
			priceArea.setGoods(goods);
			// The title is set to barName, not to the goods name; the goods name only decides
			// whether the title is set.
			if ( goods.name != null && goods.name.length() > 0 ){
				setTitleText(barName);
			}
			// While the quote is still incomplete the poll task for flag 1 is posted again.
			if (g != null && !g.isQuoteComplete()) {
				postRefreshTask(iscache,focusPollTask,getDefaultCount());
			}
		}
		refreshListView.onRefreshComplete();
	}

	@Override
	public final boolean onDataError(YMDataParam req, String msg) {
		return super.onDataError(req, msg);
	}

	@Override
	public final boolean onJsonError(YMJsonParam req, String msg) {
		// A failed JSON request still stops the pull-to-refresh spinner before the base class
		// handles the error.
		refreshListView.onRefreshComplete();
		return super.onJsonError(req, msg);
	}

	private boolean hasFlag(int flag) {
		// Tests one bit of requestFlags; with requestFlags 1, hasFlag(1) is true and hasFlag(2) is
		// false.
		return (requestFlags & flag) != 0;
	}

	@Override
	protected final void onDataPrepared() {
		// 初始化轮询任务
		if ( praisePollTask == null ){
			praisePollTask = createPollTask(2);
		}
		if ( focusPollTask == null ){
			focusPollTask = createPollTask(1);			
		}
		// 打开任务
		onPageActive();
	}

	@Override
	public final void onPageActive() {
		if (goods != null) {
			requestFlags = 3;
			cancelAllRequests();
			restartRefreshTimer();
		}
	}
	
	
	/**
	 * Every JSON request goes through this, so the request that results depends on requestType,
	 * loadMoreMode, praiseTopicId and userId as set by the caller just before.
	 */
	public final void loadData(){
		loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam req = null;
		CUserInfo u = DataCenter.getInstance().getUserInfo();
		YMHttpRequestParams p = new YMHttpRequestParams();
		if ( barId == 0 ) {
			return req;
		}
		String doubleS = u.getDoubleInfoUrl();
		// An empty double-info string is replaced by a fixed default query so the URL always
		// carries these parameters.
		if ( doubleS == null || doubleS.length() == 0 ) {
			doubleS = "fm=0&se=16&mv=";
		}
		switch ( requestType ) {
			case 0:	
			{
				if ( u != null && barId != 0 ) {
					req = new YMJsonParam("https://mt.community.example/bbs/bar?" + doubleS);
					p.put("barid",barId);
					// Only a load-more request sends lastid, so a first-page request always starts
					// from the top.
					if (loadMoreMode==1) {
						p.put("lastid",lastId);
					}
					req.params = p;
					req.requestMode = 1;
					req.setHeaders(u.buildAuthHeaders());
					req.taskClassName = TopicBarDataTask.class.getName();						
				}
			}
			break;						
			case 1:
			if ( u != null ) {
				req = new YMJsonParam("https://mt.community.example/bbs/my/Praise?" + doubleS);
				// The praise and follow requests use a fresh parameter set, so they never carry
				// barid or lastid.
				p = new YMHttpRequestParams();
				p.put("topicId", praiseTopicId);
				req.params = p;

				req.setHeaders(u.buildAuthHeaders());
				
				req.requestMode = 1;				
				req.taskClassName = TopicBarDataTask.class.getName();				
			}
			break;
			case 2:
			if ( u != null ) {
				req = new YMJsonParam("https://mt.community.example/bbs/my/follow?" + doubleS);
				p = new YMHttpRequestParams();
				p.put("userId", userId);
				req.params = p;

				req.setHeaders(u.buildAuthHeaders());

				req.requestMode = 1;				
				req.taskClassName = TopicBarDataTask.class.getName();				
			}
		}
		return req;
	}
	
	@Override
	public final void onJsonResult(YMJsonParam req, Bundle data) {
		super.onJsonResult(req, data);
		data.setClassLoader(TopicBarDataTask.class.getClassLoader());
		Parcelable json = data.getParcelable("json");
		if ( json != null ) {
			if ( req.taskClassName.equals(TopicBarDataTask.class.getName()) ) {
				TopicBarJsonData barJsonData = (TopicBarJsonData) json;
				if ( barJsonData == null ) {
				}else if ( requestType == 2 ) { // 关注
					String errcode = barJsonData.getCode();
					// On success the follow state is toggled locally and the list redrawn, with no
					// new bar request.
					if ( errcode.equals("0") ) {
						if ( topicBarData != null ) {
							topicBarData.getBarList().toggleFollowByTopicId(userId);
							topicAdapter.notifyDataSetChanged();							
						}
					}
				}else if ( requestType == 1 ) { // 点赞
					String errcode = barJsonData.getCode();
					// On a successful praise nothing else changes here; the row already shows the
					// new count set by the praise click handler.
					if ( errcode.equals("0") ) {
					}
				}else{
					String errcode = barJsonData.getCode();
					if ( errcode.equals("0") ) {
						// A first-page result replaces topicBarData, while a load-more result is
						// appended to it, which needs an earlier first page to exist.
						if ( loadMoreMode == 0 ) {
							topicBarData = barJsonData;
						}else{
							topicBarData.append(barJsonData);
						}
						
						hasMore = barJsonData.hasMore();
						lastId = String.valueOf(barJsonData.getLastId());						
						if ( lookupTextView != null && topicBarData != null ) {
							String lookup = topicBarData.getViewCount();
							String topic = topicBarData.getTopicCount();
							String lookupText = "浏览" + lookup + "次";
							String topicText = "帖子" + topic + "条";
							
							// Each count is highlighted in red at size 18 inside its label, and a
							// label is left unchanged when its count is empty.
							if ( !TextUtils.isEmpty(lookup) ) {
								lookupTextView.setText( ViewUtils.highlightText(lookupText, lookup, Color.RED, 18) );
							}
							if ( !TextUtils.isEmpty(topic) ) {
								topicTextView.setText( ViewUtils.highlightText(topicText, topic, Color.RED, 18) );								
							}
							canPost = topicBarData.canPost();
							hasTitle = topicBarData.hasTitle();
						}
						// The topic adapter is attached once the list reports its current adapter
						// as empty; later results only notify it.
						if(listView.getAdapter().isEmpty()){
							listView.setAdapter(topicAdapter);
						}
						topicAdapter.notifyDataSetChanged();
						
						// An empty topic list shows the empty-page footer, inflated and themed
						// once and kept while the list stays empty; a non-empty list removes it
						// and clears the field so it is rebuilt next time.
						if ( topicBarData.getBarList() == null || 
							 topicBarData.getBarList().getList() == null || 
							 topicBarData.getBarList().getList().size() == 0 ) {
							if ( emptyFooterView == null ) {
								if (getActivity() != null) {
									emptyFooterView = getActivity().getLayoutInflater().inflate(R.layout.sq_empty_page,null);
									emptyText = (TextView) emptyFooterView.findViewById(R.id.sq_empty_text);
									emptyImage = (ImageView) emptyFooterView.findViewById(R.id.empty_img);
									emptyImage.setImageResource(ThemeUtil.resolveId(McColorNames.commonTextEmpty));
									emptyText.setTextColor(ThemeUtil.resolveColor(getActivity(),MncgColorNames.mncgEmptyHint));
									emptyFooterView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),ScColorNames.scSystemBg));
								}
								listView.addFooterView(emptyFooterView);
							}
						}else{
							if ( emptyFooterView != null ) {
								listView.removeFooterView(emptyFooterView);
								emptyFooterView = null;
							}
						}
						// The message box is shown only on the empty-page footer, so a bar with
						// topics never shows it.
						if ( emptyFooterView != null && topicBarData != null ){
							MessageBoxData messageBoxData = topicBarData.getMessageBox();
							if(messageBoxData != null){
								String coin = messageBoxData.getPointChange();
								String text = messageBoxData.getMessage();
								// The coin amount, when present, is appended and highlighted unless it is exactly
								// "0". For example, coin "5" shows text + "5金币..." with "5" in
								// orange.
								if(coin != null  && !coin.equals("0")){
									String diamondMsg = coin + "金币...";
									text = text + diamondMsg;
									emptyText.setText(ViewUtils.highlightText(text, coin, Color.parseColor("#FFF08616"), 0));
								}else{
									emptyText.setText(text);
								}
	                            // The message pushes the footer content 65dp down, scaled by
	                            // screen density.
	                            int paddingTop=(int) (65 * (getAppContext().getResources().getDisplayMetrics().density ));
	                            emptyFooterView.setPadding(0, paddingTop, 0, 0);
							}
						}
					}
				}
				refreshListView.onRefreshComplete();
			}			
		}
	}

	/**
	 * Builds a Runnable that, unless the page is cancelled, requests the quote data for
	 * requestType's bits, where 1 means quote and 2 means minute, with the value 8 passed to
	 * requestDataParams.
	 */
	private Runnable createPollTask(final int requestType) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// checkLogin runs before the cancelled check on every run.
				checkLogin();
				if (!cancelled) {
					List<YMDataParam> params = buildParams(requestType);
					requestDataParams(params, 8);
				}
				
				// 运行完成后，一定要移除
				removePendingTask(this);
			}
		};
		return task;
	}

	/**
	 * Adapter over topicBarData: row type 0 is a pinned topic, 1 a normal topic and 2 a news
	 * header. Each row's view is reused by type through holders kept in the view tag.
	 */
	private BaseAdapter topicAdapter = new BaseAdapter() {
		@Override
		public final int getCount() {
			// With no bar data the list has no rows, so getView is never asked for a row before
			// the first successful bar result.
			return topicBarData == null ? 0 : topicBarData.getItemCount();
		}
		@Override
		public final Object getItem(final int position) {
			return getJsonItem(position);
		}
		
		private CJsonData getJsonItem(final int position) {
			return topicBarData == null ? null : topicBarData.getItem(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}
		@Override
		public final int getViewTypeCount() {
			return 3;
		}
		@Override
		public final int getItemViewType(int position) {
			// Types come from topicBarData and must stay within the three types declared by
			// getViewTypeCount; the value 3 is returned only when there is no data, which the zero
			// count never requests.
			return topicBarData == null ? 3 : topicBarData.getItemType(position);
		}
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			
			TopTopicHolder topTopicHolder = null;
			NormalTopicHolder normalTopicHolder = null;
			HeaderHolder headerHolder = null;

			final CJsonData jsonData = getJsonItem(position);
			int type = getItemViewType(position);
			// A new view is inflated only for types 0 to 2; its holder is stored in the tag so a
			// reused view of the same type skips the findViewById calls.
			if (convertView == null) {
				switch (type) {
					case 0: {
						convertView = getActivity().getLayoutInflater().inflate(R.layout.
								stock_sq_bars_top_topic_item,null);
						topTopicHolder = new TopTopicHolder(convertView);
						convertView.setTag(topTopicHolder);
						break;
					}
					case 1: {
						convertView = getActivity().getLayoutInflater().inflate(R.layout
								.stock_sq_bars_normal_topic_item, null);
						normalTopicHolder = new NormalTopicHolder(convertView);
						convertView.setTag(normalTopicHolder);
						break;
					}
					case 2: {
						convertView = getActivity().getLayoutInflater().inflate(R.layout.
								discovery_ad_news_header,null);
						headerHolder = new HeaderHolder(convertView);
						convertView.setTag(headerHolder);
						break;
					}
				}
			}else {
				switch (type) {
					case 0:	topTopicHolder = (TopTopicHolder)convertView.getTag();
					break;
					case 1: normalTopicHolder =(NormalTopicHolder) convertView.getTag();
					break;
					case 2: headerHolder = (HeaderHolder)convertView.getTag();
				}
			}
			switch (type) {
				// 置顶话题...
				case 0: {
					// A pinned row shows only its title; tapping the title opens either the topic
					// detail web page (type 1) or the native topic page (type 2).
					final TopTopicHolder holder = topTopicHolder;
					final TopicTocListData topicTocListData = (TopicTocListData)jsonData;
					String title = topicTocListData.getTitle();
					holder.titleText.setText(ViewUtils.trimToEmpty(title));
					holder.titleText.setTag(topicTocListData);
					holder.titleText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							int topicId = topicTocListData.getTopicId();
							int topicType = topicTocListData.getTopicType();
							String title = topicTocListData.getTitle();
							String content = topicTocListData.getContent();
							String topicUrl = topicTocListData.getUrl();
							Bundle bundle = new Bundle();
							if(topicType == 1){
								StringBuffer sb = new StringBuffer("file:///android_asset/topicDetail/");
		
								// Theme index 0 uses the first detail page and any other theme the
								// alternative page.
								if (ThemeResources.themeIndex == 0) {
									sb.append("Index.html");
								}else {
									sb.append("Index-b.html");
								}
		
								// The id is turned into a string first, so this check is always
								// true and the query is always appended.
								if(!TextUtils.isEmpty(String.valueOf(topicId))){
									sb.append("?topicId=" + topicId);
							        CUserInfo u = DataCenter.getInstance().getUserInfo();
									if ( u != null ) {
										// The detail page gets the topicId, the legacy access
										// token and the double-info string; that string is
										// prefixed with "&" and then URL-encoded as UTF-8 so it
										// travels as one parameter.
										sb.append("&Authorization-AccessToken=" + u.buildAuthHeadersLegacy());
							            String s = u.getDoubleInfoUrl();
							            if (s==null||s.length()==0){
							               s="&fm=0&se=16&mv=";
							            }				            
									    try {
									        sb.append("&doubleInfo=" + URLEncoder.encode("&" + s,"utf-8"));
									    } catch (UnsupportedEncodingException e) {
									    }
									}
									// The share text is at most 20 characters: the title cut to 20
									// when present, otherwise the content cut to 20. For a
									// 25-character title the first 20 characters are shared.
									if(TextUtils.isEmpty(title)){
										if(content.length() > 20){
											content = content.substring(0, 20);
										}
									}else{
										if(title.length() > 20){
											content = title.substring(0, 20);
										}else{
											content = title;
										}
									}
									if (getActivity() != null) {
										Bundle arg = new Bundle();
	                                    arg.putBoolean("key_show_share", true);
	                                    arg.putString("key_tipicid", String.valueOf(topicId) );
										arg.putString("key_url",sb.toString());
										arg.putString("key_title","评论详情");
	                                    arg.putString("EXTRA_KEY_SHARE_TITLE", "示例社区" );
										arg.putString("EXTRA_KEY_SHARE_CONTENT",content);
	                                    CStock stock = (CStock) getActivity();
										stock.openWebPageWithArgs(FragStocksHome.this, arg);
									}
								}
							}else if(topicType == 2){
								boolean allowReply = topicTocListData.isAllowReply();
								String topicTitle = topicTocListData.getTitle();
								int topicMaxOfNumbers = topicTocListData.getLevel();
								String topicContent = topicTocListData.getContent();
								String replyCount = topicTocListData.getReplyCount();
								bundle.putString("url", topicUrl == null ? "" : topicUrl );
								// A topic id of -1 is sent as "0".
								bundle.putString("topicId", topicId == -1 ? "0" : String.valueOf(topicId) );
								bundle.putString("title", barName );
								bundle.putInt("contentLimit", topicMaxOfNumbers );
								bundle.putBoolean("allowReply", allowReply );
								bundle.putString("topicReplies", replyCount);
								bundle.putString("EXTRA_KEY_SHARE_TITLE", "示例社区");
								bundle.putString("EXTRA_KEY_SHARE_CONTENT",topicTitle );	
								FragmentRouter.navigate(getActivity(), 2000005, FragStocksHome.this, bundle);
							}							
						}
					});
				}
				break;
				
				// 正常页面
				case 1: {
					// A normal row shows avatar, author name, up to two tags, time, title, message
					// and the follow, reply and praise controls, each wired to its own click
					// handler.
					final NormalTopicHolder holder = normalTopicHolder;
					final TopicTocListData topicTocListData  = (TopicTocListData)jsonData;
					AuthorData author = topicTocListData.getAuthor();
					String authorId = null;
					// The avatar URL is stored in the image tag before any async load, so a load
					// that finishes after this view was reused for another author is ignored.
					holder.iconImage.setTag(author == null ? null : author.getAvatar());
					if(author != null){
						String authorLevel = author.getLevel();
						final String authorAvatar = author.getAvatar();
						if(!TextUtils.isEmpty(authorAvatar)){
							// An avatar starting with "http" is fetched by ImageLoader2 and set
							// only if the image tag still holds the same URL; any other avatar
							// names a theme resource.
							if(authorAvatar.startsWith("http")){
								ImageLoader2 imageLoader = new ImageLoader2();
								imageLoader.load(getActivity(),authorAvatar, new ImageLoader2.BitmapCallback() {
									@Override
									public void onBitmapLoaded(Bitmap bitmap) {
										if (authorAvatar.equals(holder.iconImage.getTag())) {
											holder.iconImage.setImageBitmap(bitmap);
										}
									}
								});
							}else{
								int iconId;
								// The resource name is the avatar text up to its first dot, so
								// "head3.png" becomes "head3".
								String header = authorAvatar.substring(0, authorAvatar.indexOf("."));
								iconId = ThemeUtil.resolveId(header);
								holder.iconImage.setBackgroundResource(iconId);
							}
						}else if(!TextUtils.isEmpty(authorLevel)){
							// Without an avatar the level icon is shown, with levels above 7 shown
							// as 7: level "9" gives "mncg_icon_user_level_7".
							int level = Integer.parseInt(authorLevel);
							if(level > 7){
								authorLevel = "7";
							}
							authorLevel = "mncg_icon_user_level_" + authorLevel;
							holder.iconImage.setImageResource(ThemeUtil.resolveId(authorLevel));
						}
						authorId = author.getUserId();
					}
					// The author id is copied to a final local so both click handlers below open
					// the same user's friends page; it stays null when the row has no author.
					final String id = authorId;
					holder.iconImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle arguments = new Bundle();
							arguments.putString("userid", id);
							FragmentActivity activity = getActivity();
							if ( activity != null ) {
								
								((CStock)activity).openOthersEmoneyFriends(FragStocksHome.this,-1, arguments);
							}
						}
					});
					holder.nameLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle arguments = new Bundle();
							arguments.putString("userid", id);
							FragmentActivity activity = getActivity();
							if ( activity != null ) {
							
								((CStock)activity).openOthersEmoneyFriends(FragStocksHome.this,-1, arguments);
							}
							
						}
					});
					String authorName = topicTocListData.getAuthorName();
					holder.nameText.setText(ViewUtils.trimToEmpty(authorName));
					
					String[] tags = topicTocListData.getTags();
					// No tags hides both labels; one tag shows only the first label, and hides it
					// too when the tag is empty; two or more show the first two.
					if ( tags == null ){
						holder.tagText.setVisibility(View.INVISIBLE);
						holder.tagText2.setVisibility(View.INVISIBLE);
					}else if ( tags.length == 1 ) {
						holder.tagText.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(tags[0])){
							holder.tagText.setVisibility(View.INVISIBLE);
						}else {
							holder.tagText.setText(tags[0]);
						}
						holder.tagText2.setVisibility(View.INVISIBLE);
						// A "精选" tag gets the selected background and any other tag the default
						// one; the background is set again every time because views are reused.
						if (tags[0] != null && tags[0].equals("精选")){
							holder.tagText.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
						}else{
							holder.tagText.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
						}
					}else {
						holder.tagText.setVisibility(View.VISIBLE);
						holder.tagText.setText(tags[0]);
						holder.tagText2.setVisibility(View.VISIBLE);
						holder.tagText2.setText(tags[1]);

						if (tags[0] != null && tags[0].equals("精选")){
						    holder.tagText.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
						}else{
						    holder.tagText.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
						}

						if (tags[1] != null && tags[1].equals("精选")){
						    holder.tagText2.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
						}else{
						    holder.tagText2.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
						}
					}
					
					String createTime = topicTocListData.getCreateTime();
					holder.timeText.setText(ViewUtils.trimToEmpty(createTime));
					String title = topicTocListData.getTitle();
					// A row without a title hides the title view, and its message then uses the
					// title colour.
					if(!TextUtils.isEmpty(title)){
						holder.titleText.setText(ViewUtils.trimToEmpty(title));
						holder.titleText.setVisibility(View.VISIBLE);
					}else{
						holder.titleText.setVisibility(View.GONE);
						holder.messageText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
					}
					String content = null;
					content = topicTocListData.getContent();
					holder.messageText.setText(ViewUtils.trimToEmpty(content));					
					// Content and title are copied to finals for the click handlers, which build
					// the same 20-character share text as the pinned row.
					final String heads = content;
					final String titles = title;
					//从这个话题进入二级页面
					final int topicId = topicTocListData.getTopicId();
					final int topicType = topicTocListData.getTopicType();
					// The topic id goes into the item view's tag, and the click handler reads it
					// back from there to build the detail page address.
					holder.itemView.setTag(Integer.valueOf(topicId));
					holder.itemView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							if(topicType == 1){
								String idS =String.valueOf(view.getTag());
								StringBuffer sb = new StringBuffer("file:///android_asset/topicDetail/");

								if (ThemeResources.themeIndex == 0) {
									sb.append("Index.html");
								}else {
									sb.append("Index-b.html");
								}

								if(!TextUtils.isEmpty(idS)){
									sb.append("?topicId="+idS);
									CUserInfo u = DataCenter.getInstance().getUserInfo();
									if ( u != null ) {
										sb.append("&Authorization-AccessToken=" + u.buildAuthHeadersLegacy());
										String s = u.getDoubleInfoUrl();
										if ( s == null || s.length() == 0 ) {
											s = "&fm=0&se=16&mv=";
										}
									    try {
									        sb.append( "&doubleInfo=" + URLEncoder.encode("&" + s,"utf-8"));
									    } catch (UnsupportedEncodingException e) {
									    }
									}
									
									String content = "";
									if(TextUtils.isEmpty(titles)){
										if(heads.length() > 20){
											content = heads.substring(0, 20);
										}else{
											content = heads;
										}
									}else{
										if(titles.length() > 20){
											content = titles.substring(0, 20);
										}else{
											content = titles;
										}
									}
									if (getActivity() != null) {
										Bundle arg = new Bundle();
		                                arg.putBoolean("key_show_share", true);
		                                arg.putString("key_tipicid",idS );
										arg.putString("key_url",sb.toString());
										arg.putString("key_title","评论详情");                                
										arg.putString("EXTRA_KEY_SHARE_TITLE", "示例社区" );
		                                arg.putString("EXTRA_KEY_SHARE_CONTENT",content);
		                                CStock stock = (CStock) getActivity();
		                                stock.openWebPageWithArgs(FragStocksHome.this, arg);
									}
								}
							}else if(topicType ==2){
								boolean allowReply = topicTocListData.isAllowReply();
								String topicTitle = topicTocListData.getTitle();
								int topicMaxOfNumbers = topicTocListData.getLevel();
								String topicContent = topicTocListData.getContent();
								String replyCount = topicTocListData.getReplyCount();
								String topicUrl = topicTocListData.getUrl();
								Bundle bundle = new Bundle();
								bundle.putString("url", topicUrl == null ? "" : topicUrl );
								bundle.putString("topicId", topicId == -1 ? "0" : String.valueOf(topicId) );
								// A missing title falls back to a fixed title for the page and a
								// fixed share title.
								bundle.putString("title", topicTitle == null ? "帖子详情" : topicTitle );
								bundle.putInt("contentLimit", topicMaxOfNumbers );
								bundle.putBoolean("allowReply", allowReply );
								bundle.putString("topicReplies", replyCount);
								bundle.putString("EXTRA_KEY_SHARE_TITLE", topicTitle == null ? "示例社区" : topicTitle );
								bundle.putString("EXTRA_KEY_SHARE_CONTENT", topicContent );
								FragmentRouter.navigate(getActivity(), 2000005, FragStocksHome.this, bundle);
							}						
						}
					});
									
					boolean isAllowFollow = topicTocListData.isAllowFollow();
					// When following is not allowed, the layout holding the follow label and the
					// view right after it are hidden; otherwise both are shown again for reused
					// views.
					if (!isAllowFollow){
						hideDividerBelow(holder.focusText);
					}else{
						showDividerBelow(holder.focusText);
					
						boolean isFollowed = topicTocListData.isFollowed();
						if (isFollowed){
							holder.focusText.setCompoundDrawablesWithIntrinsicBounds(
									ThemeUtil.resolveId(SqHomeColorNames.myselfCancalException),0,0,0);
							holder.focusText.setText("取消");						
						}else{
							holder.focusText.setCompoundDrawablesWithIntrinsicBounds(
									ThemeUtil.resolveId(SqHomeColorNames.myselfCancalExceptionPlus), 0, 0, 0);						
							holder.focusText.setText("关注");						
						}
						holder.focusView.setOnClickListener(new OnClickListener() {						
							@Override
							public void onClick(View v) {							
								// 检查登录...
								CUserInfo u = DataCenter.getInstance().getUserInfo();
								// Guests get a short toast and no request is sent.
								if (u.isGuest()) {
									int duration = Toast.LENGTH_SHORT;
									Toast.makeText(getAppContext(), "您还未登录，赶快注册登录", duration).show();
								} else {
									//关注
									userId = topicTocListData.getAuthorAvatar();
									requestType = 2;
									loadData();
								}							
							}
						});
					}
					String pingjia =  ViewUtils.trimToEmpty(topicTocListData.getReplyCount());
					holder.replyText.setText(pingjia);
					holder.replyText.setCompoundDrawablesWithIntrinsicBounds(
							ThemeUtil.resolveId(SqHomeColorNames.myselfPingjia), 0, 0, 0);						
					boolean hasNew = topicTocListData.isNewReply();
					// The new-reply marker is shown only when the topic reports a new reply;
					// INVISIBLE keeps its space in the layout.
					holder.replyIcon.setVisibility(hasNew?View.VISIBLE:View.INVISIBLE);
					holder.replyIcon.resetColor();
					holder.replyView.setOnClickListener(new OnClickListener() {								
						// Tapping the reply count always opens the topic detail web page, whatever
						// the topic type, and also passes hasTitle to it.
						@Override
						public void onClick(View v) {
							StringBuffer sb = new StringBuffer("file:///android_asset/topicDetail/");
							
							if (ThemeResources.themeIndex == 0) {
								sb.append("Index.html");
							}else {
								sb.append("Index-b.html");
							}
							
							String topicId = String.valueOf(topicTocListData.getTopicId());
							
							if(!TextUtils.isEmpty(topicId)){
								sb.append("?topicId="+topicId);

								CUserInfo u = DataCenter.getInstance().getUserInfo();
								if ( u != null ) {
									sb.append("&Authorization-AccessToken=" + u.buildAuthHeadersLegacy());
									String s = u.getDoubleInfoUrl();
									if ( s == null || s.length() == 0 ) {
										// The default double-info string here has no leading "&",
										// unlike the other two handlers; the "&" is added before
										// encoding.
										s = "fm=0&se=16&mv=";
									}
								    try {
								        sb.append( "&doubleInfo=" + URLEncoder.encode("&" + s,"utf-8"));
								    } catch (UnsupportedEncodingException e) {
								    }
								}
								
								String content = "";
								if(TextUtils.isEmpty(titles)){
									if(heads.length() > 20){
										content = heads.substring(0, 20);
									}else{
										content = heads;
									}
								}else{
									if(titles.length() > 20){
										content = titles.substring(0, 20);
									}else{
										content = titles;
									}
								}
								if (getActivity() != null) {
									Bundle arg = new Bundle();
                                	arg.putBoolean("key_show_share", true);
                                	arg.putBoolean("key_has_title", hasTitle);
                                	arg.putString("key_tipicid",topicId );
                                	arg.putString("key_url",sb.toString() );                                
                                	arg.putString("key_title","评论详情");                                
                                	arg.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利" );
	                                arg.putString("EXTRA_KEY_SHARE_CONTENT","您的朋友在操盘手里面发表了新评论，快来一起吐槽");
	                                arg.putString("EXTRA_KEY_SHARE_CONTENT",content);
									CStock stock = (CStock) getActivity();
									stock.openWebPageWithArgs(FragStocksHome.this, arg);
								}
							}							
						}
					});				
					// The praise count and state captured here are the values from the last bar
					// result; later taps only change the view.
					final String praiseCount = topicTocListData.getPraiseCount();
					final boolean praised = topicTocListData.isPraised();
					holder.praiseText.setText(ViewUtils.trimToEmpty(praiseCount));
					if(praised){
					    if (getActivity() != null) {
							holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
						}
						holder.praiseImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
					}else{
					    if (getActivity() != null) {
							holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
						}
						holder.praiseImage.setBackgroundResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD));
					}
					// The tag holds the praise state the row currently shows and is flipped after
					// each tap's animation.
					holder.praiseView.setTag(Boolean.valueOf(praised));
					holder.praiseView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							praiseTopicId = String.valueOf(topicTocListData.getTopicId());
							requestType = 1;
							// The praise view stays disabled until the scale animation ends, so a
							// second tap cannot start before the shown state is flipped.
							holder.praiseView.setEnabled(false);
							loadData();
							ViewUtils.playScaleAnimation(holder.praiseImage, new AnimationCallback() {
								@Override
								public void onFinish() {
									holder.praiseView.setEnabled(true);
									// The shown count is worked out from the original count and
									// state rather than from the text on screen, so repeated taps
									// switch between two values.
									boolean praise = (Boolean)holder.praiseView.getTag();
									String previousPrised = praiseCount;
									if(praise){
										previousPrised = adjustCountText(previousPrised, praise, praised);
										holder.praiseText.setText(String.valueOf(previousPrised));
										if (getActivity() != null) {
											holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
										}
										holder.praiseImage.setBackgroundResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD));
									}else{
										previousPrised = adjustCountText(previousPrised, praise, praised);
										holder.praiseText.setText(String.valueOf(previousPrised));
										if (getActivity() != null) {
											holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
										}
										holder.praiseImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
									}
									holder.praiseView.setTag(Boolean.valueOf(!praise));
								}
							});
						}
					});
				}
				break;
				
				// 新闻
				case 2: {
					final HeaderHolder holder = headerHolder;
				}
				break;
			}
			
			// 滑到最后一条时加载更多
			if ( position == getCount()-1 && hasMore ){
				loadMoreMode = 1;
				requestType = 0;
				loadData();
			}
			return convertView;
		}		
	};
	
	/**
	 * Works out the count to show after a tap from the original count text, the state shown before
	 * the tap (newPrised) and the state from the server (oldPrised). For an original "12" that was
	 * not praised, the first tap gives "13" and the next tap gives "12"; for an original "12" that
	 * was praised, the first tap gives "11" and the next gives "12".
	 */
	private static String adjustCountText(String previousPrised, boolean newPrised, boolean oldPrised){
		try {
			int value = Integer.parseInt(previousPrised);
			if(newPrised){
				if(oldPrised == newPrised){
					value--;
				}
				previousPrised = String.valueOf(value);
			}else{
				// At 9999 a new praise is shown as "1万" instead of 10000.
				if(value == 9999 && oldPrised == newPrised){
					previousPrised = "1万";
				}else{
					if(oldPrised == newPrised){
						value++;
					}
					previousPrised = String.valueOf(value);
				}
			}
		} catch (NumberFormatException e) {
		}
		return previousPrised;
	}
	/**
	 * Shows the parent layout of the given view and the sibling right after that layout in its own
	 * parent; if the layout is the last child, only the layout is shown.
	 */
	private static void showDividerBelow(View itemView) {
		ViewGroup itemLayout = (ViewGroup)itemView.getParent();
		itemLayout.setVisibility(View.VISIBLE);
		ViewGroup parent = (ViewGroup)itemLayout.getParent();
		int itemCount = parent.getChildCount();
		for(int i = 0;i < itemCount;++i){
			if(parent.getChildAt(i)==itemLayout){
				if(i+1 < itemCount){
					parent.getChildAt(i+1).setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	/**
	 * Hides the parent layout of the given view and the sibling right after that layout, with
	 * GONE, so neither keeps space in the row.
	 */
	private static void hideDividerBelow(View itemView) {
		ViewGroup itemLayout = (ViewGroup)itemView.getParent();
		itemLayout.setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup)itemLayout.getParent();
		int itemCount = parent.getChildCount();
		for(int i = 0;i < itemCount;++i){
			if(parent.getChildAt(i)==itemLayout){
				if(i+1 < itemCount){
					parent.getChildAt(i+1).setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	/************************************
	 * 头部...
	 ************************************/
	private final class HeaderHolder {
		
		/**
		 * Holds the header image of a type 2 row; getView fills nothing in it.
		 */
		ImageView headerImage;

		public HeaderHolder(View convertView ) {
			headerImage = (ImageView) convertView.findViewById(R.id.news_finance_header_img);

		}

	}
	/************************************
	 * 置顶话题...
	 ************************************/
	private final class TopTopicHolder {
		
		/**
		 * Views of a pinned topic row, themed once when the holder is created.
		 */
		TextView titleText;
		View topItem;
		View divider;
		
		public TopTopicHolder(View convertView) {
			this.titleText = (TextView)convertView.findViewById(R.id.titleText);
			this.topItem = convertView.findViewById(R.id.topItem);
			this.divider = convertView.findViewById(R.id.divider);
			this.initView(convertView);
		}

		private void initView(View convertView) {
			// Theme colours are set only when the holder is created, so reused pinned rows keep
			// them without being tinted again.
			convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqRootViewBg));
			topItem.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeTopItemBg));
			this.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
			divider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.colorSqColumnDivider));
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	// 普通话题...
	///////////////////////////////////////////////////////////////////////////////////
	final class NormalTopicHolder {

		/**
		 * Views of a normal topic row; getView fills and wires them for each position.
		 */
		View itemView;
		View nameLayout;
		ImageView iconImage;
		TextView nameText;
		TextView tagText;
		TextView tagText2;
		TextView timeText;
		TextView titleText;
		TextView messageText;
		TextView focusText;
		TextView replyText;
		TextView praiseText;
		ImageView praiseImage;
		ColorFlagView replyIcon;
		View replyView;
		View focusView;
		View praiseView;
		View dividerTop;
		View dividerAbove;
		View dividerBelow;
		View dividerMiddle1;
		View dividerMiddle2;
		
		/**
		 * Looks up every view once when the row is inflated and then applies the theme colours.
		 */
		public NormalTopicHolder(View convertView) {
			this.nameLayout = convertView.findViewById(R.id.lin_name);
			this.iconImage = (ImageView)convertView.findViewById(R.id.iconImage);
			this.nameText = (TextView)convertView.findViewById(R.id.nameText);
			this.tagText = (TextView)convertView.findViewById(R.id.tagText);
			this.tagText2 = (TextView)convertView.findViewById(R.id.tagText2);
			this.timeText = (TextView)convertView.findViewById(R.id.timeText);
			this.titleText = (TextView)convertView.findViewById(R.id.titleText);
			this.messageText = (TextView)convertView.findViewById(R.id.messageText);
			this.focusText = (TextView)convertView.findViewById(R.id.focusText);
			this.replyText = (TextView)convertView.findViewById(R.id.replyText);
			this.praiseText = (TextView)convertView.findViewById(R.id.priseText);
			this.praiseImage = (ImageView)convertView.findViewById(R.id.praiseImage);
			this.replyIcon = (ColorFlagView)convertView.findViewById(R.id.replyIcon);
			this.itemView = convertView.findViewById(R.id.itemView);
			this.replyView = convertView.findViewById(R.id.replyView);
			this.focusView = convertView.findViewById(R.id.focusView);
			this.praiseView = convertView.findViewById(R.id.praiseView);
			this.dividerTop = convertView.findViewById(R.id.dividerTop);
			this.dividerAbove = convertView.findViewById(R.id.dividerAbove);
			this.dividerBelow = convertView.findViewById(R.id.dividerBelow);
			this.dividerMiddle1 = convertView.findViewById(R.id.dividerMiddle1);
			this.dividerMiddle2 = convertView.findViewById(R.id.dividerMiddle2);
			this.initView(convertView);
		}
		
		/**
		 * The colours set here are the defaults; getView changes the message and praise colours
		 * for some rows and sets them again each time.
		 */
		private void initView(View convertView) {		
			convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalBg));
			itemView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemBg));
			titleText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
			timeText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemTimeColor));
			messageText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
			replyText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
			focusText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
			praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
			nameText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqStocksHomeNomalItemNameColor));
			dividerTop.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
			dividerAbove.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
			dividerBelow.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
			dividerMiddle1.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
			dividerMiddle2.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
		}
	}
}
