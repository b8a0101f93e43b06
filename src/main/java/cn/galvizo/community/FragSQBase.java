/*
 * Shared base for the community screens. It inflates a relative-layout shell with a title bar,
 * routes the bar's back button and menu taps to hooks that subclasses implement, and adds a
 * progress spinner to the bar. Subclass content goes through inflateContent and setRootView, which
 * place it below the title bar. Requests started through loadJsonData or requestData show the
 * spinner, and the matching result or error callbacks hide it again.
 */
package cn.galvizo.community;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleActionBarView;

import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 圈子所有页面的统一基类；处理了以下内容：
 * 	- 统一的标题栏和菜单栏
 * 	- 统一的进度条处理
 */
public abstract class FragSQBase extends BaseFragment {
	
	private RelativeLayout rootLayout;
	/**
	 * The content view currently shown; setRootView removes it before adding a replacement, so
	 * rootLayout holds at most one content view.
	 */
	private View contentView;
	
	private CTitleActionBarView titleBar;
	private ProgressBar titleProgress;


	/**
	 * Subclasses must call this before their own inflateContent, because it sets the rootLayout
	 * that the final inflateContent adds into. The base layout goes through super.setRootView
	 * because this class's override needs rootLayout, which is still null here.
	 */
	@Override
	public void initLayout() {
		//确保各个子类的界面布局一致，因此这里根元素采用相对布局
		// BaseFragment's own root (its inflateContent would reach this class's setRootView).
		super.setRootView(getInflater().inflate(R.layout.cstock_sq_base, null));
		
		rootLayout = (RelativeLayout)findViewById(R.id.sq_base_root);
		titleBar = (CTitleActionBarView)findViewById(R.id.sq_base_title_bar);
		titleBar.setOnBackButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackButtonClick();
			}
		});
		titleBar.setOnOptionsBarSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
			@Override
			public void onMenuItemSelected(CMenuBarView sender, View itemView,
					CMenuItem item) {
				handleMenuItem(item);
			}
		});
		titleBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.WidgetTitleBarColorNames.quoteTitleBarBgSharpeRise));
		// buildMenu therefore runs inside super.initLayout, before a subclass has found its own
		// views.
		refreshOptionsMenu();
		
		// Each freshly inflated title bar gets its own progress bar, added once per layout, so
		// calling initLayout again does not act on a detached bar.
		titleProgress = null;
		if( titleProgress == null ) {
			View indeterminateProgressBar = getActivity().getLayoutInflater().inflate(R.layout.app_widget_progressbar, null);
			DisplayMetrics metric = this.getResources().getDisplayMetrics();
			// The spinner is 20dp square with a 4dp left margin, for example 40px and 8px at
			// density 2.
			int progressBarSize = (int)(20 * metric.density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = (int)(4*metric.density);
			indeterminateProgressBar.setLayoutParams(params);
			titleProgress = (ProgressBar)indeterminateProgressBar.findViewById(R.id.widget_title_bar_progress_bar);
			titleProgress.setVisibility(View.GONE);
			if( titleBar != null )
				titleBar.setHomeView(indeterminateProgressBar);
		}
	}
	
	protected abstract void onBackButtonClick();
	
	public abstract boolean buildMenu(CMenu menu);

	/**
	 * 刷新bar
	 */
	public final void refreshOptionsMenu() {
		// Each refresh builds a fresh menu through buildMenu and replaces the bar's options with
		// it.
		CMenu menu = titleBar.newMenu();
		buildMenu(menu);
		titleBar.inflateOptionsBarByMenu(menu);
	}
	
	public final void setBackButtonView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		titleBar.setBackButton(view, params);
	}
	
	public void handleMenuItem(CMenuItem item) {
		// Item id 0 opens goods search; other ids are left to subclasses.
		if (item.getItemId() == 0) {
			if (getActivity() != null) 
				((CStock) getActivity()).openGoodsSearch(this);
		}
	}
	
	public final void setTitleText(String text) {
		if( titleBar != null ) {
			titleBar.setTitle(text);
		}
	}
	
	/**
	 * Final so every JSON request started here shows the spinner; onJsonResult and onJsonError
	 * hide it.
	 */
	@Override
	public final void loadJsonData() {
		super.loadJsonData();
		showTitleProgress();
	}
	
	@Override
	public final void requestData() {
		super.requestData();
		showTitleProgress();
	}
	
	@Override
	public void onJsonResult(YMJsonParam param, Bundle resultBundle) {
		super.onJsonResult(param, resultBundle);
		hideTitleProgress();
	}
	
	@Override
	public boolean onJsonError(YMJsonParam param, String errmsg) {
		// On errors the spinner is hidden before the base handling; on results it is hidden after.
		hideTitleProgress();
		return super.onJsonError(param, errmsg);
	}

	@Override
	public void onDataResult(YMDataParam param, Bundle resultBundle) {
		super.onDataResult(param, resultBundle);
		hideTitleProgress();
	}

	@Override
	public boolean onDataError(YMDataParam param, String errmsg) {
		hideTitleProgress();
		return super.onDataError(param, errmsg);
	}
	
	@Override
	public final void inflateContent(int layout) {
		// Goes through this class's setRootView, so layouts land under the title bar instead of
		// replacing the shell.
		setRootView(LayoutInflater.from(getActivity()).inflate(layout, null));
	}
	
	@Override
	public final void setRootView(View view) {
		// The old content is detached first; the new view is also detached from any earlier
		// parent, because addView rejects a view that already has one.
		if( contentView != null && contentView.getParent() != null ) {
			((ViewGroup)contentView.getParent()).removeView(contentView);
		}
		
		contentView = view;
		// Passing null only clears the content area.
		if( contentView != null ) {
			if( contentView.getParent() != null )
				((ViewGroup)contentView.getParent()).removeView(contentView);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Placing the content below the title bar keeps the two from overlapping, and
			// MATCH_PARENT fills the remaining space.
			params.addRule(RelativeLayout.BELOW, R.id.sq_base_title_bar);
			rootLayout.addView(contentView, params);
		}
	}
	
	/**
	 * 显示进度条
	 */
	private void showTitleProgress() {
		if(titleProgress != null ){
			titleProgress.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏进度条
	 */
	private void hideTitleProgress() {
		if(titleProgress != null ){
			titleProgress.setVisibility(View.GONE);
		}
	}

	

	/** 获取Activity */
	public final CStock getCStockActivity() {
		return (CStock) getActivity();
	}
}
