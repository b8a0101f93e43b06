/*
 * Shows one discussion bar as a pull-to-refresh list: a header with the bar's name, counts and
 * images, then rows of topic and reply items. Every request goes through loadJsonData and
 * getJsonParam, where the one-shot flags isFollowRequest and isPraiseRequest choose a follow or
 * praise call; with neither flag set, the next bar page after lastId is fetched. onJsonResult
 * branches on the result type: bar pages append to or replace dataList, while follow and praise
 * results update the row at clickedPosition. The inner adapter binds dataList, links row clicks to
 * detail and profile pages and to follow and praise requests, and asks for the next page when the
 * last row is bound.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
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
import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqSfcColorNames;
import cn.galvizo.ThemeResources.SqZscqColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MYselfFriendsDianZhan;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.PointRecord;
import cn.galvizo.community.data.ZhishiqiechuoJsonData;
import cn.galvizo.community.data.ZhishiqiechuoTask;
import cn.galvizo.community.data.MyselfFriendsDianZhanTask;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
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

public class FragZhiShiQiChuoXiangXi extends BaseFragment 
{
	/**
	 * Pull-to-refresh wrapper around the list. Its inner ListView is kept in listView once
	 * initLayout has run.
	 */
	private PullToRefreshListView refreshListView = null;
	/**
	 * Prefix for bar page requests; getJsonParam appends barIdArg and the lastId cursor to it.
	 */
	private String barUrlPrefix = "https://mt.forum.example/bbs/Bar?barId=";
	/**
	 * Base for follow requests; getJsonParam appends the target currentUserId as a query
	 * parameter.
	 */
	public String followUrl = "https://mt.forum.example/bbs/my/follow";
	/**
	 * Base for praise requests; getJsonParam appends topicId as a query parameter.
	 */
	public String praiseUrl = "https://mt.forum.example/bbs/my/Praise";
	/**
	 * Built once in initLayout, and only when an activity is attached; otherwise the list gets a
	 * null adapter.
	 */
	public TopicAdapter adapter = null;
	public CTitleBar titleBar = null;
	/**
	 * Mixed rows of ZhishiqiechuoJsonData.TopicItem and ReplyItem objects; every reader checks the
	 * type with instanceof. Within one page, topics are placed before replies.
	 */
	public ArrayList<Object> dataList = new ArrayList<Object>();
	/**
	 * One-shot flag set by a follow click. getJsonParam clears it when it builds the follow
	 * request, so the next load fetches bar pages again.
	 */
	public boolean isFollowRequest = false;
	/**
	 * One-shot flag set by a praise click and cleared by getJsonParam in the same way as
	 * isFollowRequest.
	 */
	public boolean isPraiseRequest = false;
	/**
	 * Index into dataList of the row whose follow or praise request is pending; -1 means none.
	 * Adapter positions map directly onto dataList, and onJsonResult resets the value after it
	 * handles a result.
	 */
	public int clickedPosition = -1;
	/**
	 * User id of the author to follow. It is set by the follow click and read into the follow URL.
	 */
	public String currentUserId = "";
	/**
	 * Bar id, type, level and content limit copied from the latest barInfo; they stay empty or -1
	 * until a bar page arrives. The posting entry click forwards them.
	 */
	public String barId = "";
	public String topicId = "";
	public int barLevel = -1;
	public int contentLimit = -1;
	public String barType = "";
	/**
	 * Paging cursor for bar pages; empty means the first page. Refresh and resume clear it, and
	 * each non-empty page result replaces it.
	 */
	public String lastId = "";
	/**
	 * Cleared together with lastId and copied from each non-empty bar page result.
	 */
	public String nextCursor = "";
	public TextView talksNameText = null;
	public TextView postCountText = null;
	public TextView fansCountText = null;
	public ImageView leftImage = null;
	public ImageView rightImage = null;
	/**
	 * Bar id from the "barid" argument; it is the id sent in bar page requests.
	 */
	public String barIdArg = "";
	public RelativeLayout watchItemWrapper = null;
	/**
	 * Bar summary from the latest bar page result. It is read later by the link click listener, so
	 * that listener always sees the newest value.
	 */
	public ZhishiqiechuoJsonData.BarInfo barInfo = null;
	/**
	 * Entry to the posting screen; shown only while barInfo.canPost is true.
	 */
	public RelativeLayout myselfFriendsLayout = null;
	public ListView listView = null;
	/**
	 * Empty-state footer, inflated once on first use. Every bar page result removes it and adds it
	 * back only when the list is empty.
	 */
	public View footerView = null;
	/**
	 * Set after the first load in onDataPrepared, so onResume reloads only after that first load.
	 */
	public boolean isLoaded = false;
	/**
	 * Server's more-pages flag. It is cleared as soon as the next page is requested, so rebinding
	 * the last row does not request that page twice.
	 */
	public boolean hasMore = false;
	/**
	 * Header row that holds the bar name; it is hidden when both barInfo.name and barTitle are
	 * empty.
	 */
	public RelativeLayout contentLine = null;
	public String barTitle = "";
	/**
	 * When true, the next bar page that has replies replaces dataList instead of extending it.
	 * Refresh and resume set it; a page with replies or a next-page request clears it.
	 */
	public boolean needReload = false;

	@Override
	public final void initLayout() 
	{
		// The layout must be inflated first, because every findViewById below looks inside it.
		inflateContent(R.layout.zhishiqiechuo_out_line);
		refreshListView = (PullToRefreshListView)findViewById(R.id.gsrt_list);
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
		// A pull starts over: clearing both cursors and setting needReload makes the first page
		// replace the current rows.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				nextCursor = "";
				lastId = "";
				needReload = true;
				loadJsonData();
				// The indicator stays visible until onJsonResult or onJsonError calls
				// onRefreshComplete.
				refreshView.setRefreshing();
			}
		});
		myselfFriendsLayout = (RelativeLayout)findViewById(R.id.myself_friends_rel);
		ListView refreshableView = refreshListView.getRefreshableView();
		if (refreshableView != null)
		{
			listView = refreshableView;
			// Transparent selector and cache hint, with dividers removed, so rows show only their
			// own themed backgrounds and separators.
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(0);
			listView.setDivider(null);
			// Summary header that onArgumentsLoaded and onJsonResult fill in; it stays the list's
			// first header view.
			View headerView = getInflater().inflate(R.layout.zhishiqiechuoxiangxi_top, null);
			if (headerView != null)
			{
				contentLine = (RelativeLayout)headerView.findViewById(R.id.content_line);
				talksNameText = (TextView)headerView.findViewById(R.id.talks_name_txt);
				fansCountText = (TextView)headerView.findViewById(R.id.fans_values_txt);
				postCountText = (TextView)headerView.findViewById(R.id.tiezi_values_txt);
				leftImage = (ImageView)headerView.findViewById(R.id.left_img);
				rightImage = (ImageView)headerView.findViewById(R.id.right_img);
				watchItemWrapper = (RelativeLayout)headerView.findViewById(R.id.mncg_watch_item_wrapper);
				listView.addHeaderView(headerView);
				// This footer is added as INVISIBLE, so it takes space at the end of the list but
				// is not shown. It exists only when an activity is attached.
				TextView footerView = null;
				if (getActivity() != null)
				{
					footerView = new TextView(getActivity());
				}   
				if (footerView != null)
				{
					footerView.setPadding(0, 34, 0, 34);
					footerView.setTextSize(18F);
					footerView.setText("+ 创建讨论组");
					listView.addFooterView(footerView);
					footerView.setVisibility(View.INVISIBLE);
				} 
			}
		}
		// An existing adapter is kept, so re-running initLayout rebinds the same dataList.
		if (adapter == null)
		{
			if (getActivity() != null) 
			{
				adapter = new TopicAdapter(getActivity());
			}   
		}
		if (refreshableView != null)
		{
			refreshableView.setAdapter(adapter);
		}   
		// The bundle for the posting screen carries barId and barType, plus hasTitle when barLevel
		// is 12 and contentLimit when it is positive. Before the first bar page arrives, barLevel
		// and contentLimit are -1, so neither optional key is added.
		findViewById(R.id.myself_friends_rel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Bundle args = new Bundle();
				args.putString("barId", barId);
				args.putString("barType", barType);
				if (barLevel == 12)
				{
					args.putBoolean("hasTitle", true);
				}
				if (contentLimit > 0)
				{
					args.putInt("contentLimit", contentLimit);
				}
				if (getActivity() != null)
				{
					FragmentRouter.navigate(getActivity(), 2000001, FragZhiShiQiChuoXiangXi.this, args);
				}   
			}
		});
		// The title bar is looked up only once. Button 0 pops the back stack to this screen's tag,
		// which requires the host activity to be a CStock; other button ids do nothing.
		if (titleBar == null)
		{
			titleBar = (CTitleBar)findViewById(R.id.hq_titlebar);
		}   
		titleBar.setIcon(0, ThemeUtil.resolveId(AlertColorNames.icZxgBackAlt2));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() 
		{
			@Override
			public void onTitleButtonClicked(int id) 
			{
				switch (id) 
				{
				case 0:
					if (getActivity() != null)
					{
						((CStock)getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_ZHISHIQICHUOXIANGXI");
					}   
					return;
				default:
					return;
				}
			}
		});
		// Theme colours for the root, the posting entry and its border lines, resolved against the
		// current activity.
		this.findViewById(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqZscqColorNames.zscqBg));
		View header = this.findViewById(R.id.myself_friends_rel);
		header.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBackground));
		header.findViewById(R.id.view_one_verc).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBorder));
		header.findViewById(R.id.view_three_verc).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBorder));
		header.findViewById(R.id.view_two_horiz).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBorder));
		header.findViewById(R.id.gray_one_txt).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBorder1));
		header.findViewById(R.id.white_two_txt).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqSfcColorNames.sqSfcSubmitBorder2));
	}

	// Shifts a praise count by one depending on the toggle state; 9999 is shown as "1万".
	private static String adjustCount(String data, boolean praised,  boolean initiallyPraised)
	{
		// Returns the count to show after a praise toggle. praised is the state before the tap,
		// and initiallyPraised is the state when the row was bound. Matching states mean the first
		// tap: "12" becomes "11" when unpraising and "13" when praising. A later tap returns the
		// unchanged original. Text that is not a number comes back as given.
		try
		{
			int value = Integer.parseInt(data);
			if (praised)
			{
				if (initiallyPraised == praised)
				{
					data = String.valueOf(value - 1);
				}
				else
				{
					data = String.valueOf(value);
				}
			}
			else
			{
				// The 9999 check applies only on the praise side and is tested before the
				// matching-state test, so it wins even on a second tap.
				if (value == 9999)
				{
					data = "1万";
				}
				else
				{
					if (initiallyPraised == praised)
					{
						data = String.valueOf(value + 1);
					}
					else
					{
						data = String.valueOf(value);
					}
				}
			}
		}
		catch (NumberFormatException e)
		{

		}
		return data;
	}

	/**
	 * Coming back to the screen always starts again from the first page. The load runs only after
	 * onDataPrepared has loaded once, so the first show does not load twice.
	 */
	public void onResume() 
	{
		super.onResume();
		needReload = true;
		nextCursor = "";
		lastId = "";
		if (isLoaded) 
		{
			loadJsonData();
		}
	}

	/**
	 * First load for this screen; isLoaded allows later reloads from onResume.
	 */
	protected final void onDataPrepared()
	{
		loadJsonData();
		isLoaded = true;	
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args)
	{
		super.onArgumentsLoaded(args);
		if (args != null)
		{
			if (args.containsKey("barid")) 
			{
				barIdArg = args.getString("barid");
			}   
			if (args.containsKey("TITLE")) 
			{
				barTitle = args.getString("TITLE");
			}   
			String liulanArg = "";
			if (args.containsKey("LIULAN")) 
			{
				liulanArg = args.getString("LIULAN");
			}   
			String tieziArg = "";
			if (args.containsKey("TIEZI")) 
			{
				tieziArg = args.getString("TIEZI");
			}   
			if (titleBar != null && !TextUtils.isEmpty(barTitle))
			{
				titleBar.setTitle(barTitle);
			}   
			if (talksNameText != null)
			{
				if (!TextUtils.isEmpty(barTitle))
				{
					talksNameText.setText(barTitle);
				}   
				talksNameText.invalidate();
			}   
			if (fansCountText != null)
			{
				if (!TextUtils.isEmpty(liulanArg))
				{
					fansCountText.setText(liulanArg);
				}   
				fansCountText.invalidate();
			}   
			if (postCountText != null)
			{
				if (!TextUtils.isEmpty(tieziArg))
				{
					postCountText.setText(tieziArg);
				}   
				postCountText.invalidate();
			}   
		}   
	}

	@Override
	public final void loadJsonData()
	{
		// Every load in this class goes through here, so each one shows progress; onJsonResult and
		// onJsonError hide it again.
		showProgress();
		super.loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() 
	{
		// Returns null when there is no user info. The checks run in a fixed order: follow, then
		// praise, then bar page. Each flag is cleared as it is used, so one click yields one
		// request. Example: barIdArg "7" and lastId "" give the bar prefix + "7&lastid=&" +
		// doubleInfo.
		YMJsonParam jsonParam = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null)
		{ 
			String doubleInfo = userInfo.getDoubleInfoUrl();
			// A missing or empty double-info string is replaced by a fixed default query fragment.
			if (doubleInfo == null || doubleInfo.length() == 0) 
			{
				doubleInfo = "fm=0&se=16&mv=";
			}   
			if (isFollowRequest) 
			{
				isFollowRequest = false;
				String url = followUrl + "?userId=" + currentUserId;
				jsonParam = new YMJsonParam(url + "&" + doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				// The task class name chooses which parser handles the reply. That choice decides
				// the result type that onJsonResult branches on.
				jsonParam.taskClassName = MyselfFriendsGuanZhuTask.class.getName();
			} 
			else if (isPraiseRequest) 
			{
				isPraiseRequest = false;
				String url = praiseUrl + "?topicId=" + topicId;
				jsonParam = new YMJsonParam(url + "&" + doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				jsonParam.taskClassName = MyselfFriendsDianZhanTask.class.getName();
			}
			else
			{
				String url = barUrlPrefix + barIdArg + "&lastid=" + lastId;
				jsonParam = new YMJsonParam(url + "&" + doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				jsonParam.taskClassName = ZhishiqiechuoTask.class.getName();
			}
		}
		return jsonParam;
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle resultBundle) 
	{
		// The refresh indicator and progress are cleared for every result type, before any early
		// return.
		super.onJsonResult(jsonParam, resultBundle);
		hideProgress();
		if (refreshListView != null)
		{
			refreshListView.onRefreshComplete();
		}   
		CJsonData jsonData = (CJsonData)resultBundle.getParcelable("json");
		if (jsonData != null) 
		{
			if (jsonData instanceof ZhishiqiechuoJsonData) 
			{
				// A non-empty error message is shown and handling stops. In that case the list is
				// not notified and clickedPosition is left as it is.
				String msg = ((ZhishiqiechuoJsonData)jsonData).getErrorMessage();
				if (!TextUtils.isEmpty(msg) && getActivity() != null) 
				{
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}   
				if (jsonData != null)
				{
					barInfo = ((ZhishiqiechuoJsonData)jsonData).getBarInfo();
					if (myselfFriendsLayout != null && barInfo != null)
					{
						if (barInfo.canPost)
						{
							myselfFriendsLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							myselfFriendsLayout.setVisibility(View.GONE);
						}
					}   
					ArrayList<ZhishiqiechuoJsonData.TopicItem> topicItemList = ((ZhishiqiechuoJsonData)jsonData).getTopicItems();
					ArrayList<ZhishiqiechuoJsonData.ReplyItem> replyItemList = ((ZhishiqiechuoJsonData)jsonData).getReplyItems();
					// Only a page with at least one reply changes dataList. Topics go first, then
					// replies. Example: with 20 rows and needReload set, a page of 2 topics and 10
					// replies leaves 12 rows. A page with topics but no replies adds nothing.
					if (replyItemList != null && replyItemList.size() > 0)
					{
						if (dataList.size() == 0)
						{
							needReload = false;
							if (topicItemList != null && topicItemList.size() > 0) 
							{
								dataList.addAll(topicItemList);
							}   
							dataList.addAll(replyItemList);
						}
						else
						{
							if (needReload)
							{
								needReload = false;
								dataList.clear();
							}   
							if (topicItemList != null && topicItemList.size() > 0)
							{
								dataList.addAll(topicItemList);
							}   
							dataList.addAll(replyItemList);
						}   
					}   
					// The empty-state footer is removed on every bar page result. It is added back
					// only when the page has no replies and dataList is empty.
					if (replyItemList != null)
					{
						if (footerView == null)
						{
							footerView = getInflater().inflate(R.layout.highnessmanprivatepingrun_footerview, null);
						}   
						listView.removeFooterView(footerView);
						if (replyItemList.size() == 0)
						{
							// The empty text shows the point record message. A positive
							// pointChange is appended in orange after the message.
							if (dataList == null || (dataList != null && dataList.size() == 0))
							{
								if (footerView != null)
								{
									ImageView sqEmptyImageView = (ImageView)footerView.findViewById(R.id.empty_img);
									sqEmptyImageView.setVisibility(View.GONE);
									TextView sqEmptyTextview = (TextView)footerView.findViewById(R.id.sq_empty_text);
									sqEmptyImageView.setImageResource(ThemeUtil.resolveId(McColorNames.commonTextEmpty));
									sqEmptyTextview.setTextColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.mncgEmptyHint));
									sqEmptyTextview.setTextSize(18);
									((ZhishiqiechuoJsonData)jsonData).loadPointRecord();
									PointRecord pointRecord = ((ZhishiqiechuoJsonData)jsonData).getPointRecord();
									if (pointRecord != null)
									{
										if (pointRecord.pointChange > 0)
										{
											sqEmptyTextview.setText(Html.fromHtml(pointRecord.message + "<font color=#ff9735>" + pointRecord.pointChange + "金币</font>..."));
										}
										else
										{
											sqEmptyTextview.setText(pointRecord.message);
										}   							
									}   
									listView.addFooterView(footerView);
								}   
							}   
						}   
					}   
					// The name row is kept visible when either the server name or the argument
					// title is present.
					if (contentLine != null && barInfo != null)
					{
						if (TextUtils.isEmpty(barInfo.name) && TextUtils.isEmpty(barTitle))
						{
							contentLine.setVisibility(View.GONE);
						}
						else
						{
							contentLine.setVisibility(View.VISIBLE);
						}
					}   
					// These copies feed the posting entry click. barInfo.type is turned into a
					// string by concatenation.
					if (barInfo != null) 
					{
						barId = barInfo.barId;
						barType = barInfo.type + "";
						contentLimit = barInfo.contentLimit;
						barLevel = barInfo.level;
						if (talksNameText != null)
						{
							if (!TextUtils.isEmpty(barInfo.name))
							{
								talksNameText.setText(barInfo.name);
							}   
							talksNameText.invalidate();
						}   
						if (fansCountText != null)
						{
							if (!TextUtils.isEmpty(barInfo.fansCount))
							{
								fansCountText.setText(barInfo.fansCount + "");
							}   
							fansCountText.invalidate();
						}   
						if (postCountText != null)
						{
							if (!TextUtils.isEmpty(barInfo.postCount))
							{
								postCountText.setText(barInfo.postCount + "");
							}   
							postCountText.invalidate();
						}   
						if (leftImage != null)
						{
							loadAvatar(new ImageLoader2(), leftImage, barInfo.imageUrl);
						}   
					}   
					// The server's bar name replaces any title set from the arguments.
					if (barInfo != null)
					{
						if (titleBar != null) 
						{
							titleBar.setTitle(barInfo.name);
						}   
						if (rightImage != null)
						{
							if (!TextUtils.isEmpty(barInfo.linkUrl))
							{
								rightImage.setVisibility(View.VISIBLE);
								// The link row becomes clickable only when a link URL is present.
								// It opens the link in a web page through CStock.
								watchItemWrapper.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										if (getActivity() != null && getActivity() instanceof CStock)
										{
											((CStock)getActivity()).openWebPage(FragZhiShiQiChuoXiangXi.this, barInfo.linkUrl, barInfo.name);
										}   
									}
								});
							}
							else
							{
								rightImage.setVisibility(View.GONE);
							}   
						}   
					}   
					// An empty reply page ends handling before the cursors are updated. lastId
					// keeps its previous value, and hasMore stays false after a next-page request,
					// so paging stops.
					if (replyItemList != null && replyItemList.size() == 0)
					{
						if (adapter != null)
						{
							adapter.notifyDataSetChanged();
						}   
						return;
					}  
					// Cursors and the more-pages flag come from the latest non-empty page. The
					// adapter's last-row check reads them.
					lastId = ((ZhishiqiechuoJsonData)jsonData).lastId;
					nextCursor = ((ZhishiqiechuoJsonData)jsonData).nextCursor;
					hasMore = ((ZhishiqiechuoJsonData)jsonData).hasMore;
				}   
			}
			else if (jsonData instanceof MYselfFriendsGuanZhu)
			{
				// Follow result: after an error-message check, the server's followed state is
				// written to the clicked row.
				String msg = ((MYselfFriendsGuanZhu)jsonData).getMessage();
				if (!TextUtils.isEmpty(msg) && getActivity() != null) 
				{
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}
				// This local holds the clicked row author's name, which the loop below uses as the
				// match key; it is not the currentUserId field.
				String currentUserId = "";
				boolean isFollow = false;
				// The bounds check covers a list that a refresh shortened while the request was
				// running.
				if (clickedPosition >= 0 && dataList != null && (dataList.size() > clickedPosition)) 
				{
					Object obj = dataList.get(clickedPosition);
					if (obj instanceof ZhishiqiechuoJsonData.TopicItem) 
					{
						((ZhishiqiechuoJsonData.TopicItem)obj).followed = ((MYselfFriendsGuanZhu)jsonData).getResult().followed;
						isFollow = ((ZhishiqiechuoJsonData.TopicItem)obj).followed;
						currentUserId = ((ZhishiqiechuoJsonData.TopicItem)obj).author.name;
					} 
					if (obj instanceof ZhishiqiechuoJsonData.ReplyItem) 
					{
						((ZhishiqiechuoJsonData.ReplyItem)obj).followed = ((MYselfFriendsGuanZhu)jsonData).getResult().followed;
						isFollow = ((ZhishiqiechuoJsonData.ReplyItem)obj).followed;
						currentUserId = ((ZhishiqiechuoJsonData.ReplyItem)obj).author.name;
					}   
				}   
				// Every row by the same author, matched on author.name, gets the same followed
				// state, so all of that author's follow buttons agree.
				if (!TextUtils.isEmpty(currentUserId) && dataList != null && dataList.size() > 0)
				{
					for (int i = 0; i < dataList.size(); i++) 
					{
						Object obj = dataList.get(i);
						if (obj instanceof ZhishiqiechuoJsonData.TopicItem) 
						{
							ZhishiqiechuoJsonData.TopicItem tmp = (ZhishiqiechuoJsonData.TopicItem)obj;
							if (tmp.author != null && tmp.author.name.equals(currentUserId))
							{
								tmp.followed = isFollow;
							}   
						}   
						if (obj instanceof ZhishiqiechuoJsonData.ReplyItem) 
						{
							ZhishiqiechuoJsonData.ReplyItem tmp = (ZhishiqiechuoJsonData.ReplyItem)obj;
							if (tmp.author != null && tmp.author.name.equals(currentUserId))
							{
								tmp.followed = isFollow;
							}   
						}   
					}   
				}   
			} 
			else if (jsonData instanceof MYselfFriendsDianZhan) 
			{
				// Praise result: only the clicked row takes the server's praised flag and count.
				// The rebind below then replaces the count the tap animation showed.
				String msg = ((MYselfFriendsDianZhan)jsonData).getMessage();
				if (!TextUtils.isEmpty(msg) && getActivity() != null) 
				{
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}   
				if (clickedPosition >= 0 && dataList != null && (dataList.size() > clickedPosition)) 
				{
					Object obj = dataList.get(clickedPosition);
					if (obj instanceof ZhishiqiechuoJsonData.TopicItem) 
					{
						ZhishiqiechuoJsonData.TopicItem tmp = (ZhishiqiechuoJsonData.TopicItem)obj;
						tmp.praised = ((MYselfFriendsDianZhan)jsonData).getResult().praised;
						tmp.praiseCount = ((MYselfFriendsDianZhan)jsonData).getResult().praiseCount;
					} 
					if (obj instanceof ZhishiqiechuoJsonData.ReplyItem) 
					{
						ZhishiqiechuoJsonData.ReplyItem tmp = (ZhishiqiechuoJsonData.ReplyItem)obj;
						tmp.praised = ((MYselfFriendsDianZhan)jsonData).getResult().praised;
						tmp.praiseCount = ((MYselfFriendsDianZhan)jsonData).getResult().praiseCount;
					}   
				}   
			}   
			// Every branch that did not return early rebinds the rows and clears the pending row
			// index.
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}   
			clickedPosition = -1;
		}   
	}

	/**
	 * Views of one row, cached in the row's tag so recycled rows skip findViewById. Each row keeps
	 * its own image loader for its avatar.
	 */
	private static final class TopicViewHolder 
	{
		RelativeLayout itemWrapper;

		TextView title ;
		View topItem;
		View divider;
		View topLine;
		View rootView;

		TextView contentTitle;
		
		TextView nameText;
		TextView timeText; 
		TextView contentText;
		TextView tag0Text;
		TextView tag1Text;
		TextView tag2Text;
		TextView tag3Text;
		TextView cancelText;
		TextView commentText;
		TextView likeText;
		ColorFlagView replyIcon;
		ImageView likeIcon;
		View nameLayout;

		LinearLayout cancelLayout;
		View likeLayout;
		View commentLayout;
		View separator;
		ImageView avatar;   
		ImageLoader2 avatarLoader;  
	}   

	/**
	 * Binds the fragment's own dataList. Changes made in onJsonResult appear once
	 * notifyDataSetChanged is called.
	 */
	private final class TopicAdapter extends BaseAdapter
	{
		private Context context;
		TopicAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			// A null list counts as empty.
			return (dataList != null)?dataList.size():0;
		}

		@Override
		public Object getItem(int position) 
		{
			// No bounds check is made here; positions come from getCount.
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup vg) 
		{
			final Object item = getItem(position);
			TopicViewHolder holder;
			// New rows are inflated and themed once. Recycled rows get their holder back from the
			// view tag, and only the data below is bound again.
			if (view == null)
			{
				holder = new TopicViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.stock_sq_zhishiqiechuo_item, null);
				holder.rootView = view.findViewById(R.id.rootView);
				holder.title = (TextView) view.findViewById(R.id.titleText);
				holder.topItem = view.findViewById(R.id.topItem);
				holder.divider = view.findViewById(R.id.divider);
				holder.topLine = view.findViewById(R.id.top_line);
				holder.topLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqRootViewBg));
				holder.topItem.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeTopItemBg));
				holder.title.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.divider.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
				holder.nameText = (TextView)view.findViewById(R.id.talks_name_txt);
				holder.timeText = (TextView)view.findViewById(R.id.createtime_txt);
				holder.contentText = (TextView)view.findViewById(R.id.txt_content);
				holder.contentTitle = (TextView)view.findViewById(R.id.txt_title);
				holder.tag0Text = (TextView)view.findViewById(R.id.right0_img);
				holder.tag1Text = (TextView)view.findViewById(R.id.right1_img);
				holder.tag2Text = (TextView)view.findViewById(R.id.right2_img);
				holder.tag3Text = (TextView)view.findViewById(R.id.right3_img);
				holder.cancelText = (TextView)view.findViewById(R.id.cancelexcep_txt);
				holder.commentText = (TextView)view.findViewById(R.id.pingjia_txt);
				holder.likeText = (TextView)view.findViewById(R.id.dianzhan_txt);
				holder.likeIcon = (ImageView)view.findViewById(R.id.img_dz);
				holder.nameLayout = view.findViewById(R.id.lin_name);

				holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.commentText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.contentTitle.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.nameText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemNameColor));
				holder.contentText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.timeText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTimeColor));

				holder.avatar = (ImageView)view.findViewById(R.id.left_img);			
				holder.cancelLayout = (LinearLayout)view.findViewById(R.id.linea_cancel);
				holder.likeLayout = view.findViewById(R.id.linea_dianzhan);
				holder.commentLayout = view.findViewById(R.id.linea_pingjia);
				holder.replyIcon = (ColorFlagView)view.findViewById(R.id.replyIcon);
				holder.itemWrapper = (RelativeLayout)view.findViewById(R.id.mncg_watch_listview_item_wrapper);
				holder.separator = view.findViewById(R.id.v_sep_1);
				holder.avatarLoader = new ImageLoader2();
				if (getActivity() != null)
				{
					holder.rootView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqRootViewBg));
					holder.itemWrapper.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemBg));
					view.findViewById(R.id.divider1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
					view.findViewById(R.id.divider2).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
					view.findViewById(R.id.vie_hori).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
					view.findViewById(R.id.v_sep_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
					view.findViewById(R.id.v_sep_2).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.colorSqColumnDivider));
				}   
				view.setTag(holder);
			} 
			else
			{
				holder = (TopicViewHolder)view.getTag();
			}
			// A null item skips all binding. The avatar step after this block then finds no author
			// and leaves the image as it is.
			if (item != null) 
			{
				// A title band shows for items with a title. At position 0 the rootView is hidden
				// while the band shows.
				if (item instanceof ZhishiqiechuoJsonData.TopicItem) 
				{
					if (!TextUtils.isEmpty(((ZhishiqiechuoJsonData.TopicItem)item).title)) 
					{
						holder.title.setText(((ZhishiqiechuoJsonData.TopicItem)item).title);
						holder.topLine.setVisibility(View.VISIBLE);
						if (position == 0)
						{
							holder.rootView.setVisibility(View.GONE);
						}
						else
						{
							holder.rootView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						holder.topLine.setVisibility(View.GONE);
						holder.rootView.setVisibility(View.VISIBLE);
					}   
				}   
				if (item instanceof ZhishiqiechuoJsonData.ReplyItem) 
				{
					if (!TextUtils.isEmpty(((ZhishiqiechuoJsonData.ReplyItem)item).title))
					{
						holder.title.setText(((ZhishiqiechuoJsonData.ReplyItem)item).title);
						holder.topLine.setVisibility(View.VISIBLE);
						if (position == 0)
						{
							holder.rootView.setVisibility(View.GONE);
						}
						else
						{
							holder.rootView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						holder.topLine.setVisibility(View.GONE);
						holder.rootView.setVisibility(View.VISIBLE);
					}   
				}   
				// Only the first row can keep its title band, because every other position hides
				// it after the type checks above.
				if (position != 0)
				{
					holder.topLine.setVisibility(View.GONE);
				}
				// topicType 1 opens the local topic detail page with the token and encoded
				// double-info. topicType 2 navigates with a bundle that carries the URL, limits
				// and reply data. Any other type does nothing.
				holder.topLine.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						int topicType = 0;
						String topicId = null;
						boolean allowReply = false;
						String topicReplies = null;
						String topicUrl = null;
						String title = null;
						int contentLimitCount = 0;
						if(item instanceof ZhishiqiechuoJsonData.TopicItem)
						{
							topicType = ((ZhishiqiechuoJsonData.TopicItem)item).topicType;
							topicId = ((ZhishiqiechuoJsonData.TopicItem)item).topicId;
							allowReply = ((ZhishiqiechuoJsonData.TopicItem)item).allowReply;
							topicReplies = ((ZhishiqiechuoJsonData.TopicItem)item).replyCount;
							topicUrl = ((ZhishiqiechuoJsonData.TopicItem)item).url;
							contentLimitCount = ((ZhishiqiechuoJsonData.TopicItem)item).contentLimit;
							title = ((ZhishiqiechuoJsonData.TopicItem)item).author.name;
						}
						else if(item instanceof ZhishiqiechuoJsonData.ReplyItem)
						{
							topicType = ((ZhishiqiechuoJsonData.ReplyItem)item).topicType;
							topicId = ((ZhishiqiechuoJsonData.ReplyItem)item).topicId;
							allowReply = ((ZhishiqiechuoJsonData.ReplyItem)item).allowReply;
							topicReplies = ((ZhishiqiechuoJsonData.ReplyItem)item).replyCount;
							topicUrl = ((ZhishiqiechuoJsonData.ReplyItem)item).url;
							contentLimitCount = ((ZhishiqiechuoJsonData.ReplyItem)item).contentLimit;
							title = ((ZhishiqiechuoJsonData.ReplyItem)item).author.name;
						}
						Bundle bundle = new Bundle();
						if (topicType == 1) 
						{
							StringBuffer detailUrl = new StringBuffer();
							detailUrl.append("file:///android_asset/");
							detailUrl.append("topicDetail/");
							// themeIndex 0 selects Index.html; any other theme selects
							// Index-b.html.
							if (ThemeResources.themeIndex == 0)
							{
								detailUrl.append("Index.html");
							}
							else
							{
								detailUrl.append("Index-b.html");
							}   
							if (!TextUtils.isEmpty(topicId)) 
							{
								detailUrl.append("?topicId=" + topicId);
								CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
								if (userInfo != null) 
								{
									detailUrl.append("&" + "Authorization-AccessToken" + "=" + userInfo.buildAuthHeadersLegacy());
									String doubleInfo = userInfo.getDoubleInfoUrl();
									if (doubleInfo == null || doubleInfo.length() == 0) 
									{
										doubleInfo = "&fm=0&se=16&mv=";
									}   
									try 
									{
										// Encoding turns the whole "&"+doubleInfo string into one
										// parameter value, so a "&" becomes "%26" and "=" becomes
										// "%3D". An encoding exception leaves the parameter out.
										detailUrl.append("&doubleInfo=" + URLEncoder.encode("&" + doubleInfo, "utf-8"));
									}
									catch (UnsupportedEncodingException e)
									{
									}   
								}   
								if (getActivity() != null)
								{
									Bundle args = new Bundle();
									args.putBoolean("key_show_share", true);
									args.putString("key_tipicid", String.valueOf(topicId));
									args.putString("key_url", detailUrl.toString());
									args.putString("key_title", "评论详情");
									args.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
									args.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");
									((CStock)getActivity()).openWebPageWithArgs(FragZhiShiQiChuoXiangXi.this, args);
								}   
							}   
						} 
						else if (topicType == 2) 
						{
							// A null topic URL is sent as an empty string.
							if (topicUrl == null) 
							{
								topicUrl = "";
							}   
							bundle.putString("url", topicUrl);
							bundle.putString("topicId", topicId);
							bundle.putString("title", title);
							bundle.putInt("contentLimit", contentLimitCount);
							bundle.putBoolean("allowReply", allowReply);
							bundle.putString("topicReplies", topicReplies);
							bundle.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
							bundle.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");
							FragmentRouter.navigate(getActivity(), 2000005, FragZhiShiQiChuoXiangXi.this, bundle);
						}   
					}   
				});
				// The reply icon is reset on every bind, because a recycled row may carry an
				// earlier row's colour.
				holder.replyIcon.resetColor();
				String[] tags = null;
				if (item instanceof ZhishiqiechuoJsonData.TopicItem) 
				{
					if (((ZhishiqiechuoJsonData.TopicItem)item).showReplyIcon)
					{
						holder.replyIcon.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.replyIcon.setVisibility(View.GONE);
					}   
					if (((ZhishiqiechuoJsonData.TopicItem)item).author != null)
					{
						holder.nameText.setText(((ZhishiqiechuoJsonData.TopicItem)item).author.name);
					}   
					holder.timeText.setText(((ZhishiqiechuoJsonData.TopicItem)item).createTime);
					holder.contentText.setText(((ZhishiqiechuoJsonData.TopicItem)item).content);
					tags = ((ZhishiqiechuoJsonData.TopicItem)item).tags;
				} 
				else if (item instanceof ZhishiqiechuoJsonData.ReplyItem) 
				{
					if (((ZhishiqiechuoJsonData.ReplyItem)item).showReplyIcon)
					{
						holder.replyIcon.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.replyIcon.setVisibility(View.GONE);
					}   
					if (((ZhishiqiechuoJsonData.ReplyItem)item).author != null)
					{
						holder.nameText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).author.name);
					}   
					holder.timeText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).createTime);
					holder.contentText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).content);
					tags = ((ZhishiqiechuoJsonData.ReplyItem)item).tags;
				}   
				// Up to four tag slots are filled. A slot is visible only when its tag text is
				// non-empty, and unused slots are hidden.
				if (tags == null || (tags != null && tags.length == 0)) 
				{
					holder.tag0Text.setVisibility(View.GONE);
					holder.tag1Text.setVisibility(View.GONE);
					holder.tag2Text.setVisibility(View.GONE);
					holder.tag3Text.setVisibility(View.GONE);
				} 
				else if (tags != null && tags.length > 0) 
				{
					switch (tags.length)
					{
					case 0:
					case (-1):
						holder.tag0Text.setVisibility(View.GONE);
						holder.tag1Text.setVisibility(View.GONE);
						holder.tag2Text.setVisibility(View.GONE);
						holder.tag3Text.setVisibility(View.GONE);
						break;
					case 1:
						if (!TextUtils.isEmpty(tags[0]))
						{
							holder.tag0Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag0Text.setVisibility(View.GONE);
						}   
						holder.tag1Text.setVisibility(View.GONE);
						holder.tag2Text.setVisibility(View.GONE);
						holder.tag3Text.setVisibility(View.GONE);
						holder.tag0Text.setText(tags[0]);
						break;
					case 2:
						if (!TextUtils.isEmpty(tags[0]))
						{
							holder.tag0Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag0Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[1]))
						{
							holder.tag1Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag1Text.setVisibility(View.GONE);
						}   
						holder.tag2Text.setVisibility(View.GONE);
						holder.tag3Text.setVisibility(View.GONE);
						holder.tag0Text.setText(tags[0]);
						holder.tag1Text.setText(tags[1]);
						break;
					case 3:
						if (!TextUtils.isEmpty(tags[0]))
						{
							holder.tag0Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag0Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[1]))
						{
							holder.tag1Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag1Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[2]))
						{
							holder.tag2Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag2Text.setVisibility(View.GONE);
						}   
						holder.tag3Text.setVisibility(View.GONE);
						holder.tag0Text.setText(tags[0]);
						holder.tag1Text.setText(tags[1]);
						holder.tag2Text.setText(tags[2]);
						break;
					case 4:
						if (!TextUtils.isEmpty(tags[0]))
						{
							holder.tag0Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag0Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[1]))
						{
							holder.tag1Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag1Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[2]))
						{
							holder.tag2Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag2Text.setVisibility(View.GONE);
						}   
						if (!TextUtils.isEmpty(tags[3]))
						{
							holder.tag3Text.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.tag3Text.setVisibility(View.GONE);
						}   
						holder.tag0Text.setText(tags[0]);
						holder.tag1Text.setText(tags[1]);
						holder.tag2Text.setText(tags[2]);
						holder.tag3Text.setText(tags[3]);
						break;
					}   
				}   
				if (item instanceof ZhishiqiechuoJsonData.TopicItem)
				{
					holder.contentTitle.setText(((ZhishiqiechuoJsonData.TopicItem)item).title);
				}   
				if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
				{
					holder.contentTitle.setText(((ZhishiqiechuoJsonData.ReplyItem)item).title);
				}   
				// The follow button and its separator are shown only for items that allow
				// following.
				if ((item instanceof ZhishiqiechuoJsonData.TopicItem && ((ZhishiqiechuoJsonData.TopicItem)item).showFollow) || (item instanceof ZhishiqiechuoJsonData.ReplyItem && ((ZhishiqiechuoJsonData.ReplyItem)item).showFollow)) 
				{
					holder.cancelLayout.setVisibility(View.VISIBLE);
					holder.separator.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.separator.setVisibility(View.GONE);
					holder.cancelLayout.setVisibility(View.GONE);
				}   
				// The caption and icon follow the item's followed flag: "取消" when followed, "关注"
				// when not.
				if ((item instanceof ZhishiqiechuoJsonData.TopicItem  && ((ZhishiqiechuoJsonData.TopicItem)item).followed) || (item instanceof ZhishiqiechuoJsonData.ReplyItem && ((ZhishiqiechuoJsonData.ReplyItem)item).followed)) 
				{
					holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.cancelText.setText("取消");
					holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfCancalException), 0, 0, 0);
				}
				else
				{
					holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.cancelText.setText("关注");
					holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfCancalExceptionPlus), 0, 0, 0);
				}   
				// Unregistered users only get a toast. Otherwise the author's userId, the row
				// position and the follow flag are stored before loading, and the server's answer
				// sets the new state in onJsonResult.
				holder.cancelLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(DataCenter.getInstance().getUserInfo().isRegistered())
						{
							if (item instanceof ZhishiqiechuoJsonData.TopicItem)
							{
								if (((ZhishiqiechuoJsonData.TopicItem)item).author != null)
								{
									currentUserId = ((ZhishiqiechuoJsonData.TopicItem)item).author.userId;
								}   
							}   
							if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
							{
								if (((ZhishiqiechuoJsonData.ReplyItem)item).author != null)
								{
									currentUserId = ((ZhishiqiechuoJsonData.ReplyItem)item).author.userId;
								}   
							}   
							isFollowRequest = true;
							clickedPosition = position;
							loadJsonData();
						}
						else
						{
							if (getActivity() != null)
							{
								Toast.makeText(getActivity(), "您还未登录，赶快注册登录", Toast.LENGTH_LONG).show();
							}   
						}   
					}   
				});
				// Reply count is shown as text; the icon comes from the theme.
				if (item instanceof ZhishiqiechuoJsonData.TopicItem)
				{
					holder.commentText.setText(((ZhishiqiechuoJsonData.TopicItem)item).replyCount + "");
				} 
				if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
				{
					holder.commentText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).replyCount + "");
				}   
				holder.commentText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfPingjia), 0, 0, 0);
				// Opens the topic detail page when the item has a topicId. The URL carries the
				// theme page, the token and the encoded double-info. Items without a topicId
				// ignore the tap.
				holder.commentLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if ((item instanceof ZhishiqiechuoJsonData.TopicItem && !TextUtils.isEmpty(((ZhishiqiechuoJsonData.TopicItem)item).topicId)) 
								|| (item instanceof ZhishiqiechuoJsonData.ReplyItem && !TextUtils.isEmpty(((ZhishiqiechuoJsonData.ReplyItem)item).topicId))) 
						{
							StringBuffer detailUrl = new StringBuffer();
							detailUrl.append("file:///android_asset/");
							detailUrl.append("topicDetail/");
							if (ThemeResources.themeIndex == 0)
							{
								detailUrl.append("Index.html");
							}
							else
							{
								detailUrl.append("Index-b.html");
							}   
							if (item instanceof ZhishiqiechuoJsonData.TopicItem)
							{
								detailUrl.append("?topicId=" + ((ZhishiqiechuoJsonData.TopicItem)item).topicId);
							}   
							if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
							{
								detailUrl.append("?topicId=" + ((ZhishiqiechuoJsonData.ReplyItem)item).topicId);
							}   
							CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
							if (userInfo != null) 
							{
								detailUrl.append("&" + "Authorization-AccessToken" + "=" + userInfo.buildAuthHeadersLegacy());
								String doubleInfo = userInfo.getDoubleInfoUrl();
								if (doubleInfo == null || doubleInfo.length() == 0) 
								{
									doubleInfo = "fm=0&se=16&mv=";
								}   
								try 
								{
									detailUrl.append("&doubleInfo=" + URLEncoder.encode("&" + doubleInfo, "utf-8"));
								} 
								catch (UnsupportedEncodingException e) 
								{
								}   
							}   
							if (getActivity() != null) 
							{
								Bundle args = new Bundle();
								args.putBoolean("key_show_share", true);
								if (item instanceof ZhishiqiechuoJsonData.TopicItem)
								{
									args.putString("key_tipicid", ((ZhishiqiechuoJsonData.TopicItem)item).topicId);
								}   
								if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
								{
									args.putString("key_tipicid", ((ZhishiqiechuoJsonData.ReplyItem)item).topicId);
								}   
								args.putString("key_url", detailUrl.toString());
								args.putString("key_title", "帖子详情");
								args.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
								args.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");
								((CStock)getActivity()).openWebPageWithArgs(FragZhiShiQiChuoXiangXi.this, args);
							}   
						}   
					}
				});
				// Tapping the row body opens the same detail page as the comment button.
				holder.itemWrapper.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if ((item instanceof ZhishiqiechuoJsonData.TopicItem && !TextUtils.isEmpty(((ZhishiqiechuoJsonData.TopicItem)item).topicId)) 
								|| (item instanceof ZhishiqiechuoJsonData.ReplyItem && !TextUtils.isEmpty(((ZhishiqiechuoJsonData.ReplyItem)item).topicId))) 
						{
							StringBuffer detailUrl = new StringBuffer();
							detailUrl.append("file:///android_asset/");
							detailUrl.append("topicDetail/");
							if (ThemeResources.themeIndex == 0)
							{
								detailUrl.append("Index.html");
							}
							else
							{
								detailUrl.append("Index-b.html");
							}   
							if (item instanceof ZhishiqiechuoJsonData.TopicItem)
							{
								detailUrl.append("?topicId=" + ((ZhishiqiechuoJsonData.TopicItem)item).topicId);
							}   
							if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
							{
								detailUrl.append("?topicId=" + ((ZhishiqiechuoJsonData.ReplyItem)item).topicId);
							}   
							CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
							if (userInfo != null) 
							{
								detailUrl.append("&" + "Authorization-AccessToken" + "=" + userInfo.buildAuthHeadersLegacy());
								String doubleInfo = userInfo.getDoubleInfoUrl();
								if (doubleInfo == null || doubleInfo.length() == 0) 
								{
									doubleInfo = "fm=0&se=16&mv=";
								}   
								try 
								{
									detailUrl.append("&doubleInfo=" + URLEncoder.encode("&" + doubleInfo, "utf-8"));
								} 
								catch (UnsupportedEncodingException e) 
								{
								}   
							}   
							if (getActivity() != null) 
							{
								Bundle args = new Bundle();
								args.putBoolean("key_show_share", true);
								if (item instanceof ZhishiqiechuoJsonData.TopicItem)
								{
									args.putString("key_tipicid", ((ZhishiqiechuoJsonData.TopicItem)item).topicId);
								}   
								if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
								{
									args.putString("key_tipicid", ((ZhishiqiechuoJsonData.ReplyItem)item).topicId);
								}   
								args.putString("key_url", detailUrl.toString());
								args.putString("key_title", "帖子详情");
								args.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
								args.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");
								((CStock)getActivity()).openWebPageWithArgs(FragZhiShiQiChuoXiangXi.this, args);
							}  
						}   
					}
				});
				// Opens the author's profile with the author's name as title and their user id.
				holder.avatar.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if (getActivity() != null && getActivity() instanceof CStock)
						{
							Bundle args = new Bundle();
							if (item instanceof ZhishiqiechuoJsonData.TopicItem)
							{
								args.putString("title", ((ZhishiqiechuoJsonData.TopicItem)item).author.name);
								args.putString("userid", ((ZhishiqiechuoJsonData.TopicItem)item).author.userId);
							}   
							if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
							{
								args.putString("title", ((ZhishiqiechuoJsonData.ReplyItem)item).author.name);
								args.putString("userid", ((ZhishiqiechuoJsonData.ReplyItem)item).author.userId);
							}   
							((CStock)getActivity()).openOthersEmoneyFriends(FragZhiShiQiChuoXiangXi.this, -1, args);
						}   
					}
				});
				// The name area opens the same profile as the avatar.
				holder.nameLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (getActivity() != null && getActivity() instanceof CStock) 
						{
							Bundle args = new Bundle();
							if (item instanceof ZhishiqiechuoJsonData.TopicItem)
							{
								args.putString("title", ((ZhishiqiechuoJsonData.TopicItem)item).author.name);
								args.putString("userid", ((ZhishiqiechuoJsonData.TopicItem)item).author.userId);
							}   
							if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
							{
								args.putString("title", ((ZhishiqiechuoJsonData.ReplyItem)item).author.name);
								args.putString("userid", ((ZhishiqiechuoJsonData.ReplyItem)item).author.userId);
							}   
							((CStock)getActivity()).openOthersEmoneyFriends(FragZhiShiQiChuoXiangXi.this, -1, args);
						}   
					}
				});
				// The colour and icon show whether the item is praised; the count text is the
				// item's praiseCount in both cases.
				if ((item instanceof ZhishiqiechuoJsonData.TopicItem && ((ZhishiqiechuoJsonData.TopicItem)item).praised) || (item instanceof ZhishiqiechuoJsonData.ReplyItem && ((ZhishiqiechuoJsonData.ReplyItem)item).praised)) 
				{
					holder.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
					if (item instanceof ZhishiqiechuoJsonData.TopicItem)
					{
						holder.likeText.setText(((ZhishiqiechuoJsonData.TopicItem)item).praiseCount + "");
					} 
					else if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
					{
						holder.likeText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).praiseCount + "");
					}   
					holder.likeIcon.setImageResource(R.drawable.myself_dianzhan_h);
				}
				else
				{
					holder.likeText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					if (item instanceof ZhishiqiechuoJsonData.TopicItem)
					{
						holder.likeText.setText(((ZhishiqiechuoJsonData.TopicItem)item).praiseCount + "");
					} 
					else if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
					{
						holder.likeText.setText(((ZhishiqiechuoJsonData.ReplyItem)item).praiseCount + "");
					}   
					holder.likeIcon.setImageResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD));
				}   
				// Captures the bound item's praise state and id for the click handler, since the
				// row can be rebound before the tap.
				String count = "";
				boolean praised = false;
				String id = "";
				if (item instanceof ZhishiqiechuoJsonData.TopicItem)
				{
					count = ((ZhishiqiechuoJsonData.TopicItem)item).praiseCount;
					praised = ((ZhishiqiechuoJsonData.TopicItem)item).praised;
					id = ((ZhishiqiechuoJsonData.TopicItem)item).topicId;
				}   
				if (item instanceof ZhishiqiechuoJsonData.ReplyItem)
				{
					count = ((ZhishiqiechuoJsonData.ReplyItem)item).praiseCount;
					praised = ((ZhishiqiechuoJsonData.ReplyItem)item).praised;
					id = ((ZhishiqiechuoJsonData.ReplyItem)item).topicId;
				}   
				final ImageView iconImage = holder.likeIcon;
				final TextView textShow = holder.likeText;
				final LinearLayout linearLayout = (LinearLayout)holder.likeLayout;
				// The layout's tag holds the state shown in the row, and each tap flips it.
				// Example: praised with count "12" shows "11" on the first tap and "12" on the
				// second; unpraised shows "13" and then "12".
				holder.likeLayout.setTag(praised);
				final String finalCount = count;
				final boolean initiallyPraised = praised;
				final String finalId = id;
				holder.likeLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (getActivity() != null && getActivity() instanceof CStock)
						{
							ViewUtils.playScaleAnimation(iconImage, new ViewUtils.AnimationCallback()
							{
								@Override
								public void onFinish() 
								{
									boolean dianZan = (Boolean) linearLayout.getTag();
									String tmpCount = finalCount;
									if (dianZan) 
									{
										tmpCount = FragZhiShiQiChuoXiangXi.adjustCount(tmpCount, dianZan, initiallyPraised);
										iconImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
									} 
									else 
									{
										tmpCount = FragZhiShiQiChuoXiangXi.adjustCount(tmpCount, dianZan, initiallyPraised);
										iconImage.setBackgroundResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD));
									}   
									textShow.setText(tmpCount);
									linearLayout.setTag(!dianZan);
								}   
							});
							// The request is sent as soon as the animation starts, not after it
							// ends. Its result updates the item and rebinds the row with the
							// server's count.
							topicId = finalId;
							isPraiseRequest = true;
							clickedPosition = position;
							loadJsonData();
						}
					}
				});
			}   
			// A non-empty avatar URL is loaded and sets avatarLevel to -1, so no level badge
			// covers it. Otherwise the author's level picks the image: 0 keeps the current one, 1
			// to 7 map to their badges, and any other value, such as 9, uses level 7.
			int avatarLevel = 0;
			String replacedAvatar = "";
			if (item instanceof ZhishiqiechuoJsonData.TopicItem && ((ZhishiqiechuoJsonData.TopicItem)item).author != null) 
			{ 
				replacedAvatar = ((ZhishiqiechuoJsonData.TopicItem)item).author.avatar;
				avatarLevel = ((ZhishiqiechuoJsonData.TopicItem)item).author.level;   
			}   
			if (item instanceof ZhishiqiechuoJsonData.ReplyItem && ((ZhishiqiechuoJsonData.ReplyItem)item).author != null) { 
				replacedAvatar = ((ZhishiqiechuoJsonData.ReplyItem)item).author.avatar;
				avatarLevel = ((ZhishiqiechuoJsonData.ReplyItem)item).author.level;
			}   
			if (!TextUtils.isEmpty(replacedAvatar))
			{
				loadAvatar(holder.avatarLoader, holder.avatar, replacedAvatar);
				avatarLevel = -1;
			}   
			int resId = 0;
			switch (avatarLevel)
			{
			case (-1):
			case 0: 
				break; 
			case 1: 
				resId = R.drawable.mncg_icon_user_level_1; 
				break; 
			case 2: 
				resId = R.drawable.mncg_icon_user_level_2; 
				break; 
			case 3: 
				resId = R.drawable.mncg_icon_user_level_3; 
				break; 
			case 4: 
				resId = R.drawable.mncg_icon_user_level_4; 
				break; 
			case 5: 
				resId = R.drawable.mncg_icon_user_level_5; 
				break; 
			case 6: 
				resId = R.drawable.mncg_icon_user_level_6; 
				break; 
			case 7: 
				resId = R.drawable.mncg_icon_user_level_7; 
				break;              
			default:
				resId = R.drawable.mncg_icon_user_level_7; 
				break; 
			}   
			if (avatarLevel != -1)
			{
				holder.avatar.setImageResource(resId);
			}   			             
			// Reaching the last row triggers loading of the next page.
			if ((getCount() - 1) == position && hasMore && !TextUtils.isEmpty(lastId))
			{
				// The next page is appended rather than replacing the rows. Clearing hasMore keeps
				// a rebind of this last row from requesting again before the result arrives.
				needReload = false;
				hasMore = false;
				nextCursor = "";
				loadJsonData();
			}   
			return view;
		} 
	}   

	/**
	 * Loads an avatar into the given view. A URL starting with http or https whose lowercase form
	 * contains ".jpg" or ".png" anywhere, such as "a.PNG?x=1", is fetched through avatarLoader and
	 * set when the bitmap arrives. Any other string is left as the current image unless the branch
	 * below resolves it.
	 */
	public final void loadAvatar(final ImageLoader2 avatarLoader, final ImageView avatar, String avatarUrl)
	{
		if (avatarLoader != null && !TextUtils.isEmpty(avatarUrl)) 
		{
			boolean isImageExtension = avatarUrl.toLowerCase().contains(".jpg") || avatarUrl.toLowerCase().contains(".png");
			if (isImageExtension && (avatarUrl.startsWith("http://") || avatarUrl.startsWith("https://"))) 
			{
				avatarLoader.load(
						getActivity(),
						avatarUrl,
						new ImageLoader2.BitmapCallback() 
						{
							@Override
							public void onBitmapLoaded(Bitmap bitmap) 
							{
								final BitmapDrawable avatarDrawable = new BitmapDrawable(bitmap);
								avatar.setImageBitmap(bitmap);
							}
						});
				return;
			}   
		}   
		// Non-http image names are looked up as local resources.
		if (avatarUrl != null && (avatarUrl.toLowerCase().contains(".jpg") || avatarUrl.toLowerCase().contains(".png"))) 
		{
			try{
				// Only a positive resource id is applied, and lookup exceptions are ignored, so
				// names that cannot be resolved keep the current image.
				int resId = ThemeUtil.resolveId(avatarUrl);
				if (resId > 0) 
				{
					avatar.setImageResource(resId);
				}   
			}
			catch(Exception exception)
			{
			}
		}   
	}   

	/**
	 * Returns the bar found in initLayout; it is null before that.
	 */
	@Override
	public final CTitleBar getTitleBar() 
	{
		return titleBar;
	}   

	/**
	 * Clears progress and the refresh indicator and rebinds the rows. The request flags were
	 * already cleared in getJsonParam, so a failed follow or praise is not repeated;
	 * clickedPosition is not reset. The return value comes from the base class.
	 */
	@Override
	public final boolean onJsonError(YMJsonParam jsonParam, String msg) 
	{
		hideProgress();
		if (refreshListView != null)
		{
			refreshListView.onRefreshComplete();
		}   
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}   
		getActivity();
		return super.onJsonError(jsonParam, msg);
	}   
}
