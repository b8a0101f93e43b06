package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One coin exchange tier.
 */
public class CMncgResourceStringListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgResourceStringListItem> CREATOR = new Parcelable.Creator<CMncgResourceStringListItem>() {
		public CMncgResourceStringListItem createFromParcel(Parcel in) {
			return new CMncgResourceStringListItem(in.readString());
		}

		public CMncgResourceStringListItem[] newArray(int size) {
			return new CMncgResourceStringListItem[size];
		}
	};

	private JSONObject o;

	public CMncgResourceStringListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final float getMinRate() {
		return (float) o.optDouble("minrate");
	}

	public final float getMaxRate() {
		return (float) o.optDouble("maxrate");
	}

	public final int getUnitPrice() {
		return o.optInt("unitprice");
	}

	public final int getCoinCount() {
		return o.optInt("coincount");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
