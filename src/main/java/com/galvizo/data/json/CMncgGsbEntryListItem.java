package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of the masters ranking page.
 */
public class CMncgGsbEntryListItem implements Parcelable {
	public static final Parcelable.Creator<CMncgGsbEntryListItem> CREATOR = new Parcelable.Creator<CMncgGsbEntryListItem>() {
		public CMncgGsbEntryListItem createFromParcel(Parcel in) {
			return new CMncgGsbEntryListItem(in.readString());
		}

		public CMncgGsbEntryListItem[] newArray(int size) {
			return new CMncgGsbEntryListItem[size];
		}
	};

	private JSONObject o;

	public CMncgGsbEntryListItem(String json) {
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			o = new JSONObject();
		}
	}

	public final String getName() {
		return o.optString("name");
	}

	public final int getType() {
		return o.optInt("type");
	}

	public final String getUrl() {
		return o.optString("url");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(o.toString());
	}
}
