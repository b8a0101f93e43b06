/*
 * Reads the user's alert settings reply: the user id and message, plus one CAlertElement for each
 * object text under "o".
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pulled alert settings (zl3/alarm/get): the user's conditional alerts.
 */
public class CAlertPullList extends CJsonObject {
	public static final Parcelable.Creator<CAlertPullList> CREATOR = new Parcelable.Creator<CAlertPullList>() {
		public CAlertPullList createFromParcel(Parcel in) {
			return new CAlertPullList(in);
		}

		public CAlertPullList[] newArray(int size) {
			return new CAlertPullList[size];
		}
	};

	public CAlertPullList() {
	}

	public CAlertPullList(String json) {
		super(json);
	}

	public CAlertPullList(Parcel in) {
		super(in);
	}

	public final String getUid() {
		return getString("uid");
	}

	public final String getMessage() {
		return getString("msg");
	}

	public final java.util.List<CAlertElement> getAlerts() {
		java.util.List<CAlertElement> list = new java.util.ArrayList<CAlertElement>();
		// Each call parses fresh elements, so the returned list is new each time and is empty when
		// getObjectTexts yields nothing.
		for (String text : getObjectTexts("o")) {
			list.add(new CAlertElement(text));
		}
		return list;
	}
}
