package cn.galvizo;

import android.app.Activity;
import android.widget.Toast;

/**
 * Texts of the share functions and their short notices.
 */
public final class ShareMessages {

	/** Sent when the screen has no text of its own to share. */
	public static String defaultShareText = "我正在用掌上股讯看行情，推荐你也来试试！";

	/** The default text as the WeChat shares send it. */
	public static String defaultShareTextCopy = defaultShareText;

	public static void showToast(Activity activity, String text) {
		if (activity != null)
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
