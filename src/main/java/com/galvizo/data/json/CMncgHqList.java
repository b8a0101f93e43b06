package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quotes of the simulated-trading stock list.
 */
public class CMncgHqList extends CMncgDataList<CMncgSecushareListItem> {
	public static final Parcelable.Creator<CMncgHqList> CREATOR = new Parcelable.Creator<CMncgHqList>() {
		public CMncgHqList createFromParcel(Parcel in) {
			return new CMncgHqList(in);
		}

		public CMncgHqList[] newArray(int size) {
			return new CMncgHqList[size];
		}
	};

	public CMncgHqList(String json) {
		super(json);
	}

	public CMncgHqList(Parcel in) {
		super(in);
	}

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
