/*
 * Shows one community bar's page: a header with the author's avatar or level badge, name, counts,
 * return figures and a follow button, above a pull-to-refresh list of the bar's topics.
 * loadJsonData shows progress and hands off to the base class. getJsonParam builds one of three
 * requests from the followRequested and praiseRequested flags, and clears the flag it uses.
 * onJsonResult branches on the parsed result type to update the header, page the topic list, or
 * apply a follow or praise result to one row. The adapter reads the shared dataList, sets the
 * flags and actionPosition when a row is tapped, and asks for the next page when the last row is
 * bound.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.HighnessMansPrivateJsonData;
import cn.galvizo.community.data.HighnessMansPrivateTask;
import cn.galvizo.community.data.MYselfFriendsDianZhan;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyselfFriendsDianZhanTask;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
import cn.galvizo.community.data.TipInfo;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fragment state is shared by the click handlers, getJsonParam and onJsonResult, so these public
 * fields act as the request and response context.
 */
public class FragHighnessMansPrivate extends BaseFragment{
	//数据接口	
	//1、关注列表    2、点赞 
	public String barSearchUrl = "https://community.example/bbs/Bar?";
	/**
	 * Unlike barSearchUrl, which already ends in a query mark, the follow and praise endpoints get
	 * a "?" added in getJsonParam before their single parameter.
	 */
	public String followListUrl = "https://community.example/bbs/my/follow";
	public String praiseListUrl = "https://community.example/bbs/my/Praise"; 
	public CTitleBar titleBar = null;
	private PullToRefreshListView refreshListView = null;
	public PrivateMansAdapter adapter = null;
	/**
	 * One-shot request selectors that getJsonParam reads and clears. If both are set, follow wins
	 * and praise waits for a later load.
	 */
	public boolean followRequested = false;
	public boolean praiseRequested = false;
	/**
	 * Index in dataList of the row whose follow or praise button started the current request. -1
	 * marks the header follow button, which onJsonResult handles separately.
	 */
	public int actionPosition = -1;
	/**
	 * Set to a row author's userId on a row follow tap, and reset to the bar's barId after each
	 * bar response, so the header follow button targets the bar.
	 */
	public String followUserId = "";
	/**
	 * Empty until the first bar response, so the fans and post screens receive an empty id if
	 * opened before data arrives.
	 */
	public String barIdValue = "";
	public String topicId = "";
	/**
	 * -1 means no limit is known; only a positive value is passed to the post screen.
	 */
	public int contentLimit = -1;
	public String barType = "";
	/**
	 * Copied from the response's topicType; the value 12 makes the post screen get hasTitle.
	 */
	public int barKind = -1;
	/**
	 * Paging cursor sent as lastid; empty asks for the first page. It is cleared on refresh and
	 * resume, and replaced from each non-empty page.
	 */
	public String lastId = "";
	/**
	 * Receives the response's topId and is cleared together with lastId, but getJsonParam does not
	 * send it.
	 */
	public String pageCursor = "";
	/**
	 * Stays null until the first non-empty page, which is adopted as the list itself; later pages
	 * are appended or replace its contents.
	 */
	public ArrayList<HighnessMansPrivateJsonData.TopicItem> dataList = null;
	public TextView talksNameText = null;
	public TextView fansValueText = null;
	public TextView tieziValueText = null;
	public TextView profitValueText = null;
	public TextView valueText = null;
	public TextView preValueText = null;
	public LinearLayout rightLayout = null;
	/**
	 * Starts from the barid argument and is overwritten by the barId of each bar response.
	 */
	public String barId = "";
	public ImageView guanzhuImage = null;
	public RelativeLayout friendsLayout = null;
	public ListView listView = null;
	/**
	 * Inflated once and reused as a list footer when there are no topics; footerShown records
	 * whether it is attached.
	 */
	public View emptyView = null;
	/**
	 * Becomes true only after the first load from onDataPrepared, so onResume cannot start a load
	 * before the data is prepared.
	 */
	public boolean started = false;
	/**
	 * Copied from hasNextPage. The adapter clears it before asking for the next page, so each page
	 * is requested only once.
	 */
	public boolean hasMore = false;
	public LinearLayout rightImgLayout = null;
	public LinearLayout profitLayout = null;
	public RelativeLayout contentLineLayout = null;
	/**
	 * Last bar header received. The follow and profit handlers and the follow-result branch read
	 * it.
	 */
	public HighnessMansPrivateJsonData.BarDetail detailData = null;
	public ImageView levelImage = null;
	public RelativeLayout fansLayout = null;
	public TextView seriesFansText = null;
	
	
	
	/**
	 * Builds the whole screen. It sets up the pull-to-refresh list and inflates the header with
	 * all its click handlers. The header is added before the adapter is attached, which older
	 * ListView versions require. It then themes the post area, title bar and empty view. The refs
	 * it stores are later filled in by onJsonResult.
	 */
	@Override
	public final void initLayout() {
		inflateContent(R.layout.highnessmansprivate);
		View viewRoot = findContentViewById(R.id.gsrt_root);
		viewRoot.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ScColorNames.scSystemBg));
		refreshListView = (PullToRefreshListView) findContentViewById(R.id.gsrt_list);
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull resets both cursors and sets reloadFlag, so the next non-empty page
				// replaces dataList instead of being appended.
				pageCursor = "";
				lastId = "";
				reloadFlag = true;
				loadJsonData();
				// The indicator stays active until onJsonResult or onJsonError calls
				// onRefreshComplete.
				refreshView.setRefreshing();
			}
		});
		friendsLayout = (RelativeLayout)findContentViewById(R.id.myself_friends_rel);
		ListView lv = refreshListView.getRefreshableView();
		if(lv != null){
			listView = lv;
			// A transparent selector and cache hint keep rows free of the default press highlight
			// and scroll background.
			lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			lv.setCacheColorHint(Color.TRANSPARENT);
			lv.setDividerHeight(0);
			lv.setFadingEdgeLength(0);//去除上下滑动的阴影
			lv.setDivider(null);//去掉ListView中分割线
			View view = getInflater().inflate(R.layout.highnessmansprivate_top,null);
			if(view != null){
				//粉丝
				this.fansLayout = (RelativeLayout)view.findViewById(R.id.rel_fans_);
				// Opens the followers list for barIdValue; mode 1 in ISGUANZHU_OR_FANS_KEY selects
				// the fans view.
				fansLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						if (getActivity() != null) {
							if(getActivity() instanceof CStock){
								Bundle args = new Bundle();
								args.putString("TITLE_KEY", "他的粉丝");
								args.putString("ISGUANZHU_USERID", barIdValue );
								args.putInt("ISGUANZHU_OR_FANS_KEY", 1);
								((CStock)getActivity()).openMyExtention(FragHighnessMansPrivate.this, args);
							}
						}
						
					}
				});
				
				//fans图标后面显示的数值
				this.seriesFansText = (TextView)view.findViewById(R.id.txt_serion_fans);
				//头像
				levelImage = (ImageView) view.findViewById(R.id.left_img);
				contentLineLayout = (RelativeLayout)view.findViewById(R.id.content_line);
				//名称
				talksNameText = (TextView)view.findViewById(R.id.talks_name_txt);
				//粉丝
				fansValueText = (TextView)view.findViewById(R.id.fans_values_txt);
				//帖子
				tieziValueText = (TextView)view.findViewById(R.id.tiezi_values_txt);
				//收益大赛名次
				profitValueText = (TextView)view.findViewById(R.id.shouyi__value_txt);
				//总收益
				valueText = (TextView) view.findViewById(R.id.txt_val);
				preValueText = (TextView) view.findViewById(R.id.txt_pre_val);
				profitLayout = (LinearLayout) view.findViewById(R.id.lin_left_shouyi);
				rightLayout = (LinearLayout)view.findViewById(R.id.right_lin);
				//关注按钮或者文本
				guanzhuImage = (ImageView)view.findViewById(R.id.guanzhu_img_or_not);
				guanzhuImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						// -1 tells onJsonResult that the follow result belongs to the header, not
						// to a list row.
						actionPosition = -1;
						//已登录则请求关注或取消，否则提示登录
						CUserInfo user = CUserInfo.getCurrent();
						// Without a logged-in user only a toast appears and no request is made.
						if(user != null && user.isLoggedInUser()){
							followRequested = true;
							loadJsonData();
						}else{
							Toast.makeText(getAppContext(), "您还未登录，赶快注册登录", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				rightImgLayout = (LinearLayout)view.findViewById(R.id.right_img);
				
				if(rightLayout != null){
					// Routes to screen 110600 only while a CStock instance exists.
					rightLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							if(CStock.instance != null){
								FragmentRouter.navigate(CStock.instance, 110600,FragHighnessMansPrivate.this,null);
							}
						}
					});
				}
				if(profitLayout != null){
					// For the user's own bar it opens their own details. For another bar it needs
					// the author's requestToken from the last response. Both paths go to screen
					// 130000 when the user has no counter account, and to login when not logged
					// in.
					profitLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							//已登录则打开收益详情，否则打开登录
							CUserInfo info = DataCenter.getInstance().getUserInfo();
							if(isOwnBar){
								if(getActivity() != null){
									if(getActivity() instanceof CStock){
										if(info.isLoggedInUser()){
											if (info.getCounterAccount() != null) {
												((CStock) getActivity()).openMncgMyDetails(FragHighnessMansPrivate.this, null);
											}else{
												FragmentRouter.navigate(getActivity(), 130000,FragHighnessMansPrivate.this,null);
											}
										}else{
											((CStock)(getActivity())).openLogin(FragHighnessMansPrivate.this);
										}
									}
								}
							  }else{
								  // requestToken is empty before the first bar response or when
								  // the response has no author, which leads to the toast below.
								  if(!TextUtils.isEmpty(requestToken)){
									  if(info.isLoggedInUser()){
										  if(getActivity() != null){
											  if(getActivity() instanceof CStock){
												  if (info.getCounterAccount() != null) {
													  final String la = requestToken;
													  ((CStock) getActivity()).openMncgOthersDetails(FragHighnessMansPrivate.this, la);
												  }else{
													  FragmentRouter.navigate(getActivity(), 130000,FragHighnessMansPrivate.this,null);
												  }
											  }
										  }
									  }else{
										  ((CStock)(getActivity())).openLogin(FragHighnessMansPrivate.this);
									  }
								  }else{
									  if(getActivity() != null){
										  android.widget.Toast.makeText(getActivity(), "当前的requestToken为空！", android.widget.Toast.LENGTH_LONG).show();
									  }
								  }
							 }
						}
					});
				}
				// The header is added as a list header, so it takes list position 0 ahead of the
				// adapter rows.
				lv.addHeaderView(view);
			}
		}
		// The adapter is created once and kept if initLayout runs again.
		if(adapter == null){
			if(getActivity() != null){
				adapter = new PrivateMansAdapter(getActivity());
			}
		}
		if(lv != null){
			lv.setAdapter(adapter);
		}
		// Opens the posting screen for this bar. hasTitle is added only for barKind 12, and
		// contentLimit only when positive.
		friendsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("barId", barIdValue);
				b.putString("barType", barType);
				if(barKind == 12){
					b.putBoolean("hasTitle", true);
				}
				if(contentLimit > 0){
					b.putInt("contentLimit", contentLimit);
				}
				if(getActivity() != null){
					FragmentRouter.navigate(getActivity(), 2000001,FragHighnessMansPrivate.this,b);
				}
			}
		});
		// The post area's border lines and gray blocks take their colors from the current theme.
		RelativeLayout areas = friendsLayout;
		areas.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(),ThemeResources.SqSfcColorNames.sqSfcBackground));
	
        View verticalFirst = areas.findViewById(R.id.view_one_verc);
        View verticalSecond =areas.findViewById(R.id.view_three_verc);
        View horizontalONe = areas.findViewById(R.id.view_two_horiz);
        View grayLeft = areas.findViewById(R.id.gray_one_txt);
        View graylast = areas.findViewById(R.id.white_two_txt);
        //竖线一
        verticalFirst.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
        //竖线二
        verticalSecond.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
        //横线一
        horizontalONe.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
        grayLeft.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder1));
        graylast.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder2));
        
		// The title bar is looked up only when not yet set; button 0 pops back to the stack entry
		// tagged for this screen.
		if(titleBar == null){
			titleBar=(CTitleBar)findContentViewById(R.id.hq_titlebar);
		}
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			
			@Override
			public final void onTitleButtonClicked(int button) {
				switch (button) {
				case 0:
					if(getActivity() != null){
						((CStock)getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_HIGHNESSMANSPRIVATE");
					}
					break;
				default:
					break;
				}
			}
		});
		// The empty view is reused across loads, so onJsonResult changes its text and padding in
		// place.
		if(emptyView == null){
			emptyView =  getInflater().inflate(R.layout.sq_empty_page, null);
		}
		ImageView emptyImage = (ImageView)emptyView.findViewById(R.id.empty_img);
		emptyImage.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.commonTextEmpty));
		TextView text = (TextView)emptyView.findViewById(R.id.sq_empty_text);
		text.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgEmptyHint));
		emptyView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ScColorNames.scSystemBg));
	}
	
	/**
	 * Set by refresh and resume. The next page response clears dataList before adding, and
	 * clearing also happens when the reload page is empty.
	 */
	private boolean reloadFlag = false;
	/**
	 * Guards removeFooterView and addFooterView so emptyView is attached at most once.
	 */
	private boolean footerShown = false;
	@Override
	protected final void onArgumentsLoaded(Bundle bundle) {
		super.onArgumentsLoaded(bundle);
		if(bundle != null){
			String barIds = bundle.getString("barid");
			String barNames = bundle.getString("barname");
			if(!TextUtils.isEmpty(barIds) && !TextUtils.isEmpty(barNames) ){
				barId = barIds;
			}
		}
	}
	/**
	 * Author token from the last bar response; the profit click handler needs it to open another
	 * user's details.
	 */
	private String requestToken = "";
	@Override
	protected final void onDataPrepared() {
		loadJsonData();
		started = true;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		reloadFlag = true;
		pageCursor = "";
		lastId = "";
		if (started) {
			loadJsonData();
		}
	}
	
	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}
	
	/**
	 * Copied from the response's isMe; it decides between the own and other-user profit detail
	 * screens.
	 */
	private boolean isOwnBar = false;

	@Override
	public final void loadJsonData() {
		showProgress();
		super.loadJsonData();
	}
	
	/**
	 * Returns null when DataCenter has no user info. Otherwise it builds one request in priority
	 * order: follow, praise, then the bar's topic list. Each request carries the user's auth
	 * headers and names the task class that parses the reply. Every URL ends with the user's
	 * doubleInfo query, or the default when that is empty.
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam param = null;
		
		CUserInfo info = DataCenter.getInstance().getUserInfo();
		if(info != null){
			String doubleParam = info.getDoubleInfoUrl();
			// Falls back to a fixed query string when the user has no doubleInfo value.
			if(doubleParam == null || doubleParam.length() == 0 ){
				doubleParam = "fm=0&se=16&mv=";
			}
			if(followRequested){
				// The flag is cleared before the URL is built, so the next load returns to the
				// topic list unless a handler sets it again.
				followRequested = false;
				String url = followListUrl  + "?" + "userId=" + encodeParam(followUserId);
				url = url + "&" + doubleParam;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders());
				param.taskClassName = MyselfFriendsGuanZhuTask.class.getName();
			}else if(praiseRequested){
				praiseRequested = false;
				String url = praiseListUrl + "?" + "topicId=" + encodeParam(topicId);
				url = url + "&" + doubleParam;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders());
				param.taskClassName = MyselfFriendsDianZhanTask.class.getName();
			}else{
				// barType is always 64 in this request. With barId "a b" and lastId "", the query
				// is barId=a+b&barType=64&lastid= followed by the doubleInfo query.
				String url = barSearchUrl + "barId=" + encodeParam(barId) + "&barType=64" + "&lastid=" + encodeParam(lastId);
				url = url + "&" + doubleParam;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders());
				param.taskClassName = HighnessMansPrivateTask.class.getName();
			}
		}
		return param;
	}
	@Override
	public final void onJsonResult(YMJsonParam data, Bundle result) {
		// Progress and the pull indicator end before any early return, so a dropped or unknown
		// result still stops the spinner.
		super.onJsonResult(data, result);
		hideProgress();
		if(refreshListView != null){
			refreshListView.onRefreshComplete();
		}
		CJsonData theData = result.getParcelable("json");
		if(theData == null){
			return;
		}
		// Results of any other type are ignored, and the adapter is not notified.
		if(!(theData instanceof HighnessMansPrivateJsonData || theData instanceof MYselfFriendsGuanZhu|| theData instanceof MYselfFriendsDianZhan)){
			return;
		}
		if(theData instanceof HighnessMansPrivateJsonData){
			// A non-empty server message is shown and processing stops. This happens only when an
			// activity is attached; otherwise processing continues.
			String errMsg =((HighnessMansPrivateJsonData)theData).getMessage();
			if(!TextUtils.isEmpty(errMsg) && getActivity() != null){
				android.widget.Toast.makeText(getActivity(), errMsg, android.widget.Toast.LENGTH_SHORT).show();
				return ;
			}
			ArrayList<HighnessMansPrivateJsonData.TopicItem> list = ((HighnessMansPrivateJsonData)theData).getList();
			// An empty first page after a refresh empties dataList, so stale topics disappear.
			if(list != null && list.size() == 0 && reloadFlag && dataList != null){
				reloadFlag = false;
				dataList.clear();
			}
			// With dataList holding 20 topics and a 10-item page, the list grows to 30. If
			// reloadFlag is set, it becomes just the 10 new items.
			if(list != null && list.size() > 0){
				if(dataList == null ){
					reloadFlag = false;
					dataList = list;
				}else{
					if(reloadFlag){
						reloadFlag = false;
						dataList.clear();
					}
					dataList.addAll(list);
				}
			}
			// The footer is detached first. It is re-attached only when both this page and the
			// accumulated list are empty.
			if(list != null){
				if(footerShown){
					listView.removeFooterView(emptyView);
					footerShown = false;
				}
				if ( list.size() == 0 &&(dataList == null || (dataList != null && dataList.size() == 0))){
					if (emptyView != null) {
						TextView text = (TextView) emptyView.findViewById(R.id.sq_empty_text);
						ImageView iv = (ImageView) emptyView.findViewById(R.id.empty_img);
						iv.setVisibility(android.view.View.GONE);
						// Pushes the empty text down a quarter of the screen height, for example
						// 480 px on a 1920 px tall display.
						int padding = getAppContext().getResources().getDisplayMetrics().heightPixels / 4;
						text.setPadding(0, padding, 0, 0);
						text.setTextSize(18);
						((HighnessMansPrivateJsonData)theData).getMsgBox();
						TipInfo tip = ((HighnessMansPrivateJsonData)theData).getTip();
						if (tip != null) {
							// With a positive coin count the tip is rendered as HTML, with the
							// coin amount in orange. Otherwise the tip's own text or the default
							// text is used.
							if (tip.coins > 0) {
								text.setText(Html.fromHtml(tip.text + "<font color=#ff9735>" + tip.coins + "金币</font>..."));
							} else {
								if (tip != null) {
									if (!TextUtils.isEmpty(tip.text)) {
										text.setText(tip.text);
									} else {
										text.setText("此地空空如也...");
									}
								}
							}
						}else{
							text.setText("此地空空如也...");
						}
						listView.addFooterView(emptyView);
						footerShown = true;
					}
				}else{
					if(footerShown){
						listView.removeFooterView(emptyView);
						footerShown = false;
					}
				}
			}
			// Without a bar header nothing below runs, including the adapter refresh at the end.
			detailData = ((HighnessMansPrivateJsonData)theData).getBar();
			if (detailData == null) {
				return;
			}
			requestToken = (detailData.author != null) ? detailData.author.requestToken : "";
			isOwnBar = ((HighnessMansPrivateJsonData)theData).isMe;
			int levelValue = -1;
			int imageLevel = 0;
			String iconValue = "";
			//等级图片
			if (levelImage != null) {
				if (detailData.author != null) {
					iconValue = detailData.author.avatar;
					levelValue = detailData.author.level;
				}
				if(!TextUtils.isEmpty(iconValue)){
					if(levelImage != null ){
						ImageLoader2 loader = new ImageLoader2();
						loadAvatar(loader, levelImage, iconValue);
					}
				}else{
					switch (levelValue) {
					case -1:
						imageLevel = 0;
						break;
					case 0:
						imageLevel = 0;
						break;
					case 1:
						imageLevel = R.drawable.mncg_icon_user_level_1;
						break;
					case 2:
						imageLevel = R.drawable.mncg_icon_user_level_2;
						break;
					case 3:
						imageLevel = R.drawable.mncg_icon_user_level_3;
						break;
					case 4:
						imageLevel = R.drawable.mncg_icon_user_level_4;
						break;
					case 5:
						imageLevel = R.drawable.mncg_icon_user_level_5;
						break;
					case 6:
						imageLevel = R.drawable.mncg_icon_user_level_6;
						break;
					case 7:
						imageLevel = R.drawable.mncg_icon_user_level_7;
						break;
					default:
						imageLevel = R.drawable.mncg_icon_user_level_7;
						break;
					}
				}
				if (imageLevel > 0) {
					levelImage.setImageResource(imageLevel);
				}
			}
			// The content line is only ever made visible here, never hidden again.
			if(contentLineLayout != null && !TextUtils.isEmpty(detailData.barName)){
				contentLineLayout.setVisibility(View.VISIBLE);
			}
			//粉丝数量
			String series =   detailData.fansCount;
			if(!TextUtils.isEmpty(series)){
				seriesFansText.setText(series);
			}
			//名字
			if(talksNameText != null){
				talksNameText.setText(detailData.barName);
				talksNameText.invalidate();
			}
			//粉丝
			if(fansValueText != null){
				// This text view shows the bar's viewCount.
				fansValueText.setText(detailData.viewCount +"");
				fansValueText.invalidate();
			}
			//帖子
			if(tieziValueText != null){
				tieziValueText.setText(detailData.topicCount +"");
				tieziValueText.invalidate();
			}
			//名次
			if(profitValueText != null){
				profitValueText.setText(detailData.rank +"");
				profitValueText.invalidate();
			}
			//总收益率
			if(valueText != null && !TextUtils.isEmpty(detailData.totalIncomes)){
				String money = detailData.totalIncomes;
				int len = money.length();
				if(money.contains("%")){
					len -=1;
					money = money.substring(0, len);
				}
				valueText.setText(money);
				valueText.invalidate();
				if(preValueText != null){
					if(preValueText.getVisibility() == View.INVISIBLE){
						preValueText.setVisibility(View.VISIBLE);
					}
				}
			}
			//关注按钮或者文字
			if(guanzhuImage != null){
				if(((HighnessMansPrivateJsonData)theData).isMe){
					guanzhuImage.setVisibility(View.GONE);
				}else{
					guanzhuImage.setVisibility(View.VISIBLE);
				}
				if(detailData.followed){
					guanzhuImage.setImageResource(R.drawable.guanzhu_cancel_d);
				}else{
					guanzhuImage.setImageResource(R.drawable.guanzhu__plus);
				}
			}
			// Ids for later requests come from the response. followUserId becomes the barId, so
			// the header button follows the bar itself.
			if (detailData != null) {
				barIdValue = detailData.barId;
				barType = detailData.barType + "";
				contentLimit = detailData.wordsLimit;
				barKind = detailData.topicType;
				barId = detailData.barId;
				followUserId = detailData.barId;
				if(friendsLayout!= null){
					// The post area is shown only when the bar allows posting.
					if(detailData.allowPost){
						friendsLayout.setVisibility(View.VISIBLE);
					}else{
						friendsLayout.setVisibility(View.GONE);
					}
				}
			}
			// An empty page returns before the cursors update. Since the adapter already cleared
			// hasMore, paging stops there.
			if(list != null && list.size() == 0){
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				return;
			}
			// These cursors drive the next page request triggered from the adapter.
			lastId = ((HighnessMansPrivateJsonData)theData).lastId;
			pageCursor = ((HighnessMansPrivateJsonData)theData).topId;
			hasMore = ((HighnessMansPrivateJsonData)theData).hasNextPage;
		}else if(theData instanceof MYselfFriendsGuanZhu){
			String errMsg =((MYselfFriendsGuanZhu)theData).getMessage();
			if(!TextUtils.isEmpty(errMsg) && getActivity() != null){
				android.widget.Toast.makeText(getActivity(), errMsg, android.widget.Toast.LENGTH_SHORT).show();
				return ;
			}
			boolean currentFollow = false;
			String s = "";
			if(actionPosition >= 0){
				// The position is checked against the current list size, because the list can
				// change between the tap and the reply.
				if(dataList != null && dataList.size() > actionPosition){
					HighnessMansPrivateJsonData.TopicItem item = dataList.get(actionPosition);
					if(item != null){
						item.followed = ((MYselfFriendsGuanZhu) theData).getResult().followed;
						currentFollow =  item.followed;
						s = item.author.name;
					}
				}
				if(!TextUtils.isEmpty(s) && dataList != null ){
					for(int i = 0 ;i < dataList.size(); i++ ){
						HighnessMansPrivateJsonData.TopicItem item = dataList.get(i);
						if(item != null && item.author != null &&  item.author.name.equals(s)){
							item.followed = currentFollow;
						}
					}
					//头部关注
			        if(detailData != null){
			        	if(detailData.barName.equals(s)){
					        if(currentFollow){
					        	guanzhuImage.setImageResource(R.drawable.guanzhu_cancel_d);
					        }else{
					        	guanzhuImage.setImageResource(R.drawable.guanzhu__plus);
					        }
			        	}
			        }
				}
			}else{
				String value = (detailData != null) ?detailData.barName:"";
				boolean isCancelFollow = ((MYselfFriendsGuanZhu)theData).getResult().followed;
				// A result of followed=true means the user now follows, so the icon switches to
				// cancel.
				if(!isCancelFollow){
					guanzhuImage.setImageResource(R.drawable.guanzhu__plus);
				}else{
					guanzhuImage.setImageResource(R.drawable.guanzhu_cancel_d);
				}
				if(!TextUtils.isEmpty(value) && dataList != null ){
					for(int i = 0 ;i < dataList.size(); i++ ){
						HighnessMansPrivateJsonData.TopicItem item = dataList.get(i);
						if(item != null && item.author != null && item.author.name.equals(value)){
							item.followed =   isCancelFollow;
						}
					}
				}
			}
		}else if(theData instanceof MYselfFriendsDianZhan){
			// A praise result updates only the row at actionPosition, with the server's praised
			// flag and count.
			String errMsg =((MYselfFriendsDianZhan)theData).getMessage();
			if(!TextUtils.isEmpty(errMsg) && getActivity() != null){
				android.widget.Toast.makeText(getActivity(), errMsg, android.widget.Toast.LENGTH_SHORT).show();
				return ;
			}
			if(actionPosition >= 0  && dataList != null && dataList.size() > actionPosition){
				HighnessMansPrivateJsonData.TopicItem item = dataList.get(actionPosition);
				if(item != null ){
					item.praised = ((MYselfFriendsDianZhan) theData).getResult().praised;
					item.praiseCount = ((MYselfFriendsDianZhan) theData).getResult().praiseCount;
				}
			}
		}
		// Redraws rows after any handled result, so changed follow or praise state shows at once.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public final boolean onJsonError(YMJsonParam data, String error) {
		hideProgress();
		if(refreshListView != null){
			refreshListView.onRefreshComplete();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		getActivity();
		return super.onJsonError(data, error);
	}
	public final void loadAvatar(ImageLoader2 loader, final ImageView view,  String path){
		if(loader != null && !TextUtils.isEmpty(path) && (path.toLowerCase().contains(".jpg") || path.toLowerCase().contains(".png")) && (path.startsWith("http://") || path.startsWith("https://"))){
			loader.load(getActivity(), path, new ImageLoader2.BitmapCallback() {
				@Override
				public final void onBitmapLoaded(Bitmap bitmap) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					view.setImageBitmap(bitmap);
				}
			});
		}else if(path.toLowerCase().contains(".jpg") || path.toLowerCase().contains(".png")){
			try {
				int value = ThemeUtil.resolveId(path);
				if(value > 0){
					view.setImageResource(value);
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Encodes as UTF-8 form data, so a space becomes "+". A null value is turned into the text
	 * "null" by String.valueOf. If the charset is rejected, the raw text is returned.
	 */
	private static String encodeParam(String value){
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	/**
	 * Changes the count by one only when both states are equal. From true to true, "5" becomes
	 * "4". From false to false, "5" becomes "6", and "9999" becomes "1万". Text that is not a
	 * number comes back unchanged.
	 */
	private static String adjustCount(String count, boolean originalState, boolean newState){
		try{
			int i = Integer.parseInt(count);
			if(originalState){
				return String.valueOf(((newState == originalState)?(i - 1):i));
			}else{
				if(i == 9999){
					return "1万";
				}else{
					return String.valueOf(((newState == originalState)?(i + 1):i));
				}
			}
		}catch(NumberFormatException e){
			return count;
		}
	}
	
	/**
	 * One row per topic in the outer dataList; row clicks write the outer fields that getJsonParam
	 * reads.
	 */
	private final class PrivateMansAdapter extends BaseAdapter {
		private Context context = null;
		PrivateMansAdapter(Context ctx) {
			this.context = ctx;
		}

		@Override
		public final int getCount() {
			return (dataList != null) ? dataList.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			// getItem assumes the position is within dataList, which getCount ensures for
			// positions the list asks for.
			return (dataList != null) ? dataList.get(position) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,ViewGroup parent) {
			ItemViewHolder vh = null;
			if(convertView == null){
				vh = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.highnessmansprivate_list_item_content, null);
				vh.titleText = (TextView)  convertView.findViewById(R.id.txt_title);
				vh.dateText = (TextView) convertView.findViewById(R.id.txt_date);
				vh.rightImgText = (TextView) convertView.findViewById(R.id.right_img);
				vh.contentText = (TextView)convertView.findViewById(R.id.txt_content);
				
				vh.linName = convertView.findViewById(R.id.lin_name);
				
				vh.cancelText = (TextView)convertView.findViewById(R.id.cancelexcep_txt);
				vh.commentText = (TextView)convertView.findViewById(R.id.pingjia_txt);
				vh.likeText = (TextView)convertView.findViewById(R.id.dianzhan_txt);
				vh.likeImage = (ImageView)convertView.findViewById(R.id.img_dz);
				
				vh.sepBottom = (View)convertView.findViewById(R.id.v_sep_bottom);
				vh.grayLastBottom = (View)convertView.findViewById(R.id.gray_last_bottom);
				vh.grayFirstBottom = (View)convertView.findViewById(R.id.gray_first_bottom);
				//listItem底部的背景
				vh.horizontalLine = convertView.findViewById(R.id.vie_hori);
				vh.leftCancelLine = convertView.findViewById(R.id.vei_leftis_cancel);
				vh.rightCancelLine = convertView.findViewById(R.id.vei_rightis_cancel);
				vh.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				vh.commentText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				vh.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				vh.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemNameColor));
				vh.contentText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				vh.dateText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTimeColor));
				vh.redImage = (ImageView) convertView.findViewById(R.id.img_isshow_red);
				vh.replyFlag = (ColorFlagView) convertView.findViewById(R.id.replyIcon);
				vh.avatarLoader = new ImageLoader2();
				vh.cancelLayout = (LinearLayout) convertView.findViewById(R.id.linea_cancel);
				vh.commentLayout = convertView.findViewById(R.id.linea_pingjia);
				vh.likeLayout = convertView.findViewById(R.id.linea_dianzhan);
				vh.itemWrapper = convertView.findViewById(R.id.mncg_watch_item_wrapper);
				//整个背景
				vh.itemWrapper.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.sqItemBgRef));
				
				vh.sepBottom.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.itemViewDividerColor));
				vh.grayLastBottom.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.seniorExpertDividerRef));
				vh.grayFirstBottom.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.seniorExpertDividerRef));
				
				vh.horizontalLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.seniorExpertDividerRef));
				vh.leftCancelLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.seniorExpertDividerRef));
				vh.rightCancelLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqShouyiColorNames.seniorExpertDividerRef));				
				
				convertView.setTag(vh);
			}else{
				vh = (ItemViewHolder)convertView.getTag();
			}
			Object data = getItem(position);
			if(data != null && data instanceof HighnessMansPrivateJsonData.TopicItem){
				final HighnessMansPrivateJsonData.TopicItem theTopic = (HighnessMansPrivateJsonData.TopicItem)data;
				if(theTopic != null){
					// The reply flag color is reset before each bind, so a recycled row does not
					// keep the previous topic's state.
					vh.replyFlag.resetColor();
					vh.replyFlag.setVisibility((theTopic.hasNewReply) ? View.VISIBLE : View.GONE);
					vh.titleText.setText(theTopic.author.name);
					vh.dateText.setText(theTopic.createTime);
					// Only the first tag is shown, and the tag view is hidden when there are none.
					String[] men = theTopic.tags;
					vh.rightImgText.setVisibility(View.GONE);
					if(men != null && men.length > 0){
						if(men.length > 0){
							vh.rightImgText.setVisibility(View.VISIBLE);
							vh.rightImgText.setText(men[0]);
						}else{
							vh.rightImgText.setVisibility(View.GONE);
						}
					}
					if(!TextUtils.isEmpty(theTopic.author.name)){
						vh.titleText.setVisibility(View.VISIBLE);
						vh.titleText.setText(theTopic.author.name);
					}else{
						vh.titleText.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(theTopic.content)){
						vh.contentText.setVisibility(View.VISIBLE);
						vh.contentText.setText(theTopic.content);
					}else{
						vh.contentText.setVisibility(View.GONE);
					}
					// The follow area appears only for topics that allow following.
					if(theTopic.allowFollow){
						vh.cancelLayout.setVisibility(View.VISIBLE);
					}else {
						vh.cancelLayout.setVisibility(View.GONE);
					}
					//选中和未选中的状态
			        if(theTopic.followed){
			        	vh.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
						vh.cancelText.setText("取消");
						vh.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfCancalException), 0, 0, 0);
			        }else{
			        	vh.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
			    		vh.cancelText.setText("关注");
			    		vh.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfCancalExceptionPlus), 0, 0, 0);
			        }
			        //关注,取消
			        vh.cancelLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							//已登录则请求关注或取消，否则提示登录
							CUserInfo info = DataCenter.getInstance().getUserInfo();
							if(info.isLoggedInUser()){
								if(theTopic != null && theTopic.author != null){
									followUserId = theTopic.author.userId;
								}
								followRequested = true;
								actionPosition = position;
								loadJsonData();
							}else{
								if(getActivity() != null){
									android.widget.Toast.makeText(getActivity(), "您还未登录，赶快注册登录", android.widget.Toast.LENGTH_LONG).show();
								}
							}
						}
					});
			      //评论
			        vh.commentText.setText(theTopic.replyCount + "");
			        vh.commentText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia), 0, 0, 0);
			        // Opens the topic detail page from the app assets. Index-b.html is used when
			        // themeIndex is non-zero. The query carries the topicId, the legacy access
			        // token and the doubleInfo query, which is URL-encoded with a leading "&", so
			        // it starts with "%26".
			        View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							if(!TextUtils.isEmpty(theTopic.topicId)){
								StringBuffer buffer = new StringBuffer("file:///android_asset/topicDetail/");
								if(ThemeResources.themeIndex != 0){
									buffer.append("Index-b.html");
								}else{
									buffer.append("Index.html");
								}
								StringBuffer topicBuff = new StringBuffer();
								topicBuff.append("topicId=" + encodeParam(theTopic.topicId));
								buffer.append("?");
								buffer.append(topicBuff);
								
								CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
								if(userInfo != null){
									StringBuffer headBuff = new StringBuffer();
									headBuff.append("Authorization-AccessToken=" + userInfo.buildAuthHeadersLegacy());
									buffer.append("&");
									buffer.append(headBuff);
									
									String doubleParam = userInfo.getDoubleInfoUrl();
									if(doubleParam == null || doubleParam.length() == 0 ){
										doubleParam = "fm=0&se=16&mv=";
									}
									StringBuffer doubleBuff = new StringBuffer();
									try {
										doubleBuff.append("doubleInfo=" + URLEncoder.encode("&" + doubleParam, "utf-8"));
										buffer.append("&");
										buffer.append(doubleBuff);
									} catch (UnsupportedEncodingException e) {
										
									}
								}
								if(getActivity() != null){
									Bundle bundle = new Bundle();
									bundle.putBoolean("key_show_share", true);//是否添加分享
									bundle.putString("key_tipicid", theTopic.topicId);//主题Id
									bundle.putString("key_url", buffer.toString());//主页访问地址
									bundle.putString("key_title", "帖子详情");//网站名称或是模块名称
									bundle.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");//分享标题
									bundle.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");//内容
									((CStock)getActivity()).openWebPageWithArgs(FragHighnessMansPrivate.this, bundle);
								}
							}
						}
					};
					// The comment count and the whole row share this listener, so both open the
					// detail page.
					vh.commentLayout.setOnClickListener(listener);
					vh.itemWrapper.setOnClickListener(listener);
					//赞，未赞状态
					if(theTopic.praised){
						vh.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
						vh.likeText.setText(theTopic.praiseCount + "");
						vh.likeImage.setImageResource(R.drawable.myself_dianzhan_h);
					}else{
						vh.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
						vh.likeText.setText(theTopic.praiseCount + "");
						vh.likeImage.setImageResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
					}
					//赞
					final String praiseText =  theTopic.praiseCount;
					final  boolean praised = theTopic.praised;
					final ImageView dzImage = vh.likeImage;
					final TextView dzText =  vh.likeText;
					final LinearLayout dzLayout = (LinearLayout) vh.likeLayout;
					vh.likeLayout.setTag(praised);
					// The icon animates and flips locally once the animation ends, while the
					// request is sent at once; the server result later redraws the row.
					vh.likeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							if(getActivity() != null){
								if(getActivity() instanceof CStock){
									ViewUtils.playScaleAnimation(dzImage, new ViewUtils.AnimationCallback() {
										@Override
										public final void onFinish() {
											// The tag flips on each tap, so alternate taps take
											// the other branch.
											boolean state =  (Boolean) dzLayout.getTag();
											String count =  praiseText;
											if(state){
												count = adjustCount(count, state, praised);
												dzImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
											}else{
												count = adjustCount(count, state, praised);
												dzImage.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
											}
											
											dzLayout.setTag(!state);
										}
									});
									topicId = theTopic.topicId;
									praiseRequested = true;
									actionPosition = position;
									loadJsonData();
								}
							}
						}
					});
					// The avatar view doubles as a link to the author's friends page, and so does
					// the name area below.
					ImageView imageView = vh.redImage;
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							if(getActivity() != null){
								if(getActivity() instanceof CStock){
									Bundle b = new Bundle();
									b.putString("title",theTopic.author.name);
									b.putString("userid",theTopic.author.userId);
									((CStock) getActivity()).openOthersEmoneyFriends(FragHighnessMansPrivate.this, -1, b);
								}
							}
						}
					});
					vh.linName.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							if(getActivity() != null){
								if(getActivity() instanceof CStock){
									Bundle b = new Bundle();
									b.putString("title",theTopic.author.name);
									b.putString("userid",theTopic.author.userId);
									((CStock) getActivity()).openOthersEmoneyFriends(FragHighnessMansPrivate.this, -1, b);
								}
							}
						}
					});
					// Same avatar and level-badge rule as the header, applied to the topic's
					// author.
					int levelValue = -1;
					int imageLevel = 0;
					String iconValue = "";
					//等级图片
					if (theTopic.author != null) {
						iconValue = theTopic.author.avatar;
						levelValue = theTopic.author.level;
					}
					if(!TextUtils.isEmpty(iconValue)){
						if(imageView != null ){
							ImageLoader2 loader = new ImageLoader2();
							loadAvatar(loader, imageView, iconValue);
						}
					}else{
						switch (levelValue) {
						case -1:
							imageLevel = 0;
							break;
						case 0:
							imageLevel = 0;
							break;
						case 1:
							imageLevel = R.drawable.mncg_icon_user_level_1;
							break;
						case 2:
							imageLevel = R.drawable.mncg_icon_user_level_2;
							break;
						case 3:
							imageLevel = R.drawable.mncg_icon_user_level_3;
							break;
						case 4:
							imageLevel = R.drawable.mncg_icon_user_level_4;
							break;
						case 5:
							imageLevel = R.drawable.mncg_icon_user_level_5;
							break;
						case 6:
							imageLevel = R.drawable.mncg_icon_user_level_6;
							break;
						case 7:
							imageLevel = R.drawable.mncg_icon_user_level_7;
							break;
						default:
							imageLevel = R.drawable.mncg_icon_user_level_7;
							break;
						}
					}
					if (imageLevel > 0) {
						imageView.setImageResource(imageLevel);//imageView代表正在显示的图片
					}
				}
			}
			//分隔线
			if((getCount() -1) == position){
				vh.sepBottom.setVisibility(View.GONE);
				vh.grayLastBottom.setVisibility(View.GONE);
			}else{
				vh.sepBottom.setVisibility(View.VISIBLE);
				vh.grayLastBottom.setVisibility(View.VISIBLE);
			}
			// Binding the last row loads the next page when the server reported more and a cursor
			// exists. hasMore is cleared first, so rebinding the same row does not request again,
			// and reloadFlag is cleared so the page is appended.
			if((getCount() -1) == position){
				if(hasMore && !TextUtils.isEmpty(lastId)){
					pageCursor = "";
					reloadFlag = false;
					hasMore = false;
					loadJsonData();
				}
			}
			return convertView;
		}
		
	}
	/**
	 * 
	 * 条目类
	 * 
	 */
	private final static  class ItemViewHolder{
		/**
		 * Views of one row, found once when it is inflated and kept as the row view's tag.
		 */
		TextView titleText;
		TextView dateText;
		TextView rightImgText;
		TextView contentText;
		
		View linName;
		View itemWrapper;
		LinearLayout cancelLayout;
		TextView cancelText;
		ImageView  likeImage;
		TextView likeText;
		TextView commentText;
		View likeLayout;
		View commentLayout;
		
		View sepBottom;
		View grayLastBottom;
		View grayFirstBottom;
		View horizontalLine;
		View leftCancelLine;
		View rightCancelLine;
		/**
		 * Created per holder; avatars are loaded through a new loader on each bind.
		 */
		ImageLoader2 avatarLoader;
		/**
		 * Shows the author's avatar or level badge and opens the author's friends page when
		 * tapped.
		 */
		ImageView redImage;
		ColorFlagView replyFlag;
	}
}
