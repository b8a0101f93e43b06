package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My replies (我的评论, /bbs/My/Replies): {status, message, lastid, topid, hasNextPage,
 * data:{total, list:[{date, name, topicId, title, from:{name,...}}]}, msgBox}.
 */
public class MyPingRunJsonData extends CJsonData {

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

	public String lastId = "";
	public String cursor = "";
	public boolean hasMore = false;
	private String errorMessage = null;
	private Content content = null;
	private JSONObject msgBox = null;
	private PointRecord pointRecord = null;

	public MyPingRunJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			if (obj.optInt("status", -1) != 0) {
				errorMessage = obj.optString("message", "");
			}
			lastId = obj.optString("lastid", "");
			cursor = obj.optString("topid", "");
			hasMore = obj.optBoolean("hasNextPage", false);
			msgBox = obj.optJSONObject("msgBox");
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

	/** The server's error text, null when the list loaded. */
	public final String getErrorMessage() {
		return errorMessage;
	}

	/** Null when the reply has no data block. */
	public final Content getContent() {
		return content;
	}

	/** Reads the message box (小黑板) for getPointRecord. */
	public final void preparePointRecord() {
		if (msgBox != null) {
			pointRecord = new PointRecord(msgBox);
		}
	}

	public final PointRecord getPointRecord() {
		return pointRecord;
	}
}
