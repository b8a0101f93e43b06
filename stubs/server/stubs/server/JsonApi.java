// Stand-in server: the app's JSON/text HTTP endpoints, routed by path (the host is ignored: one path stands under several hosts).
package stubs.server;

import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replies are {"status":0,"success":true,"message":..,"data":..}; status 0 is success, anything else a refusal.
 * Lists are paged with "page"/"pageIndex"/"Page" (1-based) and "size"/"pageSize"/"Pagesize" into {"pageIndex",
 * "pageSize","totalCount","totalPages","hasNextPage","results":[..]}. The user is named by the Authorization-AccessToken
 * header (or query parameter), else by "uid" (the doubleInfo the login gives), "guid", "idx", "userName" or "user".
 * The areas with many endpoints have their own files: AccountApi, MarketApi, CommunityApi, MncgApi.
 */
final class JsonApi {
	private final Store store;
	/** data/alert_key.der, once read. */
	private volatile java.security.interfaces.RSAPrivateKey privateKey;
	final MncgApi mncg;
	private final CommunityApi community;
	private final MarketApi market;
	private final AccountApi account;

	JsonApi(Store store) {
		this.store = store;
		this.mncg = new MncgApi(store, this);
		this.community = new CommunityApi(store, this);
		this.market = new MarketApi(store);
		this.account = new AccountApi(store, this);
	}

	/** Returns the reply document, or null for an unknown path (the caller answers 404). */
	@SuppressWarnings("unchecked")
	Object handle(String host, String path, Map<String, String> p) {
		String lc = path.toLowerCase();
		synchronized (store) {
			// ---- configuration and messages ----
			if (lc.endsWith("/platform/config/lite") || lc.endsWith("/platform/config/getthinroot"))
				return config("root");
			if (lc.endsWith("/platform/config/update")) // CStock.requestUpdateInfo: data{URL, n_maxVersion ..., Info}
				return config("update");
			if (lc.contains("/download/")) { // a file of data/files (the update package the document names)
				return file(new java.io.File(new java.io.File(store.dir, "files"), path.substring(path.lastIndexOf('/') + 1)));
			}
			if (lc.startsWith("/html/") && !lc.contains("..")) { // a page of data/html (the user agreement), as it is
				byte[] page = file(new java.io.File(store.dir, path.substring(1)));
				return page == null ? null : new String(page, java.nio.charset.StandardCharsets.UTF_8);
			}
			if (lc.endsWith("/platform/config/function"))
				return config("function");
			if (lc.endsWith("/platform/config/adv")) { // the ads of config/adv.json at the asked location (我的 6, 签到 1, shop 2)
				List<Object> ads = new ArrayList<Object>();
				for (Object ad : (List<Object>) store.config.getOrDefault("adv", new ArrayList<Object>()))
					if (Store.num(((Map<String, Object>) ad).get("location"), -1) == Store.num(p.get("location"), -2))
						ads.add(ad);
				return ok(ads);
			}
			if (lc.endsWith("/2pt/yx/getbootimg")) // CImageInfo: no boot picture unless config/bootimg.json names one
				return store.config.containsKey("bootimg") ? store.config.get("bootimg") : obj("status", 0, "imageUrl", "");
			if (lc.endsWith("/platform/message/list")) // CNotificationList: a page of messages.json, newest first
				return obj("xitong", messages(p));
			if (lc.endsWith("/platform/message/litecheck")) // the centre's dots: a message or a fired alert newer than seen
				return ok(obj("newMsg", !newer(store.messages, p.get("topbbid")).isEmpty(), "newAlert",
						triggered(Map.of("idx", Store.str(p.get("idx"), ""), "maxIdx", Store.str(p.get("topAlertId"), "0"))).size() > 0));
			if (lc.contains("/platform/message/"))
				return config(lc.substring(lc.lastIndexOf('/') + 1));
			if (lc.endsWith("/getinfo/getstock.aspx"))
				return stockList(p);
			if (lc.endsWith("/platform/f10/summary")) { // CF10Data: the stock's "f10" sections
				Map<String, Object> st = store.stock((int) Store.num(p.get("secucode"), -1));
				if (st == null)
					return fail(404, "没有这个代码");
				Map<String, Object> f10 = obj("secu", obj("OrgName", st.get("name")), "org", new ArrayList<Object>(),
						"finacial", new ArrayList<Object>(), "events", new ArrayList<Object>(), "ydjm", new ArrayList<Object>());
				if (st.get("f10") instanceof Map)
					f10.putAll((Map<String, Object>) st.get("f10"));
				return ok(f10);
			}
			// ---- market: hot tab, hot sectors and stocks, sector focus, diagnosis, reports ----
			Object m = market.handle(lc, p);
			if (m != null)
				return m;
			// ---- purchase, fee card: always refused (activation key and card: AccountApi) ----
			if (lc.contains("/2pt/gd/feecard") || lc.contains("/mobilepay/") || lc.contains("/shop/completeorder")
					|| lc.contains("/trade/fundsale"))
				return fail(403, "该功能不可用：未开通");
			// ---- accounts ----
			Object acc = account.handle(lc, p);
			if (acc != null)
				return acc;
			// ---- alerts ----
			if (lc.endsWith("/zl3/user/add.aspx")) { // CAlertRegist: "uid" (-1: not registered), alerts "o", history "h"
				Map<String, Object> u = user(p);
				return obj("status", 0, "uid", u == null ? "-1" : Store.str(u.get("userId"), "-1"), "msg",
						u == null ? "请先登录" : "", "o", new ArrayList<Object>(mine(store.alerts, p)), "h", triggered(p));
			}
			// alert replies name the user "uid" and carry "msg"; lists are in "o" (CAlertPullList, CAlertPullHisList),
			// a changed alert's id in "idx" (CAlertUpdateGoods)
			if (lc.endsWith("/zl3/alarm/add.aspx"))
				return addAlert(p);
			if (lc.endsWith("/zl3/alarm/get.aspx")) { // the user's alerts, of one stock when "stock" names it
				List<Object> l = new ArrayList<Object>();
				for (Map<String, Object> a : mine(store.alerts, p))
					if (p.get("stock") == null || Store.num(a.get("s"), -1) == Store.num(p.get("stock"), -2))
						l.add(a);
				return alertReply(p, "", "o", l);
			}
			if (lc.endsWith("/zl3/alarm/delete.aspx"))
				return deleteAlert(p) ? alertReply(p, "", "idx", Store.str(first(p, "stock", "s", "id"), ""))
						: alertReply(p, "预警不存在", "idx", "");
			if (lc.endsWith("/zl3/alarm/log.aspx")) { // history pages of 20, newest first: "more" when older ones remain
				List<Object> h = triggered(p);
				return alertReply(p, "", "more", h.size() > 20 ? 1 : 0, "o", new ArrayList<Object>(h.subList(0, Math.min(20, h.size()))));
			}
			if (lc.endsWith("/zl3/ws/d.aspx") || lc.endsWith("/fund/alert"))
				return obj("status", 0, "nt", 60, "o", triggered(p)); // CAlertPullGoods: heartbeat "nt", items "o"
			// ---- community ----
			if (lc.contains("/bbs/"))
				return community.handle(lc, p);
			if (lc.endsWith("/api/home/rule_new")) { // the simulated-trading rules page (Settings' ruleurl)
				Object rules = ((Map<String, Object>) store.config.getOrDefault("mncgsettings", obj())).get("rules");
				return html("模拟炒股规则", String.join("<br>", Store.str(rules, "").split("\n")));
			}
			// ---- simulated trading ----
			if (lc.contains("/api/mobile/trade/"))
				return mncg.handle(lc.substring(lc.lastIndexOf('/') + 1), p);
			// ---- feedback (FragSuggest reads the text 1 stored / 0 not), logs: recorded ----
			if (lc.endsWith("/feedback/insertfeedback.aspx")) {
				if (Store.str(p.get("feedcontent"), "").trim().isEmpty())
					return "0";
				store.record("feedback", p.get("feedcontent"));
				return "1";
			}
			if (lc.contains("/userasy/") || lc.contains("/ub/") || lc.contains("/feedback/") || lc.contains("/fund/settings")) {
				store.record(lc, p);
				return ok(null);
			}
		}
		return null;
	}

	/** Messages with ids above "topid" (pull-down) or below "lastid" (more), at most "pagesize". */
	private Map<String, Object> messages(Map<String, String> p) {
		List<Map<String, Object>> l = p.get("topid") != null ? newer(store.messages, p.get("topid")) : new ArrayList<Map<String, Object>>();
		if (p.get("topid") == null)
			for (Map<String, Object> m : store.messages)
				if (p.get("lastid") == null || Store.num(m.get("id"), 0) < Store.num(p.get("lastid"), 0))
					l.add(m);
		int size = (int) Store.num(p.get("pagesize"), 20);
		// "refresh": the newest message id, which the app sends back as the message check's "topbbid"
		return obj("refresh", store.messages.isEmpty() ? 0 : (long) Store.num(store.messages.get(0).get("id"), 0), "more", l.size() > size ? 1 : 0, "msgs",
				new ArrayList<Object>(l.subList(0, Math.min(size, l.size()))));
	}

	private static List<Map<String, Object>> newer(List<Map<String, Object>> items, String id) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : items)
			if (Store.num(m.get("id"), 0) > Store.num(id, 0))
				l.add(m);
		return l;
	}

	/** The data file's bytes, or null when it is not there. */
	private static byte[] file(java.io.File f) {
		try {
			return f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : null;
		} catch (java.io.IOException e) {
			return null;
		}
	}

	private Object config(String name) {
		Object c = store.config.get(name);
		if (c instanceof Map && ((Map<?, ?>) c).containsKey("status"))
			return c;
		return ok(c == null ? new ArrayList<Object>() : c);
	}

	/** A small page (served as text/html). */
	static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body
				+ "</p></body></html>";
	}

	static Map<String, Object> ok(Object data) {
		return obj("status", 0, "code", 0, "success", true, "message", "成功", "data", data);
	}

	static Map<String, Object> fail(int status, String message) {
		return obj("status", status, "code", status, "success", false, "message", message, "data", null);
	}

	Map<String, Object> user(Map<String, String> p) {
		Map<String, Object> u = tokenUser(p.get("Authorization-AccessToken"));
		if (u != null)
			return u;
		if (p.get("uid") != null)
			return store.userById((long) Store.num(p.get("uid"), -1));
		if (p.get("guid") != null) // zl3/user/add.aspx: the user name, RSA-encrypted with the app's assets/public_key.der
			return store.user(decrypt(p.get("guid")));
		if (p.get("idx") != null && p.get("userName") == null && p.get("user") == null) // zl3 alarm calls: the uid user/add gave
			return store.userById((long) Store.num(p.get("idx"), -1));
		return store.user(p.get("userName") != null ? p.get("userName") : p.get("user"));
	}

	/**
	 * The user of an access token (CUserInfo.buildAuthHeaders): "name|password|loginType|level|version", RSA-encrypted;
	 * a password that is no longer the user's names no one.
	 */
	private Map<String, Object> tokenUser(String token) {
		String[] f = token == null ? new String[0] : Store.str(decrypt(token), "").split("\\|");
		Map<String, Object> u = f.length > 1 ? store.user(f[0]) : null;
		return u != null && f[1].equals(u.get("password")) ? u : null;
	}

	/**
	 * Undoes the app's RsaEncryptor (block by block) with the private half of its public_key.der (data/alert_key.der,
	 * PKCS#8).
	 */
	private String decrypt(String base64) {
		try {
			if (privateKey == null) { // read once; a missing file names no user
				byte[] der = java.nio.file.Files.readAllBytes(new java.io.File(store.dir, "alert_key.der").toPath());
				privateKey = (java.security.interfaces.RSAPrivateKey) java.security.KeyFactory.getInstance("RSA")
						.generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(der));
			}
			java.security.interfaces.RSAPrivateKey key = privateKey;
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, key);
			// sent unescaped in a query, so a '+' of the Base64 text arrives as a space
			byte[] data = java.util.Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
			int block = (key.getModulus().bitLength() + 7) / 8;
			java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += block)
				plain.write(c.doFinal(data, i, Math.min(block, data.length - i)));
			return plain.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, Object> page(List<?> all, Map<String, String> p) {
		int size = (int) Store.num(first(p, "size", "pageSize", "Pagesize"), 20);
		int page = Math.max(1, (int) Store.num(first(p, "page", "pageIndex", "Page"), 1));
		int from = Math.min(all.size(), (page - 1) * size);
		int pages = (all.size() + size - 1) / Math.max(size, 1);
		// the paging shape of the app's CMncgPagableDataList
		return obj("pageIndex", page, "pageSize", size, "totalCount", all.size(), "totalPages", pages, "hasNextPage",
				page < pages, "results", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
	}

	/** The first of the keys the request has. */
	static String first(Map<String, String> p, String... keys) {
		for (String k : keys)
			if (p.get(k) != null)
				return p.get(k);
		return null;
	}

	private List<Map<String, Object>> mine(List<Map<String, Object>> items, Map<String, String> p) {
		Map<String, Object> u = user(p);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : items)
			if (u != null && u.get("userName").equals(m.get("user")))
				l.add(m);
		return l;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> byId(List<?> items, String id) {
		for (Object o : items)
			if (id != null && (long) Store.num(((Map<String, Object>) o).get("id"), -1) == (long) Store.num(id, -2))
				return (Map<String, Object>) o;
		return null;
	}

	/**
	 * The local stock list (YMTimerService / YMUpdateLocalStocksService): stocks and sectors (names by code), or the links
	 * of stocks to their sectors' codes, newer than time.
	 */
	private Object stockList(Map<String, String> p) {
		long since = (long) Store.num(p.get("time"), 0);
		List<Object> l = new ArrayList<Object>();
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.stocks);
		all.addAll(store.sectors);
		for (Map<String, Object> s : all) {
			long t = (long) Store.num(s.get("t"), 1);
			if (t <= since)
				continue;
			if ("b".equals(p.get("flag"))) {
				for (Object b : Store.listOf(s, "blocks"))
					for (Map<String, Object> sector : store.sectors)
						if (b.equals(sector.get("name")))
							l.add(obj("s", s.get("id"), "b", sector.get("id"), "t", t, "f", "add"));
			} else
				l.add(obj("n", s.get("name"), "c", Store.str(s.get("id"), ""), "t", t, "f", "add"));
		}
		return l;
	}

	/**
	 * One alert per user and goods, in the shape of the app's CAlertElement: "s" goods id, "n" name, "p1" price
	 * at/above, "p2" price at/below, "p5" rise %, "p6" fall % (0 = unused), "nt" notify type.
	 */
	private Map<String, Object> alertReply(Map<String, String> p, String msg, Object... kv) {
		Map<String, Object> u = user(p);
		Map<String, Object> r = obj("status", 0, "uid", u == null ? "-1" : Store.str(u.get("userId"), "-1"), "msg",
				u == null ? "请先登录" : msg);
		r.putAll(obj(kv));
		return r;
	}

	private Object addAlert(Map<String, String> p) {
		Map<String, Object> u = user(p);
		Map<String, Object> s = store.stock((int) Store.num(p.get("s") != null ? p.get("s")
				: p.get("stock") != null ? p.get("stock") : p.get("goodsId"), -1));
		if (u == null || s == null)
			return alertReply(p, "没有这个代码", "idx", "");
		deleteAlert(p);
		Map<String, Object> a = obj("id", (long) store.ids.incrementAndGet(), "user", u.get("userName"), "s", s.get("id"),
				"n", s.get("name"), "nt", (long) Store.num(p.get("nt"), 1));
		for (String k : new String[] {"p1", "p2", "p5", "p6"})
			a.put(k, Store.num(p.get(k), 0));
		store.alerts.add(a);
		return alertReply(p, "", "idx", Store.str(a.get("id"), ""));
	}

	/** Deletes the user's alerts of the stocks named by "stock" (goods ids, comma-separated), or the alert "id". */
	private boolean deleteAlert(Map<String, String> p) {
		Map<String, Object> u = user(p);
		String stocks = first(p, "stock", "s", "goodsId");
		List<String> goods = stocks == null ? null : java.util.Arrays.asList(stocks.split("[,;|]"));
		return u != null && store.alerts.removeIf(a -> u.get("userName").equals(a.get("user"))
				&& (goods != null ? goods.contains(Store.str(a.get("s"), "")) : Store.num(a.get("id"), -1) == Store.num(p.get("id"), -2)));
	}

	/**
	 * The user's alerts whose condition the current quote meets, newest first: of one "stock" if named, with ids
	 * above "maxIdx" / below "minIdx" if given, and (the push poll) fired after "date1" (yyyy-MM-dd HH:mm:ss) if given.
	 */
	private List<Object> triggered(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		long above = (long) Store.num(p.get("maxIdx"), 0), below = (long) Store.num(p.get("minIdx"), Long.MAX_VALUE);
		String firedAt = String.format("%d-%02d-%02d %02d:%02d:%02d", store.date / 10000, store.date / 100 % 100,
				store.date % 100, store.time / 10000, store.time / 100 % 100, store.time % 100);
		// every alert fires at the data's time: one added after the app's last poll fires at the time that poll saw, so
		// alerts of that time go out again (the app notifies an alert id once)
		if (p.get("date1") != null && firedAt.compareTo(p.get("date1")) < 0)
			return l;
		List<Map<String, Object>> mine = mine(store.alerts, p);
		mine.sort((x, y) -> Double.compare(Store.num(y.get("id"), 0), Store.num(x.get("id"), 0)));
		for (Map<String, Object> a : mine) {
			Map<String, Object> s = store.stock((int) Store.num(a.get("s"), -1));
			long id = (long) Store.num(a.get("id"), 0);
			if (s == null || id <= above || id >= below
					|| p.get("stock") != null && Store.num(a.get("s"), -1) != Store.num(p.get("stock"), -2))
				continue;
			double price = Store.num(s.get("price"), 0), pre = Store.num(s.get("preClose"), 0);
			double change = pre > 0 ? price / pre - 1 : 0; // p5 / p6 are fractions too (0.005 for 0.5%)
			double p1 = Store.num(a.get("p1"), 0), p2 = Store.num(a.get("p2"), 0), p5 = Store.num(a.get("p5"), 0),
					p6 = Store.num(a.get("p6"), 0);
			String why = p1 > 0 && price >= p1 ? "股价涨到" + p1 : p2 > 0 && price <= p2 ? "股价跌到" + p2
					: p5 > 0 && change >= p5 ? "涨幅达到" + Math.round(p5 * 10000) / 100.0 + "%"
					: p6 > 0 && -change >= p6 ? "跌幅达到" + Math.round(p6 * 10000) / 100.0 + "%" : null;
			if (why != null) // CAlertHisElement: type 1 (stock alert), goods "c", title "tt", content "ct", time "tm"
				l.add(obj("id", a.get("id"), "aid", a.get("id"), "t", 1, "s", 0, "c", a.get("s"), "m",
						(int) Store.num(a.get("s"), 0) / 1000000, "tt", a.get("n") + " " + why, "msg", why, "ct",
						a.get("n") + " 现价 " + price, "ab", why, "bk", "", "lb", a.get("n"), "u", "", "dt", 0, "tm",
						firedAt, "r", false));
		}
		return l;
	}
}
