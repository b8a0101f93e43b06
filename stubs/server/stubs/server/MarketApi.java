// Stand-in server: the market JSON endpoints (hot tab, hot sectors and stocks, sector focus, diagnosis, reports), computed from data/stocks.json.
package stubs.server;

import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything here is worked out from the stocks (not the indexes, group 11): their quotes, days, blocks and news.
 * A block gets its sector's code: Store.SECTORS + its place among the blocks as they first appear. Lists are newest/strongest
 * first and paged by "lastid" (the last row's id) and "pagesize".
 */
final class MarketApi {
	private final Store store;

	MarketApi(Store store) {
		this.store = store;
	}

	private static final String NEWS_PAGE = "http://mt.app.example/platform/news/detail?id=";
	private static final String BLOCK_PAGE = "http://mt.app.example/platform/news/block?code=";
	/** What a hot sector's or hot stock's row opens (FragRDBKDetail, FragRDGDetail; the lists read the url from "detail"). */
	private static final String RDBK_DETAIL = "http://mt.app.example/platform/redian/rdbkdetail?id=";
	private static final String RDG_DETAIL = "http://mt.app.example/platform/redian/rdgdetail?id=";

	@SuppressWarnings("unchecked")
	Object handle(String lc, Map<String, String> p) {
		if (lc.endsWith("/redian/rdbkdetail") || lc.endsWith("/redian/rdgdetail")) { // CRDBKDetail, CRDGDetail: data {the row}
			for (Object o : (List<Object>) ((Map<String, Object>) handle(lc.substring(0, lc.length() - 6), Map.of("pagesize", "1000"))).get("data")) {
				Map<String, Object> r = new java.util.LinkedHashMap<String, Object>((Map<String, Object>) o);
				if (Store.str(r.get("id"), "").equals(p.get("id"))) {
					r.put("detail", r.remove("text")); // the description, where the row has its url
					return obj("status", 0, "message", "", "data", r);
				}
			}
			return obj("status", -1, "message", "没有这个内容");
		}
		if (lc.endsWith("/platform/news/detail")) // the page of a news item
			for (Map<String, Object> s : store.stocks)
				for (Map<String, Object> n : news(s))
					if (Store.str(n.get("id"), "").equals(p.get("id")))
						return page(Store.str(n.get("title"), ""), Store.str(n.get("content"), ""));
		if (lc.endsWith("/platform/news/block")) { // the page of a block: its stocks and their changes
			List<String> names = Store.blockNames(store.stocks);
			int at = (int) Store.num(p.get("code"), 0) - Store.SECTORS;
			if (at >= 0 && at < names.size()) {
				StringBuilder b = new StringBuilder();
				for (Map<String, Object> s : byChange())
					if (Store.listOf(s, "blocks").contains(names.get(at)))
						b.append(s.get("name")).append(String.format(" %.2f%%<br>", change(s) * 100));
				return page(names.get(at), b.toString());
			}
		}
		String lastid = JsonApi.first(p, "lastid", "lastID", "lastId");
		int size = (int) Store.num(JsonApi.first(p, "pagesize", "pageSzie", "pageSize"), 20);
		if (lc.endsWith("/glamorstock/hotlist") || lc.endsWith("/glamorstock/list")) { // HotStockJsonData
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : byChange())
				for (Map<String, Object> n : news(s))
					rows.add(hotStock(s, n));
			return paged(obj("todayList", null, "imgList", new ArrayList<Object>(), "historyList", new ArrayList<Object>()), "todayList",
					rows, lastid, size);
		}
		if (lc.endsWith("/jiepan/tinycailianlist")) { // CLSInfoJsonData: data {data: [news], jiepanInfo}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : byChange())
				for (Map<String, Object> n : news(s))
					rows.add(obj("id", "" + n.get("id"), "title", n.get("title"), "summary", n.get("content"), "date", store.isoDate(),
							"url", NEWS_PAGE + n.get("id"), "type", 0, "AccessNum", "0", "replyCount", "0", "RedCommand", 0, "SplitId", 0));
			Map<String, Object> top = rows.isEmpty() ? obj("title", "", "htmlUrl", "")
					: obj("title", rows.get(0).get("title"), "htmlUrl", rows.get(0).get("url"));
			return paged(obj("data", null, "jiepanInfo", top), "data", rows, lastid, size);
		}
		if (lc.endsWith("/jiepan/subject")) { // TCInfoJsonData: the news with the stock they are about
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : byChange())
				for (Map<String, Object> n : news(s))
					rows.add(obj("id", "" + n.get("id"), "title", n.get("title"), "content", n.get("content"), "imageUrl", Store.str(n.get("image"), ""),
							"htmlUrl", NEWS_PAGE + n.get("id"), "publishTime", store.isoDate(), "accessNum", 0, "star", 0, "stockList",
							List.of(obj("code", "" + s.get("id"), "name", s.get("name")))));
			return paged(null, null, rows, lastid, size);
		}
		if (lc.endsWith("/redian/rdbk") || lc.endsWith("/yicai/bkjh")) { // CRDBK / CBKJH: the blocks by average change
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			List<String> names = Store.blockNames(store.stocks);
			for (String b : names) {
				List<Object> members = new ArrayList<Object>();
				StringBuilder titles = new StringBuilder();
				double sum = 0;
				for (Map<String, Object> s : byChange())
					if (Store.listOf(s, "blocks").contains(b)) {
						members.add(obj("secuCode", s.get("id"), "secuName", s.get("name")));
						sum += change(s);
						for (Map<String, Object> n : news(s))
							titles.append(titles.length() > 0 ? "；" : "").append(n.get("title"));
					}
				double avg = sum / members.size();
				String summary = String.format("%s板块平均涨幅%.2f%%", b, avg * 100);
				rows.add(obj("id", "" + (Store.SECTORS + names.indexOf(b)), "date", store.isoDate(), "bkCode", Store.SECTORS + names.indexOf(b),
						"bkName", b, "summary", summary, "detail", RDBK_DETAIL + (Store.SECTORS + names.indexOf(b)), "text",
						titles.length() > 0 ? summary + "。" + titles : summary, "stocks", members, "tag",
						avg >= 0 ? "领涨" : "领跌", "url", BLOCK_PAGE + (Store.SECTORS + names.indexOf(b)), "bk",
						List.of(obj("bkCode", Store.SECTORS + names.indexOf(b), "bkName", b)), "avg", avg));
			}
			rows.sort((x, y) -> Double.compare(Store.num(y.get("avg"), 0), Store.num(x.get("avg"), 0)));
			return paged(null, null, rows, lastid, size);
		}
		if (lc.endsWith("/redian/rdg")) { // CRDG: the stocks with news, strongest first
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : byChange())
				for (Map<String, Object> n : news(s))
					rows.add(obj("id", "" + n.get("id"), "date", store.isoDate(), "secuCode", s.get("id"), "secuName", s.get("name"),
							"summary", n.get("title"), "detail", RDG_DETAIL + n.get("id"), "text", n.get("content"), "url", NEWS_PAGE + n.get("id")));
			return paged(null, null, rows, lastid, size);
		}
		if (lc.endsWith("/stockdiag.ashx")) // one stock's rating (code), else the stocks whose rating rose most
			return p.get("code") != null ? rating(store.stockByCode(p.get("code"))) : levelUps();
		if (lc.endsWith("/information/ggnews") || lc.contains("/2pt/zx/get") || lc.contains("/gggg/")) {
			// CGGZXList: the stock's news, under the keys of each of its three row forms
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> n : news(store.stockByCode(Store.str(JsonApi.first(p, "secucode", "code"), ""))))
				l.add(obj("id", "" + n.get("id"), "title", n.get("title"), "caption", n.get("content"), "date", store.isoDate(), "url",
						NEWS_PAGE + n.get("id"), "t", n.get("title"), "st", n.get("content"), "d", store.isoDate(), "u",
						NEWS_PAGE + n.get("id"), "n_id_id", "" + n.get("id"), "n_title", n.get("title"), "n_id", ""));
			return obj("status", 0, "message", "", "data", l);
		}
		if (lc.endsWith("/platform/resreport")) { // the stock's news as its reports
			Map<String, Object> s = store.stockByCode(Store.str(JsonApi.first(p, "code", "secucode", "goodsId"), ""));
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> n : news(s))
				l.add(obj("id", n.get("id"), "title", n.get("title"), "summary", n.get("content"), "date", store.isoDate()));
			return JsonApi.ok(l);
		}
		return null;
	}

	/** The envelope the hot lists read: status, paging, and the page's rows in data (or in data[listKey]). */
	private Map<String, Object> paged(Map<String, Object> data, String listKey, List<Map<String, Object>> rows, String lastid,
			int size) {
		int from = 0;
		for (int i = 0; lastid != null && !lastid.isEmpty() && i < rows.size(); i++)
			if (lastid.equals(Store.str(rows.get(i).get("id"), null)))
				from = i + 1;
		int to = Math.min(rows.size(), from + size);
		List<Object> page = new ArrayList<Object>(rows.subList(from, to));
		if (data != null)
			data.put(listKey, page);
		return obj("status", 0, "message", "", "updatetime", "" + store.date + store.time, "topid",
				rows.isEmpty() ? "0" : Store.str(rows.get(0).get("id"), "0"), "lastid", to > from ? Store.str(rows.get(to - 1).get("id"), "0") : "0",
				"hasNextPage", to < rows.size(), "data", data != null ? data : page);
	}

	/** HotStock: a stock with one of its news items. */
	private Map<String, Object> hotStock(Map<String, Object> s, Map<String, Object> n) {
		double pre = Store.num(s.get("preClose"), 0), price = Store.num(s.get("price"), 0);
		long inflow = (long) (Store.num(s.get("amount"), 0) * change(s));
		return obj("id", "" + n.get("id"), "StockId", "" + s.get("id"), "StockCode", s.get("code"), "StockName", s.get("name"),
				"StockPrice", String.format("%.2f", price), "RoseNum", String.format("%.2f", price - pre), "RosePrecent",
				String.format("%.2f%%", change(s) * 100), "Title", n.get("title"), "Contenet", n.get("content"), "Star",
				level(s, 0), "Type", 1, "Appraise", comment(s), "Evaluate", level(s, 0) + "星", "CheckTime", store.isoDate(), "ImgUrl", "",
				"MajorFundsInflow", "" + Math.max(0, inflow), "MajorFundsOutflow", "" + Math.max(0, -inflow), "TotalFundsInflow",
				"" + inflow, "OrderRatio", "" + exceeds(s), "category", "今日热门");
	}

	/** The share (0-100) of the other stocks whose change this stock's exceeds. */
	private int exceeds(Map<String, Object> s) {
		List<Map<String, Object>> all = byChange();
		int below = 0;
		for (Map<String, Object> o : all)
			if (change(o) < change(s))
				below++;
		return all.size() <= 1 ? 100 : below * 100 / (all.size() - 1);
	}

	/** A page about a news item or a block (the URL the lists give their rows), dated. */
	private String page(String title, String text) {
		return JsonApi.html(title, text + "</p><p>" + store.isoDate());
	}

	private List<Map<String, Object>> byChange() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : store.stocks)
			if (!Store.listOf(s, "groups").contains(11L))
				l.add(s);
		l.sort((x, y) -> Double.compare(change(y), change(x)));
		return l;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> news(Map<String, Object> s) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (s != null)
			for (Object n : Store.listOf(s, "news"))
				l.add((Map<String, Object>) n);
		return l;
	}

	private static double change(Map<String, Object> s) {
		return Binary.field(s, 42);
	}

	/**
	 * A diagnosis level 1-5: 3 plus the close's distance from its 5-day average in percent, "back" days ago (0: today's
	 * price against the last days' closes).
	 */
	private static int level(Map<String, Object> s, int back) {
		List<Object> days = Store.listOf(s, "days");
		List<Double> closes = new ArrayList<Double>();
		for (Object d : days)
			closes.add(Store.num(((List<?>) d).get(4), 0));
		closes.add(Store.num(s.get("price"), 0));
		int at = closes.size() - 1 - back;
		if (at < 0)
			return 3;
		double sum = 0;
		int n = 0;
		for (int i = at; i >= 0 && n < 5; i--, n++)
			sum += closes.get(i);
		return (int) Math.max(1, Math.min(5, 3 + Math.round((closes.get(at) / (sum / n) - 1) * 100)));
	}

	private static String comment(Map<String, Object> s) {
		int l = level(s, 0);
		return l >= 4 ? "股价位于5日均线上方，短线走势偏强" : l <= 2 ? "股价位于5日均线下方，短线走势偏弱" : "股价围绕5日均线震荡";
	}

	/** CDiagnoseRating: status 1, "rating" and "comment"; a stock with no days has none (status 0: the app shows nothing). */
	private Object rating(Map<String, Object> s) {
		if (s == null)
			return obj("status", 0, "message", "没有这个代码");
		if (Store.listOf(s, "days").isEmpty())
			return obj("status", 0, "message", "暂无诊断");
		return obj("status", 1, "code", s.get("code"), "name", s.get("name"), "rating", level(s, 0) + ".0分", "comment", comment(s));
	}

	/** CDiagnoseLevelUpFastest: the stocks whose level rose most in five days. */
	private Object levelUps() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : byChange())
			if (!Store.listOf(s, "days").isEmpty()) // a stock with no days has no level
				l.add(obj("stockCode", s.get("code"), "stockName", s.get("name"), "originLevel", level(s, 5), "currentLevel",
						level(s, 0), "desc", comment(s)));
		l.sort((x, y) -> (int) (Store.num(y.get("currentLevel"), 0) - Store.num(y.get("originLevel"), 0)
				- Store.num(x.get("currentLevel"), 0) + Store.num(x.get("originLevel"), 0)));
		return obj("status", 1, "data", l);
	}
}
