package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of no longer watching a player: the same success and message as the reply of watching one.
 */
public class CMncgCancelWatchData extends CMncgAddWatchData {
	public static final Parcelable.Creator<CMncgCancelWatchData> CREATOR = new Parcelable.Creator<CMncgCancelWatchData>() {
		public CMncgCancelWatchData createFromParcel(Parcel in) {
			return new CMncgCancelWatchData(in);
		}

		public CMncgCancelWatchData[] newArray(int size) {
			return new CMncgCancelWatchData[size];
		}
	};

	public CMncgCancelWatchData() {
	}

	public CMncgCancelWatchData(String json) {
		super(json);
	}

	public CMncgCancelWatchData(Parcel in) {
		super(in);
	}
}
