// Stand-in for the Tencent Weibo SDK (not served by any registry): request callback.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object result);
}
