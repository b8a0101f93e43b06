// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): users/show; the stand-in reaches no server, so the request fails.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		listener.onWeiboException(new WeiboException("{\"error\":\"Weibo API is not available\",\"error_code\":\"-1\"}"));
	}
}
