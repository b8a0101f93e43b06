/*
 * Shows one forum bar's topics in a pull-to-refresh list, with a swipeable ad header, a bottom
 * post bar and follow and praise actions on each row. The single requestType field picks which
 * request getJsonParam builds (0 page list, 1 praise, 2 follow) and how onJsonReceived reads the
 * reply. Actions set it and call loadData, and the follow and praise branches put it back to 0
 * once a non-null reply arrives. Page replies replace or extend topicBarData, which listAdapter
 * and AdHeaderAdapter both read, and rendering the last row asks for the next page.
 * HeaderPagerView and PagerHeaderAdapter run the ad carousel and its cursor indicator.
 */
package cn.galvizo.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqZscqColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.AuthorData;
import cn.galvizo.community.data.MessageBoxData;
import cn.galvizo.community.data.TopicBarAdListData;
import cn.galvizo.community.data.TopicBarDataList;
import cn.galvizo.community.data.TopicBarDataTask;
import cn.galvizo.community.data.TopicBarJsonData;
import cn.galvizo.community.data.TopicTocListData;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CCursorView;
import cn.galvizo.widget.CNestedViewPager;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>论坛吧首页</b>
 */
public final class TopicBarFragment extends SQPageBase {

	/**
	 * Pull-to-refresh wrapper around listView. Its refresh indicator is closed in both
	 * onJsonReceived and onJsonError.
	 */
	private PullToRefreshListView refreshListView = null;
	private ListView listView = null;
	/**
	 * Bottom bar that opens the post screen for members or the login for guests. onJsonReceived
	 * hides it when the bar data does not allow posting.
	 */
	private View topicLayout;

	// 上拉加载刷新
	int refreshMode = 0;
	/**
	 * Page selector for list requests. 0 reloads from the start and replaces topicBarData; 1 sends
	 * lastId and appends. The shown code sets only these two values: onShow and pull-to-refresh
	 * set 0, and rendering the last row sets 1.
	 */
	int pageNum = 0;
	/**
	 * Accumulated list reply that both adapters read. It is null until the first successful page
	 * reply, so the adapters check it for null before using it.
	 */
	private TopicBarJsonData topicBarData = null;

	/**
	 * Copied from the bar data's isAllowPost on each successful page reply. False hides
	 * topicLayout.
	 */
	private boolean hasMoreBars = false;

	/**
	 * Carousel and its adapter are created together, only on the first reply that carries ads.
	 */
	private HeaderPagerView adHeaderView = null;
	private AdHeaderAdapter adAdapter = null;
	/**
	 * Copied from hasMore of the newest page reply. It gates the request for the next page that
	 * rendering the last row triggers.
	 */
	private boolean hasNextPage;
	/**
	 * List header wrapper. Non-null means the header has already been added, which keeps
	 * addHeaderView from running a second time.
	 */
	FrameLayout headerContainer;

	/**
	 * Kind of the pending request: 0 page list, 1 praise, 2 follow. It must still hold the kind
	 * that was sent when the reply arrives, because onJsonReceived reads the reply by this value.
	 */
	int requestType = 0;
	/**
	 * Set by a row's praise click just before a praise request; getJsonParam sends it as
	 * "topicId".
	 */
	String topicId = "";
	/**
	 * Set by a row's follow click just before a follow request. The follow reply handler uses it
	 * again to flip the follow state in the loaded data.
	 */
	String userId = "";
	/**
	 * Bar id from the last page reply that carried bar data. The bottom post bar forwards it.
	 */
	String barId = "";
	/**
	 * Paging cursor from the newest page reply. It is sent as "lastid" only when pageNum is 1.
	 */
	private String lastId = "";
	/**
	 * True from the last-row page request until its reply or error arrives. Without it, every
	 * render of the last row would start another page load.
	 */
	private boolean loadingPage = false;

	boolean hasTitle; // 是否有标题的吧（标题是必填项)
	/**
	 * Overwritten by getWordsLimit on each page reply that carries bar data, and passed on to the
	 * post screen.
	 */
	int contentLimit = 500; // 内容限制长度

	public TopicBarFragment(BaseFragment container) {
		super(container);
	}

	@Override
	public final int getPageType() {
		return 2;
	}

	@Override
	public final void initView() {
		inflateLayout(R.layout.cstock_hq_zqbg_layout);

		// 背景色
		View view = findView(R.id.stocks_root_view);
		view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
				SqHomeColorNames.sqStocksHomeNomalBg));

		refreshListView = (PullToRefreshListView) findView(R.id.sq_bar_home_view);

		// 下拉刷新图片
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(),
				ThemeResources.ScColorNames.animNiu));

		// Pull-to-refresh always restarts from the first page as a list request, overwriting
		// whatever requestType was pending.
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshMode = 1;
				pageNum = 0;
				requestType = 0;
				loadData();

				refreshView.setRefreshing();
			}
		});

		listView = refreshListView.getRefreshableView();
		// Transparent cache hint and selector let rows keep their own themed backgrounds while
		// scrolling or pressed.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 底部转钱条
		topicLayout = findView(R.id.topic_layout);
		topicLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The post screen receives the bar values saved by the last page reply. Before any
				// reply it gets the initial barId and the default limit of 500.
				if (!DataCenter.getInstance().getUserInfo().isGuest()) {
					Bundle bundle = new Bundle();
					bundle.putString("barType", "4");
					bundle.putString("barId", barId);
					bundle.putBoolean("hasTitle", hasTitle);
					bundle.putInt("contentLimit", contentLimit);
					FragmentRouter.navigate(
							getActivity(),
							2000001,
							getHost(), bundle);
				} else {
					// getActivity returns null when the fragment is detached, so the shared CStock
					// instance opens the login instead.
					Activity ac = getActivity();
					if (ac == null) {
						ac = CStock.instance;
					}
					((CStock) ac).openLogin(getHost());
				}

			}
		});

		// Until the first reply the adapter reports zero rows, so the list starts empty.
		listView.setAdapter(listAdapter);

		// 背景色
		findView(R.id.stocks_root_view).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						SqZscqColorNames.zscqTzSep));
		// 回复框样式
		View replyLayout = findView(R.id.reply_layout);
		replyLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
				ThemeResources.SqSfcColorNames.sqSfcSubmitBackground));
		replyLayout.findViewById(R.id.view_one_verc).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		replyLayout.findViewById(R.id.view_three_verc).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		replyLayout.findViewById(R.id.view_two_horiz).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		replyLayout.findViewById(R.id.gray_one_txt).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder1));
		replyLayout.findViewById(R.id.white_two_txt).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder2));
		for (int id : new int[] { R.id.gray_one_txt, R.id.white_two_txt }) // its words
			((TextView) replyLayout.findViewById(id)).setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
	}

	@Override
	public final void onShow() {
		super.onShow();
		pageNum = 0;
		requestType = 0;
		loadData();
	}

	/**
	 * Sends a request of the current requestType. Callers set requestType first, and for list
	 * requests also pageNum.
	 */
	final void loadData() {
		requestData(requestType);
	}

	@Override
	public final boolean isTabSupported(int tabType) {
		return tabType == 0 || tabType == 2
				|| tabType == 1;
	}

	@Override
	public final YMJsonParam getJsonParam() {
		String requestUrl;
		YMHttpRequestParams requestParams;

		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		YMJsonParam param = null;

		if (userInfo == null) {
			return param;
		}

		// Query suffix appended to each of the three URLs. A non-empty double-info string from the
		// user replaces this default.
		String ui = "fm=0&se=16&mv=";
		if (null != userInfo
				&& null != userInfo.getDoubleInfoUrl()
				&& 0 != userInfo.getDoubleInfoUrl()
						.length()) {
			ui = userInfo.getDoubleInfoUrl();
		}

		switch (requestType) {
		case 0:
			requestUrl = "https://mt.community.example/bbs/bar?" + ui;
			requestParams = new YMHttpRequestParams();
			param = new YMJsonParam(requestUrl);
			param.setHeaders(userInfo.buildAuthHeaders());
			requestParams.put("barType", "4");

			// Only follow-up pages send lastid, so the server continues after the last item
			// already loaded.
			if (pageNum == 1) {
				requestParams.put("lastid", lastId);
			}

			param.params = requestParams;
			param.requestMode = 1;
			// All three request kinds use TopicBarDataTask. onJsonReceived therefore cannot tell
			// them apart by task name and relies on requestType instead.
			param.taskClassName = TopicBarDataTask.class.getName();
			break;
		case 1: // 话题点赞
			// Carries the topicId stored by the row's praise click.
			requestUrl = "https://mt.community.example/bbs/my/Praise?" + ui;
			YMHttpRequestParams requestParam = new YMHttpRequestParams();
			requestParam.put("topicId", topicId);

			param = new YMJsonParam(requestUrl);
			param.params = requestParam;
			param.setHeaders(userInfo.buildAuthHeaders());
			param.requestMode = 1;
			param.taskClassName = TopicBarDataTask.class.getName();
			break;

		case 2:// 关注/取消关注
			// Carries the userId stored by the row's follow click.
			requestUrl = "https://mt.community.example/bbs/my/follow?" + ui;

			requestParams = new YMHttpRequestParams();
			requestParams.put("userId", userId);

			param = new YMJsonParam(requestUrl);
			param.params = requestParams;
			param.setHeaders(userInfo.buildAuthHeaders());
			param.requestMode = 1;
			param.taskClassName = TopicBarDataTask.class.getName();
			break;
		default:
			break;
		}

		return param;
	}

	@Override
	public final void onJsonReceived(YMJsonParam param, Bundle data) {
		super.onJsonReceived(param, data);
		// The class loader must be set so getParcelable can unmarshal the TopicBarJsonData class.
		data.setClassLoader(TopicBarDataTask.class.getClassLoader());
		data.getParcelable("json");

		if (param.taskClassName.equals(TopicBarDataTask.class.getName())) {// 论坛吧
			TopicBarJsonData jsonData = data.getParcelable("json");

			if (null != jsonData) {

				// Follow reply. On success code "0" it flips the follow state for userId through
				// toggleFollowByTopicId on the loaded data, then rebinds the rows so the follow
				// buttons redraw.
				if (requestType == 2) {
					if (jsonData.getCode().equals("0") && null != jsonData) {

						if (null != topicBarData
								&& null != topicBarData.getBarList()) {
							topicBarData.getBarList().toggleFollowByTopicId(
									userId);
						}
						listAdapter.notifyDataSetChanged();
					}
					requestType = 0;
				} else if (requestType == 1) {
					if (!jsonData.getCode().equals("0")) {
						// A rejected praise rebinds the rows from the loaded data, which still
						// holds the server's praise state.
						listAdapter.notifyDataSetChanged();
					}
					requestType = 0;
				} else if (jsonData.getCode().equals("0")) {

					if (pageNum == 0) {
						topicBarData = jsonData;
					} else {
						topicBarData.append(jsonData);
					}
					// hasNextPage and lastId come from the newest page only, not from the
					// accumulated data.
					hasNextPage = jsonData.hasMore();
					lastId = String.valueOf(jsonData.getLastId());

					listAdapter.notifyDataSetChanged();

					if (null != jsonData.getBarList()) {
						TopicBarDataList.BarData barData = jsonData.getBarList().getBarData();
						if (barData != null) {
							barId = barData.getBarId();
							hasMoreBars = barData.isAllowPost();
							// hasTitle is true only when the bar's topic type equals 12.
							hasTitle = barData.getTopicType() == 12;
							contentLimit = barData.getWordsLimit();
						}

					}

					// The bar is only ever hidden here; nothing in this class shows it again for
					// this page instance.
					if (!hasMoreBars) {
						if (null != topicLayout) {
							topicLayout.setVisibility(View.GONE);
						}
					}

					// 吧的广告
					TopicBarDataList bl = topicBarData.getBarList();
					// The header is built only when the accumulated data holds at least one ad.
					if (bl != null && bl.getAdList() != null
							&& bl.getAdList().size() != 0) {

						if (headerContainer == null) {
							headerContainer = new FrameLayout(getActivity());
							headerContainer.setBackgroundColor(ThemeUtil
									.resolveColor(getActivity(),
											SqZscqColorNames.zscqTzSep));
							// Bottom padding of 4 dp converted to pixels; for example, density 3
							// gives 12 px.
							int padding = (int) (getActivity().getResources()
									.getDisplayMetrics().density * 4);
							headerContainer.setPadding(0, 0, 0, padding);
							adHeaderView = new HeaderPagerView(getActivity());
							adAdapter = new AdHeaderAdapter(getActivity());
							adHeaderView.setPagerAdapter(adAdapter);

							headerContainer.addView(adHeaderView,
									new FrameLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							// The header is added once. Later replies only refresh the ad adapter
							// below.
							listView.addHeaderView(headerContainer);
						}
						adAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		// Reached for every reply, including failure codes and replies from other tasks, so the
		// spinner and the paging guard never stay stuck.
		refreshListView.onRefreshComplete();
		loadingPage = false;
	}

	@Override
	public final boolean onJsonError(YMJsonParam param, String message) {
		// Clearing loadingPage lets a later render of the last row request the failed page again.
		refreshListView.onRefreshComplete();
		loadingPage = false;
		return super.onJsonError(param, message);
	}

	/**
	 * 论坛适配器
	 */
	private BaseAdapter listAdapter = new BaseAdapter() {
		@Override
		public Object getItem(int position) {
			return getDataAt(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// Returns null while nothing is loaded; otherwise the item at that position in the
		// accumulated data.
		private CJsonData getDataAt(int position) {
			if (null == topicBarData || topicBarData.getItemCount() == 0) {
				return null;
			}
			return topicBarData.getItem(position);
		}

		@Override
		public int getViewTypeCount() {
			// Three layouts: 0 top topic, 1 normal topic, 2 empty page. ListView recycles a view
			// only into rows of the same type, which is why the tag casts further down are safe by
			// type.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 2 is returned when nothing is loaded; otherwise topicBarData decides the type
			// per position.
			if (getCount() == 0 || null == topicBarData) {
				return 2;
			}
			return topicBarData.getItemType(position);
		}

		@Override
		public int getCount() {
			return null != topicBarData ? topicBarData.getItemCount() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CJsonData dataObject = getDataAt(position);
			final int viewtype = getItemViewType(position);

			TopTopicHolder topHolder = null;
			TopicItemHolder itemHolder = null;
			EmptyHolder emptyHolder = null;

			// Theme colors for a new row are applied only at inflation. Recycled rows keep the
			// colors they got then.
			if (convertView == null) { // 根据viewtype创建组件
				switch (viewtype) {
				case 0:
					// 置顶话题
					convertView = getActivity()
							.getLayoutInflater()
							.inflate(R.layout.stock_sq_bars_top_topic_item,
									null);
					topHolder = new TopTopicHolder(convertView);
					convertView.setTag(topHolder);
					break;
				case 1:
					// 一般话题
					convertView = getActivity()
							.getLayoutInflater()
							.inflate(
									R.layout.stock_sq_bars_zqbg_normal_topic_item,
									null);
					itemHolder = new TopicItemHolder(convertView);
					if (getActivity() != null) {
						convertView
								.findViewById(R.id.ll_root)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqRootViewBg));
						convertView
								.findViewById(R.id.itemView)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqStocksHomeNomalItemBg));

						convertView
								.findViewById(R.id.divider1)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqDividerColor));
						convertView
								.findViewById(R.id.divider2)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqDividerColor));
						convertView
								.findViewById(R.id.h_sep)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqDividerColor));
						convertView
								.findViewById(R.id.v_sep_left)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqDividerColor));
						convertView
								.findViewById(R.id.v_sep_right)
								.setBackgroundColor(
										ThemeUtil
												.resolveColor(
														getActivity(),
														SqHomeColorNames.sqDividerColor));
						itemHolder.title
								.setTextColor(ThemeUtil
										.resolveColor(
												getActivity(),
												SqZscqColorNames.zscqTextNameTc));
						itemHolder.barTitle
								.setTextColor(ThemeUtil
										.resolveColor(
												getActivity(),
												SqZscqColorNames.zscqTextNameTc));
						itemHolder.name.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemNameColor));
						itemHolder.time.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTimeColor));

					}

					convertView.setTag(itemHolder);
					break;
				case 2:
					// 专抢无数据
					convertView = getActivity().getLayoutInflater()
							.inflate(R.layout.sq_empty_page, null);

					emptyHolder = new EmptyHolder(convertView);
					convertView.setTag(emptyHolder);
					break;
				default:
					break;
				}
			} else { // 有现有的不需要创建了，直接从convertView里取出来就行
				switch (viewtype) {
				case 0:
					topHolder = (TopTopicHolder) convertView.getTag();
					break;
				case 1:
					itemHolder = (TopicItemHolder) convertView.getTag();
					break;
				case 2:
					emptyHolder = (EmptyHolder) convertView.getTag();
					break;
				default:
					break;
				}
			}

			switch (viewtype) {
			case 0:
				// 置顶话题
				final TopicTocListData ttd = (TopicTocListData) dataObject;
				topHolder.titleText.setText(ViewUtils.trimToEmpty(ttd
						.getTitle()));
				topHolder.titleText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int topicid = ttd.getTopicId();
						int topicType = ttd.getTopicType();
						String title = ttd.getTitle();
						String content = ttd.getContent();
						String link = ttd.getUrl();
						Bundle bundle = new Bundle();
						if (topicType == 1) {

							// Page address: theme 0 picks one asset page and every other theme the
							// "-b" variant. Then topicId, the legacy access token and the
							// URL-encoded double-info string are appended as query parameters.
							StringBuffer sb = new StringBuffer(
									"file:///android_asset/topicDetail/");
							if (ThemeResources.themeIndex == 0) {
								sb.append("Zhuanqian.html");
							} else {
								sb.append("Zhuanqian-b.html");
							}

							if (!TextUtils.isEmpty(String.valueOf(topicid))) {
								sb.append("?topicId=" + topicid);

								CUserInfo userinfo = DataCenter.getInstance()
										.getUserInfo();

								if (userinfo != null) {
									sb.append("&Authorization-AccessToken="
											+ userinfo
													.buildAuthHeadersLegacy());

									String doubleInfo = userinfo
											.getDoubleInfoUrl();
									if (doubleInfo == null
											|| doubleInfo.length() == 0) {
										// This default already starts with "&", and another "&" is
										// added before encoding, so the encoded value begins with
										// two.
										doubleInfo = "&fm=0&se=16&mv=";
									}

									try {
										sb.append("&doubleInfo="
												+ URLEncoder.encode("&"
														+ doubleInfo, "utf-8"));
									} catch (UnsupportedEncodingException e) {
									}

								}

								// Share text is the title, or the content when the title is empty,
								// cut to 20 chars. For example, a 35-char title gives its first 20
								// chars. The content must be non-null when the title is empty.
								String shareContent;
								if (TextUtils.isEmpty(title)) {
									if (content.length() > 20) {
										shareContent = content.substring(0, 20);
									} else {
										shareContent = content;
									}
								} else {
									if (title.length() > 20) {
										shareContent = title.substring(0, 20);
									} else {
										shareContent = title;
									}
								}

								// 跳帖子详情
								if (getActivity() != null) {
									Bundle smbundle = new Bundle();
									smbundle.putBoolean("key_show_share", true);
									smbundle.putString("key_tipicid",
											String.valueOf(topicid));
									smbundle.putString("key_url",
											sb.toString());
									smbundle.putString("key_title", "评论详情");
									smbundle.putString("EXTRA_KEY_SHARE_TITLE",
											"股友社区");
									smbundle.putString(
											"EXTRA_KEY_SHARE_CONTENT",
											shareContent);

									((CStock) getActivity())
											.openWebPageWithArgs(getHost(),
													smbundle);
								}

							}

						} else if (topicType == 2) {

							boolean allowReply = ttd.isAllowReply();
							String topicContent = ttd.getTitle();
							// This local limit comes from the topic's getLevel and shadows the
							// field of the same name.
							int contentLimit = ttd.getLevel();
							String topicReplies = ttd.getReplyCount();
							bundle.putString(
									"url",
									(link == null ? "" : link));
							// A topic id of -1 is sent as "0".
							bundle.putString("topicId", topicid == -1 ? "0"
									: String.valueOf(topicid));
							bundle.putString("title", "赚钱八卦");
							bundle.putInt("contentLimit", contentLimit);
							bundle.putBoolean("allowReply", allowReply);
							bundle.putString("topicReplies", topicReplies);

							FragmentRouter.navigate(getActivity(),
									2000005, getHost(), bundle);
						}
					}
				});

				break;
			case 1:
				// 一般话题
				final TopicItemHolder holder = itemHolder;
				// The holder and data are captured as finals so that listeners and async callbacks
				// act on this row's views and topic.
				final TopicTocListData topicData = (TopicTocListData) dataObject;

				// 设置头像
				final AuthorData authorData = ((TopicTocListData) dataObject)
						.getAuthor();
				String level = authorData.getLevel();
				final String avatar = authorData.getAvatar();
				// The avatar is stored as the icon's tag so the async loader can check that the
				// icon still belongs to this avatar before setting the bitmap.
				itemHolder.icon.setTag(avatar);

				final String authorId = ((TopicTocListData) dataObject)
						.getAuthorAvatar();
				final String title = ((TopicTocListData) dataObject).getTitle();
				final String content = ((TopicTocListData) dataObject)
						.getContent();

				// With no avatar, the level icon is used. The level is parsed and capped at 7, so
				// "9" gives the resource mncg_icon_user_level_7; the level must be numeric text.
				// With no level, the default user icon is used.
				if (TextUtils.isEmpty(avatar)) {
					if (!TextUtils.isEmpty(level)) {
						int levelNum = Integer.parseInt(level);
						if (levelNum > 7) {
							level = "7";
						}
						String arryString = "mncg_icon_user_level_" + level;
						itemHolder.icon.setImageResource(ThemeUtil
								.resolveId(arryString));
					} else {
						itemHolder.icon.setImageResource(R.drawable.mszl_user_icon);
					}

				} else {
					// http avatars load asynchronously. Other values are resource names cut before
					// the first dot, for example "head3.png" gives "head3", so such values must
					// contain a dot. That resource is set as the background, not the image.
					if (avatar.startsWith("http")) {
						new ImageLoader2().load(getActivity(), avatar,
								new ImageLoader2.BitmapCallback() {

									@Override
									public void onBitmapLoaded(Bitmap bm) {
										// If the row was recycled for another avatar while
										// loading, the tag no longer matches and the bitmap is
										// dropped.
										if (avatar.equals(holder.icon.getTag())) {
											holder.icon.setImageBitmap(bm);
										}
									}
								});

					} else {
						int headimg = avatar.indexOf(".");
						String imageName = avatar.substring(0, headimg);
						itemHolder.icon.setBackgroundResource(ThemeUtil
								.resolveId(imageName));
					}
				}

				// Icon, name and time all open the author's friends page, passing the value from
				// getAuthorAvatar as "userid".
				itemHolder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", authorId);
						Activity ac = getActivity();
						if (ac != null) {
							((CStock) ac).openOthersEmoneyFriends(getHost(), -1, bundle);
						}
					}
				});

				itemHolder.name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", authorId);
						Activity ac = getActivity();
						if (ac != null) {
							((CStock) ac).openOthersEmoneyFriends(getHost(), -1, bundle);
						}

					}
				});

				itemHolder.time.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", authorId);
						Activity ac = getActivity();
						if (ac != null) {
							((CStock) ac).openOthersEmoneyFriends(getHost(), -1, bundle);
						}
					}
				});

				final int topicNum = ((TopicTocListData) dataObject)
						.getTopicId();
				final int topicType = ((TopicTocListData) dataObject)
						.getTopicType();
				final String link = ((TopicTocListData) dataObject).getUrl();
				final boolean allowReply = ((TopicTocListData) dataObject)
						.isAllowReply();

				final int contentLimit = ((TopicTocListData) dataObject)
						.getLevel();

				final String topicReplies = ((TopicTocListData) dataObject)
						.getReplyCount();

				itemHolder.itemView.setTag(Integer.valueOf(topicNum));
				// Tapping the row body follows the same type 1 or type 2 rules as the top-topic
				// title.
				itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						if (topicType == 1) {
							StringBuffer sb = new StringBuffer("file:///android_asset/topicDetail/");
							if (ThemeResources.themeIndex == 0) {
								sb.append("Zhuanqian.html");
							} else {
								sb.append("Zhuanqian-b.html");
							}

							if (!TextUtils.isEmpty(String.valueOf(topicNum))) {
								sb.append("?topicId=" + topicNum);

								CUserInfo userinfo = DataCenter.getInstance()
										.getUserInfo();

								if (userinfo != null) {
									sb.append("&Authorization-AccessToken="
											+ userinfo
													.buildAuthHeadersLegacy());

									String doubleInfo = userinfo
											.getDoubleInfoUrl();
									if (doubleInfo == null
											|| doubleInfo.length() == 0) {
										doubleInfo = "&fm=0&se=16&mv=";
									}

									try {
										sb.append("&doubleInfo="
												+ URLEncoder.encode("&"
														+ doubleInfo, "utf-8"));
									} catch (UnsupportedEncodingException e) {
									}

								}

								String shareContent;
								if (TextUtils.isEmpty(title)) {
									if (content.length() > 20) {
										shareContent = content.substring(0, 20);
									} else {
										shareContent = content;
									}
								} else {
									if (title.length() > 20) {
										shareContent = title.substring(0, 20);
									} else {
										shareContent = title;
									}
								}

								// 跳帖子详情
								if (getActivity() != null) {
									Bundle smbundle = new Bundle();
									smbundle.putBoolean("key_show_share", true);
									smbundle.putString("key_tipicid",
											String.valueOf(topicNum));
									smbundle.putString("key_url",
											sb.toString());
									smbundle.putString("key_title", "评论详情");
									smbundle.putString("EXTRA_KEY_SHARE_TITLE",
											"股友社区");
									smbundle.putString(
											"EXTRA_KEY_SHARE_CONTENT",
											shareContent);

									((CStock) getActivity())
											.openWebPageWithArgs(getHost(),
													smbundle);
								}

							}

						} else if (topicType == 2) {

							bundle.putString(
									"url",
									(link == null ? "" : link));
							bundle.putString("topicId", topicNum == -1 ? "0"
									: String.valueOf(topicNum));
							bundle.putString("title", "赚钱八卦");
							bundle.putInt("contentLimit", contentLimit);
							bundle.putBoolean("allowReply", allowReply);
							bundle.putString("topicReplies", topicReplies);
							FragmentRouter.navigate(getActivity(),
									2000005, getHost(), bundle);
						}

					}
				});

				// 设置名称
				String name = ((TopicTocListData) dataObject)
						.getAuthorName();
				itemHolder.name.setText(ViewUtils.trimToEmpty(name));
				itemHolder.barTitle.setText(ViewUtils
						.trimToEmpty(((TopicTocListData) dataObject).getTitle()));

				// 设置标签
				String[] tags = ((TopicTocListData) dataObject).getTags();
				// Null hides both tags. A single tag shows unless its text is empty. Otherwise the
				// first two are shown, and that branch expects at least two entries. Each shown
				// tag gets one background when its text equals the specific label and another
				// background otherwise.
				if (tags == null) {
					itemHolder.tag.setVisibility(View.INVISIBLE);
					itemHolder.tag2.setVisibility(View.INVISIBLE);
				} else if (tags.length == 1) {
					itemHolder.tag.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(tags[0])) {
						itemHolder.tag.setVisibility(View.INVISIBLE);
					} else {
						itemHolder.tag.setText(tags[0]);
					}
					itemHolder.tag2.setVisibility(View.INVISIBLE);

					if (tags[0] != null && tags[0].equals("精选")) {
						itemHolder.tag
								.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						itemHolder.tag
								.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}
				} else {
					itemHolder.tag.setVisibility(View.VISIBLE);
					itemHolder.tag.setText(tags[0]);
					itemHolder.tag2.setVisibility(View.VISIBLE);
					itemHolder.tag2.setText(tags[1]);

					if (tags[0] != null && tags[0].equals("精选")) {
						itemHolder.tag
								.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						itemHolder.tag
								.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}

					if (tags[1] != null && tags[1].equals("精选")) {
						itemHolder.tag2
								.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						itemHolder.tag2
								.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}
				}

				// 设置时间
				String timestamp = ((TopicTocListData) dataObject)
						.getCreateTime();
				itemHolder.time.setText(ViewUtils
						.trimToEmpty(timestamp));

				// 设置标题
				itemHolder.title.setText(ViewUtils.trimToEmpty(
						content));

				// 是否可以关注
				boolean allowFollow = ((TopicTocListData) dataObject)
						.isAllowFollow();

				// 有些不需要关注
				if (!allowFollow) {
					// Hides the focus text's container and the view right after it;
					// showSiblingAfter undoes this for rows that allow following.
					hideSiblingAfter(itemHolder.focusText);
				} else {
					showSiblingAfter(itemHolder.focusText);
					boolean followed = ((TopicTocListData) dataObject)
							.isFollowed();

					// 设置关注状态 （true:已关注，false:未关注）
					if (followed) {
						itemHolder.focusText.setText("取消");
						itemHolder.focusText.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.myself_cancal_exception, 0, 0, 0);
					} else {
						itemHolder.focusText.setText("关注");
						itemHolder.focusText
								.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.myself_cancal_exception_plus,
										0, 0, 0);
					}

					itemHolder.focusView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// Guests get a toast. Members store the author value and send
									// a follow request; the reply handler flips the follow state
									// and rebinds.
									if (DataCenter.getInstance().getUserInfo()
											.isGuest()) {
										Toast.makeText(
												getHost().getAppContext(),
												"您还未登录，赶快注册登录", Toast.LENGTH_SHORT)
												.show();
									} else {

										userId = ((TopicTocListData) dataObject)
												.getAuthorAvatar();
										requestType = 2;
										loadData();
									}
								}
							});
				}

				// 设置回复个数

				String replies = ((TopicTocListData) dataObject)
						.getReplyCount();

				boolean hasNewReply = ((TopicTocListData) dataObject)
						.isNewReply();
				// INVISIBLE rather than GONE keeps the icon's space, so the reply count does not
				// shift.
				if (hasNewReply) {
					itemHolder.replyIcon.setVisibility(View.VISIBLE);
				} else {
					itemHolder.replyIcon.setVisibility(View.INVISIBLE);

				}

				itemHolder.replyIcon.resetColor();
				itemHolder.replyCount.setText(ViewUtils.trimToEmpty(String
						.valueOf(replies)));

				// 设置点赞个数
				final String praiseCount = ((TopicTocListData) dataObject)
						.getPraiseCount();

				final boolean praised = ((TopicTocListData) dataObject)
						.isPraised();
				// Tapping the reply area opens the topic: type 1 uses the other asset page pair
				// with a fixed share text, and type 2 the same routed screen as the row body.
				itemHolder.replyView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int topicType = topicData.getTopicType();

						if (topicType == 1) {
							String topicIds = String.valueOf(topicData.getTopicId());

							if (!TextUtils.isEmpty(topicIds)) {
								StringBuffer request = new StringBuffer(
										"file:///android_asset/topicDetail/");
								if (ThemeResources.themeIndex == 0) {
									request.append("Expert-Topic.html");
								} else {
									request.append("Expert-Topic-b.html");
								}

								request.append("?topicId=" + topicIds);

								CUserInfo userinfo = DataCenter.getInstance()
										.getUserInfo();

								if (userinfo != null) {
									request.append("&Authorization-AccessToken="
											+ userinfo
													.buildAuthHeadersLegacy());

									String doubleInfo = userinfo
											.getDoubleInfoUrl();
									if (doubleInfo == null
											|| doubleInfo.length() == 0) {
										// This default has no leading "&", so the encoded value
										// here begins with a single one.
										doubleInfo = "fm=0&se=16&mv=";
									}

									try {
										request.append("&doubleInfo="
												+ URLEncoder.encode("&"
														+ doubleInfo, "utf-8"));
									} catch (UnsupportedEncodingException e) {
									}

								}

								String shareContent;
								if (TextUtils.isEmpty(title)) {
									if (content.length() > 20) {
										shareContent = content.substring(0, 20);
									} else {
										shareContent = content;
									}
								} else {
									if (title.length() > 20) {
										shareContent = title.substring(0, 20);
									} else {
										shareContent = title;
									}
								}

								// 跳帖子详情
								if (getActivity() != null) {
									Bundle smbundle = new Bundle();
									smbundle.putBoolean("key_show_share", true);
									smbundle.putString("key_tipicid", topicIds);
									smbundle.putString("key_url",
											request.toString());
									smbundle.putString("key_title", "评论详情");
									smbundle.putString("EXTRA_KEY_SHARE_TITLE",
											"微股.为您投资获利");
									smbundle.putString(
											"EXTRA_KEY_SHARE_CONTENT",
											"您的朋友在操盘手里面发表了新评论，快来一起吐槽");

									((CStock) getActivity())
											.openWebPageWithArgs(getHost(),
													smbundle);
								}

							}

						} else if (topicType == 2) {
							Bundle bundle = new Bundle();
							boolean allowReply = topicData.isAllowReply();
							String topicContent = topicData.getTitle();
							int contentLimit = topicData.getLevel();
							String topicReplies = topicData.getReplyCount();
							String link = topicData.getUrl();
							bundle.putString(
									"url",
									(link == null ? "" : link));
							bundle.putString("topicId", topicNum == -1 ? "0"
									: String.valueOf(topicNum));
							bundle.putString("title", "赚钱八卦");
							bundle.putInt("contentLimit", contentLimit);
							bundle.putBoolean("allowReply", allowReply);
							bundle.putString("topicReplies", topicReplies);

							FragmentRouter.navigate(getHost().getActivity(),
									2000005, getHost(), bundle);
						}

					}
				});

				// 设置点赞状态
				itemHolder.praiseCount.setText(String.valueOf(praiseCount));
				// The initial praise display comes from the loaded data: praised rows get the
				// praise color and filled icon.
				if (praised) {
					if (getActivity() != null) {
						itemHolder.praiseCount
								.setTextColor(ThemeUtil
										.resolveColor(
												getActivity(),
												SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
					}
					itemHolder.praiseImage
							.setBackgroundResource(R.drawable.myself_dianzhan_h);
				} else {
					if (getActivity() != null) {
						itemHolder.praiseCount
								.setTextColor(ThemeUtil
										.resolveColor(
												getActivity(),
												SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					}
					itemHolder.praiseImage
							.setBackgroundResource(ThemeUtil
									.resolveId(SqHomeColorNames.myselfDianzhanD));
				}

				// 设置已赞状态
				itemHolder.praiseView.setTag(praised);

				// The tap disables the view until the animation ends, which blocks repeat taps,
				// and sends the praise request. The display is then flipped locally when the
				// animation finishes, without waiting for the reply.
				itemHolder.praiseView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						requestType = 1;
						holder.praiseView.setEnabled(false);

						topicId = String.valueOf(((TopicTocListData) dataObject)
								.getTopicId());

						loadData();

						ViewUtils
								.playScaleAnimation(
										holder.praiseImage,
										new ViewUtils.AnimationCallback() {

											@Override
											public void onFinish() {
												holder.praiseView
														.setEnabled(true);
												String originalCount = praiseCount;
												boolean newStatus = (Boolean) holder.praiseView
														.getTag();

												// newStatus true means the row showed praised, so it
												// switches to unpraised. The count is always derived
												// from the original data value; for example, an
												// originally praised "12" shows 11 after the first
												// tap and 12 again after the second.
												if (newStatus) {
													String result = adjustLikeCount(
															originalCount,
															newStatus, praised);
													holder.praiseCount
															.setText(String
																	.valueOf(result));

													if (getActivity() != null) {
														holder.praiseCount
																.setTextColor(ThemeUtil
																		.resolveColor(
																				getActivity(),
																				SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
													}
													holder.praiseImage
															.setBackgroundResource(ThemeUtil
																	.resolveId(SqHomeColorNames.myselfDianzhanD));
												} else {
													String result = adjustLikeCount(
															originalCount,
															newStatus, praised);
													holder.praiseCount
															.setText(String
																	.valueOf(result));

													if (getActivity() != null) {
														holder.praiseCount
																.setTextColor(ThemeUtil
																		.resolveColor(
																				getActivity(),
																				SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
													}
													holder.praiseImage
															.setBackgroundResource(R.drawable.myself_dianzhan_h);
												}
												// Flipping the tag makes the next tap reverse this
												// display.
												holder.praiseView.setTag(!newStatus);
											}
										});

					}
				});

				break;
			case 2:
				// 无数据
				if (emptyHolder == null) {
					break;
				}
				// 根据数据设置提示文字
				if (topicBarData != null) {
					MessageBoxData msgdata = topicBarData.getMessageBox();
					if (msgdata != null) {

						String pointChange = msgdata.getPointChange();
						String message = msgdata.getMessage();

						// Fixed amount placed right after pointChange in the text.
						Integer integralIncome = 5;

						if (pointChange != null && pointChange.equals("0")) {

							emptyHolder.emptyText.setText(message);

						} else {
							// For example, message "M" and pointChange "+" give "M+5金币...".
							// ViewUtils.highlightText receives the full text, pointChange and a
							// color.
							String text = pointChange + integralIncome + "金币"
									+ "...";

							text = message + text;

							CharSequence highlightText = ViewUtils.highlightText(text,
									pointChange, Color.parseColor("#FFF08616"), 0);

							emptyHolder.emptyText.setText(highlightText);

						}

						// Top margin of 45 dp in pixels, for example 90 px at density 2. The empty
						// view's layout params must be LinearLayout's for this cast.
						LinearLayout.LayoutParams emptyViewLayoutParams = (LinearLayout.LayoutParams) emptyHolder.emptyView
								.getLayoutParams();
						emptyViewLayoutParams
								.setMargins(
										0,
										(int) (getActivity().getResources()
												.getDisplayMetrics().density * 45),
										0, 0);
					}
				}
				break;
			default:
				break;
			}
			// 如果是最后一项，加载下一页数据
			if (position == getCount() - 1) {
				if (hasNextPage && requestType == 0 && !loadingPage) {

					// Rendering the last row starts loading the next page, but only while the
					// server has reported more data, no follow or praise reply is pending and no
					// page request is in flight. pageNum 1 makes the reply append.
					loadingPage = true;
					pageNum = 1;
					requestType = 0;
					loadData();
				}
			}
			return convertView;
		}

	};

	/**
	 * Shows the parent of child and the view right after that parent in the grandparent. If the
	 * parent is the last child, only the parent changes. Example: grandparent [A, P, B] with P the
	 * parent makes P and B visible.
	 */
	private static void showSiblingAfter(View child) {
		ViewGroup ll = (ViewGroup) child.getParent();
		ll.setVisibility(View.VISIBLE);

		ViewGroup llr = (ViewGroup) ll.getParent();

		int count = llr.getChildCount();
		for (int i = 0; i < count; i++) {
			View c = llr.getChildAt(i);
			if (c == ll) {
				int ind = i + 1;
				if (ind < count) {
					View next = llr.getChildAt(ind);
					next.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	/**
	 * Same walk as showSiblingAfter but sets GONE, so both views also stop taking space.
	 */
	private static void hideSiblingAfter(View child) {
		ViewGroup ll = (ViewGroup) child.getParent();
		ll.setVisibility(View.GONE);

		ViewGroup llr = (ViewGroup) ll.getParent();

		int count = llr.getChildCount();
		for (int i = 0; i < count; i++) {
			View c = llr.getChildAt(i);
			if (c == ll) {
				int ind = i + 1;
				if (ind < count) {
					View next = llr.getChildAt(ind);
					next.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * 调整点赞数
	 * 
	 * @param svalue
	 * @param likeButtonStatusAfter
	 * @param likeButtonStatusBefore
	 * 
	 * @return 返回调整后的结果
	 */
	static String adjustLikeCount(String svalue,
			boolean likeButtonStatusAfter, boolean likeButtonStatusBefore) {
		// before is the original praised state and after is the state shown before the tap. The
		// count moves only when they are equal, turning the original value into its toggled value.
		// Example for "12": after true and before true gives "11"; after true and before false
		// gives "12"; after false and before false gives "13".
		try {
			int value = Integer.parseInt(svalue);
			if (likeButtonStatusAfter) {
				// 从赞到不赞
				if (likeButtonStatusBefore == likeButtonStatusAfter) {
					--value;
				}
				return String.valueOf(value);
			} else {
				// 从不赞到赞
				// 绝对值的限制
				if (value == 9999) {
					return "1万";
				}

				if (likeButtonStatusBefore == likeButtonStatusAfter) {
					++value;
				}
				return String.valueOf(value);
			}
		} catch (NumberFormatException e) {
			// Non-numeric text such as "1万" is returned unchanged.
			return svalue;
		}
	}

	/**
	 * Views of the empty-page row; getView fills the text and sets the top margin.
	 */
	private final class EmptyHolder {
		TextView emptyText;
		LinearLayout emptyView;

		public EmptyHolder(View view) {
			emptyText = (TextView) view.findViewById(R.id.sq_empty_text);
			emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
		}
	}

	/**
	 * Finds the top-topic views and applies their theme colors once, at creation.
	 */
	private final class TopTopicHolder {
		TextView titleText;
		private View topItem;
		private View divider;

		public TopTopicHolder(View view) {
			titleText = (TextView) view.findViewById(R.id.titleText);
			topItem = view.findViewById(R.id.topItem);
			divider = view.findViewById(R.id.divider);
			view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
					SqHomeColorNames.sqRootViewBg));
			topItem.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
					SqHomeColorNames.sqStocksHomeTopItemBg));
			titleText.setTextColor(ThemeUtil
					.resolveColor(getActivity(),
							SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
			divider.setBackgroundColor(ThemeUtil
					.resolveColor(getActivity(),
							SqHomeColorNames.colorSqColumnDivider));
		}
	}

	/**
	 * Holds every view of a normal topic row. The reply and focus text colors are set once here,
	 * while the fragment is attached.
	 */
	final class TopicItemHolder {
		ImageView icon;
		TextView name;
		TextView barTitle;
		TextView tag;
		TextView tag2;
		TextView time;
		TextView title;
		TextView focusText;
		TextView replyCount;
		TextView praiseCount;
		ImageView praiseImage;
		ColorFlagView replyIcon;
		View itemView;
		View praiseView;
		View focusView;
		View replyView;

		public TopicItemHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iconImage);
			name = (TextView) view.findViewById(R.id.nameText);
			barTitle = (TextView) view.findViewById(R.id.barTitleText);

			tag = (TextView) view.findViewById(R.id.tagText);
			tag2 = (TextView) view.findViewById(R.id.tagText2);
			time = (TextView) view.findViewById(R.id.timeText);
			title = (TextView) view.findViewById(R.id.titleText);
			focusText = (TextView) view.findViewById(R.id.focusText);
			replyCount = (TextView) view.findViewById(R.id.replyText);
			praiseCount = (TextView) view.findViewById(R.id.priseText);
			praiseImage = (ImageView) view.findViewById(R.id.praiseImage);

			replyIcon = (ColorFlagView) view.findViewById(R.id.replyIcon);

			itemView = view.findViewById(R.id.itemView);

			praiseView = view.findViewById(R.id.praiseView);
			focusView = view.findViewById(R.id.focusView);
			replyView = view.findViewById(R.id.replyView);

			if (getActivity() != null) {
				replyCount
						.setTextColor(ThemeUtil
								.resolveColor(
										getActivity(),
										SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				focusText
						.setTextColor(ThemeUtil
								.resolveColor(
										getActivity(),
										SqHomeColorNames.sqStocksHomeNomalItemReplyColor));

			}
		}
	}

	/**
	 * Pager adapter for header carousels. It keeps each page view by position for reuse, lets
	 * subclasses fill a page through createPageView, and keeps the bound HeaderPagerView's cursor
	 * in step with the page count.
	 */
	public static abstract class PagerHeaderAdapter extends PagerAdapter {
		/**
		 * Page views indexed by position. They stay cached after destroyItem so the next
		 * instantiateItem can refill them.
		 */
		private List<View> pages = null;
		/**
		 * Must be set through bindCursor before notifyDataSetChanged, which dereferences it.
		 */
		private HeaderPagerView cursorHolder = null;

		public abstract View createPageView(final int position,
				final View reuseView);

		/**
		 * Sets the cursor's dot count to the page count and highlights the pager's current item.
		 */
		private void updateIndicator() {
			if (null != cursorHolder.cursor) {
				cursorHolder.cursor.setCount(getCount());
				if (null != cursorHolder.pager) {
					cursorHolder.cursor.focusItem(cursorHolder.pager
							.getCurrentItem());
				}
			}
		}

		final void bindCursor(HeaderPagerView cursorHolder) {
			this.cursorHolder = cursorHolder;
			updateIndicator();

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (null == pages) {
				pages = new ArrayList<View>();
			}
			View page;
			// A cached view is handed back to createPageView for refilling. A new position creates
			// a view and appends it to the cache.
			if (position >= 0 && position < pages.size()) {
				page = pages.get(position);
				page = createPageView(position, page);
			} else {
				page = createPageView(position, null);
				pages.add(page);
			}
			// A view can have only one parent, so the page is detached from any former container
			// before being added.
			if (null != page.getParent()) {
				ViewParent vp = page.getParent();
				if (vp instanceof ViewGroup) {
					ViewGroup pvp = (ViewGroup) vp;
					pvp.removeView(page);
				}
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but kept in the cache for reuse.
			if (null != pages && position >= 0 && position < pages.size()) {
				View page = pages.get(position);
				container.removeView(page);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page views serve as their own keys, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			// The whole header disappears when there are no pages, then the cursor is refreshed.
			if (getCount() > 0) {
				cursorHolder.setVisibility(View.VISIBLE);
			} else {
				cursorHolder.setVisibility(View.GONE);
			}

			updateIndicator();
		}
	}

	private static final class ImageHolder {
		ImageView image;
	}

	/**
	 * Header pages built from the ad list of topicBarData. Each page loads its image and opens its
	 * link when tapped.
	 */
	private final class AdHeaderAdapter extends PagerHeaderAdapter {

		private Context context = null;
		private LayoutInflater inflater = null;

		AdHeaderAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Returns null when there is no data or the ad list is empty; the index must be below the
		 * list size.
		 */
		private Object getItemAt(int index) {
			Object result = null;
			if (null != topicBarData && null != topicBarData.getBarList()) {
				ArrayList<TopicBarAdListData> arrayList = topicBarData
						.getBarList().getAdList();
				if (null != arrayList && arrayList.size() != 0) {
					result = arrayList.get(index);
				}
			}
			return result;
		}

		@Override
		public final View createPageView(final int position, View reuseView) {
			ImageHolder holder = null;
			if (reuseView == null) {
				reuseView = inflater.inflate(
						R.layout.discovery_ad_news_header, null);
				reuseView.setBackgroundColor(ThemeUtil.resolveColor(context,
						ThemeResources.FoundColorNames.foundColorBg));

				holder = new ImageHolder();
				holder.image = (ImageView) reuseView
						.findViewById(R.id.news_finance_header_img);
				reuseView.setTag(holder);

			} else {
				holder = (ImageHolder) reuseView.getTag();
			}

			final ImageView imageView = holder.image;

			// The item is cast and dereferenced directly. This relies on ViewPager asking only for
			// positions below getCount.
			String finalImageurl = ((TopicBarAdListData) getItemAt(position))
					.getImageUrl();

			// An empty image URL leaves whatever image the reused view already shows.
			if (!TextUtils.isEmpty(finalImageurl)) {

				ImageLoader2 loader = new ImageLoader2();
				loader.load(context, finalImageurl, new ImageLoader2.BitmapCallback() {

					@Override
					public void onBitmapLoaded(Bitmap bm) {
						imageView.setImageBitmap(bm);
					}
				});
			}

			final String linkUrl = ((TopicBarAdListData) getItemAt(position))
					.getLinkUrl();
			if (reuseView != null) {
				// A tap opens the ad's link as a web page while the fragment is attached.
				reuseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getActivity() != null) {
							((CStock) getActivity()).openWebPage(
									getHost(), linkUrl, null);
						}
						getHost();
					}
				});
			}
			return reuseView;
		}

		@Override
		public int getCount() {
			int result = 0;
			if (null != topicBarData && null != topicBarData.getBarList()) {
				ArrayList<TopicBarAdListData> arrayList = topicBarData
						.getBarList().getAdList();
				if (null != arrayList) {
					result = arrayList.size();
				}
			}
			return result;
		}

	}

	/**
	 * Header view holding the ad pager and its cursor. A handler on the creating thread moves to
	 * the next page 5 s after scrolling, whenever there is more than one page.
	 */
	public static final class HeaderPagerView extends FrameLayout {

		private CNestedViewPager pager = null;
		private CCursorView cursor = null;
		private Handler handler = new Handler();
		private final Runnable autoAdvance = new Runnable() {
			@Override
			public void run() {
				// Wraps to the first page after the last; with 3 pages, item 2 goes to 0 and item
				// 0 goes to 1.
				int count = pager.getAdapter().getCount();
				int cur = pager.getCurrentItem();
				cur = cur < count - 1 ? cur + 1 : 0;
				pager.setCurrentItem(cur);
			}
		};

		public HeaderPagerView(Context context) {
			super(context);

			View headerView = LayoutInflater.from(context).inflate(
					R.layout.cinfo_sq_list_header, this, true);

			pager = (CNestedViewPager) headerView
					.findViewById(R.id.important_news_pager);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					if (null != cursor) {
						cursor.update(position, positionOffset);
					}

					// With more than one page each scroll schedules the next advance. The scroll
					// caused by autoAdvance reports back here, so the carousel keeps cycling.
					if (pager.getAdapter().getCount() > 1) {
						if (handler.hasMessages(0)) {
							handler.removeMessages(0);
						}
						// 自动翻到下一页，末页后回到首页
						handler.postDelayed(autoAdvance, 5000);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					// The cursor snaps to the settled page once scrolling stops.
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						if (null != cursor) {
							cursor.focusItem(pager.getCurrentItem());
						}
					}
				}
			});

			cursor = (CCursorView) headerView.findViewById(R.id.cursor);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// Reattaching restarts the timer after removing any queued advance, so only one is
			// pending from here.
			if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
				handler.removeCallbacks(autoAdvance);
				handler.postDelayed(autoAdvance, 5000);
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			// Removes every queued callback so no advance runs against a detached pager.
			handler.removeCallbacksAndMessages(null);
			super.onDetachedFromWindow();
		}

		/**
		 * Installs the adapter and binds this view as its cursor holder. The adapter must be
		 * non-null because its count is read right after.
		 */
		public final void setPagerAdapter(PagerHeaderAdapter adapter) {
			pager.setAdapter(adapter);
			if (null != adapter) {
				adapter.bindCursor(this);
			}
			// With one page or none the cursor is hidden. This is checked only when the adapter is
			// set.
			if (adapter.getCount() <= 1) {
				if (null != cursor) {
					cursor.setVisibility(View.GONE);
				}
			}
		}
	}

}
