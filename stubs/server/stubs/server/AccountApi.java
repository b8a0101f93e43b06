// Stand-in server: the account endpoints (register, captcha, SMS codes, passwords, my data, recommend, sign-in, refusals), over data/users.json.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.JsonApi.fail;
import static stubs.server.JsonApi.first;
import static stubs.server.JsonApi.ok;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Codes are made up here and kept (Store.captchas by client id, Store.sms by phone or e-mail: the last text "sent"
 * there), so a run or test reads them from StandInServer. A user's sign-ins are kept in his "signins" [[yyyyMMdd, gold]],
 * their gold added to his "points". Activation keys and cards are always refused, in the form the app reads ("-1" and a message);
 * nothing here grants a level, permission, trial or expiry date.
 */
final class AccountApi {
	private static final int TARGET_DAYS = 7;
	private final Store store;
	private final JsonApi api;
	private final Random random = new Random();

	AccountApi(Store store, JsonApi api) {
		this.store = store;
		this.api = api;
	}

	Object handle(String lc, Map<String, String> p) {
		if (lc.contains("/2pt/jhm/") || lc.contains("/2pt/cz/")) // CAlertJsonData "status" / CVerifyCardJsonData "code"
			return obj("status", "-1", "code", "-1", "message", lc.contains("/2pt/jhm/") ? "激活码无效，激活未成功" : "充值卡无效，充值未成功",
					"prompt", "", "remind", new ArrayList<Object>());
		if (lc.endsWith("/catpcha/entity") || lc.endsWith("/catpcha/refresh")) // CCatpchaEntityData
			return captcha(p.get("ResponseClientId"));
		if (lc.endsWith("/checkusername")) // CCheckAccountData: a taken name fails, with how its password is found
			return checkUsername(store.user(p.get("Username")));
		if (lc.endsWith("/getverificationcode") || lc.endsWith("/gettwouserverificationcode") || lc.endsWith("/getvcode")) {
			String phone = first(p, "Username", "mobile", "phone");
			if (phone == null || !phone.matches("1\\d{10}"))
				return fail(1, "请输入正确的手机号");
			if (lc.endsWith("/getverificationcode") && store.user(phone) != null)
				return fail(2, "该手机号已注册");
			store.sms.put(phone, String.format("%06d", random.nextInt(1000000)));
			return ok(obj("mobile", phone));
		}
		if (lc.endsWith("/checkverificationcode") || lc.endsWith("/chkvcode"))
			return smsOk(first(p, "Username", "mobile"), first(p, "VerifyCode", "vcode", "code")) ? ok(null) : fail(2, "验证码错误");
		if (lc.endsWith("/usernameregistration")) {
			String code = store.captchas.remove(Store.str(p.get("ResponseClientId"), ""));
			if (code == null || !code.equalsIgnoreCase(Store.str(p.get("CatpchaCode"), "").trim()))
				return fail(-100, "验证码输入错误"); // CRegistrationData: -100 shows the captcha error
			return register(p);
		}
		if (lc.endsWith("/mobileregistration") || lc.endsWith("/2pt/rg/register"))
			return smsOk(p.get("Username"), p.get("SmsVerifyCode")) ? register(p) : fail(2, "短信验证码错误");
		if (lc.endsWith("/changepassowrd"))
			return changePassword(p);
		if (lc.endsWith("/2pt/rg/sendpassword")) { // CFetchPwdJsonData: code "0", the new password sent to the phone
			Map<String, Object> u = store.user(p.get("guid"));
			if (u == null || u.get("phone") == null)
				return obj("code", "1", "message", u == null ? "用户不存在" : "该用户未绑定手机");
			newPassword(u);
			return obj("code", "0", "message", "新密码已发送到手机");
		}
		if (lc.endsWith("/platform/user/findpasswordbyphone")) { // CPasswordPhoneData: code 0 when the phone is the user's
			Map<String, Object> u = store.user(p.get("username"));
			if (u == null || !Store.str(u.get("phone"), "").equals(p.get("phone")))
				return obj("code", 1, "message", "手机号与用户名不符");
			newPassword(u);
			return obj("code", 0, "message", "新密码已发送到手机");
		}
		if (lc.endsWith("/emailrecoverypassword") || lc.endsWith("/qarecoverypassword")) { // CAnswerPwdData
			Map<String, Object> u = store.user(p.get("Username"));
			if (u == null)
				return fail(1, "用户不存在");
			if (lc.endsWith("/emailrecoverypassword")) { // the password "mailed" to the user's address
				if (u.get("email") == null || !u.get("email").equals(p.get("Email")))
					return fail(2, "邮箱与用户名不符");
				store.sms.put(p.get("Email"), Store.str(u.get("password"), ""));
				return ok(null);
			}
			for (int i = 1; i <= 3; i++)
				if (u.get("Q" + i + "answer") == null || !u.get("Q" + i + "answer").equals(p.get("Answer" + i)))
					return fail(2, "密保答案不正确");
			return ok(obj("password", u.get("password")));
		}
		Map<String, Object> u = api.user(p);
		if (lc.endsWith("/platform/user/getinfo") || lc.endsWith("/platform/user/improve")) { // CCompleteData, UserProfile
			if (u == null)
				return fail(401, "请先登录");
			if (lc.endsWith("/improve"))
				for (String k : new String[] {"qq", "nickname", "email", "weibo", "Q1answer", "Q2answer", "Q3answer"})
					if (!Store.str(p.get(k), "").isEmpty()) // "" keeps the stored value
						u.put(k.equals("nickname") ? "nickName" : k, p.get(k));
			return ok(obj("nickname", u.get("nickName"), "qq", Store.str(u.get("qq"), ""), "email", Store.str(u.get("email"), ""),
					"weibo", Store.str(u.get("weibo"), ""), "tel", Store.str(u.get("phone"), ""), "level",
					0, "exp", 0, "nextlvexp", 100, "point", (int) Store.num(u.get("points"), 0),
					"answerstate", u.get("Q1answer") != null ? 1 : 0, "flag", 0));
		}
		if (lc.endsWith("/twousermerge")) { // binds the phone the SMS code was sent to
			if (u == null)
				u = store.user(p.get("Username"));
			if (u == null || !Store.str(u.get("password"), "").equals(p.get("Password")))
				return fail(1, "用户名或密码错误");
			if (!smsOk(p.get("Mobile"), p.get("SmsVerifyCode")))
				return fail(2, "短信验证码错误");
			u.put("phone", p.get("Mobile"));
			return ok(obj("mobile", p.get("Mobile")));
		}
		if (lc.endsWith("/customer/join")) { // CRecommendFriend: the phone number recommended, kept with the user
			String phone = Store.str(p.get("FriendUsername"), "");
			if (u == null)
				return obj("status", 401, "message", "请先登录");
			if (!phone.matches("1\\d{10}"))
				return obj("status", 1, "message", "请输入正确的手机号");
			Store.listOf(u, "recommended").add(phone);
			store.sms.put(phone, u.get("nickName") + "推荐您使用本软件");
			return obj("status", 0, "message", "推荐成功");
		}
		if (lc.endsWith("/platform/signin/sign"))
			return u == null ? fail(-1, "请先登录") : sign(u); // CCheckIn: -1 / -2 show the message
		if (lc.endsWith("/platform/signin/log")) { // CCheckInRecords: the user's sign-ins between the dates
			List<Object> records = new ArrayList<Object>();
			if (u != null)
				for (Object o : Store.listOf(u, "signins")) {
					String day = Store.str(((List<?>) o).get(0), "");
					if (day.compareTo(Store.str(p.get("startdate"), "").replace("-", "")) >= 0
							&& (p.get("enddate") == null || day.compareTo(p.get("enddate").replace("-", "")) <= 0))
						records.add(obj("date", day, "gold", ((List<?>) o).get(1)));
				}
			Map<String, Object> r = ok(null);
			r.putAll(obj("records", records, "special", new ArrayList<Object>()));
			return r;
		}
		if (lc.endsWith("/mobile/shop/experiences")) // CDueConvertData: a user's; no level was ever granted, so nothing ends
			return u == null ? fail(-1, "请先登录") : ok(obj("l1EndDate", "", "l2EndDate", "", "experiences", new ArrayList<Object>()));
		if (lc.endsWith("/mobile/shop/shop")) { // CShopCatalog: config/shop.json's items of the asked store (General, Vip), all unpaid
			List<Object> items = new ArrayList<Object>();
			Object shop = store.config.get("shop");
			for (Map<String, Object> item : Store.list(shop instanceof Map ? ((Map<?, ?>) shop).get("items") : null))
				if (p.get("store") == null || p.get("store").equals(Store.str(item.get("shopType"), ""))) {
					Map<String, Object> v = new java.util.LinkedHashMap<String, Object>(item);
					v.put("paymented", false);
					// the stand-in's now, against which the page counts a VIP item's panicBuyingTime and endTime
					v.put("localTime", store.isoDate() + String.format(" %02d:%02d:%02d", store.time / 10000, store.time / 100 % 100,
							store.time % 100));
					items.add(v);
				}
			return ok(obj("items", items));
		}
		return null;
	}

	private boolean smsOk(String phone, String code) {
		return phone != null && code != null && code.equals(store.sms.get(phone));
	}

	/** A new 6-digit password, "sent" to the user's phone. */
	private void newPassword(Map<String, Object> u) {
		String pwd = String.format("%06d", random.nextInt(1000000));
		u.put("password", pwd);
		store.sms.put(Store.str(u.get("phone"), ""), pwd);
	}

	private Object register(Map<String, String> p) {
		String name = p.get("Username");
		String password = p.get("Password");
		if (name == null || name.isEmpty() || password == null || password.length() < 6)
			return fail(1, "用户名或密码不合要求");
		if (store.user(name) != null)
			return fail(2, "用户名已存在");
		Map<String, Object> u = obj("userName", name, "password", password, "nickName", name, "userId",
				(long) store.ids.incrementAndGet(), "watchlist", new ArrayList<Object>());
		if (name.matches("1\\d{10}"))
			u.put("phone", name);
		store.users.add(u);
		// CRegistrationData: username registration counts as done on code 200
		Map<String, Object> r = ok(obj("userName", name, "userId", u.get("userId")));
		r.put("code", 200);
		return r;
	}

	/** recoveryType (FragFindPwdMethod): 1 by phone, 2 by e-mail, 3 by the security answers, as the user has them; 0 none. */
	private static Object checkUsername(Map<String, Object> taken) {
		if (taken == null)
			return ok(obj("available", true));
		Map<String, Object> r = fail(1, "用户名已存在");
		r.put("data", obj("available", false, "recoveryType", taken.get("phone") != null ? 1
				: taken.get("email") != null ? 2 : taken.get("Q1answer") != null ? 3 : 0));
		return r;
	}

	private Object changePassword(Map<String, String> p) {
		Map<String, Object> u = store.user(p.get("Username"));
		String np = p.get("NewPassword");
		if (u == null || !Store.str(u.get("password"), "").equals(p.get("Password")))
			return fail(1, "原密码错误");
		if (np == null || np.length() < 6)
			return fail(2, "新密码至少6位");
		u.put("password", np);
		return ok(null);
	}

	/**
	 * CCheckIn: code 0 and today's gold (5, one more per day of the run, up to 10, plus 20 on the 7th day), or -3 when
	 * the user signed in today already; the user's points total, his run and longest run.
	 */
	private Object sign(Map<String, Object> u) {
		List<Object> signins = Store.listOf(u, "signins");
		boolean today = !signins.isEmpty()
				&& Store.num(((List<?>) signins.get(signins.size() - 1)).get(0), 0) == store.date;
		int run = today ? run(signins, store.date) : run(signins, Store.daysBefore(store.date, 1)) + 1;
		int gold = today ? 0 : gold(run);
		int before = (int) Store.num(u.get("points"), 0);
		if (!today) {
			signins.add(new ArrayList<Object>(List.of((long) store.date, (long) gold)));
			u.put("points", (long) before + gold);
			Store.listOf(u, "pointsLog").add(new ArrayList<Object>(List.of(1L, "签到", (long) gold, (long) store.date)));
		}
		int max = 0;
		for (Object o : signins)
			max = Math.max(max, run(signins, (int) Store.num(((List<?>) o).get(0), 0)));
		Map<String, Object> r = today ? fail(-3, "今天已经签到过") : ok(null);
		r.put("data", obj("goldTotal", (int) Store.num(u.get("points"), 0), "goldBefore", before, "goldAfter",
				(int) Store.num(u.get("points"), 0), "count", gold, "type", 1, "label", "金币", "index", run,
				"signedDays", run, "targetDays", TARGET_DAYS, "maxDays", max, "tomorrowGold", "" + gold(run + 1),
				"consistGold", "20"));
		return r;
	}

	private static int gold(int run) {
		return Math.min(10, 4 + run) + (run % TARGET_DAYS == 0 ? 20 : 0);
	}

	/** The number of days signed in a row ending on the day. */
	private static int run(List<Object> signins, int day) {
		int n = 0;
		for (int d = day; contains(signins, d); d = Store.daysBefore(d, 1))
			n++;
		return n;
	}

	private static boolean contains(List<Object> signins, int day) {
		for (Object o : signins)
			if (Store.num(((List<?>) o).get(0), 0) == day)
				return true;
		return false;
	}

	/** CCatpchaEntity: a new 4-digit code drawn as a small PNG (Base64), kept under a new client id. */
	private Object captcha(String oldClient) {
		if (oldClient != null)
			store.captchas.remove(oldClient);
		String code = String.format("%04d", random.nextInt(10000));
		String client = "c" + store.ids.incrementAndGet();
		store.captchas.put(client, code);
		store.lastCaptcha = client;
		return ok(obj("responseClientId", client, "image", java.util.Base64.getEncoder().encodeToString(png(code))));
	}

	/** The digits 0-9 as 3x5 pixel glyphs, one row of three bits per line. */
	private static final int[][] GLYPHS = {{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7},
			{5, 5, 7, 1, 1}, {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

	/** The code drawn dark on light, each glyph pixel 4x4, as a greyscale PNG. */
	private static byte[] png(String code) {
		int scale = 4, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0); // no filter
			for (int x = 0; x < w; x++) {
				int gx = x / scale - 1, gy = y / scale - 1, ch = gx / 4, col = gx % 4;
				boolean ink = gx >= 0 && gy >= 0 && gy < 5 && ch < code.length() && col < 3
						&& (GLYPHS[code.charAt(ch) - '0'][gy] >> (2 - col) & 1) != 0;
				raw.write(ink ? 0x20 : 0xf0);
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			java.io.DataOutputStream d = new java.io.DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 0, 0, 0, 0}); // 8-bit greyscale
			chunk(png, "IHDR", ihdr.toByteArray());
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
				def.write(raw.toByteArray());
			}
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws java.io.IOException {
		java.io.DataOutputStream d = new java.io.DataOutputStream(png);
		d.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		d.write(type.getBytes("US-ASCII"));
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
