/*
 * Reacts to the Tencent Weibo single sign-on outcomes that WeiboShare registers for. Every outcome
 * unregisters the auth helper, and only a passed authorization persists the token values,
 * including the ACCESS_TOKEN that WeiboShare checks before posting.
 */
package cn.galvizo;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

final class TencentWeiboAuthListener implements OnAuthListener {

	final Activity activity;

	TencentWeiboAuthListener(Activity activity) {
		this.activity = activity;
	}

	public void onWeiBoNotInstalled() {
		AuthHelper.unregister(this.activity);
		// Without a usable Weibo client, authorization falls back to the Authorize activity.
		Intent intent = new Intent(this.activity, Authorize.class);
		this.activity.startActivity(intent);
	}

	public void onWeiboVersionMisMatch() {
		AuthHelper.unregister(this.activity);
		// Same fallback as when the client is not installed.
		Intent intent = new Intent(this.activity, Authorize.class);
		this.activity.startActivity(intent);
	}

	public void onAuthFail(int result, String err) {
		AuthHelper.unregister(this.activity);
	}

	public void onAuthPassed(String name, WeiboToken token) {
		Util.saveSharePersistent(this.activity, "ACCESS_TOKEN",
				token.accessToken);
		Util.saveSharePersistent(this.activity, "EXPIRES_IN",
				String.valueOf(token.expiresIn));
		Util.saveSharePersistent(this.activity, "OPEN_ID", token.openID);
		// No refresh token is kept; an empty string is stored in its place.
		Util.saveSharePersistent(this.activity, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(this.activity, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		// Stored in seconds, not milliseconds: 5000 ms is saved as "5".
		Util.saveSharePersistent(this.activity, "AUTHORIZETIME",
				String.valueOf(System.currentTimeMillis() / 1000l));

		AuthHelper.unregister(this.activity);
	}

}
