/*
 * Keeps a popup info reply as raw JSON without typed getters; its creator and Parcel constructor
 * let CJsonObject carry the JSON through a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Popup (bengbeng) info, kept as its JSON.
 */
public class CBengBengInfo extends CJsonObject {
	public static final Parcelable.Creator<CBengBengInfo> CREATOR = new Parcelable.Creator<CBengBengInfo>() {
		public CBengBengInfo createFromParcel(Parcel in) {
			return new CBengBengInfo(in);
		}

		public CBengBengInfo[] newArray(int size) {
			return new CBengBengInfo[size];
		}
	};

	public CBengBengInfo() {
	}

	public CBengBengInfo(String json) {
		super(json);
	}

	public CBengBengInfo(Parcel in) {
		super(in);
	}
}
