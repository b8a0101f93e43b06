package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One reply (评论) of a topic, or one sub-reply (二级回复) of a reply: {postId, author, content,
 * createTime, replyCount, replies:[...]}. index is the reply's place in the topic's reply list.
 */
public class RepliesData {
	private int postId = -1;
	private AuthorData author = new AuthorData("{}");
	private String content = null;
	private String time = null;
	private int index = -1;
	/** How many sub-replies the reply has on the server. */
	int subReplyCount = 0;
	private ArrayList<RepliesData> subReplies = new ArrayList<RepliesData>();

	public RepliesData(JSONObject obj, int index) {
		this.index = index;
		postId = obj.optInt("postId", -1);
		JSONObject a = obj.optJSONObject("author");
		if (a != null) {
			author = new AuthorData(a.toString());
		}
		content = obj.optString("content", null);
		time = obj.optString("createTime", null);
		subReplies = parseList(obj.optJSONArray("replies"));
		subReplyCount = obj.optInt("replyCount", subReplies.size());
	}

	/** The replies of a JSON array, indexed by their place in it. */
	static ArrayList<RepliesData> parseList(JSONArray array) {
		ArrayList<RepliesData> list = new ArrayList<RepliesData>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				list.add(new RepliesData(o, i));
			}
		}
		return list;
	}

	public final AuthorData getAuthor() {
		return author;
	}

	public final String getContent() {
		return content;
	}

	public final String getTime() {
		return time;
	}

	public final int getPostId() {
		return postId;
	}

	public final int getIndex() {
		return index;
	}

	public final ArrayList<RepliesData> getSubReplies() {
		return subReplies;
	}

	final void reindex(int index) {
		this.index = index;
	}

	final void setSubReplies(ArrayList<RepliesData> list) {
		subReplies = list == null ? new ArrayList<RepliesData>() : list;
		subReplyCount = subReplies.size();
	}
}
