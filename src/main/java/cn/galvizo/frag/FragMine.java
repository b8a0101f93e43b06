/*
 * Drives a personal page with an account area, rows that open other pages, a looping ad carousel
 * and a new-activity dot. Ads flow from getHttpParam through onHttpResult or onHttpFailed into
 * adList via parseAdJson, and then showAdPager builds the pager. The raw response is cached on
 * disk and read back in initLayout, so ads can show before the request returns. getJsonParam and
 * onJsonResult fetch a status flag that toggles the dot. refreshUserView redraws the account area
 * from DataCenter on resume, when data is prepared and on user-info change events.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvizo.FileCache;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.HqColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.UrlBuilder;
import cn.galvizo.bean.ADData;
import cn.galvizo.community.data.HasNewJsonData;
import cn.galvizo.community.data.HasNewTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.AutoViewPager.AutoScrollViewPager;
import cn.galvizo.std.view.AutoViewPager.RecyclingPagerAdapter;
import cn.galvizo.std.view.AutoViewPager.indicator.CirclePageIndicator;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragMine extends BaseFragment implements View.OnClickListener,
		DataCenter.UserInfoListener {

	private CTitleBar titleBar;
	private PullToRefreshScrollView refreshLayout;
	private RelativeLayout mineHeadView;
	private RelativeLayout accountLayout, accountLoginLayout, replyMeLayout;
	private View replyMeDot;
	private ImageView userIcon, mineDotIcon;
	private TextView userNameText;
	private AutoScrollViewPager headViewPager;
	private CirclePageIndicator headIndicator = null;
	/**
	 * Holds the ads currently shown. Only parseAdJson fills it, and the pager, indicator and
	 * auto-scroll helpers read it, so a count of one or zero turns scrolling off.
	 */
	private ArrayList<ADData> adList = new ArrayList<ADData>();
	private ImageLoader adImageLoader;

	/**
	 * Last user read by refreshUserView. getJsonParam adds this user's auth headers, so a status
	 * request sent while it is still null goes out without them.
	 */
	private CUserInfo userInfo;

	/**
	 * Must be called before initLayout, because initLayout sets up the bar only when one is
	 * already set.
	 */
	public final void setTitleBar(CTitleBar bar) {
		this.titleBar = bar;
	}

	@Override
	public final void initLayout() {
		pageIndex = 250100;
		inflateContent(R.layout.cstock_mine);
		// Registers this page for user-info changes, which arrive in onUserInfoChanged and redraw
		// the account area.
		DataCenter.getInstance().addUserInfoListener(this);

		CStock.getInstance();
		adImageLoader = new ImageLoader();

		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.sv_mine);
		refreshLayout.getLoadingLayoutProxy().setLoadingDrawable(
				ThemeUtil.getDrawableByName(getActivity(),
						ScColorNames.animNiu));
		// A pull re-sends both the ad request and the status request. The spinner is stopped only
		// by the ad request's result or failure handler.
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						requestHttpData();
						loadJsonData();
					}
				});

		mineHeadView = (RelativeLayout) findViewById(R.id.mine_head_view);

		// Title
		if (titleBar != null) {
			titleBar.setTitle("我的");
			titleBar.setIcon(1, null);
			titleBar.setIcon(0, null);
			titleBar.setIcon(2, null);
			// Slot 3 is the only slot given a drawable, and the listener below reacts only to id
			// 3.
			titleBar.setIcon(
					3,
					ThemeUtil.resolveId(
							HqColorNames.searchHq));
			titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
				@Override
				public void onTitleButtonClicked(int id) {
					switch (id) {
					case 3:
						openHomePage();
						break;
					default:
						break;
					}
				}
			});
		}

		findViewById(R.id.btn_login).setOnClickListener(this);

		accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
		accountLayout.setOnClickListener(this);
		accountLoginLayout = (RelativeLayout) findViewById(R.id.rl_account_login);

		replyMeLayout = (RelativeLayout) findViewById(R.id.rl_reply_me);
		replyMeLayout.setOnClickListener(this);

		((RelativeLayout) findViewById(R.id.rl_notifications))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_recommend))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_about))
				.setOnClickListener(this);

		userIcon = (ImageView) findViewById(R.id.user_icon);

		replyMeDot = findViewById(R.id.view_reply_me);

		userNameText = (TextView) findViewById(R.id.tv_userName);
		mineDotIcon = (ImageView) findViewById(R.id.iv_mine_dot);

		headViewPager = (AutoScrollViewPager) findViewById(R.id.mine_head_viewpager);
		headIndicator = (CirclePageIndicator) findViewById(R.id.mine_head_viewflowindic);

		FileCache.getInstance();
		// Cached raw text from the last ad response that reached onHttpResult. It is parsed and
		// shown at once, so the carousel has content while the new request runs.
		String readFile = FileCache.readFile("KEY_FILECHACHE_MINE_AD");
		if (!TextUtils.isEmpty(readFile)) {
			parseAdJson(readFile);
			if (adList.size() > 0) {
				showAdPager();
			}
		}
		requestHttpData();
	}

	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adImageLoader != null) {
			adImageLoader.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserView();
		restartAutoScroll();
		loadJsonData();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam p = new YMJsonParam(UrlBuilder.buildUrl(
				"https://mt.appvendor.example/bbs/My/litestatus", null));
		if (userInfo != null) {
			p.setHeaders(userInfo.buildAuthHeaders());
		}
		p.requestMode = 1;
		p.taskClassName = HasNewTask.class.getName();

		return p;
	}

	@Override
	public final void onJsonResult(YMJsonParam task, Bundle result) {
		super.onJsonResult(task, result);

		if (null == result) {
			return;
		}
		// The Bundle needs this class loader before getParcelable can rebuild the HasNewJsonData
		// object.
		result.setClassLoader(HasNewJsonData.class.getClassLoader());

		HasNewJsonData hnd = result.getParcelable("json");
		// Only a status of 0 changes the dot; a null payload or any other status leaves it as it
		// was. Visibility is set only when it would actually change.
		if (hnd != null && hnd.status == 0) {
			boolean hasNew = hnd.hasNew;
			if (hasNew && mineDotIcon.getVisibility() != View.VISIBLE) {
				mineDotIcon.setVisibility(View.VISIBLE);
			}
			if (!hasNew && mineDotIcon.getVisibility() != View.GONE) {
				mineDotIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onDataPrepared() {
		refreshUserView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_account: {
			if (getActivity() != null) {
				BehaviorTracker.recordEvent("mine_personal_main");
				Bundle b = new Bundle();
				b.putString("backText", "我的");
				((CStock) getActivity())
						.openPersonalMain(FragMine.this, b);

			}
			break;
		}
		case R.id.btn_login: {
			FragmentRouter.navigate(getActivity(),
					162000, this, null);
			break;
		}
		case R.id.rl_reply_me: {
			if (getActivity() != null) {
				BehaviorTracker.recordEvent("mine_reply_me");
				((CStock) getActivity())
						.openReplyMe(FragMine.this);
			}
			break;
		}
		// 通知中心
		case R.id.rl_notifications: {
			BehaviorTracker
					.recordEvent("mine_notification_center");
			FragmentRouter.navigate(getActivity(),
					160400, this, null);
			break;
		}
		// 推荐有礼
		case R.id.rl_recommend: {

			if (getActivity() != null) {
				Bundle b = new Bundle();
				// Fallback link, used when the recommend URL supplied by InfoHolder is empty.
				String mKey_url = ("http://mt.appvendor.example/html/lite/recommend/index.html");
				if (!TextUtils.isEmpty(InfoHolder.getInfoRoot()
						.getRecommendUrl())) {
					mKey_url = InfoHolder.getInfoRoot()
							.getRecommendUrl();
				}
				b.putString("key_url", mKey_url);
				CStock.getInstance()
						.openWebPageWithArgs(FragMine.this, b);
			}
			break;
		}
		case R.id.rl_about: {
			BehaviorTracker.recordEvent("mine_about");
			FragmentRouter.navigate(getActivity(),
					161000, this, null);
			break;
		}
		default:
			break;
		}
	}

	private void refreshUserView() {
		// Re-reads the user on each call. With no user, every view keeps its previous state.
		userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null) {
			return;
		}

		String userName = "";

		// Guests see only the login row. Signed-in users get the account row, the reply row, its
		// dot and a default avatar.
		if (userInfo.isGuest()) {
			accountLoginLayout.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.GONE);
			replyMeLayout.setVisibility(View.GONE);
			replyMeDot.setVisibility(View.GONE);
			if (userIcon != null) {
				userIcon.setVisibility(View.GONE);
			}
		} else {
			accountLoginLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
			replyMeLayout.setVisibility(View.VISIBLE);
			replyMeDot.setVisibility(View.VISIBLE);
			userIcon.setImageResource(R.drawable.morentouxiang);
			userIcon.setVisibility(View.VISIBLE);

			// Login types other than 1, 2, 4 and 5 leave the name empty unless a nickname is set.
			switch (userInfo.loginType) {
			case 1:
				userName = userInfo.userName;
				break;
			case 2: {
				userName = userInfo.userName;
				// Masks names longer than eight characters. '12345678901' keeps '123', gains
				// '****' and then the text from index 7 on, which gives '123****8901'. For these
				// lengths, substring(3, 8) always has five characters, so it is always replaced.
				if (userName.length() > 8) {
					String str = userName.substring(3, 8);
					if (!str.equals("")) {
						str = "****";
					}
					userName = userName.substring(0, 3) + str
							+ userName.substring(7);
				}
				break;
			}
			case 4:
				userName = "QQ";
				break;
			case 5:
				userName = "新浪微博";
				break;
			}
			// A non-empty nickname overrides whatever name the login type produced.
			if (!StringUtils.isEmpty(userInfo.nickName)) {
				userName = userInfo.nickName;
			}
			if (userNameText != null) {
				userNameText.setText(userName);
			}
		}
	}

	/******************** Ad Method ********************/

	@Override
	public final YMHttpParam getHttpParam() {
		// Paired with hideProgress in both onHttpResult and onHttpFailed.
		showProgress();
		YMHttpParam hp = new YMHttpParam(
				"http://mt.appvendor.example/platform/config/adv");
		YMHttpRequestParams params = new YMHttpRequestParams();

		CUserInfo.getCurrent();
		params.put("ar", 10);
		params.put("location", 6);
		hp.params = params;
		hp.requestMode = 1;
		return hp;
	}

	@Override
	public final void onHttpResult(Bundle result) {
		// Ends the pull-to-refresh spinner. onHttpFailed does the same, so a failed request never
		// leaves it spinning.
		refreshLayout.onRefreshComplete();

		hideProgress();

		String text = result.getString("text");
		parseAdJson(text);
		// Hides the whole header when no ads exist. parseAdJson keeps the old list on an empty or
		// unparsable response, so ads already loaded stay on screen.
		if (adList.size() == 0) {
			mineHeadView.setVisibility(View.GONE);
		} else {
			if (mineHeadView.getVisibility() == View.GONE) {
				mineHeadView.setVisibility(View.VISIBLE);
			}
			showAdPager();
		}

		// The raw text is cached exactly as received, even when parsing it yielded no new ads.
		FileCache instance = FileCache.getInstance();
		instance.writeFile("KEY_FILECHACHE_MINE_AD", text);
	}

	@Override
	public final boolean onHttpFailed(YMHttpParam param, String errMsg) {
		refreshLayout.onRefreshComplete();

		hideProgress();

		// Falls back to whatever adList already holds, such as ads read from the cache in
		// initLayout.
		if (adList.size() == 0) {
			mineHeadView.setVisibility(View.GONE);
		} else {
			if (mineHeadView.getVisibility() == View.GONE) {
				mineHeadView.setVisibility(View.VISIBLE);
			}
			showAdPager();
		}
		return super.onHttpFailed(param, errMsg);
	}

	private void showAdPager() {
		if (adList.size() > 0) {
			// Each call sets a new adapter, so the pages are rebuilt from the current adList after
			// every response.
			headViewPager.setAdapter(new AdPagerAdapter(CStock
					.getInstance(), adList));

			headViewPager.setRealCount(adList.size());

			headIndicator.setViewPager(headViewPager);

			if (adList.size() > 1)
				headIndicator.setVisibility(View.VISIBLE);
			else
				headIndicator.setVisibility(View.GONE);
			headIndicator.requestLayout();

			headViewPager.setInterval(4000L);
			// Starts deep inside the huge virtual range at a multiple of the ad count, so the
			// position modulo the count is 0 and the user can also swipe backward. With 3 ads this
			// is item 3000, which shows ad 0.
			headViewPager.setCurrentItem(1000 * adList.size());
			restartAutoScroll();
		} else {
			headViewPager.setVisibility(View.GONE);
			headIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops any running scroll before starting it again. With one ad or none it does nothing, so a
	 * single ad stays still.
	 */
	private void restartAutoScroll() {
		if (adList.size() > 1) {
			stopAutoScroll();
			headViewPager.startAutoScroll();
		}
	}

	private void stopAutoScroll() {
		if (adList.size() > 1) {
			headViewPager.stopAutoScroll();
		}
	}

	private void parseAdJson(String text) {
		try {
			JSONObject object = new JSONObject(text);
			if (object.has("data")) {
				JSONArray jsonArray = object.getJSONArray("data");
				if (jsonArray != null) {
					// The list is cleared only when the new array has items, so an empty array
					// keeps the previous ads. A missing key partway through the array jumps to the
					// catch, and the items added before it remain.
					if (jsonArray.length() > 0)
						adList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						ADData adData = new ADData();
						adData.imgUrl = item.getString("image");
						adData.url = item.getString("linkurl");
						adList.add(adData);
					}
				}
			}
		} catch (Exception e) {
			// 解析错误
		}
	}

	/******************** Ad Method ********************/

	private final class AdPagerAdapter extends RecyclingPagerAdapter {
		private Context context;
		private ArrayList<ADData> ads;

		public AdPagerAdapter(Context ctx, ArrayList<ADData> ads) {
			this.context = ctx;
			this.ads = ads;
		}

		@Override
		public final int getCount() {
			// Reports a near-endless count so that the pager loops. getPageView maps each position
			// back to an ad with position % ads.size().
			return Integer.MAX_VALUE;
		}

		@Override
		public final View getPageView(int position, View convertView) {
			AdViewHolder holder;
			if (convertView == null) {
				holder = new AdViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.frag_mine_ad_item_layout, null);
				if (convertView != null) {
					holder.adImage = (ImageView) convertView
							.findViewById(R.id.home_ad_iv_item);
					holder.adLoadImage = (ImageView) convertView
							.findViewById(R.id.home_ad_load_fiad_iv_item);
					holder.adLoadParent = (View) convertView
							.findViewById(R.id.home_ad_load_fiad_iv_parent);
					convertView.setTag(holder);
				}
			} else {
				holder = (AdViewHolder) convertView.getTag();
			}
			if (position >= 0) {
				// ads is never empty here, because showAdPager sets this adapter only when
				// the list has items.
				final ADData ad = ads.get(position % ads.size());
				if (ad != null) {
					// With an image URL, the page shows that image and opens ad.url on tap. An ad
					// whose link is empty does nothing when tapped.
					if (!TextUtils.isEmpty(ad.imgUrl)) {
						holder.adLoadParent.setVisibility(View.GONE);
						holder.adImage.setVisibility(View.VISIBLE);
						ImageLoader.display(holder.adImage, ad.imgUrl);
						holder.adImage
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!TextUtils.isEmpty(ad.url)) {
											Bundle b = new Bundle();
											b.putString("frag_url", ad.url);
											FragmentRouter.navigate(CStock.getInstance(), 1000000, FragMine.this.parentFragment, b);
										}
									}
								});
					} else {
						// Without an image URL, a positive ad.index is shown as a local image
						// resource, and tapping it re-sends the ad request. Otherwise the recycled
						// view is left unchanged.
						if (ad.index > 0) {
							holder.adLoadParent.setVisibility(View.VISIBLE);
							holder.adImage.setVisibility(View.GONE);
							holder.adLoadImage.setImageResource(ad.index);
							holder.adLoadImage
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											requestHttpData();
										}
									});
						}

					}
				}
			}

			return convertView;
		}

		final class AdViewHolder {
			ImageView adImage;
			View adLoadParent;
			ImageView adLoadImage;
		}
	}

	@Override
	public final void onUserInfoChanged() {
		refreshUserView();
	}

}
