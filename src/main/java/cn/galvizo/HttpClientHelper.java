package cn.galvizo;

import com.galvizo.data.AppState;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import com.mato.sdk.proxy.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public final class HttpClientHelper {

	/**
	 * Setting: the system property galvizo.proxy=HOST:PORT (e.g. the local stand-in server of
	 * stubs/server). When set, every HTTP request of the app, https and fixed IPs included, goes to
	 * it as a plain HTTP proxy request. Unset: the code behaves as written.
	 */
	public static final String STAND_IN_SETTING = "galvizo.proxy";

	/** Routes all of the client's requests through the galvizo.proxy setting, if set; returns whether it did. */
	public static boolean useStandIn(HttpClient httpClient) {
		InetSocketAddress standIn = standInAddress();
		if (standIn == null)
			return false;
		final HttpHost proxy = new HttpHost(standIn.getHostString(), standIn.getPort());
		httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		if (httpClient instanceof AbstractHttpClient) // https too, as a plain (untunnelled) proxy request
			((AbstractHttpClient) httpClient).setRoutePlanner(new HttpRoutePlanner() {
				public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) {
					return new HttpRoute(target, null, proxy, false);
				}
			});
		return true;
	}

	/** Opens url, through the galvizo.proxy setting if set (https too, as a plain proxy request, as useStandIn). */
	public static URLConnection openConnection(URL url) throws IOException {
		InetSocketAddress standIn = standInAddress();
		if (standIn == null)
			return url.openConnection();
		java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, standIn);
		return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection(proxy);
	}

	/** The galvizo.proxy setting's HOST:PORT, null when unset. */
	private static InetSocketAddress standInAddress() {
		String standIn = System.getProperty(STAND_IN_SETTING);
		if (standIn == null)
			return null;
		int colon = standIn.lastIndexOf(':');
		return new InetSocketAddress(standIn.substring(0, colon), Integer.parseInt(standIn.substring(colon + 1)));
	}

	public static void applyProxy(HttpClient httpClient, boolean enableVpn) {
		if (useStandIn(httpClient))
			return;
		String proxyHost = null;
		int proxyPort = 0;
		// On first run the Proxy address wins. Otherwise the system proxy is used, unless
		// enableVpn is set. With no host the client is unchanged.
		if (AppState.firstRun && Proxy.getAddress() != null) {
			proxyHost = Proxy.getAddress().getHost();
			proxyPort = Proxy.getAddress().getPort();
		} else if (!enableVpn) {
			proxyHost = android.net.Proxy.getDefaultHost();
			proxyPort = android.net.Proxy.getDefaultPort();
		}
		if (proxyHost != null) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			// Apache HttpClient's default-proxy route parameter.
			httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		}
	}
}
