// Stand-in for the Tencent Weibo SDK (not served by any registry): its SharedPreferences store and config.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.util.Properties;

public class Util {

	private static final String PREFS = "tencent_weibo";

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static Properties getConfig() {
		return new Properties();
	}
}
