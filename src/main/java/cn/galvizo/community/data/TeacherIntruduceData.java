/*
 * Parses a teacher's profile reply into two layers. The public constructor keeps only the status
 * and builds a nested instance from "data" through the private constructor. Only that nested
 * instance, returned by getData, has the name, avatar and counts filled; on the outer one they
 * stay null.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

/**
 * Reply to /bbs/user/info for a teacher: {status, data:{name, avatar, introduce, viewCount,
 * topicCount}}. getData() holds the teacher.
 */
public class TeacherIntruduceData extends CJsonData {
	private String status = "";
	/**
	 * Null when the reply has no "data" object or cannot be parsed.
	 */
	private TeacherIntruduceData data = null;
	private String name = null;
	private String iconUrl = null;
	private String introduce = null;
	private String viewCount = null;
	private String topicCount = null;

	public TeacherIntruduceData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			status = obj.optString("status", "");
			JSONObject d = obj.optJSONObject("data");
			if (d != null) {
				data = new TeacherIntruduceData(d);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the teacher fields; name and introduce default to null, the avatar to "", and both
	 * counts to "0".
	 */
	private TeacherIntruduceData(JSONObject d) {
		super((byte) 0);
		name = d.optString("name", null);
		iconUrl = d.optString("avatar", "");
		introduce = d.optString("introduce", null);
		viewCount = d.optString("viewCount", "0");
		topicCount = d.optString("topicCount", "0");
	}

	/** "0" when the request succeeded. */
	public final String getStatus() {
		return status;
	}

	public final TeacherIntruduceData getData() {
		return data;
	}

	public final String getName() {
		return name;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getIntroduce() {
		return introduce;
	}

	public final String getViewCount() {
		return viewCount;
	}

	public final String getTopicCount() {
		return topicCount;
	}
}
