/*
 * Parses a page of teacher topics: status, paging cursor, more-pages flag and a list of TopicData.
 * When the reply has a "msgBox", each topic gets its own MessageBoxData parsed from that one
 * object. A parse failure keeps the topics built so far.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to /bbs/teacher/topics: {status, lastid, hasNextPage, data:[topics], msgBox}.
 */
public class TeacherBarJsonData extends CJsonData {
	private String code = "";
	private long lastId = 0;
	private boolean hasMore = false;
	/**
	 * Null when "data" is not an array; an empty list when the array is empty.
	 */
	private ArrayList<TopicData> topics = null;

	public TeacherBarJsonData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			code = obj.optString("status", "");
			lastId = obj.optLong("lastid", 0);
			hasMore = obj.optBoolean("hasNextPage", false);
			JSONObject box = obj.optJSONObject("msgBox");
			JSONArray array = obj.optJSONArray("data");
			if (array != null) {
				topics = new ArrayList<TopicData>();
				for (int i = 0; i < array.length(); i++) {
					TopicData topic = new TopicData(array.getJSONObject(i));
					if (box != null) {
						// Built anew from the box text for every topic, so topics never share one
						// MessageBoxData instance.
						topic.messageBox = new MessageBoxData(box.toString());
					}
					topics.add(topic);
				}
			}
		} catch (Exception e) {
		}
	}

	public final String getCode() {
		return code;
	}

	public final long getLastId() {
		return lastId;
	}

	public final boolean hasMore() {
		return hasMore;
	}

	/** Null when the reply has no topic list. */
	public final ArrayList<TopicData> getTopics() {
		return topics;
	}
}
