/*
 * Parses the player's holdings into CMncgSecushareListItem rows, from JSON text or a Parcel;
 * CMncgHqList extends this class, so quoted stocks reuse the same item type and overrides.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holdings of the player.
 */
public class CMncgSecushareList extends CMncgDataList<CMncgSecushareListItem> {
	public static final Parcelable.Creator<CMncgSecushareList> CREATOR = new Parcelable.Creator<CMncgSecushareList>() {
		public CMncgSecushareList createFromParcel(Parcel in) {
			return new CMncgSecushareList(in);
		}

		public CMncgSecushareList[] newArray(int size) {
			return new CMncgSecushareList[size];
		}
	};

	public CMncgSecushareList(String json) {
		super(json);
	}

	public CMncgSecushareList(Parcel in) {
		super(in);
	}

	/**
	 * These overrides are final, so CMncgHqList cannot change how items are made; each element
	 * becomes one CMncgSecushareListItem.
	 */
	@Override
	protected final CMncgSecushareListItem parseItem(String itemJSON) {
		return new CMncgSecushareListItem(itemJSON);
	}

	@Override
	protected final CMncgSecushareListItem[] createArray(int len) {
		return new CMncgSecushareListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgSecushareListItem.class.getClassLoader();
	}
}
