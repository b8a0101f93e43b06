/*
 * Parses one topic entry from a JSON object string: ids, text, author, counters, flags and the tag
 * list, each read only when its key is present. Parsing stops at the first JSONException and
 * leaves the later fields at their declared defaults. Praise and follow state can be changed
 * afterwards through the setters.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TopicTocListData extends CJsonData {

	public TopicTocListData(String jsonStr) {
		super((byte) 0);
		try {
			// Only JSONException is caught; a top-level value that is not an object makes the cast
			// throw ClassCastException to the caller.
			JSONObject resultObject = (JSONObject) new JSONTokener(jsonStr)
					.nextValue();

			if (resultObject.has("topicId"))
				this.topicId = resultObject.getInt("topicId");

			if (resultObject.has("topicType"))
				this.topicType = resultObject.getInt("topicType");

			if (resultObject.has("title"))
				this.title = resultObject.getString("title");

			if (resultObject.has("content"))
				this.content = resultObject.getString("content");

			if (resultObject.has("url"))
				this.url = resultObject.getString("url");

			if (resultObject.has("createTime"))
				this.createTime = resultObject.getString("createTime");

			if (resultObject.has("author")) {
				JSONObject authorObject = resultObject.getJSONObject("author");
				// The author object is written back to text and handed to AuthorData to parse.
				this.author = new AuthorData(authorObject.toString());
			}

			if (resultObject.has("allowFollow"))
				this.allowFollow = resultObject.getBoolean("allowFollow");

			// replyCount and praiseCount are stored as strings, not numbers.
			if (resultObject.has("replyCount"))
				this.replyCount = resultObject.getString("replyCount");

			if (resultObject.has("praiseCount"))
				this.praiseCount = resultObject.getString("praiseCount");

			if (resultObject.has("praised"))
				this.praised = resultObject.getBoolean("praised");

			if (resultObject.has("followed"))
				this.followed = resultObject.getBoolean("followed");

			if (resultObject.has("sourceIcon"))
				this.sourceIcon = resultObject.getString("sourceIcon");

			if (resultObject.has("allowReply"))
				this.allowReply = resultObject.getBoolean("allowReply");

			if (resultObject.has("newReply"))
				this.newReply = resultObject.getBoolean("newReply");

			if (resultObject.has("tags")) {
				// The tags value is read with getString, and that text is parsed again as a JSON
				// array; each element is stored as its toString text.
				JSONArray tagsArray = new JSONArray(resultObject.getString(
						"tags").toString());

				int count = tagsArray.length();
				// An empty array leaves tags null, so callers see null both when the tags key is
				// missing and when it holds no tags.
				if (count != 0) {
					this.tags = new String[count];
					for (int i = 0; i < count; i++) {
						tags[i] = tagsArray.get(i).toString();
					}
				}
			}

		} catch (JSONException e) {
		}
	}

	/**
	 * Field initializers run before the constructor body wherever they sit, so these defaults
	 * never overwrite parsed values.
	 */
	private int topicId = -1;
	private int topicType = -1;
	private String title = null;
	private String content = null;
	private String url = null;
	private String createTime = null;
	/**
	 * author is public and is also returned by getAuthor; it is null when the JSON has no author
	 * object.
	 */
	public AuthorData author = null;
	private boolean allowFollow = false;
	private String replyCount = null;
	private String praiseCount = null;
	private boolean praised = false;
	private boolean followed = false;
	private String sourceIcon = null;
	private String[] tags = null;
	private int level = 0;
	private boolean allowReply = false;
	private boolean newReply = false;

	public final int getLevel() {
		return level;
	}

	public final boolean isNewReply() {
		return newReply;
	}

	public final boolean isAllowReply() {
		return allowReply;
	}

	public final String getAuthorName() {
		// Returns null when no author was parsed.
		return author != null ? author.getName() : null;
	}

	/**
	 * Every caller takes this as the author's user id (follow target, user page).
	 */
	public final String getAuthorAvatar() {
		// Returns null when no author was parsed; otherwise the value comes from
		// AuthorData.getUserId.
		return author != null ? author.getUserId() : null;
	}

	public final AuthorData getAuthor() {
		return this.author;
	}

	public final int getTopicId() {
		return topicId;
	}

	public final int getTopicType() {
		return topicType;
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

	public final String getCreateTime() {
		return createTime;
	}

	public final boolean isAllowFollow() {
		return allowFollow;
	}

	public final String getReplyCount() {
		return replyCount;
	}

	public final String getPraiseCount() {
		return praiseCount;
	}

	public final void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public final boolean isPraised() {
		return praised;
	}

	/**
	 * These setters only assign fields; TopicBarDataList.toggleFollowByTopicId flips followed
	 * through setFollowed.
	 */
	public final void setPraised(boolean praised) {
		this.praised = praised;
	}

	public final boolean isFollowed() {
		return followed;
	}

	public final void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public final String getSourceIcon() {
		return sourceIcon;
	}

	/**
	 * Returns the internal array itself, or null when there were no tags.
	 */
	public final String[] getTags() {
		return tags;
	}

}
