package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One deal of a player.
 */
public class CMncgBusinessListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgBusinessListItem> CREATOR = new Parcelable.Creator<CMncgBusinessListItem>() {
		public CMncgBusinessListItem createFromParcel(Parcel in) {
			return new CMncgBusinessListItem(in.readString());
		}

		public CMncgBusinessListItem[] newArray(int size) {
			return new CMncgBusinessListItem[size];
		}
	};

	private JSONObject o;

	public CMncgBusinessListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final String getStockCode() {
		return o.optString("secucode");
	}

	public final String getStockName() {
		return o.optString("secuname");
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

	public final int getQuantity() {
		return o.optInt("qty");
	}

	public final int getVolume() {
		return o.optInt("volume");
	}

	public final float getPrice() {
		return (float) o.optDouble("price");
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

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
