/*
 * Parses one notice from a JSON string into level, title, description, URL and group title,
 * reading description from the "des" key.
 */
package com.galvizo.data.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class NoticeItem {
	/** 通知级别 */
	private String level;
	/** 通知标题 */
	private String title;
	/** 通知内容描述 */
	private String description;
	/** （相关功能的）URL */
	private String url;
	/** 标签分组 */
	private String groupTitle;
	/** JSON对象 */
	JSONObject json;
	
	public NoticeItem(String jsonStr) {
		try {
			// If the string fails to parse, the catch skips every readField call and all five
			// fields stay null.
			JSONTokener jsParser = new JSONTokener(jsonStr);
			json = (JSONObject) jsParser.nextValue();
			//读取字段
			level = readField("level");
			title = readField("title");
			description = readField("des");
			url = readField("url");
			groupTitle = readField("groupTitle");
		} catch (JSONException e) { e.printStackTrace(); }
	}
	
	private String readField(String key) {
		// A missing key or unreadable value yields an empty string, not null.
		String value = "";
		if (json != null) {
			if (json.has(key)) {
				try {
					value = json.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
}
