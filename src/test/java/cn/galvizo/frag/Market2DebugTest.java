package cn.galvizo.frag;

import cn.galvizo.level2.CStock;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StandInServer;

/** TEMPORARY debug (market-2 helper), to be deleted. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class Market2DebugTest {
	static HttpServer logProxy(final int target) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			String uri = ex.getRequestURI().toString();
			HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", target)));
			c.setRequestMethod(ex.getRequestMethod());
			ex.getRequestHeaders().forEach((k, v) -> { if (k != null && !k.equalsIgnoreCase("Content-Length")) c.setRequestProperty(k, v.get(0)); });
			if (body.length > 0) { c.setDoOutput(true); c.getOutputStream().write(body); }
			int code = c.getResponseCode();
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			byte[] rep = in == null ? new byte[0] : in.readAllBytes();
			String bs = body.length > 1 && (body[0]&0xff)==0x22 ? hex(body) : new String(body, "UTF-8");
			String rs = rep.length > 1 && ((rep[0]&0xff)==0x22||(rep[0]&0xff)==0x31) ? hex(rep) : new String(rep, "UTF-8");
			System.err.println("PROXY " + ex.getRequestMethod() + " " + uri + "\n  REQ " + bs + "\n  REP " + code + " " + rs);
			ex.sendResponseHeaders(code, rep.length == 0 ? -1 : rep.length);
			if (rep.length > 0) ex.getResponseBody().write(rep);
			ex.close();
		});
		s.start();
		return s;
	}
	static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (int i = 0; i < Math.min(b.length, 600); i++) sb.append(String.format("%02x", b[i])); return sb + " (" + b.length + ")"; }

	@Test
	public void c_login() throws Exception { System.setProperty("m2.which", "login"); debug(); }
	@Test
	public void d_alert() throws Exception { System.setProperty("m2.which", "alert"); debug(); }
	@Test
	public void a_quote() throws Exception { System.setProperty("m2.which", "quote"); debug(); }
	@Test
	public void b_zxg() throws Exception { System.setProperty("m2.which", "zxg"); debug(); }

	public void debug() throws Exception {
		StandInServer server = MarketScreens.server();
		HttpServer p = logProxy(server.port());
		System.setProperty("galvizo.proxy", "127.0.0.1:" + p.getAddress().getPort());
		if (cn.galvizo.level2.service.HttpRequestManager.getHttpClient() != null) cn.galvizo.HttpClientHelper.useStandIn(cn.galvizo.level2.service.HttpRequestManager.getHttpClient());
		try {
			String which = System.getProperty("m2.which", "quote");
			CStock stock = MarketScreens.start();
			System.err.println("=== started, opening " + which);
			if (which.equals("quote")) {
				stock.openQuote(stock.getHomeFragment(), null, new int[] { 600519 }, 0, null);
				FragQuote q = MarketScreens.shown(stock, FragQuote.class);
				MarketScreens.idle(5);
 System.err.println("=== goods " + q.currentGoods + " name=" + (q.currentGoods == null ? null : q.currentGoods.name + " price=" + q.currentGoods.price));
			}
			if (which.equals("login")) {
				final boolean[] r = new boolean[2];
				stock.getHomeFragment().loginWithAccount("demo", "demo123", new BaseFragment.LoginCallback() {
					public void onSuccess2() { r[0] = true; }
					public void onFailure() { r[1] = true; }
				});
				MarketScreens.idle(5);
				com.galvizo.data.user.CUserInfo u = com.galvizo.data.DataCenter.getInstance().getUserInfo();
				System.err.println("=== login ok=" + r[0] + " fail=" + r[1] + " loggedIn=" + u.loggedIn + " result=" + (u.loginResult == null ? null : u.loginResult.code + " " + u.loginResult.message) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			if (which.equals("alert")) {
				final boolean[] r = new boolean[2];
				stock.getHomeFragment().loginWithAccount("demo", "demo123", new BaseFragment.LoginCallback() {
					public void onSuccess2() { r[0] = true; }
					public void onFailure() { r[1] = true; }
				});
				MarketScreens.idle(3);
				System.err.println("=== login " + r[0]);
				android.os.Bundle args = new android.os.Bundle();
				args.putParcelable("goods", new com.galvizo.data.quote.CGoods(600519, "贵州茅台"));
				stock.openAlertAdd(stock.getHomeFragment()).setArguments(args);
				FragAlertAdd add = MarketScreens.shown(stock, FragAlertAdd.class);
				MarketScreens.idle(2);
				System.err.println("=== uid " + com.galvizo.data.DataCenter.getInstance().getUserInfo().authUserId + " SUBMIT");
				((android.widget.CheckBox) add.findViewById2(cn.galvizo.newer.R.id.alert_add_rise_cb)).setChecked(true);
				((android.widget.EditText) add.findViewById2(cn.galvizo.newer.R.id.alert_add_rise_edt)).setText("1800");
				add.findViewById2(cn.galvizo.newer.R.id.alert_add_submit).performClick();
				MarketScreens.idle(4);
				System.err.println("=== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			if (which.equals("zxg")) {
				FragZXG zxg = MarketScreens.find(stock.getSupportFragmentManager(), FragZXG.class);
				com.galvizo.data.DataCenter.getInstance().getUserOptionalStockInfo().addGoods(600519);
				zxg.onResume();
				MarketScreens.idle(5);
				android.widget.ListView list = (android.widget.ListView) zxg.findViewById(cn.galvizo.newer.R.id.lv_zxg_smlv);
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) { android.view.View v = list.getAdapter().getView(i, null, list); android.view.View t = v.findViewById(cn.galvizo.newer.R.id.tvZxgItemStockName); System.err.println("=== row " + i + " " + v + " " + (t == null ? null : ((android.widget.TextView) t).getText())); }
				System.err.println("=== zxg list count " + (list.getAdapter() == null ? -1 : list.getAdapter().getCount()) + " codes " + java.util.Arrays.toString(com.galvizo.data.DataCenter.getInstance().getUserOptionalStockInfo().goodsIds.toArray()));
			}
		} finally { p.stop(0); server.stop(); }
	}
}
