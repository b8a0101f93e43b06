/*
 * Holds one news entry built from JSON; all six keys are required, any missing or mistyped one
 * throws JSONException, and label keeps its empty default.
 */
package com.galvizo.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsItem {

	/** ID */
	public int id;
	public String title;
	public String url;
	public String label = "";
	public String type;
	public String catelog;
	public String date;

	public NewsItem() {

	}

	public NewsItem(JSONObject json) throws JSONException {
		id = json.getInt("id");
		title = json.getString("title");
		url = json.getString("url");
		type = json.getString("type");
		catelog = json.getString("catelog");
		date = json.getString("date");
	}
}
