/*
 * Abstract base for alert pages that host one child alert fragment in the alertsets_frame
 * container. showAlertPage swaps the child for the requested index, and cancelAllRequests also
 * cancels the child's requests.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.galvizo.newer.R;
import cn.galvizo.widget.ToolBar;

public abstract class FragFlipperPage extends FragBaseQuote {

	/**
	 * The child fragment currently shown; it is replaced on each valid showAlertPage call.
	 */
	public FragBaseAlert alertFragment;

	protected ToolBar toolBar = null;
	protected int currentTab = 0;

	@Override
	public void initLayout() {
		inflateContent(R.layout.global_flipper);
	}

	public final void showAlertPage(int index) {
		// Only indexes 0, 1 and 2 are valid, mapping to FragAlert, FragAlertSetup and
		// FragAlertManager; any other index changes nothing.
		if (index >= 3 || index < 0) {
			return;
		}

		// The previous child is removed before a new one is created.
		if (alertFragment != null) {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().remove(alertFragment).commitAllowingStateLoss();
		}

		if (index == 0) {
			alertFragment = new FragAlert();
			// The back-reference is set only when this page is a FragAlertSets.
			if (this instanceof FragAlertSets) {
				alertFragment.alertSets = (FragAlertSets) this;
			}

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.alertsets_frame, alertFragment).commitAllowingStateLoss();
			// Runs the replace at once rather than later. Index 2 instead adds with commit and
			// leaves the transaction pending.
			fragmentManager.executePendingTransactions();
		} else if (index == 1) {
			alertFragment = new FragAlertSetup();
			if (this instanceof FragAlertSets) {
				alertFragment.alertSets = (FragAlertSets) this;
			}

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.alertsets_frame, alertFragment).commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		} else if (index == 2) {
			alertFragment = new FragAlertManager();
			if (this instanceof FragAlertSets) {
				alertFragment.alertSets = (FragAlertSets) this;
			}

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().add(R.id.alertsets_frame, alertFragment).commit();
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
		if (alertFragment != null)
			alertFragment.cancelAllRequests();

	}

}
