/*
 * Parses the sub-replies of one reply. RepliesData.parseList turns the "replies" array under
 * "data" into a list; without "data" or on bad JSON, the list stays empty.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * All sub-replies of one reply (/bbs/topic/PostReplies): {status, data:{replies:[...]}}.
 */
public class SubRepliesData extends CJsonData {
	private ArrayList<RepliesData> replies = new ArrayList<RepliesData>();

	public SubRepliesData(String jsonString) {
		super((byte) 0);
		try {
			JSONObject data = new JSONObject(jsonString).optJSONObject("data");
			if (data != null) {
				// Replaces the initial empty list with whatever parseList returns for the array,
				// which is null when the key is absent.
				replies = RepliesData.parseList(data.optJSONArray("replies"));
			}
		} catch (Exception e) {
		}
	}

	public final ArrayList<RepliesData> getReplies() {
		return replies;
	}
}
