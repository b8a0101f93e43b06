package cn.galvizo.level2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;

import com.weibo.net.RequestListener;

/**
 * Base of the old (com.weibo.net) share sign-in screens: subclasses get the request result
 * through RequestListener and clear the sign-in cookies through cookieManager.
 */
public abstract class CShareLoginAty extends Activity implements RequestListener {

	protected CookieManager cookieManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cookieManager = CookieManager.getInstance();
	}

	/** Lets a subclass that overrides onKeyDown fall back to Activity's handling. */
	protected final boolean callSuperKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
