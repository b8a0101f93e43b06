/*
 * Base class for alert screens: it tracks the focused input view so the soft keyboard can be
 * hidden, formats prices, filters watchlist ids by numeric code ranges, and builds and handles
 * alert requests. buildAlertParam returns null for a user who is not logged in, a registration
 * request when there is no valid auth uid, and otherwise a pull request with idx and an optional
 * stock value from getStockParam. onJsonResult sends each response to onAlertPulled or
 * onAlertRegistBundle according to its parser class name; both merge alerts into AlertManager and
 * store the returned uid in DataCenter's user info. Failures go through showRequestError, which
 * retries while retryCount is above 1 and then shows a dialog.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

public class FragBaseAlert extends BaseFragment {
    /**
     * One formatter per instance, using the default locale; formatPrice sets its fraction digits
     * again on every call.
     */
    protected final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    protected View focusedView;
    /**
     * Records the last view that gained focus, so hideFocusedKeyboard can hide the keyboard from
     * that view's window.
     */
    protected View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
            }
        }
    };

    // 预警设置
    protected FragAlertSets alertSets = null;

    /**
     * Does nothing if no view has gained focus yet or if the fragment is detached from its
     * activity.
     */
    protected final void hideFocusedKeyboard() {
        if (focusedView != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    protected static boolean isStockCode(int code) {
        // Accepts only the half-open ranges [600000, 700000), [300000, 400000), [1000001, 1010000)
        // and [1300000, 1309999); 600519 passes, while 1309999 fails because each upper bound is
        // exclusive.
        return (code >= 600000 && code < 700000) || (code >= 300000 && code < 400000) || (code >= 1000001 && code < 1010000) || (code >= 1300000 && code < 1309999);
    }

    @Override
    public void initLayout() {
    }

    @Override
    protected void onDataPrepared() {
    }

    /**
     * Returns "" for null. Otherwise it uses at most 2 decimals, so 1234.567 becomes "1,234.57" in
     * an English locale.
     */
    protected final String formatPrice(Double price) {
        String fmtPrice = "";
        if (price != null) {
            try {
                numberFormat.setMaximumFractionDigits(2);
                fmtPrice = numberFormat.format(price);
            } catch (Exception e) {
            } finally {
                // The finally block falls back to Double.toString when formatting threw or gave an
                // empty string, or when the output contains "%".
                if (TextUtils.isEmpty(fmtPrice) || fmtPrice.contains("%")) {
                    fmtPrice = price.toString();
                }
            }
        }
        return fmtPrice;
    }

    protected final String getWatchlistCodes() {
        String codes = "";
        if (getActivity() == null) {
            return codes;
        }

        DataCenter center = DataCenter.getInstance();
        if (center == null) {
            return codes;
        }

        CUserOptionalStockInfo userOptionalStockInfo = center.getUserOptionalStockInfo();
        if (userOptionalStockInfo == null) {
            return codes;
        }

        ArrayList<Integer> stockIds = userOptionalStockInfo.goodsIds;
        // An empty cached list triggers AppUtil.getWatchlistGoods, but stockIds is not read again,
        // so this call still returns "".
        if (stockIds != null && stockIds.size() == 0) {
            AppUtil.getWatchlistGoods(getActivity());
        }

        if (stockIds != null && stockIds.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stockIds.size(); i++) {
                Integer stockId = stockIds.get(i);
                // Ids outside isStockCode's ranges are skipped; [600000, 5, 300750] gives
                // "600000,300750".
                if (!isStockCode(stockId) || stockId <= 0 || stockId == 0) {
                    continue;
                }

                // A comma is written only between entries, so there is no leading or trailing
                // separator.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(stockId);
            }
            return sb.toString();
        }

        return codes;
    }

    /**
     * Applies the same filter as getWatchlistCodes but returns the ids as a list. The result is
     * empty when no data is available.
     */
    protected final List<Integer> getWatchlistIds() {
        List<Integer> stocks = new ArrayList<Integer>();
        // 提取有效的自选股
        DataCenter center = DataCenter.getInstance();
        if (center == null) {
            return stocks;
        }

        CUserOptionalStockInfo userOptionalStockInfo = center.getUserOptionalStockInfo();
        if (userOptionalStockInfo == null) {
            return stocks;
        }

        ArrayList<Integer> stockIds = userOptionalStockInfo.goodsIds;
        // Unlike getWatchlistCodes, a missing activity does not end this method early; it only
        // skips the watchlist refresh.
        if (stockIds != null && stockIds.size() == 0 && getActivity() != null) {
            AppUtil.getWatchlistGoods(getActivity());
        }

        if (stockIds != null && stockIds.size() > 0) {
            for (int i = 0; i < stockIds.size(); i++) {
                Integer stockId = stockIds.get(i);
                if (!isStockCode(stockId) || stockId <= 0) {
                    continue;
                }

                stocks.add(stockId);
            }
        }

        return stocks;
    }

    /**
     * Hook that returns "" here, which makes buildAlertParam leave out the stock parameter.
     */
    protected String getStockParam() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void cancelAllRequests() {
    }

    @Override
    public void loadJsonData() {
        requestJsonParams(3);
    }

    @Override
    public void onJsonResult(YMJsonParam param, Bundle bundle) {
        // Dispatches on the parser class name that buildAlertParam or buildRegistParam put on the
        // request.
        if (param.taskClassName.equals(AlertPullListParser.class.getName())) {
            onAlertPulled(bundle);
        } else if (param.taskClassName.equals(AlertRegistParser.class.getName())) {
            onAlertRegistBundle(bundle);
        }
    }

    // 预警拉取结果返回
    public final void onAlertPulled(Bundle bundle) {
        bundle.setClassLoader(CAlertPullList.class.getClassLoader());
        CAlertPullList alertPullList = bundle.getParcelable("json");
        String uid = alertPullList.getUid();
        if (CUserInfo.isValidUid(uid)) {
            // A valid uid from the pull response overwrites the stored authUserId before the
            // alerts are merged; an invalid uid sends the response message to showRequestError.
            DataCenter.getInstance().getUserInfo().authUserId = uid;
            saveAlerts(alertPullList.getAlerts());
            return;
        }

        showRequestError("取预警失败：", alertPullList.getMessage());


    }

    protected void saveAlerts(List<CAlertElement> alerts) {
        AlertManager alertManager = AlertManager.getInstance();
        if (alertManager == null) {
            return;
        }
        // When AlertManager.getInstance returns null, the alerts are dropped without notice.
        alertManager.mergeAlerts(alerts);
    }

    @Override
    protected final void showRequestError(String prefix, String detail) {
        // Retries until retryCount reaches 1: starting at 3, two failures re-request with
        // requestJsonParams(1) and the third shows the dialog; retryCount is not reset here.
        if (this.retryCount > 1) {
            --retryCount;
            requestJsonParams(1);
        } else {

            if (getActivity() != null) {
                CBengbeng dialog = new CBengbeng(getActivity());
                dialog.setType(0);
                // A null or empty detail shows only the prefix.
                if (detail == null || TextUtils.isEmpty(detail) == true) {
                    dialog.setMessage(prefix);
                } else {
                    dialog.setMessage(prefix + detail);
                }
                // The dialog is skipped while the activity is finishing.
                if (!getActivity().isFinishing())
                    dialog.show();

            }
        }
    }

    // 预警注册结果返回
    public final void onAlertRegistBundle(Bundle bundle) {
        bundle.setClassLoader(CAlertRegist.class.getClassLoader());
        CAlertRegist alertRegist = bundle.getParcelable("json");

        String uid = alertRegist.getUid();
        if (!CUserInfo.isValidUid(uid)) {
            showRequestError("预警注册失败：", alertRegist.getMessage());
        } else {
            AppPrefs appPrefs = AppPrefs.getInstance();
            // loadCache runs before the merges, and AppPrefs.saveCache runs only when the response
            // carried a history list.
            appPrefs.loadCache(AlertManager.getInstance());

            if (alertRegist != null) {
                List<CAlertElement> alerts = alertRegist.getAlerts();
                if (alerts != null) {
                    saveAlerts(alerts);
                }

                List<CAlertHisElement> hisList = alertRegist.getHistory();
                if (hisList != null) {
                    // 保存历史消息
                    AlertManager alertManager = AlertManager.getInstance();
                    if (alertManager != null) {
                        alertManager.mergeHistory(hisList);

                        if (getActivity() != null) {
                            getActivity();
                            // Saves the latest times from AlertManager's merged history list
                            // rather than from the received list alone.
                            YMAlertPush.saveLatestTimes(alertManager.getHistoryList());
                        }
                    }

                    AppPrefs.getInstance();
                    AppPrefs.saveCache(AlertManager.getInstance());
                }
            }

            // 保存授权标识
            DataCenter dataCenter = DataCenter.getInstance();
            CUserInfo userInfo = dataCenter.getUserInfo();
            // Storing the uid comes after the merges, and onPostLogin is the last step; it does
            // nothing here.
            userInfo.authUserId = uid;

            onPostLogin();
        }

    }

    @Override
    protected void onPostLogin() {
    }

    protected final YMJsonParam buildAlertParam() {
        final DataCenter center = DataCenter.getInstance();
        final CUserInfo userInfo = center.getUserInfo();

        YMJsonParam packParam = null;
        // Returns null for a user who is not logged in, so callers must handle a null request.
        boolean ids = userInfo.isLoggedInUser();
        if (ids) {
            String authUserId = userInfo.authUserId;
            if (!userInfo.hasValidAuthUid()) {
                // Without a valid auth uid a registration request is sent; onAlertRegistBundle
                // stores the uid it returns.
                packParam = buildRegistParam();
            } else {
                String stock = getStockParam();
                packParam = new YMJsonParam(UrlConfig.getAlarmGetUrl());
                YMHttpRequestParams param = new YMHttpRequestParams();
                param.put("idx", authUserId);
                if (!TextUtils.isEmpty(stock)) {
                    param.put("stock", stock);
                }

                packParam.taskClassName = AlertPullListParser.class.getName();
                packParam.params = param;
            }
        }
        return packParam;
    }

    /**
     * Returns null when getVisibleUserName gives null; otherwise it always builds a registration
     * request.
     */
    protected final YMJsonParam buildRegistParam() {
        CUserInfo cUserInfo = DataCenter.getInstance().getUserInfo();
        String uid = cUserInfo.getVisibleUserName();
        YMHttpRequestParams param = null;

        if (uid != null) {
            try {
                if (getActivity() != null) {
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            YMJsonParam packParam = new YMJsonParam(UrlConfig.getUserAddUrl());
            param = new YMHttpRequestParams();

            String encryptedUid = "";
            if (uid != null && TextUtils.isEmpty(uid) == false) {
                RsaEncryptor e = new RsaEncryptor();
                // The user name is RSA-encrypted with the key file named here, then trimmed and
                // stripped of newlines so it goes out as one parameter value; an empty name sends
                // an empty guid.
                encryptedUid = e.encrypt(uid, "public_key.der");
                encryptedUid = encryptedUid.trim();
                encryptedUid = encryptedUid.replace("\n", "");
            }
            param.put("guid", encryptedUid);
            param.put("userType", cUserInfo.loginType);
            param.put("deviceId", cUserInfo.imei);
            param.put("token", "");
            // Device strings are URL-encoded with the single-argument URLEncoder.encode, which
            // uses the platform default charset.
            param.put("deviceName", URLEncoder.encode(Build.MODEL));
            param.put("deviceModel", URLEncoder.encode(cUserInfo.platform));
            param.put("deviceVersion", URLEncoder.encode(Build.VERSION.RELEASE));
            param.put("version", CUserInfo.getAppVersion());
            param.put("development", 0);
            // Sends 9 when AppState.isVisible is true and 0 otherwise.
            param.put("status", AppState.isVisible() ? 9 : 0);
            param.put("platform", 10);
            param.put("productId", 22);

            // 推送模式
            param.put("pushMode", 3);

            packParam.taskClassName = AlertRegistParser.class.getName();
            packParam.params = param;
            return packParam;
        } else {
            return null;
        }
    }

    protected final void refreshAndCloseAlertAdd() {
        DataServiceClient client = DataServiceClient.getInstance();
        if (client != null) {
            // Requests global data for the host's dataListener; the cast assumes the host activity
            // is a CStock.
            client.requestGlobal(((CStock) getActivity()).dataListener);
        }

        // The Handler is bound to the calling thread's looper. After one second it pops to
        // ALERTADD, but only if the fragment is still attached and is a FragAlertAdd.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && FragBaseAlert.this instanceof FragAlertAdd) {
                    ((CStock) getActivity()).popToTag("ALERTADD");
                }
            }
        }, 1000);
    }
}
