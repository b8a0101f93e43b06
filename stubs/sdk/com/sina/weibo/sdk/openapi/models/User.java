// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): user model parsed from users/show JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	public String screen_name;

	public static User parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			User user = new User();
			user.screen_name = o.optString("screen_name", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
