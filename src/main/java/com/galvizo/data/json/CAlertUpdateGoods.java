/*
 * Reads the result of adding, changing or deleting alerts: the user id, the index under "idx" and
 * the message, all as text.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of adding, changing or deleting alerts (zl3/alarm/add, delete).
 */
public class CAlertUpdateGoods extends CJsonObject {
	public static final Parcelable.Creator<CAlertUpdateGoods> CREATOR = new Parcelable.Creator<CAlertUpdateGoods>() {
		public CAlertUpdateGoods createFromParcel(Parcel in) {
			return new CAlertUpdateGoods(in);
		}

		public CAlertUpdateGoods[] newArray(int size) {
			return new CAlertUpdateGoods[size];
		}
	};

	public CAlertUpdateGoods() {
	}

	public CAlertUpdateGoods(String json) {
		super(json);
	}

	public CAlertUpdateGoods(Parcel in) {
		super(in);
	}

	public final String getUid() {
		return getString("uid");
	}

	/**
	 * The index is returned as a string, so a caller that needs a number must parse it.
	 */
	public final String getAuthIndex() {
		return getString("idx");
	}

	public final String getMessage() {
		return getString("msg");
	}
}
