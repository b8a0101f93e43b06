package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import org.json.JSONObject;

/**
 * Reply to /bbs/my/Praise (点赞): {status, message, data:{praised, praiseCount}}.
 */
public class MYselfFriendsDianZhan extends CJsonData {

	public static final class Result {
		public boolean praised = false;
		public String praiseCount = "";
	}

	private final Result result = new Result();
	private String message = null;

	public MYselfFriendsDianZhan(String jsonString) {
		super((byte) 0);
		try {
			JSONObject obj = new JSONObject(jsonString);
			// The message is the error text; a reply with status 0 has none.
			if (obj.optInt("status", -1) != 0) {
				message = obj.optString("message", "");
			}
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				result.praised = data.optBoolean("praised", false);
				result.praiseCount = data.optString("praiseCount", "");
			}
		} catch (Exception e) {
		}
	}

	public final Result getResult() {
		return result;
	}

	/** The server's error text, null when the praise succeeded. */
	public final String getMessage() {
		return message;
	}
}
