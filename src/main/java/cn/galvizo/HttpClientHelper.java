package cn.galvizo;

import com.galvizo.data.AppState;
import com.mato.sdk.proxy.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public final class HttpClientHelper {

	public static void applyProxy(HttpClient httpClient, boolean enableVpn) {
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
