package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One deal of a watched player (deal tracking).
 */
public class CMncgBusinessTrakingListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgBusinessTrakingListItem> CREATOR = new Parcelable.Creator<CMncgBusinessTrakingListItem>() {
		public CMncgBusinessTrakingListItem createFromParcel(Parcel in) {
			return new CMncgBusinessTrakingListItem(in.readString());
		}

		public CMncgBusinessTrakingListItem[] newArray(int size) {
			return new CMncgBusinessTrakingListItem[size];
		}
	};

	private JSONObject o;

	public CMncgBusinessTrakingListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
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

	public final String getStockCode() {
		return o.optString("secucode");
	}

	public final String getStockName() {
		return o.optString("secuname");
	}

	public final float getPrice() {
		return (float) o.optDouble("price");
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

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
