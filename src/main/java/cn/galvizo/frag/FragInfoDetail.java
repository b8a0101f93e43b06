/*
 * Shows one article from a list of CScrollInfo items on top of FragWebPage. onArgumentsLoaded
 * copies the parcelable array, the index of the item to show, a title and a sub-title out of the
 * arguments. onDataPrepared hands off to onPageActive, which loads the selected item's URL with
 * the user's extra query string and a theme flag, then sets the title bar. initViews and
 * initLayout apply theme colours and the back icon, turn off the zoom controls and make the back
 * button pop to the INFO_DETAIL tag.
 */
package cn.galvizo.frag;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CScrollInfo;
import com.galvizo.data.user.CUserInfo;

public class FragInfoDetail extends FragWebPage {

	public static String SUB_TITLE_KEY = "key_info_sub_title";

	private CScrollInfo[] infoList;

	private String infoTitle;
	private int listIndex;

	private String subTitle;

	@Override
	protected final void onArgumentsLoaded(Bundle arg) {
		if (arg == null || arg == null) {
			return;
		}

		// The bundle needs CScrollInfo's class loader before the parcelable array is read;
		// otherwise unparcelling the items can fail because their class is not found.
		arg.setClassLoader(CScrollInfo.class.getClassLoader());
		if (arg.containsKey("key_infolist")) {
			Parcelable[] objs = arg.getParcelableArray("key_infolist");
			// A missing or empty array leaves infoList null, and onPageActive then loads nothing
			// and leaves the title unchanged.
			if (objs != null && objs.length > 0) {
				infoList = new CScrollInfo[objs.length];
				for (int i = 0; i < objs.length; i++) {
					infoList[i] = (CScrollInfo) objs[i];
				}
			}
		}

		if (arg.containsKey("key_listindex")) {
			listIndex = arg.getInt("key_listindex");
		}

		if (arg.containsKey("key_infotitle")) {
			infoTitle = arg.getString("key_infotitle");
		}

		if (arg.containsKey(SUB_TITLE_KEY)) {
			subTitle = arg.getString(SUB_TITLE_KEY);
		}

		arg.containsKey("key_title_back2yaowen");

		if (infoList != null) {
			CScrollInfo[] sourceInfos = infoList;
		}
	}

	@Override
	protected final void onDataPrepared() {
		onPageActive();
	}

	@Override
	public final void onPageActive() {
		// Also called from onDataPrepared, so the same load runs when the data is first ready and
		// each time the page becomes active again.
		if (infoList != null) {
			CScrollInfo item = infoList[listIndex];

			if (webView != null) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				String extra = userInfo.getDoubleInfoUrl();

				StringBuilder url_ = new StringBuilder();
				// The item URL gets "?" and then the user's extra string, and the css flag
				// follows. For example, item URL "a.html", extra "x=1" and theme 0 give
				// "a.html?x=1&css=w".
				url_.append(item.getUrl()).append("?").append(extra);
				if (ThemeResources.themeIndex == 0)
					url_.append("&css=w"); // light
				else
					url_.append("&css=b"); // dark

				webView.loadUrl(url_.toString());
			}

			// A null or empty infoTitle falls back to the sub-title passed in the arguments.
			if (infoTitle == null || infoTitle.equals("")) {
				titleBar.setTitle(subTitle);
			} else {
				titleBar.setTitle(infoTitle);
			}
		}
	}

	@Override
	public final void initViews() {
		Resources resource = getActivity().getResources();
		getRootView().setBackgroundColor(resource.getColor(ThemeUtil.resolveId("color.stock_chooser_bg")));
		titleBar.setIcon(0,
				ThemeUtil.resolveId("drawable.stock_chooser_titlebar_back"));
	}

	@Override
	public final void initLayout() {
		super.initLayout();
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(false);
		}
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int buttonId) {
				if (buttonId == 0) {
					CStock activity = (CStock) getActivity();
					activity.popToTag("INFO_DETAIL");
				}
			}
		});
	}
}
