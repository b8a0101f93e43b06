/*
 * Shows a web page in a WebView. initLayout builds the title bar and the WebView,
 * onArgumentsLoaded keeps the "key_url" argument, and onDataPrepared loads that URL into the
 * WebView built by initLayout.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

/**
 * 操盘技巧: the trading-skills page given under "key_url".
 */
public class FragAgiotageSkill extends BaseFragment {

	private CTitleBar titleBar;
	private WebView webView;
	private String url;

	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_agiotage_skill);
		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
		titleBar.setTitle(getString(R.string.agiotage_skill_title));
		titleBar.setIcon(0, R.drawable.titlebar_back);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				if (index == 0 && getActivity() != null)
					((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_FRAGAGIOTAGESKILL");
			}
		});
		webView = (WebView) findContentViewById(R.id.agiotage_skill_web);
		// With a plain WebViewClient set, links tapped on the page open in this WebView rather
		// than in another app.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void onArgumentsLoaded(Bundle args) {
		if (args != null)
			url = args.getString("key_url");
	}

	@Override
	protected void onDataPrepared() {
		// With no arguments or no "key_url", url stays null and the page stays blank.
		if (url != null)
			webView.loadUrl(url);
	}

	@Override
	public CTitleBar getTitleBar() {
		return titleBar;
	}
}
