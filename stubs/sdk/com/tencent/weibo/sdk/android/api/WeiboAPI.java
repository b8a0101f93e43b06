// Stand-in for the Tencent Weibo SDK (not served by any registry): posting; it reaches no server, so the post reports no result.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	public WeiboAPI(AccountModel account) {
	}

	public void addPic(Context context, String content, String format, double longitude, double latitude,
			Bitmap bitmap, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetType,
			int resultType) {
		callback.onResult(null);
	}
}
