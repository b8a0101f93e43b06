package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entrust of today.
 */
public class CMncgEntrustListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgEntrustListItem> CREATOR = new Parcelable.Creator<CMncgEntrustListItem>() {
		public CMncgEntrustListItem createFromParcel(Parcel in) {
			return new CMncgEntrustListItem(in.readString());
		}

		public CMncgEntrustListItem[] newArray(int size) {
			return new CMncgEntrustListItem[size];
		}
	};

	private JSONObject o;

	public CMncgEntrustListItem(String json) {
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

	public final String getDirection() {
		return o.optString("type");
	}

	public final float getPrice() {
		return (float) o.optDouble("price");
	}

	public final int getQuantity() {
		return o.optInt("qty");
	}

	public final String getStatus() {
		return o.optString("state");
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
