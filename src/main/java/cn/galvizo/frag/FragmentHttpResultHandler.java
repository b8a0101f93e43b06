/*
 * Forwards the progress of one HTTP request to the fragment that issued it. It updates the shared
 * busy state with the pending count and shows progress while showLoading is set. Success hands the
 * bundle to onHttpData, and errors reach onHttpFailed only while showErrorTip is set.
 */
package cn.galvizo.frag;

import android.os.Bundle;

import cn.galvizo.level2.service.ResultHandler;

import com.galvizo.pack.param.json.YMHttpParam;

final class FragmentHttpResultHandler extends ResultHandler {

    final BaseFragment fragment;
    final YMHttpParam param;
	
    FragmentHttpResultHandler(BaseFragment baseFragment, YMHttpParam httpParam) {
		fragment = baseFragment;
        param = httpParam;
    }

    @Override
    public final void onStart(int pending) {
        super.onStart(pending);
        BaseFragment.updateBusyState(pending);
        if(fragment.showLoading)
            fragment.showProgress();
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        fragment.hideProgress();
        // Progress is hidden on every success, but showLoading is cleared only for fresh data, so
        // after a cached reply onFinish shows progress again while requests remain.
        if(!bundle.getBoolean("iscache"))
        	fragment.showLoading = false;
        fragment.onHttpData(param, bundle);
    }

    @Override
    public final void onFinish(int pending) {
        super.onFinish(pending);
        BaseFragment.updateBusyState(pending);
        // With none pending, the fragment is told all requests finished; otherwise progress
        // reappears if loading is still wanted.
        if(pending <= 0)
            fragment.onAllRequestsFinished();
        else
        if(fragment.showLoading)
            fragment.showProgress();
    }

    @Override
    public final void onError(String error) {
        super.onError(error);
        if(fragment.showErrorTip){
        	fragment.onHttpFailed(param, error);
        }
    }
}
