// Stand-in for the Tencent Weibo SDK (not served by any registry): single sign-on; with no SDK here, sign-in fails.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener l) {
		listener = l;
	}

	public static boolean auth(Context context, String extra) {
		if (listener != null) {
			listener.onAuthFail(-1, "Tencent Weibo sign-in is not available");
		}
		return false;
	}

	public static void unregister(Context context) {
		listener = null;
	}
}
