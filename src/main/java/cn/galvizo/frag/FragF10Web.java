/*
 * Shows a stock's F10 page from a bundled HTML asset in a WebView with JavaScript and built-in
 * zoom turned on. initLayout sets up the WebView and the title bar, whose button 0 pops the host
 * CStock activity back to its tag. onArgumentsLoaded then sets the title and builds the asset URL
 * from the stock code, type and current theme. It uses titleBar and webView, so it relies on
 * initLayout having run first.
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

public class FragF10Web extends BaseFragment
{
    private WebView webView = null;
    private CTitleBar titleBar = null;

    @Override
    public void initLayout()
    {
        inflateContent(R.layout.cstock_f10_web);

        webView = (WebView) findViewById(R.id.quote_f10_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebChromeClient wvcc = new WebChromeClient();

        webView.setWebChromeClient(wvcc);
        webView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), QuoteColorNames.quoteBackground));
        // Each link followed inside the page is loaded in this same WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });

        titleBar = (CTitleBar) findViewById(R.id.hq_titlebar);
        titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
        {
            @Override
            public void onTitleButtonClicked(int buttonIndex)
            {
                switch (buttonIndex)
                {
                case 0:
                    if (getActivity() != null)
                        ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_F10_WEB");
                    break;
                }
            }
        });

    }

    @Override
    protected void onArgumentsLoaded(Bundle args)
    {
        if(args!=null)
        {
            if(args.containsKey("title"))
                titleBar.setTitle(args.getString("title"));

            // Both keys must be present; a missing value reads as 0 through the getInt default.
            if(args.containsKey("stockcode") && args.containsKey("type")){
                int stockcode = args.getInt("stockcode",0);
                int type = args.getInt("type", 0);
                String suffix = "f10";
                // The "_b" page is chosen when themeIndex equals 1, giving "f10_b.html"
                // instead of "f10.html".
                suffix += ThemeResources.themeIndex== 1?"_b" : "";
                suffix += ".html";
                // A code or type of 0 or below loads nothing. With themeIndex 0, code 1 and type
                // 2, the page is f10.html from the publishF10 assets folder with query g=1&t=2.
                if (stockcode > 0 && type > 0)
                    webView.loadUrl("file:///android_asset/publishF10/"+suffix+"?g="+stockcode+"&t="+type);
            }
        }
    }
}
