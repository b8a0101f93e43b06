/*
 * Saves a Sina Weibo access token's uid, token and expiry time in one private preferences file and
 * rebuilds a token from those keys. Both methods must use the same three key names, or a saved
 * sign-in is no longer found.
 */
package cn.galvizo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Sina Weibo access token in SharedPreferences.
 */
public final class SinaTokenStore {

	private static final String PREFS = "sina_weibo_token";

	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
	}

	public static Oauth2AccessToken getAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		// A null context yields a new, unfilled token rather than null.
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			token.setUid(prefs.getString("uid", ""));
			token.setToken(prefs.getString("access_token", ""));
			token.setExpiresTime(prefs.getLong("expires_in", 0));
		}
		return token;
	}
}
