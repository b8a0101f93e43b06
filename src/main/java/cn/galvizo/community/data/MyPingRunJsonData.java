package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My replies (我的评论, /bbs/My/Replies): {status, message, lastid, topid, hasNextPage,
 * data:{total, list:[{date, name, topicId, title, from:{name,...}}]}, msgBox}.
 */
public class MyPingRunJsonData extends BbsPageJsonData {

	public static final class Content {
		/** One reply of mine: what I wrote (name), on which topic, by whom (from). */
		public static final class Reply {
			public String date = "";
			public String name = "";
			public String topicId = "";
			public String title = "";
			public AuthorData2 from = new AuthorData2(null);
		}

		public int total = 0;
		private final ArrayList<Reply> replies = new ArrayList<Reply>();

		public final ArrayList<Reply> getReplies() {
			return replies;
		}
	}

	public String cursor = "";
	private Content content = null;

	public MyPingRunJsonData(String jsonString) {
		try {
			JSONObject obj = parsePage(jsonString);
			cursor = obj.optString("topid", "");
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				content = new Content();
				content.total = data.optInt("total", 0);
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					Content.Reply r = new Content.Reply();
					r.date = o.optString("date", "");
					r.name = o.optString("name", "");
					r.topicId = o.optString("topicId", "");
					r.title = o.optString("title", "");
					r.from = new AuthorData2(o.optJSONObject("from"));
					content.replies.add(r);
				}
			}
		} catch (Exception e) {
		}
	}

	/** Null when the reply has no data block. */
	public final Content getContent() {
		return content;
	}

	/** Reads the message box (小黑板) for getPointRecord. */
	public final void preparePointRecord() {
		readPointRecord();
	}
}
