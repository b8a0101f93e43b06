/*
 * Wraps the reply to cancelling entrusts, exposing its success flag and message.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of cancelling entrusts.
 */
public class CMncgCancellationData extends CJsonObject {
	public static final Parcelable.Creator<CMncgCancellationData> CREATOR = new Parcelable.Creator<CMncgCancellationData>() {
		public CMncgCancellationData createFromParcel(Parcel in) {
			return new CMncgCancellationData(in);
		}

		public CMncgCancellationData[] newArray(int size) {
			return new CMncgCancellationData[size];
		}
	};

	public CMncgCancellationData() {
	}

	public CMncgCancellationData(String json) {
		super(json);
	}

	public CMncgCancellationData(Parcel in) {
		super(in);
	}

	/**
	 * False unless the reply parsed and its "success" is true; a missing key counts as failure.
	 */
	public final boolean isSuccess() {
		return getBoolean("success");
	}

	/**
	 * Empty string when absent, never null.
	 */
	public final String getMessage() {
		return getString("message");
	}
}
