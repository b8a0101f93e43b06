/*
 * Carries the supported-carriers reply as JSON with no typed accessors. Its values are read
 * through the inherited CJsonObject getters, and it is created empty, from a JSON string or from a
 * Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carriers the service supports (kept as its JSON).
 */
public class CWSSupportCarrier extends CJsonObject {
	public static final Parcelable.Creator<CWSSupportCarrier> CREATOR = new Parcelable.Creator<CWSSupportCarrier>() {
		public CWSSupportCarrier createFromParcel(Parcel in) {
			return new CWSSupportCarrier(in);
		}

		public CWSSupportCarrier[] newArray(int size) {
			return new CWSSupportCarrier[size];
		}
	};

	public CWSSupportCarrier() {
	}

	public CWSSupportCarrier(String json) {
		super(json);
	}

	public CWSSupportCarrier(Parcel in) {
		super(in);
	}
}
