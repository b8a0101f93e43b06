/*
 * Parses the coin exchange tiers into CMncgResourceStringListItem rows; CMncgSettingsData builds
 * it only when its data object has a "resources" key, and it can also come back from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coin exchange tiers.
 */
public class CMncgResourceStringList extends CMncgDataList<CMncgResourceStringListItem> {
	public static final Parcelable.Creator<CMncgResourceStringList> CREATOR = new Parcelable.Creator<CMncgResourceStringList>() {
		public CMncgResourceStringList createFromParcel(Parcel in) {
			return new CMncgResourceStringList(in);
		}

		public CMncgResourceStringList[] newArray(int size) {
			return new CMncgResourceStringList[size];
		}
	};

	public CMncgResourceStringList(String json) {
		super(json);
	}

	public CMncgResourceStringList(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text becomes one tier; a tier whose text cannot be parsed still appears,
	 * over an empty object.
	 */
	@Override
	protected final CMncgResourceStringListItem parseItem(String itemJSON) {
		return new CMncgResourceStringListItem(itemJSON);
	}

	@Override
	protected final CMncgResourceStringListItem[] createArray(int len) {
		return new CMncgResourceStringListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgResourceStringListItem.class.getClassLoader();
	}
}
