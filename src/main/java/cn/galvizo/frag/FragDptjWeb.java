/*
 * Shows a bundled HTML page for one stock in a WebView with JavaScript and zoom turned on, under a
 * title bar. The title bar's button 0 returns to the fragment tagged "FRAG_POPUP_KEY_F10_WEB".
 * onArgumentsLoaded sets the title and loads the page for the stock code in the arguments, using
 * the titleBar and webView fields that initLayout assigns.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

public class FragDptjWeb extends BaseFragment {

    private WebView webView = null;
    private CTitleBar titleBar = null;

    @Override
    public final void initLayout() {

        inflateContent(R.layout.cstock_f10_web);

        webView = (WebView) this.findContentViewById(R.id.quote_f10_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {

        });

        webView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), QuoteColorNames.quoteBackground));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps followed links inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        titleBar = (CTitleBar) this.findContentViewById(R.id.hq_titlebar);
        titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int id) {
                switch (id) {
                case 0:
                    // Skipped once the fragment is detached; the cast assumes the host activity is
                    // a CStock.
                    if (getActivity() != null) {
                        ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_F10_WEB");
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {
        if (args != null) {
            if (args.containsKey("title")) {
                titleBar.setTitle(args.getString("title"));
            }

            if (args.containsKey("stockcode")) {
                // A missing key, or a value of 0 or below, loads nothing. Example: 600000 with
                // themeIndex 0 loads Speak-Truth.html?secucode=600000, and with themeIndex 1 it
                // loads Speak-Truth-b.html?secucode=600000.
                int stockCode = args.getInt("stockcode", 0);
                if (stockCode > 0) {
                    // When themeIndex is 1, the "-b" variant of the page is loaded.
                    boolean needSirText = ThemeResources.themeIndex == 1;
                    String url = "file:///android_asset/publishF10/"
                            + (needSirText ? ("Speak-Truth" + "-b") : "Speak-Truth") + ".html";
                    webView.loadUrl(url + "?secucode=" + stockCode);
                }
            }
        }
    }
}
