/*
 * Runs one HTTP request on a worker thread, asking the client's RequestRetryHandler after each
 * failure whether to try again and switching hosts between attempts. The callback is told it is
 * complete before the first attempt, then gets the response or the final error. It always gets
 * sendCancel once the loop ends.
 */
package cn.galvizo;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Internal class, representing the HttpRequest, done asynchronously.
 * <p>
 * 通过RequestRetryHandler，自动重调
 * 
 * @see RequestRetryHandler
 */
final class HttpRetryTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final BaseResponseHandler callback;

	/**
	 * Counts failed attempts for this task. It is pre-incremented, so the handler sees 1 on the
	 * first failure.
	 */
	private int retryCount;
	
	private HttpUriRequest request;

	public HttpRetryTask(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, BaseResponseHandler callback) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.sendComplete();
		}

		// The client's retry handler must be a RequestRetryHandler, or this cast throws before any
		// request is made.
		RequestRetryHandler retryHandler = (RequestRetryHandler) client.getHttpRequestRetryHandler();
		boolean retry = true;
		while (retry) {
			
			long start = -System.currentTimeMillis();
			System.out.print(start + "----xxx-----" + HostManager.currentApiHost());
			
			try {
				// An interrupted thread skips the request but still leaves the loop and reaches
				// sendCancel.
				if (!Thread.currentThread().isInterrupted()) {
					HttpResponse response = client.execute(request, context);
					if (callback != null) {
						callback.handleResponse(response);
					}
				}

				// A response ends the loop. Any exception, including one thrown by handleResponse,
				// skips this break and goes to the retry logic.
				break;
			} catch (UnknownHostException e) {
				// Every catch does the same thing: count the failure, ask the handler, move to the
				// next host, and report the error only when no retry is allowed. The socket and
				// host exceptions must come before IOException, their superclass.
				retry = retryHandler.retryRequest(++retryCount, context);

				updateRequestUri();

				if (!retry && callback != null) {
					callback.sendError(e, e.getMessage());
				}
			} catch (SocketException ex) {
				retry = retryHandler.retryRequest(++retryCount, context);
				
				updateRequestUri();
				
				if (!retry && callback != null) {
					callback.sendError(ex, ex.getMessage());
				}
			} catch (SocketTimeoutException ex) {
				retry = retryHandler.retryRequest(++retryCount, context);
				
				updateRequestUri();
				
				if (!retry && callback != null) {
					callback.sendError(ex, ex.getMessage());
				}
			} catch (IOException ex) {
				retry = retryHandler.retryRequest(++retryCount, context);
				
				updateRequestUri();
				
				if (!retry && callback != null) {
					callback.sendError(ex, ex.getMessage());
				}
			} catch (NullPointerException ex) {
				retry = retryHandler.retryRequest(++retryCount, context);
				
				updateRequestUri();
				
				if (!retry && callback != null) {
					callback.sendError(ex, ex.getMessage());
				}
			} catch (Exception ex) {
				retry = retryHandler.retryRequest(++retryCount, context);
				
				updateRequestUri();
				
				if (!retry && callback != null) {
					callback.sendError(ex, ex.getMessage());
				}
			}
		}

		if (callback != null) {
			callback.sendCancel();
		}
	}
	
	/**
	 * Rotates the host list on every failure. A POST is then retargeted to the data host if the
	 * callback reports failure, to the API host if it reports success, and otherwise keeps its
	 * URI. The request is changed in place, so the next loop pass uses the new target.
	 */
	private void updateRequestUri() {
		HostManager.rotateHosts();
		
		// Only an HttpPost with a callback has its target changed.
		if (!(this.request instanceof HttpPost) || callback == null) {
			return;
		}
		HttpPost post = (HttpPost) this.request;
		if (callback.isFailure()) {
			post.setURI(URI.create(HostManager.currentDataHost()));
		} else if (callback.isSuccess()) {
			post.setURI(URI.create(HostManager.currentApiHost()));
		}
	}
}
