// Stand-in server: the data a run gives it (a folder of small JSON files), held in memory; posted data is kept here too.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data folder layout (all files optional):
 * <ul>
 * <li>stocks.json: {"date":20261216,"time":145959,"stocks":[{"id":600519,"code":"600519","name":"..","groups":[1],
 * "blocks":["白酒"],"capital":125619,"preClose":1700.0,"open":..,"high":..,"low":..,"price":..,"volume":shares,
 * "amount":yuan,"minutes":[[HHMM,price,volume],..],"days":[[yyyyMMdd,open,high,low,close,volume,amount],..],
 * "hours":[[yyyyMMddHHmm,open,high,low,close,volume,amount],..] (60-minute bars of past days),
 * "bids":[[price,volume] x5, best first],"asks":[[price,volume] x5, best first],"deals":[[HHMMSS,price,volume,direction],..],"news":[{"id":1,"f":functionId(optional),"title":"..","content":"..","image":url(optional)}],
 * "f10":{"org":[{"name":"..","data":".."}],"finacial":[..],"events":[..],"ydjm":[..]},"t":listTime}]} ("groups" are the grid's group ids, "t" the time the
 * stock-list download compares with). Prices are in yuan; on the wire they go as thousandths. Each of the stocks' blocks
 * is a sector (行业板块: grid groups 15 and 18), served as a stock of its own (see sectorsOf).</li>
 * <li>users.json: [{"userName":"..","password":"..","nickName":"..","userId":10001,"phone":"138..","watchlist":[600519],
 * "points":0,"pointsLog":[[type,name,points,yyyyMMdd]]}]. No permission, level, trial or expiry field is read:
 * every user is a plain free user, served at level 0 (which grants nothing).</li>
 * <li>posts.json: [{"id":1,"bar":600519,"user":"..","title":"..","content":"..","time":"..","replies":[..]}] (a reply:
 * {"id","user","content","time","replies":[its sub-replies]}; served with "topicId"/"postId" for "id")</li>
 * <li>bars.json: the community's bars other than the stocks' (described in CommunityApi)</li>
 * <li>brokers.json: brokers, their cities and branches (described at Binary.brokers)</li>
 * <li>messages.json: system messages, newest first [{"id","title","url","type","catelog","date":"yyyy-MM-dd HH:mm:ss"}]</li>
 * <li>alerts.json: [{"id":1,"user":"..","s":600519,"n":"..","p1":1800.0,"p2":0,"p5":0,"p6":0,"nt":1}] (CAlertElement's keys)</li>
 * <li>mncg.json: simulated-trading accounts [{"user":"..","cash":..,"start":..,"opened":"yyyy-MM-dd","coins":..,
 * "yields":[[yyyyMMdd,%]],"holdings":[..],"orders":[..],"watch":[user names]}], described in MncgApi</li>
 * <li>files/: files served by name under any host's /download/ path (the update package update.json names, the pictures
 * of the ads and news)</li>
 * <li>config/*.json: documents served as they are: root.json (platform/config/lite, CInfoRoot), update.json
 * (platform/config/update: data{URL, n_maxVersion, n_midVersion, n_minVersion, Info}), function.json, adv.json (the ads [{"location","image","linkurl","comments"}], served by the asked location), bootimg.json, and one per platform/message/NAME (bb.json,
 * boottip.json, litepush.json ...); mncgsettings.json the trade settings by key; memo.json maps memo ids (201..206) to the texts of the binary memo packet.</li>
 * </ul>
 */
final class Store {
	final int date;
	final int time;
	final List<Map<String, Object>> stocks;
	/** The blocks of the stocks as sectors, strongest first (sectorsOf). */
	final List<Map<String, Object>> sectors;
	final List<Map<String, Object>> users;
	final List<Map<String, Object>> posts;
	final List<Map<String, Object>> bars;
	final List<Map<String, Object>> brokers;
	final List<Map<String, Object>> messages;
	final List<Map<String, Object>> alerts;
	final List<Map<String, Object>> accounts;
	final Map<String, Object> config = new LinkedHashMap<String, Object>();
	/** Everything posted to endpoints that only record (behaviour logs, feedback ...), by path. */
	final Map<String, List<Object>> records = new LinkedHashMap<String, List<Object>>();
	/** The last text "sent" by SMS to each phone (a code, or a new password), and the captcha codes by client id. */
	final Map<String, String> sms = new LinkedHashMap<String, String>();
	/** Every request's URI as it came (absolute, with its scheme, when the app sent it through the proxy setting). */
	final List<String> requests = new java.util.ArrayList<String>();
	final Map<String, String> captchas = new LinkedHashMap<String, String>();
	String lastCaptcha;
	/** Session key (the frame's key field) to user. */
	final Map<Integer, Map<String, Object>> sessions = new LinkedHashMap<Integer, Map<String, Object>>();
	final AtomicInteger ids = new AtomicInteger(1000);

	@SuppressWarnings("unchecked")
	final File dir;

	Store(File dir) throws IOException {
		this.dir = dir;
		Map<String, Object> st = (Map<String, Object>) read(new File(dir, "stocks.json"), new LinkedHashMap<String, Object>());
		date = (int) num(st.get("date"), 20261216);
		time = (int) num(st.get("time"), 150000);
		stocks = list(st.get("stocks"));
		sectors = sectorsOf(stocks);
		users = list(read(new File(dir, "users.json"), null));
		posts = list(read(new File(dir, "posts.json"), null));
		bars = list(read(new File(dir, "bars.json"), null));
		brokers = list(read(new File(dir, "brokers.json"), null));
		messages = list(read(new File(dir, "messages.json"), null));
		alerts = list(read(new File(dir, "alerts.json"), null));
		accounts = list(read(new File(dir, "mncg.json"), null));
		File[] cfg = new File(dir, "config").listFiles();
		if (cfg != null)
			for (File f : cfg)
				if (f.getName().endsWith(".json"))
					config.put(f.getName().substring(0, f.getName().length() - 5), read(f, null));
		for (Map<String, Object> p : posts)
			ids.set(Math.max(ids.get(), (int) num(p.get("id"), 0)));
		for (Map<String, Object> a : alerts)
			ids.set(Math.max(ids.get(), (int) num(a.get("id"), 0)));
	}

	private static Object read(File f, Object dflt) throws IOException {
		if (!f.isFile())
			return dflt;
		return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (o instanceof List)
			for (Object e : (List<Object>) o)
				l.add((Map<String, Object>) e);
		return l;
	}

	/** The data's date as yyyy-MM-dd. */
	String isoDate() {
		return String.format("%d-%02d-%02d", date / 10000, date / 100 % 100, date % 100);
	}

	/** The day n days before a yyyyMMdd date, as yyyyMMdd. */
	static int daysBefore(int yyyymmdd, int n) {
		return Integer.parseInt(java.time.LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100).minusDays(n)
				.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
	}

	static double num(Object o, double dflt) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof String) {
			try {
				return Double.parseDouble((String) o);
			} catch (NumberFormatException e) {
				return dflt;
			}
		}
		return dflt;
	}

	static String str(Object o, String dflt) {
		return o == null ? dflt : o.toString();
	}

	/** A price in yuan to the wire's thousandths. */
	static int milli(Object yuan) {
		return (int) Math.round(num(yuan, 0) * 1000);
	}

	synchronized Map<String, Object> stock(int id) {
		for (Map<String, Object> s : stocks)
			if ((int) num(s.get("id"), -1) == id)
				return s;
		for (Map<String, Object> s : sectors)
			if ((int) num(s.get("id"), -1) == id)
				return s;
		return null;
	}

	/** The first sector id: the app reads 2002xxx as 行业板块 (SecurityType 15). */
	static final int SECTORS = 2002001;

	/** The stocks' blocks in the order they first appear: a sector's id is SECTORS + its place here. */
	static List<String> blockNames(List<Map<String, Object>> stocks) {
		List<String> names = new ArrayList<String>();
		for (Map<String, Object> s : stocks)
			for (Object b : listOf(s, "blocks"))
				if (!names.contains(b.toString()))
					names.add(b.toString());
		return names;
	}

	/**
	 * The blocks as sectors: id SECTORS + the block's place among the blocks as they first appear, groups 15 and 18, a quote
	 * of an index at 1000 yesterday moved by its members' mean change (open, high, low alike), their volume and
	 * amount summed; listed by change, strongest first.
	 */
	static List<Map<String, Object>> sectorsOf(List<Map<String, Object>> stocks) {
		List<String> names = blockNames(stocks);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (String b : names) {
			Map<String, Object> sector = new LinkedHashMap<String, Object>();
			int id = SECTORS + names.indexOf(b);
			sector.put("id", (long) id);
			sector.put("code", "" + id);
			sector.put("name", b);
			sector.put("groups", new ArrayList<Object>(List.of(15L, 18L)));
			sector.put("preClose", 1000.0);
			int n = 0;
			for (Map<String, Object> s : stocks)
				if (listOf(s, "blocks").contains(b)) {
					n++;
					double pre = num(s.get("preClose"), 0);
					for (String k : new String[] { "open", "high", "low", "price" })
						sector.put(k, num(sector.get(k), 0) + (pre == 0 ? 0 : num(s.get(k), 0) / pre - 1));
					for (String k : new String[] { "volume", "amount" })
						sector.put(k, num(sector.get(k), 0) + num(s.get(k), 0));
				}
			for (String k : new String[] { "open", "high", "low", "price" })
				sector.put(k, Math.round(1000 * (1 + num(sector.get(k), 0) / n) * 1000) / 1000.0);
			l.add(sector);
		}
		l.sort((x, y) -> Double.compare(Binary.field(y, 42), Binary.field(x, 42)));
		return l;
	}

	/** A stock by its code as typed ("000001"), else by its goods id ("1000001"). */
	synchronized Map<String, Object> stockByCode(String code) {
		for (Map<String, Object> s : stocks)
			if (code.equals(str(s.get("code"), "")))
				return s;
		for (Map<String, Object> s : stocks)
			if (code.equals(str(s.get("id"), "")))
				return s;
		return null;
	}

	/** The users whose names a record lists under key (a user's follows, an account's watch list), unknown ones left out. */
	List<Map<String, Object>> usersListed(Map<String, Object> record, String key) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object n : listOf(record, key))
			if (user(n.toString()) != null)
				l.add(user(n.toString()));
		return l;
	}

	synchronized Map<String, Object> user(String name) {
		if (name == null)
			return null;
		for (Map<String, Object> u : users)
			if (name.equals(u.get("userName")) || name.equals(u.get("phone")))
				return u;
		return null;
	}

	/** The user's simulated-trading account (mncg.json), or null. */
	synchronized Map<String, Object> account(Map<String, Object> u) {
		for (Map<String, Object> a : accounts)
			if (u.get("userName").equals(a.get("user")))
				return a;
		return null;
	}

	synchronized Map<String, Object> userById(long id) {
		for (Map<String, Object> u : users)
			if ((long) num(u.get("userId"), -1) == id)
				return u;
		return null;
	}

	/**
	 * Stores a new session key for the user and returns it. The app keeps the key as CUserInfo.status, whose low bits
	 * are its tier bits (isVipTier, isLevelFive): a key has them clear, so it grants nothing.
	 */
	synchronized int openSession(Map<String, Object> user) {
		int key;
		do {
			key = 100000 + (int) (Math.random() * 900000000) & ~0x1f;
		} while (sessions.containsKey(key));
		sessions.put(key, user);
		return key;
	}

	synchronized void record(String path, Object what) {
		List<Object> l = records.get(path);
		if (l == null)
			records.put(path, l = new ArrayList<Object>());
		l.add(what);
	}

	@SuppressWarnings("unchecked")
	static List<Object> listOf(Map<String, Object> m, String key) {
		Object o = m.get(key);
		if (!(o instanceof List)) {
			o = new ArrayList<Object>();
			m.put(key, o);
		}
		return (List<Object>) o;
	}
}
