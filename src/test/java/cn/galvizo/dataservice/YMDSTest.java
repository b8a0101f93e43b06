package cn.galvizo.dataservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.galvizo.RequestParams;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataServiceConnector.get goes through YMDS as a GET to a local server; replies come back in order. */
@RunWith(RobolectricTestRunner.class)
public class YMDSTest {

	private HttpServer server;

	@After
	public void tearDown() {
		DataServiceConnector.disconnect();
		server.stop(0);
	}

	@Test
	public void getRoundTrip() throws Exception {
		final List<String> methods = new ArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			methods.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
			byte[] body = "pong".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, YMDS.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, YMDS.class),
				Robolectric.buildService(YMDS.class).create().get().onBind(intent));
		final List<String> events = new ArrayList<String>();
		DataServiceConnector.disconnect(); // a connector left by an earlier test in this JVM (CStock's)
		DataServiceConnector.connect(app, () -> events.add("connected"));
		shadowOf(Looper.getMainLooper()).idle();

		RequestParams params = new RequestParams();
		DataServiceConnector.instance.get("http://127.0.0.1:" + server.getAddress().getPort() + "/echo", params,
				new RequestHandler() {
					public void onStart() {
						events.add("start");
					}

					public void onSuccess(Bundle data) {
						events.add("success " + new String(((RequestParams) data.getParcelable("param")).rawData));
					}

					public void onFinish() {
						events.add("finish");
					}

					public void onError(Bundle data) {
						events.add("error");
					}
				});
		for (int i = 0; i < 500 && !events.contains("finish"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("[connected, start, success pong, finish]", events.toString());
		assertEquals("[GET /echo]", methods.toString());
	}
}
