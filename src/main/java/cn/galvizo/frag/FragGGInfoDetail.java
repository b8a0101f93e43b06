/*
 * Shows one news item from a CGGZXList, chosen by listIndex, in the inherited web view. The title
 * bar gets a back button and a text-size switch. The chosen size is saved in AppPrefs, applied to
 * the open page through a JavaScript call, and appended as a URL parameter whenever a page loads.
 * onDataPrepared loads the item straight away.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.TextSizeSwitchView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CGGZXList;

public class FragGGInfoDetail extends FragWebPage {
	private int listIndex = 0;
	private CGGZXList infoList = null;
	private String infoTitle = "";

	public static String subTitleKey = "key_info_sub_title";
	private String subTitle = "";

	private TextSizeSwitchView textSizeView;

	@Override
	public final void initLayout() {
		super.initLayout();

		if (webView != null) {
			// Built-in zoom is turned off; text size is handled by the switch in the title bar.
			webView.getSettings().setBuiltInZoomControls(false);
		}

		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int which) {
				switch (which) {
				case 0:
					if (getActivity() != null) {
						((CStock) FragGGInfoDetail.this.getActivity()).popToTag("GG_INFO_DETAIL");
					}
					break;
				default:
					break;
				}
			}
		});

		// Uses CStock.getInstance as the context and starts from the saved size; the view sits in
		// the title bar's right area with a right margin.
		textSizeView = new TextSizeSwitchView(CStock.getInstance());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.d10), 0);
		textSizeView.setLayoutParams(lp);
		textSizeView.setTextSizeMode(AppPrefs.getWebviewTextSize(CStock.getInstance()));
		textSizeView.setTextSizeListener(new TextSizeSwitchView.TextSizeListener() {
			@Override
			public void onTextSizeChanged(int percent) {
				// The new percent is saved, then passed to changeFontSize in the page so the open
				// page resizes without reloading.
				AppPrefs.setWebviewTextSize(CStock.getInstance(), percent);
				if (webView != null)
					webView.loadUrl("javascript:changeFontSize(" + percent + ")");
			}
		});
		titleBar.customizeRightArea(textSizeView);
	}

	@Override
	protected final void onDataPrepared() {
		onPageActive();
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		if (args == null) {
			return;
		}

		if (args != null) {
			// The class loader is set before getParcelable so the custom list type can be rebuilt.
			args.setClassLoader(CGGZXList.class.getClassLoader());
			if (args.containsKey("key_infolist")) {
				Parcelable tmp = args.getParcelable("key_infolist");
				if (tmp != null) {
					infoList = (CGGZXList) tmp;
				}
			}
			if (args.containsKey("key_listindex")) {
				// listIndex keeps its default of 0 when the key is absent.
				listIndex = args.getInt("key_listindex");
			}
			if (args.containsKey("key_infotitle")) {
				infoTitle = args.getString("key_infotitle");
			}
			if (args.containsKey(subTitleKey)) {
				subTitle = args.getString(subTitleKey);
			}
		}
	}

	@Override
	public final void onPageActive() {

		// With no list, or an index past the end, nothing loads and the title is unchanged.
		if (infoList != null && listIndex < infoList.items.size()) {
			CGGZXList.NewsItem item = infoList.items.get(listIndex);

			if (webView != null) {
				DataCenter.getInstance().getUserInfo().getDoubleInfoUrl();

				String fullTextUrl = item.url;
				// Theme index 1 adds a css parameter to the item's URL.
				if (ThemeResources.themeIndex == 1) {
					fullTextUrl += "?css=b";
				}
				// The text size is joined with & if a query already exists, otherwise with ?. In
				// theme 1 with a saved size of 100, a URL without a query ends in
				// ?css=b&textsize=100.
				if (!TextUtils.isEmpty(fullTextUrl))
					webView.loadUrl(fullTextUrl + (fullTextUrl.contains("?") ? "&" : "?") + "textsize=" + AppPrefs.getWebviewTextSize(CStock.getInstance()));
			}

			// An empty info title falls back to the subtitle.
			if ("".equals(infoTitle))
				titleBar.setTitle(subTitle);
			else {
				titleBar.setTitle(infoTitle);
			}

		}
	}

}
