/*
 * Lists cancellable entrusts. The CMncgDataList base parses the reply or a bare array and calls
 * parseItem on each element's JSON text.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entrusts that can be cancelled.
 */
public class CMncgCancellationList extends CMncgDataList<CMncgCancellationListItem> {
	public static final Parcelable.Creator<CMncgCancellationList> CREATOR = new Parcelable.Creator<CMncgCancellationList>() {
		public CMncgCancellationList createFromParcel(Parcel in) {
			return new CMncgCancellationList(in);
		}

		public CMncgCancellationList[] newArray(int size) {
			return new CMncgCancellationList[size];
		}
	};

	public CMncgCancellationList(String json) {
		super(json);
	}

	public CMncgCancellationList(Parcel in) {
		super(in);
	}

	@Override
	protected final CMncgCancellationListItem parseItem(String itemJSON) {
		return new CMncgCancellationListItem(itemJSON);
	}

	/**
	 * The base allocates this array once, sized to the element count, before filling it.
	 */
	@Override
	protected final CMncgCancellationListItem[] createArray(int len) {
		return new CMncgCancellationListItem[len];
	}

	/**
	 * Used by the base when it reads each item back with readParcelable.
	 */
	@Override
	protected final ClassLoader getClassLoader() {
		return CMncgCancellationListItem.class.getClassLoader();
	}
}
