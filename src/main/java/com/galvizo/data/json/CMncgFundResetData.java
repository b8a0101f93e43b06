/*
 * Holds the server's reply to a reset of the simulated funds, readable from JSON text or a Parcel,
 * and exposes only the success flag and message text of that reply.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of resetting the simulated funds.
 */
public class CMncgFundResetData extends CJsonObject {
	public static final Parcelable.Creator<CMncgFundResetData> CREATOR = new Parcelable.Creator<CMncgFundResetData>() {
		public CMncgFundResetData createFromParcel(Parcel in) {
			return new CMncgFundResetData(in);
		}

		public CMncgFundResetData[] newArray(int size) {
			return new CMncgFundResetData[size];
		}
	};

	public CMncgFundResetData() {
	}

	public CMncgFundResetData(String json) {
		super(json);
	}

	public CMncgFundResetData(Parcel in) {
		super(in);
	}

	/**
	 * Reads the top-level "success" key through the base class, not a nested data object.
	 */
	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}
}
