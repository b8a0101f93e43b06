/*
 * Reads the reply that fetches the player's counter account: a success flag, a message, a "zoneid"
 * number and, on success, the account built from the nested "data" object by
 * CMncgCreateCounterAccountData.toCounterAccount.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The player's counter account.
 */
public class CMncgGetCounterAccountData extends CJsonObject {
	public static final Parcelable.Creator<CMncgGetCounterAccountData> CREATOR = new Parcelable.Creator<CMncgGetCounterAccountData>() {
		public CMncgGetCounterAccountData createFromParcel(Parcel in) {
			return new CMncgGetCounterAccountData(in);
		}

		public CMncgGetCounterAccountData[] newArray(int size) {
			return new CMncgGetCounterAccountData[size];
		}
	};

	public CMncgGetCounterAccountData() {
	}

	public CMncgGetCounterAccountData(String json) {
		super(json);
	}

	public CMncgGetCounterAccountData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final int getFallbackId() {
		return data().optInt("zoneid", 0);
	}

	private org.json.JSONObject data() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}

	/**
	 * Returns null when the reply is not a success; on success with no "data" object, an empty
	 * object is handed to toCounterAccount.
	 */
	public final CMncgCounterAccount getCounterAccount() {
		return isSuccess() ? CMncgCreateCounterAccountData.toCounterAccount(data()) : null;
	}
}
