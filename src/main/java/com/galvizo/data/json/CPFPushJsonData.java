/*
 * Keeps a pushed-message reply only as its JSON, built from text, from a Parcel or empty; it adds
 * no getters or parsing of its own beyond the base class.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pushed message list (kept as its JSON).
 */
public class CPFPushJsonData extends CJsonObject {
	public static final Parcelable.Creator<CPFPushJsonData> CREATOR = new Parcelable.Creator<CPFPushJsonData>() {
		public CPFPushJsonData createFromParcel(Parcel in) {
			return new CPFPushJsonData(in);
		}

		public CPFPushJsonData[] newArray(int size) {
			return new CPFPushJsonData[size];
		}
	};

	public CPFPushJsonData() {
	}

	public CPFPushJsonData(String json) {
		super(json);
	}

	public CPFPushJsonData(Parcel in) {
		super(in);
	}
}
