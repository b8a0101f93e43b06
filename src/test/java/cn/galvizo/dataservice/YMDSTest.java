/*
 * Drives the YMDS service through DataServiceConnector, and in one test by binding it directly,
 * then checks what the fixture's server recorded. Each test builds a DataServiceFixture with app
 * services and runs the work on the Robolectric main looper. It then polls the server's recorded
 * uploads or requests with DataServiceFixture.idleUntil. The cases are: the session report sent
 * after CStock starts, an upload made while there is no active network being sent once the network
 * returns, and a query value containing an ampersand arriving percent-encoded.
 */
package cn.galvizo.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.galvizo.RequestParams;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CStock reports its session through YMDS (DataServiceConnector.get): the records reach the stand-in as their gzipped body. */
@RunWith(RobolectricTestRunner.class)
public class YMDSTest {

	/**
	 * Assigned at the start of each test and closed again in tearDown.
	 */
	private DataServiceFixture fixture;

	@After
	public void tearDown() {
		fixture.close();
		// The connector is reached through static members (connect, instance), so it is
		// disconnected here to keep one test's connection from carrying into the next.
		DataServiceConnector.disconnect();
	}

	@Test
	public void sessionReportUploadsTheUserInfo() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
		Robolectric.buildActivity(CStock.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the report goes 1 s after YMDS connects
		// idleUntil keeps the looper turning until the condition holds and reports whether it did,
		// which gives the off-thread upload time to land.
		assertTrue(DataServiceFixture.idleUntil(() -> !fixture.standIn().uploads("adduserinfo").isEmpty()));
		String info = fixture.standIn().uploads("adduserinfo").get(0);
		// Passing info as the message prints the whole body on failure; only a JSON object
		// carrying ProductId 22 is required, not an exact match.
		assertTrue(info, info.startsWith("{") && info.contains("\"ProductId\":\"22\""));
	}

	@Test
	public void uploadMadeOfflineIsSentOnceOnReconnect() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
		Context app = RuntimeEnvironment.getApplication();
		// Connecting and idling first binds the service before connectivity changes; the empty
		// callback ignores the connected notice.
		DataServiceConnector.connect(app, () -> { });
		shadowOf(Looper.getMainLooper()).idle();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the same network can be restored after the offline request.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null); // offline: YMDS holds new requests
		// Sent after each switch so that receivers of CONNECTIVITY_ACTION see the new network
		// state.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		RequestParams params = new RequestParams();
		params.rawBody = "offline".getBytes();
		// The handler ignores every callback, because the test judges only by what the server
		// records.
		DataServiceConnector.instance.get("http://log.example/userasy/offline", params, new RequestHandler() {
			public void onStart() { }
			public void onSuccess(Bundle data) { }
			public void onFinish() { }
			public void onError(Bundle data) { }
		});
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(online); // back online: the held upload goes once
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(DataServiceFixture.idleUntil(() -> !fixture.standIn().uploads("/offline").isEmpty()));
		// Waiting past the first arrival gives a duplicate send time to be recorded before
		// counting, so a size of 1 shows the held request went exactly once.
		Thread.sleep(500);
		assertEquals(1, fixture.standIn().uploads("/offline").size());
	}

	@Test
	public void getQueryValueWithAmpersandReachesTheServerWhole() throws Exception {
		fixture = new DataServiceFixture(false).withAppServices();
		Context app = RuntimeEnvironment.getApplication();
		// A one-slot array lets the anonymous connection hand the Messenger out, since the inner
		// class can only capture effectively final locals.
		final Messenger[] ymds = new Messenger[1];
		app.bindService(new Intent(app, YMDS.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) { ymds[0] = new Messenger(service); }
			public void onServiceDisconnected(ComponentName name) { }
		}, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
		Bundle data = new Bundle();
		// The double-brace subclass fills stringParams while it is built; the value's '&' must
		// stay escaped, or the query would split it into two parameters.
		data.putParcelable("param", new RequestParams() {{ stringParams.put("name", "R&D"); }}); // mode 4: a get with this query
		data.putString("url", "http://log.example/userasy/query");
		// The request travels as message 1 with url and param in its data bundle; replyTo gives
		// YMDS a target for its answer, which this test never reads.
		Message message = Message.obtain(null, 1);
		message.setData(data);
		message.replyTo = new Messenger(new Handler(Looper.getMainLooper()));
		ymds[0].send(message);
		assertTrue(DataServiceFixture.idleUntil(() -> !fixture.standIn().requests("/query").isEmpty()));
		String uri = fixture.standIn().requests("/query").get(0);
		// %26 is the percent-encoding of '&', so the name value arrives whole as R&D.
		assertTrue(uri, uri.endsWith("/userasy/query?name=R%26D"));
	}
}
