/*
 * Reads one cancellable entrust from its JSON object: ids, direction, quantity, time, state and
 * category, each looked up on every call.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entrust that can be cancelled.
 */
public class CMncgCancellationListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgCancellationListItem> CREATOR = new Parcelable.Creator<CMncgCancellationListItem>() {
		// Only the JSON text is carried in the parcel, and it is parsed again on arrival.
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
		return jsonObject.optString("orderid");
	}

	public final String getEntrustNo() {
		return jsonObject.optString("entrustno");
	}

	/**
	 * The direction comes from the key "type", not "direction" as in a deal item.
	 */
	public final String getDirection() {
		return jsonObject.optString("type");
	}

	/**
	 * Kept as text; callers that need a number must parse it themselves.
	 */
	public final String getCancelableQuantity() {
		return jsonObject.optString("cancelablequantity");
	}

	public final String getEntrustTime() {
		return jsonObject.optString("entrusttime");
	}

	/**
	 * The status comes from the key "state".
	 */
	public final String getStatus() {
		return jsonObject.optString("state");
	}

	public final String getOrderCategory() {
		return jsonObject.optString("ordercategory");
	}
}
