/*
 * Wraps the JSON reply of password recovery by phone and reads its code and message fields through
 * the inherited CJsonObject getters. It can be built empty, from a JSON string or from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the password recovery by phone.
 */
public class CPasswordPhoneData extends CJsonObject {
	/**
	 * Unparcelling goes through the CJsonObject(Parcel) constructor, so this class keeps whatever
	 * layout the superclass reads.
	 */
	public static final Parcelable.Creator<CPasswordPhoneData> CREATOR = new Parcelable.Creator<CPasswordPhoneData>() {
		public CPasswordPhoneData createFromParcel(Parcel in) {
			return new CPasswordPhoneData(in);
		}

		public CPasswordPhoneData[] newArray(int size) {
			return new CPasswordPhoneData[size];
		}
	};

	public CPasswordPhoneData() {
	}

	public CPasswordPhoneData(String json) {
		super(json);
	}

	public CPasswordPhoneData(Parcel in) {
		super(in);
	}

	public final int getCode() {
		return getInt("code");
	}

	public final String getMessage() {
		return getString("message");
	}
}
