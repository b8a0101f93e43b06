package cn.galvizo;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * Asynchronous HTTP client of the data service (level2.service.HttpRequestManager). Each request
 * runs as an HttpEngineTask on a thread pool and reports through its ResponseHandler. While
 * paused, new requests wait and are sent on resume.
 */
public final class HttpEngine {
	public final DefaultHttpClient client;

	private final HttpContext httpContext;
	private final ExecutorService executor;
	private final List<HttpEngineTask> tasks = new LinkedList<HttpEngineTask>();
	private final List<Future<?>> futures = new LinkedList<Future<?>>();
	private final List<HttpEngineTask> pendingTasks = new LinkedList<HttpEngineTask>();
	/** The request each waiting or running task sends, so that cancel can abort it. */
	private final Map<HttpEngineTask, HttpUriRequest> requests = new HashMap<HttpEngineTask, HttpUriRequest>();
	private boolean paused;

	public HttpEngine() {
		// The client is set up as HttpRequestManager's: its parameters, gzip, retries and the galvizo.proxy setting.
		client = new HttpRequestManager().client;
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		executor = Executors.newCachedThreadPool();
	}

	public void setSocketFactory(SSLSocketFactory socketFactory) {
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", socketFactory, 443));
	}

	/** GET. */
	public void send(Context context, String url, ResponseHandler handler) {
		execute(new HttpGet(url), handler);
	}

	/** POST of the entity (none when null) with the given content type. */
	public void send(Context context, String url, HttpEntity entity, String contentType, ResponseHandler handler) {
		send(context, url, null, entity, contentType, handler);
	}

	/** POST with extra headers. */
	public void send(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
			ResponseHandler handler) {
		HttpPost post = new HttpPost(url);
		if (headers != null) {
			post.setHeaders(headers);
		}
		if (entity != null) {
			post.setEntity(entity);
		}
		if (contentType != null) {
			post.setHeader("Content-Type", contentType);
		}
		execute(post, handler);
	}

	/**
	 * Conditional GET: the Last-Modified and ETag stored for this url in StringQuadDb go out as
	 * If-Modified-Since and If-None-Match, so an unchanged resource answers 304 (onNotModified).
	 */
	public void send(Context appContext, Context context, String url, ResponseHandler handler) {
		send(appContext, context, null, url, handler);
	}

	public void send(Context appContext, Context context, Header[] headers, String url, ResponseHandler handler) {
		HttpGet get = new HttpGet(url);
		if (headers != null) {
			get.setHeaders(headers);
		}
		if (appContext != null) {
			StringQuad quad = StringQuadDb.getInstance(appContext).find(url);
			if (quad != null) {
				if (!TextUtils.isEmpty(quad.getUrl())) {
					get.setHeader("If-Modified-Since", quad.getUrl());
				}
				if (!TextUtils.isEmpty(quad.getPath())) {
					get.setHeader("If-None-Match", quad.getPath());
				}
			}
		}
		execute(get, handler);
	}

	/**
	 * Cancels every waiting or running request for this url, aborting the running ones (a thread blocked in a
	 * read does not stop on interrupt); true when one was found.
	 */
	public synchronized boolean cancel(String url) {
		HttpEngineTask probe = new HttpEngineTask(client, httpContext, new HttpGet(url), null);
		boolean cancelled = false;
		Iterator<HttpEngineTask> pending = pendingTasks.iterator();
		while (pending.hasNext()) {
			HttpEngineTask task = pending.next();
			if (task.isSameRequest(probe)) {
				pending.remove();
				requests.remove(task);
				cancelled = true;
			}
		}
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).isSameRequest(probe)) {
				HttpUriRequest request = requests.remove(tasks.remove(i));
				// A finished request is not aborted: its connection may already serve another request.
				if (futures.remove(i).cancel(true)) {
					request.abort();
				}
				cancelled = true;
			}
		}
		return cancelled;
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		for (HttpEngineTask task : pendingTasks) {
			submit(task);
		}
		pendingTasks.clear();
	}

	private synchronized void execute(HttpUriRequest request, ResponseHandler handler) {
		// Each request keeps its own attributes (its connection among them) over the shared ones: a request that reads
		// another's released connection from a shared context fails with "Connection has been shut down".
		HttpEngineTask task = new HttpEngineTask(client, new BasicHttpContext(httpContext), request, handler);
		requests.put(task, request);
		if (paused) {
			pendingTasks.add(task);
		} else {
			submit(task);
		}
	}

	private void submit(HttpEngineTask task) {
		for (int i = futures.size() - 1; i >= 0; i--) {
			if (futures.get(i).isDone()) {
				futures.remove(i);
				requests.remove(tasks.remove(i));
			}
		}
		tasks.add(task);
		futures.add(executor.submit(task));
	}
}
