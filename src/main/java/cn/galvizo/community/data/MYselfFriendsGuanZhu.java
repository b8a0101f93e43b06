package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

/**
 * Reply to /bbs/my/follow (关注 or 取消关注): {status, message, data:{followed}}.
 */
public class MYselfFriendsGuanZhu extends CJsonData {

	public static final class Result {
		/** true when the user now follows the author. */
		public boolean followed = false;
	}

	private final Result result = new Result();
	private String message = null;

	public MYselfFriendsGuanZhu(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			// The message is the error text; a reply with status 0 has none.
			if (obj.optInt("status", -1) != 0) {
				message = obj.optString("message", "");
			}
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				result.followed = data.optBoolean("followed", false);
			}
		} catch (Exception e) {
		}
	}

	public final Result getResult() {
		return result;
	}

	/** The server's error text, null when the follow succeeded. */
	public final String getMessage() {
		return message;
	}
}
