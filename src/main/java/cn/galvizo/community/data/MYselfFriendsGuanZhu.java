package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * Reply to /bbs/my/follow (关注 or 取消关注): {status, message, data:{followed}}.
 */
public class MYselfFriendsGuanZhu extends BbsPageJsonData {

	public static final class Result {
		/** true when the user now follows the author. */
		public boolean followed = false;
	}

	private final Result result = new Result();

	public MYselfFriendsGuanZhu(String jsonString) {
		try {
			JSONObject data = parsePage(jsonString).optJSONObject("data");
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
		return getErrorMessage();
	}
}
