/*
 * Shows one user's community bar: a header with the bar name, counts and a follow button, a post
 * entry bar, and a pull-to-refresh list of that bar's topics that loads more pages as you scroll.
 * The post token from the arguments selects the bar. Every request goes through the base class's
 * loadJsonData. The requestCode field picks what getJsonParam builds: a follow toggle, a praise or
 * a topic page. onJsonResult then tells the results apart by the task class name stored on the
 * param. Click handlers, the adapter and the result handler share these fields: requestCode,
 * itemPosition, targetUserId, topicId, lastId, refreshing and hasMore.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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

import cn.galvizo.CollectionUtil;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MYselfFriendsDianZhan;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyStockFriendsCircleTask;
import cn.galvizo.community.data.MyStockFriendsCircyleJsonData;
import cn.galvizo.community.data.MyselfFriendsDianZhanTask;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
import cn.galvizo.community.data.TopicTocListData;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.YMPullToRefreshNestedScrollView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FragOtherStockFriendsCircyle extends BaseFragment {
	private PullToRefreshListView refreshList = null;//下拉刷新listview
	/**
	 * Base topic-page URL that ends in the token parameter. onArgumentsLoaded appends the encoded
	 * post token to it. getJsonParam then adds doubleInfo and the lastid cursor for each page.
	 */
	private String topicsUrl = "https://community.example/bbs/my/PracticeTopics?userToken=";
	private TopicAdapter adapter = null;
	private ListView listView;
	private CTitleBar titleBar = null;
	/**
	 * Rows shown by TopicAdapter. A refresh result clears it and refills it, and a next-page
	 * result appends to it. itemPosition indexes into it.
	 */
	private ArrayList<TopicTocListData> topics = new ArrayList<TopicTocListData>();
	/**
	 * Selects the request getJsonParam builds: 27 is the follow request, 28 the praise request and
	 * 29 the topic page. Any other value makes getJsonParam return null. loadJsonData puts it back
	 * to 29 after each call.
	 */
	private int requestCode = -1;
	/**
	 * Row that started a follow or praise request, or -1 when none. onJsonResult uses it to find
	 * the topic to update, and the follow branch resets it to -1 after use.
	 */
	private int itemPosition = -1;
	/**
	 * Words limit taken from the bar info. The post screen receives it only when it is positive.
	 */
	private int contentLimit = -1;
	/**
	 * User whose follow state is toggled. A row's follow click sets it, the header button leaves
	 * it empty so getJsonParam falls back to userId, and getJsonParam clears it once the request
	 * is built.
	 */
	private String targetUserId = "";
	/**
	 * Owner of the shown bar, copied from the bar info of the latest topic page.
	 */
	private String userId = "";
	private String barId = "";
	private String topicId = "";
	/**
	 * Topic type from the bar info. Only the value 12 adds hasTitle to the post screen arguments.
	 */
	private int barKind = -1;
	private String barType = "";
	/**
	 * Paging cursor returned by the last topic page. An empty string asks for the first page, and
	 * the next-page trigger in getView needs it to be non-empty.
	 */
	private String lastId = "";
	private TextView nameText = null;
	private TextView followCountText = null;
	private TextView fansCountText = null;
	private TextView browseCountText = null;
	private TextView tieziCountText = null;
	private TextView followButton = null;
	private RelativeLayout friendsRelLayout = null;
	private View emptyView = null;
	/**
	 * Token from the arguments that names whose bar is shown. It is also passed on to the fans and
	 * follow list screens.
	 */
	private String postToken = "";
	/**
	 * Next-page flag from the last topic page. The next-page trigger clears it before it fires, so
	 * binding the last row again cannot send a second request.
	 */
	private boolean hasMore = false;
	/**
	 * True when the next topic page should replace the list instead of being appended.
	 * Pull-to-refresh, onResume, onArgumentsLoaded and every follow result set it. A topic page
	 * result or any error clears it.
	 */
	private boolean refreshing = false;
	/**
	 * Set after the first load in onDataPrepared, so onResume only reloads on later resumes.
	 */
	private boolean loaded = false;

	@Override
	public final void initLayout() {
		inflateContent(R.layout.otherstockfriendscircyle_out_line);

		findContentViewById(R.id.gsrt_root).setBackgroundColor(
				ThemeUtil.resolveColor(CStock.getInstance(),
						ThemeResources.SqSfcColorNames.sqSfcBackground));

		refreshList = (PullToRefreshListView) findContentViewById(R.id.gsrt_list);
		YMPullToRefreshNestedScrollView.setHeaderBackgroundColor(refreshList,
				ThemeUtil.resolveColor(CStock.getInstance(),
						ThemeResources.ZxgColorNames.bottomRed));
		refreshList.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(CStock.getInstance(), ThemeResources.ScColorNames.animWhiteNiu));
		YMPullToRefreshNestedScrollView.setHeaderTextColor(refreshList,
				ThemeUtil.resolveColor(CStock.getInstance(),
						ThemeResources.ZxgColorNames.white));
		// A pull resets the cursor and marks the load as a refresh, so the result replaces the
		// rows. While a refresh is still running, further pulls are ignored.
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!refreshing) {
					lastId = "";
					refreshing = true;
					requestCode = 29;
					loadJsonData();
					// Keeps the refresh header visible until onJsonResult or onJsonError calls
					// onRefreshComplete.
					refreshView.setRefreshing();
				}
			}
		});

		listView = refreshList.getRefreshableView();
		if (listView != null) {

			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(0);
			listView.setDivider(null);
			// Header inflated with no parent and added as a list header, so it scrolls with the
			// topics. onJsonResult fills its text views from the bar info.
			View v = getInflater().inflate(R.layout.mystockfriendscircyle_out_top, null);
			if (v != null) {

				nameText = (TextView) v.findViewById(R.id.talks_name_txt);
				fansCountText = (TextView) v.findViewById(R.id.fans_value);
				followCountText = (TextView) v.findViewById(R.id.follow_value);
				browseCountText = (TextView) v.findViewById(R.id.browse_count_value);
				tieziCountText = (TextView) v.findViewById(R.id.tiezi_count_value);
				followButton = (TextView) v.findViewById(R.id.tv_follow);
				// With targetUserId left empty, this click toggles the follow state of the bar
				// owner, userId.
				followButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						requestCode = 27;
						loadJsonData();
					}
				});
				listView.addHeaderView(v);
				// The fans and follow screens differ only by guanzhuorfans, 1 here and 0 below.
				// Both receive the same postToken.
				LinearLayout fansLayout = (LinearLayout) v.findViewById(R.id.fans_layout);
				fansLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (getActivity() != null && getActivity() instanceof CStock) {
							Bundle bd = new Bundle();
							bd.putInt("guanzhuorfans", 1);
							bd.putString("posttoken", postToken);
							((CStock) getActivity()).openStockGuanzhu(FragOtherStockFriendsCircyle.this, bd);
						}

					}
				});
				LinearLayout followLayout = (LinearLayout) v.findViewById(R.id.follow_layout);
				followLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (getActivity() != null && getActivity() instanceof CStock) {
							Bundle bd = new Bundle();
							bd.putInt("guanzhuorfans", 0);
							bd.putString("posttoken", postToken);
							((CStock) getActivity()).openStockGuanzhu(FragOtherStockFriendsCircyle.this, bd);
						}
					}
				});
			}
		}

		// The adapter is created only once, so running initLayout again keeps the existing adapter
		// bound to the same topics list.
		if (adapter == null && (getActivity() != null)) {
			adapter = new TopicAdapter(getActivity());
		}

		if (listView != null) {
			listView.setAdapter(adapter);
		}

		// Post entry bar. Each topic page result shows or hides it according to bar.allowPost.
		friendsRelLayout = (RelativeLayout) findContentViewById(R.id.myself_friends_rel);
		friendsRelLayout.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBackground));
		friendsRelLayout.findViewById(R.id.view_one_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		friendsRelLayout.findViewById(R.id.view_three_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		friendsRelLayout.findViewById(R.id.view_two_horiz).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		friendsRelLayout.findViewById(R.id.gray_one_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder1));
		friendsRelLayout.findViewById(R.id.white_two_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBorder2));

		// The arguments come from the latest topic page. Before the first result, barId and
		// barType are empty, barKind is -1 and contentLimit is left out.
		friendsRelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putString("barId", barId);
				bd.putString("barType", barType);
				if(barKind == 12){
					bd.putBoolean("hasTitle", true);
				}
				if (contentLimit > 0) {
					bd.putInt("contentLimit", contentLimit);
				}
				if (getActivity() != null) {
					FragmentRouter.navigate(getActivity(), 2000001, FragOtherStockFriendsCircyle.this, bd);
				}
			}
		});

		// Empty view inflated once. It is added as a list footer only when a topic page brings no
		// topics.
		emptyView = getInflater().inflate(R.layout.sq_empty_page, null);
		emptyView.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcBackground));
		TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.sq_empty_text);
		TextView tvEmptyText2 = (TextView) emptyView.findViewById(R.id.sq_empty_text_2);
		LinearLayout emptyViewLayout = (LinearLayout) emptyView.findViewById(R.id.emptyView);
		// The existing params are copied so width and height stay the same. Only the top margin
		// changes: 80dp turned into pixels by the display metrics, e.g. 160px at density 2.0.
		if (emptyViewLayout.getLayoutParams() != null) {
			LinearLayout.LayoutParams emptyPagerLayoutParams = new LinearLayout.LayoutParams(emptyViewLayout.getLayoutParams());
			emptyPagerLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, CStock.getInstance()
					.getResources().getDisplayMetrics()), 0, 0);
			emptyViewLayout.setLayoutParams(emptyPagerLayoutParams);
		}
		tvEmptyText.setVisibility(View.VISIBLE);
		tvEmptyText2.setVisibility(View.VISIBLE);

		titleBar = (CTitleBar) findContentViewById(R.id.tb_stock_friend);

		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		// Button id 0 is the back icon set just above. Pressing it pops the back stack to this
		// screen's popup tag.
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int id) {
				switch (id) {
				case 0:
					if (getActivity() != null) {
						(((CStock) getActivity())).popToTag("FRAG_POPUP_KEY_SHEQU_OTHERSTOCKFRIENDSCIRCYLE");
					}
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected final void onArgumentsLoaded(Bundle arguments) {
		super.onArgumentsLoaded(arguments);
		if (arguments != null) {

			// postToken changes only when the key is present, and otherwise stays empty.
			if (arguments.containsKey("posttoken")) {
				postToken = arguments.getString("posttoken");
			}
			// The token is encoded with URLEncoder.encode(String), which uses the platform default
			// charset. With an empty token the URL keeps the bare parameter.
			if (!TextUtils.isEmpty(postToken)) {
				topicsUrl = topicsUrl + URLEncoder.encode(postToken);
			}
		}
		// Marks the first load as a refresh, so its result replaces the list.
		refreshing = true;
		lastId = "";
	}

	@Override
	protected final void onDataPrepared() {
		// loaded is set only after this call, so the reload in onResume runs on later resumes.
		loadJsonData();
		loaded = true;
	}

	@Override
	public final void loadJsonData() {
		// The progress shown here is hidden in onJsonResult or onJsonError.
		showProgress();
		super.loadJsonData();
		// Set only after the base call returns, so the code chosen by the caller is in place
		// during that call. Any later load without an explicit code fetches a topic page.
		requestCode = 29;
	}

	@Override
	public final YMJsonParam getJsonParam() {
		// With no user info, every request code yields null.
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null) {

			String doubleInfo = userInfo.getDoubleInfoUrl();
			// Fallback query string used when the user info has no doubleInfo. The praise and
			// detail URLs use the same one.
			if (doubleInfo == null || doubleInfo.length() == 0) {
				doubleInfo = "fm=0&se=16&mv=";
			}
			if (27 == requestCode) {

				// An empty target means the header button was pressed, so the bar owner is used.
				// Clearing it after the URL is built stops a later header click from reusing a
				// row's author.
				if (TextUtils.isEmpty(targetUserId)) {
					targetUserId = userId;
				}
				String URL = "https://community.example/bbs/my/follow?userId=" + targetUserId + "&" + doubleInfo;

				YMJsonParam p = new YMJsonParam(URL);
				p.setHeaders(userInfo.buildAuthHeaders());
				p.taskClassName = MyselfFriendsGuanZhuTask.class.getName();
				targetUserId = "";
				return p;
			} else if (28 == requestCode) {

				// topicId was set by the like click just before loadJsonData.
				String URL = "https://community.example/bbs/my/Praise?topicId=" + topicId + "&" + doubleInfo;
				YMJsonParam p = new YMJsonParam(URL);
				p.setHeaders(userInfo.buildAuthHeaders());
				p.taskClassName = MyselfFriendsDianZhanTask.class.getName();
				return p;
			} else if (29 == requestCode) {

				// For example, the first page ends with "&lastid=" and nothing after it. Later
				// pages carry the cursor from the previous response.
				String url = topicsUrl + "&" + doubleInfo + "&lastid=" + lastId;
				YMJsonParam p = new YMJsonParam(url);
				p.cacheMode = 1;
				p.setHeaders(userInfo.buildAuthHeaders());
				p.taskClassName = MyStockFriendsCircleTask.class.getName();
				return p;
			}
		}
		return null;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle resultData) {
		super.onJsonResult(param, resultData);
		hideProgress();

		// Stops the refresh indicator for every kind of result, not only topic pages.
		if (refreshList != null) {
			refreshList.onRefreshComplete();
		}

		// The parsed result is stored under "json". When it is null, nothing below runs, including
		// the adapter refresh.
		CJsonData data = resultData.getParcelable("json");
		if (data != null) {

			if (MyselfFriendsGuanZhuTask.class.getName().equals(param.taskClassName)) {
				if (data instanceof MYselfFriendsGuanZhu) {
					MYselfFriendsGuanZhu guanzhu = (MYselfFriendsGuanZhu) data;
					String error = guanzhu.getMessage();
					// A non-empty message is treated as an error and only shown as a toast. The
					// list is still reloaded further down.
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(CStock.getInstance(), error, Toast.LENGTH_SHORT).show();
					} else {
						// tmp is the id whose follow state changed. It is the row's
						// getAuthorAvatar value, which the row click also sent as targetUserId,
						// when itemPosition is valid, and otherwise the bar owner's userId.
						String tmp = "";
						if (CollectionUtil.isValidIndex(topics, itemPosition)) {
							tmp = topics.get(itemPosition).getAuthorAvatar();
							if (tmp == null) {
								tmp = "";
							}
							itemPosition = -1;
						} else if (!TextUtils.isEmpty(userId)) {
							tmp = userId;
						}

						// The header button changes only when it is shown, which means this is not
						// the user's own bar, and the changed id is the owner's.
						if (followButton.getVisibility() == View.VISIBLE && tmp.equals(userId)) {
							if (guanzhu.getResult().followed) {
								followButton.setText("取消关注");
								followButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.unfollowText));
								followButton.setBackgroundResource(R.drawable.shape_unfollow);
							} else {
								followButton.setText("加关注");
								followButton.setTextColor(CStock.getInstance().getResources().getColor(R.color.white));
								followButton.setBackgroundResource(R.drawable.shape_follow);
							}
						}

						// Every row whose getAuthorAvatar equals tmp gets the new flag, so all
						// posts by that author change together.
						if (!CollectionUtil.isEmpty(topics)) {
							for (TopicTocListData d : topics) {
								if (tmp.equals(d.getAuthorAvatar())) {

									d.setFollowed(guanzhu.getResult().followed);
								}
							}
						}
					}
					// Any follow result ends with a first-page refresh that replaces the list, so
					// the server's state overrides the local changes made above.
					requestCode = 29;
					lastId = "";
					refreshing = true;
					loadJsonData();
				}
			} else if (MyselfFriendsDianZhanTask.class.getName().equals(param.taskClassName)) {
				// Updates the count and the praised flag of the row at itemPosition. The
				// notifyDataSetChanged at the end then rebinds that row.
				if (data instanceof MYselfFriendsDianZhan) {
					MYselfFriendsDianZhan dianzhan = (MYselfFriendsDianZhan) data;
					String error = dianzhan.getMessage();
					if (!TextUtils.isEmpty(error)) {
						Toast.makeText(CStock.getInstance(), error, Toast.LENGTH_SHORT).show();
					} else {

						if (CollectionUtil.isValidIndex(topics, itemPosition)) {
							TopicTocListData d = topics.get(itemPosition);
							d.setPraiseCount(dianzhan.getResult().praiseCount);
							d.setPraised(dianzhan.getResult().praised);
						}
					}
				}
			} else if (MyStockFriendsCircleTask.class.getName().equals(param.taskClassName)) {

				if (data instanceof MyStockFriendsCircyleJsonData) {

					MyStockFriendsCircyleJsonData jsondata = (MyStockFriendsCircyleJsonData) data;
					// With status 0 and a non-empty message, the message is shown and this screen
					// is popped. Other statuses leave the screen unchanged.
					if (jsondata.getStatus() == 0) {
						String error = jsondata.getMessage();
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(CStock.getInstance(), error, Toast.LENGTH_SHORT).show();
							CStock.getInstance().popToTag("FRAG_POPUP_KEY_SHEQU_OTHERSTOCKFRIENDSCIRCYLE");
						} else {

							MyStockFriendsCircyleJsonData.TopicPage topicPage = jsondata.getTopicPage();
							if (topicPage != null) {

								ArrayList<TopicTocListData> finalTopics = topicPage.topics;
								boolean isMe = topicPage.isMe;

								// The title and the follow button's visibility are set before the
								// bar block, because that block reads the visibility.
								if (isMe) {

									titleBar.setTitle("我的股友汇");
									followButton.setVisibility(View.GONE);
								} else {

									titleBar.setTitle("Ta的股友汇");
									followButton.setVisibility(View.VISIBLE);
								}

								MyStockFriendsCircyleJsonData.TopicPage.BarInfo bar = topicPage.bar;
								if (bar != null) {

									if (followButton.getVisibility() == View.VISIBLE) {

										if (bar.followed) {
											followButton.setText("取消关注");
											followButton.setTextColor(ThemeUtil
													.resolveColor(getActivity(), ThemeResources.ZxgColorNames.unfollowText));
											followButton.setBackgroundResource(R.drawable.shape_unfollow);
										} else {
											followButton.setText("加关注");
											followButton
													.setTextColor(CStock.getInstance().getResources().getColor(R.color.white));
											followButton.setBackgroundResource(R.drawable.shape_follow);
										}
									}
									if (friendsRelLayout != null) {

										if (bar.allowPost) {
											friendsRelLayout.setVisibility(View.VISIBLE);
										} else {
											friendsRelLayout.setVisibility(View.GONE);
										}
									}

									if (nameText != null) {
										nameText.setText(bar.barName);
									}
									if (browseCountText != null) {
										browseCountText.setText(bar.viewCount);
									}
									if (tieziCountText != null) {
										tieziCountText.setText(bar.topicCount);
									}
									if (fansCountText != null) {
										fansCountText.setText(bar.fansCount + "");
									}
									if (followCountText != null) {
										followCountText.setText(bar.followCount + "");
									}

									// These values feed the post-screen click and the header
									// follow request.
									this.userId = bar.userId;
									barId = bar.barId;
									barType = "" + bar.barType;
									contentLimit = bar.wordsLimit;
									barKind=bar.topicType;
								}
								// If this is a refresh, the old rows are cleared first. Otherwise
								// the page is appended as the next page. Any empty footer is
								// removed.
								if (!CollectionUtil.isEmpty(finalTopics)) {
									if (this.topics == null) {
										this.topics = finalTopics;
									} else {
										if (refreshing) {
											refreshing = false;
											this.topics.clear();
										}
										this.topics.addAll(finalTopics);
									}
									listView.removeFooterView(emptyView);
								} else {
									// An empty refresh clears the rows. The footer is removed
									// before it is added so it never appears twice. An empty next
									// page keeps the earlier rows but still shows the footer.
									if (refreshing && this.topics != null) {
										this.topics.clear();
									}
									if (emptyView != null) {
										if (listView != null) {
											listView.removeFooterView(emptyView);
											listView.addFooterView(emptyView);
										}
									}
								}
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

								// Stored for the next-page trigger in getView.
								this.lastId = jsondata.lastId;
								this.hasMore = jsondata.hasNextPage;
								this.refreshing = false;
							}
						}
					}
				}
			}

			// Runs for all three kinds of result, so follow and praise changes show up as well.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final boolean onJsonError(YMJsonParam param, String error) {
		hideProgress();
		// Clearing refreshing lets the next pull start a load. hasMore stays false if the
		// next-page trigger cleared it, so paging pauses until another topic page arrives.
		refreshing = false;

		if (refreshList != null) {
			refreshList.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		return super.onJsonError(param, error);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume after the first load reloads the first page and replaces the list, so
		// changes made on screens opened from here show up.
		lastId = "";
		refreshing = true;
		requestCode = 29;
		if (loaded) {
			loadJsonData();
		}
	}

	@Override
	public final CTitleBar getTitleBar() {
		return this.titleBar;
	}

	/**
	 * getCount reads the fragment's topics list directly. Every change to that list must therefore
	 * be followed by notifyDataSetChanged.
	 */
	private final class TopicAdapter extends BaseAdapter {
		private Context context;

		TopicAdapter(Context c) {
			this.context = c;
		}

		@Override
		public final int getCount() {
			return topics != null ? topics.size() : 0;
		}

		private TopicTocListData getTopic(int position) {
			return topics.get(position);
		}

		@Override
		public final Object getItem(int position) {
			return getTopic(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated with no parent and themed once, with their views cached in a
			// holder kept in the tag. Recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mystockfriendscircyle_list_item_content, null);
				if (convertView != null) {

					convertView.findViewById(R.id.mncg_watch_listview_item_wrapper).setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.SqSfcColorNames.sqSfcListItemBackground));
					convertView.findViewById(R.id.vie_hori).setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.SqSfcColorNames.sqSfcListItemBorder));
					convertView.findViewById(R.id.v_sep_1).setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.SqSfcColorNames.sqSfcListItemBorder));
					convertView.findViewById(R.id.v_sep_2).setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.SqSfcColorNames.sqSfcListItemBorder));

					holder.nameText = (TextView) convertView.findViewById(R.id.talks_name_txt);
					holder.timeText = (TextView) convertView.findViewById(R.id.createtime_txt);
					holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
					holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
					holder.tag0Text = (TextView) convertView.findViewById(R.id.right0_img);
					holder.tag1Text = (TextView) convertView.findViewById(R.id.right1_img);
					holder.tag2Text = (TextView) convertView.findViewById(R.id.right2_img);
					holder.tag3Text = (TextView) convertView.findViewById(R.id.right3_img);
					holder.cancelText = (TextView) convertView.findViewById(R.id.cancelexcep_txt);
					holder.commentText = (TextView) convertView.findViewById(R.id.pingjia_txt);
					holder.likeCountText = (TextView) convertView.findViewById(R.id.dianzhan_txt);
					holder.likeIcon = (ImageView) convertView.findViewById(R.id.img_dz);
					holder.nameLayout = convertView.findViewById(R.id.lin_name);
					holder.cancelText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.commentText.setTextColor( ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.likeCountText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.titleText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
					holder.nameText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemNameColor));
					holder.contentText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
					holder.timeText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTimeColor));

					holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.linea_cancel);
					holder.likeLayout = convertView.findViewById(R.id.linea_dianzhan);
					holder.commentLayout = convertView.findViewById(R.id.linea_pingjia);
					holder.replyFlagView = (ColorFlagView) convertView.findViewById(R.id.replyIcon);
					holder.itemState = new ImageLoader2();
					holder.wrapperView=convertView.findViewById(R.id.mncg_watch_listview_item_wrapper);
					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TopicTocListData topic = this.getTopic(position);
			if (topic != null) {

				// The reply flag is reset and shown only for topics with a new reply.
				holder.replyFlagView.resetColor();
				holder.replyFlagView.setVisibility(topic.isNewReply() ? View.VISIBLE : View.GONE);

				if (topic.getAuthorName() != null) {
					holder.nameText.setText(topic.getAuthorName());
				}
				holder.timeText.setText(topic.getCreateTime());
				holder.contentText.setText(topic.getContent());

				// For 1 to 4 tags, the slots past the count are hidden and an empty tag hides its
				// own slot. For example, ["a", ""] shows slot 0 only.
				String[] tags = topic.getTags();
				if (tags != null && tags.length != 0) {

					int count = tags.length;
					if (count > 0) {
						switch (count) {
						case 1:
							if (!TextUtils.isEmpty(tags[0])) {
								holder.tag0Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag0Text.setVisibility(View.GONE);
							}
							holder.tag1Text.setVisibility(View.GONE);
							holder.tag2Text.setVisibility(View.GONE);
							holder.tag3Text.setVisibility(View.GONE);
							holder.tag0Text.setText(tags[0]);
							break;
						case 2:
							if (!TextUtils.isEmpty(tags[0])) {
								holder.tag0Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag0Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[1])) {
								holder.tag1Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag1Text.setVisibility(View.GONE);
							}
							holder.tag2Text.setVisibility(View.GONE);
							holder.tag3Text.setVisibility(View.GONE);
							holder.tag0Text.setText(tags[0]);
							holder.tag1Text.setText(tags[1]);
							break;
						case 3:
							if (!TextUtils.isEmpty(tags[0])) {
								holder.tag0Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag0Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[1])) {
								holder.tag1Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag1Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[2])) {
								holder.tag2Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag2Text.setVisibility(View.GONE);
							}
							holder.tag3Text.setVisibility(View.GONE);
							holder.tag0Text.setText(tags[0]);
							holder.tag1Text.setText(tags[1]);
							holder.tag2Text.setText(tags[2]);
							break;
						case 4:
							if (!TextUtils.isEmpty(tags[0])) {
								holder.tag0Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag0Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[1])) {
								holder.tag1Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag1Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[2])) {
								holder.tag2Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag2Text.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(tags[3])) {
								holder.tag3Text.setVisibility(View.VISIBLE);
							} else {
								holder.tag3Text.setVisibility(View.GONE);
							}
							holder.tag0Text.setText(tags[0]);
							holder.tag1Text.setText(tags[1]);
							holder.tag2Text.setText(tags[2]);
							holder.tag3Text.setText(tags[3]);
							break;
						}
					}
				} else {
					holder.tag0Text.setVisibility(View.GONE);
					holder.tag1Text.setVisibility(View.GONE);
					holder.tag2Text.setVisibility(View.GONE);
					holder.tag3Text.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(topic.getTitle())) {
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(topic.getTitle());
				} else {
					holder.titleText.setVisibility(View.GONE);
				}

				// The follow control is shown only when the topic allows following. Its label and
				// icon follow isFollowed.
				if (topic.isAllowFollow()) {
					holder.cancelLayout.setVisibility(View.VISIBLE);
				} else {
					holder.cancelLayout.setVisibility(View.GONE);
				}

				if (topic.isFollowed()) {
					holder.cancelText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.cancelText.setText("取消");
					holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfCancalException), 0, 0, 0);
				} else {
					holder.cancelText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.cancelText.setText("关注");
					holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfCancalExceptionPlus), 0, 0, 0);
				}

				// Only registered users can follow. The click records the row's author id and
				// position for onJsonResult, then sends request 27.
				holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
						if (userInfo.isRegistered()) {
							if (topic.getAuthorAvatar() != null) {
								targetUserId = topic.getAuthorAvatar();
							}
							requestCode = 27;
							itemPosition = position;
							loadJsonData();
						} else {
							Toast.makeText(context, "您还未登录，赶快注册登录", Toast.LENGTH_LONG).show();
						}
					}
				});

				holder.commentText.setText("" + topic.getReplyCount());
				holder.commentText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia), 0, 0, 0);
				
				//帖子详情
				View.OnClickListener listener=new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
						String topicId="" + topic.getTopicId();
						if (!TextUtils.isEmpty(topicId)) {
							
							// The detail URL carries topicId, the legacy auth value and doubleInfo
							// encoded with a leading "&". For example, "x=1" becomes
							// "doubleInfo=%26x%3D1".
							StringBuilder sb = new StringBuilder("https://community.example/html/lite/bbs/index.html");
							sb.append("?topicId=").append(topicId); //帖子Id
							if (userInfo != null) {
								sb.append("&Authorization-AccessToken=").append(userInfo.buildAuthHeadersLegacy());
	
								String doubleInfo=userInfo.getDoubleInfoUrl();
								if(doubleInfo == null || doubleInfo.length() == 0){
									doubleInfo = "fm=0&se=16&mv=";
								}
								try {
									sb.append("&").append("doubleInfo=").append(URLEncoder.encode("&"+doubleInfo, "utf-8"));
								} catch (UnsupportedEncodingException e) {
								}
							}
							
							if (getActivity() != null) {
								Bundle bd = new Bundle();
								bd.putBoolean("key_show_share", true);
								bd.putString("key_tipicid", topicId);
								bd.putString("key_url", sb.toString());
								bd.putString("key_title", "帖子详情");
								bd.putString("EXTRA_KEY_SHARE_TITLE", "示例社区");
								String content=topic.getContent();
								String title=topic.getTitle();
								if(!TextUtils.isEmpty(title)){
									// Share text is the title cut to its first 20 characters, or
									// the content cut the same way when the title is empty. A
									// 25-character title gives its first 20.
									bd.putString("EXTRA_KEY_SHARE_CONTENT", title.length()>20?title.substring(0, 20):title);
								}else{
									bd.putString("EXTRA_KEY_SHARE_CONTENT", content.length()>20?content.substring(0, 20):content);
								}
								((CStock)getActivity()).openWebPageWithArgs(FragOtherStockFriendsCircyle.this, bd);
							}
						}
						
					}
				};
				holder.wrapperView.setOnClickListener(listener);
				holder.commentLayout.setOnClickListener(listener);

				// Icon, color and count come from the topic's praise state each time the row is
				// bound.
				if (topic.isPraised()) {
					holder.likeCountText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
					holder.likeCountText.setText("" + topic.getPraiseCount());
					holder.likeIcon.setImageResource(R.drawable.myself_dianzhan_h);
				} else {
					holder.likeCountText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
					holder.likeCountText.setText("" + topic.getPraiseCount());
					holder.likeIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
				}

				final boolean praised = topic.isPraised();
				final ImageView likeIcon = holder.likeIcon;
				final LinearLayout likeLayout = (LinearLayout) holder.likeLayout;
				// The tag holds the praise state the icon currently shows. When the animation
				// ends, the icon and the tag both flip, so repeated taps alternate the icon before
				// the server answers.
				holder.likeLayout.setTag(Boolean.valueOf(praised));
				holder.likeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (getActivity() != null && getActivity() instanceof CStock) {
							ViewUtils.playScaleAnimation(likeIcon, new ViewUtils.AnimationCallback() {
								@Override
								public void onFinish() {
									boolean praised = ((Boolean) likeLayout.getTag()).booleanValue();
									if (!praised) {
										likeIcon.setImageResource(R.drawable.myself_dianzhan_h);
									} else {
										likeIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
									}
									likeLayout.setTag(Boolean.valueOf(!praised));
								}
							});
							// getJsonParam reads topicId when it builds request 28. itemPosition
							// lets the result update this row.
							topicId = "" + topic.getTopicId();
							requestCode = 28;
							itemPosition = position;
							loadJsonData();
						}
					}
				});

				// Opens the author's own bar in a new screen of this kind, using the author's post
				// token.
				holder.nameLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getActivity() != null && getActivity() instanceof CStock) {

							Bundle bd = new Bundle();
							if (topic.getAuthor() != null) {
								bd.putString("posttoken", topic.getAuthor().getPostToken());
							}
							((CStock) getActivity()).openOtherStockFriendsCircle(FragOtherStockFriendsCircyle.this, bd);
						}
					}
				});
			}

			// load the next page when the last row is shown
			if (getCount() - 1 == position) {
				// hasMore is cleared before the request so that binding the last row again cannot
				// fire another one. refreshing is set to false so the page is appended.
				if (hasMore && !TextUtils.isEmpty(lastId)) {
					refreshing = false;
					hasMore = false;
					requestCode = 29;
					loadJsonData();
				}
			}

			return convertView;
		}
	}

	/**
	 * Holds a row's views so recycled rows skip the findViewById calls.
	 */
	private static final class ViewHolder {
		TextView nameText;
		TextView timeText;
		TextView contentText;
		TextView titleText;
		TextView tag0Text;
		TextView tag1Text;
		TextView tag2Text;
		TextView tag3Text;
		TextView cancelText;
		TextView commentText;
		TextView likeCountText;



		View likeLayout;
		View commentLayout;
		LinearLayout cancelLayout;
		ColorFlagView replyFlagView;

		ImageView likeIcon;
		ImageLoader2 itemState;
		View wrapperView;
		View nameLayout;
	}
}
