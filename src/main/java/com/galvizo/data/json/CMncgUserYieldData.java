/*
 * Parses a player's yield series into CMncgUserYieldDataItem rows, one per element of the JSON
 * array, either from JSON text or from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Yield curve of a player.
 */
public class CMncgUserYieldData extends CMncgDataList<CMncgUserYieldDataItem> {
	public static final Parcelable.Creator<CMncgUserYieldData> CREATOR = new Parcelable.Creator<CMncgUserYieldData>() {
		public CMncgUserYieldData createFromParcel(Parcel in) {
			return new CMncgUserYieldData(in);
		}

		public CMncgUserYieldData[] newArray(int size) {
			return new CMncgUserYieldData[size];
		}
	};

	public CMncgUserYieldData(String json) {
		super(json);
	}

	public CMncgUserYieldData(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text becomes one day's item; an element that fails to parse still yields
	 * an item, whose date is "" and yield NaN.
	 */
	@Override
	protected final CMncgUserYieldDataItem parseItem(String itemJSON) {
		return new CMncgUserYieldDataItem(itemJSON);
	}

	@Override
	protected final CMncgUserYieldDataItem[] createArray(int len) {
		return new CMncgUserYieldDataItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgUserYieldDataItem.class.getClassLoader();
	}
}
