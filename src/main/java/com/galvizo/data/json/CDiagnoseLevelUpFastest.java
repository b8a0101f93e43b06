/*
 * Wraps the reply that lists stocks whose diagnosis level rose fastest. getItems turns each object
 * of the "data" array into a LevelUpItem view over that object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stocks whose diagnosis level rose fastest.
 */
public class CDiagnoseLevelUpFastest extends CJsonObject {
	public static final Parcelable.Creator<CDiagnoseLevelUpFastest> CREATOR = new Parcelable.Creator<CDiagnoseLevelUpFastest>() {
		public CDiagnoseLevelUpFastest createFromParcel(Parcel in) {
			return new CDiagnoseLevelUpFastest(in);
		}

		public CDiagnoseLevelUpFastest[] newArray(int size) {
			return new CDiagnoseLevelUpFastest[size];
		}
	};

	public CDiagnoseLevelUpFastest() {
	}

	public CDiagnoseLevelUpFastest(String json) {
		super(json);
	}

	public CDiagnoseLevelUpFastest(Parcel in) {
		super(in);
	}

	/**
	 * Yields 0 when "status" is missing or the reply did not parse as an object.
	 */
	public final int getStatus() {
		return getInt("status");
	}

	/**
	 * Read-only view over one element of "data"; every getter returns an empty string when its key
	 * is absent.
	 */
	public static final class LevelUpItem {
		private final org.json.JSONObject jsonObject;

		LevelUpItem(org.json.JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		public String getStockCode() {
			return jsonObject.optString("stockCode");
		}

		public String getStockName() {
			return jsonObject.optString("stockName");
		}

		public String getDesc() {
			return jsonObject.optString("desc");
		}

		/** The levels as the reply's text. */
		public String getOriginLevel() {
			return jsonObject.optString("originLevel");
		}

		public String getCurrentLevel() {
			return jsonObject.optString("currentLevel");
		}
	}

	/**
	 * Builds a new list on each call. The list is empty when "data" is missing or not an array,
	 * and elements that are not objects are skipped.
	 */
	public final java.util.List<LevelUpItem> getItems() {
		java.util.List<LevelUpItem> list = new java.util.ArrayList<LevelUpItem>();
		org.json.JSONArray array = getJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject o = array.optJSONObject(i);
				if (o != null) {
					list.add(new LevelUpItem(o));
				}
			}
		}
		return list;
	}
}
