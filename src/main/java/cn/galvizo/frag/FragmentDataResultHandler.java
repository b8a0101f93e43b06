/*
 * Forwards the progress of one data request to the fragment that issued it. Each start and finish
 * passes the pending count to BaseFragment.updateBusyState. Success hands the bundle to
 * onDataResult, and errors reach onDataError only while showErrorTip is set.
 */
package cn.galvizo.frag;

import android.os.Bundle;

import cn.galvizo.level2.service.ResultHandler;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.pack.param.YMDataParam;

final class FragmentDataResultHandler extends ResultHandler{

	final YMDataParam param;
	final BaseFragment fragment;

	FragmentDataResultHandler(BaseFragment baseFragment,
			YMDataParam dataParam) {
		fragment = baseFragment;
		param = dataParam;
	}

	@Override
	public final void onStart(int pending) {
		super.onStart(pending);
		BaseFragment.updateBusyState(pending);
	}

	@Override
	public final void onSuccess(Bundle bundle) {
		bundle.setClassLoader(CGoods.class.getClassLoader());
		bundle.setClassLoader(CGridData.class.getClassLoader());

		// A cached result leaves the progress display and showLoading untouched, so the loading
		// state lasts until fresh data arrives.
		if (!bundle.getBoolean("iscache")) {
			fragment.hideProgress();
			fragment.showLoading = false;
		}
		fragment.onDataResult(param, bundle);
	}

	@Override
	public final void onFinish(int pending) {
		super.onFinish(pending);
		BaseFragment.updateBusyState(pending);
		// A pending count of zero or less means no request is left, so the fragment is told that
		// all have finished.
		if (pending <= 0)
			fragment.onAllRequestsFinished();
	}

	@Override
	public final void onError(String error) {
		super.onError(error);
		if (fragment.showErrorTip) {
			fragment.onDataError(param, error);
		}
	}

}
