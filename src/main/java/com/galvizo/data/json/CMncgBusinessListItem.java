package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deal of a player.
 */
public class CMncgBusinessListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgBusinessListItem> CREATOR = new Parcelable.Creator<CMncgBusinessListItem>() {
		public CMncgBusinessListItem createFromParcel(Parcel in) {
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
		return o.optString("secucode");
	}

	public final String getSecuName() {
		return o.optString("secuname");
	}

	public final String getDirection() {
		return o.optString("direction");
	}

	public final String getBusinessType() {
		return o.optString("businesstype");
	}

	public final int getVolume() {
		return o.optInt("volume");
	}

	public final float getFee() {
		return (float) o.optDouble("fee");
	}

	public final float getProfit() {
		return (float) o.optDouble("profit");
	}

	public final float getProfitRate() {
		return (float) o.optDouble("profitrate");
	}

	public final String getDate() {
		return o.optString("date");
	}

	public final String getTime() {
		return o.optString("time");
	}
}
