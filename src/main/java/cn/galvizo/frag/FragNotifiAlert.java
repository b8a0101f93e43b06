/*
 * Shows a pull-to-refresh list of alert history, either the user's whole history or, when a
 * "goods" argument was supplied, only that stock's alerts. getJsonParam builds the request: a user
 * registration when the logged-in user has no valid auth uid, otherwise a history pull bounded by
 * the highest or lowest alert id already held. onJsonResult passes registration results to the
 * base class, or merges the history, updates the id bounds and rebuilds rows through
 * addAlertHistory. The items, ids and dates lists are shared state: ids and dates drop duplicate
 * alerts and repeated day headers across pages, and AlertAdapter reads items by position. Tapping
 * a row opens a web page when the alert carries a URL, otherwise a quote screen.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.ToolBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullHisList;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertPullHisListParser;
import com.galvizo.pack.json.AlertRegistParser;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.rsa.RsaEncryptor;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragNotifiAlert extends BaseFragment{
	private VRefreshListView listView;
	private AlertAdapter adapter;
	private CGoods goods;
	private View emptyView = null;
	private TextView emptyText,emptyTextTwo;
	private CTitleBar titleBar;
	/**
	 * Each map holds the display strings under columnKeys plus the alert element itself under
	 * "data"; the adapter and the click handler index this list by position.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();//过滤id后的显示数据源
	/**
	 * Day strings that already have a header row, so only the first alert of each day gets a date
	 * key.
	 */
	private ArrayList<String> dates=new ArrayList<String>();
	/**
	 * Alert ids already turned into rows; addAlertHistory skips any element whose id is here.
	 */
	private ArrayList<Integer> ids=new ArrayList<Integer>();
	/**
	 * columnKeys has one more entry than columnIds: the last key, "data", holds the element and is
	 * never bound to a view.
	 */
	private final int[] columnIds=new int[] { R.id.alert_lvi_date,R.id.alert_lvi_title,R.id.alert_lvi_abstract,R.id.alert_lvi_title_time,R.id.alert_lvi_bkname,R.id.alert_lvi_goodsname};
	private final String[] columnKeys=new String[] {"alert_lvi_date","alert_lvi_title","alert_lvi_abstract","alert_lvi_title_time","alert_lvi_bkname","alert_lvi_goodsname","data"};
	private ToolBar toolBar=null;
	private int pageCount=0;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Hour without padding, so 9:05 in the morning shows as "9:05" and 21:05 as "21:05".
	 */
	private SimpleDateFormat dateSdf = new SimpleDateFormat("H:mm");
	/**
	 * hasMore comes from the last history response; pendingMore is set by load-more and consumed
	 * once by getJsonParam.
	 */
	boolean hasMore,pendingMore=false;
	private boolean loading =false;
	/**
	 * Highest and lowest alert ids held; -1 means none, and getJsonParam sends a bound only when
	 * it is above 0.
	 */
	protected int maxIndex = -1;
	protected int minIndex = -1;
	
	
	@Override
	public void initLayout() {
		pageIndex=250400;
		inflateContent(R.layout.cstock_notifi_alert);
		
		// The title bar is looked up once and reused across later layout passes.
		if (titleBar == null) {
			titleBar = (CTitleBar)findViewById(R.id.hq_titlebar);
		}
		titleBar.setTitle("预警消息");
		titleBar.setIcon(0, ThemeUtil
				.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int btn) {
				switch (btn) {
				// Button 0 pops the back stack to the "NOTIFICATION_ALERT" tag.
				case 0:
					if (getActivity() != null) {
						((CStock) getActivity())
								.popToTag("NOTIFICATION_ALERT");
					}
					break;

				default:
					break;
				}

			}
		

		});

		
		
		
		
		if(getActivity() != null){
			listView = (VRefreshListView) findViewById(R.id.alert_lv);
			emptyView = findViewById(R.id.emptyview);
			emptyText=(TextView) findViewById(R.id.sq_empty_text);
			emptyTextTwo=(TextView) findViewById(R.id.sq_empty_text_2);
			listView.setEmptyView(emptyView);
			adapter = new AlertAdapter(getActivity(), items,
					columnKeys, columnIds);
			

					
			listView.setRefreshListener(new VRefreshListView.RefreshListener() {

				@Override
				public void onPullRefresh() {
					onPageActive();

				}

				@Override
				public void onScrolled() {
				}

				@Override
				public void onLoadMore() {
					
					// Load-more asks for another page only if the last response reported more;
					// pendingMore makes the next request send minIdx instead of maxIdx.
					if(hasMore) {
						pendingMore = true;
						onPageActive();
					}
				}
				
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, 
						int position, long id) {
					// Row positions are one ahead of items, so tapping row 1 reads items index 0;
					// row 0 and rows past the end are ignored.
					position--;
					if(position>=0&&position<items.size()){
						if(items!=null&&items.size()>0){
							Map<String,Object> values=items.get(position);
							CAlertHisElement element=null;;
							if(values!=null)
								element=(CAlertHisElement)values.get("data");
							if(element!=null){
								String url=element.getUrl();
								boolean hasurl=element.hasUrl();
								if(hasurl&&!TextUtils.isEmpty(url)){
									
									DataCenter dof = DataCenter.getInstance();
									CUserInfo current = dof.getUserInfo();
									String tok = current.getDoubleInfoUrl();
									
									// The user's token string is added as the URL's query part
									// before the detail page is opened.
									url=url+"?"+tok;
									FragWebPage frag =new FragWebPage(url, "预警详情");	
									CStock.getInstance().showFragment(frag, "WEBPAGE");
								}
								else{
									// Alerts without a usable URL open the quote screen for the
									// alert's goods id.
									int stockid=element.getGoodsId();
									String stocklb=element.getStockLabel();
									
									int[] goods = new int[] { stockid };
									CStock.getInstance().openQuote(FragNotifiAlert.this, null, goods, 0, null);
								}
							}
						}
						
					}
				}
				
			});
			
			listView.setAdapter(adapter);

			
			
		}
		if(getActivity()!=null){
			LinearLayout llYicaiSearch = (LinearLayout) findViewById(R.id.yicai_search);
            llYicaiSearch.setBackgroundColor( ThemeUtil
					.resolveColor(getActivity(),
							ThemeResources.AlertColorNames.alertBgCommon));
			// The same view as listView, looked up again as a plain ListView to set its themed
			// background.
			ListView lv=(ListView) findViewById(R.id.alert_lv);
			lv.setBackgroundColor( ThemeUtil
					.resolveColor(getActivity(),
							ThemeResources.AlertColorNames.alertAddLvBgc));
		}
	}
	@Override
	public CTitleBar getTitleBar() {
		return titleBar;
	}


	@Override
	public void onPageActive() {
		loadJsonData();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		loadJsonData();
	}
	
	
	private void setFooterVisible(boolean show) {
		if(hasMore && show) {
			listView.setFooterView();
		}
		else {
			listView.removeFooterView();
		}
	}
	
	
	@Override
	protected void onDataPrepared() {
		
		
	}
	@Override
	public void onArgumentsLoaded(Bundle args) {
		if (args != null) {
			this.goods = (CGoods) args.getParcelable("goods");
		}
	}
	
	/**
	 * Builds the request that registers the user with the alert server.
	 */
	private YMJsonParam buildUserAddParam() {
		YMJsonParam params = null;
		CUserInfo user = DataCenter.getInstance()
				.getUserInfo();
		String guid = user.getVisibleUserName();
		
		// With no visible user name no request is built and null is returned.
		if (guid != null) {
			try {
				if (getActivity() != null)
					getActivity().getPackageManager().getPackageInfo(
							getActivity().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e)
			{
			}

			params = new YMJsonParam(UrlConfig.getUserAddUrl());
			YMHttpRequestParams p = new YMHttpRequestParams();
			// The user name is RSA-encrypted with the bundled public key, and newlines are
			// stripped so the value stays on one line; an empty name sends an empty string.
			p.put("guid", (guid != null && !TextUtils.isEmpty(guid) ? new RsaEncryptor().encrypt(
					guid, "public_key.der").trim().replace("\n", "") : ""));
			p.put("userType", user.loginType);
			p.put("deviceId", user.imei);
			p.put("token", "");
			// Device strings are URL-encoded because model names and platform strings can contain
			// spaces.
			p.put("deviceName", URLEncoder.encode(Build.MODEL));
			p.put("deviceModel", URLEncoder.encode(user.platform));
			p.put("deviceVersion",
					URLEncoder.encode(Build.VERSION.RELEASE));
			p.put("version", CUserInfo.getAppVersion());
			p.put("development", 0);
			// Status is 9 while the app is visible and 0 otherwise.
			p.put("status", AppState.isVisible() ? 9 : 0);
			p.put("platform", 10);
			p.put("productId", 22);
			p.put("pushMode", 3);
			// The registration response is handled by the CAlertRegist branch of onJsonResult.
			params.taskClassName = AlertRegistParser.class.getName();
			params.params = p;
		}

		return params;
	}

	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam params = null;
		// The progress indicator is hidden again in onJsonResult and onDataError.
		showProgress();
		DataCenter dc = DataCenter.getInstance();
		CUserInfo ui = dc.getUserInfo();
		// Three outcomes: not logged in gives a toast and null; logged in without a valid auth uid
		// gives a registration request; otherwise the history pull below.
		if (ui.isLoggedInUser()) {
			String uid = ui.authUserId;
			if (!ui.hasValidAuthUid()) {
				params = buildUserAddParam();
			}else {
				showProgress();
				params = new YMJsonParam(
						UrlConfig.getAlarmLogUrl());
				YMHttpRequestParams p = new YMHttpRequestParams();
				p.put("idx", uid);
				// With a stock argument the pull is limited to that goods id.
				if (goods != null) {
					p.put("stock", goods.goodsId);
				}
				
				AlertManager am = AlertManager.getInstance();
				// Load-more sends minIdx, the lowest id held; an ordinary refresh sends maxIdx,
				// the highest id held. On the first load both are -1, so neither bound is sent.
				if(pendingMore) {
					pendingMore = false;
					if(minIndex > 0)
					{
						p.put("minIdx", minIndex);
					}
				} 
				else {
					if(maxIndex > 0) {
						p.put("maxIdx", maxIndex);
					}
				}
				params.taskClassName = AlertPullHisListParser.class
						.getName();
				params.params = p;
			}
		} else {
			if (getActivity() != null)
				Toast.makeText(
						getActivity(),
						"请实名登录后再试", Toast.LENGTH_LONG).show();
			
		}
		return params;
	}

	@Override
	public void onJsonResult(YMJsonParam param, Bundle resultData) {
		hideProgress();
		// Both the registration and history results end the pull-refresh state.
		listView.onRefreshComplete();

		Parcelable pJson = resultData.getParcelable("json");
		if (pJson instanceof CAlertRegist) {
			super.onAlertRegistBundle(resultData);
		} else if (pJson instanceof CAlertPullHisList) {
			CAlertPullHisList alerth = (CAlertPullHisList) pJson;
			resultData.setClassLoader(CAlertPullHisList.class.getClassLoader());
			
			
			/* Save the authUID from the request */
			String uid = alerth.getUid();
			// The returned uid is stored as authUserId, the value getJsonParam sends as "idx" on
			// the next history pull; an invalid uid shows the server message instead.
			if (CUserInfo.isValidUid(uid)) {
				DataCenter dc = DataCenter.getInstance();
				CUserInfo ui = dc.getUserInfo();
				ui.authUserId = uid;
				
				final List<CAlertHisElement> list = alerth.getAlertList();
				hasMore = alerth.hasMore();


				// Whole-history mode: the new page is merged into AlertManager, the bounds come
				// from its max and min ids, and the list is rebuilt from the merged history.
				if(goods == null) {
					AlertManager am = AlertManager.getInstance();
					if(am != null) {
						am.mergeHistory(list);
						if(getActivity() != null) {
							YMAlertPush.saveLatestTimes(am.getHistoryList());
						}
						maxIndex = am.getMaxId();
						minIndex = am.getMinId();
						AppState.errorCount = maxIndex;
					}
					
					addAlertHistory(am.getHistoryList());
				}
				else {
					// Stock mode appends the page to the existing rows and then recomputes the
					// bounds from every row. For ids 12, 7, 30 the max starts at 12 and ends at
					// 30, and the min starts at 12 and ends at 7. The first id is always taken,
					// but later ids count only when positive.
					addAlertHistory(list);
					int tempMax = -1;
					for(Map<String,Object> map : items) {
						CAlertHisElement el = (CAlertHisElement)map.get(columnKeys[columnKeys.length - 1]);
						int elId = el.getId();
						if(tempMax == -1)
						{
							tempMax = elId;
						}
						if(elId > 0 && elId > tempMax)
							tempMax = elId;
					}
					maxIndex = tempMax;
					
					int tempMin = -1;
					for(Map<String,Object> map : items) {
						CAlertHisElement el = (CAlertHisElement)map.get(columnKeys[columnKeys.length - 1]);
						int elId = el.getId();
						if(tempMin == -1)
						{
							tempMin = elId;
						}
						if(elId > 0 && elId < tempMin)
							tempMin = elId;
					}
					minIndex = tempMin;

					AppState.errorCount = maxIndex;
				}

			} else {
				showRequestError(
						"取预警历史失败："	, alerth.getMessage());
			}

			// After any history result the page config "alert_state" plus the user name is set to
			// "false".
			CUserInfo user = CUserInfo.getCurrent();
			
			if(getActivity() != null) {
				CStock mainB = (CStock)getActivity();
				mainB.setPageConfig("alert_state"+user.userName, "false");
			}
		}
	}

	@Override
	public boolean onDataError(YMDataParam param, String errMessage) {
		hideProgress();
		listView.onRefreshComplete();
		return super.onDataError(param, errMessage);
	}

	@Override
	protected void onPostLogin() {
		super.onPostLogin();
		loadJsonData();
	}
	
	/**
	 * In whole-history mode all three lists are cleared first, because the merged history is
	 * redrawn in full; in stock mode rows are only appended, and ids and dates keep duplicates
	 * out.
	 */
	private void addAlertHistory(List<CAlertHisElement> pushList) {
		if(goods == null) {
			items.clear();
			ids.clear();
			dates.clear();
		}
		if (pushList != null&& pushList.size()>0) {
			for (int i = 0; i < pushList.size(); i++) {

				CAlertHisElement push = pushList.get(i);

				if (push != null) {
					// Every element passed in is marked read, including those of type 3 that get
					// no row.
					push.setRead(true);
					
					int code = push.getAlertType();
					if (code != 3) {
						Map<String, Object> item = new HashMap<String, Object>();
						String title = "";
						String time="";
						String dateStr="";
						String abs="";
	
						title = push.getTitle();
						if(push.hasDetail()) {
							abs = push.getAbstract();
						}
						
						long timeStamp = push.getTime();
	 					if(timeStamp > 0) {
							Date date = new Date(timeStamp);
							time = dateSdf.format(date);
							date = new Date(timeStamp);
							dateStr = sdf.format(date);
						}
						
						int id=push.getId();
						
						
						// A row needs an id not yet shown and a title or an abstract. The id is
						// recorded before the hasData check, so a dropped element is not retried
						// on a later page.
						if(!ids.contains(id)&&(!TextUtils.isEmpty(title)||!TextUtils.isEmpty(abs))){
							ids.add(id);
							
							boolean hasData =false;
							// Only the first alert of a day gets the date key; alerts with a zero
							// or negative timestamp have an empty day string and get no header.
							if(!dates.contains(dateStr)&&!TextUtils.isEmpty(dateStr)&&dateStr!=null){
								dates.add(dateStr);
								item.put(columnKeys[0], dateStr);
								hasData =true;
							}
							
							if(!TextUtils.isEmpty(title)&&(dateStr!=null)){
								item.put(columnKeys[1], title.trim());
								hasData =true;
							}
							if(!TextUtils.isEmpty(abs)&&(dateStr!=null)){
								item.put(columnKeys[2], abs.trim());
								hasData =true;
							}
							
							if(!TextUtils.isEmpty(time)&&(dateStr!=null)){
								item.put(columnKeys[3], time);
								hasData =true;
							}
							
							if(push.hasDetail()&&!TextUtils.isEmpty(push.getBkName())){
								item.put(columnKeys[4], push.getBkName());
								hasData =true;
							}
							
							
							// An item with no display value is dropped; a kept item always carries
							// its element under "data".
							if(hasData){
								item.put(columnKeys[columnKeys.length-1],push );
								items.add(item);
							}
						}
					}
				}
			}
			
			if(goods != null && items.size() > 0) {
				// Stock-mode rows are sorted by id, highest first, so ids 7, 30, 12 end up as 30,
				// 12, 7; in whole-history mode the order is the AlertManager's.
				Collections.sort(items, new Comparator(){  
				    @Override
				    public int compare(Object first, Object second) {
						Map<String, Object> map0 = (Map<String, Object>)first;
						Map<String, Object> map1 = (Map<String, Object>)second;
						CAlertHisElement el0 = (CAlertHisElement)map0.get(columnKeys[columnKeys.length - 1]);
						CAlertHisElement el1 = (CAlertHisElement)map1.get(columnKeys[columnKeys.length - 1]);
						int value = 0;
						if(el0 != null && el1 != null) {
							int p0 = el0.getId();
							int p1 = el1.getId();
							if(p0 < p1) {
								value = 1;
							}
							else if (p0 != p1) {
								value = -1;
							}
						}
						return value;
				    }   
				});
			}
			// The footer appears only when the last response set hasMore.
			setFooterVisible(true);
		}
		else {
			// An empty page clears the rows and hides the footer in whole-history mode; in stock
			// mode the rows already loaded stay.
			if(goods == null) {
				items.clear();
				setFooterVisible(false);
			}
		}
		AlertManager am = AlertManager.getInstance();

		int alertCount = am.getAlertList().size();
		
		if(adapter != null)
			adapter.notifyDataSetChanged();
		
		// A count of 1 or less is treated as empty, matching the one-row offset in onItemClick;
		// the two empty texts are toggled only between VISIBLE and INVISIBLE.
		if(listView.getCount()<=1){
			if(emptyText.getVisibility() == View.INVISIBLE) {
				emptyText.setVisibility(View.VISIBLE);
			}
			if(emptyTextTwo.getVisibility() == View.INVISIBLE) {
				emptyTextTwo.setVisibility(View.VISIBLE);
			}
		}
		else {
			if(emptyText.getVisibility() == View.VISIBLE) {
				emptyText.setVisibility(View.INVISIBLE);
			}
			if(emptyTextTwo.getVisibility() == View.VISIBLE) {
				emptyTextTwo.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bounds are reset so a later load starts without minIdx or maxIdx.
		maxIndex = -1;
		minIndex = -1;
	}

	/**
	 * SimpleAdapter binds the mapped strings; getView then sets colours, the icon and which views
	 * are visible from the keys present in each row's map.
	 */
	final class AlertAdapter extends SimpleAdapter {
		
		public AlertAdapter(Context context,
				List<? extends Map<String, ?>> data, String[] from, int[] to) {
			super(context, data, R.layout.listitem_alert, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View item = super.getView(position, convertView, parent);
			if (item != null) {
				
				item.setBackgroundColor( ThemeUtil
						.resolveColor(getActivity(),
								ThemeResources.AlertColorNames.alertAddLvBgc));
			
				// Reads the same items list the adapter was built with, so positions line up with
				// super.getView.
				Map<String, Object> values=items.get(position);
				
				//date///
				TextView textDate=(TextView) item.findViewById(columnIds[0]);
				View titleDateLine = item.findViewById(R.id.alert_lvi_date_title);
				textDate.setBackgroundColor( ThemeUtil
						.resolveColor(getActivity(),
								ThemeResources.AlertColorNames.alertAddLvBgc));
				textDate.setText(""+textDate.getText().toString());
				// The date line shows only on the row that carries the day header.
				if (values.containsKey(columnKeys[0])) {
					titleDateLine.setVisibility(View.VISIBLE);
				} else {
					if (textDate != null) {
						titleDateLine.setVisibility(View.GONE);
					}
				}
				//alertMsg title//
				TextView textTitle=(TextView) item.findViewById(columnIds[1]);
				textTitle.setTextColor(ThemeUtil
						.resolveColor(getActivity(),
								ThemeResources.AlertColorNames.alertQuotelistStockname));
				if (values.containsKey(columnKeys[1])) {
					textTitle.setVisibility(View.VISIBLE);
				} else {
					if (textDate != null) {
						textTitle.setVisibility(View.GONE);
					}
				}
				ImageView icon = (ImageView) item.findViewById(R.id.alert_lvi_icon);
				CAlertHisElement el = (CAlertHisElement)values.get(columnKeys[columnKeys.length - 1]);
				if(el != null ) {
					// Stock alerts get one icon and URL alerts another; an element that is neither
					// leaves the icon unchanged.
					if(el.isStock()) {
						icon.setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.gupiao));
					}
					else if (el.hasUrl()) {
						icon.setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.zixun));
					}
				}
				
				//alertMsg abstract//
				TextView textAbs = (TextView) item.findViewById(columnIds[2]);
				
				if (values.containsKey(columnKeys[2])) {
					textAbs.setVisibility(View.VISIBLE);
				} else {
					if (textDate != null) {
						// A missing abstract is INVISIBLE rather than GONE, so the row keeps its
						// height.
						textAbs.setVisibility(View.INVISIBLE);
					}
				}

				
				//AlertBkName//
				View textBkName=item.findViewById(columnIds[4]);
				View textGoodsNamd=item.findViewById(columnIds[5]);
				// The sector and goods names show only for URL alerts and only when their keys are
				// present; every other row hides both views.
				if(el.hasUrl()){
					
					if (values.containsKey(columnKeys[4])) {
						textBkName.setVisibility(View.VISIBLE);
					} else {
						textBkName.setVisibility(View.GONE);
					}
					
					//AlertGoodsName//
					
					if (values.containsKey(columnKeys[5])) {
						textGoodsNamd.setVisibility(View.VISIBLE);
					} else {
						textGoodsNamd.setVisibility(View.GONE);
					}
					
				}else{
					textBkName.setVisibility(View.GONE);
					textGoodsNamd.setVisibility(View.GONE);
				}
				
			}

			return item;
			
		}
		
	}

	

}
