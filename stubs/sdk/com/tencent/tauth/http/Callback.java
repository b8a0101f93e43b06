// Stand-in for the old Tencent Open API SDK (not served by any registry): request callback.
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object obj);

	void onFail(int ret, String msg);
}
