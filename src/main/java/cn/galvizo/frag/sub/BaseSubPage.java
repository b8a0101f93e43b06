/*
 * Base class for sub-pages hosted by a BaseFragment. Subclasses build their views in initView,
 * usually through inflateLayout, which stores the root view and then runs the onLayoutInflated
 * hook. The other methods are empty or null-returning defaults for show and hide events and for
 * data and JSON requests and replies, which subclasses override as needed.
 */
package cn.galvizo.frag.sub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.galvizo.frag.BaseFragment;

import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.List;

public abstract class BaseSubPage {
    protected final BaseFragment host;
    protected View rootView;

    public BaseSubPage(BaseFragment fragment) {
        host = fragment;
    }

    public void onShow() {
    }

    protected final void inflateLayout(int layoutResId) {
        if (host != null) {
            // The view is inflated with no parent, so rootView starts detached. With a null host,
            // rootView keeps its old value, but onLayoutInflated still runs.
            rootView = host.getInflater().inflate(layoutResId, null);
        }
        onLayoutInflated();
    }

    protected void onLayoutInflated() {

    }
    
    protected View findView(int resId){
        // Returns null until a layout has been inflated.
        return rootView == null? null: rootView.findViewById(resId);
    }
    
    public final Activity getActivity(){
        return host.getActivity();
    }
    
    public final BaseFragment getHost(){
        return host;
    }

    public List<YMDataParam> getDataParams(){
        return null;
    }

    public abstract void initView();

    public void onDataReceived(final YMDataParam param
            , final Bundle resultData) {

    }

    public void onHide() {
    }

    public final View getRootView() {
        return rootView;
    }

    public YMJsonParam getJsonParam() {
        return null;
    }

    public YMDataParam getDataParam() {
        return null;
    }

    public void onJsonReceived(final YMJsonParam param , final Bundle json) {
    }

    public boolean onJsonError(final YMJsonParam param, final String reason) {
        return false;
    }

}
