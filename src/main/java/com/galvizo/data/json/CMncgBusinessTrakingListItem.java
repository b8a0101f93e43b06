/*
 * Reads the fields of one deal made by a watched player, including who made it, from the item's
 * JSON object on every call.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deal of a watched player (deal tracking).
 */
public class CMncgBusinessTrakingListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgBusinessTrakingListItem> CREATOR = new Parcelable.Creator<CMncgBusinessTrakingListItem>() {
		// Only the item's JSON text travels in the parcel; it is parsed again on arrival.
		public CMncgBusinessTrakingListItem createFromParcel(Parcel in) {
			return new CMncgBusinessTrakingListItem(in.readString());
		}

		public CMncgBusinessTrakingListItem[] newArray(int size) {
			return new CMncgBusinessTrakingListItem[size];
		}
	};

	public CMncgBusinessTrakingListItem(String json) {
		super(json);
	}

	public final String getItemKey() {
		return jsonObject.optString("itemkey");
	}

	/**
	 * The user id is read as a number and yields 0 when absent, while the item key stays text.
	 */
	public final int getUserId() {
		return jsonObject.optInt("userid");
	}

	public final String getUserName() {
		return jsonObject.optString("username");
	}

	public final String getTradeSide() {
		return jsonObject.optString("tradeside");
	}

	public final String getTradeDate() {
		return jsonObject.optString("tradedate");
	}

	public final String getTradeTime() {
		return jsonObject.optString("tradetime");
	}

	public final String getRemark() {
		return jsonObject.optString("remark");
	}
}
