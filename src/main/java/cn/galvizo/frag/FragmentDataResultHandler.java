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
			YMDataParam ymdataparam) {
		fragment = baseFragment;
		param = ymdataparam;
	}

	@Override
	public final void onStart(int i) {
		super.onStart(i);
		BaseFragment.updateBusyState(i);
	}

	@Override
	public final void onSuccess(Bundle bundle) {
		// The second call replaces the first, so the CGridData loader is the one used to read the
		// parcel.
		bundle.setClassLoader(CGoods.class.getClassLoader());
		bundle.setClassLoader(CGridData.class.getClassLoader());

		// Progress is hidden only for a live reply. A cached reply leaves the spinner and
		// showLoading as they were.
		if (!bundle.getBoolean("iscache")) {
			fragment.hideProgress();
			fragment.showLoading = false;
		}
		fragment.onDataResult(param, bundle);
	}

	@Override
	public final void onFinish(int i) {
		super.onFinish(i);
		BaseFragment.updateBusyState(i);
		if (i <= 0)
			fragment.onAllRequestsFinished();
	}

	@Override
	public final void onError(String s) {
		super.onError(s);
		if (fragment.showErrorTip) {
			fragment.onDataError(param, s);
		}
	}

}
