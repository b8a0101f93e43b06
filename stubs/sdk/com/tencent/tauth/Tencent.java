// Stand-in for the Tencent Open API SDK (QQ sign-in/share, not served by any registry): the entry point; log-in takes the SSO path, and since no QQ client is present, log-in and share answer the caller's listener with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSupportSSOLogin(Activity activity) {
		return true;
	}

	public boolean isSessionValid() {
		return token.getAccessToken() != null && token.getOpenId() != null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ sign-in is not available", null));
		return -1;
	}

	public void logout(Context context) {
		token.setAccessToken(null, null);
		token.setOpenId(null);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ share is not available", null));
	}
}
