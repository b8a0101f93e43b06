// Stand-in for the old Tencent Open API SDK (not served by any registry): the openid lookup; it reaches no server, so it fails.
package com.tencent.tauth;

import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

	public static void openid(String accessToken, Callback callback) {
		callback.onFail(-1, "QQ open API is not available");
	}
}
