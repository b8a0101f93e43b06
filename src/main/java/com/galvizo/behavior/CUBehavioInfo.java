/*
 * Holds the server's JSON reply to a behaviour upload so that it can travel in a Parcel;
 * CJsonObject does all the parsing and parceling.
 */
package com.galvizo.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.json.CJsonObject;

/**
 * The server's reply to a behaviour (page analysis) upload.
 */
public class CUBehavioInfo extends CJsonObject {
	/**
	 * Android calls this creator to rebuild the reply from a Parcel, and the creator hands the
	 * Parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator<CUBehavioInfo> CREATOR = new Parcelable.Creator<CUBehavioInfo>() {
		public CUBehavioInfo createFromParcel(Parcel in) {
			return new CUBehavioInfo(in);
		}

		public CUBehavioInfo[] newArray(int size) {
			return new CUBehavioInfo[size];
		}
	};

	public CUBehavioInfo(String json) {
		super(json);
	}

	public CUBehavioInfo(Parcel in) {
		super(in);
	}
}
