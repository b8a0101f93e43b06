// Stand-in for the Tencent Open API SDK (QQ sign-in/share, not served by any registry): result callback.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
