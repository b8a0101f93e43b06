// Stand-in for the Tencent Open API SDK (QQ sign-in/share, not served by any registry): the user-info request; it reaches no server, so it fails.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ user info is not available", null));
	}
}
