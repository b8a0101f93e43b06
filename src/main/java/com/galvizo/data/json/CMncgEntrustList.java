/*
 * Parses today's entrust list into CMncgEntrustListItem rows, either from server JSON text or back
 * from a Parcel; the overrides below give the generic base list its item type.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entrusts of today.
 */
public class CMncgEntrustList extends CMncgDataList<CMncgEntrustListItem> {
	public static final Parcelable.Creator<CMncgEntrustList> CREATOR = new Parcelable.Creator<CMncgEntrustList>() {
		public CMncgEntrustList createFromParcel(Parcel in) {
			return new CMncgEntrustList(in);
		}

		public CMncgEntrustList[] newArray(int size) {
			return new CMncgEntrustList[size];
		}
	};

	public CMncgEntrustList(String json) {
		super(json);
	}

	public CMncgEntrustList(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text becomes one item; text that fails to parse yields an item over an
	 * empty object, whose getters return empty strings and zeros.
	 */
	@Override
	protected final CMncgEntrustListItem parseItem(String itemJSON) {
		return new CMncgEntrustListItem(itemJSON);
	}

	@Override
	protected final CMncgEntrustListItem[] createArray(int len) {
		return new CMncgEntrustListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgEntrustListItem.class.getClassLoader();
	}
}
