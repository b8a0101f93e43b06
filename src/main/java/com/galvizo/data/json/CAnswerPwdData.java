/*
 * Reads the security-question recovery reply: success and message at the top level, and the
 * recovered password inside the "data" object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the security-question password recovery.
 */
public class CAnswerPwdData extends CJsonObject {
	public static final Parcelable.Creator<CAnswerPwdData> CREATOR = new Parcelable.Creator<CAnswerPwdData>() {
		public CAnswerPwdData createFromParcel(Parcel in) {
			return new CAnswerPwdData(in);
		}

		public CAnswerPwdData[] newArray(int size) {
			return new CAnswerPwdData[size];
		}
	};

	public CAnswerPwdData() {
	}

	public CAnswerPwdData(String json) {
		super(json);
	}

	public CAnswerPwdData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final String getPassword() {
		// Gives "" both when "data" is missing and when it has no "password".
		return data().optString("password", "");
	}

	private org.json.JSONObject data() {
		// Falls back to a new empty object, so the opt getters need no null check; the fallback is
		// never stored in this reply.
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}
}
