/*
 * Holds the settings from the chained setters and builds a new AlertDialog from them only when
 * show is called, so a change made after show applies to the next show. The button is given no
 * click listener of its own and relies on the dialog closing itself when it is pressed, which
 * fires the dismiss listener if one was set.
 */
package cn.galvizo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A system notice: a title, a message and one button that closes it.
 */
public class CSystemTip {

	private final Context context;
	private CharSequence title;
	private CharSequence message;
	private CharSequence buttonText = "确定";
	private DialogInterface.OnDismissListener dismissListener;
	private AlertDialog dialog;

	public CSystemTip(Context context) {
		this.context = context;
	}

	public CSystemTip setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public CSystemTip setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public CSystemTip setButtonText(CharSequence text) {
		// A null text keeps the current button text instead of clearing it.
		if (text != null) {
			buttonText = text;
		}
		return this;
	}

	public CSystemTip setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
		return this;
	}

	public void show() {
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(buttonText, null).create();
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		dialog.show();
	}

	public boolean isShowing() {
		// False before the first show, while dialog is still null.
		return dialog != null && dialog.isShowing();
	}
}
