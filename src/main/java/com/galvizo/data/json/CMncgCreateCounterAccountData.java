/*
 * Wraps the reply to opening a counter account and turns its "data" object into a
 * CMncgCounterAccount.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of opening the counter account: the new account.
 */
public class CMncgCreateCounterAccountData extends CJsonObject {
	public static final Parcelable.Creator<CMncgCreateCounterAccountData> CREATOR = new Parcelable.Creator<CMncgCreateCounterAccountData>() {
		public CMncgCreateCounterAccountData createFromParcel(Parcel in) {
			return new CMncgCreateCounterAccountData(in);
		}

		public CMncgCreateCounterAccountData[] newArray(int size) {
			return new CMncgCreateCounterAccountData[size];
		}
	};

	public CMncgCreateCounterAccountData() {
	}

	public CMncgCreateCounterAccountData(String json) {
		super(json);
	}

	public CMncgCreateCounterAccountData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	/**
	 * Empty object when "data" is absent, so getCounterAccount still returns an account, with
	 * empty strings and zone 0.
	 */
	private org.json.JSONObject data() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}

	/**
	 * Builds a new account on each call.
	 */
	public final CMncgCounterAccount getCounterAccount() {
		return toCounterAccount(data());
	}

	/**
	 * Copies the lower-case reply keys into a new account. The password is not read from the
	 * reply, so it stays an empty string until set.
	 */
	static CMncgCounterAccount toCounterAccount(org.json.JSONObject o) {
		CMncgCounterAccount a = new CMncgCounterAccount();
		a.setUserId(o.optString("userid"));
		a.setAccount(o.optString("accountid"));
		a.setSzAccount(o.optString("szaccount"));
		a.setShAccount(o.optString("shaccount"));
		a.setZoneId(o.optInt("zoneid"));
		a.setToken(o.optString("token"));
		return a;
	}
}
