// Stand-in for the old Sina Weibo SDK (com.weibo.net, not served by any registry): request callback.
package com.weibo.net;

import java.io.IOException;

public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
