/*
 * Reads the reply to an account name check: success and message at the top level, and the recovery
 * type and availability flag inside "data".
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the account name check (registration, password recovery).
 */
public class CCheckAccountData extends CJsonObject {
	public static final Parcelable.Creator<CCheckAccountData> CREATOR = new Parcelable.Creator<CCheckAccountData>() {
		public CCheckAccountData createFromParcel(Parcel in) {
			return new CCheckAccountData(in);
		}

		public CCheckAccountData[] newArray(int size) {
			return new CCheckAccountData[size];
		}
	};

	public CCheckAccountData() {
	}

	public CCheckAccountData(String json) {
		super(json);
	}

	public CCheckAccountData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	/**
	 * Gives 0 when either "data" or "recoveryType" is missing.
	 */
	public final int getRecoveryType() {
		return data().optInt("recoveryType", 0);
	}

	private org.json.JSONObject data() {
		// Falls back to an empty object, so every opt lookup returns its default; the fallback is
		// never stored.
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}

	/** The name is still free. */
	public final boolean isAvailable() {
		// Both must hold: for example, success true with no "available" key gives false, and a
		// failed reply gives false whatever "available" says.
		return isSuccess() && data().optBoolean("available", false);
	}
}
