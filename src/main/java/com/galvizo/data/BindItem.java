/*
 * Holds one bound item parsed from a JSON object into seven fields, of which only the item name
 * and the end date-time are exposed through getters.
 */
package com.galvizo.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组合的品种信息
 */
public final class BindItem implements Serializable{

	private long bindId;
	
	private long bitMap;
	
	private int itemType;
	
	private String categoryName;
	
	private String itemName;
	
	private String startDateTime;
	
	private String endDateTime;
	
	
	public BindItem() {
	}

	/**
	 * Each key is read only when present, so an absent key leaves its default of 0 or null; a
	 * JSONException, such as a value of the wrong type, stops parsing there and leaves every later
	 * field unset.
	 */
	public BindItem(JSONObject json) {
		try {
			if (json.has("bindId")) {
				this.bindId = json.getLong("bindId");
			}
			if (json.has("bitMap")) {
				this.bitMap = json.getLong("bitMap");
			}
			if (json.has("itemType")) {
				this.itemType = json.getInt("itemType");
			}
			if (json.has("categoryName")) {
				this.categoryName = json.getString("categoryName");
			}
			if (json.has("itemName")) {
				this.itemName = json.getString("itemName");
			}
			if (json.has("startDateTime")) {
				this.startDateTime = json.getString("startDateTime");
			}
			if (json.has("endDateTime")) {
				this.endDateTime = json.getString("endDateTime");
			}
		} catch (JSONException ex) {
			// ignore.
		}
	}

	public final String getItemName() {
		return this.itemName;
	}
	
	public final String getEndDateTime(){
		return this.endDateTime;
	}
}
