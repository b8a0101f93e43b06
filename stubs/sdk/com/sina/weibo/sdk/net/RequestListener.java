// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): open-API request callback.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
