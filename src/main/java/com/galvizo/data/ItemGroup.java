/*
 * Parses one JSON group into a title, a due time and a list of BindItem, one per element of the
 * "items" array. getItems returns the stored list itself.
 */
package com.galvizo.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体验品种集合
 */
public final class ItemGroup implements Serializable {

	private String title;
	
	private String dueTime;

	private List<BindItem> items;

	
	public ItemGroup() {
	}

	public ItemGroup(JSONObject json) {
		try {
			if (json.has("title")) {
				this.title = json.getString("title");
			}
			if (json.has("dueTime")) {
				this.dueTime = json.getString("dueTime");
			}
			// Runs only after title and dueTime parse; a JSONException on either leaves items
			// null.
			parseItems(json);
		} catch (JSONException ex) {
			// ignore.
		}
	}

	public final String getTitle() {
		return this.title;
	}

	public final List<BindItem> getItems() {
		return this.items;
	}

	/**
	 * items stays null when the key is missing; when present it is emptied and refilled. If an
	 * element is not an object, the loop stops and keeps the items read before it.
	 */
	private void parseItems(JSONObject jsonobj) {

		if (jsonobj.has("items")) {

			if (this.items == null) {
				this.items = new ArrayList<BindItem>();
			}

			if (this.items.size() > 0) {
				this.items.clear();
			}

			try {
				JSONArray array = jsonobj.getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					BindItem item = new BindItem(obj);
					this.items.add(item);
				}
			} catch (JSONException e) {
				// ignore.
			}
		}
	}
}
