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
		return o.optString("code");
	}

	public final String getName() {
		return o.optString("name");
	}

	public final int getAvailableQuantity() {
		return o.optInt("availablequantity");
	}

	public final float getCost() {
		return (float) o.optDouble("cost");
	}

	public final float getMarketValue() {
		return (float) o.optDouble("marketvalue");
	}

	public final float getProfit() {
		return (float) o.optDouble("profit");
	}

	public final float getChangePercent() {
		return (float) o.optDouble("changepercent");
	}

	public final float getChangeRate() {
		return (float) o.optDouble("changerate");
	}

	public final float getAmplitude() {
		return (float) o.optDouble("amplitude");
	}

	public final float getAmplitudeValue() {
		return (float) o.optDouble("amplitudevalue");
	}

	public final long getVolume() {
		return o.optLong("volume");
	}

	public final long getTurnover() {
		return o.optLong("turnover");
	}
}
