/*
 * Reads one day of a player's yield: the date as the server's string and the yield as a float.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The yield of a player on one day.
 */
public class CMncgUserYieldDataItem extends CMncgJsonItem {
	public static final Parcelable.Creator<CMncgUserYieldDataItem> CREATOR = new Parcelable.Creator<CMncgUserYieldDataItem>() {
		public CMncgUserYieldDataItem createFromParcel(Parcel in) {
			return new CMncgUserYieldDataItem(in.readString());
		}

		public CMncgUserYieldDataItem[] newArray(int size) {
			return new CMncgUserYieldDataItem[size];
		}
	};

	public CMncgUserYieldDataItem(String json) {
		super(json);
	}

	public final String getDate() {
		return jsonObject.optString("date");
	}

	/**
	 * A missing "yield" returns Float.NaN, not 0, because optDouble is called without a default.
	 */
	public final float getYield() {
		return (float) jsonObject.optDouble("yield");
	}
}
