/*
 * Sends HTTP requests through DataServiceClient and YMDataService to an in-process com.sun
 * HttpServer and checks replies, errors, retries and cancellation. The server has four paths: one
 * answers at once, one always fails with 500, one answers two seconds late and one fails once and
 * then answers late. Atomic counters record how many requests the failing and slow paths got,
 * written on server threads and read by the test. Each test records the callbacks in a Reply and
 * polls the main looper with idleUntil until the onFinish count it expects is reached.
 */
package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvizo.pack.param.json.YMHttpParam;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests go through DataServiceClient and YMDataService to a local HTTP server, replies come back. */
@RunWith(RobolectricTestRunner.class)
public class YMDataServiceTest {

	private HttpServer server;
	private DataServiceFixture fixture;
	/**
	 * Atomic because the handlers run on the server's threads while the test reads them.
	 */
	private final AtomicInteger failures = new AtomicInteger();
	private final AtomicInteger slowRequests = new AtomicInteger();
	private final AtomicInteger flakyRequests = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/text", ex -> {
			byte[] body = "你好 data".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.createContext("/broken", ex -> {
			failures.incrementAndGet();
			// A length of -1 sends headers with no body.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		HttpHandler late = ex -> { // answers two seconds after the request came
			try {
				// An interruption is ignored and the handler still answers.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			byte[] body = "late".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		};
		server.createContext("/slow", ex -> {
			slowRequests.incrementAndGet();
			late.handle(ex);
		});
		server.createContext("/flaky", ex -> { // fails at once, then answers like /slow
			// Only the first request, counted as 1, fails.
			if (flakyRequests.incrementAndGet() == 1) {
				ex.sendResponseHeaders(500, -1);
				ex.close();
				return;
			}
			late.handle(ex);
		});
		server.start();
		// The port constructor routes HTTP to this server and binds DataServiceClient.
		fixture = new DataServiceFixture(server.getAddress().getPort());
	}

	@After
	public void tearDown() {
		fixture.close();
		server.stop(0);
	}

	/** Any host: the local server takes every request as the app's proxy. */
	private static String url(String path) {
		// The host only fills the URL; the proxy setting sends every request to the local server.
		return "http://mt.service.example" + path;
	}

	/**
	 * Keeps the last reply data and the last error, and counts onFinish calls, one per attempt, so
	 * a retried request reaches 2.
	 */
	private static final class Reply extends ResultHandler {
		Bundle data;
		String error;
		int finished;

		@Override
		public void onSuccess(Bundle data) {
			this.data = data;
		}

		@Override
		public void onError(String error) {
			this.error = error;
		}

		@Override
		public void onFinish(int pending) {
			finished++;
		}
	}

	@Test
	public void textRequestRoundTrip() throws Exception {
		Reply reply = new Reply();
		DataServiceClient.getInstance().sendHttpParam(new YMHttpParam(url("/text")), reply);
		// One finish means the single attempt is over.
		assertTrue(DataServiceFixture.idleUntil(() -> reply.finished == 1));
		assertNull(reply.error);
		assertEquals("你好 data", reply.data.getString("text"));
		// The reply bundle also carries the param that was sent.
		assertTrue(reply.data.getParcelable("param") instanceof YMHttpParam);
	}

	@Test
	public void failedRequestWithRetryIsSentTwiceThenReportsTheError() throws Exception {
		Reply reply = new Reply();
		DataServiceClient.getInstance().sendHttpParamWithRetry(new YMHttpParam(url("/broken")), reply);
		// Two finishes and two server hits: the first attempt and one retry, after which the error
		// is reported.
		assertTrue(DataServiceFixture.idleUntil(() -> reply.finished == 2));
		assertEquals(2, failures.get());
		assertNull(reply.data);
		assertNotNull(reply.error);
	}

	@Test
	public void cancelAbortsTheRunningRequestSoItsReplyNeverArrives() throws Exception {
		Reply reply = new Reply();
		DataServiceClient.getInstance().sendHttpParam(new YMHttpParam(url("/slow")), reply);
		// Waits until the server holds the request, so the cancel hits a running request.
		assertTrue(DataServiceFixture.idleUntil(() -> slowRequests.get() == 1));
		// Cancels with a null argument.
		DataServiceClient.getInstance().cancelRequest(null);
		// The cancelled request still reports one finish.
		assertTrue(DataServiceFixture.idleUntil(() -> reply.finished == 1));
		Thread.sleep(2500); // past the server's answer
		// Runs any late posts; its result is ignored.
		DataServiceFixture.idleUntil(() -> true);
		assertNull(reply.data);
	}

	@Test
	public void cancelAlsoAbortsTheRetryOfAFailedRequest() throws Exception {
		Reply reply = new Reply();
		DataServiceClient.getInstance().sendHttpParamWithRetry(new YMHttpParam(url("/flaky")), reply);
		// The first attempt has failed and finished, and the retry is waiting at the server.
		assertTrue(DataServiceFixture.idleUntil(() -> reply.finished == 1 && flakyRequests.get() == 2));
		DataServiceClient.getInstance().cancelRequest(null);
		// Cancelling ends the retry, giving the second finish.
		assertTrue(DataServiceFixture.idleUntil(() -> reply.finished == 2));
		Thread.sleep(2500); // past the server's answer
		DataServiceFixture.idleUntil(() -> true);
		assertNull(reply.data);
	}
}
