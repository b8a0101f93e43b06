// Stand-in server: the app's binary packet protocol (cn.galvizo.BasePackage frames) over HTTP POST.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Frame: short 0x3122, short command, int key (the session key), int body length, body. The reply carries the
 * request's command plus one and the session key the client keeps. Strings are a short length and UTF-16 chars.
 * A command without a handler here gets an empty body, which the app's packets read as "no data".
 */
final class Binary {
	static final int MAGIC = 0x3122;
	private final Store store;

	Binary(Store store) {
		this.store = store;
	}

	static boolean isFrame(byte[] b) {
		return b.length >= 12 && ((b[0] & 0xff) << 8 | (b[1] & 0xff)) == MAGIC;
	}

	byte[] handle(byte[] packet) throws IOException {
		In in = new In(packet);
		in.readShort();
		int cmd = in.readShort() & 0xffff;
		int key = in.readInt();
		in.readInt();
		Out out = new Out();
		int replyKey = key;
		final Map<String, Object> user;
		synchronized (store) {
			user = store.sessions.get(key);
		}
		try {
			replyKey = dispatch(cmd, key, in, out, user);
		} catch (java.io.EOFException shortRequest) {
			out = new Out(); // a request shorter than its layout: answered with no data
		}
		byte[] body = out.bytes();
		Out frame = new Out();
		frame.writeShort(MAGIC);
		frame.writeShort(cmd + 1);
		frame.writeInt(replyKey);
		frame.writeInt(body.length);
		frame.write(body);
		return frame.bytes();
	}

	/** Writes the reply body for the command; returns the session key the reply carries. */
	private int dispatch(int cmd, int key, In in, Out out, Map<String, Object> user) throws IOException {
		switch (cmd) {
		case 21107:
		case 21117:
			quote(cmd, in, out);
			break;
		case 21319:
			minutes(in, out);
			break;
		case 21805:
			tenDays(in, out);
			break;
		case 21505:
			deals(in, out);
			break;
		case 21901:
			orderFlow(in, out);
			break;
		case 25101:
			gridMinutes(in, out);
			break;
		case 21431:
		case 22009:
			grid(cmd, in, out, user);
			break;
		case 1205:
			// Year card: no card number/password is ever accepted.
			out.writeInt(1);
			out.writeString("充值卡无效，充值未成功");
			break;
		case 1303:
		case 1305:
			status(in, out, user);
			break;
		case 2803:
			changePassword(in, out);
			break;
		case 2003:
			points(out, user);
			break;
		case 2101:
			// Exchanging points for an award (which may carry a permission or trial): always refused.
			out.writeInt(1);
			out.writeString("积分不足，无法兑换");
			break;
		case 3701:
			watchlist(in, out, user);
			break;
		case 3801:
			updateWatchlist(in, out, user);
			break;
		case 201:
		case 1101:
		case 3301:
		case 9901:
		case 24001:
			memo(in, out);
			break;
		case 809:
		case 811:
			tips(cmd, in, out);
			break;
		case 909:
			newsTitles(in, out);
			break;
		case 2405:
		case 2505:
		case 2605:
			brokers(cmd, in, out);
			break;
		case 1005:
			newsText(in, out);
			break;
		default:
			if (cmd >= 101 && cmd <= 199)
				return login(cmd, in, out);
			if (cmd >= 21201 && cmd < 21300)
				kline(cmd, in, out);
			// other commands: an empty body, which the app's packets read as "no data"
		}
		return key;
	}

	// ---- account ----

	/** Login (LoginRequest): refuses a bad password; grants no permission, level, trial or expiry. */
	private int login(int cmd, In in, Out out) throws IOException {
		int type = in.readShort();
		int status = in.readInt();
		String name = decode(in.readString(), "" + status);
		String password = in.readString();
		// the app's guest log-in (type 0, no name): a session of no user, with no rights
		boolean guest = type == 0 && name.isEmpty();
		Map<String, Object> u = guest ? Json.obj("userName", "", "nickName", "游客", "userId", 0) : store.user(name);
		if (u == null || !guest && !password.equals(u.get("password"))) {
			out.writeShort(1);
			out.writeString(u == null ? "用户不存在" : "用户名或密码错误");
			return status;
		}
		int key = store.openSession(guest ? null : u);
		out.writeShort(0);
		out.writeString("登录成功");
		out.writeInt(key);
		out.writeString(""); // no other quote host
		out.writeString("");
		out.writeInt(0); // score A
		out.writeString(Store.str(u.get("userName"), name));
		out.writeInt(0); // score B
		out.writeInt(0); // permission bits: none
		out.writeString("1.1.0");
		if (cmd >= 123)
			out.writeString("fm=0&uid=" + (long) Store.num(u.get("userId"), 0));
		if (cmd >= 127)
			out.writeInt(0);
		if (cmd >= 129) {
			out.writeLong(0); // extra permissions: none
			out.writeInt((int) Store.num(u.get("points"), 0)); // coins: the user's points
			out.writeShort(0); // level
			out.writeInt(0);
			out.writeString(Store.str(u.get("nickName"), name));
			out.writeInt(100);
			out.writeString("");
			out.writeString("");
			out.writeLong((long) Store.num(u.get("userId"), 0));
		}
		return key;
	}

	/** User status / session token (UserStatusPackage, MemoInfoPackage 600/601): no expiry date is given. */
	private void status(In in, Out out, Map<String, Object> user) throws IOException {
		int which = in.readInt();
		out.writeInt(which);
		out.writeInt(user == null ? 1 : 0);
		out.writeString(user == null ? "" : "t" + Integer.toHexString(System.identityHashCode(user)));
	}

	private void changePassword(In in, Out out) throws IOException {
		String name = decode(in.readString(), "" + in.key);
		String oldPassword = in.readString();
		String newPassword = in.readString();
		Map<String, Object> u = store.user(name);
		synchronized (store) {
			if (u == null || !oldPassword.equals(u.get("password"))) {
				out.writeShort(1);
				out.writeString("原密码错误");
			} else if (newPassword.length() < 6) {
				out.writeShort(2);
				out.writeString("新密码至少6位");
			} else {
				u.put("password", newPassword);
				out.writeShort(0);
				out.writeString("密码修改成功");
			}
		}
	}

	/** Points (UserPointsPackage): the user's "points" and "pointsLog" rows [type, name, points, yyyyMMdd]. */
	private void points(Out out, Map<String, Object> user) throws IOException {
		if (user == null) {
			out.writeInt(1);
			out.writeString("请先登录");
			return;
		}
		List<Object> log = Store.listOf(user, "pointsLog");
		out.writeInt(0);
		out.writeString("");
		out.writeInt((int) Store.num(user.get("points"), 0));
		out.writeInt(log.size());
		for (Object o : log) {
			List<?> r = (List<?>) o;
			out.writeShort((int) Store.num(r.get(0), 0));
			out.writeString(Store.str(r.get(1), ""));
			out.writeInt((int) Store.num(r.get(2), 0));
			out.writeInt((int) Store.num(r.get(3), 0));
		}
		out.writeShort(1);
	}

	private void memo(In in, Out out) throws IOException {
		int memoId = in.available() >= 4 ? in.readInt() : 0;
		Object memos = store.config.get("memo");
		String text = memos instanceof Map ? Store.str(((Map<?, ?>) memos).get("" + memoId), "") : "";
		out.writeInt(memoId);
		out.writeString(text);
	}

	/**
	 * Brokers (BrokerListPackage) from data/brokers.json [{"name","detail","cities":[{"name","branches":[{"name","phone",
	 * "loginUrl"}]}]}]: 2405 the brokers, 2505 a broker's cities, 2605 the branches of a broker in a city.
	 * The request holds a module string, then the city (2605) and the broker (2505, 2605).
	 */
	private void brokers(int cmd, In in, Out out) throws IOException {
		in.readString();
		String city = cmd == 2605 ? in.readString() : null;
		String broker = cmd != 2405 ? in.readString() : null;
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> b : store.brokers)
			if (cmd == 2405)
				rows.add(Json.obj("name", b.get("name"), "detail", b.get("detail")));
			else if (broker.equals(b.get("name")))
				for (Object c : Store.listOf(b, "cities")) {
					Map<?, ?> cm = (Map<?, ?>) c;
					if (cmd == 2505)
						rows.add(Json.obj("name", cm.get("name"), "detail", ((List<?>) cm.get("branches")).size() + "个营业部"));
					else if (city.equals(cm.get("name")))
						for (Object br : (List<?>) cm.get("branches"))
							rows.add(Json.obj("name", ((Map<?, ?>) br).get("name"), "detail", ((Map<?, ?>) br).get("phone"),
									"loginUrl", ((Map<?, ?>) br).get("loginUrl")));
				}
		out.writeInt(0);
		out.writeString("");
		out.writeInt(rows.size());
		for (Object o : rows) {
			Map<?, ?> r = (Map<?, ?>) o;
			out.writeString(Store.str(r.get("name"), ""));
			out.writeString(Store.str(r.get("detail"), ""));
			if (cmd == 2605)
				out.writeString(Store.str(r.get("loginUrl"), ""));
		}
	}

	// ---- watchlist ----

	private void watchlist(In in, Out out, Map<String, Object> user) throws IOException {
		in.readString(); // password, encoded with the user id
		in.readShort();
		String name = in.readString();
		if (user == null || !Store.str(user.get("userName"), "").equals(name)) {
			out.writeInt(1);
			out.writeString("请先登录");
			return;
		}
		List<Object> ids;
		synchronized (store) {
			ids = new ArrayList<Object>(Store.listOf(user, "watchlist"));
		}
		out.writeInt(0);
		out.writeString("执行成功");
		out.writeInt(ids.size());
		out.writeInt((int) Store.num(user.get("watchlistVersion"), 0));
		out.writeInt(ids.size());
		for (Object o : ids) {
			int id = (int) Store.num(o, 0);
			Map<String, Object> s = store.stock(id);
			out.writeInt(id);
			out.writeString(s == null ? "" : Store.str(s.get("name"), ""));
			out.writeByte(0);
		}
	}

	/** Watchlist upload: operation 1 adds, 2 removes, anything else replaces the list. Unknown ids fail. */
	private void updateWatchlist(In in, Out out, Map<String, Object> user) throws IOException {
		in.readShort();
		in.readString();
		in.readInt();
		in.readInt();
		int op = in.readShort();
		int n = in.readInt();
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
			ids.add(in.readInt());
		if (user == null) {
			out.writeInt(-1);
			out.writeString("请先登录");
			return;
		}
		List<Integer> bad = new ArrayList<Integer>();
		synchronized (store) {
			List<Object> list = Store.listOf(user, "watchlist");
			if (op != 1 && op != 2)
				list.clear();
			int added = 0;
			for (Integer id : ids) {
				if (store.stock(id) == null) {
					bad.add(id);
					continue;
				}
				list.removeIf(o -> (int) Store.num(o, 0) == id);
				if (op == 1) // added stocks go first, in the order sent, as the app shows them
					list.add(added++, id.longValue());
				else if (op != 2)
					list.add(id.longValue());
			}
			user.put("watchlistVersion", (long) Store.num(user.get("watchlistVersion"), 0) + 1);
		}
		out.writeInt(0);
		out.writeString("执行成功");
		out.writeInt((int) Store.num(user.get("watchlistVersion"), 0));
		out.writeInt((int) (System.currentTimeMillis() / 1000));
		out.writeInt(bad.size());
		for (Integer id : bad) {
			out.writeInt(id);
			out.writeInt(1);
			out.writeString("没有这个代码");
		}
	}

	// ---- quotes ----

	/** Snapshot (GoodsDataPacket): basic block plus quote block, non-detail, with the stock's "bids"/"asks" if given. */
	private void quote(int cmd, In in, Out out) throws IOException {
		int id = in.readInt();
		Map<String, Object> s = stockReply(id, out, 0);
		if (s == null)
			return;
		int pre = Store.milli(s.get("preClose"));
		out.writeByte(0x02 | 0x04);
		out.writeInt(0);
		out.writeInt(pre);
		out.writeString(Store.str(s.get("name"), ""));
		if (cmd >= 21107)
			out.writeString(Store.str(s.get("subName"), ""));
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeString("");
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0); // kSize
		if (cmd >= 21113)
			out.writeInt((int) Store.num(s.get("volumeRatio"), 100));
		if (cmd >= 21115)
			out.writeString("");
		BitWriter w = new BitWriter();
		long volume = (long) Store.num(s.get("volume"), 0);
		long amount = (long) Store.num(s.get("amount"), 0);
		w.xint(BitWriter.N, amount).xint(BitWriter.K, volume / 5).xint(BitWriter.N, amount / 5);
		w.bits(0, 1).bits(0, 1).bits(0, 1); // absolute, five levels, unit 1
		w.bits(store.time, 18);
		w.value(BitWriter.J, Store.milli(s.get("open")));
		w.value(BitWriter.I, Store.milli(s.get("low")));
		w.value(BitWriter.I, Store.milli(s.get("high")));
		w.value(BitWriter.I, Store.milli(s.get("price")));
		w.bits(0, 1);
		w.xint(BitWriter.K, volume).xint(BitWriter.N, amount);
		List<Object> bids = Store.listOf(s, "bids"), asks = Store.listOf(s, "asks");
		if (bids.size() == 5 && asks.size() == 5) {
			// five-level book (BitDecoder.decodeLevels): slots 0-4 bids from the 5th to the best, 5-9 asks from the
			// best; the best bid first, then a bitmap flagging every other slot as sent, then one volume per slot
			w.bits(1, 1).bits(0, 1).bits(0, 1).bits(2, 2);
			w.value(BitWriter.Q, Store.milli(((List<?>) bids.get(0)).get(0))).bits(0x1ff, 9);
			for (int i = 1; i < 5; i++)
				w.value(BitWriter.R, Store.milli(((List<?>) bids.get(i)).get(0)));
			for (int i = 0; i < 5; i++)
				w.value(BitWriter.R, Store.milli(((List<?>) asks.get(i)).get(0)));
			for (int i = 4; i >= 0; i--)
				w.xint(BitWriter.L, (long) Store.num(((List<?>) bids.get(i)).get(1), 0));
			for (int i = 0; i < 5; i++)
				w.xint(BitWriter.L, (long) Store.num(((List<?>) asks.get(i)).get(1), 0));
		} else
			w.bits(0, 1); // no order book
		w.xint(BitWriter.K, 0).xint(BitWriter.L, 0).bits(1, 2);
		w.value(BitWriter.J, pre); // read only by goods with an extra price
		out.write(w.toBytes());
	}

	/**
	 * Minute chart (GoodsMinutePackage): full day with high/low, then the second block: per minute its price and the
	 * volume (shares; the app shows lots) of the buy deals (direction 1) made in it by size class, 超 (特大), 大, 中,
	 * 散 (小) as the 21901 reply classes them by amount; a deal at HH:MM:SS is in the minute that ends at HH:MM+1.
	 */
	private void minutes(In in, Out out) throws IOException {
		in.readInt();
		in.readInt();
		in.readLong();
		int code = in.readInt();
		Map<String, Object> s = store.stock(code);
		out.writeInt(code);
		out.writeInt(store.date);
		out.writeByte(0);
		if (s == null) {
			out.writeByte(0);
			return;
		}
		out.writeByte(0x04 | 0x08 | 0x10);
		out.writeInt(Store.milli(s.get("preClose")));
		out.writeString("" + store.date);
		List<List<?>> mins = minuteSlots(s);
		BitWriter w = new BitWriter();
		w.bits(0, 1);
		w.bits(1, 1).value(BitWriter.I, Store.milli(s.get("high")));
		w.bits(1, 1).value(BitWriter.I, Store.milli(s.get("low")));
		w.bits(0, 1);
		w.bits(1, 8);
		w.value(BitWriter.T, mins.size());
		w.bits(0, 1);
		int last = 0;
		for (int i = 0; i < mins.size(); i++) {
			List<?> m = mins.get(i);
			int hhmm = (int) Store.num(m.get(0), 0);
			int minute = hhmm / 100 * 60 + hhmm % 100;
			w.value(BitWriter.U, minute - last);
			last = minute;
			long vol = (long) Store.num(m.get(2), 0);
			w.value(i == 0 ? BitWriter.V : BitWriter.W, vol);
			w.value(BitWriter.W, 0);
			w.xint(BitWriter.Y, Store.milli(m.get(1)));
		}
		Map<Integer, long[]> buys = new java.util.HashMap<Integer, long[]>(); // by the minute (of the day) a deal ends in
		for (Object o : Store.listOf(s, "deals")) {
			List<?> d = (List<?>) o;
			int t = (int) Store.num(d.get(0), 0) / 100;
			if (Store.num(d.get(3), 0) > 0)
				buys.computeIfAbsent(t / 100 * 60 + t % 100 + 1, k -> new long[4])[3 - sizeClass(amount(d))] += (long) Store.num(d.get(2), 0);
		}
		w.value(BitWriter.T, mins.size());
		last = 0;
		for (int i = 0; i < mins.size(); i++) {
			List<?> m = mins.get(i);
			int hhmm = (int) Store.num(m.get(0), 0), minute = hhmm / 100 * 60 + hhmm % 100;
			w.value(BitWriter.U, minute - last);
			last = minute;
			w.xint(i == 0 ? BitWriter.N : BitWriter.O, Store.milli(m.get(1)));
			for (long b : buys.getOrDefault(minute, new long[4]))
				w.xint(i == 0 ? BitWriter.N : BitWriter.O, b);
		}
		out.write(w.toBytes());
	}

	/**
	 * The stock's "minutes" [HHMM, price, volume] as the app draws them, which is the n-th point in the n-th trading
	 * minute (9:31-11:30, 13:01-15:00): one point per minute up to the data's last, each data point at its own minute
	 * (with the volume of the data points up to it), a minute without one at the price before it with no volume.
	 */
	private static List<List<?>> minuteSlots(Map<String, Object> s) {
		List<Object> mins = Store.listOf(s, "minutes");
		List<List<?>> slots = new ArrayList<List<?>>();
		Object price = s.get("open");
		int next = 0;
		for (int slot = 0; slot < 240 && next < mins.size(); slot++) {
			int at = slot < 120 ? 571 + slot : 781 + slot - 120, hhmm = at / 60 * 100 + at % 60;
			long volume = 0;
			for (; next < mins.size() && Store.num(((List<?>) mins.get(next)).get(0), 0) <= hhmm; next++) {
				price = ((List<?>) mins.get(next)).get(1);
				volume += (long) Store.num(((List<?>) mins.get(next)).get(2), 0);
			}
			slots.add(java.util.Arrays.asList(hhmm, price, volume));
		}
		return slots;
	}

	/**
	 * Deals (GoodsBargainHandler): a page of the stock's "deals" rows [HHMMSS, price, volume, direction -1/0/1],
	 * newest first; barStart counts the deals to skip from the newest.
	 */
	private void deals(In in, Out out) throws IOException {
		int id = in.readInt();
		in.readByte();
		int skip = Math.max(0, in.readInt());
		int count = in.readShort();
		Map<String, Object> s = stockReply(id, out, 0);
		if (s == null)
			return;
		List<Object> all = Store.listOf(s, "deals");
		int end = Math.max(0, all.size() - skip);
		int begin = Math.max(0, end - (count <= 0 ? 20 : count));
		out.writeByte(0x02 | 0x08);
		out.writeInt(all.size());
		out.writeString(Store.str(s.get("name"), ""));
		BitWriter w = new BitWriter();
		w.value(BitWriter.BIG_B, all.size()).bits(1, 1).bits(0, 1).value(BitWriter.BIG_B, skip);
		w.value(BitWriter.T, end - begin);
		int lastSeconds = 0;
		for (int i = begin; i < end; i++) {
			List<?> d = (List<?>) all.get(i);
			int t = (int) Store.num(d.get(0), 0);
			int seconds = t / 10000 * 3600 + t / 100 % 100 * 60 + t % 100;
			if (i == begin)
				w.bits(t, 18).value(BitWriter.BIG_N, Store.milli(d.get(1)));
			else
				w.value(BitWriter.U, seconds - lastSeconds).value(BitWriter.J, Store.milli(d.get(1)));
			lastSeconds = seconds;
			long vol = (long) Store.num(d.get(2), 0);
			w.value(BitWriter.BIG_O, vol).xint(BitWriter.L, Math.round(vol * Store.num(d.get(1), 0)));
			w.bits((long) Store.num(d.get(3), 0) + 1, 2);
		}
		out.write(w.toBytes());
	}

	/**
	 * Capital flow (GoodsDataPackage, 21901) from the stock's deals: the buy (direction 1) and sell (-1) deals' count,
	 * amount in yuan, and amount by size class (小, 中 from 40,000 yuan, 大 from 200,000, 特大 from 1,000,000: CZJChart
 * reads the last two as 主力, the first two as 散户).
	 */
	private void orderFlow(In in, Out out) throws IOException {
		int id = in.readInt();
		Map<String, Object> s = stockReply(id, out, 0);
		if (s == null)
			return;
		long[] count = new long[2], sum = new long[2];
		long[][] classes = new long[2][4];
		for (Object o : Store.listOf(s, "deals")) {
			List<?> d = (List<?>) o;
			int side = Store.num(d.get(3), 0) > 0 ? 0 : Store.num(d.get(3), 0) < 0 ? 1 : -1;
			if (side < 0)
				continue;
			long amount = amount(d);
			count[side]++;
			sum[side] += amount;
			classes[side][sizeClass(amount)] += amount;
		}
		out.writeByte(0x02 | 0x04);
		out.writeString(Store.str(s.get("name"), ""));
		out.writeInt(store.time);
		// per side: its amount, its count, then the OTHER side's classes (the chart takes the buy classes from the
		// second array, QuoteDownBlock's updateBy call)
		for (int side = 0; side < 2; side++) {
			out.writeInt((int) Math.min(Integer.MAX_VALUE, sum[side]));
			out.writeLong(count[side]);
			for (long c : classes[1 - side])
				out.writeLong(c);
		}
	}

	/** A deal's amount in yuan: its price times its volume. */
	private static long amount(List<?> deal) {
		return Math.round(Store.num(deal.get(1), 0) * Store.num(deal.get(2), 0));
	}

	/** A deal's size class by its amount in yuan: 0 小, 1 中 from 40,000, 2 大 from 200,000, 3 特大 from 1,000,000. */
	private static int sizeClass(long amount) {
		return amount >= 1000000 ? 3 : amount >= 200000 ? 2 : amount >= 40000 ? 1 : 0;
	}

	/** Watchlist row with its minute line (GridMinuteRequest): the goods' price, high/low, volume and minutes. */
	private void gridMinutes(In in, Out out) throws IOException {
		in.readInt();
		int id = in.readInt();
		Map<String, Object> s = store.stock(id);
		if (s == null) {
			out.writeByte(0);
			out.writeInt(id);
			out.writeInt(store.date);
			out.writeByte(0);
			return;
		}
		int price = Store.milli(s.get("price"));
		long volume = (long) Store.num(s.get("volume"), 0);
		out.writeByte(1);
		out.writeInt(id);
		out.writeByte(0);
		out.writeInt((int) (volume / 100));
		out.writeInt(price);
		out.writeInt(id);
		out.writeInt(store.date);
		out.writeByte(0x04 | 0x08 | 0x10);
		out.writeInt(price);
		out.writeString(Store.str(s.get("name"), ""));
		List<List<?>> mins = minuteSlots(s);
		BitWriter w = new BitWriter();
		w.bits(0, 1);
		w.bits(1, 1).value(BitWriter.I, Store.milli(s.get("high")));
		w.bits(1, 1).value(BitWriter.I, Store.milli(s.get("low")));
		w.bits(1, 1).xint(BitWriter.K, volume).xint(BitWriter.L, (long) Store.num(s.get("amount"), 0));
		w.value(BitWriter.T, mins.size()).bits(0, 1);
		int last = 0;
		for (int i = 0; i < mins.size(); i++) {
			List<?> m = mins.get(i);
			int hhmm = (int) Store.num(m.get(0), 0);
			int minute = hhmm / 100 * 60 + hhmm % 100;
			w.value(BitWriter.U, minute - last).value(i == 0 ? BitWriter.BIG_N : BitWriter.J, Store.milli(m.get(1)));
			last = minute;
		}
		out.write(w.toBytes());
	}

	/** Buy/sell tips (GoodsTipHandler) are a paid feature: the reply is the refusal the app shows. */
	private void tips(int cmd, In in, Out out) throws IOException {
		if (cmd >= 809)
			in.readInt();
		if (cmd >= 811)
			in.readLong();
		out.writeInt(in.readInt());
		out.writeShort(in.readShort());
		out.writeByte(0x80);
		out.writeShort(1);
		out.writeString("温馨提示");
		out.writeString("该功能需要开通相应权限");
	}

	/** News titles (GoodsInfoTitleHandler): the stock's "news" items whose "f" (function id) matches or is absent. */
	private void newsTitles(In in, Out out) throws IOException {
		int function = in.readShort();
		int level = in.readByte();
		int id = in.readInt();
		Map<String, Object> s = store.stock(id);
		out.writeShort(function);
		out.writeByte(level);
		out.writeInt(id);
		List<Map<String, Object>> news = news(s, function);
		out.writeByte(0);
		out.writeShort(news.size());
		for (Map<String, Object> n : news) {
			if (id <= 0)
				out.writeInt(store.date);
			out.writeLong((long) Store.num(n.get("id"), 0));
			out.writeInt(0);
			out.writeString(Store.str(n.get("title"), ""));
			if (function != 101 && function != 102) {
				out.writeString(Store.str(s.get("name"), ""));
				String text = Store.str(n.get("content"), "");
				out.writeString(text.length() > 30 ? text.substring(0, 30) : text);
			}
		}
	}

	/** News text (GoodsInfoTextHandler), looked up by id among all stocks' news. */
	private void newsText(In in, Out out) throws IOException {
		int function = in.readShort();
		int time = in.readInt();
		long newsId = in.readLong();
		int flag = in.readInt();
		boolean needTitle = in.readByte() != 0;
		out.writeShort(function);
		out.writeInt(time);
		out.writeLong(newsId);
		out.writeInt(flag);
		synchronized (store) {
			for (Map<String, Object> s : store.stocks)
				for (Map<String, Object> n : news(s, function))
					if ((long) Store.num(n.get("id"), -1) == newsId) {
						out.writeByte(0);
						if (needTitle) {
							out.writeString(Store.str(n.get("title"), ""));
							out.writeString(Store.str(s.get("name"), ""));
						}
						out.writeString(Store.str(n.get("content"), ""));
						out.writeInt(0);
						return;
					}
		}
		out.writeByte(0x80);
		out.writeString("资讯不存在");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> news(Map<String, Object> s, int function) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (s != null)
			for (Object o : Store.listOf(s, "news")) {
				Map<String, Object> n = (Map<String, Object>) o;
				if (n.get("f") == null || (int) Store.num(n.get("f"), -1) == function)
					l.add(n);
			}
		return l;
	}

	/** Writes the asked id and returns its stock; for an unknown id also writes the reply's empty answer, none. */
	private Map<String, Object> stockReply(int id, Out out, int none) throws IOException {
		Map<String, Object> s = store.stock(id);
		out.writeInt(id);
		if (s == null)
			out.writeByte(none);
		return s;
	}

	/** Ten-day closes (GoodsQuote10Request). */
	private void tenDays(In in, Out out) throws IOException {
		int code = in.readInt();
		Map<String, Object> s = stockReply(code, out, 64);
		if (s == null)
			return;
		out.writeByte(2);
		out.writeInt((int) Store.num(s.get("capital"), 0));
		out.writeString(Store.str(s.get("name"), ""));
		out.writeInt(Store.milli(s.get("preClose")));
		List<Object> days = Store.listOf(s, "days");
		int from = Math.max(0, days.size() - 10);
		out.writeInt(days.size() - from);
		for (int i = from; i < days.size(); i++) {
			List<?> d = (List<?>) days.get(i);
			out.writeInt(Store.milli(d.get(4)));
			out.writeLong((long) Store.num(d.get(5), 0));
		}
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
	}

	/**
	 * K-line (GoodsPicHisData) of a period: 0 day, 1 week, 2 month (from "days" and today's snapshot), 100/101/102/103/104
	 * 5/15/30/60/1 minutes (from "hours" [[yyyyMMddHHmm,o,h,l,c,volume,amount]] of past days and today's "minutes").
	 * Only bars after the last one the app holds (the end date it sends) go out, at most the count it asks for; each bar
	 * carries the main averages, the volume line with its averages, and the asked sub indicator (2 VOL, 3 MACD DIF/DEA,
	 * 4 KDJ K/D, any other: averages of the close over its parameters).
	 */
	private void kline(int cmd, In in, Out out) throws IOException {
		if (cmd >= 21221)
			in.readInt();
		if (cmd >= 21215)
			in.readByte();
		if (cmd >= 21223)
			in.readLong();
		int code = in.readInt();
		in.readByte();
		in.readByte();
		in.readInt();
		in.readInt();
		in.readByte();
		int period = in.readByte();
		int reqCount = in.readShort();
		in.readInt();
		long held = in.readInt(); // the date (or minute code) of the last bar the app holds; 0: none
		in.readByte();
		short[] main = in.readShorts();
		short[] answer = cmd > 21209 ? in.readShorts() : new short[0];
		int indId = in.readByte();
		short[] sub = in.readShorts();
		Map<String, Object> s = store.stock(code);
		out.writeInt(code);
		out.writeByte(period);
		if (indId == 127 && cmd >= 21217 && code == 300) {
			out.writeShort(0);
			out.writeShort(0);
		}
		if (s == null) {
			out.writeByte(0);
			return;
		}
		out.writeByte(4 | 8 | 16);
		out.writeInt((int) Store.num(s.get("capital"), 0));
		out.writeString(Store.str(s.get("name"), ""));
		out.writeInt(0);
		List<List<?>> bars = bars(s, period);
		int from = 0;
		while (held != 0 && from < bars.size() && key(bars.get(from), period) <= (int) held)
			from++;
		if (reqCount > 0)
			from = Math.max(from, bars.size() - reqCount);
		// the sub lines: for VOL they are the answer lines themselves (the app keeps one set per type)
		int subLines = indId == 2 ? answer.length + 1 : indId == 3 || indId == 4 ? 2 : Math.max(1, Math.min(8, sub.length));
		long[][] subValues = subLines(bars, indId, sub, answer, subLines);
		BitWriter w = new BitWriter();
		w.bits(0, 1); // no ex-right factors
		for (int i = 0; i < main.length; i++)
			w.bits(0, 1);
		if (cmd > 21209)
			for (int i = 0; i <= answer.length; i++)
				w.bits(0, 1);
		w.bits(indId, 8).bits(subLines - 1, 3);
		for (int i = 0; i < subLines; i++)
			w.bits(0, 1);
		w.value(BitWriter.BIG_B, bars.size() - from);
		if (bars.size() > from)
			w.bits(0, 1);
		int lastDay = -1, lastMinute = 0;
		for (int i = from; i < bars.size(); i++) {
			boolean first = i == from;
			List<?> d = bars.get(i);
			long when = (long) Store.num(d.get(0), 0);
			if (period < 100)
				w.value(BitWriter.BIG_C, daysSince1980((int) when));
			else {
				int day = daysSince1980((int) (when / 10000)), minute = (int) (when % 10000 / 100 * 60 + when % 100);
				if (day != lastDay)
					lastMinute = 0;
				w.value(BitWriter.BIG_D, day).bits(1, 1).value(BitWriter.BIG_E, minute - lastMinute);
				lastDay = day;
				lastMinute = minute;
			}
			w.bits(0, 1);
			int open = Store.milli(d.get(1)), close = Store.milli(d.get(4));
			w.value(first ? BitWriter.V : BitWriter.W, close);
			w.bits(close >= open ? 1 : 0, 1).bits(1, 1);
			if (cmd >= 21217)
				w.xint(first ? BitWriter.N : BitWriter.O, (long) Store.num(d.get(6), 0) / 1000);
			w.bits(1, 1);
			w.value(BitWriter.X, Store.milli(d.get(2)));
			w.value(BitWriter.X, open);
			w.value(BitWriter.X, Store.milli(d.get(3)));
			for (short n : main)
				w.value(first ? BitWriter.X : BitWriter.W, average(bars, i, n, 4, 1000));
			if (cmd > 21209) {
				w.xint(BitWriter.BIG_F, (long) Store.num(d.get(5), 0) / 100);
				for (short n : answer)
					w.xint(BitWriter.BIG_F, average(bars, i, n, 5, 0.01));
			}
			for (int k = 0; k < subLines; k++)
				w.xint(subTable(indId, first), subValues[k][i]);
		}
		out.write(w.toBytes());
	}

	/** The table GoodsPicHisData decodes the sub indicator's values with, for the first bar and the others. */
	private static int[] subTable(int indId, boolean first) {
		if (indId == 2)
			return BitWriter.BIG_F;
		if (indId == 3)
			return BitWriter.BIG_I;
		if (indId == 7)
			return first ? BitWriter.BIG_L : BitWriter.BIG_M;
		if (indId >= 8 && indId <= 12 || indId == 32 || indId == 33)
			return first ? BitWriter.BIG_W : BitWriter.BIG_X;
		return first ? BitWriter.BIG_J : BitWriter.BIG_K;
	}

	/**
	 * The bar's date as the app keeps it: yyyyMMdd, or (yyyyMMdd - 20000000) * 10000 + HHmm in an int for minutes (which
	 * wraps, as in the app, but keeps its order for the years 2022-2042).
	 */
	private static int key(List<?> bar, int period) {
		long when = (long) Store.num(bar.get(0), 0);
		return period < 100 ? (int) when : (int) ((when / 10000 - 20000000) * 10000 + when % 10000);
	}

	/** The period's bars [date or yyyyMMddHHmm, open, high, low, close, volume, amount], oldest first. */
	private List<List<?>> bars(Map<String, Object> s, int period) {
		List<List<?>> rows = new ArrayList<List<?>>();
		if (period < 100) {
			for (Object o : Store.listOf(s, "days"))
				rows.add((List<?>) o);
			if (rows.isEmpty() || Store.num(rows.get(rows.size() - 1).get(0), 0) < store.date)
				rows.add(java.util.Arrays.asList(store.date, s.get("open"), s.get("high"), s.get("low"), s.get("price"),
						s.get("volume"), s.get("amount"))); // today, from the snapshot
			if (period == 1 || period == 2) // a week (Monday on) or a month of days, dated by its last day
				return merge(rows, d -> {
					java.time.LocalDate day = java.time.LocalDate.of((int) d / 10000, (int) d / 100 % 100, (int) d % 100);
					return period == 2 ? d / 100 : day.minusDays(day.getDayOfWeek().getValue() - 1).toEpochDay();
				});
			return rows;
		}
		int size = period == 100 ? 5 : period == 101 ? 15 : period == 102 ? 30 : period == 103 ? 60 : 1;
		for (Object o : Store.listOf(s, "hours"))
			if ((long) Store.num(((List<?>) o).get(0), 0) / 10000 < store.date)
				rows.add((List<?>) o);
		double last = Store.num(s.get("open"), 0);
		for (Object o : Store.listOf(s, "minutes")) {
			List<?> m = (List<?>) o;
			double price = Store.num(m.get(1), 0), volume = Store.num(m.get(2), 0);
			rows.add(java.util.Arrays.asList((long) store.date * 10000 + slotEnd((int) Store.num(m.get(0), 0), size), last,
					Math.max(last, price), Math.min(last, price), price, volume, volume * price));
			last = price;
		}
		return merge(rows, t -> t);
	}

	/** Merges consecutive bars of the same group (by the bar's date) into one, dated by its last bar. */
	private static List<List<?>> merge(List<List<?>> rows, java.util.function.LongUnaryOperator group) {
		List<List<?>> out = new ArrayList<List<?>>();
		long current = Long.MIN_VALUE;
		for (List<?> r : rows) {
			long g = group.applyAsLong((long) Store.num(r.get(0), 0));
			if (g != current || out.isEmpty()) {
				out.add(new ArrayList<Object>(r));
				current = g;
				continue;
			}
			@SuppressWarnings("unchecked")
			List<Object> m = (List<Object>) out.get(out.size() - 1);
			m.set(0, r.get(0));
			m.set(2, Math.max(Store.num(m.get(2), 0), Store.num(r.get(2), 0)));
			m.set(3, Math.min(Store.num(m.get(3), 0), Store.num(r.get(3), 0)));
			m.set(4, r.get(4));
			m.set(5, Store.num(m.get(5), 0) + Store.num(r.get(5), 0));
			m.set(6, Store.num(m.get(6), 0) + Store.num(r.get(6), 0));
		}
		return out;
	}

	/** The end (HHmm) of the trading-time slot of the given size that the minute falls in (morning 9:30, afternoon 13:00). */
	private static int slotEnd(int hhmm, int size) {
		int minute = hhmm / 100 * 60 + hhmm % 100;
		int traded = minute < 780 ? minute - 570 : minute - 780 + 120;
		int end = Math.max(1, (traded + size - 1) / size) * size;
		int at = end <= 120 ? 570 + end : 780 + end - 120;
		return at / 60 * 100 + at % 60;
	}

	/** The sub indicator's lines per bar, as the app reads them (VOL in hundreds, the others in thousandths). */
	private static long[][] subLines(List<List<?>> bars, int indId, short[] params, short[] answer, int lines) {
		long[][] v = new long[lines][bars.size()];
		double emaFast = 0, emaSlow = 0, dea = 0, k = 50, d = 50;
		for (int i = 0; i < bars.size(); i++) {
			double close = Store.num(bars.get(i).get(4), 0);
			if (indId == 2) {
				v[0][i] = (long) Store.num(bars.get(i).get(5), 0) / 100;
				for (int n = 0; n < answer.length; n++)
					v[n + 1][i] = average(bars, i, answer[n], 5, 0.01);
			} else if (indId == 3) { // MACD(fast, slow, signal)
				int fast = param(params, 0, 12), slow = param(params, 1, 26), signal = param(params, 2, 9);
				emaFast = i == 0 ? close : (emaFast * (fast - 1) + close * 2) / (fast + 1);
				emaSlow = i == 0 ? close : (emaSlow * (slow - 1) + close * 2) / (slow + 1);
				double dif = emaFast - emaSlow;
				dea = i == 0 ? dif : (dea * (signal - 1) + dif * 2) / (signal + 1);
				v[0][i] = Math.round(dif * 1000);
				v[1][i] = Math.round(dea * 1000);
			} else if (indId == 4) { // KDJ(n, m1, m2)
				int n = param(params, 0, 9), m1 = param(params, 1, 3), m2 = param(params, 2, 3);
				double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY;
				for (int j = Math.max(0, i - n + 1); j <= i; j++) {
					high = Math.max(high, Store.num(bars.get(j).get(2), 0));
					low = Math.min(low, Store.num(bars.get(j).get(3), 0));
				}
				double rsv = high > low ? (close - low) / (high - low) * 100 : 50;
				k = (k * (m1 - 1) + rsv) / m1;
				d = (d * (m2 - 1) + k) / m2;
				v[0][i] = Math.round(k * 1000);
				v[1][i] = Math.round(d * 1000);
			} else
				for (int n = 0; n < lines; n++)
					v[n][i] = average(bars, i, param(params, n, 5), 4, 1000);
		}
		return v;
	}

	private static int param(short[] params, int i, int dflt) {
		return i < params.length && params[i] > 0 ? params[i] : dflt;
	}

	private static long average(List<List<?>> days, int at, int n, int column, double scale) {
		if (n <= 0)
			return 0;
		double sum = 0;
		int k = 0;
		for (int i = at; i >= 0 && k < n; i--, k++)
			sum += Store.num(days.get(i).get(column), 0);
		return Math.round(sum / k * scale);
	}

	static int daysSince1980(int yyyymmdd) {
		return (int) java.time.LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100).toEpochDay()
				- (int) java.time.LocalDate.of(1980, 1, 1).toEpochDay();
	}

	/** Ranking grid (GridDataPackage): filter by group or by the sent ids, sort, page. */
	private void grid(int cmd, In in, Out out, Map<String, Object> user) throws IOException {
		in.readInt();
		in.readByte();
		boolean wantNames = in.readByte() != 0;
		in.readInt();
		boolean wantCodes = cmd != 22009 && in.readByte() != 0; // isNeedReqStockCodeArray
		int group = in.readByte();
		String groupName = group < 0 ? in.readString() : null;
		in.readByte();
		in.readByte();
		in.readInt();
		in.readByte();
		in.readLong();
		int sort = in.readByte();
		int perPage = in.readByte() & 0xff;
		int offset = in.readShort();
		int n = in.readShort();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < n; i++) {
			Map<String, Object> s = store.stock(in.readInt());
			if (s != null)
				rows.add(s);
		}
		if (n == 0) {
			synchronized (store) {
				List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.stocks);
				all.addAll(store.sectors); // group 18: the sectors, strongest first
				for (Map<String, Object> s : all) {
					boolean match = groupName != null ? Store.listOf(s, "blocks").contains(groupName)
							: Store.listOf(s, "groups").contains((long) group);
					if (match)
						rows.add(s);
				}
			}
		}
		if (sort != 0) { // by the asked field (CGoods.getFieldValue's codes); a negative one ascending
			Comparator<Map<String, Object>> byField = Comparator.comparingDouble(s -> field(s, Math.abs(sort)));
			Collections.sort(rows, sort > 0 ? byField.reversed() : byField);
		}
		int total = rows.size();
		List<Map<String, Object>> page = offset < total
				? rows.subList(offset, Math.min(total, offset + (perPage == 0 ? 20 : perPage)))
				: new ArrayList<Map<String, Object>>();
		out.writeByte(1);
		if (cmd >= 21427)
			out.writeByte(0);
		BitWriter w = new BitWriter();
		if (cmd != 22009 && wantCodes && total > 0) { // the whole sorted list: a market table, then (market, code) pairs
			List<Long> markets = new ArrayList<Long>();
			for (Map<String, Object> s : rows)
				if (!markets.contains((long) Store.num(s.get("id"), 0) / 10000))
					markets.add((long) Store.num(s.get("id"), 0) / 10000);
			w.bits(total, 32).bits(markets.size(), 8);
			for (int i = 0; i < markets.size(); i++)
				w.bits(i, 8).bits(markets.get(i), 16);
			w.bits(8, 8).bits(14, 8);
			for (Map<String, Object> s : rows)
				w.bits(markets.indexOf((long) Store.num(s.get("id"), 0) / 10000), 8).bits((long) Store.num(s.get("id"), 0) % 10000, 14);
		} else if (cmd != 22009)
			w.bits(0, 32);
		w.bits(0, cmd == 22009 ? 2 : 4);
		w.bits(store.time, 18);
		w.value(BitWriter.BIG_B, total).value(BitWriter.BIG_B, page.size());
		boolean derivative = Math.abs(group) == 14 || Math.abs(group) == 15 || Math.abs(group) == 16;
		for (Map<String, Object> s : page) {
			int pre = Store.milli(s.get("preClose"));
			int price = Store.milli(s.get("price"));
			String name = Store.str(s.get("name"), "");
			w.bits((long) Store.num(s.get("id"), 0), 32);
			w.bits(0, 1);
			if (cmd == 21431) {
				w.bits(0, 1);
				if (derivative)
					w.bits(0, 1);
			}
			w.xint(BitWriter.L, 0);
			if (group == 18)
				w.bits(0, 16);
			w.bits(0, 1).bits(1, 1);
			w.value(BitWriter.V, pre).value(BitWriter.J, pre);
			w.chars(name);
			if (cmd == 21431)
				w.chars(name);
			w.value(BitWriter.J, pre).value(BitWriter.I, price);
			if (cmd == 22009) {
				w.value(BitWriter.BIG_O, 0).xint(BitWriter.N, 0).xint(BitWriter.N, 0);
				w.xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Z, 0);
				continue;
			}
			w.xint(BitWriter.K, (long) Store.num(s.get("volume"), 0));
			w.xint(BitWriter.N, (long) Store.num(s.get("amount"), 0));
			w.value(BitWriter.BIG_N, 0).value(BitWriter.BIG_O, 0).value(BitWriter.BIG_P, 0).value(BitWriter.BIG_O, 0);
			w.bits(store.time, 32);
			w.value(BitWriter.J, Store.milli(s.get("high"))).value(BitWriter.J, Store.milli(s.get("low")));
			w.value(BitWriter.J, Store.milli(s.get("open")));
			w.xint(BitWriter.N, 0).xint(BitWriter.K, 0).xint(BitWriter.K, 0);
			w.value(BitWriter.J, 0).xint(BitWriter.K, 0).value(BitWriter.J, 0).xint(BitWriter.K, 0).xint(BitWriter.L, 0);
			w.chars("");
			w.xint(BitWriter.I, 0).xint(BitWriter.N, 0).bits(0, 1);
			w.xint(BitWriter.N, 0).xint(BitWriter.N, 0);
			w.xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Y, 0).xint(BitWriter.BIG_Z, 0);
			w.bits(0, 1);
			w.chars("");
		}
		out.write(w.toBytes());
	}

	/** A stock's value of a grid field: 0 previous close, 1 open, 2 price, 3 high, 4 low, 5 volume, 6 amount, 20 当日买 (the
	 * day's buy deals' amount less its sell deals', in yuan), 40 volume ratio, 41 change, 42 change %, 46 amplitude; fields
	 * the data lacks rank as 0. */
	static double field(Map<String, Object> s, int field) {
		double pre = Store.num(s.get("preClose"), 0), price = Store.num(s.get("price"), 0);
		switch (field) {
		case 0: return pre;
		case 1: return Store.num(s.get("open"), 0);
		case 2: return price;
		case 3: return Store.num(s.get("high"), 0);
		case 4: return Store.num(s.get("low"), 0);
		case 5: return Store.num(s.get("volume"), 0);
		case 6: return Store.num(s.get("amount"), 0);
		case 20: {
			double net = 0;
			for (Object o : Store.listOf(s, "deals"))
				net += Math.signum(Store.num(((List<?>) o).get(3), 0)) * amount((List<?>) o);
			return net;
		}
		case 40: return Store.num(s.get("volumeRatio"), 100);
		case 41: return price - pre;
		case 42: return pre == 0 ? 0 : price / pre - 1;
		case 46: return pre == 0 ? 0 : (Store.num(s.get("high"), 0) - Store.num(s.get("low"), 0)) / pre;
		default: return 0;
		}
	}

	// ---- plumbing ----

	/**
	 * Names travel scrambled by the app's own com.galvizo.BitEncode.BitEncoder (key: the session key or user id);
	 * the stand-in undoes it with that same class when the app's classes are on its class path.
	 */
	static String decode(String s, String key) {
		try {
			Method m = Class.forName("com.galvizo.BitEncode.BitEncoder").getMethod("decode", String.class, String.class);
			return (String) m.invoke(null, s, key);
		} catch (ReflectiveOperationException | LinkageError e) {
			return s;
		}
	}

	static final class In extends DataInputStream {
		final int key;

		In(byte[] b) {
			super(new ByteArrayInputStream(b));
			key = b.length >= 8 ? (b[4] & 0xff) << 24 | (b[5] & 0xff) << 16 | (b[6] & 0xff) << 8 | (b[7] & 0xff) : 0;
		}

		String readString() throws IOException {
			int len = readShort();
			char[] c = new char[Math.max(len, 0)];
			for (int i = 0; i < c.length; i++)
				c[i] = readChar();
			return new String(c);
		}

		short[] readShorts() throws IOException {
			short[] v = new short[readByte() & 0xff];
			for (int i = 0; i < v.length; i++)
				v[i] = readShort();
			return v;
		}
	}

	static final class Out extends DataOutputStream {
		Out() {
			super(new ByteArrayOutputStream());
		}

		void writeString(String s) throws IOException {
			writeShort(s.length());
			writeChars(s);
		}

		byte[] bytes() {
			return ((ByteArrayOutputStream) out).toByteArray();
		}
	}
}
