/*
 * Turns the JSON array of ranking-page entries into CMncgGsbEntryListItem rows; CMncgSettingsData
 * builds it from its "gsbentries" array, and it can also be rebuilt from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entries of the masters ranking page.
 */
public class CMncgGsbEntryList extends CMncgDataList<CMncgGsbEntryListItem> {
	public static final Parcelable.Creator<CMncgGsbEntryList> CREATOR = new Parcelable.Creator<CMncgGsbEntryList>() {
		public CMncgGsbEntryList createFromParcel(Parcel in) {
			return new CMncgGsbEntryList(in);
		}

		public CMncgGsbEntryList[] newArray(int size) {
			return new CMncgGsbEntryList[size];
		}
	};

	public CMncgGsbEntryList(String json) {
		super(json);
	}

	public CMncgGsbEntryList(Parcel in) {
		super(in);
	}

	/**
	 * Each element arrives as its own JSON text; an unparseable element still yields an item, over
	 * an empty object.
	 */
	@Override
	protected final CMncgGsbEntryListItem parseItem(String itemJSON) {
		return new CMncgGsbEntryListItem(itemJSON);
	}

	@Override
	protected final CMncgGsbEntryListItem[] createArray(int len) {
		return new CMncgGsbEntryListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgGsbEntryListItem.class.getClassLoader();
	}
}
