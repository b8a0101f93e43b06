/*
 * Parses one page of a knowledge bar. parsePage, from BbsPageJsonData, turns the text into a
 * JSONObject; this class then reads the "topid" cursor, the bar description and two arrays. Pinned
 * topics and member posts are parsed by the same Entry constructor and differ only in their type,
 * chosen by the array they came from. loadPointRecord passes on to readPointRecord, and
 * getPointRecord is to be read after it.
 */
package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a knowledge bar (知识切磋, /bbs/Bar?barId=): {status, message, lastid, topid,
 * hasNextPage, data:{bar, topList, list}, msgBox}. topList holds the pinned topics (TopicItem),
 * list the members' posts (ReplyItem).
 */
public class ZhishiqiechuoJsonData extends BbsPageJsonData {

	/** The fields a pinned topic and a post share. */
	public static class Entry {
		public String topicId = "";
		public int topicType = -1;
		public String title = "";
		public String content = "";
		public String url = "";
		public String createTime = "";
		public String replyCount = "";
		public String praiseCount = "";
		public boolean praised = false;
		public boolean followed = false;
		public boolean allowReply = false;
		public boolean showFollow = false;
		public boolean showReplyIcon = false;
		public int contentLimit = -1;
		public String[] tags = null;
		public AuthorData2 author = new AuthorData2(null);

		/**
		 * Each field falls back to "", -1 or false when its key is missing, and the tags come from
		 * readTags.
		 */
		Entry(JSONObject o) {
			topicId = o.optString("topicId", "");
			topicType = o.optInt("topicType", -1);
			title = o.optString("title", "");
			content = o.optString("content", "");
			url = o.optString("url", "");
			createTime = o.optString("createTime", "");
			replyCount = o.optString("replyCount", "");
			praiseCount = o.optString("praiseCount", "");
			praised = o.optBoolean("praised", false);
			followed = o.optBoolean("followed", false);
			allowReply = o.optBoolean("allowReply", false);
			// showFollow comes from "allowFollow" and showReplyIcon from "newReply", so these
			// fields are not named after their keys.
			showFollow = o.optBoolean("allowFollow", false);
			showReplyIcon = o.optBoolean("newReply", false);
			contentLimit = o.optInt("wordsLimit", -1);
			tags = readTags(o);
			author = new AuthorData2(o.optJSONObject("author"));
		}
	}

	/**
	 * Has the same fields as ReplyItem; only the list it sits in tells a pinned topic from a post.
	 */
	public static final class TopicItem extends Entry {
		TopicItem(JSONObject o) {
			super(o);
		}
	}

	public static final class ReplyItem extends Entry {
		ReplyItem(JSONObject o) {
			super(o);
		}
	}

	/**
	 * postCount is read from "topicCount" and imageUrl from "barIcon".
	 */
	public static final class BarInfo {
		public String barId = "";
		public String name = "";
		public int type = -1;
		public int contentLimit = -1;
		public int level = -1;
		public String fansCount = "";
		public String postCount = "";
		public String imageUrl = "";
		public String linkUrl = "";
		public boolean canPost = false;

		BarInfo(JSONObject o) {
			barId = o.optString("barId", "");
			name = o.optString("barName", "");
			type = o.optInt("barType", -1);
			contentLimit = o.optInt("wordsLimit", -1);
			level = o.optInt("level", -1);
			fansCount = o.optString("fansCount", "");
			postCount = o.optString("topicCount", "");
			imageUrl = o.optString("barIcon", "");
			linkUrl = o.optString("linkUrl", "");
			canPost = o.optBoolean("allowPost", false);
		}
	}

	/**
	 * Read from "topid"; "" when missing.
	 */
	public String nextCursor = "";
	private BarInfo barInfo = null;
	private ArrayList<TopicItem> topicItems = new ArrayList<TopicItem>();
	private ArrayList<ReplyItem> replyItems = new ArrayList<ReplyItem>();

	/**
	 * With no explicit super call, BbsPageJsonData's no-argument constructor runs before
	 * parsePage.
	 */
	public ZhishiqiechuoJsonData(String jsonString) {
		try {
			JSONObject obj = parsePage(jsonString);
			nextCursor = obj.optString("topid", "");
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				JSONObject bar = data.optJSONObject("bar");
				if (bar != null) {
					barInfo = new BarInfo(bar);
				}
				JSONArray top = data.optJSONArray("topList");
				// A non-object entry makes getJSONObject throw; the catch then keeps the items
				// added so far and skips the "list" array entirely.
				for (int i = 0; top != null && i < top.length(); i++) {
					topicItems.add(new TopicItem(top.getJSONObject(i)));
				}
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					replyItems.add(new ReplyItem(list.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
		}
	}

	public final BarInfo getBarInfo() {
		return barInfo;
	}

	public final ArrayList<TopicItem> getTopicItems() {
		return topicItems;
	}

	public final ArrayList<ReplyItem> getReplyItems() {
		return replyItems;
	}

	/** Reads the message box (小黑板) for getPointRecord. */
	public final void loadPointRecord() {
		// The point record is not read at construction, so getPointRecord depends on this call.
		readPointRecord();
	}
}
