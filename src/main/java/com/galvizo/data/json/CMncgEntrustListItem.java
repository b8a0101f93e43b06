package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entrust of today.
 */
public class CMncgEntrustListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgEntrustListItem> CREATOR = new Parcelable.Creator<CMncgEntrustListItem>() {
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
		return o.optString("type");
	}

	public final String getStatus() {
		return o.optString("state");
	}

	public final String getDate() {
		return o.optString("date");
	}

	public final String getTime() {
		return o.optString("time");
	}
}
