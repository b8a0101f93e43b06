/*
 * Carries a scrolling info list reply with no typed accessors. Its values are read through the
 * generic CJsonObject getters, and it can be built from a JSON string or a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scrolling info lines (kept as their JSON).
 */
public class CScrollInfoListData extends CJsonObject {
	public static final Parcelable.Creator<CScrollInfoListData> CREATOR = new Parcelable.Creator<CScrollInfoListData>() {
		public CScrollInfoListData createFromParcel(Parcel in) {
			return new CScrollInfoListData(in);
		}

		public CScrollInfoListData[] newArray(int size) {
			return new CScrollInfoListData[size];
		}
	};

	public CScrollInfoListData() {
	}

	public CScrollInfoListData(String json) {
		super(json);
	}

	public CScrollInfoListData(Parcel in) {
		super(in);
	}
}
