/*
 * Keeps a diagnosis rating reply as parsed JSON. Callers read fields through the CJsonObject
 * getters, and getStatus reads the top-level "status".
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stock diagnosis rating (kept as its JSON).
 */
public class CDiagnoseRating extends CJsonObject {
	public static final Parcelable.Creator<CDiagnoseRating> CREATOR = new Parcelable.Creator<CDiagnoseRating>() {
		public CDiagnoseRating createFromParcel(Parcel in) {
			return new CDiagnoseRating(in);
		}

		public CDiagnoseRating[] newArray(int size) {
			return new CDiagnoseRating[size];
		}
	};

	public CDiagnoseRating() {
	}

	public CDiagnoseRating(String json) {
		super(json);
	}

	public CDiagnoseRating(Parcel in) {
		super(in);
	}

	/**
	 * Returns 0 when the key is absent or no object was parsed.
	 */
	public final int getStatus() {
		return getInt("status");
	}
}
