/*
 * Runs the QQ OAuth token login and reports the outcome as a com.tencent.auth.confirm broadcast
 * limited to this app's package. Started with extras, it builds the authorize URL and either opens
 * it in the external browser or loads it in a WebView whose client watches for the redirect URI.
 * Started without extras, it treats the launching Intent's data as that redirect. parseResponse
 * fills the fields that sendResultBroadcast sends, so it must run first. A main-thread Handler
 * shows and hides a progress dialog and shows toasts posted from the WebView and openid callbacks.
 */
package cn.galvizo.level2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.galvizo.ShareConfig;
import cn.galvizo.WebViewBridge;

import com.galvizo.data.DataCenter;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class TencentAuthAty extends FragmentActivity {

	private static final String logTag = TencentAuthAty.class.getSimpleName();
	private ProgressDialog progressDialog;
	/**
	 * This is the default redirect, replaced by a non-empty callback extra. Both parseResponse and
	 * URL interception match against it.
	 */
	private String redirectUri = "auth://tauth.qq.com/";
	private String authUrl;
	private String accessToken;
	private String expiresIn;
	private String error;
	private String errorDescription;
	private String rawResponse;
	private CookieManager cookieManager;
	private WebView webView;
	private WebViewBridge webPageHook = null;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// String.format below fills the seven %s slots in order: client id, scope, redirect URI,
		// local IP, OS release, device model and SDK level. The timestamp after # makes each
		// launch's URL different.
		authUrl = "https://graph.qq.com/oauth2.0/authorize?" + //
				"response_type=token&display=mobile" + //
				"&client_id=%s&scope=%s&redirect_uri=%s" + //
				"&status_userip=%s&status_os=%s&status_machine=%s&status_version=%s#" + //
				System.currentTimeMillis();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String appId = bundle.getString("client_id");
			String scope = bundle.getString("scope");
			String callbackUrl = bundle.getString("callback");
			if (callbackUrl != null && !callbackUrl.equals("")) {
				redirectUri = callbackUrl;
			}
			String url = String.format(authUrl, appId, scope, redirectUri, getLocalIpAddress(), Build.VERSION.RELEASE, Build.MODEL, getVersion());
			if (bundle.getString("target").equals("_blank")) {
				Uri uri = Uri.parse(url);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(launchBrowser);
				finish();
			} else {
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layout.setLayoutParams(params);
				this.webView = new WebView(this);
				this.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				layout.addView(this.webView);
				this.webView.setInitialScale(100);
				this.webView.setVerticalScrollBarEnabled(false);
				this.webView.setWebViewClient(new AuthWebViewClient());
				this.webView.clearFormData();
				this.webView.clearCache(true);
				if (webPageHook != null) {
					webPageHook.enableJavaScript(this.webView);
				}
				this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				WebSettings webSettings = this.webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setSavePassword(false);
				webSettings.setSaveFormData(false);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setNeedInitialFocus(false);
				this.webView.setWebChromeClient(new AuthChromeClient());
				this.webView.addJavascriptInterface(new LoginBridge(), "local_obj");
				setContentView(layout);
				this.webView.loadUrl(url);
				this.webView.setFocusable(true);
				this.webView.requestFocus();
				CookieSyncManager syncManager = CookieSyncManager.createInstance(this);
				cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				syncManager.sync();
			}
		} else {
			// Without extras, the Intent data is parsed as the redirect response. If there is no
			// data URI, this throws, and the screen closes without broadcasting.
			try {
				parseResponse(getIntent().getData().toString());
				sendResultBroadcast();
				finish();
			} catch (Exception e) {
				finish();
			}
		}
	}

	private void parseResponse(String url) {
		rawResponse = url;
		if (url.startsWith(redirectUri + "?#")) {
			url = url.substring(url.indexOf('#') + 1);
		} else {
			url = url.substring(url.indexOf('?') + 1);
		}
		String[] results = url.split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String str : results) {
			String[] temp = str.split("=");
			map.put(temp[0], temp.length > 1 ? temp[1] : "");
		}
		accessToken = map.get("access_token");
		expiresIn = map.get("expires_in");
		error = map.get("error");
		errorDescription = map.get("error_description");
	}

	private void sendResultBroadcast() {
		Intent intent = new Intent("com.tencent.auth.confirm");
		intent.putExtra("raw", rawResponse);
		intent.putExtra("access_token", accessToken);
		intent.putExtra("expires_in", expiresIn);
		intent.putExtra("error", error);
		intent.putExtra("error_description", errorDescription);
		// setPackage restricts delivery to this app's package. The token and error extras may be
		// null.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	private static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			while (enumeration.hasMoreElements()) {
				Enumeration<InetAddress> enumIpAddr = enumeration.nextElement().getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	private String getVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * Handles messages on the main thread. 0 dismisses the progress dialog and drops it. 1 toasts
	 * a non-empty String carried in obj. Any other code, such as 2 from onPageStarted, shows the
	 * dialog, creating it first if needed.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			case 1:
				if (msg.obj instanceof String) {
					String message = (String) msg.obj;
					if (message != null && message.length() > 0) {
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(TencentAuthAty.this);
					progressDialog.setMessage("网络请求中,请稍候... ");
				}
				// The dialog is skipped while the activity is finishing, and a failure inside
				// show() is ignored.
				if (TencentAuthAty.this.isFinishing() == false && !progressDialog.isShowing()) {
					try {
						progressDialog.show();
					} catch (Exception ex) {
					}
				}
				break;
			}
		};
	};

	private final class AuthWebViewClient extends WebViewClient {

		private String lastUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			// Only URLs starting with the redirect URI followed by ? are intercepted. Returning
			// true keeps the WebView from loading that URI; all other URLs load normally.
			if (url.startsWith(redirectUri + "?")) {
				parseResponse(url);
				// Without a token, the parsed fields are broadcast straight away with no openid
				// lookup, and the screen closes.
				if (accessToken == null) {
					sendResultBroadcast();
					finish();
					return true;
				}
				// Fetches the openid asynchronously. On success it stores the openid as the user's
				// quote code, saves the QQ settings, and then broadcasts and closes. On failure it
				// only toasts the message and leaves the page open.
				TencentOpenAPI.openid(accessToken, new Callback() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof OpenId) {
							DataCenter.getInstance().getUserInfo().setQuoteCode(((OpenId) obj).getOpenId());
						}
						ShareConfig.saveQqSettings(TencentAuthAty.this);
						handler.sendEmptyMessage(0);
						sendResultBroadcast();
						finish();
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onFail(int ret, String msg) {
						handler.sendMessage(handler.obtainMessage(1, msg));
					}
				});
				result = true;
			}
			return result;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			handler.sendEmptyMessage(2);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			handler.sendEmptyMessage(0);
			if (webPageHook != null) {
				webPageHook.requestSource(view, logTag, url);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handler.sendEmptyMessage(0);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}
		
		AuthWebViewClient() {
			super();
		}
	}

	private final class AuthChromeClient extends WebChromeClient {

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
		
		AuthChromeClient() {
			super();
		}
	}

	final class LoginBridge {

		/**
		 * Called by page scripts as local_obj. A non-empty uin is stored in the same quote-code
		 * field that the openid success path sets.
		 */
		public void showLoginUin(String uin) {
			if (uin != null && uin.length() > 0) {
				DataCenter.getInstance().getUserInfo().setQuoteCode(uin);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
