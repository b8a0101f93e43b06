/*
 * Abstract base that switches a ViewFlipper among three sub-pages (query, setup and delete) and
 * records the visible one in currentPage. showPage passes pending arguments to the history page
 * once and activates each page in its own way.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.widget.ViewFlipper;

import cn.galvizo.frag.sub.BaseSubPage;
import cn.galvizo.widget.CMenuBarView;

public abstract class FragFlipperPageBase extends FragProcess {

	// --------------------------------子页面----------------------------
	protected static int[] pageIds = { 0, 1, 2 };
	public int defaultPage = 1;
	protected CMenuBarView menuBar = null;
	protected final String[] menuTitles = { "查询预警", "设置预警", "删除预警" };

	protected int currentIndex = 0;
	// -------------------------------子页面------------------------------
	protected ViewFlipper viewFlipper = null;
	protected AlertHistoryFragment queryPage = null;
	protected AlertSetupFragment setupPage = null;
	protected AlertManagerFragment deletePage = null;
	
	public BaseSubPage currentPage;

	@Override
	public void initLayout() {
	}

	/**
	 * Returns early when viewFlipper is null or the index is negative or above the child count.
	 */
	public final void showPage(int index) {
		if (viewFlipper == null)
			return;
		if (viewFlipper != null && (index < 0 || index > viewFlipper.getChildCount()))
			return;// 越界处理

		viewFlipper.setDisplayedChild(index);

		// Only indexes 0 to 2 set currentPage.
		if (index >= 3 || index < 0) {
			return;
		}
		switch (index) {
		case 0:
			currentPage = queryPage;
			break;
		case 1:
			currentPage = setupPage;
			break;
		case 2:
			currentPage = deletePage;
			break;
		}
		// The cast requires this to be a FragAlertAll; any other subclass throws
		// ClassCastException here. The arguments reach the history page once and are then cleared,
		// so later switches do not read them again.
		if (((FragAlertAll)this).isAlertHis && currentPage != null && arguments != null) {
			if(currentPage instanceof AlertHistoryFragment) {
				((AlertHistoryFragment)currentPage).readArguments(arguments);
				arguments = null;
			}
			
		}
		
		// A null page returns without activation, and the setup page is activated without a list
		// refresh. The delete page rebuilds its list through setupList before onPageActive.
		if (currentPage == null || currentPage instanceof AlertSetupFragment) {
			if(currentPage != null && currentPage instanceof AlertSetupFragment)
				onPageActive();
			return;
		} else {
			if(currentPage instanceof AlertManagerFragment)
				((AlertManagerFragment)currentPage).setupList();
			onPageActive();
		}

	}

	@Override
	protected void onArgumentsLoaded(Bundle args) {

	}

	@Override
	protected void onDataPrepared() {

	}

	@Override
	public final void cancelAllRequests() {
		super.cancelAllRequests();
	}

}
