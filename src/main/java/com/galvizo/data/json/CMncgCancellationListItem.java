package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entrust that can be cancelled.
 */
public class CMncgCancellationListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgCancellationListItem> CREATOR = new Parcelable.Creator<CMncgCancellationListItem>() {
		public CMncgCancellationListItem createFromParcel(Parcel in) {
			return new CMncgCancellationListItem(in.readString());
		}

		public CMncgCancellationListItem[] newArray(int size) {
			return new CMncgCancellationListItem[size];
		}
	};

	public CMncgCancellationListItem(String json) {
		super(json);
	}

	public final String getOrderId() {
		return o.optString("orderid");
	}

	public final String getEntrustNo() {
		return o.optString("entrustno");
	}

	public final String getDirection() {
		return o.optString("type");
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
}
