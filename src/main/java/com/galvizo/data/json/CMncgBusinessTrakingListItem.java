package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deal of a watched player (deal tracking).
 */
public class CMncgBusinessTrakingListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgBusinessTrakingListItem> CREATOR = new Parcelable.Creator<CMncgBusinessTrakingListItem>() {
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
		return o.optString("itemkey");
	}

	public final int getUserId() {
		return o.optInt("userid");
	}

	public final String getUserName() {
		return o.optString("username");
	}

	public final String getTradeSide() {
		return o.optString("tradeside");
	}

	public final String getTradeDate() {
		return o.optString("tradedate");
	}

	public final String getTradeTime() {
		return o.optString("tradetime");
	}

	public final String getRemark() {
		return o.optString("remark");
	}
}
