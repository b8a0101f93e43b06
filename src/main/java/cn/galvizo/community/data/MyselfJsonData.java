/*
 * Parses the member summary in the constructor. A non-zero or missing status keeps the server's
 * message, and each entry of the data array becomes a MyselfItem with an optional UserInfo2. A
 * JSON error drops every item and leaves a non-null message, so getMessage is null only when the
 * text parsed and status was 0.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "my community" summary (/bbs/My): {status, message, data:[{fansCount, tieziCount,
 * followCount, postCount, commentCount, userInfo:{nickName, avatar, level}}]}.
 */
public class MyselfJsonData extends CJsonData {

	public static final class MyselfItem {
		public static final class UserInfo2 {
			public String nickName = "";
			public String avatarUrl = "";
			public int level = -1;
		}

		public String fansCount = "";
		public String tieziCount = "";
		public String followCount = "";
		public String postCount = "";
		public String commentCount = "";
		public UserInfo2 userInfo = null;
	}

	private String message = null;
	private MyselfItem[] items = null;

	public MyselfJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (obj.optInt("status", -1) != 0) {
				message = obj.optString("message", "");
			}
			JSONArray data = obj.optJSONArray("data");
			// An empty or missing data array leaves items null, not an empty array: for example
			// {"status":0,"data":[]} gives a null message and null items.
			if (data != null && data.length() > 0) {
				items = new MyselfItem[data.length()];
				for (int i = 0; i < items.length; i++) {
					JSONObject o = data.getJSONObject(i);
					MyselfItem item = new MyselfItem();
					item.fansCount = o.optString("fansCount", "");
					item.tieziCount = o.optString("tieziCount", "");
					item.followCount = o.optString("followCount", "");
					item.postCount = o.optString("postCount", "");
					item.commentCount = o.optString("commentCount", "");
					// userInfo stays null when the entry has none, and level defaults to -1.
					JSONObject u = o.optJSONObject("userInfo");
					if (u != null) {
						item.userInfo = new MyselfItem.UserInfo2();
						item.userInfo.nickName = u.optString("nickName", "");
						item.userInfo.avatarUrl = u.optString("avatar", "");
						item.userInfo.level = u.optInt("level", -1);
					}
					items[i] = item;
				}
			}
		} catch (Exception e) {
			// Items filled before the error are discarded too.
			items = null;
			if (message == null) {
				message = "";
			}
		}
	}

	/** The server's error text, null when the summary loaded. */
	public final String getMessage() {
		return message;
	}

	/** Null when the reply has no entry. */
	public final MyselfItem[] getItems() {
		return items;
	}
}
