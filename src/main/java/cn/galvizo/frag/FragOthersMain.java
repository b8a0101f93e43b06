/*
 * Shows another user's profile page: a header with name, counts and a follow button above a
 * pull-to-refresh list of that user's posts. The user id comes from the fragment arguments, and
 * onArgumentsLoaded and onResume reset paging before calling loadJsonData. getJsonParam builds one
 * of two requests, chosen by followRequested: a follow toggle or a page of posts. onJsonResult
 * updates the header and fills postItems, which FeedAdapter reads directly. lastId, pageMode,
 * followRequested and postItems are shared between the click, scroll and result handlers, so the
 * flag and paging fields must be set before each load.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UriRouter;
import cn.galvizo.bean.PersonalMainData;
import cn.galvizo.bean.PersonalPost;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.PersonalMainTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragOthersMain extends BaseFragment implements View.OnClickListener {

	private VRefreshListView listView;
	private View headerView, emptyView;

	/**
	 * Holds a post row's four text views in the row's tag, so a recycled row is refilled without
	 * searching its layout again.
	 */
	final class PostViewHolder {
		TextView nameView, sourceView, timeView, contentView;
	}

	// 主页头部控件
	private TextView backButton, attentionCountView, fansCountView,
			postCountView, followButton;
	TextView userNameView, titleUserNameView;
	private RelativeLayout attentionLayout, fansLayout;
	RelativeLayout headerBg, titleBar;
	private TextView emptyTextView, emptyTextView2;

	// 状态栏高度
	int statusBarTop;
	private ProgressBar progressBar5;
	/**
	 * Stays null until arguments arrive; onResume reloads only once it is set.
	 */
	private String userId;
	/**
	 * Kept locally so a follow toggle can move the shown fan count by one without reloading the
	 * profile.
	 */
	private int fansCount;
	/**
	 * Copied from the latest successful page response and handed to the attention page; it is null
	 * until one arrives.
	 */
	private String requestToken;

	// 分页请求用的最后一条id
	String lastId = "";

	/**
	 * Filled by onJsonResult and read by FeedAdapter; list position 2 maps to index 0 here.
	 */
	ArrayList<PersonalPost> postItems = new ArrayList<PersonalPost>();
	private FeedAdapter adapter = null;

	/**
	 * 0 means the next page response replaces postItems, 1 means it is appended.
	 */
	int pageMode = 0;
	private String extraText = "";
	
	/**
	 * Set by the follow button and read and cleared in getJsonParam, so it affects only the next
	 * request built.
	 */
	public boolean followRequested = false;
	
	@Override
	public final void initLayout() {

		inflateContent(R.layout.cstock_others_main);

		Rect frame = new Rect();
		CStock.getInstance().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the status bar height; onScrolled subtracts it
		// from the header's screen y.
		statusBarTop = frame.top;

		// 加载头布局
		headerView = getInflater().inflate(R.layout.cstock_others_header, null);

		attentionLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_my_attention);
		headerBg = (RelativeLayout) headerView.findViewById(R.id.rl_header_bg);

		attentionLayout.setOnClickListener(this);

		fansLayout = (RelativeLayout) headerView.findViewById(R.id.rl_my_fans);
		fansLayout.setOnClickListener(this);

		userNameView = (TextView) headerView.findViewById(R.id.tv_userName);

		attentionCountView = (TextView) headerView
				.findViewById(R.id.tv_attention_number);
		fansCountView = (TextView) headerView.findViewById(R.id.tv_fans_number);
		postCountView = (TextView) headerView.findViewById(R.id.tv_post_count);

		followButton = (TextView) headerView.findViewById(R.id.tv_follow);
		followButton.setOnClickListener(this);

		progressBar5 = (ProgressBar) findContentViewById(R.id.pb_personal_main);

		// 加载标题
		titleBar = (RelativeLayout) findContentViewById(R.id.rl_other_main_title);
		// The title bar starts fully transparent and onScrolled fades it in as the header scrolls
		// away.
		titleBar.getBackground().setAlpha(0);
		titleBar.setOnClickListener(this);

		titleUserNameView = (TextView) findContentViewById(R.id.tv_title_userName);
		// The title copy of the name stays hidden until the header name scrolls up under the title
		// bar.
		titleUserNameView.setVisibility(View.INVISIBLE);

		backButton = (TextView) findContentViewById(R.id.tv_other_main_back);
		backButton.setOnClickListener(this);

		listView = (VRefreshListView) findContentViewById(R.id.personalList);
		emptyView = getInflater().inflate(R.layout.sq_empty_page, null);
		emptyTextView = (TextView) emptyView.findViewById(R.id.sq_empty_text);
		emptyTextView2 = (TextView) emptyView.findViewById(R.id.sq_empty_text_2);
		// The empty page is only attached as a list footer when a load returns no posts.
		emptyTextView.setVisibility(View.VISIBLE);
		emptyTextView2.setVisibility(View.VISIBLE);
		
		if (listView != null) {
			listView.addHeaderView(headerView);
		}

		listView.setNeedListenScroll(true);
		listView.setRefreshListener(new VRefreshListView.RefreshListener() {

			@Override
			public void onPullRefresh() {

				// Refresh restarts from lastId "0" with pageMode 0, so the result replaces the
				// list rather than extending it.
				lastId = "0";
				pageMode = 0;

				loadJsonData();
			}

			@Override
			public void onLoadMore() {
				// lastId is left as the last response set it, so the next page continues after the
				// posts already shown.
				pageMode = 1;

				loadJsonData();
			}

			@Override
			public void onScrolled() {
				int[] hPs = new int[2];
				headerBg.getLocationOnScreen(hPs);

				int tHeight = titleBar.getMeasuredHeight();
				// The distance the header can scroll before its bottom meets the title bar's
				// bottom, used as the full fade range.
				int bTrueHeight = headerBg.getMeasuredHeight() - tHeight;

				int[] titlePs = new int[2];
				titleUserNameView.getLocationOnScreen(titlePs);

				int[] contentPs = new int[2];
				userNameView.getLocationOnScreen(contentPs);

				// 头部用户名滚到标题栏下方时，改为在标题栏显示
				if (titlePs[1] != 0 && titlePs[1] >= contentPs[1]) {
					// The visibility checks avoid redundant setVisibility calls on every scroll
					// event, and a title y of 0 always falls to the else branch.
					if (titleUserNameView.getVisibility() != View.VISIBLE) {
						titleUserNameView.setVisibility(View.VISIBLE);
					}

					if (userNameView.getVisibility() != View.INVISIBLE) {
						userNameView.setVisibility(View.INVISIBLE);
					}
				} else {
					if (titleUserNameView.getVisibility() != View.INVISIBLE) {
						titleUserNameView.setVisibility(View.INVISIBLE);
					}

					if (userNameView.getVisibility() != View.VISIBLE) {
						userNameView.setVisibility(View.VISIBLE);
					}
				}

				// 按头部滚出的距离调整标题栏背景透明度
				if (bTrueHeight != 0) {
					// Only reached when bTrueHeight is non-zero, which keeps the division below
					// defined; y is how far the header top sits below the status bar.
					int y = hPs[1] - statusBarTop;
					if (y < 0) {
						// Example: with bTrueHeight 200 and the header 40px above the status bar,
						// y becomes 160 and alpha is (1 - 160/200) * 255 = 51; at 200px or more, y
						// clamps to 0 and alpha reaches 255.
						y = bTrueHeight - Math.abs(y);
						y = y > bTrueHeight ? bTrueHeight : y;
						y = y < 0 ? 0 : y;

						int alpha = Math.abs((int) ((1 - ((double) y / (double) bTrueHeight)) * 255));
						titleBar.getBackground().setAlpha(alpha);
					} else if (y >= 0) {
						// While the header is still at or below the status bar, the title bar
						// stays fully transparent.
						titleBar.getBackground().setAlpha(0);
					}

				}
			}
		});


		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表前两项是下拉刷新头和主页头部
				if(position - 2 < 0 || postItems.size() == 0) {
					
					return;
				}

				// Position 0 is the pull-refresh header and 1 the profile header, so position 2 is
				// postItems index 0; lower positions and taps while the list is empty return
				// early.
				String url = String.valueOf(postItems.get(position - 2).getLocationUrl());

				// String.valueOf turns a null location URL into the text "null" before routing.
				UriRouter.handleUrl(FragOthersMain.this, url);
			}
		});

		adapter = new FeedAdapter(CStock.getInstance());

		listView.setAdapter(adapter);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onArgumentsLoaded(Bundle arguments) {
		// Null arguments leave userId unset, so nothing loads here or in onResume.
		if (arguments != null) {
			userId = arguments.getString("userId");

			lastId = "0";
			pageMode = 0;

			showProgressBar();
			loadJsonData();	
		}
	}
	
	@Override
	public void initViews() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the first page, replacing the list and the header counts.
		if(userId != null){

			lastId = "0";
			pageMode = 0;

			showProgressBar();
			loadJsonData();	
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_attention:
			// Passes the current header name as the back label and the latest requestToken, which
			// may still be null.
			if (getActivity() != null && userId != null) {
				BehaviorTracker.recordEvent("other_main_mncc");
				Bundle bundle = new Bundle();
				bundle.putString("userId", userId);
				bundle.putString("backText", userNameView.getText().toString());
				bundle.putString("requestToken", requestToken);
				
				((CStock) getActivity()).openTaDeMncc(this, bundle);
			}
			break;
		case R.id.rl_my_fans:
			if (getActivity() != null && getActivity() instanceof CStock) {
				BehaviorTracker.recordEvent("other_main_fans");
				Bundle bundle = new Bundle();
				bundle.putString("TITLE_KEY", "Ta的粉丝");
				bundle.putString("ISGUANZHU_USERID", userId);
				bundle.putString("backText", userNameView.getText().toString());
				// Opens the fans list for this user with the key value 1.
				bundle.putInt("ISGUANZHU_OR_FANS_KEY", 1);
				((CStock) getActivity()).openMyExtention(this, bundle);
			}
			break;
		case R.id.tv_follow:
		{
			// Set before the login check so getJsonParam builds the follow request; it is cleared
			// again if the user must log in, so the next load is a normal page load.
			followRequested = true;
			
			CUserInfo userInfo = CUserInfo.getCurrent(); // 取现在的用户信息
			
			if(userInfo == null || !userInfo.isRegistered()) {				
				followRequested = false;	
				
				if (getActivity() != null) {
					((CStock) getActivity()).openLogin(this);
				}
				break;			
			}			
			loadJsonData();
			break;
		}
		case R.id.tv_other_main_back:
			if (getActivity() != null) {
				((CStock) getActivity()).popToTag("OTHERS_MAIN");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public YMJsonParam getJsonParam() {

		// Stays null when there is no user info, so no request is described.
		YMJsonParam param = null;

		CUserInfo userInfo = DataCenter.getInstance().getUserInfo(); // 取现在的用户信息
		if (userInfo != null) {
			if (followRequested) { // 加关注/取消关注
				String doubleInfo = userInfo.getDoubleInfoUrl();
				// A null or empty value from getDoubleInfoUrl is replaced by a fixed query string.
				if (doubleInfo == null||doubleInfo.length() ==0) {
					doubleInfo = "fm=0&se=16&mv=";
				}
				// Cleared here so the following load goes back to fetching posts; the follow
				// response arrives as MYselfFriendsGuanZhu in onJsonResult.
				followRequested = false;			
				param = new YMJsonParam(
						"https://mt.galvizo.cn/bbs/my/follow?userId="+Uri.encode(userId)+
						"&"+doubleInfo);
				param.setHeaders(userInfo.buildAuthHeaders());
				param.taskClassName = MyselfFriendsGuanZhuTask.class.getName();			
			} else {
				
				param = new YMJsonParam(
						"https://mt.galvizo.cn/bbs/my/track");
				
				// Fetches 20 posts after lastId, which is "0" for the first page.
				param.params = new YMHttpRequestParams().put("userId", userId)
						.put("lastId", lastId).put("pageSize", 20);
				
				param.setHeaders(userInfo.buildAuthHeaders());
				
				param.requestMode = 1;
				
				param.taskClassName = PersonalMainTask.class.getName();
			}
	
		}

		return param;
	}

	@Override
	public void onJsonResult(YMJsonParam param, Bundle data) {

		// Both success and error stop the spinner and the refresh indicator before the data is
		// handled.
		hideProgressBar();

		listView.onRefreshComplete();

		super.onJsonResult(param, data);

		if(data != null) {
			
			// Setting the class loader lets the bundle rebuild the app's Parcelable json classes.
			data.setClassLoader(PersonalMainData.class.getClassLoader());
			
			CJsonData json = (CJsonData) data.getParcelable("json");
			
			if(json != null && json instanceof MYselfFriendsGuanZhu) {
				
				// A non-empty message from a follow response is shown as a toast and the button
				// and count are left unchanged.
				String showMsg = ((MYselfFriendsGuanZhu)json).getMessage();
				
				if (!TextUtils.isEmpty(showMsg) && getActivity() != null){
					Toast.makeText(getActivity(), showMsg, Toast.LENGTH_SHORT)
					.show();
					return;
				}	
				
				if( ((MYselfFriendsGuanZhu)json).getResult().followed) {
					followButton.setText("取消关注");
					followButton.setTextColor(ThemeUtil
							.resolveColor(getActivity(),
									ThemeResources.ZxgColorNames.unfollowText));
					followButton.setBackgroundResource(R.drawable.shape_unfollow);
					// The fan count changes by one locally; the next page load resets it from the
					// server value.
					fansCount += 1;
					fansCountView.setText(fansCount +"");
				}else{
					followButton.setText("加关注");
					followButton.setTextColor(CStock.getInstance()
							.getResources().getColor(R.color.white));
					followButton.setBackgroundResource(R.drawable.shape_follow);
					fansCount -= 1;
					fansCountView.setText(fansCount +"");
				}
			}
			
			if (json != null && json instanceof PersonalMainData) {
				PersonalMainData personal = (PersonalMainData) data.getParcelable("json");

				if (personal != null && personal.getStatus() == 0) {

					if(personal.isHasNextPage()) {
						listView.setFooterView();
					}else {
						listView.removeFooterView();
					}

					// lastId and requestToken advance only when the response carries them, so a
					// missing value keeps the previous one.
					if (personal.getLastId() != null) {
						lastId = personal.getLastId();
					}
					
					if (personal.getRequestToken() != null) {
						requestToken = personal.getRequestToken();
					}

					if (personal.isAllowFollow()) {
						followButton.setVisibility(View.VISIBLE);
					}
					else {
						followButton.setVisibility(View.INVISIBLE);
					}
					if (personal.isFollowed()) {
						followButton.setText("取消关注");
						followButton.setTextColor(ThemeUtil
								.resolveColor(getActivity(),
										ThemeResources.ZxgColorNames.unfollowText));
						followButton
								.setBackgroundResource(R.drawable.shape_unfollow);
					} else {
						followButton.setText("加关注");
						followButton.setTextColor(CStock.getInstance()
								.getResources().getColor(R.color.white));
						followButton.setBackgroundResource(R.drawable.shape_follow);
					}

					userNameView.setText(personal.getAuthorName());
					titleUserNameView.setText(personal.getAuthorName());

					attentionCountView.setText(personal.getTradeStockCount()
							+ "");
					fansCount = personal.getFansCount();
					fansCountView.setText(fansCount + "");
					postCountView.setText(personal.getPostCount() + "");

					if (pageMode == 0) {
						// Example: a refresh after 40 posts were loaded leaves only the new page's
						// posts.
						postItems.clear();
					}

					postItems.addAll(personal.getPosts());

					if (listView != null && emptyView != null) {
						// The empty footer is removed first so repeated loads never attach it
						// twice.
						listView.removeFooterView(emptyView);
					}
					
					if (postItems != null && postItems.size() == 0
							&& emptyView != null) {
						((ImageView) emptyView.findViewById(R.id.empty_img))
								.setPadding(
										0,
										getAppContext().getResources()
												.getDisplayMetrics().widthPixels / 4,
										0, 0);
						
						listView.addFooterView(emptyView);

					}
					adapter.notifyDataSetChanged();
				}
			}
			
		}
	}

	@Override
	public boolean onJsonError(YMJsonParam param, String msg) {

		hideProgressBar();

		listView.onRefreshComplete();

		// The base class decides the return value and any error display.
		return super.onJsonError(param, msg);
	}

	private void showProgressBar() {
		if (progressBar5.getVisibility() != View.VISIBLE) {
			progressBar5.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (progressBar5.getVisibility() != View.GONE) {
			progressBar5.setVisibility(View.GONE);
		}
	}


	/**
	 * Reads the fragment's postItems directly, so notifyDataSetChanged must follow every change to
	 * that list.
	 */
	final class FeedAdapter extends BaseAdapter {

		private Context context;

		public FeedAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return postItems.size();
		}

		@Override
		public Object getItem(int i) {
			return getPostAt(i);
		}

		private PersonalPost getPostAt(int i) {
			return postItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as its id.
			return i;
		}

		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int i) {
			return super.getItemViewType(i);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			PostViewHolder v;
			// A recycled row already carries its holder in its tag, so inflation and lookup happen
			// only for new rows.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.listitem_personal_main, null);

				v = new PostViewHolder();
				v.nameView = (TextView) view.findViewById(R.id.tv_userName);
				v.timeView = (TextView) view.findViewById(R.id.tv_time);
				v.contentView = (TextView) view.findViewById(R.id.tv_content);
				v.sourceView = (TextView) view.findViewById(R.id.tv_source);

				view.setTag(v);
			} else {
				v = (PostViewHolder) view.getTag();
			}

			PersonalPost p = getPostAt(i);
			if (p != null) {
				v.nameView.setText(p.getAuthorName());
				v.timeView.setText(p.getCreateTime());
				v.contentView.setText(p.getContent());
				v.sourceView.setText("来源于：" + p.getLocationName());

				// Setting a listener makes the name view clickable, so taps on the name stop at
				// this empty handler.
				v.nameView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

			}

			return view;
		}
	}
}
