/*
 * Runs YMAlertPush against a local HttpServer whose litepush path answers with one system message,
 * and checks that the message is posted exactly once as a notification. setUp starts the server on
 * a free port and builds the fixture with that port, which sends all app HTTP there and binds
 * DataServiceClient. The test starts the service, polls the main looper until a notification
 * appears, then reads its title and text.
 */
package cn.galvizo.level2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Started, the push service polls the system messages and notifies a new one once. */
@RunWith(RobolectricTestRunner.class)
public class YMAlertPushTest {

	private HttpServer server;
	private DataServiceFixture fixture;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; backlog 0 uses the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/platform/message/litepush", ex -> {
			// One item, id 7, whose simpleTitle and content are what the notification must show.
			byte[] body = ("{\"status\":0,\"data\":{\"interval\":600,\"items\":[{\"id\":7,\"title\":\"公告\","
					+ "\"simpleTitle\":\"系统消息\",\"content\":\"今晚维护\",\"contentUrl\":\"http://m.example/7\"}]}}")
					.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// The port constructor also binds DataServiceClient.
		fixture = new DataServiceFixture(server.getAddress().getPort());
	}

	@After
	public void tearDown() {
		fixture.close();
		// Stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void newSystemMessageIsNotified() throws Exception {
		// create runs onCreate, then startCommand delivers flags 0 and startId 1.
		Robolectric.buildService(YMAlertPush.class).create().startCommand(0, 1);
		final ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(DataServiceFixture.idleUntil(() -> notifications.size() > 0));
		List<Notification> all = notifications.getAllNotifications();
		// Only one notification for one message, so it was not posted twice.
		assertEquals(1, all.size());
		// The title shown is simpleTitle, not the item's title field.
		assertEquals("系统消息", all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("今晚维护", all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
