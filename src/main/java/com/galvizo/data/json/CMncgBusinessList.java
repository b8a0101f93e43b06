/*
 * Holds one page of a player's deals, supplying the item hooks its paged list base needs for
 * CMncgBusinessListItem.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the deals of a player.
 */
public class CMncgBusinessList extends CMncgPagableDataList<CMncgBusinessListItem> {
	public static final Parcelable.Creator<CMncgBusinessList> CREATOR = new Parcelable.Creator<CMncgBusinessList>() {
		public CMncgBusinessList createFromParcel(Parcel in) {
			return new CMncgBusinessList(in);
		}

		public CMncgBusinessList[] newArray(int size) {
			return new CMncgBusinessList[size];
		}
	};

	public CMncgBusinessList(String json) {
		super(json);
	}

	public CMncgBusinessList(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text becomes its own CMncgBusinessListItem, parsed independently of the
	 * page.
	 */
	@Override
	protected final CMncgBusinessListItem parseItem(String itemJSON) {
		return new CMncgBusinessListItem(itemJSON);
	}

	@Override
	protected final CMncgBusinessListItem[] createArray(int len) {
		return new CMncgBusinessListItem[len];
	}

	/**
	 * The loader of the item class, so items read back from a parcel resolve to
	 * CMncgBusinessListItem.
	 */
	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgBusinessListItem.class.getClassLoader();
	}
}
