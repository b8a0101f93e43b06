package cn.galvizo.frag;

import android.app.Activity;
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
		void onSuccess2();

		void onFailure();
	}

	/** Result of a watch-list change started with updateOptionalStock(s). */
	public interface OnZxgUpdateListener {
		void onUpdated(CUserOptionalStockInfo info);

		void onError2();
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
		prepareData();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideProgress();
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

	public View findViewById2(int id) {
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
		bengbeng.setOnActionListener(new BaseFragment$6(this));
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

	/** The user asks to try the network again: the failure count starts over. */
	public void onReNet() {
		resetNetErrorState();
		hideNetError();
	}

	public void hideNetError() {
		if (netErrorBar != null)
			netErrorBar.setVisibility(View.GONE);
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
		bengbeng.setOnActionListener(new BaseFragment$6(this));
		bengbeng.show();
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

	protected void showRequestError(String msg1, String msg2) {
		if (getActivity() == null || getActivity().isFinishing())
			return;
		CBengbeng dialog = new CBengbeng(getActivity());
		dialog.setType(0);
		dialog.setMessage(TextUtils.isEmpty(msg2) ? msg1 : msg1 + msg2);
		dialog.setOnActionListener(new BaseFragment$6(this));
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

	public final void dismissShareMenu() {
		if (sharePopup != null && sharePopup.isShowing())
			sharePopup.dismiss();
	}
}
