/*
 * Reads the fields of one deal of a player from the item's JSON object; each getter looks up its
 * key on every call.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deal of a player.
 */
public class CMncgBusinessListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgBusinessListItem> CREATOR = new Parcelable.Creator<CMncgBusinessListItem>() {
		public CMncgBusinessListItem createFromParcel(Parcel in) {
			// The parcel holds only the item's JSON text, which is parsed again through the String
			// constructor.
			return new CMncgBusinessListItem(in.readString());
		}

		public CMncgBusinessListItem[] newArray(int size) {
			return new CMncgBusinessListItem[size];
		}
	};

	public CMncgBusinessListItem(String json) {
		super(json);
	}

	public final String getSecuCode() {
		return jsonObject.optString("secucode");
	}

	public final String getSecuName() {
		return jsonObject.optString("secuname");
	}

	public final String getDirection() {
		return jsonObject.optString("direction");
	}

	public final String getBusinessType() {
		return jsonObject.optString("businesstype");
	}

	/**
	 * 0 when "volume" is missing or not a number.
	 */
	public final int getVolume() {
		return jsonObject.optInt("volume");
	}

	/**
	 * optDouble without a fallback gives NaN for a missing or non-numeric value, and the float
	 * cast keeps it NaN; the same holds for profit and profit rate.
	 */
	public final float getFee() {
		return (float) jsonObject.optDouble("fee");
	}

	public final float getProfit() {
		return (float) jsonObject.optDouble("profit");
	}

	public final float getProfitRate() {
		return (float) jsonObject.optDouble("profitrate");
	}

	public final String getDate() {
		return jsonObject.optString("date");
	}

	public final String getTime() {
		return jsonObject.optString("time");
	}
}
