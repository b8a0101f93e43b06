// Stand-in server: the app's JSON/text HTTP endpoints, routed by path (the host is ignored: one path stands under several hosts).
package stubs.server;

import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Replies are {"status":0,"message":..,"data":..}; status 0 is success, anything else a refusal. Lists are paged
 * with "page" (1-based) and "size" (or "pageSize"); the user is named by "uid" (the doubleInfo the login gives),
 * "userName" or "user".
 */
final class JsonApi {
	private final Store store;

	JsonApi(Store store) {
		this.store = store;
	}

	/** Returns the reply document, or null for an unknown path (the caller answers 404). */
	Object handle(String host, String path, Map<String, String> p) {
		String lc = path.toLowerCase();
		synchronized (store) {
			// ---- configuration and messages ----
			if (lc.endsWith("/platform/config/lite") || lc.endsWith("/platform/config/getthinroot"))
				return config("root");
			if (lc.endsWith("/platform/config/update"))
				return ok(store.config.containsKey("update") ? store.config.get("update")
						: obj("n_maxVersion", 1, "n_midVersion", 1, "n_minVersion", 0, "URL", "", "info", "已是最新版本"));
			if (lc.endsWith("/platform/config/function"))
				return config("function");
			if (lc.endsWith("/platform/config/adv") || lc.endsWith("/2pt/yx/getbootimg"))
				return config("adv");
			if (lc.contains("/platform/message/"))
				return config(lc.substring(lc.lastIndexOf('/') + 1));
			if (lc.endsWith("/getinfo/getstock.aspx"))
				return stockList(p);
			// ---- purchase, activation, fee card: always refused ----
			if (lc.contains("/2pt/jhm/") || lc.contains("/2pt/cz/") || lc.contains("/2pt/gd/feecard")
					|| lc.contains("/mobilepay/") || lc.contains("/shop/completeorder") || lc.contains("/trade/fundsale"))
				return fail(403, "该功能不可用：未开通");
			// ---- accounts ----
			if (lc.endsWith("/checkusername"))
				return store.user(p.get("userName")) == null ? ok(obj("exists", false)) : fail(1, "用户名已存在");
			if (lc.endsWith("/usernameregistration") || lc.endsWith("/mobileregistration") || lc.endsWith("/2pt/rg/register"))
				return register(p);
			if (lc.endsWith("/changepassowrd"))
				return changePassword(p);
			if (lc.endsWith("/getvcode") || lc.endsWith("/getverificationcode"))
				return fail(2, "短信服务不可用");
			if (lc.endsWith("/chkvcode") || lc.endsWith("/checkverificationcode"))
				return fail(2, "验证码错误");
			if (lc.endsWith("/platform/user/getinfo")) {
				Map<String, Object> u = user(p);
				return u == null ? fail(401, "请先登录")
						: ok(obj("UserName", u.get("userName"), "nickName", u.get("nickName"), "userLevel", 0,
								"userexp", 0, "TotalPoint", 0));
			}
			// ---- alerts ----
			if (lc.endsWith("/zl3/user/add.aspx")) {
				Map<String, Object> u = user(p);
				return ok(obj("authUserId", u == null ? 0 : u.get("userId"), "registered", u != null));
			}
			if (lc.endsWith("/zl3/alarm/add.aspx"))
				return addAlert(p);
			if (lc.endsWith("/zl3/alarm/get.aspx"))
				return ok(page(mine(store.alerts, p), p));
			if (lc.endsWith("/zl3/alarm/delete.aspx"))
				return deleteById(store.alerts, p) ? ok(null) : fail(404, "预警不存在");
			if (lc.endsWith("/zl3/alarm/log.aspx") || lc.endsWith("/zl3/ws/d.aspx") || lc.endsWith("/fund/alert"))
				return ok(obj("type", 60, "list", triggered(p)));
			// ---- community ----
			if (lc.endsWith("/bbs/topic/create"))
				return createPost(p);
			if (lc.endsWith("/bbs/topic/reply"))
				return reply(p);
			if (lc.endsWith("/bbs/topic/view")) {
				Map<String, Object> post = byId(store.posts, p.get("id"));
				return post == null ? fail(404, "帖子不存在") : ok(post);
			}
			if (lc.endsWith("/bbs/topic/postreplies")) {
				Map<String, Object> post = byId(store.posts, p.get("id"));
				return post == null ? fail(404, "帖子不存在") : ok(page(Store.listOf(post, "replies"), p));
			}
			if (lc.endsWith("/bbs/bar") || lc.endsWith("/bbs/bar/summary"))
				return ok(page(bar(p.get("bar") != null ? p.get("bar") : p.get("code")), p));
			if (lc.contains("/bbs/my/"))
				return ok(page(mine(store.posts, p), p));
			// ---- simulated trading ----
			if (lc.contains("/api/mobile/trade/"))
				return trade(lc.substring(lc.lastIndexOf('/') + 1), p);
			// ---- logs and feedback: recorded ----
			if (lc.contains("/userasy/") || lc.contains("/ub/") || lc.contains("/feedback/")
					|| lc.contains("/fund/settings") || lc.contains("/platform/signin/")) {
				store.record(lc, p);
				return ok(null);
			}
		}
		return null;
	}

	private Object config(String name) {
		Object c = store.config.get(name);
		if (c instanceof Map && ((Map<?, ?>) c).containsKey("status"))
			return c;
		return ok(c == null ? new ArrayList<Object>() : c);
	}

	static Map<String, Object> ok(Object data) {
		return obj("status", 0, "message", "成功", "data", data);
	}

	static Map<String, Object> fail(int status, String message) {
		return obj("status", status, "message", message, "data", null);
	}

	private Map<String, Object> user(Map<String, String> p) {
		if (p.get("uid") != null)
			return store.userById((long) Store.num(p.get("uid"), -1));
		return store.user(p.get("userName") != null ? p.get("userName") : p.get("user"));
	}

	private static Map<String, Object> page(List<?> all, Map<String, String> p) {
		int size = (int) Store.num(p.get("size") != null ? p.get("size") : p.get("pageSize"), 20);
		int page = Math.max(1, (int) Store.num(p.get("page") != null ? p.get("page") : p.get("pageIndex"), 1));
		int from = Math.min(all.size(), (page - 1) * size);
		return obj("total", all.size(), "page", page, "pageCount", (all.size() + size - 1) / Math.max(size, 1),
				"list", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
	}

	private List<Map<String, Object>> mine(List<Map<String, Object>> items, Map<String, String> p) {
		Map<String, Object> u = user(p);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : items)
			if (u != null && u.get("userName").equals(m.get("user")))
				l.add(m);
		return l;
	}

	private static Map<String, Object> byId(List<Map<String, Object>> items, String id) {
		for (Map<String, Object> m : items)
			if (id != null && (long) Store.num(m.get("id"), -1) == (long) Store.num(id, -2))
				return m;
		return null;
	}

	private static boolean deleteById(List<Map<String, Object>> items, Map<String, String> p) {
		for (Iterator<Map<String, Object>> it = items.iterator(); it.hasNext();)
			if ((long) Store.num(it.next().get("id"), -1) == (long) Store.num(p.get("id"), -2)) {
				it.remove();
				return true;
			}
		return false;
	}

	/** The local stock list (YMTimerService / YMUpdateLocalStocksService): stocks or sector links newer than time. */
	private Object stockList(Map<String, String> p) {
		long since = (long) Store.num(p.get("time"), 0);
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> s : store.stocks) {
			long t = (long) Store.num(s.get("t"), 1);
			if (t <= since)
				continue;
			if ("b".equals(p.get("flag"))) {
				for (Object b : Store.listOf(s, "blocks"))
					l.add(obj("s", s.get("id"), "b", b, "t", t, "f", "add"));
			} else
				l.add(obj("n", s.get("name"), "c", s.get("id"), "t", t, "f", "add"));
		}
		return l;
	}

	private Object register(Map<String, String> p) {
		String name = p.get("userName") != null ? p.get("userName") : p.get("mobile");
		String password = p.get("password");
		if (name == null || name.isEmpty() || password == null || password.length() < 6)
			return fail(1, "用户名或密码不合要求");
		if (store.user(name) != null)
			return fail(2, "用户名已存在");
		Map<String, Object> u = obj("userName", name, "password", password, "nickName", name, "userId",
				(long) store.ids.incrementAndGet(), "watchlist", new ArrayList<Object>());
		store.users.add(u);
		return ok(obj("userName", name, "userId", u.get("userId")));
	}

	private Object changePassword(Map<String, String> p) {
		Map<String, Object> u = user(p);
		String np = p.get("newPassword");
		if (u == null || !Store.str(u.get("password"), "").equals(p.get("oldPassword")))
			return fail(1, "原密码错误");
		if (np == null || np.length() < 6)
			return fail(2, "新密码至少6位");
		u.put("password", np);
		return ok(null);
	}

	private Object addAlert(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return fail(401, "请先登录");
		Map<String, Object> s = store.stock((int) Store.num(p.get("goodsId"), -1));
		if (s == null)
			return fail(404, "没有这个代码");
		Map<String, Object> a = obj("id", (long) store.ids.incrementAndGet(), "user", u.get("userName"), "goodsId",
				s.get("id"), "type", (long) Store.num(p.get("type"), 1), "value", Store.num(p.get("value"), 0), "title",
				s.get("name") + " 预警");
		store.alerts.add(a);
		return ok(a);
	}

	/** Alerts of the user whose condition the current quote meets: type 1 price at/above, 2 at/below, 3 rise %. */
	private List<Object> triggered(Map<String, String> p) {
		List<Object> l = new ArrayList<Object>();
		long after = (long) Store.num(p.get("idx"), 0);
		for (Map<String, Object> a : mine(store.alerts, p)) {
			Map<String, Object> s = store.stock((int) Store.num(a.get("goodsId"), -1));
			if (s == null || (long) Store.num(a.get("id"), 0) <= after)
				continue;
			double price = Store.num(s.get("price"), 0), pre = Store.num(s.get("preClose"), 0);
			double v = Store.num(a.get("value"), 0);
			int type = (int) Store.num(a.get("type"), 1);
			boolean hit = type == 1 ? price >= v : type == 2 ? price <= v : pre > 0 && (price / pre - 1) * 100 >= v;
			if (hit)
				l.add(obj("id", a.get("id"), "goodsId", a.get("goodsId"), "title", a.get("title"), "content",
						s.get("name") + " 现价 " + price, "time", "" + store.date + store.time));
		}
		return l;
	}

	private List<Map<String, Object>> bar(String code) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : store.posts)
			if (code == null || code.equals(Store.str(m.get("bar"), "")))
				l.add(m);
		return l;
	}

	private Object createPost(Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (u == null)
			return fail(401, "请先登录");
		String content = p.get("content");
		if (content == null || content.trim().isEmpty())
			return fail(1, "内容不能为空");
		Map<String, Object> post = obj("id", (long) store.ids.incrementAndGet(), "bar", p.get("bar"), "user",
				u.get("userName"), "title", Store.str(p.get("title"), ""), "content", content, "time",
				"" + store.date + store.time, "replies", new ArrayList<Object>());
		store.posts.add(0, post);
		return ok(post);
	}

	private Object reply(Map<String, String> p) {
		Map<String, Object> u = user(p);
		Map<String, Object> post = byId(store.posts, p.get("id") != null ? p.get("id") : p.get("topicId"));
		if (u == null)
			return fail(401, "请先登录");
		if (post == null)
			return fail(404, "帖子不存在");
		Map<String, Object> r = obj("id", (long) store.ids.incrementAndGet(), "user", u.get("userName"), "content",
				Store.str(p.get("content"), ""), "time", "" + store.date + store.time);
		Store.listOf(post, "replies").add(r);
		return ok(r);
	}

	// ---- simulated trading: an account per user, orders fill at the current price ----

	private Map<String, Object> account(Map<String, Object> u, boolean create) {
		for (Map<String, Object> a : store.accounts)
			if (u.get("userName").equals(a.get("user")))
				return a;
		if (!create)
			return null;
		Map<String, Object> a = obj("user", u.get("userName"), "cash", 100000.0, "holdings", new ArrayList<Object>(),
				"orders", new ArrayList<Object>());
		store.accounts.add(a);
		return a;
	}

	@SuppressWarnings("unchecked")
	private Object trade(String op, Map<String, String> p) {
		Map<String, Object> u = user(p);
		if (op.equals("topstock") || op.equals("master") || op.equals("rule_new") || op.equals("settings"))
			return ok(op.equals("settings") ? obj("initFund", 100000, "fee", 0.0003) : ranking());
		if (u == null)
			return fail(401, "请先登录");
		Map<String, Object> a = account(u, op.equals("kaihu"));
		if (a == null)
			return fail(404, "尚未开户");
		if (op.equals("kaihu") || op.equals("info") || op.equals("score") || op.equals("area") || op.equals("getuseryield"))
			return ok(obj("user", a.get("user"), "cash", a.get("cash"), "assets", assets(a), "yield",
					(assets(a) / 100000.0 - 1) * 100));
		if (op.equals("getsecushare"))
			return ok(page(Store.listOf(a, "holdings"), p));
		if (op.equals("getentrust") || op.equals("getbusiness") || op.equals("getgroupbusiness")
				|| op.equals("getbusinesstracking") || op.equals("watchbusiness"))
			return ok(page(Store.listOf(a, "orders"), p));
		if (op.equals("getcancancelentrust"))
			return ok(page(new ArrayList<Object>(), p));
		if (op.equals("cancelorder"))
			return fail(1, "委托已成交，不能撤单");
		if (op.equals("fundreset")) {
			a.put("cash", 100000.0);
			Store.listOf(a, "holdings").clear();
			return ok(null);
		}
		if (op.equals("entrust") || op.equals("buy") || op.equals("sell")) {
			Map<String, Object> s = store.stock((int) Store.num(p.get("goodsId") != null ? p.get("goodsId") : p.get("code"), -1));
			long qty = (long) Store.num(p.get("amount") != null ? p.get("amount") : p.get("qty"), 0);
			boolean buy = !op.equals("sell") && !"sell".equals(p.get("type")) && !"2".equals(p.get("type"));
			if (s == null || qty <= 0 || qty % 100 != 0)
				return fail(1, "代码或数量错误");
			double price = Store.num(s.get("price"), 0), cost = price * qty;
			Map<String, Object> h = null;
			for (Object o : Store.listOf(a, "holdings"))
				if (Store.num(((Map<String, Object>) o).get("id"), -1) == Store.num(s.get("id"), -2))
					h = (Map<String, Object>) o;
			if (buy) {
				if (cost > Store.num(a.get("cash"), 0))
					return fail(2, "可用资金不足");
				if (h == null)
					Store.listOf(a, "holdings").add(h = obj("id", s.get("id"), "name", s.get("name"), "qty", 0L, "cost", 0.0));
				double held = Store.num(h.get("qty"), 0);
				h.put("cost", (Store.num(h.get("cost"), 0) * held + cost) / (held + qty));
				h.put("qty", (long) held + qty);
				a.put("cash", Store.num(a.get("cash"), 0) - cost);
			} else {
				if (h == null || Store.num(h.get("qty"), 0) < qty)
					return fail(3, "可卖数量不足");
				h.put("qty", (long) Store.num(h.get("qty"), 0) - qty);
				if (Store.num(h.get("qty"), 0) == 0)
					Store.listOf(a, "holdings").remove(h);
				a.put("cash", Store.num(a.get("cash"), 0) + cost);
			}
			Map<String, Object> order = obj("id", (long) store.ids.incrementAndGet(), "goodsId", s.get("id"), "name",
					s.get("name"), "type", buy ? "buy" : "sell", "price", price, "qty", qty, "state", "filled");
			Store.listOf(a, "orders").add(0, order);
			return ok(order);
		}
		if (op.equals("addwatch") || op.equals("cancelwatch")) {
			List<Object> w = Store.listOf(a, "watch");
			w.remove(p.get("target"));
			if (op.equals("addwatch") && p.get("target") != null)
				w.add(p.get("target"));
			return ok(w);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private double assets(Map<String, Object> a) {
		double v = Store.num(a.get("cash"), 0);
		for (Object o : Store.listOf(a, "holdings")) {
			Map<String, Object> h = (Map<String, Object>) o;
			Map<String, Object> s = store.stock((int) Store.num(h.get("id"), -1));
			v += Store.num(h.get("qty"), 0) * (s == null ? Store.num(h.get("cost"), 0) : Store.num(s.get("price"), 0));
		}
		return v;
	}

	private List<Object> ranking() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : store.accounts)
			l.add(obj("user", a.get("user"), "assets", assets(a), "yield", (assets(a) / 100000.0 - 1) * 100));
		l.sort((x, y) -> Double.compare(Store.num(y.get("yield"), 0), Store.num(x.get("yield"), 0)));
		return new ArrayList<Object>(l);
	}
}
