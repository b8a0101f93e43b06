package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The yield of a player on one day.
 */
public class CMncgUserYieldDataItem implements Parcelable {
	public static final Parcelable.Creator<CMncgUserYieldDataItem> CREATOR = new Parcelable.Creator<CMncgUserYieldDataItem>() {
		public CMncgUserYieldDataItem createFromParcel(Parcel in) {
			return new CMncgUserYieldDataItem(in.readString());
		}

		public CMncgUserYieldDataItem[] newArray(int size) {
			return new CMncgUserYieldDataItem[size];
		}
	};

	private JSONObject o;

	public CMncgUserYieldDataItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final String getDate() {
		return o.optString("date");
	}

	public final float getYield() {
		return (float) o.optDouble("yield");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
