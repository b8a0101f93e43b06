package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entrust that can be cancelled.
 */
public class CMncgCancellationListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgCancellationListItem> CREATOR = new Parcelable.Creator<CMncgCancellationListItem>() {
		public CMncgCancellationListItem createFromParcel(Parcel in) {
			return new CMncgCancellationListItem(in.readString());
		}

		public CMncgCancellationListItem[] newArray(int size) {
			return new CMncgCancellationListItem[size];
		}
	};

	private JSONObject o;

	public CMncgCancellationListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final String getOrderId() {
		return o.optString("orderid");
	}

	public final String getEntrustNo() {
		return o.optString("entrustno");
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

	public final String getCancelableQuantity() {
		return o.optString("cancelablequantity");
	}

	public final String getEntrustTime() {
		return o.optString("entrusttime");
	}

	public final String getStatus() {
		return o.optString("state");
	}

	public final String getOrderCategory() {
		return o.optString("ordercategory");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
