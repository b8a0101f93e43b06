// Stand-in server: one local HTTP server in place of every server the app calls (quote, account, JSON, logs).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens on 127.0.0.1 and takes the app's requests as a plain HTTP proxy does (absolute URI in the request line,
 * set by the app's setting galvizo.proxy=127.0.0.1:PORT) or directly. A POST whose body is a binary packet frame
 * goes to {@link Binary}; everything else to {@link JsonApi} by path. Unknown paths get 404.
 * <p>
 * Run: java -cp target/test-classes:target/classes stubs.server.StandInServer DATA_DIR [PORT]
 */
public final class StandInServer {
	private final HttpServer server;
	final Store store;

	private StandInServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port) over the data folder. */
	public static StandInServer start(File dataDir, int port) throws IOException {
		final Store store = new Store(dataDir);
		final Binary binary = new Binary(store);
		final JsonApi api = new JsonApi(store);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				synchronized (store) {
					store.requests.add(ex.getRequestURI().toString());
				}
				serve(ex, binary, api);
			} catch (RuntimeException e) {
				send(ex, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
		server.start();
		return new StandInServer(server, store);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The value for the app's galvizo.proxy setting. */
	public String proxySetting() {
		return "127.0.0.1:" + port();
	}

	/** The code of the captcha image served last (null before any). */
	public String captchaCode() {
		synchronized (store) {
			return store.captchas.get(store.lastCaptcha);
		}
	}

	/** The last text sent by SMS to the phone: a verification code or a new password (null when none). */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.sms.get(phone);
		}
	}

	/** The bodies posted to the recording endpoints whose path holds the given text (lower case), oldest first. */
	public java.util.List<String> uploads(String pathPart) {
		synchronized (store) {
			java.util.List<String> l = new java.util.ArrayList<String>();
			for (Map.Entry<String, java.util.List<Object>> e : store.records.entrySet())
				if (e.getKey().contains(pathPart))
					for (Object o : e.getValue())
						if (o instanceof Map && ((Map<?, ?>) o).get("body") != null)
							l.add(((Map<?, ?>) o).get("body").toString());
			return l;
		}
	}

	/** The URIs of the requests whose path holds the given text, oldest first (https ones start "https:"). */
	public java.util.List<String> requests(String pathPart) {
		synchronized (store) {
			java.util.List<String> l = new java.util.ArrayList<String>();
			for (String uri : store.requests)
				if (URI.create(uri).getPath().contains(pathPart))
					l.add(uri);
			return l;
		}
	}

	/** The feedback texts stored, oldest first. */
	public java.util.List<String> feedback() {
		synchronized (store) {
			java.util.List<String> l = new java.util.ArrayList<String>();
			for (Object o : store.records.getOrDefault("feedback", new java.util.ArrayList<Object>()))
				l.add(o.toString());
			return l;
		}
	}

	public void stop() {
		server.stop(0);
	}

	private static void serve(HttpExchange ex, Binary binary, JsonApi api) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && Binary.isFrame(body)) {
			byte[] reply = binary.handle(body);
			if (reply == null)
				send(ex, 404, "text/plain", "unknown command".getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "application/octet-stream", reply);
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		// forms come in the charset their Content-Type names (UTF-8 unless it says otherwise, e.g. GBK)
		String charset = type != null && type.toLowerCase().contains("charset=")
				? type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim() : "UTF-8";
		parseForm(uri.getRawQuery(), params, "UTF-8");
		// the user the request acts for, and the one it looks at, as headers (RSA tokens, URL-encoded)
		for (String h : new String[] {"Authorization-AccessToken", "Impersonate-AccessToken"})
			if (ex.getRequestHeaders().getFirst(h) != null)
				params.put(h, URLDecoder.decode(ex.getRequestHeaders().getFirst(h), "UTF-8"));
		int gz = gzipAt(body, type != null && type.contains("multipart") ? body.length : 1);
		if (gz >= 0) // gzipped records, alone or as the part of a multipart body
			body = readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body, gz, body.length - gz)));
		String text = new String(body, java.nio.charset.Charset.forName(charset)).trim();
		if (!text.isEmpty())
			params.put("body", text);
		if (type != null && type.contains("json") || text.startsWith("{")) {
			try {
				Object o = Json.parse(text);
				if (o instanceof Map)
					for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
						params.put(e.getKey().toString(), Store.str(e.getValue(), null));
			} catch (RuntimeException notJson) {
				// leave the body unread
			}
		} else if (!text.startsWith("["))
			parseForm(text, params, charset);
		Object reply = api.handle(host, uri.getPath() == null ? "/" : uri.getPath(), params);
		if (reply == null)
			send(ex, 404, "application/json", Json.write(JsonApi.fail(404, "no such path")).getBytes(StandardCharsets.UTF_8));
		else if (reply instanceof byte[]) // a file
			send(ex, 200, "application/octet-stream", (byte[]) reply);
		else if (reply instanceof String) // a plain-text answer, or a page
			send(ex, 200, ((String) reply).startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
					((String) reply).getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void parseForm(String s, Map<String, String> into, String charset) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	/** Where a gzip stream (1f 8b 08) starts among the first "within" bytes, or -1. */
	private static int gzipAt(byte[] b, int within) {
		for (int i = 0; i < within && i + 2 < b.length; i++)
			if ((b[i] & 0xff) == 0x1f && (b[i + 1] & 0xff) == 0x8b && b[i + 2] == 8)
				return i;
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: StandInServer DATA_DIR [PORT]");
			System.exit(2);
		}
		StandInServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("stand-in server on " + s.proxySetting() + " (run the app with -Dgalvizo.proxy="
				+ s.proxySetting() + ")");
	}
}
