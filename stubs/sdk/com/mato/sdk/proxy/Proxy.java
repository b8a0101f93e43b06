// Stand-in for the MAA (com.mato) network acceleration SDK (not served by any registry): no accelerating proxy runs, so it has no address.
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {

	public static void start(Context context) {
	}

	public static void supportWebview(Context context) {
	}

	public static void stop() {
	}

	public static Address getAddress() {
		return null;
	}
}
