package cn.galvizo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.galvizo.newer.R;

/**
 * Shows the app's own keyboard (a ymEditBox: stock codes, digits or letters) at the bottom of
 * the screen for an EditText, instead of the system keyboard. Only one such keyboard is open at a
 * time; HideYmEditInput closes it. Its OK key calls OnActionEvent.onOK and closes it.
 */
public final class KeyboardUtilNew {

	public interface OnActionEvent {
		void onOK();
	}

	private static PopupWindow sWindow;
	private static ymEditBox sEditBox;

	private KeyboardUtilNew() {
	}

	/**
	 * Opens the keyboard of the given type (ymEditBox.TYPE_*) for editText, allowing maxLen
	 * characters.
	 *
	 * @param host the page the field belongs to (a fragment, an activity or a view)
	 */
	public static void OnYmEditInputMethod(Object host, EditText editText, int type, int maxLen,
			final OnActionEvent event) {
		if (editText == null) {
			return;
		}
		HideYmEditInput();
		Context context = contextOf(host, editText);
		ymEditBox box = ymEditBox.createEditBox(context, type, null, false);
		if (box == null) {
			return;
		}
		box.setEditText(editText, maxLen);
		box.setOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean ok = v.getId() == R.id.edt_ok;
				HideYmEditInput();
				if (ok && event != null) {
					event.onOK();
				}
			}
		});
		PopupWindow window = new PopupWindow(box, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(false);
		sWindow = window;
		sEditBox = box;
		View anchor = editText.getRootView();
		if (anchor != null && anchor.getWindowToken() != null) {
			window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
	}

	/** Closes the open keyboard, if any. */
	public static void HideYmEditInput() {
		if (sWindow != null) {
			if (sWindow.isShowing()) {
				sWindow.dismiss();
			}
			sWindow = null;
		}
		if (sEditBox != null) {
			sEditBox.onDestroy();
			sEditBox = null;
		}
	}

	public static boolean isShowing() {
		return sWindow != null && sWindow.isShowing();
	}

	private static Context contextOf(Object host, View fallback) {
		if (host instanceof android.support.v4.app.Fragment
				&& ((android.support.v4.app.Fragment) host).getActivity() != null) {
			return ((android.support.v4.app.Fragment) host).getActivity();
		}
		if (host instanceof Activity || host instanceof ContextWrapper) {
			return (Context) host;
		}
		if (host instanceof View) {
			return ((View) host).getContext();
		}
		return fallback.getContext();
	}
}
