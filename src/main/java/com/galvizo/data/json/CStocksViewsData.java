/*
 * Reads topic view statistics from a JSON string in the constructor, copying the top-level
 * "status" and "updatetime" strings and the "viewCount" and "topicCount" strings from the nested
 * "data" object.
 */
package com.galvizo.data.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 主题贴阅读量
 * 
 */
public class CStocksViewsData extends CJsonData {

	private String status;// json中status

	private String updateTime;// json中updatetime

	private String viewCount;// json中data中的viewCount

	private String topicCount;// json中data中的topicCount

	private final String keyStatus = "status";
	private final String keyData = "data";
	private final String keyUpdateTime = "updatetime";
	private final String keyViewCount = "viewCount";
	private final String keyTopicCount = "topicCount";

	public final String getTopicCount() {
		return topicCount;
	}

	public final String getStatus() {
		return status;
	}

	public CStocksViewsData(String jsonStr) {
		super();
		// The string must not be null; any text containing "html" is left unparsed, so every field
		// stays null.
		if (!jsonStr.contains("html")) {
			try {
				JSONTokener jsParser = new JSONTokener(jsonStr);
				JSONObject json = (JSONObject) jsParser.nextValue();
				if (json != null) {
					// Each key is read only when present, so absent keys leave their field null; a
					// JSONException is printed and ends parsing, keeping fields already set.
					if (json.has(keyStatus)) {
						this.status = json.getString(keyStatus);
					}
					if (json.has(keyUpdateTime)) {
						this.updateTime = json.getString(keyUpdateTime);
					}
					if (json.has(keyData)) {
						JSONObject data = json.getJSONObject(keyData);
						if (data != null) {
							if (data.has(keyViewCount)) {
								this.viewCount = data.getString(keyViewCount);
							}
							if (data.has(keyTopicCount)) {
								this.topicCount = data.getString(keyTopicCount);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
