// Stand-in for the Tencent Weibo SDK (not served by any registry): the token a sign-in returns.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	public long expiresIn;
	public String openID;
}
