/*
 * Holds one teacher-column topic read from an already parsed JSON object. The constructor copies
 * every key into a field with a fixed default. It does not catch exceptions, so the object passed
 * in must not be null. messageBox is package-private because TeacherBarJsonData sets it after
 * construction. Everything else is only read through getters.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One topic of the teacher column (名师专栏): {topicId, title, content, url, tags, author,
 * columnName, expertTag, createTime, replyCount, praiseCount, praised, newReply, allowReply,
 * wordsLimit}. It also carries the page's message box (小黑板).
 */
public class TopicData extends CJsonData {
	private String topicId = null;
	private String title = null;
	private String content = null;
	private String url = null;
	private String[] tags = null;
	/**
	 * Starts as an author parsed from "{}" and is replaced only by a new AuthorData. So it is
	 * never null, and getTeacherId can call it without a check.
	 */
	private AuthorData teacher = new AuthorData("{}");
	private String columnName = null;
	private String expertTag = null;
	private String distanceTime = null;
	private String replyCount = "0";
	private String praiseCount = "0";
	private boolean praised = false;
	private boolean newReply = false;
	private boolean allowReply = false;
	private int contentLimit = 140;
	/**
	 * Set by TeacherBarJsonData from the page's "msgBox"; null when the page had none.
	 */
	MessageBoxData messageBox = null;

	public TopicData(JSONObject obj) {
		super((byte) 0);
		topicId = obj.optString("topicId", null);
		title = obj.optString("title", null);
		content = obj.optString("content", null);
		url = obj.optString("url", null);
		JSONArray t = obj.optJSONArray("tags");
		// tags stays null for a missing or empty array, never a zero-length array.
		if (t != null && t.length() > 0) {
			tags = new String[t.length()];
			for (int i = 0; i < tags.length; i++) {
				tags[i] = t.optString(i);
			}
		}
		JSONObject a = obj.optJSONObject("author");
		if (a != null) {
			teacher = new AuthorData(a.toString());
		}
		columnName = obj.optString("columnName", null);
		expertTag = obj.optString("expertTag", null);
		// The distance time shown is the reply's "createTime" string as sent.
		distanceTime = obj.optString("createTime", null);
		replyCount = obj.optString("replyCount", "0");
		praiseCount = obj.optString("praiseCount", "0");
		praised = obj.optBoolean("praised", false);
		newReply = obj.optBoolean("newReply", false);
		allowReply = obj.optBoolean("allowReply", false);
		// 140 when the topic gives no "wordsLimit".
		contentLimit = obj.optInt("wordsLimit", 140);
	}

	public final String getTopicId() {
		return topicId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final String getUrl() {
		return url;
	}

	public final String[] getTags() {
		return tags;
	}

	public final AuthorData getTeacher() {
		return teacher;
	}

	public final String getTeacherId() {
		return teacher.getUserId();
	}

	public final String getColumnName() {
		return columnName;
	}

	public final String getExpertTag() {
		return expertTag;
	}

	public final String getDistanceTime() {
		return distanceTime;
	}

	public final String getReplyCount() {
		return replyCount;
	}

	public final String getPraiseCount() {
		return praiseCount;
	}

	public final boolean isPraised() {
		return praised;
	}

	public final boolean hasNewReply() {
		return newReply;
	}

	public final boolean isAllowReply() {
		return allowReply;
	}

	public final int getContentLimit() {
		return contentLimit;
	}

	public final MessageBoxData getMessageBox() {
		return messageBox;
	}
}
