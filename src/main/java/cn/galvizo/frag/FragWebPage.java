/*
 * Hosts a web page in a WebView inside the app's activity, under a themed title bar with back,
 * share and search buttons, and links the page to native code. initLayout builds the views and
 * WebView settings, onArgumentsLoaded reads the page arguments into the title bar (so it needs the
 * bar that initLayout finds), and onDataPrepared issues the first load after adding a theme css
 * parameter, recording the home host and appending the user's encrypted login through
 * addLoginParams and addAuthToken. Every link the page follows passes through
 * PageClient.shouldOverrideUrlLoading, which hands payment, login, share and dial links to native
 * code, loads app-host links in place and opens others in outside apps. The page reaches native
 * code through the objects "goods" and "page", the pending JavaScript calls run on resume, the
 * jsCallback fired after login and the stock list a background task stores for getStockList.
 */
package cn.galvizo.frag;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UriRouter;
import cn.galvizo.WebViewBridge;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.ConfigFlags;
import com.galvizo.data.DataCenter;
import com.galvizo.data.JavaScriptUsingObj;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.TitleMenuHost;
import com.galvizo.rsa.RsaEncryptor;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragWebPage extends BaseFragment implements TitleMenuHost {
    public WebView webView = null;
    public boolean hasTitle;
    /**
     * Name of a page function that onResume calls with the argument 1, then clears; it runs only
     * when pendingTopicId is empty.
     */
    public String pendingJsCall;
    protected WebViewBridge blockHelper;
    protected CTitleBar titleBar;
    protected String shareTitle;
    protected String shareContent;
    /**
     * Starts as the argument URL and is replaced by each URL that PageClient.onPageStarted
     * reports, after login parameters are added for home-host pages.
     */
    protected String url = null;
    /**
     * When set, onDataPrepared joins it to url with a "?" before the theme parameter is added.
     */
    protected String urlParams = null;
    protected String title = "";
    protected JavaScriptUsingObj jsObject = null;
    private String backString = null;
    private boolean isThemeMode = false;
    private boolean isActivity = false;
    /**
     * When false, onDataPrepared sets the title but loads nothing, leaving the first load to the
     * caller.
     */
    protected boolean autoLoad = true;
    protected boolean optionFlag = false;
    protected boolean modeFlag = false;
    protected boolean stateFlag = false;
    /**
     * Only the value 5 has an effect: onReceivedTitle then also sets the activity's title.
     */
    protected int titleMode = -1;
    /**
     * Both topic fields feed refreshTopic in onResume; only the id is cleared after the call, so
     * the argument stays until replaced.
     */
    public String pendingTopicId = null;
    public String pendingTopicArg = null;
    public String pendingExtra = null;
    private View loadingView = null;
    private boolean showTitle = true;
    private boolean showShare = false;
    private int counter = 0;
    private ReloadHandler reloadHandler = null;
    /**
     * A non-empty topic id makes the share button share a fixed topic page instead of shareUrl.
     */
    private String topicId = "";
    private String shareUrl;
    private String pageTag = "";
    private String pageSource = "";
    private String extraSource = "";
    private StockListTask stockListTask;
    /**
     * Latest JSON array written by StockListTask; null until a task first finishes.
     */
    private String stockListJson;
    private boolean showSearch;
    /**
     * Name of a page function that onPostLogin calls with the login JSON; empty means no call.
     */
    public String jsCallback = "";
    /**
     * Last page URL that was not an error asset page; reloadPage returns to it.
     */
    private String currentUrl;
    /**
     * Host of the first page loaded; isHomeHost compares against it.
     */
    private String homeHost;

    // The hosts of the pages the app opens here; only they (and the app's own asset pages) get the
    // user's login and the app's objects "goods" and "page".
    private static final String[] appHosts = {
            "mt.service.example", "mt.stockapp.example", "mt.appvendor.example", "mt.app.example",
            "mt.tradeapp.example", "mt.stockbbs.example", "community.example", "bbs.quote.example",
            "help.example", "help.quoteapp.example", "t.trade.example", "t.tradegame.example"
    };

    public static boolean isAppHost(String target) {
        if (target == null) {
            return false;
        }
        if (target.startsWith("file:///android_asset/")) {
            return true;
        }
        String host = Uri.parse(target).getHost();
        for (String appHost : appHosts) {
            if (appHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the target shares the host recorded in homeHost and that host is also on the
     * app list; false until homeHost is set in onDataPrepared or the first onPageStarted.
     */
    private boolean isHomeHost(String target) {
        if (homeHost == null || target == null) {
            return false;
        }
        return homeHost.equalsIgnoreCase(Uri.parse(target).getHost()) && isAppHost(target);
    }

    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public final String getPageTag() {
        return pageTag;
    }

    public final void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public final String getPageSource() {
        return pageSource;
    }

    @Override
    protected void onArgumentsLoaded(Bundle args) {
        if (args != null) {
            // Theme mode stops onDataPrepared from adding its css parameter; the activity flag
            // lets home-host links get addUserCredentials in shouldOverrideUrlLoading.
            isThemeMode = args.getBoolean("key_istheme");
            isActivity = args.getBoolean("key_isactivity");
            url = args.getString("key_url");
            // Shared by default unless a topic id swaps it for the topic share page when the
            // button is pressed.
            shareUrl = url;
            title = args.getString("key_title");
            backString = args.getString("key_backstring");
            // Title and share flags default to shown and hidden when the arguments leave them out.
            showTitle = args.getBoolean("key_show_title", true);
            if (!showTitle) {
                titleBar.setVisibility(View.GONE);
            }
            showShare = args.getBoolean("key_show_share", false);
            showSearch = args.getBoolean("EXTRA_KEY_SHOW_SEARCH", false);
            if (showShare) {
                // Button index 2 becomes share and 3 becomes search, matching the cases in the
                // click listener set in initLayout.
                titleBar.setIcon(2, ThemeUtil.resolveId(ThemeResources.ZxColorNames.fenxiang1));
                shareContent = args.getString("EXTRA_KEY_SHARE_CONTENT");
                shareTitle = args.getString("EXTRA_KEY_SHARE_TITLE");
            }
            if (showSearch) {
                titleBar.setIcon(3, ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgSearch));
            }
            topicId = args.getString("key_tipicid");
            hasTitle = args.getBoolean("key_has_title");
        }
    }

    /**
     * Hook for subclasses, called after the layout is inflated and before the WebView is set up,
     * so a subclass can prepare blockHelper here.
     */
    public void onPrepare() {}

    @Override
    public void initLayout() {
        inflateContent(R.layout.global_webpage);
        onPrepare();
        titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
        // A null title from the arguments or constructor shows as an empty bar.
        titleBar.setTitle(title == null ? "" : title);
        titleBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.WidgetTitleBarColorNames.quoteTitleBarBgSharpeRise));
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public final void onTitleButtonClicked(int buttonIndex) {
                // Indexes match the icons set here and in onArgumentsLoaded: 0 back, 2 share, 3
                // search.
                switch (buttonIndex) {
                    case 2:
                        if (!TextUtils.isEmpty(topicId)) {
                            shareUrl = "http://share.example/html/lite/bbs/share/index.html?topicId=" + topicId;
                        }
                        // Falls back to a fixed default title when no share title was passed.
                        String tempTitle = shareTitle == null ? "示例财经" : shareTitle;
                        showShareMenuWithContent(tempTitle, shareUrl, BitmapFactory.decodeResource(getResources(), R.drawable.estock_icon), shareContent, 1);
                        break;
                    case 0:
                        // Back first steps back through the WebView's history through isHandled;
                        // only with no history left does it pop the stack to the "WEBPAGE" tag.
                        if (getActivity() != null && !isHandled()) {
                            hideKeyboardGlobal();
                            ((CStock) getActivity()).popToTag("WEBPAGE");
                        }
                        break;
                    case 3:
                        openHomePage();
                        break;
                }
            }
        });
        findContentViewById(R.id.rl_main).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.mcWebpageBg));
        this.webView = (WebView) findContentViewById(R.id.webpage_view);
        this.webView.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.mcWebpageBg));
        if (webView != null) {
            // The bridge object gets this fragment, and the page sees it as "goods";
            // keepObjectsToAppHosts later removes it for pages off the app hosts.
            jsObject = new JavaScriptUsingObj(this);
            webView.addJavascriptInterface(jsObject, "goods");
            webView.getSettings().setJavaScriptEnabled(true);
            // Runs after JavaScript is turned on, so the helper finds scripting enabled.
            if (blockHelper != null) {
                blockHelper.enableJavaScript(webView);
            }
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebChromeClient(new ChromeClient());
            webView.setWebViewClient(new PageClient());
            ConfigFlags appConfig = new ConfigFlags();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            // With multiple windows and automatic window opening allowed, window.open calls from
            // the page go through the chrome client.
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // A fresh ConfigFlags is exposed to the page as "page"; it is removed along with
            // "goods" for pages off the app hosts.
            webView.addJavascriptInterface(appConfig, "page");
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.requestFocus();
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            // Downloads are not run by the WebView; the link goes to the activity's
            // downloadUpdate.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public final void onDownloadStart(String url, String ua, String contentDisposition, String mimetype, long contentLength) {
                    CStock activity = (CStock) getActivity();
                    if (activity != null) {
                        activity.downloadUpdate(url);
                    }
                }
            });
        }
        loadingView = this.findContentViewById(R.id.loading_page);
        loadingView.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.LoadingColorNames.loadingBackground));
        // Created last, after the views it reloads exist.
        reloadHandler = new ReloadHandler(this);
    }

    @Override
    public boolean isHandled() {
        boolean result = false;
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            result = true;
        }
        return result;
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void toggleTitleBar(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleMenuItem(String menuId, int menuState) {}

    @Override
    public final CTitleBar getTitleBar() {
        // Null until initLayout has found the bar.
        return titleBar != null ? titleBar : null;
    }

    /**
     * Clears history first so back cannot return to the error page, then loads the last real page;
     * currentUrl is null before any page has started.
     */
    public final void reloadPage() {
        if (this.webView != null) {
            webView.clearHistory();
            this.webView.loadUrl(currentUrl);
        }
    }

    /**
     * Reached only through ReloadHandler messages.
     */
    private void reload() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    public FragWebPage() {
        super();
    }

    public FragWebPage(String url, String title) {
        super();
        this.url = url;
        this.title = title;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A pending topic refresh wins; the JS call is tried only when no topic id is pending. For id
     * "12" and argument "3" the page runs refreshTopic(12,3); values are inserted unquoted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pendingTopicId)) {
            runJs("javascript:refreshTopic(" + pendingTopicId + "," + pendingTopicArg + ")");
            pendingTopicId = null;
        } else if (!TextUtils.isEmpty(pendingJsCall)) {
            runJs("javascript:" + pendingJsCall + "(1)");
            pendingJsCall = null;
        }
    }

    @Override
    public final void hideNetErrorView(boolean success) {
        super.hideNetErrorView(success);
        // Reloads the last real page once the network is back.
        if (success) {
            reloadPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posted to the view's message queue, so the script runs on the UI thread after the current
     * work.
     */
    private void runJs(final String arg) {
        if (webView != null && arg != null) {
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    FragWebPage.this.webView.loadUrl(arg);
                }
            });
        }
    }

    public final void loadUrl(String url) {
        if (this.webView != null && url != null) {
            this.webView.loadUrl(url);
        }
    }

    public static String addLoginParams(String url) {
        url = overHttps(url);
        boolean contains = url.contains("UsernameAndPassword");
        // A URL that already has the login is returned untouched, so onPageStarted can call this
        // on every page start without stacking parameters.
        if (contains) {
            return url;
        }
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf("?");
            if (idx < 0) {
                url += "?";
            } else {
                url += "&";
            }
        }
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        if (userInfo.getDoubleInfoUrl() != null && userInfo.getDoubleInfoUrl().length() > 0) {
            url += userInfo.getDoubleInfoUrl();
        }
        if (url != null && isAppHost(url) && (!TextUtils.isEmpty(userInfo.userName) && !TextUtils.isEmpty(userInfo.password))) {
            RsaEncryptor encryptor = new RsaEncryptor();
            String encryptedStr = encryptor.encrypt(userInfo.userName + "|" + userInfo.password + "|" + (int) userInfo.loginType, "public_key.der");
            try {
                // On an encoding failure the login parameter is left off.
                url = url + "&UsernameAndPassword=" + URLEncoder.encode(encryptedStr, "UTF-8");
            } catch (Exception e) {
            }
        } else if (url != null && (TextUtils.isEmpty(userInfo.userName) || TextUtils.isEmpty(userInfo.password))) {
            url = url + "&UsernameAndPassword=";
        }
        return addAuthToken(url);
    }

    // The app's own pages get the user's login, so they are opened over https.
    private static String overHttps(String url) {
        return url != null && url.startsWith("http://") && isAppHost(url) ? "https://" + url.substring(7) : url;
    }

    // A page elsewhere gets none of the app's objects.
    protected final void keepObjectsToAppHosts(String target) {
        if (!isAppHost(target)) {
            webView.removeJavascriptInterface("goods");
            webView.removeJavascriptInterface("page");
        }
    }

    /**
     * Adds an encrypted six-field token for app hosts, then the fixed parameters ar, mv, vd and
     * logintype for every URL. A URL that already has webAuthToken gets neither, so the fixed
     * parameters are never added twice after a token.
     */
    private static String addAuthToken(String url) {
        if (url.contains("webAuthToken")) {
            return url;
        }
        if (!TextUtils.isEmpty(url) && isAppHost(url)) {
            CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
            userInfo.getDoubleInfoUrl();
            if (url.indexOf("?") < 0) {
                url += "?";
            } else {
                url += "&";
            }
            RsaEncryptor encryptor = new RsaEncryptor();
            int i = (int) userInfo.loginType;
            // Fields are name, password, login type, user level, SDK version and device id, joined
            // by "|" and encrypted with the bundled public key.
            String encryptedStr = encryptor.encrypt(userInfo.userName + "|" + userInfo.password + "|" + i + "|" + userInfo.userLevel + "|" + CUserInfo.getSdkVersion() + "|" + userInfo.imei, "public_key.der");
            try {
                url = url + "webAuthToken=" + URLEncoder.encode(encryptedStr, "UTF-8");
            } catch (Exception e) {
            }
        }
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        int idx = url.indexOf("?");
        if (idx < 0) {
            url += "?";
        } else {
            url += "&";
        }
        url += "ar=22";
        url += "&mv=" + CUserInfo.getSdkVersion();
        url += "&vd=" + userInfo.sourceCode;
        return url + "&logintype=" + CUserInfo.getGlobalLoginType();
    }

    /**
     * Returns "" for an empty URL. Otherwise it upgrades app hosts to https, adds "?" or "&" and
     * the doubleInfo string, then always a UsernameAndPassword parameter that has a value only
     * when both name and password exist; the value encrypts just "name|password", with no login
     * type.
     */
    public static String addUserCredentials(String url) {
        String encodedPw;
        if (StringUtils.isEmpty(url)) {
            encodedPw = "";
        } else {
            url = overHttps(url);
            int idx = url.indexOf("?");
            if (idx < 0) {
                url += "?";
            } else {
                url += "&";
            }
            CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
            if (userInfo.getDoubleInfoUrl() != null && userInfo.getDoubleInfoUrl().length() > 0) {
                url += userInfo.getDoubleInfoUrl();
            }
            encodedPw = url + "&UsernameAndPassword=";
            if (!TextUtils.isEmpty(userInfo.userName) && !TextUtils.isEmpty(userInfo.password)) {
                RsaEncryptor encryptor = new RsaEncryptor();
                String encryptedStr = encryptor.encrypt(userInfo.userName + "|" + userInfo.password, "public_key.der");
                try {
                    encodedPw += URLEncoder.encode(encryptedStr, "UTF-8");
                } catch (Exception e) {
                }
            }
        }
        return encodedPw;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment activity returns pay_result; success, fail and cancel each map to a message,
        // and any other value shows an empty message.
        if (data != null) {
            String str = "";
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                str = "支付成功！";
            } else if (result.equalsIgnoreCase("fail")) {
                str = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
                str = "用户取消了支付";
            }
            if (getActivity() != null) {
                CBengbeng bengbeng = new CBengbeng(getActivity());
                bengbeng.setTitle("支付结果通知");
                bengbeng.setType(0);
                bengbeng.setMessage(str);
                // The listener returns false for every action.
                bengbeng.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                    @Override
                    public final boolean onBengbengAction(CBengbeng bengbeng, int action, int reason) {
                        return false;
                    }
                });
                bengbeng.show();
            }
        }
    }

    @Override
    protected void onDataPrepared() {
        if (title != null) {
            titleBar.setTitle(title);
        }
        if (autoLoad && url != null && webView != null) {
            String url2 = url;
            if (urlParams != null) {
                url2 = url + "?" + urlParams;
            }
            if ((!isThemeMode && !url2.contains("?css=")) && !url2.contains("&css=")) {
                StringBuilder sb = new StringBuilder(url2);
                if (!url2.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                if (ThemeResources.themeIndex == 0) {
                    sb.append("css=w");
                } else {
                    sb.append("css=b");
                }
                url2 = sb.toString();
            }
            // Recorded before the load, so onPageStarted keeps this host as the home host for
            // later links.
            homeHost = Uri.parse(url2).getHost();
            // Runs before the first load so a page off the app hosts never sees the objects.
            keepObjectsToAppHosts(url2);
            String url3 = addLoginParams(url2);
            webView.loadUrl(url3);
        }
    }

    /**
     * Looks up goods for a code in the background and, on the UI thread, writes the filtered
     * matches as [{"name":…,"code":…}] into stockListJson. The label is stored but not read here.
     */
    final class StockListTask extends AsyncTask<Void, Integer, Void> {
        ArrayList<CGoods> goods;
        String code;
        String filter;
        String label;

        StockListTask(String code, String filter, String label) {
            this.code = code;
            this.label = label;
            this.filter = filter;
        }

        private Void loadGoods() {
            try {
                // A null or empty code leaves goods null, which produces "[]"; a failed search is
                // swallowed the same way.
                if (this.code != null && !this.code.equals("")) {
                    this.goods = searchGoods(code);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected final Void doInBackground(Void[] voids) {
            return loadGoods();
        }

        @Override
        protected final void onPostExecute(Void result) {
            try {
                JSONArray jsonArray = new JSONArray();
                if (goods != null && goods.size() > 0) {
                    // With no activity attached the list stays empty, so "[]" is stored.
                    if (getActivity() != null) {
                        for (CGoods good : goods) {
                            // Filter "1" keeps only indexes; filter "0" keeps non-index goods
                            // whose security type is 1 or 3; any other filter keeps every item.
                            if (!(filter.equals("1") && !good.isIndex()) && !(filter.equals("0") && good.isIndex()) && (!filter.equals("0") || SecurityType.typeOfCode(good.goodsId) == 1 || SecurityType.typeOfCode(good.goodsId) == 3)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", good.name);
                                jsonObject.put("code", good.goodsId);
                                jsonArray.put(jsonObject);
                            }
                        }
                    }
                }
                // Overwrites the previous result; an exception before this line leaves the older
                // result in place.
                stockListJson = jsonArray.toString();
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * An unfinished earlier task is cancelled, so, as AsyncTask does for cancelled tasks, it never
     * reaches onPostExecute and cannot overwrite the newer result.
     */
    public final void startStockListTask(String code, String filter, String label) {
        if (stockListTask != null && stockListTask.getStatus() != AsyncTask.Status.FINISHED) {
            stockListTask.cancel(true);
        }
        stockListTask = new StockListTask(code, filter, label);
        stockListTask.execute();
    }

    /**
     * Returns the latest stored result, which is null before the first task finishes and stale
     * while a new one runs.
     */
    public String getStockList() {
        return stockListJson;
    }

    @Override
    public final void onPostLogin() {
        super.onPostLogin();
        // Passes the login JSON inside single quotes, so a page that asked for login through
        // jsCallback gets it once login completes.
        if (webView != null && !TextUtils.isEmpty(jsCallback)) {
            webView.loadUrl("javascript:" + jsCallback + "('" + buildLoginInfoJson() + "')");
        }
    }

    /**
     * Builds {"loginInfo":{"doubleInfo":…,"loginType":…,"webAuthToken":…}}, the token encrypted
     * like addAuthToken's and URL-encoded; if any step throws, the outer object is still empty and
     * "{}" is returned.
     */
    private static String buildLoginInfoJson() {
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        JSONObject json = new JSONObject();
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("doubleInfo", userInfo.getDoubleInfoUrl());
            loginInfo.put("loginType", userInfo.loginType);
            RsaEncryptor encryptor = new RsaEncryptor();
            String encryptedStr = encryptor.encrypt(userInfo.userName + "|" + userInfo.password + "|" + (int) userInfo.loginType + "|" + userInfo.userLevel + "|" + CUserInfo.getSdkVersion() + "|" + userInfo.imei, "public_key.der");
            loginInfo.put("webAuthToken", URLEncoder.encode(encryptedStr, "UTF-8"));
            json.put("loginInfo", loginInfo);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Hook called at the start of each link the page follows, before any routing.
     */
    public void onUrlLoading() {}

    /**
     * Hook called when a page finishes loading, after the progress bar is hidden.
     */
    public void onPageLoaded() {}

    /**
     * Holds the fragment only weakly so a queued message does not keep a closed page alive; a
     * message whose fragment is gone is dropped.
     */
    private static final class ReloadHandler extends Handler {
        WeakReference<FragWebPage> pageRef = null;

        ReloadHandler(FragWebPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void handleMessage(Message message) {
            // Message 0 reloads the page; any other message goes to the base Handler.
            if (message.what == 0) {
                FragWebPage page = pageRef.get();
                if (page != null) {
                    page.reload();
                }
            } else {
                super.handleMessage(message);
            }
        }

        public final void reload() {
            this.sendEmptyMessage(0);
        }
    }

    /**
     * Routes every link, records the current page and its login, and swaps in the error page on
     * load failures.
     */
    protected final class PageClient extends WebViewClient {
        private String sharePyqPrefix = "function://sharepyq";
        private String shareWxPrefix = "function://sharewx";

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            onUrlLoading();
            try {
                Uri uri = Uri.parse(url);
                uri.getQueryParameter("id");
            } catch (Exception e) {
            }
            boolean result = false;
            if (UriRouter.handleUrl(FragWebPage.this, url)) {
                result = true;
            } else {
                if (url.toLowerCase().startsWith("onlinepay:")) {
                    // "onlinepay:TN" yields TN as the payment number, started in mode "00"; a bare
                    // "onlinepay:" splits to one part and falls through to the ordinary load.
                    String[] strings = url.split(":");
                    if (strings != null && strings.length > 1) {
                        String tn = strings[1];
                        if (getActivity() != null) {
                            UPPayAssistEx.startPayByJAR(FragWebPage.this.getActivity(), PayActivity.class, null, null, tn, "00");
                        }
                        result = true;
                    }
                } else {
                    // A logged-in user with name and password is sent to GoWhere; a logged-in user
                    // without them only has the link consumed.
                    if (url.startsWith("emoney://login")) {
                        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                        if (userInfo.isLoggedInUser()) {
                            if (!TextUtils.isEmpty(userInfo.userName) && !TextUtils.isEmpty(userInfo.password)) {
                                Uri uri = Uri.parse(url);
                                String goWhere = uri.getQueryParameter("GoWhere");
                                // GoWhere on the home host is loaded with the encrypted name and
                                // password added after "&"; any other GoWhere goes through follow.
                                if (!TextUtils.isEmpty(goWhere) && isHomeHost(goWhere)) {
                                    RsaEncryptor encryptor = new RsaEncryptor();
                                    String encryptedStr = encryptor.encrypt(userInfo.userName + "|" + userInfo.password, "public_key.der");
                                    try {
                                        goWhere = goWhere + "&UsernameAndPassword=" + URLEncoder.encode(encryptedStr, "UTF-8");
                                    } catch (Exception e) {
                                    }
                                    view.loadUrl(goWhere);
                                    result = true;
                                } else if (!TextUtils.isEmpty(goWhere)) {
                                    follow(view, goWhere);
                                }
                                result = true;
                            }
                            result = true;
                        } else {
                            // A user not logged in has this page hidden and login opened, with
                            // this fragment passed along; onPostLogin later fires jsCallback.
                            if (!isRemoving()) {
                                getActivity().getSupportFragmentManager().beginTransaction().hide(FragWebPage.this).commitAllowingStateLoss();
                            }
                            ((CStock) getActivity()).openLogin(FragWebPage.this);
                            result = true;
                        }
                    } else {
                        // Both share prefixes pass the link's content parameter to shareTo, with
                        // first argument 1 or 0.
                        if (url.startsWith(sharePyqPrefix)) {
                            Uri uri = Uri.parse(url);
                            String content = uri.getQueryParameter("content");
                            shareTo(1, content, null, null, 0, null);
                            result = true;
                        } else if (url.startsWith(shareWxPrefix)) {
                            Uri uri = Uri.parse(url);
                            String content = uri.getQueryParameter("content");
                            shareTo(0, content, null, null, 0, null);
                            result = true;
                        }
                    }
                }
                if (!result) {
                    if (url.startsWith("tel:")) {
                        // a tel: link is never loaded into the page, even when it cannot be dialled
                        result = true;
                        String[] strings = url.split(":");
                        // For "tel:123" the dialer opens with 123 filled in; it does not place the
                        // call.
                        if (strings.length > 1 && strings[1].length() > 0) {
                            Uri uri = Uri.parse("tel:" + strings[1]);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            if (getActivity() != null) {
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
                if (!result) {
                    // In activity mode, home-host links get addUserCredentials before loading;
                    // every other link goes through follow.
                    if (isActivity && isHomeHost(url)) {
                        view.loadUrl(addUserCredentials(url));
                    } else {
                        follow(view, url);
                    }
                }
            }
            return true;
        }

        // Only the app's own pages are loaded here, where the app's objects can be called; a page
        // elsewhere opens outside the app.
        private void follow(WebView view, String target) {
            if (isAppHost(target)) {
                view.loadUrl(target);
            } else if (getActivity() != null) {
                try {
                    // With no app to open the link, the exception is swallowed and nothing
                    // happens.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                } catch (ActivityNotFoundException e) {
                }
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView is shown on each page start, as is the loading view hidden below.
            view.setVisibility(View.VISIBLE);
            FragWebPage.this.url = url;
            if (homeHost == null) {
                homeHost = Uri.parse(url).getHost();
            }
            // Error asset pages do not replace currentUrl, so reloadPage returns to the page that
            // failed.
            if (!FragWebPage.this.url.contains("android_asset/error")) {
                if (isHomeHost(FragWebPage.this.url)) {
                    // Home-host pages get the login added; addLoginParams returns a URL unchanged
                    // once it has the login.
                    FragWebPage.this.url = addLoginParams(FragWebPage.this.url);
                }
                currentUrl = FragWebPage.this.url;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Progress is hidden here too, in case no 100 progress call arrives.
            hideProgress();
            onPageLoaded();
            // Calls the page's clientGoods.initTasks only when the page defines both.
            view.loadUrl("javascript:if" + " (typeof (clientGoods) != \"undefined\" && clientGoods != null && typeof (clientGoods.initTasks) != \"undefined\" && clientGoods.initTasks != null) {\n    clientGoods.initTasks();\n}");
            // A null URL, or one whose host came from a null string, hides this fragment.
            if ((url == null || url.startsWith("http://null") || url.startsWith("https://null")) && !isRemoving() && getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(FragWebPage.this).commitAllowingStateLoss();
            }
            if (blockHelper != null) {
                blockHelper.requestSource(view, "CBlockWebPage", url);
            }
            if (FragWebPage.this.titleBar != null && !TextUtils.isEmpty(view.getTitle())) {
                String title = view.getTitle();
                // Bytes from the platform's default charset are read back as UTF-8; on an encoding
                // error the title stays as it was.
                byte[] obtainTitle = title.getBytes();
                try {
                    title = new String(obtainTitle, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                FragWebPage.this.titleBar.setTitle(title);
            }
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error; the page is not shown.
            handler.cancel();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces any failed load with the bundled error page; reloadPage later returns to
            // the last real page.
            view.loadUrl("file:///android_asset/error/index.html");
        }
    }

    /**
     * Shows page alerts and confirms as native dialogs and feeds progress and titles to the
     * fragment.
     */
    public final class ChromeClient extends WebChromeClient {

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (getActivity() != null) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                normalDialog.setTitle("提示对话框");
                normalDialog.setMessage(message);
                normalDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                normalDialog.setCancelable(false);
                normalDialog.create();
                normalDialog.show();
            }
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if(getActivity() != null) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                normalDialog.setTitle("带选择的对话框");
                normalDialog.setMessage(message);
                normalDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                normalDialog.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

                normalDialog.setCancelable(false);
                normalDialog.create();
                normalDialog.show();
            }
            return true;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Values below 100 move the progress bar; 100 hides it.
            if (newProgress < 100) {
                FragWebPage.this.setProgress(newProgress);
            } else {
                FragWebPage.this.hideProgress();
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Title mode 5 also sets the activity's title; empty titles never clear the bar.
            if (titleMode == 5 && getActivity() != null) {
                getActivity().setTitle(title);
            }
            if (titleBar != null && !TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        /**
         * Console messages in this older form are dropped.
         */
        @Override
        public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        }

        @Override
        public final boolean onJsTimeout() {
            return super.onJsTimeout();
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
