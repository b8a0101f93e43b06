// Stand-in for the old Sina Weibo SDK (com.weibo.net, not served by any registry): its error type.
package com.weibo.net;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
