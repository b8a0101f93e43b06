/*
 * Holds one topic and its top-level replies, read from the topic's data object in the constructor.
 * Later pages are appended with addReplies, and a reply's full sub-reply list is put in with
 * setSubReplies. ReplyDetailJsonData walks getReplies to lay out its rows, so these two methods
 * change what it shows.
 */
package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A topic with its replies: {topicId, author, title, createTime, tags, replyCount, praiseCount,
 * wordsLimit, allowReply, replies:[...]}.
 */
public class ReplyDetailData {
	private AuthorData author = new AuthorData("{}");
	private String title = null;
	private String time = null;
	private String[] tags = null;
	private String replyCount = null;
	private String praiseCount = null;
	private int contentLimit = 140;
	private boolean canReply = false;
	private ArrayList<RepliesData> replies = new ArrayList<RepliesData>();

	public ReplyDetailData(JSONObject obj) {
		JSONObject a = obj.optJSONObject("author");
		if (a != null) {
			author = new AuthorData(a.toString());
		}
		title = obj.optString("title", null);
		time = obj.optString("createTime", null);
		JSONArray t = obj.optJSONArray("tags");
		// An empty tags array leaves tags null, as a missing one does.
		if (t != null && t.length() > 0) {
			tags = new String[t.length()];
			for (int i = 0; i < tags.length; i++) {
				tags[i] = t.optString(i);
			}
		}
		replyCount = obj.optString("replyCount", "0");
		praiseCount = obj.optString("praiseCount", "0");
		// 140 is used when the reply has no wordsLimit.
		contentLimit = obj.optInt("wordsLimit", 140);
		canReply = obj.optBoolean("allowReply", false);
		replies = RepliesData.parseList(obj.optJSONArray("replies"));
	}

	public final AuthorData getAuthor() {
		return author;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTime() {
		return time;
	}

	public final String[] getTags() {
		return tags;
	}

	public final String getReplyCount() {
		return replyCount;
	}

	public final String getPraiseCount() {
		return praiseCount;
	}

	public final int getContentLimit() {
		return contentLimit;
	}

	public final boolean canReply() {
		return canReply;
	}

	public final ArrayList<RepliesData> getReplies() {
		return replies;
	}

	/** Appends the next page of replies, numbering them after the ones held. */
	public final void addReplies(ArrayList<RepliesData> more) {
		if (more == null) {
			return;
		}
		for (RepliesData r : more) {
			replies.add(r);
			// parseList numbers each page from 0, so the index is reset to the reply's place in
			// the whole list: with 3 replies held, a page of two gets 3 and 4.
			r.reindex(replies.size() - 1);
		}
	}

	/** Puts the full sub-reply list under reply idx; its "更多评论" row goes away. */
	public final void setSubReplies(int idx, ArrayList<RepliesData> list) {
		// An out-of-range idx is ignored, and a null list clears the sub-replies.
		if (idx >= 0 && idx < replies.size()) {
			replies.get(idx).setSubReplies(list);
		}
	}
}
