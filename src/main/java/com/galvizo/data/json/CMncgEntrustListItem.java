/*
 * Reads one of today's entrusts from its JSON object; stock code, name, price and quantity come
 * from CMncgStockItem, and the getters here add direction, status, date and time as the strings
 * the server sent.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entrust of today.
 */
public class CMncgEntrustListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgEntrustListItem> CREATOR = new Parcelable.Creator<CMncgEntrustListItem>() {
		// Rebuilt from the JSON text that writeToParcel stored, so a parcelled item keeps every
		// key, read or not.
		public CMncgEntrustListItem createFromParcel(Parcel in) {
			return new CMncgEntrustListItem(in.readString());
		}

		public CMncgEntrustListItem[] newArray(int size) {
			return new CMncgEntrustListItem[size];
		}
	};

	public CMncgEntrustListItem(String json) {
		super(json);
	}

	public final String getDirection() {
		return jsonObject.optString("type");
	}

	public final String getStatus() {
		return jsonObject.optString("state");
	}

	public final String getDate() {
		return jsonObject.optString("date");
	}

	public final String getTime() {
		return jsonObject.optString("time");
	}
}
