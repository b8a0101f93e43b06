// Stand-in server: the community endpoints (/bbs/*), computed from data/posts.json, bars.json, users.json and what is posted.
package stubs.server;

import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Bars (bars.json): [{"barId","barName","barType" (4 the 赚钱八卦 bar, 2 a teacher's column with "teacherId",
 * "columnName", "expertTag", "introduce"; 7 expert questions; 6 knowledge groups),"wordsLimit","viewCount","barIcon"}];
 * a stock's bar is named by its goods id and needs no entry. A post's "bar" is its bar's id; its replies answer it (a
 * question's replies are its answers); its "topicType" is 1 (opened as a topic page) unless the data says 2 (an
 * article at its "url"). Every user has his own bar too (barId = his user id: masters, follows, fans), where he posts.
 * Follows are kept in the user's "follows" (user names), praise in the post's "praisedBy". Replies are the envelope
 * {status 0 (a number), message "" (the screens show any message as an error), updatetime, lastid, topid,
 * hasNextPage, data}; lists go 20 at a time after "lastid".
 */
final class CommunityApi {
	private static final int PAGE = 20;
	/** The path (after /bbs) of a topic's page (a teacher topic's url, a post's location url), on the host the column lists come from. */
	private static final String TEACHER_PAGE = "/teacher/page/";
	private final Store store;
	private final JsonApi api;

	CommunityApi(Store store, JsonApi api) {
		this.store = store;
		this.api = api;
	}

	@SuppressWarnings("unchecked")
	Object handle(String lc, Map<String, String> p) {
		Map<String, Object> me = api.user(p);
		String op = lc.substring(lc.indexOf("/bbs/") + 4).replaceAll("/$", "");
		String lastid = JsonApi.first(p, "lastid", "Lastid", "lastId");
		if (op.startsWith(TEACHER_PAGE)) // a teacher topic's url: the page FragTeacherTopicDetail's web view shows
			return teacherPage(JsonApi.byId(store.posts, op.substring(TEACHER_PAGE.length())));
		switch (op) {
		case "/forum/hotbars": { // RMGJsonData: the stocks' bars, most posts first
			List<Object> l = new ArrayList<Object>();
			List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>(store.stocks);
			stocks.sort((x, y) -> posts(y.get("id").toString()).size() - posts(x.get("id").toString()).size());
			for (Map<String, Object> s : stocks)
				if (!Store.listOf(s, "groups").contains(11L)) // not an index
					l.add(obj("goodsId", s.get("id"), "name", s.get("name"), "viewCount", "" + views(bar(s.get("id").toString())),
							"postCount", "" + posts(s.get("id").toString()).size(), "rating", l.size() < 3 ? 3 - l.size() : 0));
			return envelope(l, null, false);
		}
		case "/forum/masters": { // GsrtListJsonData: the users' own bars, most topics first
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : store.users)
				l.add(userBar(u, me));
			l.sort((x, y) -> (int) Store.num(y.get("topicCount"), 0) - (int) Store.num(x.get("topicCount"), 0));
			return envelope(obj("masterList", l), null, false);
		}
		case "/teacher/topics": { // TeacherBarJsonData: the teachers' columns' topics in data
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : store.bars)
				if (Store.num(b.get("barType"), 0) == 2)
					all.addAll(posts(b.get("barId").toString()));
			return topicPage(all, lastid, me, null);
		}
		case "/teacher": // a teacher's column
			return topicPage(posts(teacherBar(p.get("teacherId")).get("barId").toString()), lastid, me,
					teacherBar(p.get("teacherId")));
		case "/user/info": { // TeacherIntruduceData
			Map<String, Object> u = store.userById((long) Store.num(JsonApi.first(p, "userid", "userId"), -1));
			if (u == null)
				return JsonApi.fail(404, "用户不存在");
			Map<String, Object> b = teacherBar("" + u.get("userId"));
			return envelope(obj("name", u.get("nickName"), "avatar", Store.str(u.get("avatar"), ""), "introduce",
					Store.str(b.get("introduce"), Store.str(u.get("introduce"), "")), "viewCount", "" + views(b),
					"topicCount", "" + posts(b.get("barId").toString()).size()), null, false);
		}
		case "/htmls/teacher.html": { // a teacher zone's header: his page, his name, column and counts
			Map<String, Object> u = store.userById((long) Store.num(JsonApi.first(p, "userid", "userId"), -1));
			if (u == null)
				return null;
			Map<String, Object> b = teacherBar("" + u.get("userId"));
			return JsonApi.html(escape(Store.str(u.get("nickName"), "")), escape(Store.str(b.get("barName"), "")) + "</p><p>"
					+ escape(Store.str(b.get("introduce"), Store.str(u.get("introduce"), ""))) + "</p><p>浏览" + views(b) + "次 帖子"
					+ posts(b.get("barId").toString()).size() + "条");
		}
		case "/bar":
		case "/bar/summary": { // TopicBarJsonData, ZhishiqiechuoJsonData, HighnessMansPrivateJsonData
			String id = JsonApi.first(p, "barid", "barId", "barID");
			Map<String, Object> owner = store.userById((long) Store.num(id, -1));
			if (owner != null && (Store.num(p.get("barType"), 0) == 64 || bar(id) == null)) { // a user's own bar
				Map<String, Object> r = topicPage(userPosts(owner), lastid, me, userBar(owner, me));
				((Map<String, Object>) r.get("data")).put("isme", owner == me);
				return r;
			}
			Map<String, Object> b = bar(id);
			if (b == null)
				b = barOfType((int) Store.num(p.get("barType"), -1));
			if (b == null)
				return JsonApi.fail(404, "没有这个吧");
			view(b);
			return topicPage(posts(b.get("barId").toString()), lastid, me, b);
		}
		case "/qa/list":
		case "/qa/myquestion": { // SeriorExpertJsonData: questions with their answers
			Map<String, Object> b = barOfType(7);
			List<Map<String, Object>> qs = b == null ? new ArrayList<Map<String, Object>>() : posts(b.get("barId").toString());
			if (op.equals("/qa/myquestion"))
				qs.removeIf(q -> me == null || !me.get("userName").equals(q.get("user")));
			Map<String, Object> r = paged(qs, lastid, page -> {
				List<Object> l = new ArrayList<Object>();
				for (Map<String, Object> q : page) {
					List<Object> answers = new ArrayList<Object>();
					for (Object a : Store.listOf(q, "replies"))
						answers.add(obj("user", author(poster((Map<String, Object>) a), me), "date",
								((Map<String, Object>) a).get("time"), "content", ((Map<String, Object>) a).get("content")));
					l.add(obj("question", obj("user", author(poster(q), me), "date", q.get("time"), "content", q.get("content"),
							"title", q.get("title")), "answers", answers));
				}
				return obj("bar", b == null ? null : barObj(b), "list", l);
			});
			r.putAll(obj("title", b == null ? "" : b.get("barName"), "emptyTip", "还没有问题", "rightDownText", "我要提问"));
			return r;
		}
		case "/knowledge/list": { // ExciseMakeJsonData: the knowledge groups
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : store.bars)
				if (Store.num(b.get("barType"), 0) == 6)
					groups.add(barObj(b));
			Map<String, Object> r = paged(groups, lastid, page -> new ArrayList<Object>(page));
			r.putAll(obj("lasttime", "" + store.date + store.time, "wordsLimit", 140));
			return r;
		}
		case "/knowledge/create": { // CreateTalkZuJsonData: a new knowledge group of the user
			String name = Store.str(p.get("name"), "").trim();
			if (me == null)
				return JsonApi.fail(401, "请先登录");
			if (name.isEmpty())
				return JsonApi.fail(1, "请输入名称");
			Map<String, Object> b = obj("barId", "k" + store.ids.incrementAndGet(), "barName", name, "barType", 6,
					"wordsLimit", 140, "viewCount", 0, "barIcon", "", "user", me.get("userName"));
			store.bars.add(b);
			return envelope(obj("barId", Long.parseLong(b.get("barId").toString().substring(1)), "barType", 6), null, false);
		}
		case "/topic/create":
			return create(me, p);
		case "/topic/reply":
			return postReply(me, p);
		case "/topic/view": { // ReplyDetailJsonData: the topic with its replies
			Map<String, Object> post = JsonApi.byId(store.posts, p.get("topicId"));
			if (post == null)
				return JsonApi.fail(404, "帖子不存在");
			view(bar(Store.str(post.get("bar"), "")));
			Map<String, Object> r = envelope(topic(post, me), "" + post.get("id"), false);
			r.put("topicId", "" + post.get("id"));
			return r;
		}
		case "/topic/postreplies": { // SubRepliesData: the sub-replies of reply postId
			Map<String, Object> post = JsonApi.byId(store.posts, p.get("topicId"));
			Map<String, Object> r = post == null ? null : JsonApi.byId(Store.listOf(post, "replies"), p.get("postId"));
			return r == null ? JsonApi.fail(404, "回复不存在") : envelope(obj("replies", reply(r, me).get("replies")), null, false);
		}
		case "/my/fanstopics": // MyselfFriendsJsonData: another user's bar
		case "/my/practicetopics": { // MyStockFriendsCircyleJsonData
			Map<String, Object> u = other(p, me);
			if (u == null)
				return JsonApi.fail(404, "用户不存在");
			Map<String, Object> r = topicPage(userPosts(u), lastid, me, userBar(u, me));
			((Map<String, Object>) r.get("data")).putAll(obj("isme", u == me, "allowFollow", u != me, "followed",
					me != null && follows(me).contains(u), "userId", "" + u.get("userId")));
			r.put("lasttime", "" + store.date + store.time);
			return r;
		}
		case "/my/track": { // PersonalMainData: a user's page, with his topics and replies as posts
			Map<String, Object> u = other(p, me);
			if (u == null)
				return JsonApi.fail(404, "用户不存在");
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : userPosts(u))
				posts.add(personalPost(t, t, me));
			for (Map<String, Object> r : myReplies(u))
				posts.add(personalPost(r, JsonApi.byId(store.posts, "" + r.get("topicId")), me));
			Map<String, Object> r = postPage(posts, lastid);
			((Map<String, Object>) r.get("data")).putAll(obj("isme", u == me, "fansCount", fans(u).size(), "followCount",
					follows(u).size(), "tradeStockCount", holdings(u), "postCount", userPosts(u).size(), "followed",
					me != null && follows(me).contains(u), "allowFollow", u != me, "newFansCount", 0, "auther", author(u, me)));
			return r;
		}
		}
		// my centre: the user from the access token (or the uid of the query)
		if (me == null)
			return JsonApi.fail(401, "请先登录");
		switch (op) {
		case "/my": { // MyselfJsonData
			int replies = myReplies(me).size();
			return envelope(List.of(obj("fansCount", "" + fans(me).size(), "followCount", "" + follows(me).size(),
					"tieziCount", "" + userPosts(me).size(), "postCount", "" + userPosts(me).size(), "commentCount",
					"" + replies, "userInfo", obj("nickName", me.get("nickName"), "avatar", Store.str(me.get("avatar"), ""),
							"level", 0))), null, false);
		}
		case "/my/litestatus": // HasNewJsonData: replies to my topics by others
			return envelope(obj("hasNew", !atMe(me).isEmpty()), null, false);
		case "/my/topics": // MyFatieJsonData
			return topicPage(userPosts(me), lastid, me, userBar(me, me));
		case "/my/replies": { // MyPingRunJsonData: my replies, each with its topic
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : myReplies(me))
				l.add(obj("id", r.get("id"), "date", r.get("time"), "name", r.get("content"), "topicId",
						"" + r.get("topicId"), "title", r.get("title"), "from", author(poster(r), me)));
			return paged(l, lastid, page -> obj("total", l.size(), "list", new ArrayList<Object>(page)));
		}
		case "/my/follows":
		case "/my/fans": { // GuanZhuOrFansJsonData: user bars in data, of the user the query names (Ta的粉丝) or mine
			List<Object> l = new ArrayList<Object>();
			Map<String, Object> whose = other(p, me);
			for (Map<String, Object> u : op.equals("/my/fans") ? fans(whose) : follows(whose))
				l.add(userBar(u, me));
			return envelope(l, null, false);
		}
		case "/my/follow": { // MYselfFriendsGuanZhu: follows or unfollows the user
			Map<String, Object> u = store.userById((long) Store.num(JsonApi.first(p, "userId", "userid"), -1));
			if (u == null || u == me)
				return JsonApi.fail(1, "不能关注该用户");
			List<Object> f = Store.listOf(me, "follows");
			boolean followed = !f.remove(u.get("userName"));
			if (followed)
				f.add(u.get("userName"));
			return envelope(obj("followed", followed), null, false);
		}
		case "/my/praise": { // MYselfFriendsDianZhan: praises the topic, or takes the praise back
			Map<String, Object> post = JsonApi.byId(store.posts, p.get("topicId"));
			if (post == null)
				return JsonApi.fail(404, "帖子不存在");
			List<Object> by = Store.listOf(post, "praisedBy");
			boolean praised = !by.remove(me.get("userName"));
			if (praised)
				by.add(me.get("userName"));
			return envelope(obj("praised", praised, "praiseCount", "" + by.size()), null, false);
		}
		case "/my/atme": { // ReplyMeInfo: others' replies to my topics
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : atMe(me)) {
				Map<String, Object> t = JsonApi.byId(store.posts, "" + r.get("topicId"));
				Map<String, Object> pp = personalPost(r, t, me);
				pp.put("atPost", personalPost(t, t, me));
				posts.add(pp);
			}
			return postPage(posts, lastid);
		}
		default:
			return null;
		}
	}

	// ---- envelope and paging ----

	private Map<String, Object> envelope(Object data, Object lastid, boolean more) {
		return obj("status", 0, "code", 0, "success", true, "message", "", "updatetime", "" + store.date + store.time,
				"lastid", lastid == null ? "0" : lastid, "topid", "0", "hasNextPage", more, "myid", "0", "taskIds", "",
				"data", data);
	}

	/** The PAGE items after "lastid" in the envelope; data makes the reply's data of those items. */
	private Map<String, Object> paged(List<Map<String, Object>> all, String lastid,
			Function<List<Map<String, Object>>, Object> data) {
		int from = after(all, lastid);
		return envelope(data.apply(all.subList(from, Math.min(all.size(), from + PAGE))), lastOf(all, from),
				from + PAGE < all.size());
	}

	/** The index after the item named "lastid" (0 when none or empty). */
	private static int after(List<Map<String, Object>> all, String lastid) {
		for (int i = 0; lastid != null && !lastid.isEmpty() && i < all.size(); i++)
			if (lastid.equals(Store.str(all.get(i).get("id"), null)) || lastid.equals(Store.str(all.get(i).get("barId"), null)))
				return i + 1;
		return 0;
	}

	private static Object lastOf(List<Map<String, Object>> all, int from) {
		int to = Math.min(all.size(), from + PAGE);
		return to > from ? Store.str(all.get(to - 1).get("id") != null ? all.get(to - 1).get("id") : all.get(to - 1).get("barId"), "0") : "0";
	}

	/** A page of topics: data {bar, adList, topList, list} (or the list itself when there is no bar). */
	private Map<String, Object> topicPage(List<Map<String, Object>> all, String lastid, Map<String, Object> me,
			Map<String, Object> bar) {
		return paged(all, lastid, page -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> t : page)
				list.add(topic(t, me));
			return bar == null ? list
					: obj("bar", bar.containsKey("author") ? bar : barObj(bar), "adList", new ArrayList<Object>(), "topList",
							new ArrayList<Object>(), "list", list);
		});
	}

	private Map<String, Object> postPage(List<Map<String, Object>> posts, String lastid) {
		return paged(posts, lastid, page -> obj("postCount", posts.size(), "posts", new ArrayList<Object>(page)));
	}

	// ---- bars ----

	/** A bar by id: a bars.json entry, else a stock's bar (by goods id or code). */
	private Map<String, Object> bar(String id) {
		if (id == null)
			return null;
		for (Map<String, Object> b : store.bars)
			if (id.equals(Store.str(b.get("barId"), "")))
				return b;
		Map<String, Object> s = store.stock((int) Store.num(id, -1));
		if (s == null)
			s = store.stockByCode(id);
		if (s == null)
			return null;
		Map<String, Object> b = obj("barId", "" + s.get("id"), "barName", s.get("name"), "barType", 1, "secuCode",
				s.get("code"), "wordsLimit", 140, "viewCount", 0, "barIcon", "");
		store.bars.add(b);
		return b;
	}

	private Map<String, Object> barOfType(int type) {
		for (Map<String, Object> b : store.bars)
			if (Store.num(b.get("barType"), 0) == type)
				return b;
		return null;
	}

	private Map<String, Object> teacherBar(String teacherId) {
		for (Map<String, Object> b : store.bars)
			if (Store.str(b.get("teacherId"), "").equals(teacherId))
				return b;
		return obj("barId", "t" + teacherId, "barType", 2, "barName", "", "viewCount", 0);
	}

	/** TopicBarDataList.BarData: the bar as the app reads it, its topics counted. */
	private Map<String, Object> barObj(Map<String, Object> b) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(b);
		v.put("barId", Store.str(b.get("barId"), ""));
		v.put("allowPost", true);
		v.put("wordsLimit", (int) Store.num(b.get("wordsLimit"), 140));
		v.put("viewCount", "" + views(b));
		v.put("topicCount", "" + posts(Store.str(b.get("barId"), "")).size());
		v.put("topicType", (int) Store.num(b.get("topicType"), 0));
		v.put("barIcon", Store.str(b.get("barIcon"), ""));
		v.put("secuCode", Store.str(b.get("secuCode"), ""));
		return v;
	}

	private static long views(Map<String, Object> b) {
		return b == null ? 0 : (long) Store.num(b.get("viewCount"), 0);
	}

	private static void view(Map<String, Object> b) {
		if (b != null)
			b.put("viewCount", views(b) + 1);
	}

	private List<Map<String, Object>> posts(String barId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : store.posts)
			if (barId.equals(Store.str(m.get("bar"), "")))
				l.add(m);
		return l;
	}

	// ---- users ----

	private Map<String, Object> poster(Map<String, Object> post) {
		Map<String, Object> u = store.user(Store.str(post.get("user"), null));
		return u != null ? u : obj("userName", Store.str(post.get("user"), ""), "nickName", Store.str(post.get("user"), ""),
				"userId", 0);
	}

	/** AuthorData2: the poster from his user record; requestToken (his user id) opens his page. */
	private Map<String, Object> author(Map<String, Object> u, Map<String, Object> me) {
		return obj("name", u.get("nickName"), "userId", "" + u.get("userId"), "avatar", Store.str(u.get("avatar"), ""),
				"level", 0, "requestToken", "" + u.get("userId"), "isMe", u == me);
	}

	/**
	 * A user's own bar (GuanZhuOrFans, masters, FansTopics): barId is his user id; totalIncomes (a percent) and rank are
	 * his simulated account's total yield and rank in the simulated-trading ranking (none without an account).
	 */
	private Map<String, Object> userBar(Map<String, Object> u, Map<String, Object> me) {
		Map<String, Object> a = store.account(u);
		return obj("barId", "" + u.get("userId"), "barName", u.get("nickName"), "userId", "" + u.get("userId"), "userName",
				u.get("nickName"), "barType", 3, "topicType", 0, "topicCount", "" + userPosts(u).size(), "viewCount",
				"" + (long) Store.num(u.get("viewCount"), 0), "barIcon", Store.str(u.get("avatar"), ""), "fansCount",
				"" + fans(u).size(), "followCount", "" + follows(u).size(), "followed", me != null && follows(me).contains(u),
				"allowFollow", me != u, "allowPost", me == u, "allowReply", true, "wordsLimit", 140, "star", 0,
				"totalIncomes", a == null ? "" : String.format("%.2f", api.mncg.totalYield(a)), "rank",
				a == null ? 0 : api.mncg.rank(a), "rankType", 1, "secuCode", "", "author", author(u, me));
	}

	/** The user named by the query (userid / userToken / the impersonation header), else me. */
	private Map<String, Object> other(Map<String, String> p, Map<String, Object> me) {
		Map<String, Object> u = store.userById((long) Store.num(JsonApi.first(p, "userid", "userId", "userToken",
				"Impersonate-AccessToken"), -1));
		return u != null ? u : me;
	}

	private List<Map<String, Object>> follows(Map<String, Object> u) {
		return store.usersListed(u, "follows");
	}

	private List<Map<String, Object>> fans(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : store.users)
			if (Store.listOf(o, "follows").contains(u.get("userName")))
				l.add(o);
		return l;
	}

	private List<Map<String, Object>> userPosts(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : store.posts)
			if (u.get("userName").equals(m.get("user")))
				l.add(m);
		return l;
	}

	/** The user's replies (and sub-replies), each with its topic's "topicId" and "title". */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> myReplies(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : store.posts)
			for (Object r : Store.listOf(t, "replies"))
				for (Map<String, Object> m : withSubReplies((Map<String, Object>) r))
					if (u.get("userName").equals(m.get("user"))) {
						Map<String, Object> v = new LinkedHashMap<String, Object>(m);
						v.put("topicId", t.get("id"));
						v.put("title", t.get("title"));
						l.add(v);
					}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> withSubReplies(Map<String, Object> r) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		l.add(r);
		for (Object s : Store.listOf(r, "replies"))
			l.add((Map<String, Object>) s);
		return l;
	}

	/** Others' replies to the user's topics. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> atMe(Map<String, Object> me) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : userPosts(me))
			for (Object r : Store.listOf(t, "replies"))
				if (!me.get("userName").equals(((Map<String, Object>) r).get("user"))) {
					Map<String, Object> v = new LinkedHashMap<String, Object>((Map<String, Object>) r);
					v.put("topicId", t.get("id"));
					l.add(v);
				}
		return l;
	}

	// ---- topics and replies ----

	/**
	 * A topic as every list and the detail read it (TopicTocListData, TopicData, ReplyDetailData, the my-centre lists):
	 * the poster's author/userInfo, the bar's name and icon, counts, the viewer's praise/follow, and its replies.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> topic(Map<String, Object> t, Map<String, Object> me) {
		Map<String, Object> u = poster(t);
		Map<String, Object> b = postBar(Store.str(t.get("bar"), ""));
		List<Object> replies = new ArrayList<Object>();
		for (Object r : Store.listOf(t, "replies"))
			replies.add(reply((Map<String, Object>) r, me));
		List<Object> by = Store.listOf(t, "praisedBy");
		Map<String, Object> v = obj("id", t.get("id"), "topicId", "" + t.get("id"), "title", Store.str(t.get("title"), ""),
				"content", Store.str(t.get("content"), ""), "createTime", Store.str(t.get("time"), ""), "replyCount",
				"" + replies.size(), "praiseCount", "" + by.size(), "praised", me != null && by.contains(me.get("userName")),
				"followed", me != null && follows(me).contains(u), "allowFollow", me != u, "allowReply", true, "allowDelete",
				me == u, "newReply", false, "topicType", (int) Store.num(t.get("topicType"), 1), "tags", new ArrayList<Object>(),
				"url", !Store.str(t.get("url"), "").isEmpty() || b == null || Store.num(b.get("barType"), 0) != 2
						? Store.str(t.get("url"), "") : topicPage(t), "sourceIcon", "",
				"wordsLimit", b == null ? 140 : (int) Store.num(b.get("wordsLimit"), 140), "author", author(u, me),
				"userInfo", author(u, me), "barId", b == null ? "" : "" + b.get("barId"), "barName",
				b == null ? "" : b.get("barName"), "barIcon", b == null ? "" : Store.str(b.get("barIcon"), ""),
				"barType", b == null ? 0 : (int) Store.num(b.get("barType"), 0), "columnName",
				b == null ? "" : Store.str(b.get("columnName"), ""), "expertTag", b == null ? "" : Store.str(b.get("expertTag"), ""),
				"likeInfo", obj("praised", me != null && by.contains(me.get("userName")), "praiseCount", "" + by.size()),
				"replies", replies);
		if (b != null)
			v.put("bar", barObj(b));
		return v;
	}

	/** RepliesData: a reply with its poster and its sub-replies. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> reply(Map<String, Object> r, Map<String, Object> me) {
		List<Object> subs = new ArrayList<Object>();
		for (Object s : Store.listOf(r, "replies"))
			subs.add(reply((Map<String, Object>) s, me));
		Map<String, Object> u = poster(r);
		return obj("id", r.get("id"), "postId", r.get("id"), "content", Store.str(r.get("content"), ""), "createTime",
				Store.str(r.get("time"), ""), "replyCount", subs.size(), "allowReply", true, "author", author(u, me),
				"userInfo", author(u, me), "replies", subs);
	}

	/** PersonalPost / ReplyPost: a topic or reply with its topic's id and title; its location (bar name) opens the topic's page. */
	private Map<String, Object> personalPost(Map<String, Object> m, Map<String, Object> topic, Map<String, Object> me) {
		Map<String, Object> a = author(poster(m), me);
		a.put("isAdmin", false);
		Map<String, Object> b = topic == null ? null : postBar(Store.str(topic.get("bar"), ""));
		return obj("id", m.get("id"), "topicId", (int) Store.num(topic == null ? 0 : topic.get("id"), 0), "postId",
				(int) Store.num(m.get("id"), 0), "postType", m == topic ? 0 : 1, "title", topic == null ? "" : Store.str(topic.get("title"), ""),
				"content", Store.str(m.get("content"), ""), "createTime", Store.str(m.get("time"), ""), "url", "", "author", a,
				"location", obj("name", b == null ? "" : b.get("barName"), "topicId", (int) Store.num(topic == null ? 0 : topic.get("id"), 0),
						"url", topic == null ? "" : topicPage(topic)));
	}

	/** The number of stocks the user's simulated account (mncg.json) holds; 0 without an account. */
	private int holdings(Map<String, Object> u) {
		Map<String, Object> a = store.account(u);
		return a == null ? 0 : Store.listOf(a, "holdings").size();
	}

	/** The url of a topic's page (TEACHER_PAGE), on the host the column lists come from. */
	private static String topicPage(Map<String, Object> t) {
		return "http://mt.stockbbs.example/bbs" + TEACHER_PAGE + t.get("id");
	}

	/** A teacher topic as a plain page: its title, poster, time and text, then its replies. */
	@SuppressWarnings("unchecked")
	private Object teacherPage(Map<String, Object> t) {
		if (t == null)
			return null;
		StringBuilder body = new StringBuilder(escape(Store.str(poster(t).get("nickName"), "")) + " " + escape(Store.str(t.get("time"), ""))
				+ "</p><p>" + escape(Store.str(t.get("content"), "")).replace("\n", "<br>"));
		for (Object o : Store.listOf(t, "replies")) {
			Map<String, Object> r = (Map<String, Object>) o;
			body.append("</p><hr><p>" + escape(Store.str(poster(r).get("nickName"), "")) + "：" + escape(Store.str(r.get("content"), "")));
		}
		return JsonApi.html(escape(Store.str(t.get("title"), "")), body.toString());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The bar a post is in: a bar, or the own bar of the user whose id it is. */
	private Map<String, Object> postBar(String id) {
		Map<String, Object> b = bar(id);
		Map<String, Object> u = b == null ? store.userById((long) Store.num(id, -1)) : null;
		return u == null ? b : userBar(u, null);
	}

	/** topic/create: a topic in the bar "barid" (or of "barType"); the user's own bar is his user id. */
	private Object create(Map<String, Object> me, Map<String, String> p) {
		if (me == null)
			return JsonApi.fail(401, "请先登录");
		String content = Store.str(p.get("content"), "").trim();
		String id = JsonApi.first(p, "barid", "barId");
		Map<String, Object> b = bar(id);
		if (b == null && ("" + me.get("userId")).equals(id))
			b = userBar(me, me);
		if (b == null)
			b = barOfType((int) Store.num(p.get("barType"), -1));
		if (content.isEmpty())
			return JsonApi.fail(1, "内容不能为空");
		if (b == null)
			return JsonApi.fail(404, "没有这个吧");
		Map<String, Object> post = obj("id", (long) store.ids.incrementAndGet(), "bar", "" + b.get("barId"), "user",
				me.get("userName"), "title", Store.str(p.get("title"), ""), "content", content, "time",
				"" + store.date + store.time, "replies", new ArrayList<Object>());
		store.posts.add(0, post);
		return envelope(obj("topicId", post.get("id")), null, false);
	}

	/** topic/reply: answers the topic, or (postId) one of its replies. */
	private Object postReply(Map<String, Object> me, Map<String, String> p) {
		Map<String, Object> post = JsonApi.byId(store.posts, JsonApi.first(p, "topicId", "id"));
		if (me == null)
			return JsonApi.fail(401, "请先登录");
		if (post == null)
			return JsonApi.fail(404, "帖子不存在");
		Map<String, Object> to = Store.num(p.get("postId"), 0) > 0 ? JsonApi.byId(Store.listOf(post, "replies"), p.get("postId")) : post;
		if (to == null)
			return JsonApi.fail(404, "回复不存在");
		if (Store.str(p.get("content"), "").trim().isEmpty())
			return JsonApi.fail(1, "内容不能为空");
		Map<String, Object> r = obj("id", (long) store.ids.incrementAndGet(), "user", me.get("userName"), "content",
				Store.str(p.get("content"), "").trim(), "time", "" + store.date + store.time);
		Store.listOf(to, "replies").add(r);
		return envelope(obj("topicId", post.get("id"), "postId", r.get("id")), null, false);
	}
}
