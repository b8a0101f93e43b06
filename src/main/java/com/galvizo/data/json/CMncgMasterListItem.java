package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One player of the masters ranking.
 */
public class CMncgMasterListItem extends CMncgJsonItem {
	public static final Parcelable.Creator<CMncgMasterListItem> CREATOR = new Parcelable.Creator<CMncgMasterListItem>() {
		public CMncgMasterListItem createFromParcel(Parcel in) {
			return new CMncgMasterListItem(in.readString());
		}

		public CMncgMasterListItem[] newArray(int size) {
			return new CMncgMasterListItem[size];
		}
	};

	public CMncgMasterListItem(String json) {
		super(json);
	}

	public final String getUserId() {
		return o.optString("userid");
	}

	public final String getUserName() {
		return o.optString("username");
	}

	public final int getRank() {
		return o.optInt("rank");
	}

	public final String getStockCode() {
		return o.optString("secucode");
	}

	public final float getWeekProfitRate() {
		return (float) o.optDouble("weekprofitrate");
	}

	public final float getMonthProfitRate() {
		return (float) o.optDouble("monthprofitrate");
	}

	public final float getTotalProfitRate() {
		return (float) o.optDouble("totalprofitrate");
	}

	public final float getTotalAssets() {
		return (float) o.optDouble("totalassets");
	}

	public final float getMarketValue() {
		return (float) o.optDouble("marketvalue");
	}

	public final int getTradeCount() {
		return o.optInt("tradecount");
	}

	public final int getHoldCount() {
		return o.optInt("holdcount");
	}

	public final float getWinRate() {
		return (float) o.optDouble("winrate");
	}
}
