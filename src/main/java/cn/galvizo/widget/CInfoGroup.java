/*
 * Shows a stock's news lists in a supplied view and keeps each item's read state. Requests are
 * built from the current goods and tab index (mCurrIndex), loaded through the requestor fragment,
 * and handed back to onRequestJsonDataSuccess. updateData then branches on the list's type and
 * turns each item into a row map whose title colour depends on a read position stored in
 * VisitedInfoDatabase. Clicking a row opens its detail, marks it visited and rebuilds the list.
 * InitViewGroup must run before any update, and setRequestor and SetGoods must be called before
 * clicks or requests. A CBengbeng popup can step through the current rows, wrapping at both ends.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.galvizo.DateUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.LinearLayoutForListView;

import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CGGZXList;
import com.galvizo.data.json.CGGZXList.NewsItem;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.VisitedInfoDatabase;
import com.galvizo.pack.json.GGZXListParser;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsInfoTitleParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个股信息中心/信息地雷对应的view
 */
public class CInfoGroup
{
	/**
	 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final long FIVE_MINUTE = 5 * 60 * 1000;// 5分钟

	/**
	 * Fragment that loads data and opens pages; it is dereferenced on every click, more-click and
	 * RequestData, so setRequestor must come first.
	 */
	private BaseFragment requestor;
	
	// View
	private final View contentView;
	/**
	 * Looked up in InitViewGroup and stays null if the layout lacks it; updateData for types 0 and
	 * 2 dereferences it without a check.
	 */
	private LinearLayoutForListView mLvStockNews = null;
	/**
	 * Holds a reference to mLstStockNews, which is why updateData clears and refills that list in
	 * place instead of replacing it. Each row map holds "r_row1" to "r_row3" text, matching
	 * "_color" entries and the NewsItem under "info".
	 */
	private InfoTitleAdapter mStockNewsAdapter = null;
	// Items
	private ArrayList<HashMap<String, Object>> mLstStockNews = new ArrayList<HashMap<String, Object>>();
	// View
	private LinearLayoutForListView mLvStockMine = null;
	private TextView mTvStockMineEmpty = null;
	private InfoTitleAdapter mStockMineAdapter = null;
	// Items
	private ArrayList<HashMap<String, Object>> mLstStockMine = new ArrayList<HashMap<String, Object>>();
	
	private static final String[] S_FUNCTION_NAME = {"个股新闻", "信息地雷"};
	/**
	 * Indexed by mCurrIndex in prepareDataParam: index 0 gives 500 and index 1 gives 102; any
	 * other index throws ArrayIndexOutOfBoundsException there.
	 */
	public static final short[] S_FUNCTION_ID = {500, 102};
	
	// Embedded Parameters and states
	private boolean m_bShowCompress = true;
	
	/**
	 * Tab selector set through setType; 1 is the only value for which prepareJSonDataParam builds
	 * a request and showChild changes visibility.
	 */
	public int mCurrIndex = 0;
	
	private CGoods m_goods;

	/**
	 * Set to the current time when a type 1 (mine) or type 2 list is applied, and reset to 0 by
	 * SetGoods.
	 */
	private long mRequestMineTime;
	private long mRequestNewsTime;
	
	private String HINT_DOWNLOAD = "正在下载资讯......";
	private String HINT_NO_DATA = "抱歉，没有相关资讯信息";
	/**
	 * Replaced by each type 0 or 2 update, whereas mPlacardData merges later data into the first
	 * one received.
	 */
	private CGGZXList mNewsData;
	private CGGZXList mPlacardData;
	private Context mContext;
	
	public static int mNewsdetailTextSize = 0;
	// 个股新闻标题字体大小
	public static int mNewsdetailContentTitleTextSize = 17;
	private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Used by getFormatItemDataStr; a timestamp on March 5 at 14:30 formats as "03-05".
	 */
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Stores read positions keyed by list type and item id; updateData treats -1 from getVisited
	 * as no record and maps it to 0.
	 */
	private VisitedInfoDatabase mDatabaseHelper = null;
	
	private CBengbeng bengbeng;
	/**
	 * Popup navigation state: the shown item, the rows it came from and its index. These are reset
	 * to null/0 when opening fails or the popup is dismissed.
	 */
	public NewsItem currentInfo;
	private ArrayList<HashMap<String, Object>> currentList;
	private int curentPosition;
	
	private OnMoreClickEvent infoNewsMoreListener;
	private OnMoreClickEvent infoPlacardMoreListener;
	/**
	 * When non-null, replaces the default news URL in prepareJSonDataParam; setUrl(null) restores
	 * the default.
	 */
	private String url;
	
	/**
	 * Only caches the context and opens the visited database; views are not looked up until
	 * InitViewGroup.
	 */
	public CInfoGroup(View contentView)
	{
		super();
		this.contentView = contentView;
		mContext = contentView.getContext();
		mDatabaseHelper = new VisitedInfoDatabase(mContext);
	}

	/**
	 * 初始化控件
	 */
	public void InitViewGroup()
	{
		// These listeners read mNewsData or mPlacardData at click time and are attached only when
		// the data has a pd URL. Because they are assigned here, listeners passed to the setters
		// earlier are overwritten, and setters called afterwards take effect at the next
		// updateData.
		infoNewsMoreListener = new OnMoreClickEvent(){

			@Override
			public void onClick() { 
				CStock.getInstance().openWebPage(requestor, mNewsData.getPdUrl(), "");
			}
			
		};
		
		infoPlacardMoreListener = new OnMoreClickEvent(){

			@Override
			public void onClick() { 
				CStock.getInstance().openWebPage(requestor, mPlacardData.getPdUrl(), "");
			}
			
		};
		
		mLvStockNews = (LinearLayoutForListView) contentView.findViewById(R.id.info_news);

		if (mLvStockNews != null)
		{
    		// m_bShowCompress is only assigned at its declaration, so three rows are bound here;
    		// the else branch would bind r_row1 alone.
    		mStockNewsAdapter = new InfoTitleAdapter(contentView.getContext(), mLstStockNews, R.layout.listitem_infotitle,
    				m_bShowCompress ? new String[] {"r_row1", "r_row2", "r_row3"} : new String[] {"r_row1"},
    				m_bShowCompress ? new int[] {R.id.r_row1, R.id.r_row2, R.id.r_row3} : new int[] {R.id.r_row1});
    		mStockNewsAdapter.SetGravity(Gravity.LEFT);
    		mLvStockNews.setAdapter(mStockNewsAdapter);
    		
			// 点击条目打开资讯详情，并刷新已读状态
			mLvStockNews.setOnItemClickListener(new LinearLayoutForListView.LinearLayoutItemClickListener() {
			@Override
			public void onItemClick(View view, final int index) {
				// The header title comes from QuoteFormatter with both value and market set to the
				// goods id and fieldType -2.
				QuoteFormatter fomatter = new QuoteFormatter();
				fomatter.value = m_goods.goodsId;
				fomatter.market = m_goods.goodsId;
				fomatter.fieldType = -2;
				String title = fomatter.formatDisplay();
			    requestor.openInfoDetail(requestor, mNewsData, m_goods.name, index, title);
			    // Posted to the main looper so that marking the item visited and rebuilding the
			    // rows run after the click handling returns. The clicked index is used directly
			    // into mNewsData.items, and updateData with isCache true re-colours that title.
			    new Handler(Looper.getMainLooper()) . post( new Runnable() {
					
					@Override
					public void run() {
						NewsItem item = mNewsData.items.get(index);
						mDatabaseHelper.markVisited(mNewsData.type, item.id);
						item.position = mDatabaseHelper.getVisited(mNewsData.type, item.id);
						updateData(mNewsData, true);
					}
				});
			}});
		}
		showChild();
	}

	/**
	 * Opens the popup for row index of listInfo and triggers RequestData. A null list, an
	 * out-of-range index, a null row or a row without "info" clears the navigation state and shows
	 * nothing. hasPesting only chooses the popup title.
	 */
	private void showDialogInfo(final ArrayList<HashMap<String, Object>> listInfo, final int index, final boolean hasPesting)
	{
		boolean success = false;
		
		if (listInfo != null && index >= 0 && index < listInfo.size())
		{
			final HashMap<String, Object> item = listInfo.get(index);
			if (item != null)
			{
				currentInfo = (NewsItem) item.get("info");
				currentList = listInfo;
				curentPosition = index;
				if (currentInfo != null)
				{
					RequestData();
					success = true;
				}
			}
		}
		
		if (!success)
		{
			currentList = null;
			currentInfo = null;
			curentPosition = 0;
		}
		else
		{
			// The popup is created once and reused; its listeners read the navigation fields when
			// events arrive, not when they are created.
			if (bengbeng == null)
			{
				bengbeng = new CBengbeng(contentView.getContext()) ;
				bengbeng.setType(10);
				bengbeng.setOnActionListener(new CBengbeng.OnBengbengActionListener(){

					@Override
					public boolean onBengbengAction(CBengbeng bengbeng,	int type, int leftRight)
					{
						boolean isConsumed = true;
						// 4: 下一条，3: 上一条
						if (leftRight == 4)
						{
    						// Next wraps to the start: with 5 rows at position 4 it moves to 0,
    						// and previous from 0 moves to 4. With an empty or null list the
    						// position stays unchanged.
    						if (currentList != null && currentList.size() > 0)
    						{
    							if (curentPosition >= currentList.size()-1)
    							{
    								curentPosition = 0;
    							}
    							else
    							{
    								curentPosition++;
    							}
    						}
    						requestInfoDetial();
						}
						else if (leftRight == 3)
						{
    						if (currentList != null && currentList.size() > 0)
    						{
    							if (curentPosition <= 0)
    							{
    								curentPosition = currentList.size()-1;
    							}
    							else
    							{
    								curentPosition--;
    							}
    						}
    						requestInfoDetial();
						}
						else
						{
							// Codes other than 3 and 4 report not consumed.
							isConsumed = false;
						}
						return isConsumed;
					}
					
				});
				
				bengbeng.setOnDismissListener(new CBengbeng.OnBengbengDismissListener(){

					@Override
					public void onBengbengDismiss(CBengbeng bengbeng)
					{
						StopRequest();
						currentList = null;
						currentInfo = null;
						curentPosition = 0;
						// Placeholder "--" content is loaded so that reopening does not show the
						// previous item before new data arrives.
						bengbeng.setInfo(new CBengbeng.CInfo("--", "--", "--", null)).update();
					}
					
				});
			}
			String title = hasPesting ? "信息地雷" : "个股新闻";
			bengbeng.setTitle(title);
			bengbeng.setSubtitle(m_goods.name);
			bengbeng.show();
		}
	}
	
	
	/**
	 * Pairs names and values by index up to the shorter array, skipping pairs with a null side,
	 * and a repeated name keeps its last value. With names {a, b, c} and values {1, null}, size is
	 * 2 and the result is {a=1}.
	 */
	public Map<String, Object> createCustomData(String[] name, String[] values)
	{
		Map<String, Object> customData = new HashMap<String, Object>();
		int size = Math.min(name.length, values.length);
		String name_, value_;
		for (int i = 0; i < size; i++)
		{
			name_ = name[i];
			value_ = values[i];
			if (name_ != null && value_ != null)
				customData.put(name_, value_);
		}
		return customData;
	}
	
	private void inflatDialog(CGoodsInfo goodsInfo)
	{
		// Updates only while the popup is showing; otherwise the goods info is dropped.
		if (bengbeng != null && bengbeng.isShowing())
		{
			bengbeng.loadGoodsInfo(goodsInfo).update();
		}
	}
	
	private void requestInfoDetial()
	{
		// Requires currentList to be non-null; it re-reads the row at curentPosition and requests
		// only if that row carries an item.
		if (curentPosition >= 0 && curentPosition < currentList.size())
		{
			HashMap<String, Object> item = currentList.get(curentPosition);
			if (item != null)
			{
				currentInfo = (CGGZXList.NewsItem) item.get("info");
				if (currentInfo != null)
				{
					RequestData();
				}
			}
		}
	}
	public List<YMDataParam> prepareAllDataParam()
	{
		// Empty when prepareDataParam returns null, that is when no goods or a zero goods id is
		// set.
		List<YMDataParam> list = new ArrayList<YMDataParam>();
		YMDataParam param = prepareDataParam();
    	if (param != null)
    		list.add(param);
		return list;
	}
	
	/**
	 * 通讯获取数据所需的参数，配合RequestData实现请求数据功能
	 */
	protected YMDataParam prepareDataParam()
	{
		YMGoodsInfoTitleParam param = null;
		// A goods id of 0 counts as unset and yields null.
		if (m_goods != null && m_goods.goodsId != 0) {
			param = new YMGoodsInfoTitleParam(m_goods.goodsId);
			param.functionId = S_FUNCTION_ID[mCurrIndex];
		}
		return param;
	}
	
	public YMJsonParam prepareJSonDataParam() {
		YMJsonParam param = null;
		if (m_goods != null) {
			// Only tab index 1 builds a request; for other indexes, or without goods, null is
			// returned. The parser class name tells the loader how to parse the response.
			if (mCurrIndex == 1) {
				param = new YMJsonParam(url == null ? UrlConfig.getNewsUrl(m_goods.goodsId) : url);
			}
			if (param != null) {
				param.taskClassName = GGZXListParser.class.getName();
			}
		}
		return param;
	}

	public void onRequestJsonDataSuccess(YMJsonParam param, Bundle data) {
		// The Bundle must carry the parsed CGGZXList under "json" and the cache flag under
		// "iscache".
		updateData((CGGZXList)data.getParcelable("json"), data.getBoolean("iscache"));
		showChild();
	}
	
	public void RequestData()
	{
		// Delegates loading to the requestor, whose results come back through
		// onRequestJsonDataSuccess.
		requestor.loadJsonData();
	}

	public void StopRequest()
	{
	}
	
	// 修正时间格式
	public static String getFormatItemDataStr(long dateMilliseconds) {
		String timeStr = "";

		// Keeps only month and day; the time of day is dropped.
		Date date = new Date(dateMilliseconds);
		timeStr = monthDayFormat.format(date);

		return timeStr;
	}

	private void updateData(CGGZXList data, boolean isCache)
	{
		// Null data or a null item list is ignored, as is any type other than 0, 1 or 2. A read
		// position is looked up only while an item's position is still -1, so positions set by a
		// click are kept.
		if (data != null && data.items != null)
		{
			int size = data.items.size();
			// Type 0 rows show the formatted date, the caption, and the title in the read-state
			// colour; this branch does not touch mRequestNewsTime.
			if (data.type == 0)
			{
				mLstStockNews.clear();
				if (data.hasPdUrl()) {
					mLvStockNews.setOnMoreClickEvent(infoNewsMoreListener);
				} else {
					mLvStockNews.setOnMoreClickEvent((OnMoreClickEvent) null);
				}
				mNewsData = data;
				for (int i = 0; i < size; i++) {
					NewsItem item = data.items.get(i);
					if (item != null) {
						if (item.position == -1) {
							item.position = mDatabaseHelper.getVisited(
									data.type, item.id);
							if (item.position == -1) {
								item.position = 0;
							}
						}
						HashMap<String, Object> listItemMap = new HashMap<String, Object>();
						listItemMap.put("r_row1",
								getFormatItemDataStr(DateUtil.parseDateTime(
										item.date).getTime()));
						listItemMap
								.put("r_row1_color", ThemeUtil.resolveColor(
										mContext,
										ThemeResources.QuoteColorNames.quoteTextSecondary));

						if (m_bShowCompress) {
							// The title gets a bracketed tag when the caption contains that same
							// word.
							String compress = item.caption
									.contains("公告") ? "【公告】" : "";
							listItemMap.put("r_row2", item.caption);
							listItemMap
									.put("r_row2_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
							listItemMap.put("r_row3", compress + item.title);
							// Position 0 (no visit record) uses the main text colour, and any
							// other position uses the secondary colour.
							if (item.position == 0) {
								listItemMap
										.put("r_row3_color", ThemeUtil
												.resolveColor(mContext,
														ThemeResources.QuoteColorNames.quoteTextMain));
							} else {
								listItemMap
										.put("r_row3_color",
												ThemeUtil
														.resolveColor(mContext,
																ThemeResources.QuoteColorNames.quoteTextSecondary));
							}
						}
						listItemMap.put("info", item);
						mLstStockNews.add(listItemMap);
					}
				}
				if (!isCache) {
					mLstStockNews.size();
				}
				if (mStockNewsAdapter != null)
					mStockNewsAdapter.notifyDataSetChanged();
				// Passes the raw item count, which includes null items skipped above.
				mLvStockNews.renderItems(size);
			}
			else if (data.type == 2)
			{
				// Type 2 rows show the title in the read-state colour, then the caption and the
				// raw date string.
				mRequestNewsTime = System.currentTimeMillis();
				mLstStockNews.clear();
				if (data.hasPdUrl()) {
					mLvStockNews.setOnMoreClickEvent(infoNewsMoreListener);
				} else {
					mLvStockNews.setOnMoreClickEvent((OnMoreClickEvent) null);
				}
				mNewsData = data;
				for (int i = 0; i < size; i++) {
					NewsItem item = data.items.get(i);
					if (item != null) {
						if (item.position == -1) {
							item.position = mDatabaseHelper.getVisited(
									data.type, item.id);
							if (item.position == -1) {
								item.position = 0;
							}
						}
						HashMap<String, Object> listItemMap = new HashMap<String, Object>();
						listItemMap.put("r_row1", item.title);
						if (item.position == 0) {
							listItemMap
									.put("r_row1_color", ThemeUtil
											.resolveColor(mContext,
													ThemeResources.QuoteColorNames.quoteTextMain));
						} else {
							listItemMap
									.put("r_row1_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
						}
						if (m_bShowCompress) {
							listItemMap.put("r_row2", item.caption);
							listItemMap
									.put("r_row2_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
							listItemMap.put("r_row3", item.date);
							listItemMap
									.put("r_row3_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
						}
						listItemMap.put("info", item);
						mLstStockNews.add(listItemMap);
					}
				}
				if (!isCache) {
					mLstStockNews.size();
				}
				if (mStockNewsAdapter != null)
					mStockNewsAdapter.notifyDataSetChanged();
				mLvStockNews.renderItems(size);
			}
			else if (data.type == 1)
			{
				// Type 1 fills the mine rows and colours titles by read state in the same way, but
				// its more action is set on the news list view.
				mRequestMineTime = System.currentTimeMillis();
				mLstStockMine.clear();
				if (data.hasPdUrl()) {
					mLvStockNews.setOnMoreClickEvent(infoPlacardMoreListener);
				} else {
					mLvStockNews.setOnMoreClickEvent((OnMoreClickEvent) null);
				}
				// Later data is merged into the first placard list, while the rows below are built
				// from this update's items alone.
				if (mPlacardData != null) {
					mPlacardData.merge(data);
				} else {
					mPlacardData = data;
				}
				for (int i = 0; i < size; i++) {
					NewsItem item = data.items.get(i);
					if (item != null) {
						if (item.position == -1) {
							item.position = mDatabaseHelper.getVisited(
									data.type, item.id);
							if (item.position == -1) {
								item.position = 0;
							}
						}
						HashMap<String, Object> listItemMap = new HashMap<String, Object>();
						listItemMap.put("r_row1", item.title);
						if (item.position == 0) {
							listItemMap
									.put("r_row1_color", ThemeUtil
											.resolveColor(mContext,
													ThemeResources.QuoteColorNames.quoteTextMain));
						} else {
							listItemMap
									.put("r_row1_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
						}
						if (m_bShowCompress) {
							listItemMap.put("r_row2", item.caption);
							listItemMap
									.put("r_row2_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
							listItemMap.put("r_row3", item.date);
							listItemMap
									.put("r_row3_color",
											ThemeUtil
													.resolveColor(mContext,
															ThemeResources.QuoteColorNames.quoteTextSecondary));
						}
						listItemMap.put("info", item);
						mLstStockMine.add(listItemMap);
					}
				}
				if (!isCache) {
					mLstStockMine.size();
				}
				if (mStockMineAdapter != null)
					mStockMineAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 显示页面Child。
	 * @param index
	 */
	public void setDisplayChild(int index)
	{
		// The index argument is ignored; visibility follows mCurrIndex.
		showChild();
	}
    
	/**
	 * 显示页面Child。
	 */
	private void showChild()
	{
		// Only index 1 changes visibility, and it needs mLvStockNews to be non-null.
		if (mCurrIndex == 1) {
			mLvStockNews.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置当前商品Goods。
	 * @param goods
	 */
	public void SetGoods(CGoods goods)
	{
		// Request times are cleared so they no longer refer to the previous goods.
		m_goods = goods;
		mRequestMineTime = 0;
		mRequestNewsTime = 0;
	}
	
	public void setRequestor(BaseFragment requestor) {
		this.requestor = requestor;
	}

	public void setType(int btntype) {
		// The value indexes S_FUNCTION_ID, so only 0 or 1 is valid for prepareDataParam.
		mCurrIndex = btntype;
	}
	
	public void setInfoNewsMoreListener(OnMoreClickEvent infoNewsMoreListener) {
		this.infoNewsMoreListener = infoNewsMoreListener;
	}
	
	public void setInfoPlacardMoreListener(
			OnMoreClickEvent infoPlacardMoreListener) {
		this.infoPlacardMoreListener = infoPlacardMoreListener;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * Callback for a list's more action; it is attached by updateData only when the data has a pd
	 * URL.
	 */
	public interface OnMoreClickEvent {
		void onClick();
	}
}
