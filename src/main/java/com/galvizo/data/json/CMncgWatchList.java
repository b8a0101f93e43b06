/*
 * Parses one page of watched players into CMncgWatchListItem rows on top of the pageable base
 * list, from JSON text or from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the watched players.
 */
public class CMncgWatchList extends CMncgPagableDataList<CMncgWatchListItem> {
	public static final Parcelable.Creator<CMncgWatchList> CREATOR = new Parcelable.Creator<CMncgWatchList>() {
		public CMncgWatchList createFromParcel(Parcel in) {
			return new CMncgWatchList(in);
		}

		public CMncgWatchList[] newArray(int size) {
			return new CMncgWatchList[size];
		}
	};

	public CMncgWatchList(String json) {
		super(json);
	}

	public CMncgWatchList(Parcel in) {
		super(in);
	}

	/**
	 * Builds one watched player from an element's JSON text; the values stay in the JSON object
	 * and are read by the item's getters.
	 */
	@Override
	protected final CMncgWatchListItem parseItem(String itemJSON) {
		return new CMncgWatchListItem(itemJSON);
	}

	@Override
	protected final CMncgWatchListItem[] createArray(int len) {
		return new CMncgWatchListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgWatchListItem.class.getClassLoader();
	}
}
