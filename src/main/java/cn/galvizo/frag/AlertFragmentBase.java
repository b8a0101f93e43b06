/*
 * Base for alert sub-pages: it builds the request that either registers the user for alerts or
 * pulls their alert list. It handles the parsed JSON reply and stores the results in AlertManager
 * and in the user's auth id. getAlertPullParam chooses between the register and pull requests, and
 * the reply comes back through onJsonReceived, which dispatches by parser class name to the pull
 * handling or to onRegisterResult. Failures go through showError, which spends retryCount on
 * silent re-requests before it shows a dialog. Subclasses fill in getStockParam and
 * onRegisterDone, and can use the watchlist helpers, which keep only codes that pass
 * isValidStockCode.
 */
package cn.galvizo.frag;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.galvizo.frag.sub.BaseSubPage;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.widget.CBengbeng;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppState;
import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullList;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.AlertPullListParser;
import com.galvizo.pack.json.AlertRegistParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.rsa.RsaEncryptor;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AlertFragmentBase extends BaseSubPage
{
	/**
	 * Set by focusListener to the last view that gained focus; losing focus does not clear it.
	 */
	protected View focusedView;

	/**
	 * Shared by formatNumber, which sets its fraction digits on each call; it formats with the
	 * default locale's number format.
	 */
	protected final NumberFormat numberFormat;

	protected android.view.View.OnFocusChangeListener focusListener;

	/**
	 * Remaining attempts for showError; starting at 3, it allows two silent re-requests before the
	 * third failure shows a dialog, and nothing here resets it.
	 */
	protected int retryCount;

	public AlertFragmentBase(BaseFragment baseFragment) {
		super(baseFragment);

		this.numberFormat = NumberFormat.getNumberInstance();

		this.focusListener = new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(final View view, final boolean b) {
				if (b)
					AlertFragmentBase.this.focusedView = view;
			}
		};
		this.retryCount = 3;
	}

	/**
	 * Accepts codes in four half-open ranges: 600519 and 1000001 pass, while 700000 and 1309999
	 * fail because each upper bound is exclusive.
	 */
	private static boolean isValidStockCode(final int n) {
		return (n >= 600000 && n < 700000)
				|| (n >= 300000 && n < 400000)
				|| (n >= 1000001 && n < 1010000)
				|| (n >= 1300000 && n < 1309999);
	}

	
	
	@Override
	public void initView() {

	}
	
	@Override
	protected void onLayoutInflated() {

	}
	
	/**
	 * Formats with at most two fraction digits, so 3.14159 becomes "3.14", and null gives "". If
	 * formatting throws, yields empty text or contains "%", the finally block falls back to
	 * Double.toString.
	 */
	protected final String formatNumber(final Double n) {
		String s = "";
		if (n != null) {
			try {
				this.numberFormat.setMaximumFractionDigits(2);
				s = this.numberFormat.format(n);
			} catch (java.lang.Exception ex2) {
			} finally {
				if (TextUtils.isEmpty(s) || s.contains("%")) {
					s = n.toString();
				}
			}
		}
		return s;
	}

	/**
	 * Joins the watchlist codes that pass isValidStockCode with commas, so [600000, 123, 300750]
	 * gives "600000,300750". Returns "" when detached from an activity, when DataCenter or the
	 * watchlist is missing, or when no code passes. A null element would throw on unboxing.
	 */
	protected final String getOptionalStockCodes() {
		if (this.getActivity() == null) {
			return "";
		}
		String s = "";
		final DataCenter instance = DataCenter.getInstance();
		if (instance != null) {
			final CUserOptionalStockInfo userOptionalStockInfo = instance.getUserOptionalStockInfo();
			if (userOptionalStockInfo != null) {
				if (userOptionalStockInfo.goodsIds != null
						&& userOptionalStockInfo.goodsIds.size() == 0) {
					// An empty watchlist asks AppUtil to fetch it; goodsIds is checked again below.
					AppUtil.getWatchlistGoods(this.getActivity());
				}
				if (userOptionalStockInfo.goodsIds != null
						&& userOptionalStockInfo.goodsIds.size() > 0) {
					final StringBuilder sb = new StringBuilder();
					for (int i = 0; i < userOptionalStockInfo.goodsIds.size(); ++i) {
						final Integer n = userOptionalStockInfo.goodsIds.get(i);
						if (isValidStockCode(n) && n > 0) {
							// A comma goes only between entries, so the result has no leading or
							// trailing separator.
							if (sb.length() > 0) {
								sb.append(",");
							}
							sb.append(n);
						}
					}
					s = sb.toString();
				}
			}
		}
		return s;
	}

	/**
	 * Applies the same filter as getOptionalStockCodes but returns a new list, which is empty in
	 * the missing cases. Unlike that method it still reads the watchlist when detached and only
	 * skips the fetch request.
	 */
	protected final List<Integer> getOptionalStockCodeList() {
		final ArrayList<Integer> list = new ArrayList<Integer>();
		final DataCenter instance = DataCenter.getInstance();
		if (instance != null) {
			final CUserOptionalStockInfo userOptionalStockInfo = instance.getUserOptionalStockInfo();
			if (userOptionalStockInfo != null) {
				if (userOptionalStockInfo.goodsIds != null
						&& userOptionalStockInfo.goodsIds.size() == 0
						&& this.getActivity() != null) {
					AppUtil.getWatchlistGoods(this.getActivity());
				}
				if (userOptionalStockInfo.goodsIds != null
						&& userOptionalStockInfo.goodsIds.size() > 0) {
					for (int i = 0; i < userOptionalStockInfo.goodsIds.size(); ++i) {
						final Integer n = userOptionalStockInfo.goodsIds.get(i);
						if (isValidStockCode(n) && n > 0) {
							list.add(n);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Hook for subclasses; an empty result leaves the "stock" parameter out of the pull request
	 * built by getAlertPullParam.
	 */
	protected String getStockParam() {
		return "";
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	/**
	 * Dispatches on the parser class name recorded in the request; replies from any other parser
	 * are ignored.
	 */
	@Override
	public void onJsonReceived(final YMJsonParam ymJsonParam,
			final Bundle bundle) {
		if (ymJsonParam.taskClassName.equals(AlertPullListParser.class.getName())) {
			// The class loader must be set before getParcelable so the bundle can unmarshal the
			// parsed reply class.
			bundle.setClassLoader(CAlertPullList.class.getClassLoader());
			final CAlertPullList list = (CAlertPullList) bundle.getParcelable("json");
			final String uid = list.getUid();
			// An invalid uid marks a failed pull and goes to showError, which may re-request
			// instead of showing the message.
			if (!CUserInfo.isValidUid(uid)) {
				this.showError("取预警失败：", list.getMessage());
			} else {
				// Storing the uid lets later getAlertPullParam calls take the pull path instead of
				// registering again.
				DataCenter.getInstance().getUserInfo().authUserId = uid;
				this.saveAlerts(list.getAlerts());
			}
		}
		else if (ymJsonParam.taskClassName.equals(AlertRegistParser.class.getName())) {
			this.onRegisterResult(bundle);
		}
	}
	
	/**
	 * Hook called after a successful registration has been stored; it does nothing here.
	 */
	protected void onRegisterDone() {
		
	}

	/**
	 * Merges into the shared AlertManager instance; the merge is skipped when getInstance returns
	 * null.
	 */
	protected void saveAlerts(final List<CAlertElement> list) {
		final AlertManager instance = AlertManager.getInstance();
		if (instance != null) {
			instance.mergeAlerts(list);
		}
	}

	/**
	 * While retries remain it re-requests through the host and shows nothing; without a host that
	 * retry is simply used up. After that it shows prefix plus detail, or just prefix when detail is empty, unless
	 * the activity is gone or finishing.
	 */
	protected final void showError(final String prefix, final String detail) {
		// Starting from 3, the first failure goes 3→2 and the second 2→1, each with a re-request.
		// The third failure finds 1 and reaches the dialog branch, as does every later failure.
		if (this.retryCount > 1) {
			--this.retryCount;
			if (this.getHost() != null) {
				this.getHost().requestJsonParams(1);
			}
		} else if (this.getActivity() != null) {
			final CBengbeng dialog = new CBengbeng(this.getActivity());
			dialog.setType(0);
			String message = null;
			if (detail == null || TextUtils.isEmpty(detail)) {
				message = prefix;
			} else {
				message = prefix + detail;
			}
			dialog.setMessage(message);
			// The dialog is built but not shown when the activity is finishing.
			if (!this.getActivity().isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * A valid uid loads the cached alert state and merges any returned alerts and history. It
	 * persists the cache when history arrived, then records the uid and calls onRegisterDone. An
	 * invalid uid goes to showError.
	 */
	public final void onRegisterResult(final Bundle bundle) {
		bundle.setClassLoader(CAlertRegist.class.getClassLoader());
		final CAlertRegist list = (CAlertRegist) bundle.getParcelable("json");
		final String uid = list.getUid();
		if (!CUserInfo.isValidUid(uid)) {
			this.showError("预警注册失败：", list.getMessage());
		} else {
			// Because the cache is loaded first, the merges below combine the server data with
			// what was stored.
			AppPrefs.getInstance().loadCache(AlertManager.getInstance());
			if (list != null) {
				final List<CAlertElement> alerts;
				if ((alerts = list.getAlerts()) != null) {
					this.saveAlerts(alerts);
				}
				final List<CAlertHisElement> history;
				if ((history = list.getHistory()) != null) {
					final AlertManager instance = AlertManager.getInstance();
					if (instance != null) {
						instance.mergeHistory(history);
						if (this.getActivity() != null) {
							// The merged history goes to YMAlertPush only while the page is
							// attached to an activity.
							YMAlertPush.saveLatestTimes(instance.getHistoryList());
						}
					}
					AppPrefs.getInstance();
					// The save runs only inside the history branch, so a reply with alerts but no
					// history is merged in memory without being persisted here.
					AppPrefs.saveCache(AlertManager.getInstance());
				}
			}
			// The uid is set after the stores so that onRegisterDone sees it.
			DataCenter.getInstance().getUserInfo().authUserId = uid;
			this.onRegisterDone();
		}
	}

	/**
	 * Returns null for a user who is not logged in. Without a valid alert uid it returns the
	 * register request, which is itself null when there is no visible user name. Otherwise it
	 * returns a pull request carrying the uid as "idx" plus the optional stock parameter, so
	 * callers must handle null.
	 */
	protected final YMJsonParam getAlertPullParam() {
		final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		YMJsonParam buildRegisterParam = null;
		if (userInfo.isLoggedInUser()) {
			final String alertUid = userInfo.authUserId;
			if (!userInfo.hasValidAuthUid()) {
				buildRegisterParam = this.buildRegisterParam();
			} else {
				final String stockParam = this.getStockParam();
				buildRegisterParam = new YMJsonParam(UrlConfig.getAlarmGetUrl());
				final YMHttpRequestParams ymHttpRequestParams = new YMHttpRequestParams();
				ymHttpRequestParams.put("idx", alertUid);
				if (!TextUtils.isEmpty(stockParam)) {
					ymHttpRequestParams.put("stock", stockParam);
				}
				buildRegisterParam.taskClassName = AlertPullListParser.class.getName();
				buildRegisterParam.params = ymHttpRequestParams;
			}
		}
		return buildRegisterParam;
	}

	/**
	 * Returns null when the visible user name is null. Otherwise it builds the request for the
	 * user-add URL, tagged with AlertRegistParser so its reply is routed to onRegisterResult.
	 */
	protected final YMJsonParam buildRegisterParam() {
		final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		final String getVisibleUserName = userInfo.getVisibleUserName();
		YMJsonParam ymJsonParam = null;
		if (getVisibleUserName != null) {
			try {
				if (this.getActivity() != null) {
					this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
				}
			} catch (PackageManager.NameNotFoundException ex) {}
			ymJsonParam = new YMJsonParam(UrlConfig.getUserAddUrl());
			final YMHttpRequestParams ymHttpRequestParams = new YMHttpRequestParams();
			// The user name is RSA-encrypted with the bundled public key and stripped of newlines
			// so it fits in one parameter; an empty name sends "".
			ymHttpRequestParams.put("guid",
					getVisibleUserName != null && !TextUtils.isEmpty(getVisibleUserName)
					? new RsaEncryptor().encrypt(getVisibleUserName, "public_key.der").trim().replace("\n", "") : "");
			ymHttpRequestParams.put("userType", userInfo.loginType);
			ymHttpRequestParams.put("deviceId", userInfo.imei);
			ymHttpRequestParams.put("token", "");
			// Free-text device strings are URL-encoded with the platform default charset.
			ymHttpRequestParams.put("deviceName", URLEncoder.encode(Build.MODEL));
			ymHttpRequestParams.put("deviceModel", URLEncoder.encode(userInfo.deviceInfo));
			ymHttpRequestParams.put("deviceVersion", URLEncoder.encode(Build.VERSION.RELEASE));
			ymHttpRequestParams.put("version", CUserInfo.getAppVersion());
			ymHttpRequestParams.put("development", 0);
			// Sends 9 while the app is visible and 0 otherwise.
			ymHttpRequestParams.put("status", AppState.isVisible() ? 9 : 0);
			ymHttpRequestParams.put("platform", 10);
			ymHttpRequestParams.put("productId", 22);
			ymHttpRequestParams.put("pushMode", 3);
			ymJsonParam.taskClassName = AlertRegistParser.class.getName();
			ymJsonParam.params = ymHttpRequestParams;
		}
		return ymJsonParam;
	}

	/**
	 * Asks DataServiceClient for a global refresh through the activity's data listener, then after
	 * one second calls popToTag with "ALERTADD" if the page is still attached and hosted by
	 * FragAlertAdd. The activity must be a non-null CStock when this is called, or the cast fails.
	 */
	protected final void refreshAndCloseAlertAdd() {
		final DataServiceClient instance = DataServiceClient.getInstance();
		if (instance != null) {
			instance.requestGlobal(((CStock) this.getActivity()).dataListener);
		}
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				// Checked again when the delay ends, because the page may have been detached or
				// rehosted during that second.
				if (AlertFragmentBase.this.getActivity() != null
						&& AlertFragmentBase.this.getHost() != null
						&& AlertFragmentBase.this.getHost() instanceof FragAlertAdd) {
					((CStock) AlertFragmentBase.this.getActivity())
							.popToTag("ALERTADD");
				}
			}
		}, 1000L);
	}
}
