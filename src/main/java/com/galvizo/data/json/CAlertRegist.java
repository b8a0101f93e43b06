/*
 * Reads the alert service registration reply. The user id decides isRegistered, and getAlerts and
 * getHistory parse the object texts under "o" and "h" into CAlertElement and CAlertHisElement
 * entries.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alert registration result (zl3/user/add): the user id of the alert service, its alerts and history.
 */
public class CAlertRegist extends CJsonObject {
	public static final Parcelable.Creator<CAlertRegist> CREATOR = new Parcelable.Creator<CAlertRegist>() {
		public CAlertRegist createFromParcel(Parcel in) {
			return new CAlertRegist(in);
		}

		public CAlertRegist[] newArray(int size) {
			return new CAlertRegist[size];
		}
	};

	public CAlertRegist() {
	}

	public CAlertRegist(String json) {
		super(json);
	}

	public CAlertRegist(Parcel in) {
		super(in);
	}

	public final String getUid() {
		return getString("uid");
	}

	public final String getMessage() {
		return getString("msg");
	}

	public final String getAuthUserId() {
		return getString("uid");
	}

	/** Registered: the service returned a user id. */
	public final boolean isRegistered() {
		// The uid must be neither empty nor "-1": for example "" and "-1" give false, while "12"
		// gives true.
		String uid = getUid();
		return uid.length() > 0 && !"-1".equals(uid);
	}

	public final java.util.List<CAlertElement> getAlerts() {
		java.util.List<CAlertElement> list = new java.util.ArrayList<CAlertElement>();
		for (String text : getObjectTexts("o")) {
			list.add(new CAlertElement(text));
		}
		return list;
	}

	/**
	 * History comes from "h", kept apart from the alerts under "o", and each call parses it into a
	 * new list.
	 */
	public final java.util.List<CAlertHisElement> getHistory() {
		java.util.List<CAlertHisElement> list = new java.util.ArrayList<CAlertHisElement>();
		for (String text : getObjectTexts("h")) {
			list.add(new CAlertHisElement(text));
		}
		return list;
	}
}
