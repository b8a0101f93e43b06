/*
 * Turns a pulled alert history reply into CAlertHisElement entries. getAlertList parses each
 * object text under "o" as one entry, and hasMore reports the reply's "more" flag.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pulled alert history (zl3/alarm/log).
 */
public class CAlertPullHisList extends CJsonObject {
	public static final Parcelable.Creator<CAlertPullHisList> CREATOR = new Parcelable.Creator<CAlertPullHisList>() {
		public CAlertPullHisList createFromParcel(Parcel in) {
			return new CAlertPullHisList(in);
		}

		public CAlertPullHisList[] newArray(int size) {
			return new CAlertPullHisList[size];
		}
	};

	public CAlertPullHisList() {
	}

	public CAlertPullHisList(String json) {
		super(json);
	}

	public CAlertPullHisList(Parcel in) {
		super(in);
	}

	public final String getUid() {
		return getString("uid");
	}

	public final String getAlertIdx() {
		return getString("uid");
	}

	public final String getMessage() {
		return getString("msg");
	}

	public final boolean hasMore() {
		// Any non-zero value counts as true, for example 1 or -1; only 0 gives false.
		return getInt("more") != 0;
	}

	/**
	 * Builds a new list on every call from text copies, so a change to an entry, such as setRead,
	 * is not written back into this reply's JSON.
	 */
	public final java.util.List<CAlertHisElement> getAlertList() {
		java.util.List<CAlertHisElement> list = new java.util.ArrayList<CAlertHisElement>();
		for (String text : getObjectTexts("o")) {
			list.add(new CAlertHisElement(text));
		}
		return list;
	}
}
