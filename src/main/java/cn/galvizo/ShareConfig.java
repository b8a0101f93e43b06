package cn.galvizo;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvizo.data.DataCenter;

/**
 * Sign-in settings of the share accounts: the bound Sina Weibo name and the QQ openid, kept in
 * SharedPreferences.
 */
public final class ShareConfig {

	private static final String PREFS = "share_config";

	public static String sinaWeiboName = "";
	public static boolean sinaWeiboBinding = false;

	public static void saveSinaSettings(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("sina_weibo_name", sinaWeiboName)
				.putBoolean("sina_weibo_binding", sinaWeiboBinding)
				.commit();
	}

	public static void restoreSinaSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		sinaWeiboName = prefs.getString("sina_weibo_name", "");
		sinaWeiboBinding = prefs.getBoolean("sina_weibo_binding", false);
	}

	/** Keeps the QQ openid that the sign-in stored as the user's quote code. */
	public static void saveQqSettings(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("qq_openid", DataCenter.getInstance().getUserInfo().getQuoteCode())
				.commit();
	}
}
