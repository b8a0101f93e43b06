/*
 * Holds one page of deals made by watched players, turning each element into a
 * CMncgBusinessTrakingListItem.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the deals of the watched players.
 */
public class CMncgBusinessTrakingList extends CMncgPagableDataList<CMncgBusinessTrakingListItem> {
	public static final Parcelable.Creator<CMncgBusinessTrakingList> CREATOR = new Parcelable.Creator<CMncgBusinessTrakingList>() {
		public CMncgBusinessTrakingList createFromParcel(Parcel in) {
			return new CMncgBusinessTrakingList(in);
		}

		public CMncgBusinessTrakingList[] newArray(int size) {
			return new CMncgBusinessTrakingList[size];
		}
	};

	public CMncgBusinessTrakingList(String json) {
		super(json);
	}

	public CMncgBusinessTrakingList(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text is parsed on its own into a new item.
	 */
	@Override
	protected final CMncgBusinessTrakingListItem parseItem(String itemJSON) {
		return new CMncgBusinessTrakingListItem(itemJSON);
	}

	/**
	 * A typed array of the requested length, so the list holds items of this class rather than a
	 * generic array.
	 */
	@Override
	protected final CMncgBusinessTrakingListItem[] createArray(int len) {
		return new CMncgBusinessTrakingListItem[len];
	}

	/**
	 * The loader of the item class, needed to read items back from a parcel.
	 */
	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgBusinessTrakingListItem.class.getClassLoader();
	}
}
