package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the community's replies share: {status, message}; list pages add lastid, hasNextPage,
 * msgBox and their topics' tags.
 */
public class BbsPageJsonData extends CJsonData {

	public String lastId = "";
	public boolean hasMore = false;
	private String errorMessage = null;
	private JSONObject msgBox = null;
	private PointRecord pointRecord = null;

	BbsPageJsonData() {
		super((byte) 0);
	}

	/** Reads status, message, lastid, hasNextPage and msgBox; returns the reply for the rest. */
	final JSONObject parsePage(String jsonString) throws JSONException {
		JSONObject obj = new JSONObject(jsonString);
		if (obj.optInt("status", -1) != 0) {
			errorMessage = obj.optString("message", "");
		}
		lastId = obj.optString("lastid", "");
		hasMore = obj.optBoolean("hasNextPage", false);
		msgBox = obj.optJSONObject("msgBox");
		return obj;
	}

	/** A topic's "tags", null when it has none. */
	static String[] readTags(JSONObject topic) {
		JSONArray t = topic.optJSONArray("tags");
		if (t == null || t.length() == 0) {
			return null;
		}
		String[] tags = new String[t.length()];
		for (int i = 0; i < tags.length; i++) {
			tags[i] = t.optString(i);
		}
		return tags;
	}

	/** The server's error text, null when the page loaded. */
	public final String getErrorMessage() {
		return errorMessage;
	}

	/** Reads the message box (小黑板) for getPointRecord. */
	final void readPointRecord() {
		if (msgBox != null) {
			pointRecord = new PointRecord(msgBox);
		}
	}

	public final PointRecord getPointRecord() {
		return pointRecord;
	}
}
