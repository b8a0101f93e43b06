package cn.galvizo.frag;

import android.os.Bundle;

import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * The "设置预警" tab of the alert screen FragAlertSets (FragFlipperPage.showAlertPage(1)). It shows
 * the alert setup page (AlertSetupFragment) as its content and hands that page its requests and
 * results, the way FragAlertAll does for its flipper pages.
 */
public class FragAlertSetup extends FragBaseAlert {

	private AlertSetupFragment setupPage;

	@Override
	public void initLayout() {
		pageIndex = 50200;
		if (setupPage == null) {
			setupPage = new AlertSetupFragment(this);
		}
		setupPage.initView();
		setRootView(setupPage.getRootView());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (setupPage != null) {
			setupPage.onShow();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (setupPage != null) {
			setupPage.onHide();
		}
	}

	@Override
	public void onPageActive() {
		loadJsonData();
	}

	@Override
	public YMJsonParam getJsonParam() {
		return setupPage != null ? setupPage.getJsonParam() : null;
	}

	@Override
	public YMDataParam getDataParam() {
		return setupPage != null ? setupPage.getDataParam() : null;
	}

	@Override
	public void onJsonResult(YMJsonParam param, Bundle result) {
		if (setupPage != null) {
			setupPage.onJsonReceived(param, result);
		}
	}

	@Override
	public void onDataResult(YMDataParam param, Bundle result) {
		if (setupPage != null) {
			setupPage.onDataReceived(param, result);
		}
	}
}
