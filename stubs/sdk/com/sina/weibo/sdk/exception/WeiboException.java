// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): its error type.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
