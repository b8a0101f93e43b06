/*
 * Wraps one shared Apache HttpClient and runs each GET or POST as an HttpRetryTask on a cached
 * thread pool. The client is set up with a pool of 20 connections, 30-second timeouts and
 * HTTP/1.1. get and both post overloads build the request and hand it to execute. execute either
 * submits the task and records its Future for cancelAll, or queues it in pendingTasks while paused
 * until resume submits it. Interceptors ask for gzip, add extraHeaders to every request and unwrap
 * gzip-encoded bodies, so handlers read plain content.
 */
package cn.galvizo;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class HttpRequestManager {
	/**
	 * Public, so callers can send requests through it directly; those requests skip execute and
	 * are neither queued nor tracked in futures.
	 */
	public final DefaultHttpClient client;

	/**
	 * A single context is shared by every task, and SyncBasicHttpContext synchronizes its
	 * attribute access so that tasks on different pool threads can use it at the same time.
	 */
	private final HttpContext httpContext;

	/**
	 * Added to every outgoing request by the request interceptor, after the headers the caller
	 * set.
	 */
	private final Map<String, String> extraHeaders;

	private ThreadPoolExecutor executor;
	
	/**
	 * Holds the Future of each task submitted by execute, for cancelAll; tasks submitted by resume
	 * are not added here.
	 */
	private final List<Future<?>> futures;
	
	private boolean paused;
	/**
	 * Tasks held back while paused; execute keeps it at no more than 11 entries.
	 */
	private LinkedList<Runnable> pendingTasks;

	public HttpRequestManager() {
		this.futures = new LinkedList<Future<?>>();
		this.pendingTasks = new LinkedList<Runnable>();
		
		final BasicHttpParams httpParams = new BasicHttpParams();
		// Sets how long a request waits for a free pooled connection (30000 ms) before failing.
		ConnManagerParams.setTimeout(httpParams, 30000L);
		// The per-route limit equals the total limit, so requests to one host can take all 20
		// connections.
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(20));
		ConnManagerParams.setMaxTotalConnections(httpParams, 20);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpParams, "emoney-android-client");

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		try {
			// Loading with a null stream yields an empty key store, which only feeds the
			// superclass constructor; sockets are made from TlsSocketFactory's own SSLContext.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory ssl = new TlsSocketFactory(trustStore);
			ssl.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			schemeRegistry.register(new Scheme("https", ssl, 443));
		} catch (Exception  e) {
			e.printStackTrace();
		}
		
		final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.client = new DefaultHttpClient(manager, httpParams);
		
		// Runs before each request is sent, so it sees the extraHeaders map as it is at send time.
		this.client.addRequestInterceptor(new HttpRequestInterceptor() {
			public final void process(HttpRequest request, HttpContext context) {
				// Caller-set Accept-Encoding wins; gzip is only the default.
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
				// addHeader appends rather than replaces, so a name the caller already set is sent
				// twice.
				for (String header : HttpRequestManager.this.extraHeaders.keySet())
					request.addHeader(header, HttpRequestManager.this.extraHeaders.get(header));
			}
		});
		
		// Checks every element of Content-Encoding and wraps the entity on the first one named
		// gzip, case-insensitively.
		this.client.addResponseInterceptor(new HttpResponseInterceptor() {
			public final void process(HttpResponse response, HttpContext context) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header contentEncoding = entity.getContentEncoding();
					if (contentEncoding != null)
						for (HeaderElement element : contentEncoding.getElements())
							if (element.getName().equalsIgnoreCase("gzip")) {
								response.setEntity(new HttpRequestManager.GzipEntityWrapper(response.getEntity()));
								return;
							}
				}
			}
		});
		
		this.client.setHttpRequestRetryHandler(new RequestRetryHandler(3));
		HttpClientHelper.useStandIn(this.client); // the galvizo.proxy setting, if set

		// The cached pool creates threads on demand and reuses idle ones, so queued work never
		// waits for a thread; Executors returns a ThreadPoolExecutor here, which makes the cast
		// hold.
		this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		// Assigned after the interceptors are registered; they read it only when a request runs,
		// after construction has finished.
		this.extraHeaders = new HashMap<String, String>();
	}

	/**
	 * Cancels with interruption every recorded future, finished ones included, where cancel has no
	 * effect; returns true when the list holds any non-null entry, not when a task was actually
	 * stopped.
	 */
	public final boolean cancelAll() {
		boolean cancelled = false;
		for (Future<?> v : this.futures) {
			if (v != null) {
				v.cancel(true);
				cancelled = true;
			}
		}
		return cancelled;
	}

	public final void get(String url, Header[] headers, BaseResponseHandler responseHandler) {
		HttpGet httpGet = new HttpGet(url);
		// setHeaders replaces every header already on the request; the interceptors still add
		// theirs afterwards.
		if (headers != null)
			httpGet.setHeaders(headers);
		execute(this.client, this.httpContext, httpGet, responseHandler);
	}

	public final void post(String url, HttpEntity entity, BaseResponseHandler responseHandler) {
		postRequest(url, null, entity, responseHandler);
	}
	
	public final void post(String url, HttpEntity entity, Header[] headers, BaseResponseHandler responseHandler) {
		postRequest(url, headers, entity, responseHandler);
	}
	
	/**
	 * 真正实现POST请求的方法，无headers不影响其运行
	 */
	private void postRequest(String url, Header[] headers, HttpEntity entity, BaseResponseHandler responseHandler) {
		// A null entity sends a POST with no body.
		HttpPost httpPost = new HttpPost(url);
		if (headers != null)
			httpPost.setHeaders(headers);
		if (entity != null)
			httpPost.setEntity(entity);
		execute(this.client, this.httpContext, httpPost, responseHandler);
	}

	/**
	 * 执行发送网络请求的方法（由get或者post调用）
	 */
	private void execute(DefaultHttpClient client, HttpContext context, HttpUriRequest uriRequest, BaseResponseHandler responseHandler) {
		Runnable request = new HttpRetryTask(client, context, uriRequest, responseHandler);
		// A task is deferred only while paused and the handler reports no success. At 11 queued
		// tasks the oldest is dropped before adding, so the queue never exceeds 11.
		if ((!responseHandler.isSuccess()) && (this.paused)) {
			if (this.pendingTasks.size() > 10) {
				pendingTasks.remove(0);
			}
			this.pendingTasks.add(request);
			return;
		}
		// Submitted tasks start right away on a pool thread.
		Future<?> future = this.executor.submit(request);
		// track submitted tasks so they can be cancelled
		if (this.futures != null){
			this.futures.add(future);
		}
	}

	public final void pause() {
		this.paused = true;
		// Clearing here drops tasks kept from an earlier pause; they are never run.
		this.pendingTasks.clear();
	}

	public final void resume() {
		this.paused = false;
		for (Runnable r : this.pendingTasks) {
			// Queued tasks are submitted in arrival order, but their futures are not kept, so
			// cancelAll cannot reach them.
			executor.submit(r);
		}
		pendingTasks.clear();
	}
	
	private static final class GzipEntityWrapper extends HttpEntityWrapper {
		public GzipEntityWrapper(HttpEntity entity) {
			super(entity);
		}

		@Override
		public final InputStream getContent() throws IOException {
			// Each call opens a fresh GZIPInputStream over the wrapped stream, so callers get
			// decompressed bytes.
			return new GZIPInputStream(this.wrappedEntity.getContent());
		}

		@Override
		public final long getContentLength() {
			// Returns -1 (unknown) because the wrapped length counts compressed bytes, not the
			// decompressed output.
			return -1L;
		}
	}

	/* TLS socket factory backed by the platform's default trust managers */
	final class TlsSocketFactory extends SSLSocketFactory {
		/**
		 * The field initializer runs after super(truststore) and before the constructor body, so
		 * init always finds the context. Null managers make JSSE fall back to the platform
		 * defaults.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TlsSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			sslContext.init(null, null, null);
		}

		@Override
		public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			// Layers TLS over an already connected socket, for example one opened through a proxy,
			// then checks the host; verify throws an IOException on a mismatch, so no unverified
			// socket is returned.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public final Socket createSocket() throws IOException {
			// Returns an unconnected TLS socket that the caller connects later.
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
