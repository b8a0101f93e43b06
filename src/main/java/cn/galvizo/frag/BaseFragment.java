package cn.galvizo.frag;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.WeChatShare;
import cn.galvizo.WeiboShare;
import cn.galvizo.SinaWeiboShare;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.GlobalRequestManager;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.behavior.BehaviorRecord;
import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.AlertManager;
import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CGGZXList;
import com.galvizo.data.json.CAlertPullList;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGridDataParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMUpdateZXGParam;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen shown in CStock. A screen builds its views in initLayout (through
 * inflateContent), reads its arguments in onArgumentsLoaded and starts loading in onDataPrepared.
 * Requests go through DataServiceClient: JSON (getJsonParam(s) / onJsonResult), binary quote
 * packets (getDataParam(s) / onDataResult) and plain HTTP (getHttpParam / onHttpResult).
 */
public abstract class BaseFragment extends Fragment {

	/** Failed requests counted since the last success; the error bar shows from netErrThreshold. */
	public static int netErrorCount = 0;
	public static int netErrThreshold = 3;
	/** Intent action of the trade program that launchTradeIntent starts. */
	public static final String TRADE_ACTION = "cn.galvizo.action.TRADE";
	/** Version of the login packet (LoginRequest writes every field from 133 on). */
	static final int LOGIN_VERSION = 133;
	public static long lastNetErrorTime = 0;

	/** First load of the app: 0 not started, 1 running, 2 done. */
	private static int loadState = 0;

	/** Function id of the screen, as FragmentRouter knows it. */
	public int pageIndex = 0;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public CacheDatabase stockSearcher = null;
	protected ProgressBar progressBar = null;
	protected boolean showLoading = true;
	protected boolean showErrorTip = true;
	protected PopupWindow sharePopup = null;
	protected EditText inputEdit = null;
	protected LayoutInflater layoutInflater = null;
	protected View rootView = null;
	/** Set by cancelAllRequests; refresh tasks check it before they request again. */
	protected boolean cancelled = false;
	protected int retryCount = 3;
	/** Set while the screen does not want the server's pop-up notices (e.g. during a logout). */
	protected boolean suppressBengShow = false;
	/** The screen this one is shown in (a tab of FragHQ), or the one it was opened from. */
	protected BaseFragment parentFragment = null;

	private TextView netErrorBar = null;
	private long scheduledTime = 0;
	private final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	private Runnable refreshTask = null;
	private BehaviorRecord behaviorRecord = null;

	/** Result of a log-in started with loginWithAccount and its variants. */
	public interface LoginCallback {
		void onSuccess();

		void onFailure();
	}

	/** Result of a watch-list change started with updateOptionalStock(s). */
	public interface OnZxgUpdateListener {
		void onUpdated(CUserOptionalStockInfo info);

		void onError();
	}

	// ---------------------------------------------------------------- statics

	public static void resetNetErrorState() {
		netErrorCount = 0;
		lastNetErrorTime = 0;
	}

	public static void recordBehavior(String key) {
		BehaviorTracker.recordEvent(key);
	}

	/** Called with the number of requests still running when one starts or ends. */
	public static void updateBusyState(int pending) {
		if (pending > 0) {
			if (loadState == 0)
				loadState = 1;
		} else if (loadState == 1) {
			loadState = 2;
		}
	}

	public static void setLoadState(int state) {
		loadState = state;
	}

	public static int getLoadState() {
		return loadState;
	}

	/** Drops the login state when the server pushes a new session. */
	public static void resetLoginState() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null)
			userInfo.loggedIn = false;
	}

	// ---------------------------------------------------------------- life cycle

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		if (rootView == null) {
			rootView = new FrameLayout(getActivity());
			initLayout();
			initViews();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onArgumentsLoaded(getArguments());
		getLifecycle().addObserver(new GenericLifecycleObserver() { // after the first onResume, as the screens expect
			@Override
			public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
				if (event == Lifecycle.Event.ON_RESUME) {
					source.getLifecycle().removeObserver(this);
					prepareData();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		hideProgress();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelAllRequests();
		if (sharePopup != null && sharePopup.isShowing())
			sharePopup.dismiss();
	}

	// ---------------------------------------------------------------- hooks

	/** Builds the screen; sets pageIndex. */
	public abstract void initLayout();

	/** Applies the theme to the views built by initLayout. */
	public void initViews() {
	}

	protected void onArgumentsLoaded(Bundle args) {
	}

	public void prepareData() {
		onDataPrepared();
	}

	protected void onDataPrepared() {
	}

	/** Loads the screen's data now, e.g. when it is shown again or refreshed. */
	public void onPageActive() {
	}

	/** First data load of the home screen once the data service is bound. */
	public void loadData() {
		onPageActive();
	}

	/** The app asks the current screen to reload (network back, home tab refresh). */
	public void onReload() {
		refreshData();
	}

	protected void refreshData() {
		onPageActive();
	}

	/** Shown / hidden as a page of a flipper or tab. */
	public void onPageShown() {
	}

	public void onPageHidden() {
	}

	public CTitleBar getTitleBar() {
		return null;
	}

	/** Leaves the screen for another one: reason is the next page index, -1 when popped. */
	public void pauseWithState(int reason) {
		BehaviorRecord record = getBehaviorRecord();
		record.endCode = reason;
		record.markEnd();
	}

	/** Back key: true when the screen used it itself. */
	public boolean handleBackPressed() {
		return isHandled();
	}

	public boolean isHandled() {
		return false;
	}

	public void updateOrientation() {
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/** The visit of this screen: from its page index to the one it left for. */
	public BehaviorRecord getBehaviorRecord() {
		if (behaviorRecord == null) {
			behaviorRecord = new BehaviorRecord();
			behaviorRecord.startCode = pageIndex;
		}
		return behaviorRecord;
	}

	protected String getPageName() {
		return getClass().getSimpleName();
	}

	public void setParentFragment(BaseFragment parent) {
		parentFragment = parent;
	}

	protected void onPostLogin() {
	}

	/** Called after a successful login of the screen that asked for it. */
	protected void onPrepareShare() {
	}

	// ---------------------------------------------------------------- views

	public void inflateContent(int layoutResID) {
		setRootView(getInflater().inflate(layoutResID, null));
	}

	public void setRootView(View view) {
		ViewGroup root = (ViewGroup) rootView;
		root.removeAllViews();
		if (view != null) {
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
			root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		netErrorBar = null;
	}

	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	public View findContentViewById(int id) {
		return findViewById(id);
	}

	public final View getRootView() {
		return rootView;
	}

	public final LayoutInflater getInflater() {
		if (layoutInflater == null)
			layoutInflater = LayoutInflater.from(getAppContext());
		return layoutInflater;
	}

	public final Context getAppContext() {
		Activity activity = getActivity();
		return activity == null ? null : activity.getApplicationContext();
	}

	public final int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public final int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** The screen to open new pages from: the hosting screen for a tab of FragHQ, else this one. */
	public final BaseFragment getNavigationTarget() {
		return parentFragment != null ? parentFragment : this;
	}

	private CStock cstock() {
		Activity activity = getActivity();
		return activity instanceof CStock ? (CStock) activity : null;
	}

	/** The "1INFO" search key: a notice with the app version and the logged-in user. */
	public final void showDebugInfo() {
		if (getActivity() == null)
			return;
		String version = "";
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		StringBuilder info = new StringBuilder();
		info.append("版本：").append(version);
		if (userInfo != null) {
			info.append("\n用户：").append(userInfo.userName);
			info.append("\n用户ID：").append(userInfo.userId);
			info.append("\n登录方式：").append(userInfo.loginType);
		}
		CBengbeng bengbeng = new CBengbeng(getActivity());
		bengbeng.setType(0);
		bengbeng.setTitle("调试信息");
		bengbeng.setMessage(info.toString());
		bengbeng.setOnActionListener(new DismissOnActionListener(this));
		bengbeng.show();
	}

	public void showToast(String msg) {
		Context context = getAppContext();
		if (context != null && msg != null)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public int getColorValue(int colorId) {
		return getResources().getColor(colorId);
	}

	public void showProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	/** Shows the progress bar at the given percent (web pages loading). */
	public void setProgress(int percent) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(percent);
		}
	}

	public final void focusView(View view) {
		if (view == null)
			return;
		view.requestFocus();
		if (view instanceof TextView)
			showKeyboard((TextView) view);
	}

	public final void showKeyboard(TextView view) {
		Activity activity = getActivity();
		if (activity == null || view == null)
			return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Hides the soft keyboard if one of this screen's views holds it. */
	public final void hideKeyboardIfActive() {
		Activity activity = getActivity();
		if (activity == null)
			return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (imm != null && focus != null && imm.isActive())
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** Hides the soft keyboard whoever holds it. */
	public final void hideKeyboardGlobal() {
		Activity activity = getActivity();
		if (activity == null)
			return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && activity.getWindow() != null)
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	// ---------------------------------------------------------------- network error bar

	/** Shows the error bar once netErrThreshold requests in a row failed. */
	public void showNetError(String info) {
		netErrorCount++;
		if (netErrorCount < netErrThreshold || rootView == null || getActivity() == null)
			return;
		if (netErrorBar == null) {
			netErrorBar = new TextView(getActivity());
			netErrorBar.setText(R.string.net_error_bar_text);
			netErrorBar.setGravity(Gravity.CENTER);
			netErrorBar.setBackgroundColor(Color.rgb(0xff, 0xe0, 0xb2));
			netErrorBar.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			netErrorBar.setPadding(pad, pad, pad, pad);
			netErrorBar.setOnClickListener(new NetErrorBarListener(this));
			((ViewGroup) rootView).addView(netErrorBar, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		netErrorBar.setVisibility(View.VISIBLE);
	}

	/** The user asks to try the network again: the failure count starts over. */
	public void onReNet() {
		resetNetErrorState();
		hideNetError();
	}

	public void hideNetError() {
		if (netErrorBar != null)
			netErrorBar.setVisibility(View.GONE);
	}

	/** hide: true once the network is back, false when it went away. */
	public void hideNetErrorView(boolean hide) {
		if (hide)
			hideNetError();
		else
			showNetError("{\"network\":false}");
	}

	public final boolean isNetErrorShown() {
		return netErrorBar != null && netErrorBar.getVisibility() == View.VISIBLE;
	}

	// ---------------------------------------------------------------- requests

	public YMJsonParam getJsonParam() {
		return null;
	}

	public List<YMJsonParam> getJsonParams() {
		YMJsonParam param = getJsonParam();
		if (param == null)
			return null;
		List<YMJsonParam> list = new ArrayList<YMJsonParam>();
		list.add(param);
		return list;
	}

	public void onJsonResult(YMJsonParam param, Bundle bundle) {
	}

	/** true when the screen dealt with the error itself. */
	public boolean onJsonError(YMJsonParam param, String msg) {
		hideProgress();
		return false;
	}

	public YMDataParam getDataParam() {
		return null;
	}

	public List<YMDataParam> getDataParams() {
		YMDataParam param = getDataParam();
		if (param == null)
			return null;
		List<YMDataParam> list = new ArrayList<YMDataParam>();
		list.add(param);
		return list;
	}

	public void onDataResult(YMDataParam param, Bundle bundle) {
	}

	public boolean onDataError(YMDataParam param, String msg) {
		hideProgress();
		return false;
	}

	public YMHttpParam getHttpParam() {
		return null;
	}

	public void onHttpData(YMHttpParam param, Bundle bundle) {
		onHttpResult(bundle);
	}

	public void onHttpResult(Bundle bundle) {
	}

	public boolean onHttpFailed(YMHttpParam param, String msg) {
		hideProgress();
		return false;
	}

	/** All requests of the screen have answered. */
	protected void onAllRequestsFinished() {
		hideProgress();
	}

	/** Sends getJsonParams(). */
	public void loadJsonData() {
		requestJsonParams(0);
	}

	public final void requestJsonParams(int type) {
		List<YMJsonParam> params = getJsonParams();
		DataServiceClient client = DataServiceClient.getInstance();
		if (params == null || client == null)
			return;
		cancelled = false;
		for (final YMJsonParam param : params) {
			if (param == null)
				continue;
			client.sendJsonParamWithType(param, type, new ResultHandler() {
				@Override
				public void onStart(int pending) {
					BaseFragment.updateBusyState(pending);
					if (showLoading)
						showProgress();
				}

				@Override
				public void onSuccess(Bundle bundle) {
					bundle.setClassLoader(CJsonData.class.getClassLoader());
					if (!bundle.getBoolean("iscache")) {
						hideProgress();
						showLoading = false;
					}
					resetNetErrorState();
					if (isAdded())
						onJsonResult(param, bundle);
				}

				@Override
				public void onFinish(int pending) {
					BaseFragment.updateBusyState(pending);
					if (pending <= 0)
						onAllRequestsFinished();
				}

				@Override
				public void onError(String error) {
					super.onError(error);
					if (showErrorTip && isAdded())
						onJsonError(param, error);
				}
			});
		}
	}

	/** Sends getDataParams(). */
	public void requestData() {
		requestDataParams(getDataParams(), 0);
	}

	public final void requestDataParams(List<YMDataParam> params, int type) {
		DataServiceClient client = DataServiceClient.getInstance();
		if (params == null || client == null)
			return;
		cancelled = false;
		for (YMDataParam param : params) {
			if (param == null)
				continue;
			param.tag = getPageName(); // the page whose cancel ends it
			client.sendParamWithType(param, type, new FragmentDataResultHandler(this, param));
		}
	}

	/** Sends getHttpParam(). */
	public final void requestHttpData() {
		YMHttpParam param = getHttpParam();
		DataServiceClient client = DataServiceClient.getInstance();
		if (param == null || client == null)
			return;
		client.sendHttpParam(param, new FragmentHttpResultHandler(this, param));
	}

	/** Cancels the screen's requests and its pending refresh tasks. */
	public void cancelAllRequests() {
		cancelled = true;
		cancelPendingTasks();
		DataServiceClient client = DataServiceClient.getInstance();
		if (client != null)
			client.cancelRequest(getPageName());
		hideProgress();
	}

	// ---------------------------------------------------------------- quotes

	/** Seconds between two refreshes of the quotes. */
	public final int getDefaultCount() {
		return AppState.refreshInterval;
	}

	public final int getRefreshDelay() {
		return getDefaultCount() * 1000;
	}

	/** Uptime at which the last refresh was scheduled, 0 when none. */
	public final long getScheduledTime() {
		return scheduledTime;
	}

	/** Runs task after delay seconds; a reply read from the cache asks again at once. */
	public final void postRefreshTask(boolean fromCache, Runnable task, int delay) {
		if (task == null)
			return;
		mainHandler.removeCallbacks(task);
		if (!pendingTasks.contains(task))
			pendingTasks.add(task);
		scheduledTime = android.os.SystemClock.uptimeMillis();
		mainHandler.postDelayed(task, fromCache ? 0 : delay * 1000L);
	}

	public final void removePendingTask(Runnable task) {
		mainHandler.removeCallbacks(task);
		pendingTasks.remove(task);
	}

	public final void cancelPendingTasks() {
		for (Runnable task : pendingTasks)
			mainHandler.removeCallbacks(task);
		pendingTasks.clear();
		if (refreshTask != null)
			mainHandler.removeCallbacks(refreshTask);
	}

	private Runnable getRefreshTask() {
		if (refreshTask == null) {
			refreshTask = new Runnable() {
				@Override
				public void run() {
					if (!cancelled && isAdded())
						requestData();
				}
			};
		}
		return refreshTask;
	}

	/** Requests getDataParams() now and then every getDefaultCount() seconds while replies come. */
	public final void restartRefreshTimer() {
		cancelled = false;
		mainHandler.removeCallbacks(getRefreshTask());
		requestData();
	}

	/** Asks again after the refresh interval (at once for a cached reply). */
	public final void scheduleRefreshTimer(boolean fromCache) {
		scheduleRefreshAt(fromCache, getRefreshDelay());
	}

	/** Asks again after delayMs (at once for a cached reply). */
	public final void scheduleRefreshAt(boolean fromCache, int delayMs) {
		Runnable task = getRefreshTask();
		mainHandler.removeCallbacks(task);
		if (cancelled)
			return;
		scheduledTime = android.os.SystemClock.uptimeMillis();
		mainHandler.postDelayed(task, fromCache ? 0 : delayMs);
	}

	/** The leading sectors (grid 18): the first three by sortField in sortOrder. */
	public final YMDataParam buildGridParam(short sortField, int sortOrder) {
		YMGridDataParam param = new YMGridDataParam();
		param.setGridType((byte) 18);
		param.setPageName(getPageName());
		param.setSortField(sortField);
		param.setSortOrder((byte) sortOrder);
		param.setStartIndex(0);
		param.setCount(3);
		param.setFilter(YMGridDataParam.FILTER_DEFAULT);
		return param;
	}

	/** Download of the watch list (3701) while it is not loaded since the last login, else null. */
	public final YMDataParam buildPendingDataParam() {
		CUserOptionalStockInfo info = DataCenter.getInstance().getUserOptionalStockInfo();
		if (info == null || info.loaded)
			return null;
		return new YMDataParam(3701);
	}

	/** Opens the news item at index of the goods' news list (title: the list's title). */
	public final void openInfoDetail(BaseFragment from, CGGZXList list, String goodsName, int index, String title) {
		CStock stock = cstock();
		if (stock == null || list == null || index < 0 || index >= list.items.size())
			return;
		stock.openWebPage(from, list.items.get(index).url, title);
	}

	/** Opens the sector (board) page of the code. */
	public final void requestQuote(int code) {
		requestQuoteIds(new int[] { code }, 0);
	}

	/** Opens the sector (board) pages of the codes at index (CStock.openBk). */
	public final void requestQuoteIds(int[] codes, int index) {
		CStock stock = cstock();
		if (stock != null && codes != null && codes.length > 0)
			stock.openBk(this, codes, index);
	}

	/** Opens the ranking list of group goodsType sorted by sortField (CStock.openPm). */
	public final void requestQuoteList(short goodsType, String title, short[] columns, String[] labels,
			short sortField) {
		CStock stock = cstock();
		if (stock != null)
			stock.openPm(this, goodsType, title, columns, labels, sortField);
	}

	/** Goods matching a code (digits) or a name in the local goods table. */
	public final ArrayList<CGoods> searchGoods(String key) {
		if (TextUtils.isEmpty(key))
			return new ArrayList<CGoods>();
		if (stockSearcher == null)
			stockSearcher = new CacheDatabase(getAppContext());
		if (TextUtils.isDigitsOnly(key))
			return stockSearcher.searchByCode(key);
		return stockSearcher.searchByName(key);
	}

	/** Fills in the name of goods that has none, from the local goods table. */
	public final void fillGoodsName(CGoods goods) {
		if (goods == null || !TextUtils.isEmpty(goods.name))
			return;
		if (stockSearcher == null)
			stockSearcher = new CacheDatabase(getAppContext());
		String name = stockSearcher.queryGoodsName(String.valueOf(goods.goodsId));
		if (name != null)
			goods.name = name;
	}

	/** Logs in again when the session was lost, before quotes are asked for; true when logged in. */
	public boolean checkLogin() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null)
			return false;
		if (!userInfo.loggedIn && userInfo.userName != null)
			loginWithAccount(userInfo.userName, userInfo.password, null);
		return userInfo.loggedIn;
	}

	// ---------------------------------------------------------------- watch list

	public final void updateOptionalStock(int goodsId, int mode, OnZxgUpdateListener listener) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(Integer.valueOf(goodsId));
		updateOptionalStocks(list, mode, listener);
	}

	/** mode: 0 replace the list (order), 1 add, 2 remove. */
	public final void updateOptionalStocks(List<Integer> goodsIds, int mode,
			final OnZxgUpdateListener listener) {
		DataServiceClient client = DataServiceClient.getInstance();
		if (client == null) {
			if (listener != null)
				listener.onError();
			return;
		}
		YMUpdateZXGParam param = new YMUpdateZXGParam();
		param.setUpdate(new CUserOptionalStockInfo.Update(CUserOptionalStockInfo.Update.Operation.fromCode(mode),
				new ArrayList<Integer>(goodsIds)));
		client.sendParam(param, new ResultHandler() {
			@Override
			public void onSuccess(Bundle bundle) {
				bundle.setClassLoader(CUserOptionalStockInfo.class.getClassLoader());
				CUserOptionalStockInfo info = bundle.getParcelable("updatezxg");
				if (listener == null)
					return;
				if (info != null)
					listener.onUpdated(info);
				else
					listener.onError();
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				if (listener != null)
					listener.onError();
			}
		});
	}

	// ---------------------------------------------------------------- log in

	public final void loginWithAccount(String userName, String password, LoginCallback callback) {
		YMLoginDataParam param = new YMLoginDataParam(LOGIN_VERSION);
		param.loginType = (short) CUserInfo.getUserTypeByPhone(userName);
		param.userName = userName;
		param.password = password;
		sendLogin(param, callback);
	}

	/** Logs in and, on success, closes the login screen and tells the screen below. */
	public final void loginWithAccountTo(String userName, String password, int targetBlock, Bundle targetBundle,
			final LoginCallback callback) {
		loginWithAccount(userName, password, new LoginCallback() {
			@Override
			public void onSuccess() {
				if (callback != null)
					callback.onSuccess();
				CStock stock = cstock();
				if (stock != null) {
					stock.popToTag("LOGIN");
					if (stock.currentFragment != null)
						stock.currentFragment.onPostLogin();
				}
			}

			@Override
			public void onFailure() {
				if (callback != null)
					callback.onFailure();
			}
		});
	}

	/** QQ login, openId from the QQ SDK. */
	public final void loginWithQQ(String openId, LoginCallback callback) {
		YMLoginDataParam param = new YMLoginDataParam(LOGIN_VERSION);
		param.loginType = 4;
		param.userName = openId;
		param.password = "";
		param.quoteCode = openId;
		sendLogin(param, callback);
	}

	/** Login with a partner site's open id. */
	public final void loginWithOpenId(String userName, String serial, LoginCallback callback) {
		YMLoginDataParam param = new YMLoginDataParam(LOGIN_VERSION);
		param.loginType = 5;
		param.userName = userName;
		param.password = "";
		param.serialNumber = serial;
		param.secondarySerial = serial;
		sendLogin(param, callback);
	}

	private void sendLogin(YMLoginDataParam param, final LoginCallback callback) {
		DataServiceClient client = DataServiceClient.getInstance();
		if (client == null) {
			if (callback != null)
				callback.onFailure();
			return;
		}
		showProgress();
		client.sendParam(param, new ResultHandler() {
			@Override
			public void onSuccess(Bundle bundle) {
				hideProgress();
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				boolean ok = userInfo != null && userInfo.loggedIn && userInfo.loginResult != null
						&& userInfo.loginResult.code == 0;
				if (!ok && userInfo != null && userInfo.loginResult != null)
					showToast(userInfo.loginResult.message);
				if (ok) { // the account changed: its listeners (我的) redraw; 注册预警, whose reply saves its alert uid
					DataCenter.getInstance().setUserInfo(userInfo);
					Bundle regist = new Bundle();
					regist.putInt("global_request_type", 0);
					GlobalRequestManager.getInstance(getAppContext()).scheduleRequest(regist);
				}
				if (callback != null) {
					if (ok)
						callback.onSuccess();
					else
						callback.onFailure();
				}
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				hideProgress();
				showToast(error);
				if (callback != null)
					callback.onFailure();
			}
		});
	}

	// ---------------------------------------------------------------- home, trade

	/** The stock search page (the search icon and the add-stock buttons). */
	public final void openHomePage() {
		CStock stock = cstock();
		if (stock != null)
			stock.openGoodsSearch(this);
	}

	/**
	 * Trading: buy (1), sell (2) or just open (0), goods may be null. From the trade screen the
	 * trade program starts at once, elsewhere the trade screen opens and starts it.
	 */
	public final void openTradeApp(byte direction, CGoods goods, BaseFragment from) {
		if (from instanceof FragTradeList) {
			launchTradeIntent(direction, goods);
			return;
		}
		CStock stock = cstock();
		if (stock == null)
			return;
		Bundle args = new Bundle();
		args.putByte("key_trade_direction", direction);
		if (goods != null)
			args.putParcelable("key_trade_goods", goods);
		stock.openTradeList(from).setArguments(args);
	}

	/** Starts the trade program with the order direction and the stock code. */
	public final void launchTradeIntent(byte direction, CGoods goods) {
		Activity activity = getActivity();
		if (activity == null)
			return;
		Intent intent = new Intent(TRADE_ACTION);
		intent.putExtra("direction", (int) direction);
		if (goods != null) {
			intent.putExtra("goods_id", goods.goodsId);
			intent.putExtra("goods_name", goods.name);
		}
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			showToast("没有可用的交易程序");
			return;
		}
		activity.startActivity(intent);
	}

	// ---------------------------------------------------------------- data service pushes

	public void onGlobalPicture(Bundle bundle) {
	}

	public void onBengBengData(YMJsonParam param, CJsonData data) {
	}

	public void onNewBootTip(YMJsonParam param, CJsonData data) {
	}

	/** Shows a login notice of the server. */
	public void showLoginTip(String title, String content) {
		if (getActivity() == null)
			return;
		CBengbeng bengbeng = new CBengbeng(getActivity());
		bengbeng.setType(0);
		bengbeng.setTitle(title);
		bengbeng.setMessage(content);
		bengbeng.setOnActionListener(new DismissOnActionListener(this));
		bengbeng.show();
	}

	/** A page asks for a logged-in user before a recharge: opens the login screen for others. */
	public final void checkRechargeLogin() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null || !userInfo.isLoggedInUser())
			showLoginNotice(this, null);
	}

	/** Opens the messaging app with an "sms:" / "smsto:" link given by the server (number and text). */
	public final void sendSms(String smsUri) {
		if (TextUtils.isEmpty(smsUri) || getActivity() == null)
			return;
		Intent intent = new Intent(smsUri.startsWith("sms") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW,
				android.net.Uri.parse(smsUri));
		try {
			startActivity(intent);
		} catch (Exception e) {
			showToast("无法发送短信");
		}
	}

	/** Opens the QQ group of the given key in the QQ app. */
	public final void joinQQGroup(String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			startActivity(intent);
		} catch (Exception e) {
			showToast("未安装手机QQ或安装的版本不支持");
		}
	}

	/** Opens the login screen with the given arguments (notice text, target...). */
	public final void showLoginNotice(BaseFragment from, Bundle args) {
		CStock stock = cstock();
		if (stock == null)
			return;
		FragLogin login = new FragLogin();
		login.setArguments(args);
		stock.switchFragment(from, login, "LOGIN");
	}

	public void onAlertRegist(CAlertRegist regist) {
	}

	/** Reply of the alert server's registration (parser AlertRegistParser). */
	public void onAlertRegistBundle(Bundle bundle) {
		bundle.setClassLoader(CAlertRegist.class.getClassLoader());
		CAlertRegist alertRegist = bundle.getParcelable("json");
		if (alertRegist == null)
			return;
		String uid = alertRegist.getUid();
		if (!CUserInfo.isValidUid(uid)) {
			showRequestError("预警注册失败：", alertRegist.getMessage());
			return;
		}
		DataCenter.getInstance().getUserInfo().authUserId = uid;
		if (alertRegist.getAlerts() != null)
			saveAlerts(alertRegist.getAlerts());
		onPostLogin();
	}

	/** Reply of the alert list (parser AlertPullListParser). */
	public void onAlertPulled(Bundle bundle) {
		bundle.setClassLoader(CAlertPullList.class.getClassLoader());
		CAlertPullList alertPullList = bundle.getParcelable("json");
		if (alertPullList == null)
			return;
		String uid = alertPullList.getUid();
		if (CUserInfo.isValidUid(uid)) {
			DataCenter.getInstance().getUserInfo().authUserId = uid;
			saveAlerts(alertPullList.getAlerts());
			return;
		}
		showRequestError("取预警失败：", alertPullList.getMessage());
	}

	protected void saveAlerts(List<CAlertElement> alerts) {
		AlertManager alertManager = AlertManager.getInstance();
		if (alertManager != null && alerts != null)
			alertManager.mergeAlerts(alerts);
	}

	protected void showRequestError(String prefix, String detail) {
		if (getActivity() == null || getActivity().isFinishing())
			return;
		CBengbeng dialog = new CBengbeng(getActivity());
		dialog.setType(0);
		dialog.setMessage(TextUtils.isEmpty(detail) ? prefix : prefix + detail);
		dialog.setOnActionListener(new DismissOnActionListener(this));
		dialog.show();
	}

	// ---------------------------------------------------------------- preferences, images

	private SharedPreferences getPrefs() {
		return getAppContext().getSharedPreferences("frag_cache", Context.MODE_PRIVATE);
	}

	public final String getPref(String key) {
		return getPrefs().getString(key, null);
	}

	public final void setPref(String key, String value) {
		getPrefs().edit().putString(key, value).apply();
	}

	private File imageFile(String url) {
		File dir = new File(getAppContext().getCacheDir(), "images");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(url.hashCode()));
	}

	public final void saveCachedImage(String url, Bitmap bitmap) {
		if (url == null || bitmap == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(imageFile(url));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
		}
	}

	public final Bitmap loadCachedImage(String url) {
		if (url == null)
			return null;
		File file = imageFile(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	// ---------------------------------------------------------------- share

	/** The view to share: 10 the whole screen, 11 the screen's content. */
	public View getShareContent(int what) {
		if (what == 10 && getActivity() != null)
			return getActivity().getWindow().getDecorView();
		return rootView;
	}

	public final Bitmap toShareBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** WeChat: target 0 a friend, 1 the moments; index 0 the whole screen, 1 the content. */
	public final boolean shareTo(int target, String text, String url, Bitmap bitmap, int index, String title) {
		if (getActivity() == null)
			return false;
		WeChatShare share = new WeChatShare(getActivity());
		if (!share.isInstalled()) {
			showToast("未安装微信");
			return false;
		}
		return share.shareText(target, url == null ? text : text + " " + url);
	}

	/** Shares the screen: Sina Weibo, WeChat friend / moments, Tencent Weibo, recommend, close. */
	public final void shareScreen() {
		if (getActivity() == null || rootView == null)
			return;
		dismissShareMenu();
		View content = getInflater().inflate(R.layout.cstock_share_popup, null);
		content.findViewById(R.id.share_sina).setOnClickListener(new SinaWeiboShareListener(this));
		content.findViewById(R.id.share_wx).setOnClickListener(new WeChatShareListener(this));
		content.findViewById(R.id.share_pyq).setOnClickListener(new WeChatMomentsShareListener(this));
		content.findViewById(R.id.share_tencent_weibo).setOnClickListener(new TencentWeiboShareListener(this));
		content.findViewById(R.id.share_recommend).setOnClickListener(new RecommendFriendsListener(this));
		content.findViewById(R.id.share_close).setOnClickListener(new CloseSharePopupListener(this));
		sharePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	/** The share menu for a given text, link and picture (index 0 or 1 as in shareTo). */
	public final void showShareMenuWithContent(final String title, final String url, final Bitmap bitmap,
			final String content, final int index) {
		if (getActivity() == null || rootView == null)
			return;
		dismissShareMenu();
		View view = getInflater().inflate(R.layout.cstock_share_popup, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sharePopup = popup;
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.share_sina)
					SinaWeiboShare.share(getActivity(), content, bitmap, url, index);
				else if (id == R.id.share_wx)
					shareTo(0, content, url, bitmap, index, title);
				else if (id == R.id.share_pyq)
					shareTo(1, content, url, bitmap, index, title);
				else if (id == R.id.share_tencent_weibo)
					WeiboShare.share(getActivity(), url == null ? content : content + " " + url, bitmap);
				else if (id == R.id.share_recommend) {
					new RecommendFriendsListener(BaseFragment.this).onClick(v);
					return;
				}
				popup.dismiss();
			}
		};
		for (int id : new int[] { R.id.share_sina, R.id.share_wx, R.id.share_pyq, R.id.share_tencent_weibo,
				R.id.share_recommend, R.id.share_close })
			view.findViewById(id).setOnClickListener(listener);
		popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	/** Share asked by a web page: the share menu for its title, text and link; index as in shareTo. */
	public final void share(String title, String content, int type, String imageUrl, String shareUrl, String logoUrl,
			int index) {
		showShareMenuWithContent(title, shareUrl, null, content, index);
	}

	public final void dismissShareMenu() {
		if (sharePopup != null && sharePopup.isShowing())
			sharePopup.dismiss();
	}
}
