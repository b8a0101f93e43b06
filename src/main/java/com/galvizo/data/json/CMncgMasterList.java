/*
 * Parses one page of the masters ranking into CMncgMasterListItem rows, using the pageable base
 * list; it can be built from JSON text or restored from a Parcel.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the masters ranking.
 */
public class CMncgMasterList extends CMncgPagableDataList<CMncgMasterListItem> {
	public static final Parcelable.Creator<CMncgMasterList> CREATOR = new Parcelable.Creator<CMncgMasterList>() {
		public CMncgMasterList createFromParcel(Parcel in) {
			return new CMncgMasterList(in);
		}

		public CMncgMasterList[] newArray(int size) {
			return new CMncgMasterList[size];
		}
	};

	public CMncgMasterList(String json) {
		super(json);
	}

	public CMncgMasterList(Parcel in) {
		super(in);
	}

	/**
	 * Builds one ranked player from an element's JSON text; the fields stay in that JSON object
	 * until a getter reads them.
	 */
	@Override
	protected final CMncgMasterListItem parseItem(String itemJSON) {
		return new CMncgMasterListItem(itemJSON);
	}

	@Override
	protected final CMncgMasterListItem[] createArray(int len) {
		return new CMncgMasterListItem[len];
	}

	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgMasterListItem.class.getClassLoader();
	}
}
