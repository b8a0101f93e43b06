// Stand-in for the Tencent Weibo SDK (not served by any registry): the signed-in account.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	public AccountModel(String accessToken) {
	}
}
