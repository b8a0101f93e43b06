/*
 * Reads the reply to converting experience into service days from its JSON: the success flag and
 * message at the top level, and a summary built from the "data" object.
 */
package com.galvizo.data;

import com.galvizo.data.json.CJsonObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of converting experience into service days.
 */
public class CDueConvertData extends CJsonObject {
	public static final Parcelable.Creator<CDueConvertData> CREATOR = new Parcelable.Creator<CDueConvertData>() {
		public CDueConvertData createFromParcel(Parcel in) {
			return new CDueConvertData(in);
		}

		public CDueConvertData[] newArray(int size) {
			return new CDueConvertData[size];
		}
	};

	public CDueConvertData() {
	}

	public CDueConvertData(String json) {
		super(json);
	}

	public CDueConvertData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final com.galvizo.data.ExperienceSummary getSummary() {
		org.json.JSONObject o = getJSONObject("data");
		// Returns null when "data" is not an object, so callers must check the summary before they
		// use it.
		return o != null ? new com.galvizo.data.ExperienceSummary(o) : null;
	}
}
