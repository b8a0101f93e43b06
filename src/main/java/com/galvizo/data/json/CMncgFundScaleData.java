/*
 * Reads the reply to exchanging coins for simulated funds: the success flag and message sit at the
 * top level, while the coin count and remaining funds sit in the nested "data" object, read
 * through data().
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of exchanging coins for funds.
 */
public class CMncgFundScaleData extends CJsonObject {
	public static final Parcelable.Creator<CMncgFundScaleData> CREATOR = new Parcelable.Creator<CMncgFundScaleData>() {
		public CMncgFundScaleData createFromParcel(Parcel in) {
			return new CMncgFundScaleData(in);
		}

		public CMncgFundScaleData[] newArray(int size) {
			return new CMncgFundScaleData[size];
		}
	};

	public CMncgFundScaleData() {
	}

	public CMncgFundScaleData(String json) {
		super(json);
	}

	public CMncgFundScaleData(Parcel in) {
		super(in);
	}

	public final boolean isSuccess() {
		return getBoolean("success");
	}

	public final String getMessage() {
		return getString("message");
	}

	public final int getCoins() {
		return data().optInt("coins", 0);
	}

	public final float getRemainingFunds() {
		return (float) data().optDouble("remainingFunds", 0);
	}

	/**
	 * An empty object stands in when there is no "data" object, so getCoins and getRemainingFunds
	 * fall back to 0 instead of failing; the lookup is repeated on every call.
	 */
	private org.json.JSONObject data() {
		org.json.JSONObject o = getJSONObject("data");
		return o != null ? o : new org.json.JSONObject();
	}
}
