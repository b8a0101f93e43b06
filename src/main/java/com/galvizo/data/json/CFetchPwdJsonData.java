/*
 * Wraps the reply to a password recovery request, exposing its "code" and "message" fields.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the password recovery request.
 */
public class CFetchPwdJsonData extends CJsonObject {
	public static final Parcelable.Creator<CFetchPwdJsonData> CREATOR = new Parcelable.Creator<CFetchPwdJsonData>() {
		public CFetchPwdJsonData createFromParcel(Parcel in) {
			return new CFetchPwdJsonData(in);
		}

		public CFetchPwdJsonData[] newArray(int size) {
			return new CFetchPwdJsonData[size];
		}
	};

	public CFetchPwdJsonData() {
	}

	public CFetchPwdJsonData(String json) {
		super(json);
	}

	public CFetchPwdJsonData(Parcel in) {
		super(in);
	}

	/**
	 * The code is read as text, so an absent key gives an empty string rather than 0, and a
	 * numeric code comes back as its digits.
	 */
	public final String getCode() {
		return getString("code");
	}

	public final String getMessage() {
		return getString("message");
	}
}
