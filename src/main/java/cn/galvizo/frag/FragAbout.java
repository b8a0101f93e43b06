/*
 * Builds the about screen: it inflates the layout, sets up a title bar whose first button pops
 * back to the "ABOUT" tag through the CStock activity, and fills the version line from the package
 * manager.
 */
package cn.galvizo.frag;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

/**
 * 关于: the app's name and version.
 */
public class FragAbout extends BaseFragment {

	private CTitleBar titleBar;

	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_about);
		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
		titleBar.setTitle(getString(R.string.about_title));
		titleBar.setIcon(0, R.drawable.titlebar_back);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				// Index 0 is the back icon set above, and nothing happens once the fragment is
				// detached.
				if (index == 0 && getActivity() != null)
					((CStock) getActivity()).popToTag("ABOUT");
			}
		});
		String version = "";
		// If the lookup throws, version stays empty, so the version line still shows with a blank
		// version.
		try {
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
		}
		((TextView) findContentViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
	}

	@Override
	public CTitleBar getTitleBar() {
		return titleBar;
	}
}
