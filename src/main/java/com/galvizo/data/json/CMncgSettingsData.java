/*
 * Reads the simulated-trading settings reply; every getter except isSuccess goes through data(),
 * and the three list getters turn an array under "data" back into JSON text and parse it into a
 * new list object on each call.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings of the simulated-trading service: rule and competition pages, the default investment
 * type, and the lists of the home page (little games, ranking entries, coin exchange tiers).
 */
public class CMncgSettingsData extends CJsonObject {
	public static final Parcelable.Creator<CMncgSettingsData> CREATOR = new Parcelable.Creator<CMncgSettingsData>() {
		public CMncgSettingsData createFromParcel(Parcel in) {
			return new CMncgSettingsData(in);
		}

		public CMncgSettingsData[] newArray(int size) {
			return new CMncgSettingsData[size];
		}
	};

	public CMncgSettingsData(String json) {
		super(json);
	}

	public CMncgSettingsData(Parcel in) {
		super(in);
	}

	private JSONObject data() {
		JSONObject o = getJSONObject("data");
		return o != null ? o : new JSONObject();
	}

	/**
	 * optJSONArray returns null for a missing key or a non-array value, and either case becomes
	 * "[]", so getGameList and getGsbEntryList always return a list object.
	 */
	private String array(String key) {
		JSONArray a = data().optJSONArray(key);
		return a != null ? a.toString() : "[]";
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getRuleUrl() {
		return data().optString("ruleurl");
	}

	public final String getCompetitionUrl() {
		return data().optString("competitionurl");
	}

	public final int getDefaultInvestType() {
		return data().optInt("defaultinvesttype");
	}

	public final CMncgLittleGameList getGameList() {
		return new CMncgLittleGameList(array("games"));
	}

	public final CMncgGsbEntryList getGsbEntryList() {
		return new CMncgGsbEntryList(array("gsbentries"));
	}

	/**
	 * Returns null only when "resources" is absent; if the key is present but not an array,
	 * array() still passes "[]" to the list.
	 */
	public final CMncgResourceStringList getResourceStringList() {
		return data().has("resources") ? new CMncgResourceStringList(array("resources")) : null;
	}
}
