/*
 * Reads a registration reply. success, code and message come from top-level fields, while the new
 * user id sits inside the nested "data" object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registration reply: code, message and the new user id.
 */
public class CRegistrationData extends CJsonObject {
	public static final Parcelable.Creator<CRegistrationData> CREATOR = new Parcelable.Creator<CRegistrationData>() {
		public CRegistrationData createFromParcel(Parcel in) {
			return new CRegistrationData(in);
		}

		public CRegistrationData[] newArray(int size) {
			return new CRegistrationData[size];
		}
	};

	public CRegistrationData() {
	}

	public CRegistrationData(String json) {
		super(json);
	}

	public CRegistrationData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final int getCode() {
		return getInt("code");
	}

	public final String getMessage() {
		return getString("message");
	}

	/**
	 * Yields 0 when "data" or its userId is missing, because data() substitutes an empty object
	 * and optLong falls back to the given default 0.
	 */
	public final long getUserId() {
		return data().optLong("userId", 0);
	}

	/**
	 * Returning an empty JSONObject instead of null lets callers chain opt lookups without a null
	 * check.
	 */
	private org.json.JSONObject data() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}
}
