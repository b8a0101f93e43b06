// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): the OAuth 2 token (uid, token, expiry).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads uid, access_token and expires_in seconds (turned into absolute milliseconds) from a
 * Bundle; any non-empty token counts as valid.
 */
public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.setUid(values.getString("uid", ""));
			t.setToken(values.getString("access_token", ""));
			String expiresIn = values.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn)) {
				t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
			}
		}
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
