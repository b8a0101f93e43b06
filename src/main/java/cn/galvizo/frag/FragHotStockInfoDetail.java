/*
 * Shows a news-flash detail page on top of FragWebPage, with a text-size switcher added to the
 * title bar. onArgumentsLoaded takes either a HotStockInfo object or a URL. onDataPrepared builds
 * the page URL from the object's id, or uses the given URL, and adds the saved web text size in
 * both cases. The chosen size is kept in AppPrefs and sent to the open page through a
 * changeFontSize script call. toggleMenuItem shows the switcher only for button index 1 and calls
 * the named script function with the saved size.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.galvizo.bean.HotStockInfo;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.TextSizeSwitchView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppPrefs;

public class FragHotStockInfoDetail extends FragWebPage {
	
	private HotStockInfo newsInfo;
	private String newsUrl = "";
	/** 新的标题栏中的字体大小切换栏 */
	private TextSizeSwitchView textSizeView;

	@Override
	protected final void onArgumentsLoaded(Bundle arg) {
		if (arg == null) {
			return;
		}
		if (arg.containsKey("KEY_INFO_DETAIL_OBJECT")) {
			newsInfo = (HotStockInfo) arg.getSerializable("KEY_INFO_DETAIL_OBJECT");
		}
		if (arg.containsKey("KEY_HOTSTOCK_INFODETAIL_URL")) {
			newsUrl = arg.getString("KEY_HOTSTOCK_INFODETAIL_URL");
		}
	}

	@Override
	public final void initLayout() {
		super.initLayout();
		if (titleBar != null) {
			titleBar.setTitle("最新快讯");

			// 标题栏增加阅读调节栏
			textSizeView = new TextSizeSwitchView(CStock.getInstance());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.d10), 0);
			textSizeView.setLayoutParams(lp);
			// Starts the switcher on the size saved in AppPrefs, the same value sent as textsize
			// when the page URL is built.
			textSizeView.setTextSizeMode(AppPrefs.getWebviewTextSize(CStock.getInstance()));
			textSizeView.setTextSizeListener(new TextSizeSwitchView.TextSizeListener() {
				@Override
				public void onTextSizeChanged(int mode) {
					// Saving first means later page loads and toggleMenuItem use the new mode; the
					// script call then applies it to the open page without reloading it.
					AppPrefs.setWebviewTextSize(CStock.getInstance(), mode);
					if (webView != null) {
						webView.loadUrl("javascript:changeFontSize(" + mode + ")");
					}
				}
			});

			titleBar.customizeRightArea(textSizeView);

			titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
				@Override
				public void onTitleButtonClicked(int buttonId) {
					if (buttonId == 0) {
						if (webView.canGoBack()) {
							// Going back in web history shows the switcher again, because
							// toggleMenuItem may have hidden it for another menu item.
							setTextSizeViewVisible(true);

							webView.goBack();
						} else {
							CStock activity = (CStock) getActivity();
							activity.popToTag("FRAG_POPUP_HOT_STOCK_INFO_DETAIL");
						}
					}
				}
			});
		}
	}

	@Override
	protected final void onDataPrepared() {
		if (newsInfo != null) {
			String url = "http://mt.tradeapp.example/html/emlite/bbs/express-news.html?newsId=" + newsInfo.getId()+"&textsize="+AppPrefs.getWebviewTextSize(CStock.getInstance());
			webView.loadUrl(addLoginParams(url));
		} else if (!TextUtils.isEmpty(newsUrl)) {
			String url = newsUrl;
			keepObjectsToAppHosts(url);
			// Here textsize is joined after addLoginParams with "&", whereas the object branch
			// puts it into the URL before addLoginParams is applied.
			webView.loadUrl(addLoginParams(url)+"&textsize="+AppPrefs.getWebviewTextSize(CStock.getInstance()));
		} else {
			Toast.makeText(CStock.getInstance(), "资讯传输发生异常！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPageLoaded() {
	}

	/**
	 * 设置标题栏字体大小切换栏的显示。
	 */
	private void setTextSizeViewVisible(boolean visible) {
		if (this.textSizeView != null) {
			// INVISIBLE rather than GONE keeps the switcher's space in the title bar, so the other
			// title-bar items do not move when it is hidden.
			this.textSizeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		hideKeyboardGlobal();
	}

	@Override
	public final void onUrlLoading() {
	}
	
	@Override
	public void toggleMenuItem(String function, int buttonIndex) {
		super.toggleMenuItem(function, buttonIndex);
		// The switcher is visible only when button index 1 is selected; any other index hides it.
		setTextSizeViewVisible(buttonIndex == 1);
		if (webView != null) {
			// The function name is called with the saved text size as its only argument; for
			// example, function "foo" with size 2 gives "javascript:foo(2)".
			webView.loadUrl("javascript:" + function + "(" + AppPrefs.getWebviewTextSize(CStock.getInstance()) + ")");
		}
	}

}
