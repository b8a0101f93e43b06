/*
 * Reads how many funds the player can convert and the profit rate from the nested "data" object of
 * the reply, next to the top-level success flag and message.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Funds the player can convert and the profit rate.
 */
public class CMncgGetConvertFunds extends CJsonObject {
	public static final Parcelable.Creator<CMncgGetConvertFunds> CREATOR = new Parcelable.Creator<CMncgGetConvertFunds>() {
		public CMncgGetConvertFunds createFromParcel(Parcel in) {
			return new CMncgGetConvertFunds(in);
		}

		public CMncgGetConvertFunds[] newArray(int size) {
			return new CMncgGetConvertFunds[size];
		}
	};

	public CMncgGetConvertFunds() {
	}

	public CMncgGetConvertFunds(String json) {
		super(json);
	}

	public CMncgGetConvertFunds(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final int getFunds() {
		return data().optInt("funds", 0);
	}

	/**
	 * optDouble gives a double that is narrowed to float; a missing "profitRate" gives the passed
	 * default 0 rather than NaN.
	 */
	public final float getProfitRate() {
		return (float) data().optDouble("profitRate", 0);
	}

	private org.json.JSONObject data() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}
}
