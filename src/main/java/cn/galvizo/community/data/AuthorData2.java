/*
 * Fills an author record from a JSONObject key by key; a null object or a missing key keeps the
 * field default, which is empty strings, level -1 and isMe false.
 */
package cn.galvizo.community.data;

import org.json.JSONObject;

/**
 * 作者数据.
 */
public final class AuthorData2 {
	public String name = "";
	public String userId = "";
	public String avatar = "";
	public String requestToken = "";
	public int level = -1;
	public boolean isMe;

	public AuthorData2(JSONObject obj) {
		if (obj != null) {
			// Any failed read ends parsing silently, so a non-numeric level leaves requestToken
			// and isMe at their defaults.
			try {
				if (obj.has("name")) {
					name = obj.getString("name");
				}
				if (obj.has("userId")) {
					userId = obj.getString("userId");
				}
				if (obj.has("avatar")) {
					avatar = obj.getString("avatar");
				}
				if (obj.has("level")) {
					level = obj.getInt("level");
				}
				if (obj.has("requestToken")) {
					requestToken = obj.getString("requestToken");
				}
				if (obj.has("isMe")) {
					isMe = obj.getBoolean("isMe");
				}
			} catch (Exception e) {
			}
		}
	}
}
