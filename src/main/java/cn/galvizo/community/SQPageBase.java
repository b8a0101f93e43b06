/*
 * Tracks a community sub-page's lifecycle as an integer from 0 to 4 (constructed = 1, created = 2,
 * paused = 3, shown = 4) and forwards data requests to the owning FragSQManager. The ensure and
 * mark methods move the state up or down and call the subclass hooks initView, onShow and onHide.
 * Each of these hooks runs only when its guard admits the transition.
 */
package cn.galvizo.community;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.sub.BaseSubPage;

import com.galvizo.pack.param.YMDataParam;

/**
 * 社区子页面基类，维护生命周期状态..
 */
public abstract class SQPageBase extends BaseSubPage {

	//当前的生命周期状态：未开始
	private int lifecycleState = 0;
	//刷新状态：-1空闲，1刷新中
	private int refreshState = -1;
	//当前请求的参数：-1空闲
	private int pageIndex = -1;
	
	private FragSQManager sqManager = null;
	
	/**
	 * 构造函数.
	 * @param fm 参照物
	 */
	public SQPageBase( BaseFragment fm ) {
		super(fm);
		// The cast throws ClassCastException unless the given fragment is a FragSQManager.
		this.sqManager = (FragSQManager)fm;
		lifecycleState = 1;
	}

	/**
	 * 界面刷新..
	 */
    public final void refresh() {
    	// refreshState is 1 only while addDataRequest runs and returns to -1 after the call.
    	if ( sqManager != null ) {
    		refreshState = 1;
    		sqManager.addDataRequest(this.getPageType());
    		refreshState = -1;
    	}
	}
    
    /**
     * 外部请求接口..
     */
    public final void requestData( int param ) {
    	// pageIndex holds param only for the duration of addJsonRequest, then resets to -1.
    	if ( sqManager != null ) {
    		pageIndex = param;
    		sqManager.addJsonRequest(this.getPageType(), param);
    		pageIndex = -1;
    	}
    }
    
    public abstract int getPageType();
    
    /**
     * 工厂方法..
     */
    public FragSQManager.SQDataSource createParams( YMDataParam sdp ) {
    	// Builds request parameters keyed by sdp's requestId, then copies the remaining fields
    	// from sdp.
    	FragSQManager.SQDataParams param = new FragSQManager.SQDataParams(sdp.requestId);
    	param.copyFrom(sdp);
    	return param;
    }
    
    /**
     * 获取刷新状态..
     */
    public final int getRefreshState() {
    	return refreshState;
    }
    
    public final int getPageIndex() {
    	return pageIndex;
    }
    
    /**
     * 获取当前支持的数据类型..
     */
	public boolean isTabSupported( int dataType ) {
		return false;
	}
	
	/**
	 * 获取是否允许加载更多..
	 */
	public boolean canLoadMore( int dataType ) {
		return false;
	}
 
	
	/**
     * 页面创建..
     */
    public final void ensureCreated() {//onStart
    	// initView runs again after markStopped has dropped the state back to 1.
    	if (lifecycleState < 2) {
    		lifecycleState = 2;
    		initView();
    	}
    }
    
    /**
     * 页面显示..
     */
    public final void ensureLoaded() {//onResume
    	// This guard admits every state, so onShow runs on each call, including when the page is
    	// already shown.
    	if (lifecycleState <= 4) {
    		lifecycleState = 4;
    		onShow();
    	}
    }
    
    /**
     * 页面暂停..
     */
    public final void markPaused() {//onPause
    	if (lifecycleState > 3) {
    		lifecycleState = 3;
    	}

    }

    /**
     * 页面停止..
     */
    public final void markCreated() {//onStop
    	if (lifecycleState > 2) {
    		lifecycleState = 2;
    	}
    }
    
    /**
     * 页面隐藏..
     */
    public final void markStopped() {//onDestroy
    	// onHide fires only if the page was created or beyond, so a second stop call is a no-op.
    	if (lifecycleState > 1) {
    		lifecycleState = 1;
    		onHide();
    	}
    }
}
