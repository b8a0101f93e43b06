/*
 * Parses one page of the user's own topics in the constructor. parsePage fills the shared status
 * fields, then the bar block and each listed topic are copied into BarInfo and TopicEntry objects.
 * Any parse error is swallowed, so callers get whatever was read before it, with defaults
 * elsewhere.
 */
package cn.galvizo.community.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * My posts (我的发帖, /bbs/My/Topics): {status, message, lastid, topid, hasNextPage,
 * data:{bar, list:[topic...]}}. Each topic may carry a likeInfo object.
 */
public class MyFatieJsonData extends BbsPageJsonData {

	/**
	 * One topic of the list. likeInfo stays null unless the reply carried a likeInfo object, and
	 * that object's fields are not read.
	 */
	public static final class TopicEntry {
		/** Present when the reply carries "likeInfo" for the topic. */
		public static final class LikeInfo {
		}

		public static final class TopicDetail {
			public String topicId = "";
			public String title = "";
			public String content = "";
			public String createTime = "";
			public String commentCount = "";
			public String likeCount = "";
			public boolean liked = false;
			public boolean showCancel = false;
			public boolean showReplyFlag = false;
			public String[] tags = null;
			public AuthorData2 author = new AuthorData2(null);
		}

		public LikeInfo likeInfo = null;
		public final TopicDetail detail = new TopicDetail();
	}

	public static final class BarInfo {
		public String barId = "";
		public int barType = -1;
		public int forumType = -1;
		public int contentLimit = -1;
		public boolean showCreateEntry = false;
	}

	public String pageToken = "";
	private final BarInfo barInfo = new BarInfo();
	private final ArrayList<TopicEntry> topics = new ArrayList<TopicEntry>();

	public MyFatieJsonData(String jsonString) {
		try {
			JSONObject obj = parsePage(jsonString);
			pageToken = obj.optString("topid", "");
			JSONObject data = obj.optJSONObject("data");
			// Without a data block the bar keeps its defaults and the topic list stays empty.
			if (data == null) {
				return;
			}
			// Several bar fields take other server key names: topicType becomes forumType,
			// wordsLimit becomes contentLimit and allowPost becomes showCreateEntry; -1 and false
			// mean the key was absent.
			JSONObject bar = data.optJSONObject("bar");
			if (bar != null) {
				barInfo.barId = bar.optString("barId", "");
				barInfo.barType = bar.optInt("barType", -1);
				barInfo.forumType = bar.optInt("topicType", -1);
				barInfo.contentLimit = bar.optInt("wordsLimit", -1);
				barInfo.showCreateEntry = bar.optBoolean("allowPost", false);
			}
			JSONArray list = data.optJSONArray("list");
			// A list element that is not an object makes getJSONObject throw; the catch below ends
			// parsing and keeps the topics already added.
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				TopicEntry entry = new TopicEntry();
				if (o.optJSONObject("likeInfo") != null) {
					entry.likeInfo = new TopicEntry.LikeInfo();
				}
				TopicEntry.TopicDetail d = entry.detail;
				d.topicId = o.optString("topicId", "");
				d.title = o.optString("title", "");
				d.content = o.optString("content", "");
				d.createTime = o.optString("createTime", "");
				// replyCount, praiseCount, praised, allowDelete and newReply are stored as
				// commentCount, likeCount, liked, showCancel and showReplyFlag.
				d.commentCount = o.optString("replyCount", "");
				d.likeCount = o.optString("praiseCount", "");
				d.liked = o.optBoolean("praised", false);
				d.showCancel = o.optBoolean("allowDelete", false);
				d.showReplyFlag = o.optBoolean("newReply", false);
				d.tags = readTags(o);
				d.author = new AuthorData2(o.optJSONObject("author"));
				topics.add(entry);
			}
		} catch (Exception e) {
		}
	}

	public final ArrayList<TopicEntry> getTopics() {
		return topics;
	}

	public final BarInfo getBarInfo() {
		return barInfo;
	}
}
