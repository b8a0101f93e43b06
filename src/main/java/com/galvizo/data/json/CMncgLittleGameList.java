/*
 * Turns the home page's little-game array into CMncgLittleGameListItem rows; CMncgSettingsData
 * builds it from its "games" array, passing "[]" when that array is missing.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Little games of the simulated-trading home page.
 */
public class CMncgLittleGameList extends CMncgDataList<CMncgLittleGameListItem> {
	public static final Parcelable.Creator<CMncgLittleGameList> CREATOR = new Parcelable.Creator<CMncgLittleGameList>() {
		public CMncgLittleGameList createFromParcel(Parcel in) {
			return new CMncgLittleGameList(in);
		}

		public CMncgLittleGameList[] newArray(int size) {
			return new CMncgLittleGameList[size];
		}
	};

	public CMncgLittleGameList(String json) {
		super(json);
	}

	public CMncgLittleGameList(Parcel in) {
		super(in);
	}

	/**
	 * Each element's JSON text becomes one item whose title, summary and link are read on demand,
	 * not copied at parse time.
	 */
	@Override
	protected final CMncgLittleGameListItem parseItem(String itemJSON) {
		return new CMncgLittleGameListItem(itemJSON);
	}

	@Override
	protected final CMncgLittleGameListItem[] createArray(int len) {
		return new CMncgLittleGameListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgLittleGameListItem.class.getClassLoader();
	}
}
