// Stand-in for the Tencent Weibo SDK (not served by any registry): single sign-on callback.
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();

	void onAuthFail(int result, String err);

	void onAuthPassed(String name, WeiboToken token);
}
