/*
 * Holds the activity gift list reply as raw JSON and adds no typed getters; its creator lets
 * CJsonObject carry the JSON through a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Activity gift list (kept as its JSON).
 */
public class CActivityGiftList extends CJsonObject {
	public static final Parcelable.Creator<CActivityGiftList> CREATOR = new Parcelable.Creator<CActivityGiftList>() {
		public CActivityGiftList createFromParcel(Parcel in) {
			return new CActivityGiftList(in);
		}

		public CActivityGiftList[] newArray(int size) {
			return new CActivityGiftList[size];
		}
	};

	public CActivityGiftList() {
	}

	public CActivityGiftList(String json) {
		super(json);
	}

	/**
	 * Restores the JSON that CJsonObject wrote into the Parcel.
	 */
	public CActivityGiftList(Parcel in) {
		super(in);
	}
}
