// Stand-in for the Tencent Weibo SDK (not served by any registry): result of an API call.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
