/*
 * Keeps a points query result as parsed JSON, read through the CJsonObject getters; it can be
 * built only from JSON text or a parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/** Points query (积分查询) result, kept as its JSON. */
public class CJFCX extends CJsonObject {
	public static final Parcelable.Creator<CJFCX> CREATOR = new Parcelable.Creator<CJFCX>() {
		public CJFCX createFromParcel(Parcel in) {
			return new CJFCX(in);
		}

		public CJFCX[] newArray(int size) {
			return new CJFCX[size];
		}
	};

	public CJFCX(String json) {
		super(json);
	}

	public CJFCX(Parcel in) {
		super(in);
	}
}
