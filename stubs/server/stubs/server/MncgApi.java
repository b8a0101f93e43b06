// Stand-in server: the simulated-trading endpoints (/api/mobile/trade/*), computed from data/mncg.json and the orders posted.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.JsonApi.fail;
import static stubs.server.JsonApi.ok;
import static stubs.server.JsonApi.page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One account per user (mncg.json): "cash", "start" (the opening funds), "opened" (yyyy-MM-dd), "yields"
 * [[yyyyMMdd, total yield %]] (the history before today), "holdings" [{"id","secucode","secuname","qty","cost"}],
 * "orders" (newest first, state N waiting / T filled / C cancelled), "watch" [user names]. Another user is named by
 * his user id (the token the app puts in the Impersonate-AccessToken header, from the rows' "userid"/"secucode").
 * A limit order fills at once at the current price when the limit allows, else it waits until cancelled; a waiting
 * buy holds its money, a waiting sell its shares. Shares bought today can be sold from the next day.
 */
final class MncgApi {
	private static final double FEE_RATE = 0.0003;
	private static final double START = 100000.0;
	/** What a viewer may ask about another user (Impersonate-AccessToken). */
	private static final List<String> LOOK_AT = List.of("score", "getuseryield", "getsecushare", "getgroupbusiness",
			"getgroupbusinessdetails", "watchlist", "fanslist", "getbusinesstracking");
	private final Store store;
	private final JsonApi api;

	MncgApi(Store store, JsonApi api) {
		this.store = store;
		this.api = api;
	}

	@SuppressWarnings("unchecked")
	Object handle(String op, Map<String, String> p) {
		if (op.equals("settings"))
			return ok(settings(p.get("keys")));
		if (op.equals("topstock"))
			return topStock();
		if (op.equals("master"))
			return ok(page(master((int) Store.num(p.get("masterType"), 7)), p));
		Map<String, Object> u = api.user(p);
		if (u == null)
			return fail(401, "请先登录");
		Map<String, Object> a = account(u, op.equals("kaihu"));
		Map<String, Object> t = target(p, u);
		if (a == null && (t == u || !LOOK_AT.contains(op))) // another user's page opens without an account of one's own
			return fail(404, "尚未开户");
		Map<String, Object> ta = t == u ? a : account(t, false);
		if (ta == null)
			return fail(404, "该用户尚未开户");
		switch (op) {
		case "kaihu":
		case "info": // CMncgCreateCounterAccountData / CMncgGetCounterAccountData
			return ok(obj("userid", Store.str(u.get("userId"), ""), "accountid", "M" + u.get("userId"), "shaccount",
					"A" + u.get("userId"), "szaccount", "0" + u.get("userId"), "token", Store.str(u.get("userId"), ""),
					"zoneid", (int) Store.num(p.get("zoneid"), 0)));
		case "score":
			return ok(score(t, ta, u, a));
		case "area": { // CMncgMyArea: the contests of mncgsettings.json "areas", with their users and the user's yield
			List<Object> l = new ArrayList<Object>();
			for (Object o : Store.listOf(settings("areas"), "areas")) {
				Map<String, Object> m = new LinkedHashMap<String, Object>((Map<String, Object>) o);
				m.put("userTotal", store.accounts.size());
				m.put("glyield", totalYield(a));
				l.add(m);
			}
			return ok(l);
		}
		case "getuseryield": {
			List<Object> l = new ArrayList<Object>();
			for (Object o : Store.listOf(ta, "yields"))
				l.add(obj("date", Store.str(((List<?>) o).get(0), ""), "yield", ((List<?>) o).get(1)));
			l.add(obj("date", "" + store.date, "yield", totalYield(ta)));
			return ok(l);
		}
		case "getsecushare":
			return ok(page(holdings(ta), p));
		case "getentrust":
			return ok(page(Store.listOf(ta, "orders"), p));
		case "getbusiness":
			return ok(page(orders(ta, "T", null), p));
		case "getcancancelentrust":
			return ok(page(orders(ta, "N", null), p));
		case "getgroupbusiness":
			return ok(page(groups(ta), p));
		case "getgroupbusinessdetails": {
			List<Map<String, Object>> deals = orders(ta, "T", p.get("code"));
			Map<String, Object> d = page(deals, p);
			double pl = 0, amount = 0;
			for (Map<String, Object> o : deals) {
				pl += Store.num(o.get("profit"), 0);
				amount += Store.num(o.get("price"), 0) * Store.num(o.get("qty"), 0);
			}
			d.put("info", obj("secucode", p.get("code"), "secuname", deals.isEmpty() ? "" : deals.get(0).get("secuname"),
					"pl", pl, "yield", amount > 0 ? pl / amount * 100 : 0, "dealamt", amount));
			return ok(d);
		}
		case "watchbusiness":
		case "getbusinesstracking": { // the deals of the user looked at, or of the users the viewer watches
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : t != u ? List.of(t) : watched(a)) {
				Map<String, Object> wa = account(w, false);
				if (wa != null)
					for (Map<String, Object> o : orders(wa, "T", null))
						rows.add(obj("userid", w.get("userId"), "username", w.get("nickName"), "secucode", o.get("secucode"),
								"secuname", o.get("secuname"), "price", o.get("price"), "tradeside", o.get("direction"),
								"tradedate", o.get("date"), "tradetime", o.get("time"), "itemkey", o.get("id"), "remark", ""));
			}
			return ok(page(rows, p));
		}
		case "watchlist":
			return ok(page(userRows(watched(ta)), p));
		case "fanslist":
			return ok(page(userRows(fans(t)), p));
		case "addwatch":
		case "cancelwatch": {
			Map<String, Object> f = store.userById((long) Store.num(p.get("friendToken"), -1));
			if (f == null || f == u)
				return fail(1, "用户不存在");
			List<Object> w = Store.listOf(a, "watch");
			w.remove(f.get("userName"));
			if (op.equals("addwatch"))
				w.add(f.get("userName"));
			return ok(obj("watch", w.size()));
		}
		case "getconvertfunds": // CMncgGetConvertFunds: the profit above the opening funds may turn into coins
			return ok(obj("funds", Math.max(0, Math.floor(assets(a) - start(a))), "profitRate", totalYield(a), "coins",
					Store.num(u.get("points"), 0)));
		case "fundreset": {
			if (Store.num(u.get("points"), 0) < 300) // the user's coins (his points)
				return fail(2, "金币不足");
			u.put("points", (long) Store.num(u.get("points"), 0) - 300);
			a.put("cash", start(a));
			Store.listOf(a, "holdings").clear();
			Store.listOf(a, "orders").removeIf(o -> "N".equals(((Map<String, Object>) o).get("state")));
			return ok(null);
		}
		case "cancelorder":
			return cancel(a, Store.str(p.get("request"), ""));
		case "entrust":
			return entrust(a, p);
		default:
			return null;
		}
	}

	/** The user the request looks at (Impersonate-AccessToken: a user id), else the viewer. */
	private Map<String, Object> target(Map<String, String> p, Map<String, Object> viewer) {
		String token = p.get("Impersonate-AccessToken");
		Map<String, Object> t = token == null ? null : store.userById((long) Store.num(token, -1));
		return t != null ? t : viewer;
	}

	private Map<String, Object> account(Map<String, Object> u, boolean create) {
		Map<String, Object> a = store.account(u);
		if (a != null || !create)
			return a;
		a = obj("user", u.get("userName"), "cash", START, "start", START, "opened", store.isoDate(),
				"holdings", new ArrayList<Object>(), "orders", new ArrayList<Object>());
		store.accounts.add(a);
		return a;
	}

	private static double start(Map<String, Object> a) {
		return Store.num(a.get("start"), START);
	}

	@SuppressWarnings("unchecked")
	private double assets(Map<String, Object> a) {
		double v = Store.num(a.get("cash"), 0) + marketValue(a);
		for (Map<String, Object> o : orders(a, "N", null)) // money held by waiting buys
			if ("B".equals(o.get("type")))
				v += Store.num(o.get("price"), 0) * Store.num(o.get("qty"), 0) + Store.num(o.get("fee"), 0);
		return v;
	}

	/** The holdings at the current price (the money waiting buys hold is not in it). */
	@SuppressWarnings("unchecked")
	private double marketValue(Map<String, Object> a) {
		double v = 0;
		for (Object o : Store.listOf(a, "holdings"))
			v += Store.num(((Map<String, Object>) o).get("qty"), 0) * price((Map<String, Object>) o);
		return v;
	}

	private double price(Map<String, Object> h) {
		Map<String, Object> s = store.stock((int) Store.num(h.get("id"), -1));
		return s == null ? Store.num(h.get("cost"), 0) : Store.num(s.get("price"), 0);
	}

	double totalYield(Map<String, Object> a) {
		return (assets(a) / start(a) - 1) * 100;
	}

	/** The total yield's change since the first history entry at or after the date (weekly, monthly). */
	private double yieldSince(Map<String, Object> a, int days) {
		int from = Store.daysBefore(store.date, days);
		for (Object o : Store.listOf(a, "yields"))
			if (Store.num(((List<?>) o).get(0), 0) >= from)
				return (1 + totalYield(a) / 100) / (1 + Store.num(((List<?>) o).get(1), 0) / 100) * 100 - 100;
		return totalYield(a);
	}

	/** CMncgScoreData, of the user looked at (t) as the viewer (u) sees it. */
	private Map<String, Object> score(Map<String, Object> t, Map<String, Object> ta, Map<String, Object> u,
			Map<String, Object> a) {
		double market = marketValue(ta), pl = 0;
		for (Map<String, Object> h : holdings(ta))
			pl += Store.num(h.get("profit"), 0);
		return obj("userid", Store.str(t.get("userId"), ""), "name", t.get("nickName"), "kaiHuOn", ta.get("opened"),
				"totalcpt", "" + assets(ta), "totalmkt", "" + market, "fundbanlances", "" + Store.num(ta.get("cash"), 0),
				"startcpt", "" + start(ta), "secushare_glpl", "" + pl, "glyield", "" + totalYield(ta), "weekyield",
				"" + yieldSince(ta, 7), "monthyield", "" + yieldSince(ta, 30), "rankid", "" + rank(ta), "totalWatch",
				"" + watched(ta).size(), "totalFans", "" + fans(t).size(), "totalBusinessTracing",
				"" + orders(ta, "T", null).size(), "watchState",
				a != null && Store.listOf(a, "watch").contains(t.get("userName")) ? "1" : "0",
				"isMe", t == u ? "1" : "0");
	}

	int rank(Map<String, Object> a) {
		int r = 1;
		for (Map<String, Object> o : store.accounts)
			if (totalYield(o) > totalYield(a))
				r++;
		return r;
	}

	/** GetSecushare rows (CMncgSecushareListItem), priced now. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> holdings(Map<String, Object> a) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object o : Store.listOf(a, "holdings")) {
			Map<String, Object> h = (Map<String, Object>) o;
			double qty = Store.num(h.get("qty"), 0), price = price(h), cost = Store.num(h.get("cost"), 0);
			Map<String, Object> s = store.stock((int) Store.num(h.get("id"), -1));
			double pre = s == null ? price : Store.num(s.get("preClose"), price);
			l.add(obj("id", h.get("id"), "secucode", h.get("secucode"), "secuname", h.get("secuname"), "code",
					h.get("secucode"), "name", h.get("secuname"), "qty", (long) qty, "availablequantity", available(a, h),
					"cost", cost, "price", price, "marketvalue", qty * price, "profit", (price - cost) * qty,
					"changepercent", pre > 0 ? (price / pre - 1) * 100 : 0, "changerate", price - pre));
		}
		return l;
	}

	/** The shares of a holding that may be sold: not bought today, not held by a waiting sell. */
	private long available(Map<String, Object> a, Map<String, Object> h) {
		long held = (long) Store.num(h.get("qty"), 0);
		for (Map<String, Object> d : orders(a, null, h.get("secucode").toString()))
			if ("B".equals(d.get("type")) && "T".equals(d.get("state")) && ("" + store.date).equals(d.get("date"))
					|| "S".equals(d.get("type")) && "N".equals(d.get("state")))
				held -= (long) Store.num(d.get("qty"), 0); // bought today, or held by a waiting sell
		return Math.max(0, held);
	}

	/** The account's orders in a state (null: any), of one code (null: any). */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> orders(Map<String, Object> a, String state, String code) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object o : Store.listOf(a, "orders")) {
			Map<String, Object> m = (Map<String, Object>) o;
			if ((state == null || state.equals(m.get("state"))) && (code == null || code.equals(m.get("secucode"))))
				l.add(m);
		}
		return l;
	}

	/** GetGroupBusiness: one row per stock dealt, its latest deal with the stock's summed volume and profit. */
	private List<Map<String, Object>> groups(Map<String, Object> a) {
		Map<Object, Map<String, Object>> g = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> o : orders(a, "T", null)) {
			Map<String, Object> row = g.get(o.get("secucode"));
			if (row == null)
				g.put(o.get("secucode"), row = new LinkedHashMap<String, Object>(o));
			else {
				row.put("volume", Store.num(row.get("volume"), 0) + Store.num(o.get("qty"), 0));
				row.put("profit", Store.num(row.get("profit"), 0) + Store.num(o.get("profit"), 0));
			}
		}
		return new ArrayList<Map<String, Object>>(g.values());
	}

	private List<Map<String, Object>> watched(Map<String, Object> a) {
		return store.usersListed(a, "watch");
	}

	private List<Map<String, Object>> fans(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : store.accounts)
			if (Store.listOf(a, "watch").contains(u.get("userName")) && store.user(a.get("user").toString()) != null)
				l.add(store.user(a.get("user").toString()));
		return l;
	}

	/** WatchList / FansList rows (CMncgWatchListItem): "userid" is the token that opens the user. */
	private List<Map<String, Object>> userRows(List<Map<String, Object>> users) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : users) {
			Map<String, Object> wa = account(w, false);
			double y = wa == null ? 0 : totalYield(wa);
			l.add(obj("userid", Store.str(w.get("userId"), ""), "watcheduserid", Store.str(w.get("userId"), ""), "username",
					w.get("userName"), "name", w.get("nickName"), "headicon", 0, "fanscount", fans(w).size(), "totalrank",
					wa == null ? 0 : rank(wa), "totalyield", y, "weeklyyield", wa == null ? 0 : yieldSince(wa, 7),
					"yieldrate", y, "compositeyield", y, "successrate", wa == null ? 0 : winRate(wa), "positionratio",
					wa == null ? 0 : marketValue(wa) / assets(wa) * 100, "index", l.size() + 1));
		}
		return l;
	}

	private double winRate(Map<String, Object> a) {
		int sells = 0, wins = 0;
		for (Map<String, Object> o : orders(a, "T", null))
			if ("S".equals(o.get("type"))) {
				sells++;
				wins += Store.num(o.get("profit"), 0) > 0 ? 1 : 0;
			}
		return sells == 0 ? 0 : wins * 100.0 / sells;
	}

	/**
	 * Master rows (CMncgMasterListItem), ranked by the list's yield: 2 weekly, 3 monthly, else total. The app shows
	 * "totalassets" and "marketvalue" as percents: the assets against the opening funds, the holdings' share of them.
	 */
	private List<Map<String, Object>> master(int type) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : store.accounts) {
			Map<String, Object> u = store.user(a.get("user").toString());
			if (u == null)
				continue;
			double total = assets(a);
			l.add(obj("userid", Store.str(u.get("userId"), ""), "secucode", Store.str(u.get("userId"), ""), "username",
					u.get("nickName"), "totalassets", total / start(a) * 100, "marketvalue",
					marketValue(a) / total * 100,
					"totalprofitrate", totalYield(a), "weekprofitrate", yieldSince(a, 7), "monthprofitrate", yieldSince(a, 30),
					"winrate", winRate(a), "holdcount", Store.listOf(a, "holdings").size(), "tradecount",
					orders(a, "T", null).size()));
		}
		String key = type == 2 ? "weekprofitrate" : type == 3 ? "monthprofitrate" : "totalprofitrate";
		l.sort(Comparator.comparingDouble((Map<String, Object> m) -> Store.num(m.get(key), 0)).reversed());
		for (int i = 0; i < l.size(); i++)
			l.get(i).put("rank", i + 1);
		return l;
	}

	/** TopStock (CMncgTopStockData): the stocks the accounts hold most of, by holders, as six-digit codes. */
	@SuppressWarnings("unchecked")
	private Object topStock() {
		Map<Object, Integer> holders = new LinkedHashMap<Object, Integer>();
		for (Map<String, Object> a : store.accounts)
			for (Object o : Store.listOf(a, "holdings"))
				holders.merge(((Map<String, Object>) o).get("id"), 1, Integer::sum);
		List<Object> l = new ArrayList<Object>();
		holders.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
			Map<String, Object> s = store.stock((int) Store.num(e.getKey(), -1));
			if (s != null)
				l.add(obj("code", s.get("code"), "name", s.get("name"), "count", e.getValue()));
		});
		return obj("status", "0", "message", "", "data", l);
	}

	/** Settings (CMncgSettingsData): the asked "keys" (trade.rule, trade.mastermenu ...) from config/mncgsettings.json. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> settings(String keys) {
		Map<String, Object> all = (Map<String, Object>) store.config.get("mncgsettings");
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		if (all != null && keys != null)
			for (String k : keys.split(","))
				if (all.get(k.trim()) instanceof Map)
					d.putAll((Map<String, Object>) all.get(k.trim()));
		return d;
	}

	/** Entrust: code (looked up as a code first), limit price (empty: the current price), amount, type 1 buy / 2 sell. */
	@SuppressWarnings("unchecked")
	private Object entrust(Map<String, Object> a, Map<String, String> p) {
		Map<String, Object> s = store.stockByCode(Store.str(p.get("code"), ""));
		long qty = (long) Store.num(p.get("amount"), 0);
		boolean buy = !"2".equals(p.get("type"));
		if (s == null)
			return fail(1, "没有这个代码");
		if (qty <= 0 || buy && qty % 100 != 0)
			return fail(1, "委托数量错误");
		double now = Store.num(s.get("price"), 0);
		double limit = Store.num(p.get("price"), now);
		boolean fills = buy ? limit >= now : limit <= now;
		double price = fills ? now : limit, cost = price * qty;
		double fee = Math.round(cost * FEE_RATE * 100) / 100.0, profit = 0, profitRate = 0;
		Map<String, Object> held = null;
		for (Object o : Store.listOf(a, "holdings"))
			if (((Map<String, Object>) o).get("secucode").equals(s.get("code")))
				held = (Map<String, Object>) o;
		if (buy) {
			if (cost + fee > Store.num(a.get("cash"), 0))
				return fail(2, "可用资金不足");
			a.put("cash", Store.num(a.get("cash"), 0) - cost - fee);
			if (fills) {
				if (held == null)
					Store.listOf(a, "holdings").add(held = obj("id", s.get("id"), "secucode", s.get("code"), "secuname",
							s.get("name"), "qty", 0L, "cost", 0.0));
				double q = Store.num(held.get("qty"), 0);
				held.put("cost", (Store.num(held.get("cost"), 0) * q + cost + fee) / (q + qty));
				held.put("qty", (long) q + qty);
			}
		} else {
			if (held == null || available(a, held) < qty)
				return fail(3, "可卖数量不足");
			if (fills) {
				double bought = Store.num(held.get("cost"), 0);
				profit = (price - bought) * qty - fee;
				profitRate = bought > 0 ? profit / (bought * qty) * 100 : 0;
				held.put("qty", (long) Store.num(held.get("qty"), 0) - qty);
				if (Store.num(held.get("qty"), 0) == 0)
					Store.listOf(a, "holdings").remove(held);
				a.put("cash", Store.num(a.get("cash"), 0) + cost - fee);
			}
		}
		// one record serves the entrust list (CMncgEntrustListItem), the deal list (CMncgBusinessListItem) and the
		// cancellable list (CMncgCancellationListItem); "date" yyyyMMdd, "time" HH:mm:ss
		long id = store.ids.incrementAndGet();
		String time = String.format("%02d:%02d:%02d", store.time / 10000, store.time / 100 % 100, store.time % 100);
		Map<String, Object> order = obj("id", id, "orderid", "" + id, "entrustno", "" + id, "ordercategory", "0", "goodsId",
				s.get("id"), "secucode", s.get("code"), "secuname", s.get("name"), "type", buy ? "B" : "S", "direction",
				buy ? "B" : "S", "businesstype", buy ? "B" : "S", "price", price, "qty", qty, "volume", qty,
				"cancelablequantity", fills ? "0" : "" + qty, "fee", fee, "profit", profit, "profitrate", profitRate, "date",
				"" + store.date, "time", time, "entrusttime", time, "state", fills ? "T" : "N");
		Store.listOf(a, "orders").add(0, order);
		Map<String, Object> r = ok(order);
		r.put("message", fills ? "委托已成交" : "委托已提交，等待成交");
		return r;
	}

	/** CancelOrder: request "orderId,orderType,orderNumber,orderCategory|..."; cancels the waiting ones named. */
	@SuppressWarnings("unchecked")
	private Object cancel(Map<String, Object> a, String request) {
		int n = 0;
		for (String item : request.split("\\|"))
			for (Map<String, Object> o : orders(a, "N", null))
				if (o.get("orderid").equals(item.split(",")[0])) {
					o.put("state", "C");
					o.put("cancelablequantity", "0");
					if ("B".equals(o.get("type")))
						a.put("cash", Store.num(a.get("cash"), 0) + Store.num(o.get("price"), 0) * Store.num(o.get("qty"), 0)
								+ Store.num(o.get("fee"), 0));
					n++;
				}
		return n == 0 ? fail(1, "没有可撤的委托") : ok(obj("cancelled", n));
	}
}
