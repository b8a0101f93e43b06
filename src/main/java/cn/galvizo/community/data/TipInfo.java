package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * The one-line tip ("tip") of a bar reply: a text and the coins (金币) it mentions, 0 when none.
 */
public final class TipInfo {
	public String text = "";
	public int coins = 0;

	public TipInfo(JSONObject obj) {
		if (obj != null) {
			text = obj.optString("text", "");
			coins = obj.optInt("coins", 0);
		}
	}
}
