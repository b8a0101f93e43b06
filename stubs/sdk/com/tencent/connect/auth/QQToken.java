// Stand-in for the Tencent Open API SDK (QQ sign-in/share, not served by any registry): the signed-in token and openid.
package com.tencent.connect.auth;

public class QQToken {

	private String accessToken;
	private String openId;

	public QQToken(String appId) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
