/*
 * Runs one HTTP request on a worker thread and reports a start event, then success or failure,
 * then finish, to a ResponseHandler. The response goes to the handler's handleResponse, which
 * posts the result. Any exception from executing or handling it is caught: the retry handler is
 * told the attempt count, HttpRequestManager switches host, and a failure is sent. For a binary
 * handler on a POST, the request URI is also replaced according to the handler's hostType, so a
 * later execution of this same request object uses the new URI.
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

import cn.galvizo.level2.service.HttpRequestManager;

/**
 * 执行一次HTTP请求，失败时切换主机并通知处理器
 */
final class HttpEngineTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	/**
	 * Not final because a failed POST can have its URI replaced, and isSameRequest compares the
	 * current URI.
	 */
	private HttpUriRequest request;
	private final ResponseHandler responseHandler;
	/**
	 * Incremented before it is passed to the retry handler, so the first failure reports 1.
	 */
	private int retryCount;
	private boolean binary;


	public HttpEngineTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandler responseHandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
		if(responseHandler instanceof BinaryResponseHandler){
			binary = true;
		}
		
	}
	
	
	@Override
	public final void run() {	
		boolean fail = false;
		if (responseHandler != null) {
			responseHandler.sendStart();
		}
		
		// A caught exception is never null, so every catch block below sets retry to false and
		// fail to true. The loop therefore ends after the first attempt, whether it succeeds or
		// fails.
		boolean retry = true;
		// The client must be set up with a RequestRetryHandler. Otherwise this cast throws outside
		// the try, after the start event, and no failure or finish event is sent.
		RequestRetryHandler handler = (RequestRetryHandler) client.getHttpRequestRetryHandler();
		while (retry) {
			try {
				// If the thread was interrupted, the request is skipped and the loop exits with no
				// success or failure event, though finish is still sent.
				if(!Thread.currentThread().isInterrupted()){
					if (responseHandler != null) {
						responseHandler.getTag();
					}
					// 执行到下面这一行是一个阻塞的同步方法,直到得到回应.
					HttpResponse response = client.execute(request, context);
					if (responseHandler != null) {
						// handleResponse throws IOException for statuses it does not accept. That
						// lands in the IOException branch below and becomes a failure.
						responseHandler.handleResponse(response);
					}
				}
				break;
			} catch (UnknownHostException e) {
				// The IOException subtypes caught above and here must stay before the IOException
				// catch or the code will not compile. Each branch runs the same steps, so the
				// exception type only changes which Throwable onFailure receives.
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机
					
					// This runs after switchHost, and the whole request URI is replaced by the
					// string the chosen getter returns, so nothing of the old URI is carried over.
					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}
				

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						// The message text is fixed, so callers see the actual cause only through
						// the Throwable.
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			} catch (SocketException e) {
				// Same steps as the UnknownHostException branch.
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机
					
					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}
				

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			} catch (SocketTimeoutException e) {
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机	

					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}
				

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			} catch (IOException e) {
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机
					
					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			} catch (NullPointerException e) {
				// Same steps as the other branches.
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机
					
					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}
				

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			} catch (Exception e) {
				// Catches any other Exception. An Error is not caught, so it escapes without the
				// failure or finish events.
				if (e != null) {
					handler.retryRequest(++retryCount, context);
					HttpRequestManager.switchHost(); // 切换主机
					
					if(this.responseHandler instanceof BinaryResponseHandler){
						if(this.request instanceof HttpPost){ // 先判断一下是否爲POST方式
							HttpPost post = (HttpPost)this.request;
							BinaryResponseHandler bHandler = (BinaryResponseHandler) this.responseHandler;
							if(bHandler.hostType == 1){
								post.setURI(URI.create(HttpRequestManager.getHost()));
							}else if(bHandler.hostType == 0){
								post.setURI(URI.create(HttpRequestManager.getMobileHost()));
							}
						}
					}
					fail = true;
					retry = false;
				}
				else{
					fail = false;
				}
				

				if (retry) {
					if (responseHandler != null) {
						continue;
					}
				} else if (fail) {
					if (responseHandler != null) {
						responseHandler.sendFailure(e, "网络请求异常，请稍后重试");
					}
					break;
				}
			}
		}
		// Reached after success, after a failure message and after the interrupted skip, so
		// onFinish follows the outcome in each of those cases.
		if (responseHandler != null) {
			responseHandler.sendFinish();
		}
	}

	/**
	 * Two tasks match when both requests exist and their current URIs give equal strings. Method,
	 * headers and body are not compared, so a GET and a POST to one URI match.
	 */
	public final boolean isSameRequest(HttpEngineTask runnable) {
		if (runnable == null || request == null || runnable.request == null) {
			return false;
		}
		String uri1 = request.getURI().toString();
		String uri2 = runnable.request.getURI().toString();
		if(uri1.equals(uri2)){
			return true;
		}
		return false;
	}
}
