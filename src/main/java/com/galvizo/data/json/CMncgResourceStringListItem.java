/*
 * Reads one coin exchange tier: a rate range as floats and a unit price and coin count as ints,
 * taken from the row's JSON object.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coin exchange tier.
 */
public class CMncgResourceStringListItem extends CMncgJsonItem {
	public static final Parcelable.Creator<CMncgResourceStringListItem> CREATOR = new Parcelable.Creator<CMncgResourceStringListItem>() {
		public CMncgResourceStringListItem createFromParcel(Parcel in) {
			return new CMncgResourceStringListItem(in.readString());
		}

		public CMncgResourceStringListItem[] newArray(int size) {
			return new CMncgResourceStringListItem[size];
		}
	};

	public CMncgResourceStringListItem(String json) {
		super(json);
	}

	/**
	 * A missing "minrate" or "maxrate" yields Float.NaN, since optDouble is called without a
	 * default, while the int getters give 0.
	 */
	public final float getMinRate() {
		return (float) jsonObject.optDouble("minrate");
	}

	public final float getMaxRate() {
		return (float) jsonObject.optDouble("maxrate");
	}

	public final int getUnitPrice() {
		return jsonObject.optInt("unitprice");
	}

	public final int getCoinCount() {
		return jsonObject.optInt("coincount");
	}
}
