/*
 * Reads one player of the masters ranking from the row's JSON object: identity, rank, a stock
 * code, profit rates, assets and trade figures.
 */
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
		return jsonObject.optString("userid");
	}

	public final String getUserName() {
		return jsonObject.optString("username");
	}

	public final int getRank() {
		return jsonObject.optInt("rank");
	}

	public final String getStockCode() {
		return jsonObject.optString("secucode");
	}

	/**
	 * optDouble without a default returns NaN when the key is missing, so a missing
	 * "weekprofitrate" comes back as Float.NaN, not 0; the same holds for every float getter here.
	 */
	public final float getWeekProfitRate() {
		return (float) jsonObject.optDouble("weekprofitrate");
	}

	public final float getMonthProfitRate() {
		return (float) jsonObject.optDouble("monthprofitrate");
	}

	public final float getTotalProfitRate() {
		return (float) jsonObject.optDouble("totalprofitrate");
	}

	public final float getTotalAssets() {
		return (float) jsonObject.optDouble("totalassets");
	}

	public final float getMarketValue() {
		return (float) jsonObject.optDouble("marketvalue");
	}

	/**
	 * optInt truncates fractional numbers, so a "tradecount" of 12.7 reads as 12, and a missing
	 * key reads as 0.
	 */
	public final int getTradeCount() {
		return jsonObject.optInt("tradecount");
	}

	public final int getHoldCount() {
		return jsonObject.optInt("holdcount");
	}

	public final float getWinRate() {
		return (float) jsonObject.optDouble("winrate");
	}
}
