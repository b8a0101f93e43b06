/*
 * Parses one page of another member's bar in the constructor. parsePage reads the shared status
 * fields, lasttime goes to pageTime, and the data block becomes a FriendsData holding the viewer
 * flags, the bar's header info and one FriendItem per topic. Parse errors are swallowed, leaving
 * what was read before them. getPointRecord stays null until parsePointRecord is called after
 * construction, and then only if the reply had a msgBox.
 */
package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Another member's bar (他的股友圈, /bbs/My/FansTopics): {status, message, lastid, lasttime,
 * hasNextPage, data:{isme, allowFollow, bar:{...}, list:[topic...]}, msgBox}.
 */
public class MyselfFriendsJsonData extends BbsPageJsonData {

	public static final class FriendsData {

		/** The member's avatar: a picture or a level icon. */
		public static final class Avatar {
			public String imageUrl = "";
			public int level = -1;
		}

		public static final class FriendsUserInfo {
			public String userName = "";
			public String fansCount = "";
			public String postCount = "";
			public Avatar avatar = null;
			public boolean canPost = false;
			public String barId = "";
			public int barCategory = -1;
			public int barType = -1;
			public int contentLimit = -1;
		}

		public static final class FriendItem {
			public String topicId = "";
			public String title = "";
			public String content = "";
			public String createTime = "";
			public String commentCount = "";
			public String praiseCount = "";
			public boolean praised = false;
			public boolean followed = false;
			public boolean showFollow = false;
			public boolean hasNewReply = false;
			public String[] tags = null;
			public AuthorData2 author = new AuthorData2(null);
			/** Set from the praise and follow replies while the page shows. */
			public boolean praiseResult = false;
			public boolean followResult = false;
		}

		public boolean isSelf = false;
		public boolean canFollow = false;
		private FriendsUserInfo userInfo = null;
		private final ArrayList<FriendItem> items = new ArrayList<FriendItem>();

		public final FriendsUserInfo getUserInfo() {
			return userInfo;
		}

		public final ArrayList<FriendItem> getItems() {
			return items;
		}
	}

	public String pageTime = "";
	private FriendsData data = null;

	public MyselfFriendsJsonData(String jsonString) {
		try {
			JSONObject obj = parsePage(jsonString);
			pageTime = obj.optString("lasttime", "");
			JSONObject d = obj.optJSONObject("data");
			// With no data block, data stays null, so getData callers must check for null before
			// reading the user info or the items.
			if (d == null) {
				return;
			}
			data = new FriendsData();
			data.isSelf = d.optBoolean("isme", false);
			data.canFollow = d.optBoolean("allowFollow", false);
			// userInfo stays null when the reply has no bar. The bar's barName, topicCount and
			// topicType are kept as userName, postCount and barCategory.
			JSONObject bar = d.optJSONObject("bar");
			if (bar != null) {
				FriendsData.FriendsUserInfo u = new FriendsData.FriendsUserInfo();
				u.userName = bar.optString("barName", "");
				u.fansCount = bar.optString("fansCount", "");
				u.postCount = bar.optString("topicCount", "");
				u.canPost = bar.optBoolean("allowPost", false);
				u.barId = bar.optString("barId", "");
				u.barCategory = bar.optInt("topicType", -1);
				u.barType = bar.optInt("barType", -1);
				u.contentLimit = bar.optInt("wordsLimit", -1);
				// avatar stays null unless the bar carries an author object, and level is -1 when
				// that object has none.
				JSONObject a = bar.optJSONObject("author");
				if (a != null) {
					u.avatar = new FriendsData.Avatar();
					u.avatar.imageUrl = a.optString("avatar", "");
					u.avatar.level = a.optInt("level", -1);
				}
				data.userInfo = u;
			}
			JSONArray list = d.optJSONArray("list");
			// A non-object list element throws in getJSONObject and stops the loop, keeping the
			// items already added; data is already set by then.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				FriendsData.FriendItem f = new FriendsData.FriendItem();
				f.topicId = o.optString("topicId", "");
				f.title = o.optString("title", "");
				f.content = o.optString("content", "");
				f.createTime = o.optString("createTime", "");
				f.commentCount = o.optString("replyCount", "");
				f.praiseCount = o.optString("praiseCount", "");
				f.praised = o.optBoolean("praised", false);
				f.followed = o.optBoolean("followed", false);
				// Each topic's allowFollow sets showFollow, while the data block's allowFollow set
				// canFollow above.
				f.showFollow = o.optBoolean("allowFollow", false);
				f.hasNewReply = o.optBoolean("newReply", false);
				f.tags = readTags(o);
				f.author = new AuthorData2(o.optJSONObject("author"));
				data.items.add(f);
			}
		} catch (Exception e) {
		}
	}

	/** Null when the reply has no data block. */
	public final FriendsData getData() {
		return data;
	}

	/** Reads the message box (小黑板) for getPointRecord. */
	public final void parsePointRecord() {
		// Builds the PointRecord from the msgBox that parsePage kept; calling it again builds a
		// new one.
		readPointRecord();
	}
}
