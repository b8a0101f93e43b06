/*
 * Reads the shared status, code and message fields of an account or card service reply from its
 * JSON.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain status/message reply of the account and card services.
 */
public class CAlertJsonData extends CJsonObject {
	public static final Parcelable.Creator<CAlertJsonData> CREATOR = new Parcelable.Creator<CAlertJsonData>() {
		public CAlertJsonData createFromParcel(Parcel in) {
			return new CAlertJsonData(in);
		}

		public CAlertJsonData[] newArray(int size) {
			return new CAlertJsonData[size];
		}
	};

	public CAlertJsonData() {
	}

	public CAlertJsonData(String json) {
		super(json);
	}

	public CAlertJsonData(Parcel in) {
		super(in);
	}

	/**
	 * Status and code both come back as text, so callers compare strings, for example "0", rather
	 * than ints.
	 */
	public final String getStatus() {
		return getString("status");
	}

	public final String getCode() {
		return getString("code");
	}

	public final String getMessage() {
		return getString("message");
	}
}
