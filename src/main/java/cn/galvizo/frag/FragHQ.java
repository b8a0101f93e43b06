/*
 * Hosts the four-tab main screen: a shared title bar, a menu bar and one child fragment at a time
 * in hq_content. Menu clicks, showHotTab and showMineTab each build a new child, set up the title
 * bar and pass the child to handleHqBundle. handleHqBundle swaps the child in, pauses and logs the
 * outgoing one, and records the page switch. Lifecycle and reload events are forwarded to the
 * current child, some only to a FragZXG child. onPrepareShare sets joinPending, and getJsonParam
 * builds a one-time friend Join request from it; onJsonResult shows the returned message.
 */
package cn.galvizo.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.HqColorNames;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.YMMenuBarView;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CRecommendFriend;
import com.galvizo.pack.json.RecommendFriendTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 分类列表入口
 * 
 */
public class FragHQ extends BaseFragment {

	/**
	 * Created in initLayout and shown first only when savedState is null; later clicks on tab 0
	 * build a fresh FragZXG instead.
	 */
	private FragZXG zxgFragment;
	/**
	 * 标题栏
	 */
	public CTitleBar titleBar;
	/**
	 * 分类列表Tab
	 */
	public YMMenuBarView menuBar;

	/**
	 * 当前选择分类
	 */
	public BaseFragment currentFragment;
	/**
	 * 前一分类
	 */
	public BaseFragment previousFragment;
	/**
	 * 是否发送推荐好友请求
	 */
	private boolean joinPending = false;

	/**
	 * Selects what menuBar.setData receives: the icon name arrays when 0, the Bitmap arrays
	 * selectedIcons and normalIcons otherwise.
	 */
	private int themeIndex = 0;

	/**
	 * A non-null savedState stops initLayout from selecting and showing the first tab; initViews
	 * clears it unless its flag is "isAlert".
	 */
	public Bundle savedState = null;
	/**
	 * menubar文字
	 */
	public final static String[] tabTitles = { "自选", "热点", "交易", "我的" };
	/**
	 * Indexed like tabTitles; index i is tab i in the menu bar and in the onItemClick switch.
	 */
	public final static String[] tabIconNames = { HqColorNames.hqZixuanIconChecked, HqColorNames.hqRedianIconChecked, HqColorNames.hqJiaoyiIconChecked,
			HqColorNames.hqWodeIconChecked };

	public final static String[] tabIconNamesSelected = { HqColorNames.hqZixuanIcon, HqColorNames.hqRedianIcon, HqColorNames.hqJiaoyiIcon,
			HqColorNames.hqWodeIcon };
	public static Bitmap[] selectedIcons = null;
	public static Bitmap[] normalIcons = null;
	/**
	 * 未选中文字颜色
	 */
	public static int textColorNormal = ThemeUtil.resolveId(HqColorNames.hqMenubarTcH);
	/**
	 * 选中文字颜色
	 */
	public static int textColorSelected = ThemeUtil.resolveId(HqColorNames.hqMenubarTcN);
	/**
	 * 菜单栏顶线颜色
	 */
	public static int barBackgroundColor = ThemeUtil.resolveId(HqColorNames.hqMenubarTopLineColor);

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// Of all the children, only a FragZXG gets onResume forwarded from here.
		if (currentFragment != null && currentFragment instanceof FragZXG) {
			currentFragment.onResume();
		}

	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_hq);
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		getActivity();

		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int buttonId) {

				// Only title button 3 acts here, opening the home page.
				switch (buttonId) {
				case 0:

					if (currentFragment instanceof FragZXG) {
					}

					break;
				case 3:

					openHomePage();
					break;
				default:
					break;
				}
			}
		});

		menuBar = (YMMenuBarView) findContentViewById(R.id.hq_menubar);
		menuBar.setOnItemClickListener(new YMMenuBarView.OnItemClickListener() {

			private int zxgPosition;

			@Override
			public void onItemClick(int buttonId) {

				// Any tab other than 0 drops title icon 0.
				if (buttonId != 0) {
					titleBar.setIcon(0, null);
				}

				// Before leaving a FragZXG, its getSavedPosition result is kept in this listener
				// field. It is then passed to the next FragZXG, so returning to the tab reuses it.
				if (currentFragment instanceof FragZXG) {
					zxgPosition = ((FragZXG) currentFragment).getSavedPosition();
				}

				titleBar.setCustomTitleView(null);

				BaseFragment nextFragment = null;

				switch (buttonId) {
				case 0: // 自选股

					// The new FragZXG starts at the last saved position; before any FragZXG has
					// been left, the field is still 0.
					FragZXG fragZXG = new FragZXG(zxgPosition);
					fragZXG.setHqFragment(FragHQ.this);
					fragZXG.setTitleBar(titleBar);
					FragZXG.firstResume = true;

					nextFragment = fragZXG;

					break;
				case 1: // 热点

					FragHot fragHot = new FragHot();
					fragHot.setTitleBar(titleBar);
					fragHot.setParentFragment(FragHQ.this);

					// The hot tab clears icons 0 to 2 and shows only the search icon at 3;
					// showHotTab repeats the same setup.
					titleBar.setTitle("热点");
					titleBar.setIcon(1, null);
					titleBar.setIcon(0, null);
					titleBar.setIcon(2, null);
					titleBar.setIcon(3, ThemeUtil.resolveId(HqColorNames.searchHq));

					nextFragment = fragHot;

					break;
				case 2: // 交易

					FragTradeList fragTradeList = new FragTradeList();
					fragTradeList.setTitleBar(titleBar);

					nextFragment = fragTradeList;

					break;
				case 3: // 我的
					FragMine mine = new FragMine();
					mine.setTitleBar(titleBar);
					mine.setParentFragment(FragHQ.this);

					nextFragment = mine;

					break;
				default:
					break;
				}

				handleHqBundle(nextFragment);

			}
		});

		zxgFragment = new FragZXG();
		zxgFragment.setTitleBar(titleBar);
		// With no saved state, tab 0 is selected and zxgFragment shown; with saved state both
		// steps are skipped.
		if (savedState == null)
			menuBar.setCurrentSelect(0);

		zxgFragment.setHqFragment(FragHQ.this);

		if (savedState == null)
			handleHqBundle(zxgFragment);
	}

	@Override
	public void initViews() {

		// Reapplies the theme: re-resolves the static colors, rebuilds menuBar data by themeIndex,
		// and sets the title bar icons only when a FragZXG is current.
		if (currentFragment != null) {
			currentFragment.initViews();
		}

		textColorNormal = ThemeUtil.resolveId(HqColorNames.hqMenubarTcH);
		textColorNormal = ThemeUtil.resolveId(HqColorNames.hqMenubarTcH);
		textColorSelected = ThemeUtil.resolveId(HqColorNames.hqMenubarTcN);
		barBackgroundColor = ThemeUtil.resolveId(HqColorNames.hqMenubarTopLineColor);
		menuBar.setBackgroundResource(ThemeUtil.resolveId(HqColorNames.hqMenubarBg));
		if (themeIndex == 0) {
			menuBar.setData(tabTitles, tabIconNamesSelected, tabIconNames, textColorSelected, textColorNormal, barBackgroundColor);
		} else {
			menuBar.setData(tabTitles, selectedIcons, normalIcons, textColorSelected, textColorNormal, barBackgroundColor);
		}

		if (currentFragment != null && currentFragment instanceof FragZXG) {
			titleBar.setBackgroundResource(ThemeUtil.resolveId(HqColorNames.hqTitlebarBg));
			titleBar.applyTheme();
			titleBar.setIcon(0, ThemeUtil.resolveId(HqColorNames.xtzx));
			titleBar.setIcon(2, ThemeUtil.resolveId(HqColorNames.refresh));

			titleBar.setIcon(3, ThemeUtil.resolveId(HqColorNames.searchHq));
		}

		Bundle bundle = savedState;
		String flag = bundle != null && bundle.containsKey("EXTRA_KEY_BUNDLE_FLAG") ? bundle.getString("EXTRA_KEY_BUNDLE_FLAG") : null;

		// 非提醒类的标记或没有标记时清除保存的状态
		if ((bundle != null && flag != null && !"isAlert".equals(flag)) || flag == null) {
			savedState = null;
		}

	}

	@Override
	public CTitleBar getTitleBar() {
		if (titleBar != null) {
			return titleBar;
		}
		return null;
	}

	public void onStart() {
		super.onStart();
	}

	/**
	 * 切换到指定的分类页面
	 * 
	 * @param nextFragment
	 */
	public void handleHqBundle(BaseFragment nextFragment) {

		// commitAllowingStateLoss lets the swap go ahead after the state has been saved, without
		// throwing.
		nextFragment.setParentFragment(this);
		getChildFragmentManager().beginTransaction().replace(R.id.hq_content, nextFragment).commitAllowingStateLoss();

		// The outgoing child is paused with its predecessor's page index, or -1 if it had none,
		// and its behavior record is logged before the references shift. Going ZXG to Hot to Mine
		// pauses Hot with ZXG's page index.
		if (currentFragment != null) {
			if (previousFragment == null) {
				// 没有前一分类时pageIndex传-1
				currentFragment.pauseWithState(-1);
			} else {
				currentFragment.pauseWithState(previousFragment.getPageIndex());
			}

			CStock.getInstance().logBehavior(currentFragment.getBehaviorRecord());
		}

		// 记录前一个界面
		previousFragment = currentFragment;
		currentFragment = nextFragment;

		// 记录行为，切换分类
		if (previousFragment != null) {
			// switchPage gets the outgoing class's simple name and beginPage the incoming one; on
			// the first call only beginPage runs.
			BehaviorTracker.instance.switchPage(previousFragment.getClass().getSimpleName());
		}
		BehaviorTracker.instance.beginPage(currentFragment.getClass().getSimpleName());
	}

	@Override
	public void pauseWithState(int indexPage) {

		// indexPage goes only to super; the child is paused by the same predecessor rule as in
		// handleHqBundle.
		super.pauseWithState(indexPage);

		if (currentFragment != null) {
			if (previousFragment == null) {
				// 没有前一分类时pageIndex传-1
				currentFragment.pauseWithState(-1);
			} else {
				currentFragment.pauseWithState(previousFragment.getPageIndex());
			}
		}

	}

	@Override
	public void onPageActive() {

		if (currentFragment != null) {
			currentFragment.onPageActive();
		}
	}

	/**
	 * 切换到热点分类
	 */
	public void showHotTab() {
		// titleBar and menuBar are looked up here when they are still null.
		if (titleBar == null) {
			titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		}

		// handleHqBundle sets the parent fragment, so it is not set here.
		FragHot fragHot = new FragHot();
		fragHot.setTitleBar(titleBar);

		titleBar.setCustomTitleView(null);
		titleBar.setTitle("热点");
		titleBar.setIcon(1, null);
		titleBar.setIcon(0, null);
		titleBar.setIcon(2, null);
		titleBar.setIcon(3, ThemeUtil.resolveId(HqColorNames.searchHq));

		if (menuBar == null) {
			menuBar = (YMMenuBarView) findContentViewById(R.id.hq_menubar);
			if (themeIndex == 0) {
				menuBar.setData(tabTitles, tabIconNamesSelected, tabIconNames, textColorSelected, textColorNormal, barBackgroundColor);
			} else {
				menuBar.setData(tabTitles, selectedIcons, normalIcons, textColorSelected, textColorNormal, barBackgroundColor);
			}
		}

		menuBar.setCurrentSelect(1);

		handleHqBundle(fragHot);
	}

	/**
	 * 切换到我的分类
	 */
	public void showMineTab() {
		// Same flow as showHotTab but for tab 3, leaving the title text and icons unchanged.
		if (titleBar == null) {
			titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		}

		FragMine fragMine = new FragMine();
		fragMine.setTitleBar(titleBar);

		titleBar.setCustomTitleView(null);

		if (menuBar == null) {
			menuBar = (YMMenuBarView) findContentViewById(R.id.hq_menubar);
			if (themeIndex == 0) {
				menuBar.setData(tabTitles, tabIconNamesSelected, tabIconNames, textColorSelected, textColorNormal, barBackgroundColor);
			} else {
				menuBar.setData(tabTitles, selectedIcons, normalIcons, textColorSelected, textColorNormal, barBackgroundColor);
			}
		}

		menuBar.setCurrentSelect(3);

		handleHqBundle(fragMine);
	}

	@Override
	public void hideNetErrorView(boolean hide) {
		// Net-error visibility is forwarded only to a FragZXG child.
		if (currentFragment != null && currentFragment instanceof FragZXG) {
			currentFragment.hideNetErrorView(hide);
		}
	}

	@Override
	public void onReload() {

		// Reload here and login below go to whichever child is current.
		if (currentFragment != null) {
			currentFragment.onReload();
		}
	}

	@Override
	protected void onPostLogin() {

		if (currentFragment != null) {
			currentFragment.onPostLogin();
		}
	}

	/**
	 * 返回当前分类页面
	 * 
	 * @return
	 */
	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	protected void onDataPrepared() {
		super.onDataPrepared();
	}

	@Override
	protected void onPrepareShare() {
		// getJsonParam reads joinPending to build the Join request instead of the base parameters.
		joinPending = true;

		loadJsonData();
	}

	@Override
	public YMJsonParam getJsonParam() {

		// The flag is reset before building, so each onPrepareShare yields one Join request; later
		// calls fall back to the base parameters.
		if (joinPending) {
			joinPending = false;

			YMJsonParam jsonParam = null;

			jsonParam = new YMJsonParam("https://api.service.example/api/mobile/customer/Join");
			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());

			YMHttpRequestParams requestParams = new YMHttpRequestParams();
			// The friend's username is the current text of inputEdit.
			requestParams.put("FriendUsername", inputEdit.getText().toString());
			jsonParam.params = requestParams;
			jsonParam.requestMode = 1;
			jsonParam.taskClassName = RecommendFriendTask.class.getName();

			return jsonParam;
		}

		return super.getJsonParam();
	}

	@Override
	public void onJsonResult(YMJsonParam jsonParam, Bundle resultData) {

		if (jsonParam != null) {
			if (jsonParam.getUrl() == "https://api.service.example/api/mobile/customer/Join") {
				// 推荐好友结果返回
				CRecommendFriend recommendFriend = (CRecommendFriend) resultData.getParcelable("json");
				// The result parsed under key "json" has its message toasted if it is non-null,
				// and is then released.
				if (recommendFriend != null) {
					if (recommendFriend.getMessage() != null)
						showToast(recommendFriend.getMessage());

					recommendFriend.release();
				}
			}
		}

		// Every result, matched or not, goes to the base handler, and then the progress indicator
		// is hidden.
		super.onJsonResult(jsonParam, resultData);

		hideProgress();
	}
}
