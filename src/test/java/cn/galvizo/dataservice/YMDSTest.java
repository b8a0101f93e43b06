package cn.galvizo.dataservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CStock reports its session through YMDS (DataServiceConnector.get): the records go to the server as their gzipped body. */
@RunWith(RobolectricTestRunner.class)
public class YMDSTest {

	private HttpServer server;
	private DataServiceFixture fixture;

	@After
	public void tearDown() {
		fixture.close();
		DataServiceConnector.disconnect();
		server.stop(0);
	}

	@Test
	public void sessionReportPostsTheUserInfoAsItsGzippedBody() throws Exception {
		final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			if (ex.getRequestURI().getPath().equalsIgnoreCase("/UserAsy/action/AddUserInfo")) {
				// the app's multipart body: one part, the gzipped records
				String body = read(ex.getRequestBody());
				byte[] part = body.substring(body.indexOf("\r\n\r\n") + 4).getBytes("ISO-8859-1");
				posted.add(ex.getRequestMethod() + " " + new String(read(new GZIPInputStream(
						new ByteArrayInputStream(part))).getBytes("ISO-8859-1"), "UTF-8"));
			}
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		fixture = new DataServiceFixture(server.getAddress().getPort()).withAppServices();
		Robolectric.buildActivity(CStock.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the report goes 1 s after YMDS connects
		assertTrue(DataServiceFixture.idleUntil(() -> !posted.isEmpty()));
		assertTrue(posted.get(0), posted.get(0).startsWith("POST {") && posted.get(0).contains("\"ProductId\":\"22\""));
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toString("ISO-8859-1");
	}
}
