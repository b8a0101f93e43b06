/*
 * Reads one holding or quoted stock from the row's JSON object; besides the "secucode",
 * "secuname", "price" and "qty" getters of CMncgStockItem it reads "code" and "name" and quantity,
 * cost, value, change and volume figures.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One holding (or quoted stock) of the player.
 */
public class CMncgSecushareListItem extends CMncgStockItem {
	public static final Parcelable.Creator<CMncgSecushareListItem> CREATOR = new Parcelable.Creator<CMncgSecushareListItem>() {
		public CMncgSecushareListItem createFromParcel(Parcel in) {
			return new CMncgSecushareListItem(in.readString());
		}

		public CMncgSecushareListItem[] newArray(int size) {
			return new CMncgSecushareListItem[size];
		}
	};

	public CMncgSecushareListItem(String json) {
		super(json);
	}

	public final String getCode() {
		return jsonObject.optString("code");
	}

	public final String getName() {
		return jsonObject.optString("name");
	}

	/**
	 * optInt returns 0 for a missing key and truncates decimals, e.g. 300.0 reads as 300.
	 */
	public final int getAvailableQuantity() {
		return jsonObject.optInt("availablequantity");
	}

	public final float getCost() {
		return (float) jsonObject.optDouble("cost");
	}

	public final float getMarketValue() {
		return (float) jsonObject.optDouble("marketvalue");
	}

	public final float getProfit() {
		return (float) jsonObject.optDouble("profit");
	}

	public final float getChangePercent() {
		return (float) jsonObject.optDouble("changepercent");
	}

	public final float getChangeRate() {
		return (float) jsonObject.optDouble("changerate");
	}

	public final float getAmplitude() {
		return (float) jsonObject.optDouble("amplitude");
	}

	public final float getAmplitudeValue() {
		return (float) jsonObject.optDouble("amplitudevalue");
	}

	/**
	 * Volume and turnover use optLong, so values past the int range, such as 3000000000, still
	 * read whole; the float getters instead return NaN when their key is missing.
	 */
	public final long getVolume() {
		return jsonObject.optLong("volume");
	}

	public final long getTurnover() {
		return jsonObject.optLong("turnover");
	}
}
