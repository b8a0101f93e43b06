/*
 * Shows two web tabs in a WebView, with a menu bar to switch between them. initLayout enables
 * JavaScript, exposes a bridge object as "goods" and installs TjhyWebViewClient. It then adds one
 * menu item per tab title. Selecting an item cancels pending requests, stores that tab's URL and
 * loads it with a theme css parameter appended. The web client records each page that starts
 * loading as currentUrl, hides the progress indicator when a page finishes, keeps tab-host links
 * inside the WebView and hands .apk and other links to an external activity.
 */
package cn.galvizo.frag;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.WebViewBridge;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.ToolBar;

import com.galvizo.data.JavaScriptUsingObj;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.quote.CGoods;

public class FragTJHYSets extends FragFlipperPage
{
	/**
	 * FragSystemSettings implements this interface, and the second constructor stores an instance
	 * in listener, which this class never calls.
	 */
	public static interface SetsListener
	{
	};
	protected WebViewBridge initView;
	private CTitleBar titleBar;
	private ToolBar toolBar2 = null;
	public SetsListener listener;
	/**
	 * tabTitles and tabUrls are parallel: the menu item id i selects tabUrls[i] when that tab is
	 * chosen.
	 */
	private final String[] tabTitles = { "产品推荐", "合作推荐" };
	private WebView webView;
	final String[] tabUrls = { UrlConfig.getHotSpreadUrl(), UrlConfig
			.getHotSpreadUrlAlt() };
	protected JavaScriptUsingObj jsBridge = null;
	private CMenuBarView menuBar;
	protected int selectedTab = -1;
	protected String currentUrl = null;

	public FragTJHYSets()
	{}

	public FragTJHYSets(SetsListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void initLayout()
	{
		inflateContent(R.layout.cstock_group_tjyy);

		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			@Override
			public void onTitleButtonClicked(int id)
			{
				switch (id)
				{
					case 0:
						CStock stock = (CStock) getActivity();
						stock.popToTag("TJHY_SETS");
						break;

					default:
						break;
				}
			}
		});

		webView = (WebView) findContentViewById(R.id.webview);
		if (webView != null)
		{
			jsBridge = new JavaScriptUsingObj(this);
			webView.addJavascriptInterface(jsBridge, "goods");
			webView.getSettings().setJavaScriptEnabled(true);
			// initView is optional; when null, only the built-in JavaScript setup above applies.
			if (initView != null)
				initView.enableJavaScript(webView);
			WebSettings webSetting = webView.getSettings();
			webSetting.setBuiltInZoomControls(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(new TjhyWebViewClient());
			webView.requestFocus();
		}

		menuBar = (CMenuBarView) findContentViewById(R.id.tjyy_menubar);
		final int len = tabTitles.length;
		CMenu menu = menuBar.newMenu();
		for (int i = 0; i < len; i++)
		{
			CMenuItem item = menu.add(tabTitles[i]).setItemId(i);
			// currentTab is inherited; the matching menu item starts out selected.
			if (i == currentTab)
			{
				item.setSelected(true);
			}
		}
		menuBar.inflatedByMenu(menu);
		menuBar
				.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener()
				{
					@Override
					public void onMenuItemSelected(CMenuBarView menuBar, View item, CMenuItem menuItem)
					{
						cancelAllRequests();
						currentTab = menuItem.getItemId();
						setCurrentUrl(tabUrls[currentTab]);
						loadUrlWithCss();
					}
				});
		menuBar.selectedMenuItem(0);
		menuBar.setMenuItemDrawableColor(getResources().getColor(
				ThemeUtil.resolveId("color.stock_chooser_menubar_item_drawable_h")));
		menuBar.setItemTextColorResource(ThemeUtil
				.resolveId(ThemeResources.StockChooserHintDialogNames.stockChooserTabBarItemText));
		menuBar.setBackgroundResource(ThemeUtil
				.resolveId("drawable.stock_chooser_menubar_background"));

		pageIndex = 162100;
	}

	protected final void onLoadData()
	{
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args)
	{
		// With null args, goods keeps its existing value.
		if (args != null)
		{
			goods = (CGoods) args.getParcelable("goods");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public final void setCurrentUrl(String url)
	{
		this.currentUrl = url;
	}

	/**
	 * Adds a css parameter unless one is already present. With themeIndex 0, "page" becomes
	 * "page?css=w" and "page?x=1" becomes "page?x=1&css=w"; any other themeIndex uses b. Nothing
	 * loads while currentUrl or webView is null.
	 */
	public final void loadUrlWithCss()
	{
		if (currentUrl != null && webView != null)
		{
			String finalUrl = currentUrl;
			boolean isLinked = finalUrl.contains("?css=");
			isLinked = isLinked || finalUrl.contains("&css=");
			if (!isLinked)
			{
				StringBuilder css = new StringBuilder(currentUrl);
				boolean hasParams = finalUrl.contains("?");
				if (!hasParams)
				{
					css.append("?");
				}
				else
				{
					css.append("&");
				}
				// The value is w when themeIndex is 0 and b otherwise.
				if (ThemeResources.themeIndex == 0)
				{
					css.append("css=w");
				}
				else
				{
					css.append("css=b");
				}
				finalUrl = css.toString();
			}
			webView.loadUrl(finalUrl);
		}
	}

	private boolean isTabHost(String url)
	{
		// A URL with no parsable host, such as an opaque or relative one, never counts as a tab
		// host.
		String host = Uri.parse(url).getHost();
		if (host == null)
		{
			return false;
		}
		for (String tabUrl : tabUrls)
		{
			// Hosts are compared case-insensitively, and null tab URLs are skipped.
			if (tabUrl != null && host.equalsIgnoreCase(Uri.parse(tabUrl).getHost()))
			{
				return true;
			}
		}
		return false;
	}

	protected final class TjhyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// The .apk test comes first, so an .apk link on a tab host still opens outside the
			// WebView.
			if (url.endsWith(".apk"))
			{
				if (getActivity() != null)
				{
					getActivity().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
			else if (isTabHost(url))
			{
				// Tab-host links are loaded explicitly because this method returns true, which
				// stops the WebView from loading the URL on its own.
				view.loadUrl(url);
			}
			else if (getActivity() != null)
			{
				try
				{
					getActivity().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (ActivityNotFoundException e)
				{
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// Keeps currentUrl in step with the page actually loading, so a later loadUrlWithCss
			// reloads it; if it already carries a css parameter, none is appended again.
			setCurrentUrl(url);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			hideProgress();
			if (initView != null)
				initView.requestSource(view, "FragWebPage", url);
		}
	}
}
