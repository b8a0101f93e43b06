/*
 * Provides empty initLayout and onDataPrepared defaults for system screens, plus showTip, which
 * shows a CSystemTip dialog.
 */
package cn.galvizo.frag;

import android.content.DialogInterface;

import cn.galvizo.widget.CSystemTip;

public abstract class FragSystemBase extends BaseFragment {
	@Override
	public void initLayout() {
	}

	@Override
	protected void onDataPrepared() {
	}

	/**
	 * Title, message and button text are set by chaining. The dismiss listener is attached only
	 * when not null, so callers pass null for a plain tip.
	 */
	public final void showTip(String title, String message,
			String buttonText, DialogInterface.OnDismissListener dismissListener) {
		CSystemTip systemTip = new CSystemTip(getActivity());
		systemTip.setTitle(title).setMessage(message).setButtonText(buttonText);
		if (dismissListener != null) {
			systemTip.setOnDismissListener(dismissListener);
		}
		systemTip.show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
