package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quotes of the simulated-trading stock list: the same stock items as the holdings.
 */
public class CMncgHqList extends CMncgSecushareList {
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
}
