package cn.galvizo;

import com.galvizo.data.AppState;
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
	 * Setting (system property galvizo.proxy=HOST:PORT, e.g. the local stand-in server of
	 * stubs/server): every HTTP request of the app, https and fixed IPs included, goes to it as a
	 * plain HTTP proxy request. Unset: the code behaves as written.
	 */
	public static final String STAND_IN = System.getProperty("galvizo.proxy");

	static {
		if (STAND_IN != null) { // HttpURLConnection users (AppUpdater)
			System.setProperty("http.proxyHost", STAND_IN.substring(0, STAND_IN.lastIndexOf(':')));
			System.setProperty("http.proxyPort", STAND_IN.substring(STAND_IN.lastIndexOf(':') + 1));
		}
	}

	/** Routes all of the client's requests through the galvizo.proxy setting, if set; returns whether it did. */
	public static boolean useStandIn(HttpClient httpClient) {
		if (STAND_IN == null)
			return false;
		final HttpHost proxy = new HttpHost(STAND_IN.substring(0, STAND_IN.lastIndexOf(':')),
				Integer.parseInt(STAND_IN.substring(STAND_IN.lastIndexOf(':') + 1)));
		httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		if (httpClient instanceof AbstractHttpClient) // https too, as a plain (untunnelled) proxy request
			((AbstractHttpClient) httpClient).setRoutePlanner(new HttpRoutePlanner() {
				public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) {
					return new HttpRoute(target, null, proxy, false);
				}
			});
		return true;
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
