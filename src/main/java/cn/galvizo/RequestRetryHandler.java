package cn.galvizo;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * The retry handler of HttpEngine's client. HttpEngineTask counts its own attempts through
 * retryRequest(int, HttpContext); the client's internal retries follow the default rules.
 */
public class RequestRetryHandler extends DefaultHttpRequestRetryHandler {

	public RequestRetryHandler(int retryCount) {
		super(retryCount, false);
	}

	public boolean retryRequest(int executionCount, HttpContext context) {
		return executionCount <= getRetryCount();
	}
}
