/*
 * Holds the reply carrying the player's fund info; only the top-level success flag and message are
 * read here, and the object can be built from JSON text, from a Parcel, or empty.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The player's fund info.
 */
public class CMncgFundinfoData extends CJsonObject {
	public static final Parcelable.Creator<CMncgFundinfoData> CREATOR = new Parcelable.Creator<CMncgFundinfoData>() {
		public CMncgFundinfoData createFromParcel(Parcel in) {
			return new CMncgFundinfoData(in);
		}

		public CMncgFundinfoData[] newArray(int size) {
			return new CMncgFundinfoData[size];
		}
	};

	public CMncgFundinfoData() {
	}

	public CMncgFundinfoData(String json) {
		super(json);
	}

	public CMncgFundinfoData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}
}
