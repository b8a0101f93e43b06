package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * Reply to /bbs/my/Praise (点赞): {status, message, data:{praised, praiseCount}}.
 */
public class MYselfFriendsDianZhan extends BbsPageJsonData {

	public static final class Result {
		public boolean praised = false;
		public String praiseCount = "";
	}

	private final Result result = new Result();

	public MYselfFriendsDianZhan(String jsonString) {
		try {
			JSONObject data = parsePage(jsonString).optJSONObject("data");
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
		return getErrorMessage();
	}
}
