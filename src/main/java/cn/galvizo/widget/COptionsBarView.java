/*
 * A menu bar whose items act as one-shot buttons: selecting an item clears its selected look at
 * once and then notifies whatever listener the caller set. The bar installs an internal listener
 * at construction and routes the public setter into it, so the wrapper stays in place. It also
 * saves, restores and resets its selection for an action bar through a small state object.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvizo.newer.R;

public class COptionsBarView extends CMenuBarView implements
		CActionBar.Stateful {
	private InternalMenuItemSelectedListener mListener = new InternalMenuItemSelectedListener();

	public COptionsBarView(Context context) {
		super(context);
		init();
	}

	public COptionsBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public COptionsBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setMenuItemStyle(2);
		// This calls super directly because this class's own setter only stores the external
		// listener inside the wrapper.
		super.setOnMenuItemSelectedListener(mListener);
	}
	
	@Override
	public void inflatedByMenu(CMenu menu) {
		selectedMenuItem(-1);
		super.inflatedByMenu(menu);
	}

	@Override
	protected int getDefStyle() {
		return R.attr.actionBarOptionsMenuBarStyle;
	}

	@Override
	public int getDefaultDisplayCountLimits() {
		return 2;
	}

	@Override
	protected void onCreateSubMenuPanel(CMenuItem item) {
		super.onCreateSubMenuPanel(item);
	}

	@Override
	protected LinearLayout.LayoutParams createLayoutParam(CMenuBarView.CMenuItemImpl item) {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setOnMenuItemSelectedListener(CMenuBarView.OnMenuItemSelectedListener listener) {
		// This stores the listener rather than replacing the wrapper, so clearing on select keeps
		// happening. A null listener means selections are only cleared.
		mListener.listener = listener;
	}

	@Override
	public CActionBar.CState saveInstanceState() {
		// The selection is cleared before getCurrentSelected is read, so the saved index is
		// whatever remains after clearing.
		selectedMenuItem(-1);
		SavedState savedState = new SavedState();
		savedState.currentSelectedItem = getCurrentSelected();
		return savedState;
	}

	@Override
	public void restoreInstanceState(CActionBar.CState state) {
		// States of any other type are ignored, leaving the current selection as it is.
		if (state instanceof SavedState) {
			selectedMenuItem(((SavedState) state).currentSelectedItem, false);
		}
	}

	@Override
	public void resetState() {
		removeAllMenuItems();
		selectedMenuItem(-1);
	}

	// clears the selection state before forwarding to the external listener
	private class InternalMenuItemSelectedListener implements
			CMenuBarView.OnMenuItemSelectedListener {

		private CMenuBarView.OnMenuItemSelectedListener listener = null;

		@Override
		public void onMenuItemSelected(CMenuBarView menuBarView, View selectedView, CMenuItem selectedItem) {
			selectedView.setSelected(false);
			if (listener != null) {
				listener.onMenuItemSelected(menuBarView, selectedView,
						selectedItem);
			}
		}
	}

	private class SavedState implements CActionBar.CState {
		int currentSelectedItem = -1;
	}
}
