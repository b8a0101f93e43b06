/*
 * Wraps the reply to watching a player: a success flag and a message.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of watching a player.
 */
public class CMncgAddWatchData extends CJsonObject {
	public static final Parcelable.Creator<CMncgAddWatchData> CREATOR = new Parcelable.Creator<CMncgAddWatchData>() {
		public CMncgAddWatchData createFromParcel(Parcel in) {
			return new CMncgAddWatchData(in);
		}

		public CMncgAddWatchData[] newArray(int size) {
			return new CMncgAddWatchData[size];
		}
	};

	public CMncgAddWatchData() {
	}

	public CMncgAddWatchData(String json) {
		super(json);
	}

	public CMncgAddWatchData(Parcel in) {
		super(in);
	}

	/**
	 * False when "success" is missing or the reply did not parse, so only a true value counts as
	 * success.
	 */
	public final boolean isSuccess() {
		return getBoolean("success");
	}

	/**
	 * Empty string when the reply has no message.
	 */
	public final String getMessage() {
		return getString("message");
	}
}
