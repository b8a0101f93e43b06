/*
 * Wraps the JSON reply of completing a profile and reads its fields from the parsed object on
 * demand through the CJsonObject getters.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the profile completion: code, message and the saved profile.
 */
public class CCompleteData extends CJsonObject {
	public static final Parcelable.Creator<CCompleteData> CREATOR = new Parcelable.Creator<CCompleteData>() {
		public CCompleteData createFromParcel(Parcel in) {
			return new CCompleteData(in);
		}

		public CCompleteData[] newArray(int size) {
			return new CCompleteData[size];
		}
	};

	public CCompleteData() {
	}

	public CCompleteData(String json) {
		super(json);
	}

	public CCompleteData(Parcel in) {
		super(in);
	}

	public final int getCode() {
		return getInt("code");
	}

	public final String getMessage() {
		return getString("message");
	}

	/**
	 * Returns null when the reply has no "data" object; otherwise builds a new UserProfile from it
	 * on every call.
	 */
	public final com.galvizo.data.UserProfile getUserProfile() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? new com.galvizo.data.UserProfile(o) : null;
	}
}
