/*
 * Turns on JavaScript for a WebView with an object registered as local_obj, then asks the page to
 * pass its HTML, plus the given url suffixed with :webview, to local_obj.showSource.
 */
package cn.galvizo;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewBridge {

	private String tag;

	/** 启动JavaScript */
	public final void enableJavaScript(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.addJavascriptInterface(new Object() {
		}, "local_obj");

	}

	public final void requestSource(WebView webView, String Url, String t) {
		tag = t;
		webView.loadUrl("javascript:window.local_obj.showSource"
				+ "(document.getElementsByTagName('html')[0].innerHTML,'" + Url
				+ ":webview');");
	}
}
